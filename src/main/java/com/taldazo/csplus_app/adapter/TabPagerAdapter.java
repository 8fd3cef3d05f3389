package com.taldazo.csplus_app.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.taldazo.csplus_app.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Pager over a replaceable fragment list, with titles repeating when there are fewer titles than
 * pages.
 */
public class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    private String[] titles;
    private int pendingRemovals;
    private ArrayList<BaseFragment> fragments;
    
    public TabPagerAdapter(final android.support.v4.app.FragmentManager manager) {
        super(manager);
        this.pendingRemovals = 0;
        this.fragments = new ArrayList<BaseFragment>();
    }
    
    // Reports -2 (position none) for each page after a data change so the pages get recreated
    @Override
    public int getItemPosition(final Object o) {
        int itemPosition;
        // Each call uses up one pending removal, so after notifyDataSetChanged() the next
        // getCount() calls get -2 before super answers.
        if (this.pendingRemovals > 0) {
            --this.pendingRemovals;
            itemPosition = -2;
        }
        else {
            itemPosition = super.getItemPosition(o);
        }
        return itemPosition;
    }
    
    @Override
    public Fragment getItem(final int n) {
        return this.fragments.get(n);
    }
    
    @Override
    public void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
        super.destroyItem(viewGroup, n, o);
    }
    
    /**
     * The list is kept by reference, so later changes to it change the page count.
     */
    public void setFragments(final ArrayList<BaseFragment> fragments) {
        this.fragments = fragments;
    }
    
    public void setTitles(final String[] titles) {
        this.titles = titles;
    }
    
    @Override
    public int getCount() {
        return this.fragments.size();
    }
    
    @Override
    public CharSequence getPageTitle(final int n) {
        // Titles wrap around, so with 3 titles page 4 gets titles[1]. An empty or unset array
        // fails here.
        return this.titles[n % this.titles.length];
    }
    
    @Override
    public void setPrimaryItem(final ViewGroup viewGroup, final int n, final Object o) {
        super.setPrimaryItem(viewGroup, n, o);
    }
    
    @Override
    public void notifyDataSetChanged() {
        // Set before super.notifyDataSetChanged() so the counter is already in place for the
        // getItemPosition calls that follow.
        this.pendingRemovals = this.getCount();
        super.notifyDataSetChanged();
    }
}
