/*
 * Tests the untabbed case submenu for 牙齿矫正 (pxh 102): its first grid page holds one case list, and
 * tapping it opens the case viewer with xqmlxh 122.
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

@RunWith(RobolectricTestRunner.class)
public class SubMenuCaseNoTabActivityTest extends ScreenTestSupport {

	@Test
	public void caseListsInAGridAndATapOpensTheViewer() {
		syncAll();
		Intent intent = new Intent(app, SubMenuCaseNoTabActivity.class).putExtra("pxh", "102").putExtra("flmc", "牙齿矫正");
		SubMenuCaseNoTabActivity activity = Robolectric.buildActivity(SubMenuCaseNoTabActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.myviewpager);
		// The pager's first child is the grid of page one.
		GridView grid = (GridView) pager.getChildAt(0);
		assertEquals(1, grid.getCount());

		// tap searches the pager's grids by the entry's name, not by position.
		tap(pager, "矫正案例");
		Intent viewer = nextStarted(activity);
		assertEquals(ImgCaseShowActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("122", viewer.getStringExtra("xqmlxh"));
	}
}
