package in.co.quaritra.connectbsnl;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Pager of a tool's tab fragments, shared by BroadbandUsage and the Smart Portal tools. Fragment i
 * is shown under title i.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final Fragment[] fragments;

    public ViewPagerAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    /**
     * Gives the activity the shared tabs layout and fills its pager and tab strip.
     */
    public static void setupTabs(AppCompatActivity activity, String[] titles, Fragment... fragments) {
        activity.setContentView(R.layout.activity_tabs);
        ViewPager viewPager = (ViewPager) activity.findViewById(R.id.pager);
        viewPager.setAdapter(new ViewPagerAdapter(activity.getSupportFragmentManager(), titles, fragments));
        TabLayout tabLayout = (TabLayout) activity.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
