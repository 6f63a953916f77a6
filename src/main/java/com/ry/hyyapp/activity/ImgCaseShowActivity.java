/*
 * Full-screen picture viewer. onCreate reads the start page "xh" and the key "xqmlxh" from the
 * intent extras, then a background task loads the matching case details through PadDataService.
 * onPostExecute builds one empty ImageView page and one dot for each detail, and hands the pages
 * and details to ImgCaseShowViewPagerAdapter. It keeps the dots in step with the swiped page. With
 * no details it shows a "no pictures" dialog instead.
 */
package com.ry.hyyapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ry.hyyapp.adapter.ImgCaseShowViewPagerAdapter;
import com.ry.hyyapp.entity.Bjdxq;
import com.ry.hyyapp.httpclient.PadDataService;
import com.ry.hyyapp.widget.SlideImageLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例图片浏览: swipes through the case pictures of "xqmlxh", opening at page "xh".
 */
public class ImgCaseShowActivity extends Activity {
	private ViewPager mViewPager;
	private SlideImageLayout slideLayout;
	/**
	 * Page to open on. It is set in onCreate before the task starts, and it only takes effect once
	 * the adapter has been set.
	 */
	int ipage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_imgshow);
		Bundle b = getIntent().getExtras();
		ipage = b.getInt("xh");
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		new MyGalleryShowTask().execute(b.getString("xqmlxh"));
	}

	class MyGalleryShowTask extends AsyncTask<String, Void, List<Bjdxq>> {

		@Override
		protected List<Bjdxq> doInBackground(String... param) {
			// Runs off the main thread; param[0] is the "xqmlxh" extra passed to execute.
			return new PadDataService(ImgCaseShowActivity.this).getBjdxqListSqlite(param[0]);
		}

		@Override
		protected void onPostExecute(List<Bjdxq> result) {
			// A null list and an empty list both lead to the dialog.
			if (result != null && result.size() > 0) {
				int len = result.size();
				ViewGroup imageCircleView = (ViewGroup) findViewById(R.id.ldot);
				slideLayout = new SlideImageLayout(ImgCaseShowActivity.this, result);
				// Must come before the loop, because getCircleImageLayout stores each dot in the
				// array this allocates.
				slideLayout.setCircleImageLayout(len);
				List<ImageView> imagePageViews = new ArrayList<ImageView>();
				for (int i = 0; i < len; i++) {
					imagePageViews.add(new ImageView(ImgCaseShowActivity.this));
					// Each dot starts out marked for page 0, the layout's initial pageIndex.
					imageCircleView.addView(slideLayout.getLinearLayout(slideLayout.getCircleImageLayout(i), 15, 15));
				}
				mViewPager.setAdapter(new ImgCaseShowViewPagerAdapter(ImgCaseShowActivity.this, imagePageViews, result));
				mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int index) {
						slideLayout.setPageIndex(index);
					}
				});
				// Called after the listener is set, so the move to ipage also fires onPageSelected
				// and marks the right dot.
				mViewPager.setCurrentItem(ipage);
				mViewPager.setOffscreenPageLimit(1);
			} else {
				new AlertDialog.Builder(ImgCaseShowActivity.this).setTitle("提示")
						.setMessage("该内容暂无图片").setPositiveButton("确定", null).show();
			}
		}
	}
}
