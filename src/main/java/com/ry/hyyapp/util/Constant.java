package com.ry.hyyapp.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ry.hyyapp.activity.R;

import java.text.SimpleDateFormat;

public class Constant {

	/**
	 * host:port of the quote server. Set with the system property hyyapp.ip; by default the server
	 * on this machine.
	 */
	public static String ip = System.getProperty("hyyapp.ip", "127.0.0.1:8085");

	/** The code every request carries. */
	public static String xmlcode = "YOUR_XML_CODE";

	/** Icons of the menu cells and tabs, taken in turn. */
	public static int[] imageRes = new int[] { R.drawable.m01, R.drawable.m02,
			R.drawable.m03, R.drawable.m04, R.drawable.m05, R.drawable.m06,
			R.drawable.m07, R.drawable.m08, R.drawable.m09 };

	/**
	 * The device id the server knows this tablet by; where the system keeps it from the app, the
	 * Android id.
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
	}

	/**
	 * Orders two times as the server writes them (yyyy-MM-dd HH:mm:ss): -1, 0 or 1. Times that do
	 * not read so are ordered as text.
	 */
	public static int compare_date(String date1, String date2) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return df.parse(date1).compareTo(df.parse(date2));
		} catch (Exception e) {
			return Integer.signum(String.valueOf(date1).compareTo(String.valueOf(date2)));
		}
	}
}
