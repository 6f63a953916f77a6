/*
 * Exercises the catalogue screen after both syncs. Entries are laid out in pages of grids, with
 * one dot per page. Tapping an entry opens the tabbed submenu, the untabbed submenu or the picture
 * viewer, or shows a toast, depending on the entry. The options menu opens login or asks before
 * exiting.
 */
package com.ry.hyyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ry.hyyapp.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTestSupport {

	/** A screen 150 px high holds one row of three 100 dp cells: the four entries make two pages. */
	@Test
	@Config(qualifiers = "w800dp-h150dp-mdpi")
	public void catalogueInPagesAndACatalogueWithSublistsOpensTheTabbedSubmenu() {
		syncAll();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.myviewpager);
		// Four entries at three per page give two pages and two dots; the first grid holds three,
		// leaving one for the second.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.ldot)).getChildCount());
		GridView first = (GridView) pager.getChildAt(0);
		assertEquals(3, first.getNumColumns());
		assertEquals(3, first.getCount());

		// tap walks the pager's children down to the grid holding the entry named 种植牙 and clicks
		// it.
		tap(pager, "种植牙");
		assertEquals(SubMenuActivity.class.getName(), nextScreen(activity));
	}

	@Test
	public void otherEntriesOpenTheirScreenOrSayTheyHaveNoSheets() {
		syncAll();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.myviewpager);
		// Robolectric's getNextStartedActivity consumes the intent it returns, so each nextScreen
		// sees only the screen of the tap just before it.
		tap(pager, "牙齿矫正");
		assertEquals(SubMenuNoTabActivity.class.getName(), nextScreen(activity));
		tap(pager, "洗牙");
		assertEquals(ImgsShowActivity.class.getName(), nextScreen(activity));
		tap(pager, "补牙");
		// 补牙 has no synced sheet pictures, so only a toast appears and no screen starts.
		assertEquals("该内容还没有图片，请在“同步”功能里同步报价单图片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuOpensLoginAndAsksBeforeExit() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(activity).clickMenuItem(R.id.item1);
		assertEquals(LoginActivity.class.getName(), nextScreen(activity));

		// A fresh activity for the exit check, so the login intent of the first one does not
		// interfere.
		activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(activity).clickMenuItem(R.id.item2);
		assertEquals("是否要退出系统?", dialogMessage());
		// Pressing the positive button and draining the looper lets the dialog's handler finish
		// the catalogue.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
