/*
 * Tests the sheet picture sync screen for user 1001. A download run fills the grid, the local
 * sheet lists and the picture files. A server that stops after the list has loaded is reported as
 * a failed sync, and a second run with nothing new says so and sets no grid adapter.
 */
package com.ry.hyyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ImageView;

import com.ry.hyyapp.ScreenTestSupport;
import com.ry.hyyapp.httpclient.PadDataService;
import com.ry.hyyapp.util.Constant;
import com.ry.hyyapp.util.ImageTools;
import com.ry.hyyapp.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingBjTpActivityTest extends ScreenTestSupport {

	@Test
	public void syncsTheCatalogueAndDownloadsEachSheetsPicture() {
		signIn();
		SettingBjTpActivity activity = (SettingBjTpActivity) syncPictures(SettingBjTpActivity.class,
				"价目表图片同步完成！");
		GridView grid = (GridView) activity.findViewById(R.id.photo_wall);
		// Five sheets are listed for download; afterwards the local store holds four entries for
		// clinic 1, branch 11 under parent 0, two picture rows for 111 and one for 102.
		assertEquals(5, grid.getCount());
		PadDataService service = new PadDataService(app);
		assertEquals(4, service.getBjdmlListByPxh("1", "11", "0").size());
		assertEquals(2, service.getBjdTpListSqlite("111").size());
		assertEquals(1, service.getBjdTpListSqlite("102").size());
		// A downloaded picture's file name is the MD5 of the device IMEI joined with _bjd_ and the
		// sheet number, plus .dat; here for 301.
		assertTrue(ImageTools.isExists(app, MD5.getMD5(Constant.getImei(app) + "_bjd_301") + ".dat"));

		// a redrawn cell shows the downloaded picture, not the placeholder
		ImageView photo = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo);
		assertNotEquals(R.drawable.empty_photo, shadowOf(photo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aDownloadThatFailsIsReported() {
		signIn();
		SettingBjTpActivity activity = Robolectric.setupActivity(SettingBjTpActivity.class);
		// The server stops after setupActivity has loaded the list, so only the download step
		// fails.
		server.stop(); // the network drops after the list has loaded
		activity.findViewById(R.id.btn_download).performClick();
		idleUntil(() -> "价目表图片同步失败，请检查网络！".equals(dialogMessage()));
	}

	@Test
	public void nothingLeftToFetchSaysSo() {
		signIn();
		syncPictures(SettingBjTpActivity.class, "价目表图片同步完成！");
		SettingBjTpActivity again = Robolectric.setupActivity(SettingBjTpActivity.class);
		// With every picture already fetched, the second screen leaves its grid without an
		// adapter.
		assertNull(((GridView) again.findViewById(R.id.photo_wall)).getAdapter());
		again.findViewById(R.id.btn_download).performClick();
		idleUntil(() -> "没有要同步的图片数据！".equals(dialogMessage()));
	}
}
