/*
 * Drives the splash screen. It shows the clinic name saved in hyy_pref, and once
 * SPLASH_DELAY_MILLIS has passed on the main looper it starts RegisterActivity against the stub
 * server's data. With no active network it shows the no-network dialog instead.
 */
package com.ry.hyyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.ry.hyyapp.ScreenTestSupport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest extends ScreenTestSupport {

	@Test
	public void splashShowsClinicAndRefusedLicenceLeadsToRegistration() {
		prefs().edit().putString("zsmc", "阳光口腔诊所").commit();
		// Also pins the app name string the splash relies on.
		assertEquals("诊所报价系统", app.getString(R.string.app_name));
		LoadingActivity activity = Robolectric.setupActivity(LoadingActivity.class);
		assertEquals("阳光口腔诊所", ((TextView) activity.findViewById(R.id.tv_zsmc)).getText().toString());
		// idleFor advances the paused main looper's clock by exactly the splash delay, so the
		// delayed step runs without a real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadingActivity.SPLASH_DELAY_MILLIS));
		assertEquals(RegisterActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void withoutNetworkTellsTheUser() {
		// Clearing the active network info makes the connectivity check fail; the dialog appears
		// after the same delay.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		LoadingActivity activity = Robolectric.setupActivity(LoadingActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadingActivity.SPLASH_DELAY_MILLIS));
		assertEquals("网络异常，请检查是否已连网，本系统需要上网验证许可!", dialogMessage());
	}
}
