/*
 * Builds the cells of one page of a sub-menu grid of Bjd items, each showing the item's name and a
 * reference price. The constructor copies the page's slice of the list. getView inflates a
 * blue-violet cell for items that have a Bgxh and a gray one for items without. getItemViewType
 * reports the same split, so recycled views keep the right layout. A holder stored in each view's
 * tag spares repeated view lookups, and the scroll callbacks do nothing.
 */
package com.ry.hyyapp.adapter;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class SubMenu2GridViewAdapter extends BaseAdapter implements AbsListView.OnScrollListener { 

	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Public and static, so other classes can read these icon ids without an adapter instance.
	 */
	public final static int[] iconRes = new int[]{R.drawable.m32,R.drawable.m33,R.drawable.m34,R.drawable.m20,R.drawable.m21,
											R.drawable.m22,R.drawable.m23,R.drawable.m24,R.drawable.m25,R.drawable.m26,
											R.drawable.m27,R.drawable.m28,R.drawable.m29,R.drawable.m30,R.drawable.m31};
	
	
	private int[] layoutstyle  = new int[] { 
			R.layout.grid_submenu_blue,R.layout.grid_submenu_green,R.layout.grid_submenu_yellow,R.layout.grid_submenu_darkgreen,R.layout.grid_submenu_orange,
			R.layout.grid_submenu_blueviolet,R.layout.grid_submenu_blue,R.layout.grid_submenu_yellow,R.layout.grid_submenu_darkgreen,R.layout.grid_submenu_blueviolet};
	
	private List<Bjd> mList = new ArrayList<Bjd>();
	
	private int itemcount;
	
	public SubMenu2GridViewAdapter(List<Bjd> list,int page,int pagesize,Context context) {
		super();
		this.itemcount =  pagesize;
		// Same half-open page window as the other menu adapters: page 2 with pagesize 6 keeps
		// indexes 12 to 17, or fewer if the list ends sooner.
		int start = page * itemcount;
		int end = start + itemcount;
		
		for (int i = start; i < list.size(); i++) {
			if(i < end){
				mList.add(list.get(i));
			}else{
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
		// Views are built only when no recycled view of the item's type is passed; title and price
		// are set for every position.
		Bjd ps = mList.get(position);
		if(convertView == null){
			zujian = new Zujian();
	    	// The layout depends only on whether Bgxh is null, and this test must agree with
	    	// getItemViewType below.
	    	if ( ps.getBgxh() != null) {
					convertView = layoutInflater.inflate(
							R.layout.grid_submenu_blueviolet, null);
	    	} 
	    	else {
					convertView = layoutInflater.inflate(
							R.layout.grid_submenu_gray, null);

			}
			zujian.ItemTitle =  (TextView) convertView.findViewById(R.id.ItemTitle);
			zujian.ItemPrice =  (TextView) convertView.findViewById(R.id.ItemPrice);
			zujian.ItemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
			
			convertView.setTag(zujian);
		}else{
			zujian = (Zujian) convertView.getTag();
		}
		zujian.ItemTitle.setText(ps.getMc());
		// Plain string concatenation, so a Bjje of 12.5 shows as "参考价格:￥12.5" and a null reference
		// shows the text null.
		zujian.ItemPrice.setText("参考价格:￥"+ps.getBjje());
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// the blue-violet and the gray cell, as getView inflates them
		return mList.get(position).getBgxh() != null ? 0 : 1;
	}
	
	
	/**
	 * Holder for one cell, filled once when the cell is inflated and kept in its tag.
	 */
	public final class Zujian{
		public TextView ItemTitle;
		public TextView ItemPrice;
		public ImageView ItemImage;
	}
	
	

}
