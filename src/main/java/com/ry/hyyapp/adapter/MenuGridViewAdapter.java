/*
 * Builds the cells of one page of a main-menu grid from a list of Bjdml items. The constructor
 * copies only that page's slice of the list. getView fills each cell from the slice: items whose
 * Sslb is "ML" get a blue layout and all others an orange one, each with the item's name and a
 * picture read from the app's "hyypic" folder, or a built-in icon when no bitmap comes back.
 * getItemViewType reports the same blue/orange split, so the grid only hands back a recycled view
 * of the matching colour. The scroll callbacks do nothing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ry.hyyapp.activity.R;
import com.ry.hyyapp.entity.Bjdml;
import com.ry.hyyapp.util.Constant;
import com.ry.hyyapp.util.ImageTools;

import java.util.ArrayList;
import java.util.List;

public class MenuGridViewAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener {
	private Context mContext;

	private LayoutInflater layoutInflater;

	private int[] imageRes = new int[] { R.drawable.m01, 
			R.drawable.m02,R.drawable.m03, R.drawable.m04,
			R.drawable.m05, R.drawable.m06, R.drawable.m07,
			R.drawable.m08, R.drawable.m09, R.drawable.m10,
			R.drawable.m11, R.drawable.m12, R.drawable.m13,
			R.drawable.m14, R.drawable.m15, R.drawable.m16 };

	 private int[] bgcolor = new int[] { R.layout.grid_mainmenu_blue,R.layout.grid_mainmenu_green,R.layout.grid_mainmenu_blue,
	    		R.layout.grid_mainmenu_orange,R.layout.grid_mainmenu_blue,R.layout.grid_mainmenu_blue,
	    		R.layout.grid_mainmenu_yellow,R.layout.grid_mainmenu_darkgreen,R.layout.grid_mainmenu_green,
	    		R.layout.grid_mainmenu_blue,R.layout.grid_mainmenu_blue };
	 	

	private List<Bjdml> mList = new ArrayList<Bjdml>();

	private int itemcount;

	public MenuGridViewAdapter(List<Bjdml> list, int page, int pagesize,
			Context context) {
		super();
		this.itemcount = pagesize;
		// The page is the half-open range [page*pagesize, page*pagesize+pagesize). For example,
		// page 1 with pagesize 8 over 12 items keeps items 8 to 11, and a page that starts past
		// the end leaves the adapter empty.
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
		// Views are built only when no recycled view of the item's type is passed; text and image
		// are set for every position.
		Bjdml ps = mList.get(position);
		// The holder is kept in the view's tag, so recycled cells skip the findViewById lookups
		// below.
		if (convertView == null) {
			zujian = new Zujian();
			// 判断 如果是目录 则用蓝色背景
			if (ps.getSslb().equals("ML")) {
				convertView = layoutInflater.inflate(
						R.layout.grid_mainmenu_blue, null);

			} else {
				convertView = layoutInflater.inflate(
						R.layout.grid_mainmenu_orange, null);
			}
			zujian.ItemText = (TextView) convertView
					.findViewById(R.id.ItemText);
			zujian.ItemImage = (ImageView) convertView
					.findViewById(R.id.ItemImage);

			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}
		zujian.ItemText.setText(ps.getMc());
		
		//设置图片
		ImageTools imagetoots = new ImageTools();
		Bitmap bitmap =imagetoots.getBitmapFromFile(mContext,ps.getSltdz(), ImageTools.getDirPath(mContext, "hyypic")) ;
		if(bitmap== null){
			// position is the index within this page, not within the whole list, so the fallback
			// icon cycles over nine entries per page: position 10 takes entry 1.
			zujian.ItemImage.setImageResource(Constant.imageRes[position % 9]);
		} else {
			zujian.ItemImage.setImageBitmap(bitmap);
		}

		zujian.ItemImage.setScaleType(ImageView.ScaleType.FIT_START);

		zujian.ItemImage.setScaleType(ImageView.ScaleType.FIT_START);

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, which are 0 and 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// the blue and the orange cell, as getView inflates them
		return mList.get(position).getSslb().equals("ML") ? 0 : 1;
	}

	/**
	 * View holder for one cell, created once for each inflated view and read back from its tag.
	 */
	public final class Zujian {
		public TextView ItemText;
		public ImageView ItemImage;
		public RelativeLayout rl1;

	}

}
