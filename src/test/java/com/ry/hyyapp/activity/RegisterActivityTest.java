/*
 * Checks that the registration screen needs both clinic name and phone, showing a local dialog
 * when the phone is missing, and otherwise sends the form to the stub server and shows its answer.
 */
package com.ry.hyyapp.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.ry.hyyapp.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends ScreenTestSupport {

	@Test
	public void sendsTheRegistrationAndShowsTheServersAnswer() {
		RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
		((EditText) activity.findViewById(R.id.et_zsmc)).setText("阳光口腔诊所");
		activity.findViewById(R.id.btn_register).performClick();
		// This dialog appears at once, so no idleUntil is needed.
		assertEquals("诊所名称和联系电话不能为空", dialogMessage());

		((EditText) activity.findViewById(R.id.et_lxdh)).setText("0571-88888888");
		activity.findViewById(R.id.btn_register).performClick();
		// The server's answer comes later, so the test waits for its message.
		idleUntil(() -> "登记已收到，许可尚未开通".equals(dialogMessage()));
	}
}
