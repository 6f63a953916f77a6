/*
 * Builds the cells of one page of a grid of Bjdml items, each showing the item's name and a
 * picture read from the app's "hyypic" folder. The constructor copies the page's slice of the
 * list, and getView fills every cell from one green layout. Because only one layout is used,
 * BaseAdapter's default single view type is enough and any recycled cell fits any position. The
 * scroll callbacks do nothing.
 */
package com.ry.hyyapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ry.hyyapp.activity.R;
import com.ry.hyyapp.entity.Bjdml;
import com.ry.hyyapp.util.ImageTools;

import java.util.ArrayList;
import java.util.List;

public class SubMenuMlGridViewAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener {
	private Context mContext;

	private LayoutInflater layoutInflater;

	private int[] altp = { R.drawable.al01, 
						   R.drawable.al02, R.drawable.al03, R.drawable.al04, R.drawable.al05, R.drawable.al06,
					       R.drawable.al09, R.drawable.al08,
					       R.drawable.al07 };

	private int[] layoutstyle = new int[] { R.layout.grid_submenu_blue,
			R.layout.grid_submenu_green, R.layout.grid_submenu_orange,
			R.layout.grid_submenu_red, R.layout.grid_submenu_yellow,
			R.layout.grid_submenu_blueviolet,
			R.layout.grid_submenu_darkgreen, R.layout.grid_submenu_red,
			R.layout.grid_submenu_green, R.layout.grid_submenu_blue,
			R.layout.grid_submenu_blueviolet };

	private List<Bjdml> mList = new ArrayList<Bjdml>();

	private int itemcount;

	public SubMenuMlGridViewAdapter(List<Bjdml> list, int page, int pagesize,
			Context context) {
		super();
		this.itemcount = pagesize;
		// The page covers indexes page*pagesize up to, but not including, page*pagesize+pagesize.
		// For example, page 0 with pagesize 9 over 4 items keeps all 4.
		int start = page * itemcount;
		int end = start + itemcount;

		for (int i = start; i < list.size(); i++) {
			if (i < end) {
				mList.add(list.get(i));
			} else {
				break;
			}
		}
		this.mContext = context;

		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian;
		// Views are built only when no recycled view is passed; title and image are set for every
		// position.
		Bjdml ps = mList.get(position);
		// Recycled cells arrive with their holder in the tag, so the lookups below run only once
		// for each inflated view.
		if (convertView == null) {
			zujian = new Zujian();
			
			convertView = layoutInflater.inflate(R.layout.grid_al_green, null);
			
			zujian.ItemTitle = (TextView) convertView
					.findViewById(R.id.ItemTitle);
			zujian.ItemPrice = (TextView) convertView
					.findViewById(R.id.ItemPrice);
			zujian.ItemImage = (ImageView) convertView
					.findViewById(R.id.ItemImage);

			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}
		zujian.ItemTitle.setText(ps.getMc());
		
		ImageTools imagetoots = new ImageTools();
		Bitmap bitmap =imagetoots.getBitmapFromFile(mContext,ps.getSltdz(), ImageTools.getDirPath(mContext, "hyypic")) ;
		
		// Whatever getBitmapFromFile returns is set, so a recycled cell does not keep the previous
		// item's picture. Unlike the main menu, there is no fallback icon.
		zujian.ItemImage.setImageBitmap(bitmap);

		zujian.ItemImage.setScaleType(ImageView.ScaleType.FIT_START);

		return convertView;
	}

	/**
	 * Holder for the three views of one cell, found once per inflated layout.
	 */
	public final class Zujian {
		public TextView ItemTitle;
		public TextView ItemPrice;
		public ImageView ItemImage;

	}

}
