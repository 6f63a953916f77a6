/*
 * Shows one category of price sheets as a strip of tabs with an image grid under each tab.
 * initView reads the "pxh" and "flmc" extras and starts MySubMenuTabShowTask, which loads the
 * category's sub-groups through PadDataService. When that task finishes, each row becomes a tab
 * tagged with its xh. TabHost then calls createTabContent for a tab, which starts
 * MySubMenuGridShowTask to fill that tab's grid; tapping a grid item opens ImgsShowActivity.
 * Horizontal flings move to the neighbouring tab and scroll the strip. The static tbProductHost is
 * shared by both tasks, the tab listener and the static switchTab.
 */
package com.ry.hyyapp.activity;

import android.app.ActionBar;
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.ry.hyyapp.adapter.SubMenuGridViewAdapter;
import com.ry.hyyapp.entity.Bjd;
import com.ry.hyyapp.entity.Bjdml;
import com.ry.hyyapp.httpclient.PadDataService;
import com.ry.hyyapp.util.Constant;
import com.ry.hyyapp.util.ImageTools;

import java.util.List;

public class SubMenuActivity extends Activity implements TabHost.TabContentFactory, GestureDetector.OnGestureListener {
	
	/**
	 * Category key from the launching intent; it goes to the tab query and is put back into the
	 * extras for SubMenuCaseActivity.
	 */
	private String pxh;
	
	/**
	 *定义ActionBar的变量
	 */
	ActionBar actionBar;
	
	/**
	 *底部标签的SCROLLVIEW
	 */
	private HorizontalScrollView hScroller;
	
	/**
	 * Static so the static switchTab can reach it; initView assigns it before either task runs.
	 */
	static TabHost tbProductHost;
	
	/**
	 *加入手势识别
	 */
	private GestureDetector detector;
	
	/**
	 *屏幕宽度（dip）
	 */
	private int screenWidth;
	
	/**
	 *显示图片的GridView
	 */
	private GridView gridView;
	
	/**
	 *跳转到SubMenuCaseActivity的按钮
	 */
	private Button btn_more;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			//设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			//设置视图
		setContentView(R.layout.activity_submemu);
			//加入手势识别
		detector = new GestureDetector(this);
		
