/*
 * Tests the login screen against the stub server. The right user number and password fill hyy_pref
 * with clinic and branch, finish the screen and open settings with the user's name. A wrong
 * password or an empty field shows a dialog and stores nothing, and back opens the catalogue.
 */
package com.ry.hyyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ry.hyyapp.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ScreenTestSupport {

	/**
	 * Fills both fields and taps the login button; callers wait with idleUntil rather than
	 * asserting straight away, since the answer is handled later.
	 */
	private void logIn(LoginActivity activity, String bh, String pwd) {
		((EditText) activity.findViewById(R.id.et_username)).setText(bh);
		((EditText) activity.findViewById(R.id.et_userpass)).setText(pwd);
		activity.findViewById(R.id.Blogin).performClick();
	}

	@Test
	public void signsInKeepsTheUserAndOpensSettings() {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		logIn(activity, "1001", "123456");
		// Finishing is the sign the login answer was handled, so the prefs and the started intent
		// are read only after it.
		idleUntil(() -> activity.isFinishing());
		assertEquals("1", prefs().getString("zsxh", ""));
		assertEquals("11", prefs().getString("fdxh", ""));
		assertEquals("阳光口腔诊所", prefs().getString("zsmc", ""));
		Intent settings = nextStarted(activity);
		assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals("张医生", settings.getStringExtra("xm"));
		// the password is kept neither in hyy_pref nor in the extras
		assertFalse(prefs().contains("mm"));
		assertNull(settings.getStringExtra("mm"));
	}

	@Test
	public void wrongPasswordOrEmptyFieldIsRefused() {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		logIn(activity, "1001", "654321");
		idleUntil(() -> "登录系统时出错:请检查你的用户名或者密码".equals(dialogMessage()));
		// Nothing of the clinic is written when the server refuses the password.
		assertFalse(prefs().contains("zsxh"));

		// The same activity is reused; idleUntil waits for the new message because the earlier
		// dialog stays the latest until replaced.
		logIn(activity, "1001", "");
		idleUntil(() -> "用户名密码不能为空".equals(dialogMessage()));
	}

	/** Opened from the main menu the screen has no extras; back still returns to the catalogue. */
	@Test
	public void backReturnsToTheCatalogue() {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		// onKeyDown is called directly with a back key-down event, so the screen's own back
		// handling runs and must start MainActivity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), nextScreen(activity));
	}
}
