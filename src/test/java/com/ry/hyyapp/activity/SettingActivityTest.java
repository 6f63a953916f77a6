/*
 * Tests the settings screen. Two buttons open the sheet and case picture syncs, and the itemfh
 * menu entry returns to the catalogue. The version check reports a newer version from the stub
 * server or, with the server stopped, a failure to get version information.
 */
package com.ry.hyyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.ry.hyyapp.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ScreenTestSupport {

	@Test
	public void opensBothSyncsAndReturnsToTheCatalogue() {
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		activity.findViewById(R.id.codeJMBMx).performClick();
		assertEquals(SettingBjTpActivity.class.getName(), nextScreen(activity));

		// Each click uses a fresh activity, so each nextScreen reads only the screen that click
		// started.
		activity = Robolectric.setupActivity(SettingActivity.class);
		activity.findViewById(R.id.codeCaseTp).performClick();
		assertEquals(SettingCaseTpActivity.class.getName(), nextScreen(activity));

		activity = Robolectric.setupActivity(SettingActivity.class);
		shadowOf(activity).clickMenuItem(R.id.itemfh);
		assertEquals(MainActivity.class.getName(), nextScreen(activity));
	}

	@Test
	public void versionCheckTellsOfTheNewerVersionOrThatNoAnswerCame() {
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		activity.findViewById(R.id.updateVersion).performClick();
		idleUntil(() -> "发现新版本(2)，请更新".equals(dialogMessage()));

		// Stopping the server mid-test makes the second check fail to connect, giving the failure
		// message instead of the version.
		server.stop();
		activity.findViewById(R.id.updateVersion).performClick();
		idleUntil(() -> "获取版本信息失败，请检查网络".equals(dialogMessage()));
	}
}
