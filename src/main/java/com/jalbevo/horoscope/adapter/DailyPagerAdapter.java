/*
 * Supplies five daily tabs to a ViewPager and builds each page as a DetailFragment from the
 * FeedItem at the same index in the list passed to the constructor. instantiateItem and
 * destroyItem keep a SparseArray of the pages that are currently alive, so getFragment can reach
 * the fragment behind a visible page.
 */
package com.jalbevo.horoscope.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.jalbevo.horoscope.activity.DetailFragment;
import com.jalbevo.horoscope.feed.FeedItem;

import java.util.ArrayList;

public class DailyPagerAdapter extends FragmentStatePagerAdapter {
    private static String[] titles = new String[]{
            "Overview",
            "Extended",
            "Finance",
            "Career",
            "Love"
    };
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private int count = titles.length;
    /**
     * Held by reference, so items added to the caller's list later are seen by pages built after
     * that.
     */
    private ArrayList<FeedItem> feeds;

    public DailyPagerAdapter(FragmentManager fm, ArrayList<FeedItem> feeds) {
        super(fm);
        this.feeds = feeds;
    }

    /**
     * Position stays below count, so the modulo leaves it unchanged: page 3 reads feeds.get(3 %
     * 5), which is item 3.
     */
    @Override
    public Fragment getItem(int position) {
        // A feed that could not be fetched leaves fewer items than pages; the last pages stay empty.
        return DetailFragment.newInstance(position < feeds.size() ? feeds.get(position % titles.length) : null);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position % titles.length];
    }

    /**
     * The superclass returns the fragment it already holds for this position or builds one through
     * getItem, so recording it here covers both cases.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * The entry is removed before the superclass destroys the fragment, so getFragment never
     * returns a destroyed page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for any position that is not currently instantiated, such as a page outside the
     * pager's retained range.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
