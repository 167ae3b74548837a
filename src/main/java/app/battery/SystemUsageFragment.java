package app.battery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows two system-info pages in a ViewPager, with a tab for each page.
 */
public class SystemUsageFragment extends Fragment {

    public ImageView backButton;
    public TabLayout tabLayout;

    public SystemUsageFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SystemUsageListener. It declares no methods, so this check only
        // makes attaching to any other activity fail at once.
        if (!(context instanceof SystemUsageListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.system_usage, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewpager_system);
        if (viewPager != null) {
            SystemUsagePagerAdapter adapter = new SystemUsagePagerAdapter(getChildFragmentManager());

            BatteryInfoFragment batteryInfoFragment = new BatteryInfoFragment();

            // fragments and titles are parallel lists. The page at index i takes its title from
            // titles at index i, so always add to both in the same order.
            adapter.fragments.add(batteryInfoFragment);
            adapter.titles.add("System Info 1");


            MemoryStorageFragment memoryStorage = new MemoryStorageFragment();

            adapter.fragments.add(memoryStorage);
            adapter.titles.add("System Info 2");

            // Both pages are added before setAdapter, so the pager sees a count of 2 from the
            // start.
            viewPager.setAdapter(adapter);
        }
        tabLayout = view.findViewById(R.id.tabs);
        final TabLayout tabLayout = view.findViewById(R.id.tabs);
        // This creates one tab per page from the adapter titles, and the tab count read below
        // depends on it.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Child 0 of the TabLayout is the strip holding the tab views. The margins are raw
            // pixels (20 on each side), and requestLayout makes them take effect.
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(20, 0, 20, 0);
            tab.requestLayout();
        }

        backButton = view.findViewById(R.id.Iv_back3);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity rather than just leaving this fragment.
                getActivity().finish();
            }
        });


        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Adapter backed by two public lists that the caller fills. They must have equal length,
     * because getCount() returns fragments.size() while getPageTitle() indexes titles.
     */
    public static class SystemUsagePagerAdapter extends FragmentPagerAdapter {


        public final List<String> titles = new ArrayList<>();
        public final List<Fragment> fragments = new ArrayList<>();


        /**
         * This constructor should be used to pass a FragmentManager along to the adapter.
         * *
         *
         * @param fragmentManager a FragmentManager
         */
        public SystemUsagePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        /**
         * Return the total number of fragments to display in the ViewPager.
         * *
         *
         * @return the number of fragments to display
         */
        public int getCount() {
            return fragments.size();
        }

        @Override
        /**
         * Return a title for the fragment which should match it's position in the ViewPager.
         * *
         *
         * @param position index of the fragment to display a tab title for
         */
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        /**
         * Gets the fragment associated with the provided position in the ViewPager.
         * *
         *
         * @param position indicates the index of the fragment in the ViewPager
         * @return the fragment to display at the specified position
         */
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
    public interface SystemUsageListener {
    }
}