			//初始化界面上的控件
		initView();
	}

		/**
		 * 定位并初始化View
		 */
	public void initView()
	{
		// The launching intent must carry extras, or the next line throws NullPointerException.
		Bundle bundle = this.getIntent().getExtras();
		pxh = bundle.getString("pxh");
		String BjdFlmc = bundle.getString("flmc");
		
		actionBar = getActionBar();
		actionBar.show();
			//取得和初始化SharedPreferences参数
		SharedPreferences sharedPreferences = getSharedPreferences("hyy_pref",MODE_PRIVATE);
		String zsxh = sharedPreferences.getString("zsxh", "");
		String fdxh = sharedPreferences.getString("fdxh", "");
		String zsmc = sharedPreferences.getString("zsmc", "示例公司");
		actionBar.setTitle(zsmc+"多媒体报价系统"+"("+BjdFlmc+")");
		Log.v("SubMenuActivity -->pxh", pxh);
			//定义底部标签
		 tbProductHost=(TabHost)findViewById(R.id.tabhost);
			//初始化标签并运行
		 tbProductHost.setup();
			//异步调用方法获取标签
		 MySubMenuTabShowTask subMenuTabShowTask = new MySubMenuTabShowTask();
		 // doInBackground passes these four values by position to getBjdmlListByPxhSslb, so they
		 // must stay in this order.
		 subMenuTabShowTask.execute(zsxh,fdxh,pxh,"BJDXL");
		 
		 btn_more = (Button) findViewById(R.id.btn_more);	
		 btn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent();
				// Reuses the incoming extras, so SubMenuCaseActivity also receives flmc and any
				// other extras along with pxh.
				Bundle bundle = getIntent().getExtras();
				bundle.putString("pxh", pxh);
				intent.putExtras(bundle);
				intent.setClass(SubMenuActivity.this, SubMenuCaseActivity.class);					
				startActivity(intent);
				// Finished so this screen does not stay on the back stack.
				SubMenuActivity.this.finish();
										
			}
		});
	}
	
		/**
		 * 显示菜单
		 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
			//加载主Menu
		getMenuInflater().inflate(R.menu.actionbar_menu2, menu);
		return true;
	}
		
		/**
		 * 选中相应的菜单选项并跳转到要去的页面
		 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
			//选择的设置菜单的ID
		Intent intent = new Intent();
		
		switch(item.getItemId())
		{
		// The itemfh item returns to MainActivity and closes this screen; every item still reaches
		// the super call.
		case R.id.itemfh:
			intent.setClass(SubMenuActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
			}
			return super.onOptionsItemSelected(item);
	}

	/**
	 * Recolours all tab indicators, orangered for the current tab and gray for the rest. It is
	 * called after each tab is added and after each tab change, so the highlight follows the
	 * selection. Each indicator must contain tv_tabs_tabHost, as the tab_button layout does.
	 */
	private void updateTab(final TabHost tabHost) {
		for(int i=0;i<tabHost.getTabWidget().getChildCount();i++){
			View view = tabHost.getTabWidget().getChildAt(i);
			TextView tv=(TextView)tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tv_tabs_tabHost);
			tv.setTextSize(16);
			if(tabHost.getCurrentTab()==i){
				view.setBackgroundColor(getResources().getColor(R.color.orangered));
				tv.setTextColor(this.getResources().getColorStateList(android.R.color.white));
			}else{
				view.setBackgroundColor(getResources().getColor(R.color.gray));
				tv.setTextColor(this.getResources().getColorStateList(android.R.color.white));
			}
		}
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		// Touches on the activity go to the detector; of its callbacks, only onFling acts.
		return detector.onTouchEvent(event);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Compares raw x positions. A fling from x=500 to x=300 gives 200, which exceeds 120, so
		// flingRight moves to the next tab. From 300 to 500 gives -200, so flingLeft moves back.
		// Any exception is swallowed and the fling is reported unhandled.
		final int FLING_MIN_DISTANCE = 120;
		try {
			if (e1.getX() - e2.getX() < -FLING_MIN_DISTANCE) {
					//上一标签 <<
				flingLeft();
				return true;
			} else if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE) {
						//下一标签 >>
				flingRight();
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	 /**
	  * 上一标签
	  */
	public void flingLeft() {
		int currentTabNum = tbProductHost.getCurrentTab();
		// At the first tab no switch happens, but the strip is still scrolled to that tab.
		if (currentTabNum != 0) {
			currentTabNum--;
			switchTab(currentTabNum);
		}
		hScrollManagment(true, currentTabNum);//左向滑动
	}

	/***
	 * 下一标签
	 */
	public void flingRight() {
		int currentTabNum = tbProductHost.getCurrentTab();
		// The last index is the child count minus one; a fling past it switches nothing.
		if (currentTabNum != tbProductHost.getTabWidget().getChildCount() - 1) {
			currentTabNum++;
			switchTab(currentTabNum);
		}
		hScrollManagment(false, currentTabNum);//向右滑动
	}
	
	/**
	  * 滚动底部标签栏，使目标TAB居中
	  * 
	  * @param toLeft
	  * @param switchNumToGo
	  */
	private void hScrollManagment(boolean toLeft, int switchNumToGo) {
		
		int count = tbProductHost.getTabWidget().getChildCount();
		System.out.println("000111:hScrollManagment count=" + count);
		// Scrolls only when count times 179 is wider than the screen. With no tabs the count is 0,
		// so the condition is false and the null hScroller is never touched.
		if (screenWidth  < 179 * count
				) {
			// Example: switchNumToGo 8 and screenWidth 1280 give (int)(179*8.5)=1521, minus 640,
			// so the scroll target is 881.
			int targetSrcollX = (int) (179 * (switchNumToGo + 0.5)) - screenWidth / 2;
			hScroller.smoothScrollTo(targetSrcollX, 0);
		}
	}
	/**
	 * The change is posted to the tab host's UI queue, so getCurrentTab right after this call may
	 * still return the old tab. The callers therefore scroll using their own index.
	 */
	private static void switchTab(final int toTab) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				tbProductHost.post(new Runnable() {
					@Override
					public void run() {
						tbProductHost.setCurrentTab(toTab);
					}
				});
			}
		}).start();
	}

	/**
	 * 创建内容图片
	 */
	@Override
	public View createTabContent(String arg0) {
		// TabHost calls this once for each tab as it is first shown, passing the tag. Each call
		// starts its own task, which fills the grid made here.
		View dragGridView = LayoutInflater.from(SubMenuActivity.this).inflate(
				R.layout.fragment_grid, null);
		gridView = (GridView)dragGridView.findViewById(R.id.bjd_wall);
		// The task is built right after gridView is set, and it captures the field at that moment.
		// Building it earlier would bind it to the grid of a previously created tab.
		MySubMenuGridShowTask  gridShowTask = new MySubMenuGridShowTask();
		gridShowTask.execute(arg0);
		return dragGridView;
	}

	class MySubMenuGridShowTask extends AsyncTask<String, Void, List<Bjd>>{

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected List<Bjd> doInBackground(String... arg0) {
			List<Bjd> list_Data = null;
			try {
				PadDataService padDataService = new PadDataService(
						SubMenuActivity.this);
				Log.v("MySubMenuGridShowTask", arg0[0]);
				// arg0[0] is the tab tag, which is the xh of the sub-group row.
				list_Data = padDataService.getBjdListSqlite(arg0[0]);
				Log.v("MySubMenuGridShowTask", String.valueOf(list_Data.size()));
			} catch (Exception e) {
				// Any failure yields null, which onPostExecute handles the same way as an empty
				// list.
				list_Data = null;
			}
			return list_Data;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		// the grid of the tab this task was started for, not of a tab created later
		private final GridView gridView = SubMenuActivity.this.gridView;

		@Override
		protected void onPostExecute(List<Bjd> result) {
			// A null or empty result leaves the grid empty and shows the "no images" toast.
			if (result != null && result.size()>0) {
				SubMenuGridViewAdapter gridViewAdapter = new SubMenuGridViewAdapter(
						SubMenuActivity.this, result);
				gridView.setAdapter(gridViewAdapter);
				
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
							Bjd zb = (Bjd)parent.getItemAtPosition(position);
							Intent intent=new Intent(); 
				            // Writes into the activity's own extras bundle, so each tap overwrites
				            // the xh and ssml left by the previous tap.
				            Bundle bundle=SubMenuActivity.this.getIntent().getExtras();
				            // The tapped sheet's xh, which the viewer opens at, and ssml, its group.
				            bundle.putString("xh", zb.getXh()); 
							bundle.putString("ssml",zb.getSsml());
				            intent.putExtras(bundle);
				            intent.setClass(SubMenuActivity.this,ImgsShowActivity.class);
				            startActivity(intent);
				     
			            }	
					}	
				);
			} else {
				Toast.makeText(SubMenuActivity.this, "该内容暂无图片",
						Toast.LENGTH_LONG).show();
			}
			
		}
		
		
	}
	class MySubMenuTabShowTask extends AsyncTask<String, Void, List<Bjdml>> {

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected List<Bjdml> doInBackground(String... arg0) {
			// Stays null if the query throws; onPostExecute then shows the message asking the user
			// to sync the price list.
			List<Bjdml> list = null;
			try {
				PadDataService padDataService = new PadDataService(
						SubMenuActivity.this);
				list = padDataService.getBjdmlListByPxhSslb(arg0[0],
						arg0[1], arg0[2], arg0[3]);
			} catch (Exception e) {
				
			}
			return list;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(List<Bjdml> result) {
			if (result != null && result.size()>0) {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// screenWidth is set in dip only here, once tabs exist; before that
				// hScrollManagment sees 0.
				screenWidth=(int) ImageTools.PixelsToDip(SubMenuActivity.this,dm.widthPixels);
				int index = 0;
				for (Bjdml ml : result) {
					View tabBar = LayoutInflater.from(
							SubMenuActivity.this).inflate(
							R.layout.tab_button, null);
					ImageView tabImg = (ImageView) tabBar.findViewById(R.id.tab_button_img);
					TextView tagTxt = (TextView) tabBar.findViewById(R.id.tv_tabs_tabHost);
					tagTxt.setText(ml.getMc());
					// Icons repeat every nine tabs: index 10 uses entry 1.
					tabImg.setImageResource(Constant.imageRes[index%9]);
					// The xh tag is the string TabHost passes to createTabContent, and from there
					// to the grid task. Passing this activity makes it the content factory.
					tbProductHost.addTab(
							tbProductHost
									.newTabSpec(ml.getXh())
									.setIndicator(tabBar)
									.setContent(
											SubMenuActivity.this));
					// Runs for each tab added, so all the indicators added so far are recoloured.
					updateTab(tbProductHost);
					// Replaced on every pass with an equivalent listener; only the last one
					// remains.
					tbProductHost.setOnTabChangedListener(new OnTabChangedListener());
					index = index + 1;
				}
				// Looked up only after the tabs are added; hScrollManagment depends on it from
				// then on.
				hScroller=(HorizontalScrollView)findViewById(R.id.hScroller_mytabhostactivity);
 				
			} else {
				Toast.makeText(SubMenuActivity.this,"诊所价目表需要同步到平板，请在<同步>里同步价目表",Toast.LENGTH_LONG).show();
				
			}

		}

	}
	
	class OnTabChangedListener implements TabHost.OnTabChangeListener{

		@Override
		public void onTabChanged(String tabId) {
			tbProductHost.setCurrentTabByTag(tabId);
            System.out.println("tabid " + tabId);
            System.out.println("curreny after: " + tbProductHost.getCurrentTabTag());
            // Recolours the indicators so the highlight matches the tab that was selected.
            updateTab(tbProductHost);
		}
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to MainActivity instead of the previous screen, and the event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent=new Intent();
				intent.setClass(SubMenuActivity.this,MainActivity.class);
				startActivity(intent);
        		finish();
        		return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	
}
