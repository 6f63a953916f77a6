/*
 * Shows a clinic's case catalogue as a swipeable row of tabs, each tab holding a grid of items,
 * and opens a case viewer when an item is tapped. initView reads the "pxh" extra and the saved
 * "zsxh" and "fdxh" preferences, then MySubMenuTabShowTask loads the Bjdml list and adds one tab
 * per entry, tagged with its getXh value. The TabHost calls createTabContent for each tab, which
 * inflates a grid and starts MySubMenuGridShowTask to fill it with that tab's Bjdxq items.
 * Horizontal flings switch tabs and scroll the tab strip, and Back or the itemfh menu entry return
 * to SubMenuNoTabActivity with pxh.
 */
package com.ry.hyyapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.ry.hyyapp.adapter.SubCaseGridViewAdapter;
import com.ry.hyyapp.entity.Bjdml;
import com.ry.hyyapp.entity.Bjdxq;
import com.ry.hyyapp.httpclient.PadDataService;
import com.ry.hyyapp.util.Constant;
import com.ry.hyyapp.util.ImageTools;

import java.util.List;

public class SubMenuCaseActivity extends Activity implements
		TabHost.TabContentFactory,GestureDetector.OnGestureListener {

	/**
	 * Static so that the static switchTab can reach the host.
	 */
	static TabHost tbProductHost;
	private HorizontalScrollView hScroller;
	/**
	 * Screen width in dip, set only once the tab list has loaded; hScrollManagment compares it
	 * against 179 per tab.
	 */
	private int screenWidth;
	private GestureDetector detector;
	private String pxh;
	/**
	 * Holds the grid from the most recent createTabContent call; each grid task keeps the one it
	 * was started for and fills that when it finishes.
	 */
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_subcase);
		// Receives every activity touch through onTouchEvent; of its callbacks, only onFling acts.
		detector = new GestureDetector(this);
		initView();
		
	}

	public void initView() {
		// The launching intent must carry extras, since getString is called on them directly.
		pxh=this.getIntent().getExtras().getString("pxh");
		
		SharedPreferences prefs = this.getSharedPreferences("hyy_pref", MODE_PRIVATE); 
		String zsxh = prefs.getString("zsxh", "");
		String fdxh = prefs.getString("fdxh", "");
		
		Log.v("SubMenuActivity -->pxh",pxh);
		tbProductHost = (TabHost) findViewById(R.id.tabhost);

		// setup() must run before the tab task's onPostExecute calls addTab.
		tbProductHost.setup();
		// Arguments are passed in the order getBjdmlListByPxhSslb takes them: zsxh, fdxh, pxh,
		// then the fixed "ALXL".
		new MySubMenuTabShowTask().execute(zsxh,fdxh,pxh,"ALXL");

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.actionbar_menu2, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.itemfh:
			Intent intent = new Intent();
			
			// Reuses this activity's own extras so everything it was started with, plus pxh, goes
			// back to SubMenuNoTabActivity; finish() removes this screen from the back stack.
			Bundle bundle = this.getIntent().getExtras();
			bundle.putString("pxh", pxh);
			intent.putExtras(bundle);
			
			intent.setClass(SubMenuCaseActivity.this,
					SubMenuNoTabActivity.class);
			startActivity(intent);
			finish();
			break;
			
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Restyles every tab indicator: 16sp white text on appblue for the current tab and on gray for
	 * the rest. Each indicator must contain a tv_tabs_tabHost TextView.
	 */
	private void updateTab(TabHost tabHost) {

		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(R.id.tv_tabs_tabHost);

			tv.setTextSize(16);
			if (tabHost.getCurrentTab() == i) {
				view.setBackgroundColor(getResources().getColor(R.color.appblue));
				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.white));
			} else {
				view.setBackgroundColor(getResources().getColor(R.color.gray));
				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.white));
			}
		}

	}

	class OnTabChangedListener implements TabHost.OnTabChangeListener {

		@Override
		public void onTabChanged(String tabId) {

			tbProductHost.setCurrentTabByTag(tabId);
			System.out.println("tabid " + tabId);
			System.out.println("curreny after: "
					+ tbProductHost.getCurrentTabTag());
			// Recolors the indicators after each change, including changes made by switchTab.
			updateTab(tbProductHost);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
		
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	
	}

	/**
	 * Goes to the previous tab unless already at tab 0; the strip is scrolled either way.
	 */
	public void flingLeft() {
		int currentTab = tbProductHost.getCurrentTab();
		if (currentTab != 0) {
			currentTab--;
			switchTab(currentTab);
		}
		hScrollManagment(true, currentTab);		
	}

	public void flingRight() {
		int currentTab = tbProductHost.getCurrentTab();
		// Moves forward unless already on the last tab.
		if (currentTab != tbProductHost.getTabWidget().getChildCount() - 1) {
			currentTab++;
			switchTab(currentTab);

		}
		hScrollManagment(false, currentTab);
	
	}

	private void hScrollManagment(boolean isToLeft, int currentTab) {
		// Counts tab indicators, not list entries, so it reflects the tabs actually added.
		int count = tbProductHost.getTabWidget().getChildCount();
		System.out.println("000111:hScrollManagment count=" + count);
		// Each tab indicator is taken as 179 wide; center the current tab when the tabs overflow the screen
		if(count*179 > screenWidth)
		{
			// The middle of the current tab at the middle of the screen; e.g. tab 5 on an 800-dip
			// screen gives 5.5*179-400 = 584.
			int nextPosX = (int) ((currentTab + 0.5) * 179) - (screenWidth / 2);
			hScroller.smoothScrollTo(nextPosX, 0);
		}

	}

	/**
	 * Starts a thread that only posts setCurrentTab onto the TabHost's UI queue, so the tab
	 * changes later on the main thread and fires OnTabChangedListener.
	 */
	private static void switchTab(int toTab) {
		final int toTab2 = toTab;
		new Thread(new Runnable() {
			@Override
			public void run() {
				tbProductHost.post(new Runnable() {
					@Override
					public void run() {
						tbProductHost.setCurrentTab(toTab2);
					}
				});
			}
		}).start();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			// dx = start x minus end x. Below -120 the finger moved right by more than 120 px and
			// the previous tab is shown; above 120 the next one is. Any exception ends in false.
			if ((e1.getX() - e2.getX()) < -120) {
				flingLeft();
				return true;
			} else if ((e1.getX() - e2.getX()) > 120) {
				flingRight();
				return true;
			}

		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Loads the tab list off the main thread; any failure yields null, which onPostExecute handles
	 * like an empty list.
	 */
	class MySubMenuTabShowTask extends AsyncTask<String, Void, List<Bjdml>> {

		@Override
		protected void onPreExecute() {

		}

		/**
		 * 子线程运行 执行耗时的操作,并将结果返回
		 */
		@Override
		protected List<Bjdml> doInBackground(String... params) {
			List<Bjdml> lists = null;
			try {
				PadDataService ws = new PadDataService(SubMenuCaseActivity.this);
				lists = ws.getBjdmlListByPxhSslb(params[0], params[1],
						params[2], params[3]);

			} catch (Exception e) {

			}
			return lists;

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(final List<Bjdml> list) {

			if (list != null && list.size() > 0) {
				WindowManager wm = SubMenuCaseActivity.this.getWindowManager();
				DisplayMetrics outMetrics = new DisplayMetrics();
				// 获取屏幕分辨率宽度
				wm.getDefaultDisplay().getMetrics(outMetrics);
				// Stored in dip so it can be compared with the 179-per-tab width in
				// hScrollManagment.
				SubMenuCaseActivity.this.screenWidth = (int) ImageTools
						.PixelsToDip(SubMenuCaseActivity.this,
								outMetrics.widthPixels);
				int index = 0;
				for (Bjdml ml : list) {
					View view = LayoutInflater.from(SubMenuCaseActivity.this)
							.inflate(R.layout.tab_button, null);
					ImageView imgView = (ImageView) view
							.findViewById(R.id.tab_button_img);
					TextView tView = (TextView) view
							.findViewById(R.id.tv_tabs_tabHost);
					tView.setText(ml.getMc());				
					// index % 9 cycles through the first nine icons, so the tenth tab reuses the
					// first.
					imgView.setImageResource(Constant.imageRes[index % 9]);	
					// The tag is the entry's getXh value. It later reaches createTabContent and
					// then the grid query.
					tbProductHost.addTab(tbProductHost
							.newTabSpec(ml.getXh()).setIndicator(view)
							.setContent(SubMenuCaseActivity.this));
					
					updateTab(tbProductHost);				
					// Replaced on each pass, so the last listener set is the one in effect.
					tbProductHost.setOnTabChangedListener(new OnTabChangedListener());
					index++;
				}
				
				// Looked up only after tabs exist, so it is assigned only when the list is
				// non-empty.
				SubMenuCaseActivity.this.hScroller = (HorizontalScrollView) findViewById(R.id.hScroller_mytabhostactivity);								

			}else{
				// An empty or failed load adds no tabs and only shows a long toast.
				Toast.makeText(SubMenuCaseActivity.this,"诊所价目表需要同步到平板，请在<同步>里同步价目表", Toast.LENGTH_LONG).show();					
			}

		}
	}
	
	/**
	 * Loads one tab's items from getBjdxqListSqlite by the tab tag; any failure gives null.
	 */
	class MySubMenuGridShowTask extends AsyncTask<String, Void, List<Bjdxq>> {

		@Override
		protected void onPreExecute() {

		}

		/**
		 * 子线程运行 执行耗时的操作,并将结果返回
		 */
		@Override
		protected List<Bjdxq> doInBackground(String... params) {
			List<Bjdxq> lists = null;
			try {
				PadDataService ws = new PadDataService(SubMenuCaseActivity.this);
				Log.v("SubMenuCaseActivity", params[0]);
				lists = ws.getBjdxqListSqlite(params[0]);
				Log.v("SubMenuCaseActivity", String.valueOf(lists.size()));
			} catch (Exception e) {
				lists = null;
			}
			return lists;

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		// the grid of the tab this task was started for, not of a tab created later
		private final GridView gridView = SubMenuCaseActivity.this.gridView;

		@Override
		protected void onPostExecute(final List<Bjdxq> list) {

			if (list != null && list.size() > 0) {

				SubCaseGridViewAdapter itemAdapter = new SubCaseGridViewAdapter(SubMenuCaseActivity.this,list);
				gridView.setAdapter(itemAdapter);


				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// position is the item's index within this grid, passed on as "xh" along
						// with the item's getXqmlxh value.
						Bjdxq zb = (Bjdxq) parent.getItemAtPosition(position);
						Intent intent = new Intent();
						Bundle bundle = SubMenuCaseActivity.this.getIntent().getExtras();
						bundle.putInt("xh", position);
						bundle.putString("xqmlxh", zb.getXqmlxh());
						intent.putExtras(bundle);
						intent.setClass(SubMenuCaseActivity.this, ImgCaseShowActivity.class);
						SubMenuCaseActivity.this.startActivity(intent);
						
					}
				});

			}else{
				Toast.makeText(SubMenuCaseActivity.this,"诊所价目表需要同步到平板，请在<设置>里同步价目表", Toast.LENGTH_LONG).show();					
			}

		}
	}
	
	
	@Override
	public View createTabContent(String tag) {
		LayoutInflater inflater = LayoutInflater.from(SubMenuCaseActivity.this);
        View v = inflater.inflate(R.layout.fragment_grid, null);  
        String ssml= tag;
        gridView = (GridView) v.findViewById(R.id.bjd_wall);
		new MySubMenuGridShowTask().execute(ssml);		
        return v;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles Back exactly as the itemfh menu entry does and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			

			Intent intent = new Intent();
			
			Bundle bundle = this.getIntent().getExtras();
			bundle.putString("pxh", pxh);
			intent.putExtras(bundle);
			intent.setClass(SubMenuCaseActivity.this,
					SubMenuNoTabActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
