/*
 * Shows a clinic's case catalogue as pages of three-column grids in a ViewPager, with a row of
 * dots marking the current page. onCreate titles the action bar with the saved clinic name and
 * starts MyMenuGridShowTask with the saved "zsxh" and "fdxh", the "pxh" extra and "ALXL". When the
 * Bjdml list arrives, it is split into pages sized to fit the screen height, each page getting its
 * own GridView and adapter. Tapping an item opens ImgCaseShowActivity, while Back and the itemfh
 * menu entry return to SubMenuNoTabActivity carrying pxh.
 */
package com.ry.hyyapp.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ry.hyyapp.adapter.MyViewPagerAdapter;
import com.ry.hyyapp.adapter.SubMenuMlGridViewAdapter;
import com.ry.hyyapp.entity.Bjdml;
import com.ry.hyyapp.httpclient.PadDataService;
import com.ry.hyyapp.util.ImageTools;

import java.util.ArrayList;
import java.util.List;

public class SubMenuCaseNoTabActivity extends Activity {
	private List<GridView> mLists;
	private ViewPager mViewPager;
	private ViewGroup imageCircleView = null;
	private ImageView[] imageCircleViews = null;
	private Button btn_more;
	/**
	 * Page index field; the page-change listener tracks the selected page through the dots
	 * instead.
	 */
	private int currentIndex; // 当前页卡编号
	private ProgressDialog mProgressDialog;
	ActionBar actionBar;
	Button mPreSelectedBt;
	LinearLayout mNumLayout;
	String pxh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_submemu_case);

		SharedPreferences prefs = this.getSharedPreferences("hyy_pref", MODE_PRIVATE); 
		String zsmc = prefs.getString("zsmc", "示例诊所");

		actionBar = this.getActionBar();
		actionBar.show();
		// Falls back to a built-in clinic name when none is saved.
		actionBar.setTitle((zsmc+"门诊报价单案例展示"));

		String zsxh = prefs.getString("zsxh", "");
		String fdxh = prefs.getString("fdxh", "");
		
		// Requires the launching intent to carry extras.
		pxh=this.getIntent().getExtras().getString("pxh");
		mViewPager = (ViewPager) findViewById(R.id.myviewpager);
	
		new MyMenuGridShowTask().execute(zsxh,fdxh,pxh,"ALXL");
		
	}

	/**
	 * Shows a simple alert whose single button only closes it.
	 */
	public void showDialog1(String messgae) {
		new AlertDialog.Builder(SubMenuCaseNoTabActivity.this)
				.setTitle("提示")
				.setMessage(messgae)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {

							}
						}).show();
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
			// Passes this activity's own extras, with pxh updated, back to SubMenuNoTabActivity,
			// then finishes so this screen leaves the stack.
			Bundle bundle = this.getIntent().getExtras();
			bundle.putString("pxh", pxh);
			intent.putExtras(bundle);
			intent.setClass(SubMenuCaseNoTabActivity.this,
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
	 * Fetches the menu entries off the main thread and builds the paged grid on the main thread.
	 */
	class MyMenuGridShowTask extends AsyncTask<String, Void, List<Bjdml>> {

		@Override
		protected void onPreExecute() {

		}

		/**
		 * 子线程运行 执行耗时的操作,并将结果返回
		 */
		@Override
		protected List<Bjdml> doInBackground(String... params) {
			List<Bjdml> lists = null;

			// No catch here, so an exception from the service propagates out of doInBackground.
			PadDataService ws = new PadDataService(SubMenuCaseNoTabActivity.this);
			lists = ws.getBjdmlListByPxhSslb(params[0], params[1],
					params[2], params[3]);

			return lists;

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(final List<Bjdml> list) {

			// An empty or null result leaves the pager without an adapter and shows nothing.
			if (list != null && list.size() > 0) {

				int gridWidth = SubMenuCaseNoTabActivity.this.getWindow().getWindowManager()
						.getDefaultDisplay().getWidth();
				// Usable height is the display height minus 150 px for the bars above the grid.
				int gridHight = SubMenuCaseNoTabActivity.this.getWindow().getWindowManager()
						.getDefaultDisplay().getHeight()
						- 150;

				int gridviewhight = ImageTools.DipToPixels(SubMenuCaseNoTabActivity.this,100);
				// Rows per page times three columns. gridHight / gridviewhight is integer
				// division, so Math.floor gets a whole number already; e.g. 1050 px usable with
				// 150 px rows gives 7 rows, 21 items.
				int page_size = (int) Math.floor(gridHight / gridviewhight) * 3;
				// 分页总数
				int PageCount = (int) Math.ceil((float) (list.size())
						/ page_size);
				mLists = new ArrayList<GridView>();
				for (int i = 0; i < PageCount; i++) {
					GridView gv = new GridView(SubMenuCaseNoTabActivity.this);
					// Each adapter gets the whole list plus its page index and page size to pick
					// its own slice.
					gv.setAdapter(new SubMenuMlGridViewAdapter(list,i,page_size,SubMenuCaseNoTabActivity.this));
					gv.setGravity(Gravity.TOP);
					gv.setClickable(true);
					gv.setFocusable(true);
					gv.setNumColumns(3);
					gv.setHorizontalSpacing(20);
					gv.setVerticalSpacing(20);
					gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

							Bjdml zb = (Bjdml) parent.getItemAtPosition(position);
							Intent intent = new Intent();
							Bundle bundle = SubMenuCaseNoTabActivity.this.getIntent().getExtras();
							// position is relative to this page's grid, and the entry's own getXh
							// is sent as "xqmlxh".
							bundle.putInt("xh", position);
							bundle.putString("xqmlxh", zb.getXh());
							intent.putExtras(bundle);
							intent.setClass(SubMenuCaseNoTabActivity.this, ImgCaseShowActivity.class);
							SubMenuCaseNoTabActivity.this.startActivity(intent);
							
						}
					});
					mLists.add(gv);
				}
				int iCount1 = mLists.size();
				// Sized for every page, but filled and shown only when there are at least two
				// pages.
				imageCircleViews = new ImageView[iCount1];
				if (iCount1 > 1) {
					imageCircleView = (ViewGroup) findViewById(R.id.ldot);
					for (int i = 0; i < iCount1; i++) {
						ImageView imageView = new ImageView(SubMenuCaseNoTabActivity.this);
						ViewGroup.LayoutParams ly = new ViewGroup.LayoutParams(20, 20);
						imageView.setLayoutParams(ly);
						// Horizontal padding spaces the 20x20 dots within the ldot container.
						imageView.setPadding(20, 0, 20, 0);
						imageCircleViews[i] = imageView;
						// The first page starts selected, so its dot starts highlighted.
						if (i == 0) {
							// 默认选中第一张图片
							imageCircleViews[i]
									.setBackgroundResource(R.drawable.dot_orange);
						} else {
							imageCircleViews[i]
									.setBackgroundResource(R.drawable.dot_none);
						}

						imageCircleView.addView(imageCircleViews[i]);
					}
				}

				// Content view
				MyViewPagerAdapter mvpa = new MyViewPagerAdapter(SubMenuCaseNoTabActivity.this,
						mLists);

				mViewPager.setAdapter(mvpa);

				mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int arg0) {
						// Highlights the dot of the newly selected page and resets every other
						// dot.
						for (int i = 0; i < imageCircleViews.length; i++) {
							// 当前页的点设为橙色
							imageCircleViews[arg0]
									.setBackgroundResource(R.drawable.dot_orange);
							if (arg0 != i) {
								// 其它的设为灰色
								imageCircleViews[i]
										.setBackgroundResource(R.drawable.dot_none);
							}
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

			}			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles Back just like the itemfh menu entry and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			

			Intent intent = new Intent();
			
			Bundle bundle = this.getIntent().getExtras();
			bundle.putString("pxh", pxh);
			intent.putExtras(bundle);
			intent.setClass(SubMenuCaseNoTabActivity.this,
					SubMenuNoTabActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
