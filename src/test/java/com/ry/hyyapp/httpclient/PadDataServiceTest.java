/*
 * Syncs the catalogue, quote sheets and their detail rows from a local HTTP server and checks what
 * ends up stored. Some tests edit a copy of stubs/data/clinic.json and serve it from a second
 * server to test a resync. Others stop the server to test a failed sync. Rows are compared as
 * strings built from xh, mc and xzbj, so order and flags are checked together.
 */
package com.ry.hyyapp.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ry.hyyapp.ScreenTestSupport;
import com.ry.hyyapp.entity.Bjd;
import com.ry.hyyapp.util.Constant;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.QuoteServer;

@RunWith(RobolectricTestRunner.class)
public class PadDataServiceTest extends ScreenTestSupport {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private PadDataService service;

	private static List<String> xhs(List<Bjd> rows) {
		List<String> xhs = new ArrayList<String>();
		for (Bjd b : rows) {
			xhs.add(b.getXh() + ":" + b.getMc() + ":" + b.getXzbj());
		}
		return xhs;
	}

	/**
	 * Runs all three syncs in order against the unchanged data, giving later steps a filled store
	 * to compare with.
	 */
	private void syncService() {
		service = new PadDataService(app);
		service.loadBjdmlData("1", "11", "pad");
		service.loadBjdData("1", "11", "pad");
		service.loadBjdxqData("1", "11", "pad");
	}

	/** Serves the stand-in's data and pictures as change leaves them, from a second stand-in. */
	private void serveChanged(Consumer<JsonObject> change) throws Exception {
		// The pictures are copied as well, because the new server reads them from the same folder
		// as its clinic.json.
		File dir = folder.newFolder();
		for (File picture : new File("stubs/data").listFiles()) {
			Files.copy(picture.toPath(), new File(dir, picture.getName()).toPath());
		}
		JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
				new File("stubs/data/clinic.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		change.accept(data);
		Files.write(new File(dir, "clinic.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		// Constant.ip must point at the new port before the service is built. Port 0 lets the
		// system pick a free port.
		server.stop();
		server = new QuoteServer(0, dir);
		Constant.ip = "127.0.0.1:" + server.getPort();
		service = new PadDataService(app);
	}

	private static JsonObject row(JsonObject data, String table, String xh) {
		for (JsonElement r : data.getAsJsonArray(table)) {
			if (r.getAsJsonObject().get("xh").getAsString().equals(xh)) {
				return r.getAsJsonObject();
			}
		}
		// A missing xh fails the test at once rather than editing nothing.
		throw new AssertionError(xh);
	}

	private static void drop(JsonObject data, String table, String xh) {
		data.getAsJsonArray(table).remove(row(data, table, xh));
	}

	@Test
	public void firstSyncStoresTheBranchesRowsAndListsTheSheetsWithPictures() {
		service = new PadDataService(app);
		// All nine catalogue rows of clinic 1, branch 11 are stored on a first sync.
		assertEquals(9, service.loadBjdmlData("1", "11", "pad"));
		assertEquals("[301:国产种植体:0, 302:进口种植体:0, 303:全口种植:0, 304:隐形矫正:0, 306:超声波洗牙:0]",
				xhs(service.loadBjdData("1", "11", "pad")).toString());
		assertEquals(3, service.loadBjdxqData("1", "11", "pad").size());
		assertEquals("[304:隐形矫正:0, 305:传统矫正:2]", xhs(service.getBjdListSqlite("102")).toString());
		// Rows of another branch are never stored.
		assertEquals(0, service.getBjdCount("201"));
		assertEquals(0, service.getBjdxqCount("201"));
	}

	@Test
	public void resyncUpdatesChangedRowsDeletesDroppedOnesAndAddsNewOnes() throws Exception {
		syncService();
		serveChanged(data -> {
			row(data, "bjd", "301").addProperty("mc", "国产种植体(新)");
			row(data, "bjd", "301").addProperty("gxsj", "2026-12-10 09:00:00");
			drop(data, "bjd", "302");
			JsonObject added = row(data, "bjd", "303").deepCopy();
			added.addProperty("xh", "307");
			added.addProperty("ssml", "111");
			data.getAsJsonArray("bjd").add(added);
			row(data, "bjdml", "103").addProperty("mc", "洁牙");
			row(data, "bjdml", "103").addProperty("gxsj", "2026-12-10 09:00:00");
			drop(data, "bjdml", "104");
			drop(data, "bjdxq", "502");
		});
		// Only 103 changed, so one row is counted. Dropping 104 leaves three top-level rows, with
		// 洁牙 third.
		assertEquals(1, service.loadBjdmlData("1", "11", "pad"));
		assertEquals("洁牙", service.getBjdmlListByPxh("1", "11", "0").get(2).getMc());
		assertEquals(3, service.getBjdmlListByPxh("1", "11", "0").size());

		List<String> toFetch = xhs(service.loadBjdData("1", "11", "pad"));
		// contains is used because the order of this returned list is not checked here.
		assertTrue(toFetch.toString(), toFetch.contains("301:国产种植体(新):0") && toFetch.contains("307:全口种植:0"));
		// 302 has been deleted, and the new 307 sits under 111.
		assertEquals("[301:国产种植体(新):0, 307:全口种植:0]", xhs(service.getBjdListSqlite("111")).toString());

		service.loadBjdxqData("1", "11", "pad");
		// With 502 dropped, a single detail row remains under 121.
		assertEquals(1, service.getBjdxqListSqlite("121").size());
	}

	@Test
	public void aFailedSyncKeepsWhatIsStored() {
		syncService();
		// With no server answering, the sync returns an empty list and the time-out message, and
		// the two stored sheets under 111 are kept.
		server.stop();
		assertEquals(0, service.loadBjdData("1", "11", "pad").size());
		assertEquals("连接超时", service.getMess());
		assertEquals(2, service.getBjdCount("111"));
	}
}
