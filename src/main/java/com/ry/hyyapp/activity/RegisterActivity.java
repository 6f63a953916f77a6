/*
 * Registration screen. The button reads the two fields and refuses to go on if either is empty.
 * Otherwise it shows a progress dialog and hands the name, phone and device id to a task that
 * calls LoginService.sendRegister. The reply is text of the form "code|message". Code "0" saves
 * the clinic name under "zsmc" in "hyy_pref", toasts the message and moves on to LoadingActivity;
 * any other code shows the message in a dialog.
 */
package com.ry.hyyapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ry.hyyapp.httpclient.LoginService;
import com.ry.hyyapp.util.Constant;

/**
 * 设备登记: sends the clinic's name and phone with this device's id to the licence server.
 */
public class RegisterActivity extends Activity {
	private EditText et_zsmc;
	private EditText et_lxdh;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		et_zsmc = (EditText) findViewById(R.id.et_zsmc);
		et_lxdh = (EditText) findViewById(R.id.et_lxdh);
		findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String zsmc = et_zsmc.getText().toString();
				String lxdh = et_lxdh.getText().toString();
				// Only fully empty fields are refused; a field holding just spaces passes.
				if (zsmc.equals("") || lxdh.equals("")) {
					showDialog("诊所名称和联系电话不能为空");
					return;
				}
				// Kept in a field so onPostExecute can dismiss this same dialog when the reply
				// arrives.
				mProgressDialog = ProgressDialog.show(RegisterActivity.this, "正在登记", "请稍等......");
				// Constant.getImei gives the telephony device id, or the Android id when reading
				// the device id throws SecurityException.
				new RegisterTask().execute(zsmc, lxdh, Constant.getImei(RegisterActivity.this));
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void showDialog(String msg) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	class RegisterTask extends AsyncTask<String, Void, String> {
		/**
		 * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the
		 * main thread.
		 */
		String zsmc;

		@Override
		protected String doInBackground(String... param) {
			zsmc = param[0];
			return new LoginService().sendRegister(param[0], param[1], param[2]);
		}

		@Override
		protected void onPostExecute(String resstr) {
			mProgressDialog.dismiss();
			// The limit of 2 keeps any further "|" inside the message: "0|ok|x" gives ["0",
			// "ok|x"].
			String[] res = resstr.split("[|]", 2);
			if (res[0].equals("0")) {
				Editor editor = getSharedPreferences("hyy_pref", Activity.MODE_PRIVATE).edit();
				editor.putString("zsmc", zsmc);
				// commit writes before the next screen starts; SettingActivity later reads this
				// name for its title.
				editor.commit();
				Toast.makeText(RegisterActivity.this, res[1], Toast.LENGTH_LONG).show();
				startActivity(new Intent(RegisterActivity.this, LoadingActivity.class));
				finish();
			} else {
				showDialog(res[1]);
			}
		}
	}
}
