package com.ry.hyyapp.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView for one picture of the given size in pixels, never drawn larger than that size.
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context, int width, int height) {
		super(context);
		setAdjustViewBounds(true);
		setMaxWidth(width);
		setMaxHeight(height);
	}
}
