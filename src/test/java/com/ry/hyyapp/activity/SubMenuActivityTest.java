/*
 * Tests the tabbed submenu for 种植牙 (pxh 101) after both syncs. There is one tab per sublist, with
 * its sheets and prices, and a tap opens the picture viewer at the tapped sheet's page. A fling
 * moves to the next tab, the more button opens the case submenu, and back leads to the catalogue.
 * Tab grids keep their own sheets when the second tab opens before the first has loaded.
 */
package com.ry.hyyapp.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ry.hyyapp.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubMenuActivityTest extends ScreenTestSupport {

	/**
	 * Syncs first, so the databases hold the sublists and sheets the tabs read.
	 */
	private SubMenuActivity open() {
		syncAll();
		Intent intent = new Intent(app, SubMenuActivity.class).putExtra("pxh", "101").putExtra("flmc", "种植牙");
		return Robolectric.buildActivity(SubMenuActivity.class, intent).setup().get();
	}

	@Test
	public void aTabForEachSublistWithItsSheetsAndATapOpensTheViewerAtThatSheet() {
		SubMenuActivity activity = open();
		TabHost tabs = (TabHost) activity.findViewById(R.id.tabhost);
		assertEquals(2, tabs.getTabWidget().getChildCount());
		// The second tab's label is read from its tv_tabs_tabHost view.
		assertEquals("全口种植", ((TextView) tabs.getTabWidget().getChildAt(1)
				.findViewById(R.id.tv_tabs_tabHost)).getText().toString());
		GridView grid = (GridView) tabs.getCurrentView().findViewById(R.id.bjd_wall);
		assertEquals(2, grid.getCount());
		// Rendering position 1 checks the price text: the 参考价格 prefix, the yuan sign and the
		// amount 12000.
		TextView price = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.ItemPrice);
		assertEquals("参考价格:￥12000", price.getText().toString());

		tap(grid, "进口种植体");
		Intent viewer = nextStarted(activity);
		assertEquals(ImgsShowActivity.class.getName(), viewer.getComponent().getClassName());
		// Building the viewer from the started intent checks the extras it carries: they place it
		// on page 1, the tapped sheet's picture.
		ImgsShowActivity shown = Robolectric.buildActivity(ImgsShowActivity.class, viewer).setup().get();
		assertEquals(1, ((ViewPager) shown.findViewById(R.id.viewpager)).getCurrentItem());
	}

	@Test
	public void aTabOpenedBeforeTheFirstTabsSheetsHaveLoadedLeavesEachGridItsOwn() {
		// The first tab's grid keeps its two sheets and the second gets one, so a late load does
		// not land in the wrong grid.
		assertEquals("2 1", tabGridsWhenTheSecondTabOpensEarly(SubMenuActivity.class));
	}

	@Test
	public void aFlingChangesTabAndMoreOpensTheCases() {
		SubMenuActivity activity = open();
		TabHost tabs = (TabHost) activity.findViewById(R.id.tabhost);
		// A right-to-left fling (x 400 to 100, x velocity -2000) should move to the next tab;
		// idleUntil waits in case the change goes through the looper.
		long now = SystemClock.uptimeMillis();
		activity.onFling(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 100, 0),
				MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0), -2000, 0);
		idleUntil(() -> tabs.getCurrentTab() == 1);

		activity.findViewById(R.id.btn_more).performClick();
		Intent cases = nextStarted(activity);
		assertEquals(SubMenuCaseActivity.class.getName(), cases.getComponent().getClassName());
		// The case submenu is given the same pxh as this screen.
		assertEquals("101", cases.getStringExtra("pxh"));

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), nextScreen(activity));
	}
}
