/*
 * Landscape, full-screen login form that restores the saved user number bh, sends the credentials
 * to LoginService.sysLogin and, on success, stores the returned user and opens SettingActivity. A
 * tap on the login button runs validate, then onlinelogin shows a progress dialog, checks the
 * network and starts LoginQuery off the main thread. LoginQuery's onPostExecute either posts an
 * error message to mHandler or writes the user fields into the hyy_pref preferences and passes the
 * same fields to SettingActivity in a Bundle. mHandler dismisses any progress dialog before
 * showing the text for its code, so each error path also clears the spinner. Back and the menu
 * return to MainActivity.
 */
package com.ry.hyyapp.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.ry.hyyapp.entity.ClinicRyxx;
import com.ry.hyyapp.httpclient.LoginService;
import com.ry.hyyapp.util.Constant;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class LoginActivity extends Activity {

	private Button btn_login;
	// 用户名编辑组件
	private EditText et_username;
	// 密码编辑组件
	private EditText et_userpass;
	/**
	 * Created anew by each onlinelogin call and dismissed by mHandler or by LoginQuery when the
	 * attempt ends.
	 */
	ProgressDialog mProgressDialog;
	// 自动保存用户名复选框组件
	private CheckBox auto_save_username;
	private ClinicRyxx user;
	ConnectivityManager manager;
	NetworkInfo networkinfo;
	ActionBar actionBar;
	private String rtmsg = "";
	/**
	 * The device id and local IPv4 address are read once in onCreate and reused for every attempt;
	 * ipstr is null when no address was found.
	 */
	private String imei = "";
	private String simserial = "";
	private String ipstr = "";
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Dismissing first keeps the spinner from staying over the error dialog.
			if (mProgressDialog != null)
				mProgressDialog.dismiss();
			switch (msg.what) {

			// Codes: 0 for empty fields, 1 for no network, 2 for a login failure whose text is
			// carried in obj.
			case 0:
				showDialog("用户名密码不能为空");
				break;

			case 1:
				showDialog("网络异常,请检查你的设备是否接通网络");
				break;

			case 2:
				showDialog("登录系统时出错:" + msg.obj);
				break;
				
			case 6:
				showDialog("下载新版本失败");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_login);
		SharedPreferences preferences = getSharedPreferences("hyy_pref",
				Activity.MODE_PRIVATE);
		String username = preferences.getString("bh", "");
		String password = preferences.getString("mm", "");
		actionBar = getActionBar(); 
		actionBar.show();
		et_username = (EditText) findViewById(R.id.et_username);
		et_username.setText(username);
		et_userpass = (EditText) findViewById(R.id.et_userpass);
		imei = Constant.getImei(this);
		ipstr = getLocalIpAddress();

		btn_login = (Button) findViewById(R.id.Blogin);
		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checked before onlinelogin so empty fields get the message without a progress
				// dialog being created.
				if (validate()) {
					onlinelogin();
					
				} else {

					mHandler.sendEmptyMessage(0);
				}

			}

		});
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        boolean res;
        // Back opens MainActivity with this activity's extras copied over and finishes the login
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	Intent intent = new Intent();
    		intent.putExtras(this.getIntent());
    		intent.setClass(this, MainActivity.class);
    		startActivity(intent);
    		finish();
        	res = true;
        }
        else
        {
        	res = super.onKeyDown(keyCode, event);
        }
        
        return res;
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_menu2, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		switch (item.getItemId()) {
		// CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on the stack and ends every
		// activity above it.
		case android.R.id.home:
			Intent intent1 = new Intent(this, MainActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |    //如果要启动的Activity在栈中已经存在，则此Activity实例以上的所有Activity都会被结束掉，并且这个Activity会作为栈顶端而显示
					  Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent1);
			Toast.makeText(getApplicationContext(), "android.R.id.home", Toast.LENGTH_SHORT).show();
			break;

		// itemfh starts MainActivity without flags and closes this screen.
		case R.id.itemfh:
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		
		}
		return super.onOptionsItemSelected(item);
	}
