/*
 * Shows one category's quote items as a paged grid. onCreate reads the category key pxh and a
 * title from the launching intent's extras, then starts MyMenuGridShowTask, which loads the
 * matching Bjd records from the local database off the main thread. onPostExecute splits the
 * records into four-column pages, builds one GridView per page inside a ViewPager, and adds a row
 * of dot indicators that onPageSelected recolors. Tapping an item opens the image viewer when the
 * item has images. The more button, the action bar back item and the back key each start another
 * activity and finish this one.
 */
package com.ry.hyyapp.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.Toast;

import com.ry.hyyapp.adapter.MyViewPagerAdapter;
import com.ry.hyyapp.adapter.SubMenu2GridViewAdapter;
import com.ry.hyyapp.entity.Bjd;
import com.ry.hyyapp.httpclient.PadDataService;
import com.ry.hyyapp.util.ImageTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级菜单无标签页显示
 */
public class SubMenuNoTabActivity extends Activity{
	
	private ProgressDialog mProgressDialog;
	private ViewPager mViewPager; 
	/**
	 * One GridView per page, created in onPostExecute; it stays null until the load task finishes
	 * with a non-empty list.
	 */
	private List<GridView> mLists; 
	Button mPreSelectedBt;
	private ViewGroup imageCircleView = null;
	/**
	 * Sized to the number of pages, but its entries are filled only when there is more than one
	 * page.
	 */
	private ImageView[] imageCircleViews = null; //翻页指示索引
	ActionBar actionBar;
	LinearLayout mNumLayout;
	/**
	 * Category key from the intent extras; it is the query argument for the load task and is
	 * passed on by the more button.
	 */
	String pxh;
	private Button btn_more;
	private int currentIndex;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_submemu2);
        actionBar = getActionBar();
        actionBar.show();
        SharedPreferences sp = getSharedPreferences("hyy_pref",
				Context.MODE_PRIVATE);
		// Falls back to a fixed default name when the preferences hold no stored name.
		String zsmc = sp.getString("zsmc", "示例口腔");
        Bundle bundle = this.getIntent().getExtras();
		// getExtras() is read without a null check, so the launching intent must carry extras
		// containing pxh and flmc.
		pxh = bundle.getString("pxh");
		String flmc = bundle.getString("flmc");
		//获取当前界面名称
		actionBar.setTitle(zsmc+"多媒体报价系统"+"("+flmc+")");
        mViewPager = (ViewPager) findViewById(R.id.myviewpager);
        // Loading runs asynchronously, and the grid pages appear only when onPostExecute runs back
        // on the main thread.
        new MyMenuGridShowTask().execute(pxh);
      //更多
        btn_more = (Button) findViewById(R.id.btn_more);
		btn_more.setOnClickListener(new View.OnClickListener() {
          	@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = getIntent().getExtras();
				// Forwards the original extras plus pxh so the case screen opens on the same
				// category; finish() then drops this screen from the back stack.
				bundle.putString("pxh", pxh);
				intent.putExtras(bundle);
				intent.setClass(SubMenuNoTabActivity.this,SubMenuCaseNoTabActivity.class);
				startActivity(intent);
				finish();
			}
		});
    }
	/**
	 * Shows msg in a modal dialog whose single button only closes it.
	 */
	public void showDialog1(String msg) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_menu2, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		switch (item.getItemId()) {
		// The back item restarts MainActivity and finishes this screen instead of returning
		// through the back stack; other items fall through to the default handling.
		case R.id.itemfh:
			intent.setClass(SubMenuNoTabActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		// Back is consumed by returning true and replaced by an explicit jump to MainActivity, the
		// same as the action bar back item.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			intent.setClass(SubMenuNoTabActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			bRet = true;
		}
		else
			bRet =super.onKeyDown(keyCode, event);
		return bRet;
	}
	/**
	 * 异步加载显示网格
	 */
	class MyMenuGridShowTask extends AsyncTask<String,Void,List<Bjd>> {

		@Override
		protected void onPreExecute() {
		}
		@Override
		protected List<Bjd> doInBackground(String... params) {
			PadDataService padservice = new PadDataService(SubMenuNoTabActivity.this);
			List<Bjd> mlist = padservice.getBjdListSqlite(params[0]);
			return mlist;
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		@Override
		protected void onPostExecute(List<Bjd> list) {
			// A null or empty result leaves the pager without an adapter and without dots, so the
			// screen stays blank.
			if (list != null && list.size() > 0) {
				// 设置四列
				int numColumns = 4;
				//获取屏幕宽度
				int width = SubMenuNoTabActivity.this.getWindow().getWindowManager()
						.getDefaultDisplay().getWidth();
				//获取屏幕高度
				int height = SubMenuNoTabActivity.this.getWindow().getWindowManager()
						.getDefaultDisplay().getHeight();
				//传进的参数为dip类型
				int gridviewhight = ImageTools.DipToPixels(SubMenuNoTabActivity.this, 100);
				//每页显示多少个图片
				int page_size = (int) Math.floor(height / gridviewhight
						* numColumns);
				//分页数
				int PageCount = (int) Math
						.ceil((float) list.size() / page_size);
				//List 集合中的GridView
				mLists = new ArrayList<GridView>();
				for (int pagei = 0; pagei < PageCount; pagei++) {
					GridView tempgridView = new GridView(SubMenuNoTabActivity.this);			
					// Each adapter receives the full list plus its page index and size, and keeps
					// only that page's slice.
					tempgridView.setAdapter(new SubMenu2GridViewAdapter(list, pagei,
							page_size, SubMenuNoTabActivity.this));
					tempgridView.setGravity(Gravity.TOP);
					// 设置可以点击
					tempgridView.setClickable(true);
					// 设置可以获取焦点
					tempgridView.setFocusable(true);
					tempgridView.setNumColumns(numColumns);
					tempgridView.setHorizontalSpacing(15);
					tempgridView.setVerticalSpacing(15);
					
					//添加事件，向下一级菜单传参
					tempgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	        	@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {	    	        		
	    	        		// Xzbj equal to "1" marks an item that has images. Only then is the
	    	        		// image viewer opened, with the item's xh and ssml added to the
	    	        		// extras; otherwise a short toast is shown.
	    	        		Bjd zb =(Bjd) parent.getItemAtPosition(position);
	    	        		if(zb.getXzbj().equals("1")){
	    	        			Intent intent = new Intent();
	    	            		Bundle bundle = getIntent().getExtras();
	    	            		bundle.putString("xh", zb.getXh());
	    	            		bundle.putString("ssml", zb.getSsml());
	    	            		intent.putExtras(bundle);
	    						intent.setClass(SubMenuNoTabActivity.this, ImgsShowActivity.class);
	    						startActivity(intent);
	    	        		}else{
	    	        			Toast toast = Toast.makeText(getApplicationContext(),
									"暂无图片", Toast.LENGTH_SHORT);
	    	        			toast.show();
	    	        		}

						}
	    			});  						
					mLists.add(tempgridView);
				}
				//翻页指示圆圈总数
				int numcircle = mLists.size();
				imageCircleViews = new ImageView[numcircle];
				// Dots are drawn only for multiple pages; with a single page the array exists but
				// holds no views.
				if(numcircle>1){
				//添加翻页点
				imageCircleView = (ViewGroup) findViewById(R.id.ldot);
				for (int i = 0; i < numcircle; i++) {
					ImageView dotView = new ImageView(SubMenuNoTabActivity.this);
					dotView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
					dotView.setPadding(15, 0, 15, 0);
					imageCircleViews[i] = dotView;
					// The first page starts selected, so its dot is highlighted before any swipe.
					if (i == 0) {
						//开始时第一个圆圈显示为橙色
						imageCircleViews[i]
								.setBackgroundResource(R.drawable.dot_orange);
					} else {
						imageCircleViews[i]
								.setBackgroundResource(R.drawable.dot_none);
					}

					imageCircleView.addView(imageCircleViews[i]);
				}
				}
				MyViewPagerAdapter adapter = new MyViewPagerAdapter(SubMenuNoTabActivity.this, mLists ); 
				mViewPager.setAdapter(adapter); 
				mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					// Gives the selected page's dot the green drawable and resets every other dot.
					// After the first page change, the initial orange highlight on page one is no
					// longer used.
					@Override
					public void onPageSelected(int position) {
						//选中的page改变指定索引的背景
						for(int i=0;i<imageCircleViews.length;i++){
							imageCircleViews[position].setBackgroundResource(R.drawable.dot_green);
							if(position != i){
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
	
}
