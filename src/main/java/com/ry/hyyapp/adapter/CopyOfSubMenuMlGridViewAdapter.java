/*
 * Feeds one page of Bjdml catalog entries to a GridView, using the same cell layout as the Bjd
 * grid. The constructor copies only the slice for the requested page. getView fills each cell's
 * title and a placeholder image chosen by position. Both scroll callbacks do nothing.
 */
package com.ry.hyyapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ry.hyyapp.activity.R;
import com.ry.hyyapp.entity.Bjdml;
import com.ry.hyyapp.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价目录显示GridViewAdapter
 */

public class CopyOfSubMenuMlGridViewAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	private LayoutInflater layoutInflater;
	private List<Bjdml> mList = new ArrayList<Bjdml>();
	// 每页显示数
	private int itemcount;
	private Context mContext;

	public CopyOfSubMenuMlGridViewAdapter(List<Bjdml> initList, int page, int pagesize,Context context) {

		// The slice runs from page*pagesize to the smaller of (page+1)*pagesize and the list size;
		// e.g. page 0 of size 8 on a 5-item list copies all five, and a page past the end yields
		// an empty adapter.
		itemcount = pagesize;
		int _i = page * itemcount;
		int _j = _i + itemcount;
		for (; _i < initList.size() && _i < _j; _i++) {
			mList.add(initList.get(_i));
		}
		mContext = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only new views are inflated; title and image are filled in for every position.
		Zujian zj1;
		Bjdml zb = mList.get(position);
		if (view == null) {
			view =layoutInflater.inflate(R.layout.grid_submenu_blue,null);
			zj1 = new Zujian();
			zj1.ItemTitle = (TextView) view.findViewById(R.id.ItemTitle);
			zj1.ItemPrice = (TextView) view.findViewById(R.id.ItemPrice);
			zj1.ItemImage = (ImageView) view.findViewById(R.id.ItemImage);
			// Tagging the holder lets a recycled view reuse the children it already looked up.
			view.setTag(zj1);
		} else {
			zj1 = (Zujian) view.getTag();
		}
		zj1.ItemTitle.setText(zb.getMc());
		// position%9 repeats the nine images every nine cells; e.g. position 10 uses index 1.
		zj1.ItemImage.setImageResource(Constant.imageRes[position%9]);
			return view;

	}

	/**
	 * Holds the three child views of one cell for reuse across getView calls.
	 */
	public final class Zujian {

		public TextView ItemTitle;
		public TextView ItemPrice;
		public ImageView ItemImage;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}
