/*
 * Builds one full-size image view per Bjd item for a Gallery. getView loads the picture named by
 * the item's tpdz from the app's hyypic directory through ImageTools, falling back to a bundled
 * empty-photo drawable. It then sizes a MyImageView to the bitmap, and shows a toast when the last
 * item is reached.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.ry.hyyapp.activity.R;
import com.ry.hyyapp.entity.Bjd;
import com.ry.hyyapp.util.ImageTools;
import com.ry.hyyapp.view.MyImageView;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

	List<Bjd> mxlist;
	String xh;
	private Context context;

	public GalleryAdapter(List<Bjd> mxlist,String xh, Context context) {
		this.mxlist = mxlist;
		this.context = context;
		this.xh=xh;
	}

	@Override
	public int getCount() {

		return mxlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so item lookups through the Gallery give no Bjd; only
		// getView reads mxlist.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A new view and a new bitmap are built on every call; convertView is not reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		Bjd mx = mxlist.get(position);
		Bitmap bmp=null;
		Log.i("position",String.valueOf(position));
		if (mx.getTpdz()!=null) {
			//根据图片地址路径取图片显示
			ImageTools imagetoots = new ImageTools();
			bmp = imagetoots.getBitmapFromFile(context,mx.getTpdz(),ImageTools.getDirPath(context, "hyypic"));
			
		} else {
			//显示默认图标
			bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
		}
		// Catches both a file that could not be decoded and the default path, so bmp is non-null
		// before its width and height are read below.
		if(bmp==null){
			bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
		}

		// 创建ImageView对象
		MyImageView imageView= new MyImageView(context, bmp.getWidth(), bmp.getHeight());
		
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);//缩放算法，充满屏幕适应，可能图片本身的大小比例会有所缩放

		imageView.setLayoutParams(new Gallery.LayoutParams(
		Gallery.LayoutParams.FILL_PARENT,
		Gallery.LayoutParams.FILL_PARENT)); 

		imageView.setImageBitmap(bmp);
		
		// Fires whenever the last position is rendered, which can happen more than once as the
		// Gallery rebuilds views.
		if (position + 1 == mxlist.size()) {
			Toast.makeText(context, "已经是最后一页了", Toast.LENGTH_LONG).show();
		}

		return imageView;
	}
}
