/*
 * Shows the images of one record list as a full-screen pager with a row of dot indicators, opening
 * on the record whose getXh matches the xh extra. onCreate reads the extras and starts
 * MyGalleryShowTask, which loads the list off the main thread through
 * PadDataService.getBjdTpListSqlite using the ssml extra. Its onPostExecute then builds one
 * placeholder ImageView and one dot per record, hands both to ImgShowViewPagerAdapter and attaches
 * ImagePageChangeListener. The listener reads slideLayout and imageCircleViews, which exist only
 * after that step, so it is attached there and not in onCreate. A null or empty result shows a
 * dialog instead.
 */
package com.ry.hyyapp.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ry.hyyapp.adapter.ImgShowViewPagerAdapter;
import com.ry.hyyapp.entity.Bjd;
import com.ry.hyyapp.httpclient.PadDataService;
import com.ry.hyyapp.widget.SlideImageLayout;

import java.util.ArrayList;
import java.util.List;

public class ImgsShowActivity extends Activity{

    private ViewPager mViewPager;
    private List<ImageView> imagePageViews;
    private List<Bjd> mxshowlist;
    private SlideImageLayout slideLayout = null;
    private ViewGroup imageCircleView = null;
    /**
     * One dot per record, indexed like the pager pages, so page n is lit through
     * imageCircleViews[n].
     */
    private ImageView[] imageCircleViews = null;
    String xh = "";
    /**
     * Start page chosen in onPostExecute; stays 0 when no record matches xh.
     */
    int ipage = 0;
    private int pageIndex;
    private ProgressDialog mProgressDialog;
    ActionBar actionBar;
    Button mPreSelectedBt;
    LinearLayout mNumLayout;

    int i = 0;
    
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, or the framework rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_imgshow);
		
		// The launching intent must carry extras; a missing xh arrives as null, matches no record
		// and leaves the pager on page 0.
		Bundle b = getIntent().getExtras();
		xh = b.getString("xh");

        final String ssml = b.getString("ssml");
       
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
      
        //启动      
        new MyGalleryShowTask().execute(ssml);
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
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
		 boolean res;  
	        if (keyCode == KeyEvent.KEYCODE_BACK)
	        {
	        	finish();
	        	res = true;
	        }
	        else
	        {
	        	res = super.onKeyDown(keyCode, event);
	        }
	        
	        return res;
	    }
	 @Override
	    protected void onResume() {
	        super.onResume();
	    }
	 
	 @Override
	    protected void onPause() {
	        super.onPause();
	    }
	 @Override
	    public void onDestroy(){
	        super.onDestroy();
	 
	    }
	private class ImagePageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int index) {
			// Lights only the selected dot: with three dots and index 1, dot 1 gets dot_orange and
			// dots 0 and 2 get dot_none, while pageIndex and slideLayout track the same index.
			pageIndex= index;
			slideLayout.setPageIndex(index);
			for(int i=0;i<imageCircleViews.length;i++){
				imageCircleViews[index].setBackgroundResource(R.drawable.dot_orange);
				if (index !=i) {
					imageCircleViews[i].setBackgroundResource(R.drawable.dot_none);
				}
			}
		}
	}

	 class MyGalleryShowTask extends AsyncTask<String, Void, List<Bjd>> {
		 
			@Override
			protected void onPreExecute() {
				
			}

			@Override
			protected List<Bjd> doInBackground(String... param) {	
				PadDataService service = new PadDataService(ImgsShowActivity.this);
				List<Bjd> mxlist = service.getBjdTpListSqlite(param[0]);
				return mxlist;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected void onPostExecute(List<Bjd> result) {
				
				// Null and empty results are handled alike, with the no-images dialog and no pager
				// setup.
				if(result!=null&&result.size()>0){
					mxshowlist = result;
					 int len = result.size();
		             imageCircleViews = new ImageView[len];
		             imageCircleView = (ViewGroup) findViewById(R.id.ldot);
		             slideLayout = new SlideImageLayout(ImgsShowActivity.this,result);
		             slideLayout.setCircleImageLayout(len);
		             imagePageViews = new ArrayList<ImageView>();
		             ImageView tPageView;
		             // This local counter shadows the field i and gives each record its page and
		             // dot index.
		             int i = 0;
		             for(Bjd mx:result) {
		            	// When several records match xh, the last one wins.
		            	if(mx.getXh().equals(xh)){
		            		ipage = i;
		            	}
                    	//将图片装入到list中
                    	tPageView = new ImageView(ImgsShowActivity.this);
                        imagePageViews.add(tPageView);
                    	imageCircleViews[i] = slideLayout.getCircleImageLayout(i);
                    	// Each dot is wrapped by slideLayout in a 15 by 15 container before it
                    	// joins the ldot group.
                    	imageCircleView.addView(slideLayout.getLinearLayout(imageCircleViews[i],15,15));
                    	i++;
		             }
		             
		             System.out.print(i+"++++"+ipage);
		             ImgShowViewPagerAdapter adapterPager = new ImgShowViewPagerAdapter(ImgsShowActivity.this,imagePageViews,result);
		             mViewPager.setAdapter(adapterPager);
		             mViewPager.setOnPageChangeListener(new ImagePageChangeListener());
		             // Called after setAdapter so the pager has pages to move to.
		             mViewPager.setCurrentItem(ipage); 
		             // Keeps one page on each side of the current one attached.
		             mViewPager.setOffscreenPageLimit(1);
				}else
					showDialog1("该内容暂无图片");
				
				
			}
		}
	
}
