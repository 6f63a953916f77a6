/*
 * Pager adapter whose pages are the given GridViews themselves. instantiateItem adds the grid at a
 * position to the pager and returns it as the page key, which isViewFromObject matches by
 * identity; destroyItem removes it. The list's size is the page count.
 */
package com.ry.hyyapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.util.List;

/**
 * ViewPager pagerAdapter: one page for each grid of the list.
 */
public class MyViewPagerAdapter extends PagerAdapter {
	private List<GridView> mLists;

	public MyViewPagerAdapter(Context context, List<GridView> lists) {
		this.mLists = lists;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object arg1) {
		return view == arg1;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(mLists.get(position));
		return mLists.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
