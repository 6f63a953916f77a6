/*
 * Checks three grid adapters that each show one page of a longer list. Built from the list, a page
 * number and a page size, each must hold only its slice. A cell reused for another position must
 * show that position's name. MenuGridViewAdapter and SubMenuMlGridViewAdapter take Bjdml entries,
 * while SubMenu2GridViewAdapter takes Bjd sheets.
 */
package com.ry.hyyapp.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ry.hyyapp.activity.R;
import com.ry.hyyapp.entity.Bjd;
import com.ry.hyyapp.entity.Bjdml;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridPagingTest {

	/** Counts and first names of pages 0 to 3 of five entries, two to a page. */
	private static String pages(BaseAdapter... pages) {
		// For each page it appends the count, then the first item's name or - when empty, then a
		// space.
		StringBuilder shown = new StringBuilder();
		for (BaseAdapter page : pages) {
			// An empty page is never asked for item 0.
			Object first = page.getCount() == 0 ? null : page.getItem(0);
			shown.append(page.getCount()).append(first instanceof Bjd ? ((Bjd) first).getMc()
					: first instanceof Bjdml ? ((Bjdml) first).getMc() : "-").append(' ');
		}
		return shown.toString();
	}

	@Test
	public void eachPageHoldsItsSliceAndTheLastOneTheRest() {
		Context context = RuntimeEnvironment.getApplication();
		List<Bjdml> entries = new ArrayList<Bjdml>();
		List<Bjd> sheets = new ArrayList<Bjd>();
		for (int i = 0; i < 5; i++) {
			entries.add(new Bjdml());
			entries.get(i).setMc("m" + i);
			sheets.add(new Bjd());
			sheets.get(i).setMc("s" + i);
		}
		// Five entries two to a page: page 0 holds m0 and m1, page 1 holds m2 and m3, page 2 holds
		// only m4, and page 3 would start at index 6, past the end, so it is empty.
		assertEquals("2m0 2m2 1m4 0- ", pages(new MenuGridViewAdapter(entries, 0, 2, context),
				new MenuGridViewAdapter(entries, 1, 2, context), new MenuGridViewAdapter(entries, 2, 2, context),
				new MenuGridViewAdapter(entries, 3, 2, context)));
		assertEquals("2s0 2s2 1s4 0- ", pages(new SubMenu2GridViewAdapter(sheets, 0, 2, context),
				new SubMenu2GridViewAdapter(sheets, 1, 2, context), new SubMenu2GridViewAdapter(sheets, 2, 2, context),
				new SubMenu2GridViewAdapter(sheets, 3, 2, context)));
		assertEquals("2m0 2m2 1m4 0- ", pages(new SubMenuMlGridViewAdapter(entries, 0, 2, context),
				new SubMenuMlGridViewAdapter(entries, 1, 2, context), new SubMenuMlGridViewAdapter(entries, 2, 2, context),
				new SubMenuMlGridViewAdapter(entries, 3, 2, context)));
	}

	/** The name that position 1 shows in the cell first made for position 0. */
	private static String recycled(BaseAdapter adapter, int nameId) {
		// The first call builds a cell for position 0; passing it back as the cell to reuse for
		// position 1 shows whether the adapter rewrites the name or leaves m0 or s0.
		View cell = adapter.getView(0, null, null);
		return ((TextView) adapter.getView(1, cell, null).findViewById(nameId)).getText().toString();
	}

	@Test
	public void aRecycledCellShowsItsOwnEntry() {
		Context context = RuntimeEnvironment.getApplication();
		List<Bjdml> entries = new ArrayList<Bjdml>();
		List<Bjd> sheets = new ArrayList<Bjd>();
		for (int i = 0; i < 2; i++) {
			entries.add(new Bjdml());
			entries.get(i).setMc("m" + i);
			entries.get(i).setSslb("ML");
			sheets.add(new Bjd());
			sheets.get(i).setMc("s" + i);
		}
		// The menu adapter shows the name in ItemText, while both submenu adapters use ItemTitle.
		assertEquals("m1", recycled(new MenuGridViewAdapter(entries, 0, 2, context), R.id.ItemText));
		assertEquals("s1", recycled(new SubMenu2GridViewAdapter(sheets, 0, 2, context), R.id.ItemTitle));
		assertEquals("m1", recycled(new SubMenuMlGridViewAdapter(entries, 0, 2, context), R.id.ItemTitle));
	}
}
