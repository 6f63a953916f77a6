/*
 * Splash screen that shows the saved clinic name and, after a fixed delay, routes to registration,
 * the main screen or a no-network dialog. onCreate checks connectivity and, when a network is
 * present, starts CheckLicenseTask, which sends the device id from Constant.getImei to
 * LoginService.checkLicense off the main thread. The first '|'-separated field of the reply picks
 * a message code, posted to mHandler with a delay of SPLASH_DELAY_MILLIS. The handler then calls
 * goRegistered or goMain, each starting its screen and finishing this one. The online preference,
 * written only after a successful check, lets a later start without network go straight to the
 * main screen.
 */
package com.ry.hyyapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ry.hyyapp.httpclient.LoginService;
import com.ry.hyyapp.util.Constant;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class LoadingActivity extends Activity {

	/**
	 * Message codes for mHandler; every route is posted with the splash delay, never sent at once.
	 */
	private static final int GO_REGISTERED = 1000;
	private static final int GO_MAIN = 2000;
	private static final int NO_NETWORK =1003;
	
	ConnectivityManager manager;
	NetworkInfo networkinfo;

	/**
	 * Delay in milliseconds before any routing message is handled, so the splash shows for about
	 * three seconds.
	 */
	public static final long SPLASH_DELAY_MILLIS = 3000;

	/**
	 * Created on the main thread along with the activity, so routing and dialogs run there even
	 * when posted from task callbacks.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NO_NETWORK:
				showDialog1("网络异常，请检查是否已连网，本系统需要上网验证许可!");
				break;
			case GO_REGISTERED:
				goRegistered();
				break;
			case GO_MAIN:
				goMain();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_loading);
		SharedPreferences preferences = getSharedPreferences("hyy_pref",
				Activity.MODE_PRIVATE);
		String zsmc = preferences.getString("zsmc", "示例诊所");
		String online = preferences.getString("online", "0");
		TextView tv_zsmc = (TextView) findViewById(R.id.tv_zsmc);
		tv_zsmc.setText(zsmc);
		
		// online becomes "1" only after a license reply with code 0; before that, a start without
		// network ends at the dialog, and after it the app opens the main screen offline.
		if(online.equals("0")){
			if (!netCheck()) {
				mHandler.sendEmptyMessageDelayed(NO_NETWORK, SPLASH_DELAY_MILLIS);
			}else{
				new CheckLicenseTask().execute(Constant.getImei(this));
			}
		}else{
			if (!netCheck()) {
				mHandler.sendEmptyMessageDelayed(GO_MAIN, SPLASH_DELAY_MILLIS);
			}else{
				new CheckLicenseTask().execute(Constant.getImei(this));
			}
		}
		
	}

	private void goRegistered() {
		Log.i("LoadingActivity", "goRegistered");
		final Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
		// Finishing keeps Back from returning to the splash.
		this.finish();
	}

	private void goMain() {
		Log.i("LoadingActivity", "goMain");
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		this.finish();
	}
	/**
	 * Returns true when the active network is connected, or when it is available but not connected
	 * yet a non-loopback IPv4 address exists; no active network gives false.
	 */
	private boolean netCheck() {
	    manager = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
	    networkinfo = manager.getActiveNetworkInfo();
	    if (networkinfo == null || !networkinfo.isAvailable()) {
	      return false;
	    } else {
	      if (networkinfo.isConnected()) {
	        return true;
	      } else {
	    	  String ip = getLocalIpAddress();
	        if (ip != null) {
	          return true;
	        } else {
	        	 
	          return false;
	        }
	      }
	    }
	  }
	/**
	 * 获取本地IP
	 */
	public String getLocalIpAddress() {
		// Returns the first non-loopback IPv4 address in interface enumeration order, or null when
		// none exists or the interfaces cannot be read.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(inetAddress
									.getHostAddress())) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("获得IP地址失败:", ex.toString());
		}
		return null;
	}
	private String getLocalMacAddress() {
		WifiManager wifi = (WifiManager)getSystemService(WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
	private void showDialog1(String msg) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
	}
	class CheckLicenseTask extends AsyncTask<String, Void, String> {


		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected String doInBackground(String... param) {
			// Runs off the main thread; param[0] is the device id passed from onCreate.
			LoginService loginservice = new LoginService();
			String res = loginservice.checkLicense(param[0]);
			return res;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String resstr) {
			
			// Only the first field counts: "0|..." stores the check time in milliseconds and
			// online "1", then goes to main; "1|..." goes to registration; "2|..." goes to main
			// without touching the preferences; any other code posts nothing and the splash stays.
			if (resstr.split("[|]")[0].equals("0")) {
				SharedPreferences preferences = getSharedPreferences("hyy_pref",
						Activity.MODE_PRIVATE);
				Editor editor = preferences.edit();
				editor.putLong("firstlogin", new Date().getTime());
				editor.putString("online", "1");
				editor.commit();
				mHandler.sendEmptyMessageDelayed(GO_MAIN, SPLASH_DELAY_MILLIS);
			}else if(resstr.split("[|]")[0].equals("1")){
				mHandler.sendEmptyMessageDelayed(GO_REGISTERED, SPLASH_DELAY_MILLIS);
				
			}else if(resstr.split("[|]")[0].equals("2")){
				mHandler.sendEmptyMessageDelayed(GO_MAIN, SPLASH_DELAY_MILLIS);
			}
		}
	}
	
}
