/*
 * Fetches pad display records (headers and their detail rows) from the server over HTTP GET, and
 * either caches them in the local database or returns them as lists; two methods read the cached
 * copies back. When caching, each record's picture is downloaded first and its field is pointed at
 * the local file. Every network method parses the same envelope: a "head" object whose code and
 * mess go into fields, and a "result" array used only when code is "0". A thrown error overwrites
 * code with "1" and mess with the timeout message, so callers read getCode and getMess after each
 * call. Calls on one instance share and overwrite mydb, code and mess.
 */
package com.ry.hyyapp.httpclient;

import android.content.Context;

import com.google.gson.Gson;
import com.ry.hyyapp.db.DataBaseAdapter;
import com.ry.hyyapp.entity.ClinicPadShow;
import com.ry.hyyapp.entity.ClinicPadShowMx;
import com.ry.hyyapp.httpclient.HttpClientConstants.MethodType;
import com.ry.hyyapp.util.Constant;
import com.ry.hyyapp.util.ImageTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CopyOfPadDataService {
	private static final String URL_JMBML = "/hyy/padshow/padShowAction!getPadShowList.action";
	private static final String URL_JMBMX = "/hyy/padshow/padShowAction!getPadShowMxList.action";
	
	/**
	 * Static and reassigned from Constant.ip by every constructor, so the most recently built
	 * instance decides the host for all instances.
	 */
	private static String urlStr="";
	private static String urlStrNew="";
	private Context context;
    DataBaseAdapter mydb;
	/**
	 * Holds head.code exactly as the server sent it, so values other than "0" and "1" pass
	 * through; stays null until some call sets it.
	 */
	private String code; //成功与否状态,0表示成功，1表示连接超时
	private String mess;	
	public CopyOfPadDataService(Context context) {
		super();
		urlStr="http://"+Constant.ip;
		urlStrNew="http://"+Constant.ip;
		this.context = context;
	}
	
	/**
	 * Returns how many headers were processed; 0 when the server reports a non-"0" code, sends no
	 * result, or the request fails before the loop.
	 */
	public int loadPadData(String zsxh,String fdxh){
		int icount=0;
		Gson gson = new Gson();
		try {
			mydb = new DataBaseAdapter(context);
			// The header table must be opened before updaetJmbList and the close after the catch
			// blocks.
			mydb.openJmb();		
			HttpSender sender = new HttpSender();
			StringBuffer urlstrb = new StringBuffer();
			urlstrb.append(urlStr+URL_JMBML);
			urlstrb.append("?padshow.zsxh="+zsxh);
			urlstrb.append("&padshow.fdxh="+fdxh);
			
			JSONObject jsonObject = sender.sendMethod(MethodType.GET, urlstrb.toString(), null);
			JSONObject head = jsonObject.getJSONObject("head");
			code = head.getString("code");
			mess = head.getString("mess");
			// 返回数据list
			if(!jsonObject.isNull("result")&&code.equals("0")){
				JSONArray result = jsonObject.getJSONArray("result");
				System.out.println("result size" + result.length());
				if (result.length() > 0) {
					for(int i=0;i<result.length();i++){
						ClinicPadShow zb = gson.fromJson(result.getString(i),
								ClinicPadShow.class);
						Date d = new Date();
						// Appends the current time in milliseconds so repeated loads get new
						// names, e.g. zsxh "12" at time 1000 gives "12_1000.dat".
						String filename = zb.getZsxh()+"_"+String.valueOf(d.getTime())+".dat";
						// Server path is base + "/uploadpic/padshow/" + slt, because
						// File.separator is "/" on Android.
						String url = urlStr+File.separator+"uploadpic/padshow"+
						File.separator+zb.getSlt();
						ImageTools imaget = new ImageTools();
						imaget.loadImage(url, filename, "hyypic",context);
						// slt is replaced only after loadImage returns, so the stored row names
						// the local file rather than the server path.
						zb.setSlt(filename);
						mydb.updaetJmbList(zb);
						icount++;
					}
				}
			}
			
		}catch (Exception e) {
			code = "1";
			mess = "连接超时";
		}catch (Throwable e) {
			code = "1";
			mess = "连接超时";
		}		
		// Runs after both the success and the failure paths.
		mydb.close();
		return icount;
	}
	
	/**
	 * Replaces the cached detail rows for the zsxh/fdxh pair, downloading a picture for each row,
	 * and returns how many rows were inserted.
	 */
	public int loadPadMxData(String zsxh,String fdxh){
		int icount=0;
		Gson gson = new Gson();
		try {
			mydb = new DataBaseAdapter(context);
			mydb.openJmmxbDm();		
			HttpSender sender = new HttpSender();
			StringBuffer urlstrb = new StringBuffer();
			urlstrb.append(urlStr+URL_JMBMX);
			urlstrb.append("?padshowmx.zsxh="+zsxh);
			urlstrb.append("&padshowmx.fdxh="+fdxh);
			
			JSONObject jsonObject = sender.sendMethod(MethodType.GET, urlstrb.toString(), null);
			JSONObject head = jsonObject.getJSONObject("head");
			code = head.getString("code");
			mess = head.getString("mess");
			// 返回数据list
			if(!jsonObject.isNull("result")&&code.equals("0")){
				// The delete happens only after a successful reply, so a failed request keeps the
				// old cache; an empty result array clears the pair's rows and adds none.
				mydb.deleteJmmx(zsxh,fdxh);
				JSONArray result = jsonObject.getJSONArray("result");
				System.out.println("result size" + result.length());
				if (result.length() > 0) {
					for(int i=0;i<result.length();i++){
						ClinicPadShowMx mxb = gson.fromJson(result.getString(i),
								ClinicPadShowMx.class);
						Date d = new Date();
						// Uses the zsxh argument, while the download path uses the row's own zsxh,
						// e.g. zsxh "12", xh "3", time 1000 gives "12_3_1000.jpg".
						String filename = zsxh+"_"+mxb.getXh()+"_"+String.valueOf(d.getTime())+".jpg";
						String url = urlStr+File.separator+"uploadpic/padshow"+
						File.separator+mxb.getZsxh()+File.separator+mxb.getZbxh()+File.separator+mxb.getZpurl();
						ImageTools imaget = new ImageTools();
						imaget.loadImage(url, filename, "hyypic",context);
						mxb.setLocalurl(filename);
						mydb.insertJmmx(mxb);
						icount++;
					}
				}
			}
			
		}catch (Exception e) {
			e.getMessage();
			code = "1";
			mess = "连接超时";
		}catch (Throwable e) {
			code = "1";
			mess = "连接超时";
		}		
		mydb.close();
		return icount;
	}
	
	/**
	 * Same request as loadPadMxData, but no pictures are fetched and nothing is deleted; each row
	 * goes through updaetJmmxList and is returned. Returns null, not an empty list, on an empty
	 * result or a failure before the loop.
	 */
	public List<ClinicPadShowMx> loadPadMxDataNopic(String zsxh,String fdxh){
		List<ClinicPadShowMx> l=null;
		Gson gson = new Gson();
		try {
			mydb = new DataBaseAdapter(context);
			mydb.openJmmxbDm();		
			HttpSender sender = new HttpSender();
			StringBuffer urlstrb = new StringBuffer();
			urlstrb.append(urlStr+URL_JMBMX);
			urlstrb.append("?padshowmx.zsxh="+zsxh);
			urlstrb.append("&padshowmx.fdxh="+fdxh);
			
			JSONObject jsonObject = sender.sendMethod(MethodType.GET, urlstrb.toString(), null);
			JSONObject head = jsonObject.getJSONObject("head");
			code = head.getString("code");
			mess = head.getString("mess");
			// 返回数据list
			if(!jsonObject.isNull("result")&&code.equals("0")){
				JSONArray result = jsonObject.getJSONArray("result");
				System.out.println("result size" + result.length());
				if (result.length() > 0) {
					// The list exists before the loop, so an error mid-loop returns the rows added
					// so far.
					l=new ArrayList<ClinicPadShowMx>(result.length());
					for(int i=0;i<result.length();i++){
						ClinicPadShowMx mxb = gson.fromJson(result.getString(i),ClinicPadShowMx.class);
						mydb.updaetJmmxList(mxb);
						l.add(mxb);
					}
				}
			}
			
		}catch (Exception e) {
			e.getMessage();
			code = "1";
			mess = "连接超时";
		}catch (Throwable e) {
			code = "1";
			mess = "连接超时";
		}		
		mydb.close();
		return  l;
	}
	

	/**
	 * Fetches headers without touching the database; null when the result is empty or the request
	 * fails.
	 */
	public List<ClinicPadShow> getJmzbList(String zsxh,String fdxh){
		List<ClinicPadShow> l=null;
		Gson gson = new Gson();
		try {
			HttpSender sender = new HttpSender();
			StringBuffer urlstrb = new StringBuffer();
			urlstrb.append(urlStr+URL_JMBML);
			urlstrb.append("?padshowmx.zsxh="+zsxh);
			urlstrb.append("&padshowmx.fdxh="+fdxh);
			
			JSONObject jsonObject = sender.sendMethod(MethodType.GET, urlstrb.toString(), null);
			JSONObject head = jsonObject.getJSONObject("head");
			code = head.getString("code");
			mess = head.getString("mess");
			// 返回数据list
			if(!jsonObject.isNull("result")&&code.equals("0")){
				JSONArray result = jsonObject.getJSONArray("result");
				System.out.println("result size" + result.length());
				if (result.length() > 0) {
					l=new ArrayList<ClinicPadShow>(result.length());
					for(int i=0;i<result.length();i++){
						ClinicPadShow zb = gson.fromJson(result.getString(i),ClinicPadShow.class);
						l.add(zb);
					}
				}
			}
			
		}catch (Exception e) {
			code = "1";
			mess = "连接超时";
		}catch (Throwable e) {
			code = "1";
			mess = "连接超时";
		}		
		return  l;
	}
	
	/**
	 * Reads cached headers. An empty header table yields null without calling selectJmbList, which
	 * takes fdxh before zsxh. Database errors are reported with the same timeout code and message
	 * as network errors.
	 */
	public List<ClinicPadShow> getJmzbListSqlite(String zsxh,String fdxh){
		List<ClinicPadShow> l=null;
		try {
			mydb = new DataBaseAdapter(context);
			mydb.openJmb();	
			int i = mydb.countJmb();
			if(i>0){
				l=mydb.selectJmbList(fdxh, zsxh);
			}
			mydb.close();
		}catch (Exception e) {
			code = "1";
			mess = "连接超时";
		}
		return  l;
	}
	
	//获取明细
	public List<ClinicPadShowMx> getJmmxbList(String zbxh){
		List<ClinicPadShowMx> l=null;
		Gson gson = new Gson();
		try {
			HttpSender sender = new HttpSender();
			StringBuffer urlstrb = new StringBuffer();
			urlstrb.append(urlStr+URL_JMBMX);
			urlstrb.append("?padshow.zbxh="+zbxh);
			
			JSONObject jsonObject = sender.sendMethod(MethodType.GET, urlstrb.toString(), null);
			JSONObject head = jsonObject.getJSONObject("head");
			code = head.getString("code");
			mess = head.getString("mess");
			// 返回数据list
			if(!jsonObject.isNull("result")&&code.equals("0")){
				JSONArray result = jsonObject.getJSONArray("result");
				System.out.println("result size" + result.length());
				if (result.length() > 0) {
					l=new ArrayList<ClinicPadShowMx>(result.length());
					for(int i=0;i<result.length();i++){
						ClinicPadShowMx mxb = gson.fromJson(result.getString(i),ClinicPadShowMx.class);
						l.add(mxb);
					}
				}
			}
			
		}catch (Exception e) {
			code = "1";
			mess = "连接超时";
		}catch (Throwable e) {
			code = "1";
			mess = "连接超时";
		}		
		return  l;
	}
	
	/**
	 * Unlike getJmzbListSqlite there is no count check; whatever selectJmmxList returns is passed
	 * through.
	 */
	public List<ClinicPadShowMx> getJmmxbListSqlite(String zbxh){
		List<ClinicPadShowMx> l=null;
		try {
			mydb = new DataBaseAdapter(context);
			mydb.openJmmxbDm();		
			l=mydb.selectJmmxList(zbxh);
			mydb.close();
		}catch (Exception e) {
			code = "1";
			mess = "连接超时";
		}
		return  l;
	}


	/**
	 * Reflects only the most recent call on this instance, so read it right after the call whose
	 * outcome matters.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMess() {
		return mess;
	}

	public void setMess(String mess) {
		this.mess = mess;
	}
	
}
