/*
 * Shows this device's case detail records (Bjdxq) in a grid and downloads each record's picture on
 * request. onCreate reads zsxh and fdxh from hyy_pref and starts UpTpGridViewShowTask, which loads
 * the list through PadDataService off the UI thread, stores it in mxlist and binds a non-empty
 * list to the grid. The download button runs downloadRun on a new thread; it saves every picture,
 * records the file name in the local database and posts a result code to handler, which closes the
 * spinner and shows the outcome. flag is false during the download so the back key and menu return
 * item refuse to exit.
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

import com.ry.hyyapp.adapter.UpTpCaseGridViewAdapter;
import com.ry.hyyapp.db.HyyDataAdapter;
import com.ry.hyyapp.entity.Bjdxq;
import com.ry.hyyapp.httpclient.PadDataService;
import com.ry.hyyapp.util.Constant;
import com.ry.hyyapp.util.ImageTools;
import com.ry.hyyapp.util.MD5;

import java.io.File;
import java.util.List;

/**
 * 案例图片同步界面
 */
public class SettingCaseTpActivity extends Activity {
	private GridView gridView;
	private UpTpCaseGridViewAdapter adapter;
	private ActionBar actionBar;
	/**
	 * Cleared by the download thread and checked on the UI thread before leaving to
	 * SettingActivity.
	 */
	boolean flag = true;// 同步图片是否完成标志
	private ProgressDialog mProgressDialog;
	private Button btn_download;
	/**
	 * Null until the load task's background work returns; a download started before then sees null
	 * and reports code 1.
	 */
	List<Bjdxq> mxlist;
	String zsxh, fdxh;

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
		SharedPreferences preferences = getSharedPreferences("hyy_pref",
				Context.MODE_PRIVATE);
		zsxh = preferences.getString("zsxh", "");
		fdxh = preferences.getString("fdxh", "");
		String zsmc = preferences.getString("zsmc", "");
		actionBar.setTitle(zsmc + "多媒体报价系统" + "案例图片同步");
		gridView = (GridView) findViewById(R.id.photo_wall);
		new UpTpGridViewShowTask().execute(zsxh, fdxh, Constant.getImei(this));

		this.btn_download = (Button) findViewById(R.id.btn_download);
		this.btn_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mProgressDialog = new ProgressDialog(SettingCaseTpActivity.this);
				mProgressDialog.setTitle("正在下载图片");
				mProgressDialog.setMessage("请稍等......");
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.show();
				// The new dialog overwrites mProgressDialog, which handler later dismisses.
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
					// Set only when there is work, so an empty list never blocks exit.
					flag = false;
					HyyDataAdapter mydb = new HyyDataAdapter(
							SettingCaseTpActivity.this);
					mydb.openBjdxqDB();
					for (int i = 0; i < mxlist.size(); i++) {
						Bjdxq mxb = mxlist.get(i);
						// The .dat name is the MD5 of the IMEI, "_bjdxq_" and the record's xh,
						// giving a fixed file per device and record.
						String filename = MD5.getMD5(Constant
								.getImei(SettingCaseTpActivity.this)
								+ "_bjdxq_" + mxb.getXh()) + ".dat";
						String urlStr = "http://" + Constant.ip
								+ File.separator;
						urlStr += "/hyyoffer/bjdAction!bjdxq_tp.action";
						// The imei and bjdxq.xh query parameters select which record's picture the
						// server returns.
						String url = urlStr + "?xmlCode=" + "XML_CODE_PLACEHOLDER"
								+ "&imei="
								+ Constant.getImei(SettingCaseTpActivity.this)
								+ "&bjdxq.xh=" + mxb.getXh();
						ImageTools imaget = new ImageTools();
						imaget.loadImage(url, filename, "hyypic",
								SettingCaseTpActivity.this);
						// Marking xzbj "1" and storing the file name happen after loadImage
						// returns, then the database row and, once the list's load has built it,
						// the grid item are updated.
						mxb.setXzbj("1");
						mxb.setTpdz(filename);
						mydb.updaetBjdxqForXzbj(mxb);
						if (adapter != null) adapter.updateItemData(mxb);

					}
					// There is no per-item catch here, so any exception on one record ends the
					// whole loop and the result becomes code 2.
					mydb.close();
					msg.what = 0;
				} else {
					msg.what = 1;
				}
			} catch (Exception e) {
				msg.what = 2;
			}
			// Reset on success and failure alike before posting, so the exit lock is always
			// lifted.
			flag = true;
			handler.sendMessage(msg);
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Handled on the UI thread: 0 means all pictures done, 1 nothing to sync, 2 a failure.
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
				intent.setClass(SettingCaseTpActivity.this,
						SettingActivity.class);
				startActivity(intent);
				SettingCaseTpActivity.this.finish();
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
			// The key is consumed in both branches by returning true, so back only leaves through
			// the explicit start of SettingActivity and finish.
			if (flag) {
				intent = new Intent();
				intent.setClass(SettingCaseTpActivity.this,
						SettingActivity.class);
				startActivity(intent);
				SettingCaseTpActivity.this.finish();
			} else {
				showDialog("价目表图片还未同步完成，暂不能退出！");
			}
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	class UpTpGridViewShowTask extends AsyncTask<String, Void, List<Bjdxq>> {

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(SettingCaseTpActivity.this);
			mProgressDialog.setTitle("正在加载要同步的数据");
			mProgressDialog.setMessage("请稍等......");
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.show();
		}

		@Override
		protected List<Bjdxq> doInBackground(String... params) {
			PadDataService service = new PadDataService(
					SettingCaseTpActivity.this);
			service.loadBjdmlData(params[0], params[1], params[2]);
			// The first call's result is discarded; the detail list is saved for downloadRun and
			// returned for display.
			mxlist = service.loadBjdxqData(params[0], params[1], params[2]);
			return mxlist;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(List<Bjdxq> list) {
			mProgressDialog.dismiss();
			// A null or empty list leaves the grid without an adapter.
			if (list != null && list.size() > 0) {
				adapter = new UpTpCaseGridViewAdapter(SettingCaseTpActivity.this, gridView, list);
				gridView.setAdapter(adapter);
			}
		}

	}

}
