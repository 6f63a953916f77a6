/*
 * Settings screen. Its title joins the stored clinic name with a fixed label, two entries open the
 * two picture-sync screens, and a third runs a background version check. Opening a sync screen,
 * choosing the action bar item "itemfh" or pressing back each start another screen and finish this
 * one. The version check compares the server's version number with LoginActivity.getVerCode and
 * reports the outcome in a dialog.
 */
package com.ry.hyyapp.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ry.hyyapp.entity.UpderInfo;
import com.ry.hyyapp.httpclient.LoginService;

/**
 * 设置: the two picture syncs and the version check.
 */
public class SettingActivity extends Activity {
	ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		actionBar = getActionBar();
		actionBar.show();
		// Gives "" when no name was stored, so the title then shows only the fixed label.
		String zsmc = getSharedPreferences("hyy_pref", MODE_PRIVATE).getString("zsmc", "");
		actionBar.setTitle(zsmc + "多媒体报价系统" + "设置");
		findViewById(R.id.codeJMBMx).setOnClickListener(new OpenListener(SettingBjTpActivity.class));
		findViewById(R.id.codeCaseTp).setOnClickListener(new OpenListener(SettingCaseTpActivity.class));
		findViewById(R.id.updateVersion).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CheckVersionTask().execute();
			}
		});
	}

	/**
	 * Opens its screen and finishes this one, so going back from a sync screen does not return
	 * here.
	 */
	class OpenListener implements View.OnClickListener {
		private Class<?> screen;

		OpenListener(Class<?> screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View v) {
			startActivity(new Intent(SettingActivity.this, screen));
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_menu2, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.itemfh) {
			goMain();
		}
		// The item is still passed on after goMain, so the superclass sees every item.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to MainActivity instead of the screen below; returning true stops the default
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	private void showDialog(String msg) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	class CheckVersionTask extends AsyncTask<Void, Void, UpderInfo> {

		@Override
		protected UpderInfo doInBackground(Void... params) {
			return new LoginService().getUpdateInfo();
		}

		@Override
		protected void onPostExecute(UpderInfo info) {
			// A null result is reported as a network failure.
			if (info == null) {
				showDialog("获取版本信息失败，请检查网络");
			} else if (Integer.parseInt(info.getServersion()) > LoginActivity.getVerCode(SettingActivity.this)) {
				showDialog("发现新版本(" + info.getServersion() + ")，请更新");
			} else {
				showDialog("当前已是最新版本");
			}
		}
	}
}
