/*
 * Opens the case picture viewer after both picture syncs and checks three things: it pages through
 * the pictures of case list 121, it starts on the page given by the int extra xh, and it marks
 * that page's dot. An unknown list gets the no-pictures dialog instead of pages.
 */
package com.ry.hyyapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ry.hyyapp.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImgCaseShowActivityTest extends ScreenTestSupport {

	/**
	 * Builds the viewer through full create, start and resume; here xh is an int, while the sheet
	 * viewer's test passes a String.
	 */
	private ImgCaseShowActivity open(String xqmlxh, int xh) {
		Intent intent = new Intent(app, ImgCaseShowActivity.class).putExtra("xqmlxh", xqmlxh).putExtra("xh", xh);
		return Robolectric.buildActivity(ImgCaseShowActivity.class, intent).setup().get();
	}

	@Test
	public void swipesThroughTheCasePicturesFromThePageGiven() {
		syncAll();
		ImgCaseShowActivity activity = open("121", 1);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.ldot);
		assertEquals(2, dots.getChildCount());
		// Page 1 is current, so the second dot's first child carries dot_orange, checked by the
		// resource its background was created from.
		assertEquals(R.drawable.dot_orange, shadowOf(((ViewGroup) dots.getChildAt(1)).getChildAt(0).getBackground()).getCreatedFromResId());

		// List 999 yields no pictures after the sync, so the viewer shows the no-pictures dialog.
		open("999", 0);
		assertEquals("该内容暂无图片", dialogMessage());
	}
}
