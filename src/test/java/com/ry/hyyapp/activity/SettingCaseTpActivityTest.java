/*
 * Tests the case picture sync screen. After a download run the grid lists three cases, and a
 * redrawn cell shows a downloaded picture. Each case of list 121 has xzbj 1 and an existing
 * picture file tpdz, and a second run finds nothing left to sync.
 */
package com.ry.hyyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ImageView;

import com.ry.hyyapp.ScreenTestSupport;
import com.ry.hyyapp.entity.Bjdxq;
import com.ry.hyyapp.httpclient.PadDataService;
import com.ry.hyyapp.util.ImageTools;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingCaseTpActivityTest extends ScreenTestSupport {

	@Test
	public void syncsTheCasesAndDownloadsTheirPictures() {
		signIn();
		SettingCaseTpActivity activity = (SettingCaseTpActivity) syncPictures(SettingCaseTpActivity.class,
				"价目表图片同步完成！");
		GridView grid = (GridView) activity.findViewById(R.id.photo_wall);
		assertEquals(3, grid.getCount());
		// a redrawn cell shows the downloaded picture, not the placeholder
		ImageView photo = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo);
		assertNotEquals(R.drawable.empty_photo, shadowOf(photo.getDrawable()).getCreatedFromResId());
		// Reads the cases back from the local store to check what the sync wrote, not just what
		// the grid showed.
		List<Bjdxq> cases = new PadDataService(app).getBjdxqListSqlite("121");
		assertEquals(2, cases.size());
		for (Bjdxq b : cases) {
			// xzbj is "1" for each downloaded case, and tpdz names the stored file that ImageTools
			// finds.
			assertEquals("1", b.getXzbj());
			assertTrue(ImageTools.isExists(app, b.getTpdz()));
		}

		// A new screen after a complete sync has nothing left, so it reports that instead of
		// downloading again.
		SettingCaseTpActivity again = Robolectric.setupActivity(SettingCaseTpActivity.class);
		again.findViewById(R.id.btn_download).performClick();
		idleUntil(() -> "没有要同步的图片数据！".equals(dialogMessage()));
	}
}
