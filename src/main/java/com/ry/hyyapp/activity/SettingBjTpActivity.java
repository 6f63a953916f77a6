/*
 * Shows this device's quote sheets (Bjd) in a grid and downloads each sheet's picture on request.
 * onCreate reads zsxh and fdxh from hyy_pref and starts UpTpGridViewShowTask, which fetches the
 * list through PadDataService on a background thread, keeps it in mxlist and, if it is not empty,
 * binds it to the grid. The download button runs downloadRun on a plain thread, which saves each
 * picture, marks its record in the local database and posts a result code to handler. While that
 * runs, flag stays false, so the back key and the menu return item will not leave the screen.
 */
package com.ry.hyyapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import com.ry.hyyapp.adapter.UpTpGridViewAdapter;
import com.ry.hyyapp.db.HyyDataAdapter;
import com.ry.hyyapp.entity.Bjd;
import com.ry.hyyapp.httpclient.PadDataService;
import com.ry.hyyapp.util.Constant;
import com.ry.hyyapp.util.ImageTools;
import com.ry.hyyapp.util.MD5;

import java.io.File;
import java.util.List;

/**
 * 报价单图片同步界面，包含一个GridView
 */
public class SettingBjTpActivity extends Activity {
	private GridView gridView;
	private UpTpGridViewAdapter adapter;
	private ActionBar actionBar;
	/**
	 * Written by the download thread and read on the UI thread by onKeyDown and
	 * onOptionsItemSelected to block leaving mid-download.
	 */
	boolean flag = true;// 同步图片是否完成标志
	private ProgressDialog mProgressDialog;
	private Button btn_download;
	/**
	 * Filled by the load task's background thread; stays null until that finishes, so a download
	 * tapped earlier reports "no data" (code 1).
	 */
	List<Bjd> mxlist;
	String zsxh, fdxh;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.photo_activity);
		actionBar = getActionBar();
		actionBar.show();
		// 从SharedPreferences读取展商和分店代码
		SharedPreferences preferences = getSharedPreferences("hyy_pref",
				Context.MODE_PRIVATE);
		String zsmc = preferences.getString("zsmc", "");
		zsxh = preferences.getString("zsxh", "");
		fdxh = preferences.getString("fdxh", "");
		actionBar.setTitle(zsmc + "多媒体报价系统" + "报价单图片同步");
		gridView = (GridView) findViewById(R.id.photo_wall);
		new UpTpGridViewShowTask().execute(zsxh, fdxh, Constant.getImei(this));

		this.btn_download = (Button) findViewById(R.id.btn_download);
		this.btn_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mProgressDialog = new ProgressDialog(SettingBjTpActivity.this);
				mProgressDialog.setTitle("正在下载图片");
				mProgressDialog.setMessage("请稍等......");
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.show();
				// The spinner created here replaces the load task's dialog in mProgressDialog;
				// handler dismisses whichever one that field holds.
				new Thread(downloadRun).start();
			}
		});

	}

	Runnable downloadRun = new Runnable() {
		@Override
		public void run() {
			Message msg = Message.obtain();
			try {
				if (mxlist != null && mxlist.size() > 0) {
					// Only a non-empty list clears flag, so an empty or missing list never locks
					// the exit.
					flag = false;
					HyyDataAdapter mydb = new HyyDataAdapter(
							SettingBjTpActivity.this);
					mydb.openBjdDB();
					// 0 done, unless a picture fails below: that reports 2 once the rest are tried
					msg.what = 0;
					for (int i = 0; i < mxlist.size(); i++) {
						try {
							Bjd mxb = mxlist.get(i);

							// The local file name is the MD5 of the IMEI plus "_bjd_" plus the
							// sheet's xh, so each device and sheet always maps to the same .dat
							// file and a second download reuses the name.
							String filename = MD5.getMD5(Constant
									.getImei(SettingBjTpActivity.this)
									+ "_bjd_" + mxb.getXh()) + ".dat";

							String urlStr = "http://" + Constant.ip
									+ File.separator;
							urlStr += "/hyyoffer/bjdAction!bjd_tp.action";

							String url = urlStr + "?xmlCode="
									+ "XML_CODE_PLACEHOLDER" + "&imei="
									+ Constant.getImei(SettingBjTpActivity.this)
									+ "&bjd.xh=" + mxb.getXh();
							ImageTools imaget = new ImageTools();
							imaget.loadImage(url, filename, "hyypic",
									SettingBjTpActivity.this);

							// Only after loadImage returns is the record marked with xzbj "1" and
							// its file name, then saved and pushed to the grid adapter once the
							// list's load has built it.
							mxb.setXzbj("1");
							mxb.setTpdz(filename);
							mydb.updaetBjdForXzbj(mxb);
							if (adapter != null) adapter.updateItemData(mxb);

						} catch (Exception e) {
							e.printStackTrace();
							msg.what = 2;
						}

					}
					mydb.close();
				} else {
					msg.what = 1;
				}
			} catch (Exception e) {
				// Reached only when something outside the per-item try fails, such as opening the
				// database.
				msg.what = 2;
			}
			// Reset on every path, success or failure, before the result is posted, so the exit
			// lock is always released.
			flag = true;
			handler.sendMessage(msg);
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the UI thread; codes are 0 done, 1 nothing to sync, 2 failure.
			mProgressDialog.dismiss();
			switch (msg.what) {
			case 0:
				showDialog("价目表图片同步完成！");
				break;
			case 1:
				showDialog("没有要同步的图片数据！");
				break;
			case 2:
				showDialog("价目表图片同步失败，请检查网络！");
				break;
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void showDialog1(String msg) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.actionbar_menu2, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {

		case R.id.itemfh:
			if (flag) {
				intent = new Intent();
				intent.setClass(SettingBjTpActivity.this, SettingActivity.class);
				startActivity(intent);
				SettingBjTpActivity.this.finish();
			} else {
				showDialog("价目表图片还未同步完成，暂不能退出！");
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showDialog(String msg) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}

	// 重写返回键触发事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true below consumes the back key in both branches, so the default back
			// behaviour never closes the screen; leaving happens only through the explicit start
			// of SettingActivity.
			if (flag) {
				intent = new Intent();
				intent.setClass(SettingBjTpActivity.this, SettingActivity.class);
				startActivity(intent);
				SettingBjTpActivity.this.finish();
			} else {
				showDialog("价目表图片还未同步完成，暂不能退出！");
			}
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	class UpTpGridViewShowTask extends AsyncTask<String, Void, List<Bjd>> {

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(SettingBjTpActivity.this);
			mProgressDialog.setTitle("正在加载数据");
			mProgressDialog.setMessage("请稍等......");
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.show();
		}

		@Override
		protected List<Bjd> doInBackground(String... params) {
			PadDataService service = new PadDataService(
					SettingBjTpActivity.this);
			service.loadBjdmlData(params[0], params[1], params[2]);
			// The first call's result is not used; the second call's list is both kept in mxlist
			// for downloadRun and returned to onPostExecute.
			mxlist = service.loadBjdData(params[0], params[1], params[2]);
			return mxlist;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(List<Bjd> list) {
			mProgressDialog.dismiss();
			// With an empty or null list no adapter is created and the grid stays blank.
			if (list != null && list.size() > 0) {
				adapter = new UpTpGridViewAdapter(SettingBjTpActivity.this,
						gridView, list);
				gridView.setAdapter(adapter);
			}
		}

	}
}
