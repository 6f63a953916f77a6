/*
 * Shows a grid of Bjd pictures stored as files in the app's "hyypic" folder, each named by an MD5
 * of the device IMEI, "_bjd_" and the item's Xh, with ".dat" added. getView shows the file or a
 * placeholder. updateItemData swaps in a changed item and posts its position to a Handler, so that
 * updateItem redraws only that cell if it is visible. The adapter sets itself as the grid's scroll
 * listener, with empty callbacks.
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
import com.ry.hyyapp.entity.Bjd;
import com.ry.hyyapp.util.Constant;
import com.ry.hyyapp.util.ImageTools;
import com.ry.hyyapp.util.MD5;

import java.io.File;
import java.util.List;

/**
 * 在本地项目上传方案图片
 * 
 *
 */
public class UpTpGridViewAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener {

	private Context context;

	private GridView gridView;

	private List<Bjd> data;


	@SuppressLint("HandlerLeak")
	private Handler han = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UpTpGridViewAdapter.this.updateItem(msg.arg1);
		}
	};

	public UpTpGridViewAdapter(Context context, GridView gridView, List<Bjd> data) {
		this.context = context;
		this.gridView = gridView;
		this.data = data;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the layout is created for a new view. The picture is chosen again for every
		// position, so recycled cells show the right file.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.photo_item, null);

		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.photo);
		// The same name the download saves and updateItem looks up: MD5 of IMEI + "_bjd_" + Xh.
		setImageView(imageView,
				MD5.getMD5(Constant.getImei(context) + "_bjd_" + data.get(position).getXh())
						+ ".dat");

		return convertView;
	}

	//基于与本地文件
		private void setImageView(ImageView imageView,String tpname){
			// The file is read only when it exists; otherwise the empty-photo placeholder replaces
			// whatever a recycled cell showed.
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

	public void updateItemData(Bjd item) {
		// 数据重新赋值
		Message msg = Message.obtain();
		int ids = -1;
		// The last matching Xh wins, since the loop never breaks. With no match, the index stays
		// -1 and data.set throws before the redraw is posted.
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
				// getChildAt takes an on-screen offset: index 7 with first visible 4 gives child
				// 3. Rows off screen give null, the next lookup throws, and the empty catch leaves
				// them for getView to draw when they scroll in.
				View view = gridView.getChildAt(index - visiblePosition);
				ImageView imageView = (ImageView) view.findViewById(R.id.photo);
				TextView tvmc = (TextView) view.findViewById(R.id.tv_tpmc);
				Bjd mx = (Bjd) getItem(index);
				setImageView(imageView, MD5.getMD5(Constant.getImei(context)+"_bjd_" + mx.getXh()) + ".dat");
				tvmc.setText(mx.getMc());
			} catch (Exception e) {
			}
		}
	}
}
