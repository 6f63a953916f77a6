package com.ry.hyyapp.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ry.hyyapp.activity.R;

import java.util.List;

/**
 * The page dots under a picture viewer, one for each picture of the list: the current page's dot
 * is orange, the others are empty.
 */
public class SlideImageLayout {
	private Context context;
	private ImageView[] circleImages;
	private int pageIndex = 0;

	public SlideImageLayout(Context context, List<?> list) {
		this.context = context;
	}

	/** Makes size dots. */
	public void setCircleImageLayout(int size) {
		circleImages = new ImageView[size];
	}

	/** The index-th dot. */
	public ImageView getCircleImageLayout(int index) {
		ImageView dot = new ImageView(context);
		dot.setBackgroundResource(index == pageIndex ? R.drawable.dot_orange
				: R.drawable.dot_none);
		circleImages[index] = dot;
		return dot;
	}

	/** The dot wrapped for the dot row, width by height pixels with a gap on each side. */
	public LinearLayout getLinearLayout(ImageView dot, int width, int height) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.leftMargin = width / 2;
		params.rightMargin = width / 2;
		layout.addView(dot, params);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	/** Marks the dot of page index as the current one. */
	public void setPageIndex(int index) {
		pageIndex = index;
		for (int i = 0; i < circleImages.length; i++) {
			circleImages[i].setBackgroundResource(i == index ? R.drawable.dot_orange
					: R.drawable.dot_none);
		}
	}
}
