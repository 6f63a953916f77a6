/*
 * Talks to the server for device login, license checking, device registration and update lookup.
 * Each method builds a URL from the static base set by the constructor, sends it through
 * HttpSender, and copies head.code and head.mess from the JSON reply into fields that callers read
 * afterwards. Success codes differ by method: login expects "true", update lookup expects "0", and
 * checkLicense and sendRegister return the raw code joined to the message. Failures set code to
 * "1" ("2" in checkLicense) with the timeout message, except in getUpdateInfo, which only prints
 * the stack trace.
 */
package com.ry.hyyapp.httpclient;

import android.util.Log;

import com.google.gson.Gson;
import com.ry.hyyapp.db.DataBaseAdapter;
import com.ry.hyyapp.entity.ClinicRyxx;
import com.ry.hyyapp.entity.UpderInfo;
import com.ry.hyyapp.httpclient.HttpClientConstants.MethodType;
import com.ry.hyyapp.util.Constant;
import com.ry.hyyapp.util.MD5;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginService {
	public static final String URL_CHECKVERSION = "/update.html";
	public static final String URL_SYSLOGIN = "/hyyoffer/bjdAction!checklogin_pad.action";	
	public static final String URL_SENDREGISTER = "/hyyoffer/bjdAction!sbdj_save_json.action";
	public static final String URL_CHECKLICENSE = "/hyyoffer/bjdAction!sbdj_identify_json.action";
	public final static String URL_CHECKLICENSE1 = "/check.html";
	public static String urlStrNew="";
	/**
	 * Public and static, and rewritten by every constructor from Constant.ip.
	 */
	public static String urlStr="";
    DataBaseAdapter mydb;
	private String code; //成功与否状态
	private String mess;
	public LoginService() {
		super();
		urlStrNew = "http://"+Constant.ip;
		urlStr="http://"+Constant.ip;
	}
	/**
	 * 
	 * 系统登陆
	 * 
	 * @param bh
	 * @param pwd
	 * @return ClinicRyxx
	 */
	public ClinicRyxx sysLogin(String bh, String pwd,String imeim,String ip,String simserial,String versioncode) {
		ClinicRyxx usertmp = null;
		Gson gson = new Gson();		
		try {
			HttpSender sender = new HttpSender();
			StringBuffer urlstrb = new StringBuffer();
			urlstrb.append(urlStrNew+URL_SYSLOGIN);
			// bh, imeim and versioncode are appended without URL encoding, so they must contain
			// only URL-safe characters.
			urlstrb.append("?ryxxParm.bh="+bh);
			// the password goes in the request's body, not in the URL
			Map<String, String> form = new HashMap<String, String>();
			form.put("ryxxParm.pwd", MD5.getMD5(pwd));
			urlstrb.append("&xmlCode="+Constant.xmlcode);
			urlstrb.append("&imeim="+imeim);
			urlstrb.append("&versioncode="+versioncode);
			
			
			JSONObject jsonObject = sender.sendMethod(MethodType.POST, urlstrb.toString(), form);
			JSONObject head = jsonObject.getJSONObject("head");
			code = head.getString("code");
			mess = head.getString("mess");
			// 返回数据list
			if(!jsonObject.isNull("result")&&code.equals("true")){
				JSONObject result = jsonObject.getJSONObject("result");
				//转换成ClinicRyxx
				System.out.println("mess"+mess);
				Log.w("result", result.toString());
				// A "true" reply without xh still yields null, so callers must check the returned
				// object, not just getCode.
				if(result!=null&&!result.isNull("xh"))
				   usertmp = gson.fromJson(result.toString(),ClinicRyxx.class);
			}else{
				mess = mess;
			}
		}  catch (Exception e) {
			code = "1";
			mess = "连接超时";
		}catch (Throwable e) {
			code = "1";
			mess = "连接超时";
		}
		return usertmp;
	}
	/**
	 * Returns "code|mess", e.g. a failed request gives "2|连接超时", and callers split on the bar; a
	 * "|" inside mess would add an extra part.
	 */
	public  String checkLicense(String imei) {		
		try {
			
            StringBuffer urlstrb =new StringBuffer();
            urlstrb.append(urlStrNew+URL_CHECKLICENSE);
            urlstrb.append("?sbdj.sbbh="+imei); 
            urlstrb.append("&xmlCode="+Constant.xmlcode);
            System.out.println(urlstrb.toString());           
            
			HttpSender sender = new HttpSender();
			JSONObject jsonObject = sender.sendMethod(MethodType.GET, urlstrb.toString(), null);
			System.out.println("checkLicense jsonObject"+jsonObject);
			JSONObject head = jsonObject.getJSONObject("head");
			code = head.getString("code");
			mess = head.getString("mess");
			
		} catch (Exception e) {
			e.printStackTrace();
			code = "2";
			mess = "连接超时";
		}catch (Throwable e) {
			e.printStackTrace();
			code = "2";
			mess = "连接超时";
		}		
		// Also reached after a failure, returning the values set in the catch blocks.
		return code+"|"+mess;
	}
	
	
	public String sendRegister(String zsmc,String lxdh,String imeim) {
		try {
			// The shop name and phone are encoded as UTF-8 so non-ASCII text survives in the query
			// string; the device number is sent as is.
			String uftzsmc = URLEncoder.encode(zsmc,"utf-8");
			HttpSender sender = new HttpSender();
			StringBuffer urlstrb = new StringBuffer();
			urlstrb.append(urlStrNew+URL_SENDREGISTER);
			urlstrb.append("?sbdj.zsmc="+uftzsmc);
			urlstrb.append("&sbdj.lxdh="+URLEncoder.encode(lxdh,"utf-8"));
			urlstrb.append("&sbdj.sbbh="+imeim);
			urlstrb.append("&xmlCode="+Constant.xmlcode);

			
			JSONObject jsonObject = sender.sendMethod(MethodType.GET, urlstrb.toString(), null);
			JSONObject head = jsonObject.getJSONObject("head");
			code = head.getString("code");
			mess = head.getString("mess");
		}  catch (Exception e) {
			code = "1";
			mess = "连接超时";
		}catch (Throwable e) {
			code = "1";
			mess = "连接超时";
		}
		// Same "code|mess" form as checkLicense, but failures use code "1".
		return code+"|"+mess;
	}
	/**
	 * Returns the update info only when code is "0" and the result has a non-null serversion;
	 * otherwise null.
	 */
	public UpderInfo getUpdateInfo(){
		UpderInfo upinfo = null;
		Gson gson = new Gson();		
		try {
			HttpSender sender = new HttpSender();
			JSONObject jsonObject = sender.sendMethod(MethodType.GET, urlStr+URL_CHECKVERSION, null);
			JSONObject head = jsonObject.getJSONObject("head");
			code = head.getString("code");
			mess = head.getString("mess");
			//转换成版本更新信息
			if(!jsonObject.isNull("result")&&code.equals("0")){
				JSONObject result = jsonObject.getJSONObject("result");
				if(result!=null&&!result.isNull("serversion"))
				    upinfo =  gson.fromJson(result.toString(),
						UpderInfo.class);
		   }
		}  catch (Exception e) {
			e.printStackTrace();
		}catch (Throwable e) {
			e.printStackTrace();
		}
		return upinfo;
	}
	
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
