/*
 * Walks the app's screens the way a launcher start would. It builds LoadingActivity from a
 * launcher intent and lets the main looper run for the splash delay. It then keeps building
 * whichever activity the last screen started, until a screen starts none. For each screen it
 * prints the title, every visible non-empty text or hint, any dialog message and the latest toast.
 */
package com.ry.hyyapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ry.hyyapp.activity.LoadingActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as the launcher does, from LoadingActivity, with the quote-server stand-in
 * running, and prints each screen that opens as a user sees it. Not part of the test suite: the
 * README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp extends ScreenTestSupport {

	@Test
	public void launch() {
		System.out.println("quote server stand-in on " + com.ry.hyyapp.util.Constant.ip);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app, LoadingActivity.class);
		Activity screen = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
		show(screen);
		// Runs anything queued on the main looper within the splash delay, so that a delayed start
		// of the next screen has happened before nextStarted looks for it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadingActivity.SPLASH_DELAY_MILLIS));
		Intent next = nextStarted(screen);
		// The walk ends at the first screen that starts no other.
		while (next != null) {
			screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
			show(screen);
			next = nextStarted(screen);
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// Resolves the activity class from the intent's component name; an unknown name fails
			// the run with AssertionError.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + " opens: \"" + screen.getTitle() + "\"");
		printTexts(screen.getWindow().getDecorView());
		if (dialogMessage() != null) {
			System.out.println("   dialog: " + dialogMessage());
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void printTexts(View view) {
		// A hidden view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextView subclasses such as EditText and Button are printed as single views and not
		// descended into.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Text wins over hint. An empty field with hint "name" prints "[name]", and a field
			// with neither prints nothing.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() != null ? "[" + text.getHint() + "]" : "";
			if (!shown.isEmpty()) {
				System.out.println("   " + view.getClass().getSimpleName() + ": " + shown);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
