/*
 * Feeds a pager with four fixed pages, each a fragment built from one catalog entry. Page titles
 * are "Page " plus the index, so "Page 0" through "Page 3".
 */
package app.model2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class AppPagerAdapter extends FragmentStatePagerAdapter {

    public AppPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return  4;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return "Page "+i;
    }

    /**
     * Page i shows catalog entry i: First, Second, Third and Fourth AppFragment.
     */
    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return new FirstAppFragment();
            case 1:
                return new SecondAppFragment();
            case 2:
                return new ThirdAppFragment();
            // Index 3, and any index outside 0 to 3, falls through to the fourth fragment.
            default:
                return new FourthAppFragment();
        }
    }
}
