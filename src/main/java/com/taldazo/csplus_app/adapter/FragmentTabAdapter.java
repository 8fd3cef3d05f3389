/*
 * PagerAdapter that pages the views of a fixed list of fragments. On first use each fragment is
 * added to the FragmentManager, then its view is inserted into the pager. The page key is the
 * fragment's view, which isViewFromObject compares by identity.
 */
package com.taldazo.csplus_app.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.taldazo.csplus_app.fragment.BaseFragment;

import java.util.ArrayList;

public class FragmentTabAdapter extends android.support.v4.view.PagerAdapter {

	private android.support.v4.app.FragmentManager fragmentManager;
	private ArrayList<BaseFragment> fragments;

	/** Constructor of the class */
	public FragmentTabAdapter(android.support.v4.app.FragmentManager fm, ArrayList<BaseFragment> fragments) {
		super();
		this.fragmentManager = fm;
		this.fragments = fragments;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment f = fragments.get(position);
		// attach the fragment first so that its view exists
		if (!f.isAdded()) {
			android.support.v4.app.FragmentTransaction t = fragmentManager.beginTransaction();
			t.add(f, f.getClass().getSimpleName());
			t.commit();
			// Runs the queued commit at once; a plain commit is deferred, so the fragment's view
			// would not yet exist on the next lines.
			fragmentManager.executePendingTransactions();
		}

		// Skips adding a view that already has a parent, since one View cannot be added to two
		// parents.
		if (f.getView().getParent() == null) {
			container.addView(f.getView());
		}
		return f.getView();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only removes the view; the fragment stays added, so a later instantiateItem reuses it
		// without a new transaction.
		container.removeView(fragments.get(position).getView());
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return fragments != null ? fragments.size() : 0;
	}
}
