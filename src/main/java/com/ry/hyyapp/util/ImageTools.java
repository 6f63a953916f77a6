package com.ry.hyyapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ry.hyyapp.httpclient.HttpClientConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pictures kept in the app's own storage: download, look-up, decoding and sizes.
 */
public class ImageTools {

	/** Width in pixels that a grid cell's picture is reduced to at most. */
	private static final int SMALL_WIDTH = 200;

	/** Path of the folder name in the app's own storage. */
	public static String getDirPath(Context context, String name) {
		return new File(context.getFilesDir(), name).getPath();
	}

	/** Whether the picture filename has been downloaded into "hyypic". */
	public static boolean isExists(Context context, String filename) {
		return new File(getDirPath(context, "hyypic"), filename).exists();
	}

	/** Deletes the picture file when delSelf is set. */
	public static void delFile(File file, boolean delSelf) {
		if (delSelf) {
			file.delete();
		}
	}

	public static int DipToPixels(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static float PixelsToDip(Context context, int pixels) {
		return pixels / context.getResources().getDisplayMetrics().density;
	}

	/** Downloads url into the file filename of the folder dirName; a failure throws. */
	public void loadImage(String url, String filename, String dirName,
			Context context) throws IOException {
		File dir = new File(getDirPath(context, dirName));
		dir.mkdirs();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(HttpClientConstants.DEFAULT_CONNETIONS_TIMEOUT);
		conn.setReadTimeout(HttpClientConstants.DEFAULT_SOCKET_TIMEOUT);
		try {
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(new File(dir, filename));
			byte[] buf = new byte[HttpClientConstants.DEFAULT_SOCKET_BUFFER_SIZE];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
		} finally {
			conn.disconnect();
		}
	}

	/** The picture filename of dirPath, or null when there is none. */
	public Bitmap getBitmapFromFile(Context context, String filename, String dirPath) {
		if (filename == null || !new File(dirPath, filename).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(new File(dirPath, filename).getPath());
	}

	/** The picture at path, down-sampled to a grid cell's width. */
	public Bitmap getSmallImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, options.outWidth / SMALL_WIDTH);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
