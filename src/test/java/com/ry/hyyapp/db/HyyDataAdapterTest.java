/*
 * Checks the catalogue and quote-sheet queries against rows synced from the local server:
 * filtering by branch, parent row and category, and their order. Sync runs first because every
 * query reads what it stored. Rows are flattened to their mc values so a whole list compares as
 * one string. It then marks one sheet through HyyDataAdapter and checks that only marked sheets
 * come back as picture rows.
 */
package com.ry.hyyapp.db;

import static org.junit.Assert.assertEquals;

import com.ry.hyyapp.ScreenTestSupport;
import com.ry.hyyapp.entity.Bjd;
import com.ry.hyyapp.entity.Bjdml;
import com.ry.hyyapp.httpclient.PadDataService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HyyDataAdapterTest extends ScreenTestSupport {

	/**
	 * Each row is read as a Bjdml if it is one and cast to Bjd otherwise, so any other type fails
	 * with a ClassCastException.
	 */
	private static List<String> names(List<? extends Object> rows) {
		List<String> names = new ArrayList<String>();
		for (Object row : rows) {
			names.add(row instanceof Bjdml ? ((Bjdml) row).getMc() : ((Bjd) row).getMc());
		}
		return names;
	}

	@Test
	public void queriesFilterByTheirKeysInPxOrder() {
		PadDataService service = new PadDataService(app);
		service.loadBjdmlData("1", "11", "pad");
		List<Bjd> sheets = service.loadBjdData("1", "11", "pad");

		assertEquals("[种植牙, 牙齿矫正, 洗牙, 补牙]", names(service.getBjdmlListByPxh("1", "11", "0")).toString());
		// Branch 12 holds no rows, so the query gives an empty list rather than failing.
		assertEquals("[]", names(service.getBjdmlListByPxh("1", "12", "0")).toString());
		assertEquals("[单颗种植, 全口种植]", names(service.getBjdmlListByPxhSslb("1", "11", "101", "BJDXL")).toString());
		assertEquals("[种植案例, 修复案例]", names(service.getBjdmlListByPxhSslb("1", "11", "101", "ALXL")).toString());
		assertEquals(2, service.getBjdmlCount("101", "BJDXL"));
		assertEquals(0, service.getBjdmlCount("102", "BJDXL"));

		assertEquals("[国产种植体, 进口种植体]", names(service.getBjdListSqlite("111")).toString());
		// No sheet has its xzbj set yet, so the picture list for 111 starts empty.
		assertEquals(0, service.getBjdTpListSqlite("111").size());
		HyyDataAdapter db = new HyyDataAdapter(app);
		db.openBjdDB();
		Bjd downloaded = sheets.get(1);
		// Index 1 is 进口种植体; setting its xzbj to 1 is what later puts it in the picture list, while
		// getBjdCount still counts both sheets.
		downloaded.setXzbj("1");
		db.updaetBjdForXzbj(downloaded);
		// The adapter is closed before the service queries the same tables again.
		db.close();
		assertEquals("[进口种植体]", names(service.getBjdTpListSqlite("111")).toString());
		assertEquals(2, service.getBjdCount("111"));
	}
}