private void showDialog(String msg) {
		
		new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
	}
	/**
	 * Only the empty string fails: a username of one space passes and is sent as is.
	 */
	private boolean validate() {
		String username = et_username.getText().toString();

		String pwd = et_userpass.getText().toString();
		if (username.equals("") || pwd.equals("")) {
			return false;
		}

		return true;
	}
	/**
	 * True when the active network is connected, or available with a non-loopback IPv4 address; no
	 * active network gives false.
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
	        if (getLocalIpAddress() != null) {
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
		// First non-loopback IPv4 address in enumeration order, or null when none exists or
		// reading the interfaces throws.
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
	
	public void onlinelogin() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("正在登录");
		mProgressDialog.setMessage("请稍等......");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The spinner appears before validation, so the 0 and 1 messages below rely on mHandler to
		// dismiss it.
		mProgressDialog.show();
		if (validate()) {
			// LoginQuery passes its parameters to sysLogin in this order: username, password,
			// device id, IP, sim serial and the fixed "1".
			if(netCheck()){
				String verCode = String.valueOf(getVerCode(this));
				
				// 调用系统登录接口
				new LoginQuery().execute(et_username.getText().toString(),
						et_userpass.getText().toString(), imei,ipstr,simserial,"1");
			}else
				mHandler.sendEmptyMessage(1);
		} else {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Returns the versionCode of the package com.ry.hyyapp.activity, or -1 when no package with
	 * that name is installed.
	 */
	static int getVerCode(Context context) { 
        int verCode = -1; 
        try { 
            verCode = context.getPackageManager().getPackageInfo( 
            		"com.ry.hyyapp.activity",  
                    PackageManager.GET_ACTIVITIES).versionCode; 
        } catch (PackageManager.NameNotFoundException e) { 
            Log.e("TAG", e.getMessage()); 
        } 
        return verCode; 
    } 
	/**
	 * 登入
	 */

	private class LoginQuery extends AsyncTask<String, Void, ClinicRyxx> {
		/**
		 * Set in doInBackground from the LoginService instance and read in onPostExecute after it
		 * returns.
		 */
		String resmsg,rescode;

		@Override
		protected ClinicRyxx doInBackground(String... param) {
			ClinicRyxx user = null;
			   // If sysLogin throws, user stays null and rescode is never set, so rescode.equals
			   // in onPostExecute throws and its catch shows the username-or-password message.
			   try{
				   LoginService login = new LoginService();
				   user = login.sysLogin(param[0],
							param[1],param[2],param[3],param[4],param[5]);
				   rescode = login.getCode();
				   resmsg = login.getMess();
				   
			   }catch(Exception e){
				   resmsg = e.getMessage();
				   e.printStackTrace();
			   }
			return user;
		}

		@Override
		protected void onPostExecute(ClinicRyxx result) {

			try {
				// Code "1" is the only failure code: its message, or a default when the server
				// gave none, goes to the dialog; any other code is handled as success.
				if (rescode.equals("1")) {
					Message tmsg = new Message();
					tmsg.what = 2;
					
					if(resmsg==null)
						tmsg.obj = "登录失败,请重试";
					else 
						tmsg.obj = resmsg;
					mHandler.sendMessage(tmsg);
				} else {
					SharedPreferences preferences = getSharedPreferences("hyy_pref",
							Activity.MODE_PRIVATE);
					Editor editor = preferences.edit();
					// A null result on the success path makes these getters throw, which also
					// lands in the catch below.
					editor.putString("bh", result.getBh());
					editor.putString("imei", imei);
					editor.putString("xm", result.getXm());
					// The saved password is removed, so only the user number is restored on the
					// next start.
					editor.remove("mm");
					editor.putString("zsxh", result.getZsxh());
					editor.putString("zsmc", result.getZsmc());
					editor.putString("fdxh", result.getFdxh());
					editor.putString("fdmc", result.getFdmc());
					editor.commit();
					user = result;
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putString("bh", user.getBh());
					b.putString("xm", user.getXm());
					b.putString("zsxh", user.getZsxh());
					b.putString("zsmc", user.getZsmc());
					b.putString("fdxh", user.getFdxh());
					b.putString("fdmc", user.getFdmc());
					intent.setClass(LoginActivity.this, SettingActivity.class);
					intent.putExtras(b);
					startActivity(intent);
					// Dismissed before finishing so the dialog is not left attached to a closing
					// window.
					mProgressDialog.dismiss();
					LoginActivity.this.finish();
				}

			} catch (Exception e) {
				e.printStackTrace();
				Message tmsg = new Message();
				tmsg.what = 2;
				tmsg.obj = "请检查你的用户名或者密码";
				mHandler.sendMessage(tmsg);
			}
			// Runs on every path, so the spinner is gone even before mHandler handles a queued
			// error message.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}
	}

	
}
