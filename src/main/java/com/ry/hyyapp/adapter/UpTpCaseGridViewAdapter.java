/*
 * Shows a grid of Bjdxq case pictures stored as files in the app's "hyypic" folder. Each file is
 * named by an MD5 of the device IMEI, "_bjdxq_" and the item's Xh. getView shows the file when it
 * exists and a placeholder otherwise. When a picture arrives, updateItemData replaces the matching
 * item in the shared data list and posts its index to a Handler, whose updateItem then redraws
 * only that cell if it is on screen. The adapter registers itself as the grid's scroll listener,
 * but its scroll callbacks do nothing.
 */
package com.ry.hyyapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ry.hyyapp.activity.R;
import com.ry.hyyapp.entity.Bjdxq;
import com.ry.hyyapp.util.Constant;
import com.ry.hyyapp.util.ImageDownLoader;
import com.ry.hyyapp.util.ImageTools;
import com.ry.hyyapp.util.MD5;

import java.io.File;
import java.util.List;

/**
 * 在本地项目上传方案图片
 * 
 *
 */
public class UpTpCaseGridViewAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener {

	private Context context;

	private GridView gridView;

	// 一次加载的标识
	private boolean isFirstEnter = true;

	private int firstVisibleItem;

	private int visibleItemCount;

	private List<Bjdxq> data;

	private ImageDownLoader loader;

	@SuppressLint("HandlerLeak")
	private Handler han = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UpTpCaseGridViewAdapter.this.updateItem(msg.arg1);
		}
	};

	public UpTpCaseGridViewAdapter(Context context, GridView gridView, List<Bjdxq> data) {
		this.context = context;
		this.gridView = gridView;
		this.data = data;
		loader = new ImageDownLoader(context);
		// An AbsListView keeps only one scroll listener, so this replaces any listener the grid
		// already had.
		this.gridView.setOnScrollListener(this);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shows the case's downloaded picture, under the name the download saves and updateItem looks
	 * up, or the placeholder.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.photo_item, null);

		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.photo);
		setImageView(imageView,
				MD5.getMD5(Constant.getImei(context) + "_bjdxq_" + data.get(position).getXh()) + ".dat");

		return convertView;
	}
	//基于与本地文件
	private void setImageView(ImageView imageView,String tpname){
		// Only an existing file is decoded, through getSmallImage with its full path in the
		// "hyypic" folder. Otherwise the placeholder overwrites whatever a recycled cell showed.
		if (ImageTools.isExists(this.context, tpname)) {
			ImageTools imagetoots = new ImageTools();
			imageView.setImageBitmap(imagetoots
					.getSmallImage(ImageTools.getDirPath(context, "hyypic") + File.separator
							+ tpname));
		} else {
			imageView.setImageResource(R.drawable.empty_photo);
		}
	} 
	

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void updateItemData(Bjdxq item) {
		// 数据重新赋值
		Message msg = Message.obtain();
		int ids = -1;
		// The loop does not stop at a match, so if several items share the Xh, the last one is
		// replaced. An item whose Xh matches none leaves ids at -1, and data.set then throws
		// before any message is sent.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getXh() == item.getXh()) {
				ids = i;
			}
		}
		msg.arg1 = ids;
		data.set(ids, item);
		// 重新布局
		han.sendMessage(msg);
	}

	private void updateItem(int index) {
		if (gridView != null) {
			try {
				int visiblePosition = gridView.getFirstVisiblePosition();
				// Grid children are only the rows on screen, so the child index is relative: index
				// 7 with first visible position 4 is child 3. An off-screen index yields no child,
				// the lookups throw, and the empty catch skips it; getView draws that item
				// correctly when it scrolls in.
				View view = gridView.getChildAt(index - visiblePosition);
				ImageView imageView = (ImageView) view.findViewById(R.id.photo);
				TextView tvmc = (TextView) view.findViewById(R.id.tv_tpmc);
				Bjdxq mx = (Bjdxq) getItem(index);
				setImageView(imageView, MD5.getMD5( Constant.getImei(context)+"_bjdxq_" + mx.getXh()) + ".dat");
				tvmc.setText(mx.getMc());
			} catch (Exception e) {
			}
		}
	}
}
