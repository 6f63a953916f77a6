/*
 * Shows Bjd item pictures as ViewPager pages, decoding each picture only when the pager asks for
 * that page. getCount uses the size of the supplied ImageView list. instantiateItem loads the Bjd
 * entry's file from hyypic, or else the empty-photo drawable, into a new MyImageView and attaches
 * it to the pager. That view serves as the page key, which destroyItem detaches.
 */
package com.ry.hyyapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ry.hyyapp.activity.R;
import com.ry.hyyapp.entity.Bjd;
import com.ry.hyyapp.util.ImageTools;
import com.ry.hyyapp.view.MyImageView;

import java.util.List;

/**
 * ViewPager pagerAdapter实现
 */
public class ImgShowViewPagerAdapter extends PagerAdapter {
	//初始化Context上下文、显示List
	private Context context;
	/**
	 * Used only by getCount; the pages themselves are built from mxlist.
	 */
	private List<ImageView> mLists;
	/**
	 * Indexed by page position, so it needs at least getCount() entries.
	 */
	private List<Bjd> mxlist;
	public ImgShowViewPagerAdapter(Context context, List<ImageView> lists,List<Bjd> mxlist) {
		this.context = context;
		this.mLists = lists;
		this.mxlist = mxlist;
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
		
		Bjd mx = mxlist.get(position);
		Bitmap bmp=null;
		if (mx.getTpdz()!=null) {
			//根据图片地址路径取图片显示
			ImageTools imagetoots = new ImageTools();
			bmp = imagetoots.getBitmapFromFile(context,mx.getTpdz(),ImageTools.getDirPath(context, "hyypic"));
			// A path whose file can't be decoded falls back to the same default image as a missing
			// path, so bmp is never null below.
			if(bmp==null){
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
			}
		} else {
			//显示默认图标
			bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
		}
		MyImageView imageView= new MyImageView(context,bmp.getWidth(), bmp.getHeight());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Only this last setScaleType call takes effect; FIT_XY fills the page and may distort the
		// aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(bmp);
		//添加imageView
		((ViewPager) container).addView(imageView);
		return imageView;
		
	}
	/**
	 * Detaches the page view returned by instantiateItem when the pager drops that page.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

}
