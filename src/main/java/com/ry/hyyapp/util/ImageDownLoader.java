package com.ry.hyyapp.util;

import android.content.Context;

/**
 * Picture loader of the case sync grid. The grid only creates it: its pictures are fetched by the
 * sync screen through ImageTools.
 */
public class ImageDownLoader {
	public ImageDownLoader(Context context) {
	}
}
