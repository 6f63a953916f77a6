/*
 * Tests the tabbed case submenu for pxh 101. There are two tabs of case lists, and the first holds
 * two cases whose titles its cells show. A tap opens the case viewer on list 121, and back leads
 * to the untabbed submenu. Grids keep their own cases when the second tab opens early.
 */
package com.ry.hyyapp.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ry.hyyapp.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubMenuCaseActivityTest extends ScreenTestSupport {

	@Test
	public void aTabForEachCaseListWithItsPicturesAndATapOpensTheViewer() {
		syncAll();
		Intent intent = new Intent(app, SubMenuCaseActivity.class).putExtra("pxh", "101").putExtra("flmc", "种植牙");
		SubMenuCaseActivity activity = Robolectric.buildActivity(SubMenuCaseActivity.class, intent).setup().get();
		TabHost tabs = (TabHost) activity.findViewById(R.id.tabhost);
		assertEquals(2, tabs.getTabWidget().getChildCount());
		GridView grid = (GridView) tabs.getCurrentView().findViewById(R.id.bjd_wall);
		assertEquals(2, grid.getCount());
		// Cell 1 shows the second case's name in ItemTitle.
		assertEquals("种植前后二", ((TextView) grid.getAdapter().getView(1, null, grid)
				.findViewById(R.id.ItemTitle)).getText().toString());

		tap(grid, "种植前后二");
		Intent viewer = nextStarted(activity);
		assertEquals(ImgCaseShowActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer receives the tapped case's list number as xqmlxh.
		assertEquals("121", viewer.getStringExtra("xqmlxh"));

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back from here starts SubMenuNoTabActivity, not the catalogue.
		assertEquals(SubMenuNoTabActivity.class.getName(), nextScreen(activity));
	}

	@Test
	public void aTabOpenedBeforeTheFirstTabsCasesHaveLoadedLeavesEachGridItsOwn() {
		// The first tab keeps two cases and the second stays empty, giving "2 0".
		assertEquals("2 0", tabGridsWhenTheSecondTabOpensEarly(SubMenuCaseActivity.class));
	}
}
