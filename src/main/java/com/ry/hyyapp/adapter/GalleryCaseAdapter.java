/*
 * Supplies Bjdxq case pictures to a Gallery, building a new MyImageView for each position. Each
 * image is read from the hyypic directory by its tpdz path. The empty-photo drawable is used when
 * the path is null or the file yields no bitmap.
 */
package com.ry.hyyapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.Toast;

import com.ry.hyyapp.activity.R;
import com.ry.hyyapp.entity.Bjdxq;
import com.ry.hyyapp.util.ImageTools;
import com.ry.hyyapp.view.MyImageView;

import java.util.List;

public class GalleryCaseAdapter extends BaseAdapter {

	List<Bjdxq> mxlist;
	private Context context;

	public GalleryCaseAdapter(List<Bjdxq> mxlist, Context context) {
		this.mxlist = mxlist;
		this.context = context;
	}

	@Override
	public int getCount() {

		return mxlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, with an item id of 0; only getView consumes mxlist.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Bjdxq mx = mxlist.get(position);
		Bitmap bmp=null;
		Log.i("position",String.valueOf(position));
		if (mx.getTpdz()!=null) {
			//根据图片地址路径取图片显示
			ImageTools imagetoots = new ImageTools();
			bmp = imagetoots.getBitmapFromFile(context,mx.getTpdz(),ImageTools.getDirPath(context, "hyypic"));
			// The fallback sits inside the path branch, so both branches end with a non-null
			// bitmap before its width and height are read.
			if(bmp==null){
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
			}
		} else {
			//显示默认图标
			bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
		}

		// 创建ImageView对象
		MyImageView imageView= new MyImageView(context, bmp.getWidth(), bmp.getHeight());
		// Unlike the Bjd gallery, no scale type is set here, so the view keeps whatever scaling
		// MyImageView uses by default.
		imageView.setLayoutParams(new Gallery.LayoutParams(
		Gallery.LayoutParams.FILL_PARENT,
		Gallery.LayoutParams.FILL_PARENT));

		imageView.setImageBitmap(bmp);
		
		// A long toast marks the last picture each time that position is rendered.
		if (position + 1 == mxlist.size()) {
			Toast.makeText(context, "已经是最后一页了", Toast.LENGTH_LONG).show();
		}

		return imageView;
	}
}
