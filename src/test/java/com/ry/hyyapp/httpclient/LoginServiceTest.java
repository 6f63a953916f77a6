/*
 * With the server stopped, each LoginService call returns its own failure code joined to the
 * time-out message. sysLogin returns null and leaves that code and message for getCode and getMess
 * to read afterwards.
 */
package com.ry.hyyapp.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ry.hyyapp.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest extends ScreenTestSupport {

	@Test
	public void anUnreachableServerIsReportedAsATimeOut() {
		server.stop();
		LoginService service = new LoginService();
		assertEquals("2|连接超时", service.checkLicense("pad"));
		assertEquals("1|连接超时", service.sendRegister("阳光口腔诊所", "0571-88888888", "pad"));
		assertNull(service.sysLogin("1001", "123456", "pad", null, "", "1"));
		assertEquals("1", service.getCode());
		assertEquals("连接超时", service.getMess());
	}
}
