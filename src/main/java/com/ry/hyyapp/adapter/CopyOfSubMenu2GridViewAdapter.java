/*
 * Supplies one page of Bjd items to a GridView. The constructor copies only the slice for the
 * given page out of the full list. getView binds each item's name, a price line and a rotating
 * placeholder image into a recycled or newly inflated cell. Both scroll listener methods are
 * empty.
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
import com.ry.hyyapp.entity.Bjd;
import com.ry.hyyapp.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class CopyOfSubMenu2GridViewAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private LayoutInflater layoutInflater;
	private List<Bjd> mList = new ArrayList<Bjd>();
	// 每页显示数
	private int itemcount;
	private Context mContext;

	public CopyOfSubMenu2GridViewAdapter(List<Bjd> initList, int page, int pagesize,Context context) {

		// Copies indices from page*pagesize up to but excluding (page+1)*pagesize, stopping early
		// at the list end; e.g. page 2 with size 16 takes items 32 to 47, and a 40-item list
		// yields only items 32 to 39.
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
		// The view is inflated only when no recycled convertView is passed; text and image are
		// bound for every position.
		Zujian zj1;
		Bjd zb = mList.get(position);
		if (view == null) {
			view =layoutInflater.inflate(R.layout.grid_submenu_blue,null);
			zj1 = new Zujian();
			zj1.ItemTitle = (TextView) view.findViewById(R.id.ItemTitle);
			zj1.ItemPrice = (TextView) view.findViewById(R.id.ItemPrice);
			zj1.ItemImage = (ImageView) view.findViewById(R.id.ItemImage);
			// The holder is stored as the view tag so a recycled view skips the findViewById
			// lookups.
			view.setTag(zj1);
		} else {
			zj1 = (Zujian) view.getTag();
		}
		zj1.ItemTitle.setText(zb.getMc());
		zj1.ItemPrice.setText("参考价格:"+zb.getBjje());
		// The image index cycles through nine resources by position within the page, so
		// Constant.imageRes needs at least nine entries.
		zj1.ItemImage.setImageResource(Constant.imageRes[position%9]);
			return view;

	}
	/**
	 * Holder that caches the three child views of one grid cell.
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
