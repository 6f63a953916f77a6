/*
 * Checks the sheet picture viewer opened on a group (ssml) after both syncs. Group 111 has two
 * pages, and the viewer starts on the page of the sheet named by xh. The dots follow the current
 * page, and group 104, which has no pictures, gets the no-pictures dialog.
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
public class ImgsShowActivityTest extends ScreenTestSupport {

	/**
	 * xh is passed as a String and may be null, as in the no-pictures case below.
	 */
	private ImgsShowActivity open(String ssml, String xh) {
		Intent intent = new Intent(app, ImgsShowActivity.class).putExtra("ssml", ssml).putExtra("xh", xh);
		return Robolectric.buildActivity(ImgsShowActivity.class, intent).setup().get();
	}

	@Test
	public void swipesThroughTheGroupsPicturesFromTheSheetGiven() {
		syncAll();
		ImgsShowActivity activity = open("111", "302");
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		// Sheet 302 lands on page 1 of group 111's two pages.
		assertEquals(1, pager.getCurrentItem());
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.ldot);
		assertEquals(2, dots.getChildCount());
		// Moving to page 0 must repaint both dots, proving they track page changes and not only
		// the opening page.
		pager.setCurrentItem(0);
		assertEquals(R.drawable.dot_orange, shadowOf(((ViewGroup) dots.getChildAt(0)).getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot_none, shadowOf(((ViewGroup) dots.getChildAt(1)).getChildAt(0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aGroupWithoutPicturesSaysSo() {
		syncAll();
		// No xh is given, so the dialog depends only on the group having no pictures.
		open("104", null);
		assertEquals("该内容暂无图片", dialogMessage());
	}
}
