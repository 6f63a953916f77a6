/*
 * Tests the untabbed submenu for pxh 102. Its sheets fill a four-column grid, and a sheet without
 * a downloaded picture gives a toast. A downloaded one opens the picture viewer with its sheet
 * number, and the more button opens the untabbed case submenu.
 */
package com.ry.hyyapp.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.ry.hyyapp.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubMenuNoTabActivityTest extends ScreenTestSupport {

	@Test
	public void sheetsInAGridADownloadedOneOpensTheViewerAndMoreOpensTheCases() {
		syncAll();
		Intent intent = new Intent(app, SubMenuNoTabActivity.class).putExtra("pxh", "102").putExtra("flmc", "牙齿矫正");
		SubMenuNoTabActivity activity = Robolectric.buildActivity(SubMenuNoTabActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.myviewpager);
		GridView grid = (GridView) pager.getChildAt(0);
		assertEquals(4, grid.getNumColumns());
		assertEquals(2, grid.getCount());

		tap(pager, "传统矫正");
		// 传统矫正 has no picture, so only the 暂无图片 toast appears and nothing starts; the next
		// nextStarted therefore returns the viewer for 隐形矫正.
		assertEquals("暂无图片", ShadowToast.getTextOfLatestToast());
		tap(pager, "隐形矫正");
		Intent viewer = nextStarted(activity);
		assertEquals(ImgsShowActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer gets the tapped sheet's number, 304, as its xh extra.
		assertEquals("304", viewer.getStringExtra("xh"));

		activity.findViewById(R.id.btn_more).performClick();
		assertEquals(SubMenuCaseNoTabActivity.class.getName(), nextScreen(activity));
	}
}
