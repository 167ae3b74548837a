package app.model2;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class AppPagerAdapter extends v {

    public AppPagerAdapter(q fm) {
        super(fm);
    }

    @Override
    public int c() {
        // Always 4, the same for every instance.
        return  4;
    }

    @Override
    public CharSequence d(int i) {
        // For example, an argument of 0 gives "Page 0".
        return "Page "+i;
    }
}
