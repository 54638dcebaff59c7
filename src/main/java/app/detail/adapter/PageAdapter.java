package app.detail.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves pager pages from two parallel lists that addFragment fills in step. Positions follow the
 * order in which pages were added. getItem and getPageTitle index these lists directly, and
 * getCount is their size.
 */
public class PageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public PageAdapter(FragmentManager fm) {
        // With this behaviour only the page on screen is moved to the resumed state; the other
        // pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public Fragment getFragment(int position) {
        if (isValidPosition(position))
            return fragments.get(position);
        else
            return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Accepts only positions 0, 1 and 2. This fixed range does not depend on how many fragments
     * were added.
     */
    private boolean isValidPosition(int position) {
        return (position >= 0 && position < 3);
    }
}
