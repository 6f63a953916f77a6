/*
 * Sets up a full-screen, keep-screen-on start screen whose title uses the clinic name saved in the
 * "hyy_pref" preferences. It then starts a background task that loads a list of Bjdml items with
 * the stored zsxh and fdxh values. When the task finishes, it splits the list into pages of
 * three-column grids inside a ViewPager, with dot indicators when there is more than one page. A
 * tapped item opens a submenu screen or an image screen, depending on its sslb value and on counts
 * read through PadDataService. The action bar menu offers login and exit.
 */
package com.ry.hyyapp.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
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

import com.ry.hyyapp.adapter.MenuGridViewAdapter;
import com.ry.hyyapp.adapter.MyViewPagerAdapter;
import com.ry.hyyapp.entity.Bjdml;
import com.ry.hyyapp.httpclient.PadDataService;
import com.ry.hyyapp.util.ImageTools;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivityWithMenu {
	private List<GridView> mLists;
	private ViewPager mViewPager;
	/**
	 * Container for the page dots; it is looked up only when there are two or more pages.
	 */
	private ViewGroup imageCircleView =null;  
	/**
	 * One dot per page, indexed by page position; onPageSelected reads it.
	 */
	private ImageView[] imageCircleViews =null;  
	Button mPreSelectedBt; 
	private ProgressDialog mProgressDialog;
	LinearLayout mNumLayout;
	private int currentIndex;
	ActionBar actionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		SharedPreferences user = getSharedPreferences("hyy_pref", MODE_PRIVATE);
		// Both ids default to an empty string when they were never saved; they are passed
		// unchanged to the loader.
		final String zsxh = user.getString("zsxh", "");
		final String fdxh = user.getString("fdxh", ""); 
		// The default name is used only in the action bar title.
		String zsmc=user.getString("zsmc", "示例诊所");
		
		actionBar = getActionBar();
		actionBar.show();
		actionBar.setTitle(zsmc+"多媒体报价系统");
		mViewPager =(ViewPager) findViewById(R.id.myviewpager);
		MyMenuGridShowTask mDataTask=new MyMenuGridShowTask();
		// The three strings reach doInBackground as params[0], params[1] and params[2], in this
		// order.
		mDataTask.execute(zsxh,fdxh,"0");

	}
	public void showDialog1(String msg) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).show();

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actionbar_menu, menu);
		//menu:通过加载menu文件夹下的actionbar_menu.xml来生成的MENU
		return true;    
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent=new Intent();
		switch(item.getItemId())
		{
		case R.id.item1:
		{
			 intent.setClass(MainActivity.this,LoginActivity.class);
			 startActivity(intent);
			 // Finishing here means Back from the login screen does not return to this screen.
			 finish();
			break;
		}
		case R.id.item2:
		{
			
			new AlertDialog.Builder(MainActivity.this).setTitle(R.string.app_name)
			.setMessage("是否要退出系统?")
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Only the positive button closes the activity; the negative button just
					// dismisses the dialog.
					finish();
				}
			}).show();
		     break;
		}		
		}          
     // Runs for every item, including the two handled above.
     return super.onOptionsItemSelected(item);    
   }
	class MyMenuGridShowTask extends AsyncTask<String, Void, List<Bjdml>> {
		@Override
		protected void onPreExecute() {
			// Created before the load starts and dismissed in onPostExecute, so it covers the
			// whole background call.
			mProgressDialog= new ProgressDialog(MainActivity.this);
			mProgressDialog.setTitle("正在加载数据"); 
			mProgressDialog.setMessage("请稍等......"); 
			mProgressDialog.setCanceledOnTouchOutside(false); // 设置点击进度对话框外的区域对话框不消失
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.show(); 
           
		}

		@Override
		protected List<Bjdml> doInBackground(String... params) {
			try {
				PadDataService padService = new PadDataService(MainActivity.this);
				// Any exception becomes null, which onPostExecute treats like an empty list: the
				// dialog closes and no pages are built.
				return padService.getBjdmlListByPxh(params[0], params[1], params[2]);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(List<Bjdml> data) {
			mProgressDialog.dismiss();
			// With no data, the pager keeps no adapter and the screen stays empty.
			if(data!=null&&data.size()>0){
				int screenWidth = getWindow().getWindowManager()
						.getDefaultDisplay().getWidth();
				int screenHeight = getWindow().getWindowManager()
						.getDefaultDisplay().getHeight();
				int gridviewhight=ImageTools.DipToPixels(MainActivity.this, 100);
				// Rows that fit the screen times three columns. The int division already
				// truncates, so the floor has no effect. For example, a screen height of 1280 with
				// a row height of 200 gives 6 rows, so 18 items per page.
				int page_size=((int) (Math.floor(screenHeight / gridviewhight))) *3;
				// The float cast makes the division round up. With 40 items and 18 per page, 40/18
				// = 2.22, so there are 3 pages; int division would give 2 and drop the last 4
				// items.
				int PageCount = (int) (Math.ceil((float) data.size() / page_size));
				mLists = new ArrayList<GridView>();
				for (int m = 0; m < PageCount; m++) {
					GridView gv = new GridView(MainActivity.this);
					//Gridview绑定Adapter
					gv.setAdapter(new MenuGridViewAdapter(data, m,
							page_size, MainActivity.this));
					gv.setGravity(Gravity.TOP);
					gv.setClickable(true);
					gv.setFocusable(true);
					gv.setNumColumns(3);
					gv.setHorizontalSpacing(20);
					gv.setVerticalSpacing(20);
					gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							Bjdml zb= (Bjdml)arg0.getItemAtPosition(arg2);
							PadDataService padService = new PadDataService(MainActivity.this);
							// For "ML" items, the count of "BJDXL" entries under the item's xh
							// picks between two submenu screens. Both receive pxh and flmc, and
							// this activity finishes.
							if(zb.getSslb().equals("ML"))
							{
							int ixl=	padService.getBjdmlCount(zb.getXh(), "BJDXL");
							if(ixl>0)
							{
							Intent intent = new Intent();
							Bundle mbundle = new Bundle();  
				            mbundle.putString("pxh",zb.getXh());
				            mbundle.putString("flmc",zb.getMc());
				            intent.putExtras(mbundle);
				            intent.setClass(MainActivity.this,
				            		SubMenuActivity.class);
							startActivity(intent);
							finish();
							}
							else
							{
								Intent intent = new Intent();
								Bundle mbundle = new Bundle();  
					            mbundle.putString("pxh",zb.getXh());
					            mbundle.putString("flmc",zb.getMc());
					            intent.putExtras(mbundle);
					            intent.setClass(MainActivity.this,
					            		SubMenuNoTabActivity.class);
								startActivity(intent);
								finish();
							}
							}
							else
							{
								
								// For other items, this opens the image viewer at xh 0 only when
								// the item has entries. This activity is not finished, so Back
								// returns here.
								int ibjd=padService.getBjdCount(zb.getXh());
								
								if(ibjd>0)
								{
								Intent intent = new Intent();
								Bundle mbundle = new Bundle();  
					            mbundle.putString("ssml",zb.getXh());
					            mbundle.putInt("xh", 0);
					            intent.putExtras(mbundle);
					            intent.setClass(MainActivity.this,
					            		ImgsShowActivity.class);
								startActivity(intent);
								}
								else
								{
									  Toast.makeText(MainActivity.this, "该内容还没有图片，请在“同步”功能里同步报价单图片", Toast.LENGTH_LONG).show();
								}
								
							}
						}

					});
					mLists.add(gv);
				}
				int pageCount = mLists.size();  
	            //imageCircleViews中保存每一页对应的小圆点ImageView对象  
	            imageCircleViews =new ImageView[pageCount];  
	            // The array is allocated for any page count, but dots are created and added only
	            // for two or more pages.
	            if(pageCount>1){
	            imageCircleView = (ViewGroup) findViewById(R.id.ldot);  
	  
	            for(int i = 0; i< pageCount; i++){  
	                ImageView imageView =new ImageView(MainActivity. this);  
	                // Size and padding are raw pixel values, not dip.
	                imageView.setLayoutParams( new ViewGroup.LayoutParams(20, 20));
	                imageView.setPadding(20, 0, 20, 0);  
	                imageCircleViews[i] = imageView;   
	  
	                if (i == 0) {  
	                    // The first page starts selected, matching the pager's initial position.
	                    imageCircleViews[i].setBackgroundResource(R.drawable.dot_orange);  
	                }else{  
	                    imageCircleViews[i].setBackgroundResource(R.drawable.dot_none);  
	                }          
	                imageCircleView.addView(imageCircleViews[i]);  
	            }  
	            }
	            
				MyViewPagerAdapter adapter = new MyViewPagerAdapter(MainActivity.this, mLists);
				mViewPager.setAdapter(adapter);
				mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Marks the selected page's dot orange and resets every other dot.
						for(int i=0;i<imageCircleViews.length;i++){
							 imageCircleViews[position].setBackgroundResource(R.drawable.dot_orange);  
							if(position!=i){
						        imageCircleViews[i].setBackgroundResource(R.drawable.dot_none);  
						    } 
						}
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}
				});

			}
		}
	}
}
