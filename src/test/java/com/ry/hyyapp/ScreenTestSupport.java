package com.ry.hyyapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ry.hyyapp.activity.R;
import com.ry.hyyapp.activity.SettingBjTpActivity;
import com.ry.hyyapp.activity.SettingCaseTpActivity;

import com.ry.hyyapp.util.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.QuoteServer;

/**
 * What the screen tests share: the quote-server stand-in on a free port with Constant.ip pointed
 * at it, AsyncTasks run as they are started, and ways to read what a screen shows.
 */
public abstract class ScreenTestSupport {
	protected QuoteServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new QuoteServer(0, new File("stubs/data"));
		Constant.ip = "127.0.0.1:" + server.getPort();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private final List<Runnable> held = new ArrayList<Runnable>();

	/** Runs the AsyncTasks held so far, then what they post to the main looper. */
	private void runHeld() {
		while (!held.isEmpty()) {
			held.remove(0).run();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens a tabbed screen at 种植牙 (pxh 101) with its loads held, opens the second tab before
	 * the first tab's grid has loaded, then lets both loads finish: the sizes of the two grids.
	 */
	protected String tabGridsWhenTheSecondTabOpensEarly(Class<? extends Activity> screen) {
		syncAll();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		Intent intent = new Intent(app, screen).putExtra("pxh", "101").putExtra("flmc", "种植牙");
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		runHeld();
		TabHost tabs = (TabHost) activity.findViewById(R.id.tabhost);
		GridView first = (GridView) tabs.getCurrentView().findViewById(R.id.bjd_wall);
		tabs.setCurrentTab(1);
		runHeld();
		return first.getCount() + " " + ((GridView) tabs.getCurrentView().findViewById(R.id.bjd_wall)).getCount();
	}

	protected SharedPreferences prefs() {
		return app.getSharedPreferences("hyy_pref", 0);
	}

	/** hyy_pref as the login of user 1001 (clinic 1, branch 11) leaves it. */
	protected void signIn() {
		prefs().edit().putString("bh", "1001").putString("xm", "张医生").putString("zsxh", "1")
				.putString("zsmc", "阳光口腔诊所").putString("fdxh", "11").putString("fdmc", "总店").commit();
	}

	/** Runs a sync screen and its download button, as the user does, until it reports. */
	protected static Activity syncPictures(Class<? extends Activity> screen, String report) {
		Activity activity = Robolectric.setupActivity(screen);
		activity.findViewById(R.id.btn_download).performClick();
		idleUntil(() -> report.equals(dialogMessage()));
		return activity;
	}

	/** Both picture syncs, which fill the three databases and the picture folder. */
	protected void syncAll() {
		signIn();
		syncPictures(SettingBjTpActivity.class, "价目表图片同步完成！");
		syncPictures(SettingCaseTpActivity.class, "价目表图片同步完成！");
	}

	/** Taps the grid entry named mc (getMc) in the grids under root. */
	protected static void tap(View root, String mc) {
		if (root instanceof AdapterView) {
			AdapterView<?> grid = (AdapterView<?>) root;
			for (int i = 0; i < grid.getCount(); i++) {
				if (mc.equals(nameOf(grid.getItemAtPosition(i)))) {
					grid.performItemClick(null, i, i);
					shadowOf(Looper.getMainLooper()).idle();
					return;
				}
			}
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				tap(((ViewGroup) root).getChildAt(i), mc);
			}
		}
	}

	private static String nameOf(Object item) {
		try {
			return (String) item.getClass().getMethod("getMc").invoke(item);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until done holds, while other threads work. */
	protected static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The message of the dialog shown last, or null. */
	protected static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The screen the activity started last. */
	protected static String nextScreen(Activity activity) {
		return nextStarted(activity).getComponent().getClassName();
	}
}
