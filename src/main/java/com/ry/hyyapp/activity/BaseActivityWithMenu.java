package com.ry.hyyapp.activity;

import android.app.Activity;

/**
 * Base of the screens that bring their own action bar menu.
 */
public class BaseActivityWithMenu extends Activity {
}
