/*
 * Synchronises three kinds of records (Bjdml, Bjd, Bjdxq) between a remote JSON service and the
 * local database behind HyyDataAdapter, and reads them back. Each load method indexes the local
 * rows by xh and fetches the remote list with one GET through HttpSender, parsing each element
 * with Gson. Local rows missing from the response are deleted, new xh values are inserted, and
 * rows whose gxsj differs are updated. All methods share the mydb field, which each call replaces,
 * and they report status through code and mess, which callers read with getCode and getMess after
 * a call.
 */
package com.ry.hyyapp.httpclient;

import android.content.Context;

import com.google.gson.Gson;
import com.ry.hyyapp.db.HyyDataAdapter;
import com.ry.hyyapp.entity.Bjd;
import com.ry.hyyapp.entity.Bjdml;
import com.ry.hyyapp.entity.Bjdxq;
import com.ry.hyyapp.util.Constant;
import com.ry.hyyapp.util.ImageTools;
import com.ry.hyyapp.util.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method opens its own adapter and closes it before returning, so methods can be called in
 * any order once the instance is constructed.
 */
public class PadDataService {
    
	/**
	 * Server paths appended to urlStr: the first, third and fourth return the JSON lists for
	 * loadBjdmlData, loadBjdData and loadBjdxqData, and the second serves the image fetched for a
	 * Bjdml's sltxh.
	 */
	private static final String URL_BJDML="/hyyoffer/bjdAction!bjdml_list_json.action";
	private static final String URL_BJDMLSLT="/hyyoffer/bjdAction!bjdml_slt_view.action";
	private static final String URL_BJDLIST="/hyyoffer/bjdAction!bjd_list_json.action";
	private static final String URL_BJDXQLIST="/hyyoffer/bjdAction!bjdxq_list_json.action";
    /**
     * Static, yet assigned in every constructor, so every instance uses the Constant.ip value read
     * by the most recent construction.
     */
    private static String urlStr = "";     
	
    private Context context;
	/**
	 * Set from the response head on each remote call, or to "1" when a method catches a failure;
	 * local query methods only write it on failure, so after a successful query it still holds the
	 * previous call's value.
	 */
	private String code;
    private String mess; 
    /**
     * Replaced by a new adapter at the start of every method call.
     */
    HyyDataAdapter mydb;
    
	public PadDataService(Context context){
		this.urlStr="http://"+Constant.ip;
		this.context=context;
	}
	/***
	 * 查询本地标局module信息
	 */
	public List<Bjdml> getBjdmlListByPxh(String zsxh,String fdxh,String pxh){
		// On any failure during open or query, the empty list created here is returned and code
		// becomes "1".
		List<Bjdml> l=new ArrayList<Bjdml>();
		try{
			mydb=new HyyDataAdapter(context);
			mydb.openBjdml();
			l=mydb.selectBjdmlList( zsxh,fdxh,pxh);	
			mydb.close();
		}catch(Exception ex){
			this.code="1";
			this.mess="连接超时";
		}	
		return l;	
	}
	/****
	 * 根据排序号和所属类别获取本地module信息
	 */
	public List<Bjdml> getBjdmlListByPxhSslb(String zsxh,String fdxh,String pxh,String sslb){
		List<Bjdml> l=new ArrayList<Bjdml>();
		try{
			mydb=new HyyDataAdapter(context);
			mydb.openBjdml();
			l=mydb.selectBjdmlListByPxhSslb( zsxh,fdxh,pxh,sslb);	
			mydb.close();
		}catch(Exception ex){
			this.code="1";
			this.mess="连接超时";
		}	
		return l;
	}
	/***
	 * 查询标局module记录数
	 */
	public int getBjdmlCount(String pxh,String sslb){
		// A failure returns 0, which looks like an empty table; check getCode to tell the two
		// apart.
		int icount=0;
		try{
		mydb=new HyyDataAdapter(context);
	    mydb.openBjdml();
	    icount=mydb.countDjdml(pxh, sslb);
        mydb.close();
		}catch(Exception ex){
			this.code="1";
			this.mess="连接超时";
		}
		return icount;
	}
	/***
	 * 加载标局module数据，返回新增或更新的记录数
	 */
	public int loadBjdmlData(String zsxh,String fdxh,String imei){
		// Stays null unless the server answers with code "0" and a non-empty result, and the sync
		// below is skipped while it is null, so a failed or empty response leaves the local table
		// untouched.
		List<Bjdml> templist = null; //存储远程数据
        Map<String,Bjdml> tempmap = null; //存储远程数据
        int icount=0;
        Gson gson=new Gson();
        try{
        	mydb=new HyyDataAdapter(context);
            mydb.openBjdml();
            List<Bjdml> locallist=mydb.selectBjdmlList(zsxh,fdxh);
            // Keyed by xh; if two local rows share an xh, the later one in the list wins.
            Map<String,Bjdml> localmap=new HashMap<String,Bjdml>(locallist.size());
            for(Bjdml b:locallist){
            	localmap.put(b.getXh(), b);
            }
            HttpSender sender=new HttpSender();
        	//发送方式：GET
    		StringBuffer urlstrb = new StringBuffer();
    		urlstrb.append(this.urlStr+URL_BJDML);
    		urlstrb.append("?xmlCode="+Constant.xmlcode); 
    		urlstrb.append("&imei="+imei); 
    		urlstrb.append("&bjdml.zsxh="+zsxh); 
    		urlstrb.append("&bjdml.ssfd="+fdxh); 
    		// GET with no body; if the call throws or the response lacks a head, the catch below
    		// sets code "1" and nothing is written.
    		JSONObject jsonObject =sender.sendMethod(HttpClientConstants.MethodType.GET,urlstrb.toString(),null);
        	JSONObject head = jsonObject.getJSONObject("head");
        	code = head.getString("code");
            mess = head.getString("mess");
            // The server's head code and mess are kept even when this check fails, so a non-zero
            // server code reaches the caller unchanged.
            if(!jsonObject.isNull("result")&&code.equals("0")){
            	JSONArray result = jsonObject.getJSONArray("result");
            	System.out.println("result size"+result.length());
            	if(result.length()>0){
            		templist = new ArrayList<Bjdml>(result.length());
	                   tempmap = new HashMap<String,Bjdml>(result.length());
	                   Bjdml ml;
	                   for (int i = 0; i < result.length(); i++) {
	                	   ml = gson.fromJson(result.getString(i), Bjdml.class);
	                       templist.add(ml);
	                	   tempmap.put(ml.getXh(),ml);
	                   }            		
            	}            	
            }
           if(templist!=null&&templist.size()>0){ 
        	   //删除历史数据
                   if(locallist.size()>0){
                	   // Removes each local row whose xh no longer appears in the response.
                	   for(Bjdml b:locallist){
                		  if(tempmap.get(b.getXh()) == null){
                			  mydb.deleteBjdmlByXh(b.getXh());
                		  }
                	   }                	   
                	   // New xh values get their image downloaded and stored under
                	   // MD5("stl_"+sltxh)+".dat"; the row records that filename in sltdz, sets
                	   // xzbj to "1", copies gxsj into stlgxsj, and is inserted.
                	   for(Bjdml b:templist){
                	      if(localmap.get(b.getXh()) == null){
                	    	  String filename=MD5.getMD5("stl_"+b.getSltxh())+".dat";
                       		  String slturl = this.urlStr+URL_BJDMLSLT+"?xmlCode=YOUR_XML_CODE"+"&imei="+imei+"&bjdmlSlt.xh="+b.getSltxh();
                       		  ImageTools imaget=new ImageTools();
                       		  imaget.loadImage(slturl, filename, "hyypic", context);
                       		  b.setSltdz(filename);
                       		  b.setXzbj("1");
                       		  b.setStlgxsj(b.getGxsj());
                           	  mydb.insertBjdml(b);  
                           	  icount+=1;
                	      }else{
                		     Bjdml b1=localmap.get(b.getXh());
                		     // Any compare_date result other than 0 counts as a change, so a
                		     // remote gxsj that is older than the local one also triggers a
                		     // re-download and an update.
                		     if(Constant.compare_date(b.getGxsj(), b1.getGxsj())!=0){
                		    	 String filename=MD5.getMD5("stl_"+b.getSltxh())+".dat";
                      		     String slturl = this.urlStr+URL_BJDMLSLT+"?xmlCode=YOUR_XML_CODE"+"&imei="+imei+"&bjdmlSlt.xh="+b.getSltxh();
                      		     ImageTools imaget=new ImageTools();
                      		     imaget.loadImage(slturl, filename, "hyypic", context);
                      		     b.setSltdz(filename);
                      		     b.setXzbj("1");
                      		     b.setStlgxsj(b.getGxsj());
                          	     mydb.updaetBjdmlList(b); 
                          	     icount+=1;
                		     }
                	      }                	  
                	   }
                   }
                   else{
                   //新增标局数据 
                   for(Bjdml bjdml:templist){
                	  String filename=MD5.getMD5("stl_"+bjdml.getSltxh())+".dat";
             		  String slturl = this.urlStr+URL_BJDMLSLT+"?xmlCode=YOUR_XML_CODE"+"&imei="+imei+"&bjdmlSlt.xh="+bjdml.getSltxh();
             		  ImageTools imaget=new ImageTools();
             		  imaget.loadImage(slturl, filename, "hyypic", context);
             		  bjdml.setSltdz(filename);
             		  bjdml.setXzbj("1");
             		  bjdml.setStlgxsj(bjdml.getGxsj());
                 	  mydb.insertBjdml(bjdml);  
                 	  icount+=1;
                   }            	 
                    }
           }            
        }
        catch(Exception ex){
		      this.code="1";
		      this.mess="连接超时";
	    }
        catch(Throwable ea){
  		      this.code="1";
  		      this.mess="连接超时";
  	    }        
		mydb.close();
	   // Counts inserts plus updates; deletions are not counted. Example: local {A,B}, remote {B
	   // with new gxsj, C} deletes A, updates B and inserts C, returning 2.
	   return icount;
	}
	/***
	 * 同步标局数据，返回需要更新的标局列表
	 */
	public List<Bjd> loadBjdData(String zsxh,String fdxh,String imei){
        // Stays null unless the server returns code "0" with a non-empty result; otherwise no
        // local row is changed.
        List<Bjd> templist = null; //存储远程数据
        Map<String,Bjd> tempmap = null; //存储远程数据
        List<Bjd> updatelist=new ArrayList<Bjd>();//更新数据
        Gson gson=new Gson();
        try{
    		mydb=new HyyDataAdapter(context);
    		mydb.openBjdDB();
    		List<Bjd> locallist=mydb.selectBjdListByZs(zsxh, fdxh);
    		/*
    		 * 初始化数据内容并读取数据库中数据存入临时列表
    		 * */
            Map<String,Bjd> localmap=new HashMap<String,Bjd>();
            boolean bflag=(locallist!=null);
            bflag=bflag&(locallist.size()>0);
            if(bflag){
            	for(Bjd b:locallist){
            		localmap.put(b.getXh(), b);
            	}            	
            }
            HttpSender sender=new HttpSender();
        	//发送方式：GET
    		StringBuffer urlstrb = new StringBuffer();
    		urlstrb.append(this.urlStr+URL_BJDLIST);
    		urlstrb.append("?xmlCode="+Constant.xmlcode); 
    		urlstrb.append("&imei="+imei); 
    		urlstrb.append("&bjd.zsxh="+zsxh); 
    		urlstrb.append("&bjd.ssfd="+fdxh); 
    		JSONObject jsonObject =sender.sendMethod(HttpClientConstants.MethodType.GET,urlstrb.toString(),null);
        	JSONObject head = jsonObject.getJSONObject("head");
        	code = head.getString("code");
            mess = head.getString("mess");
            if(!jsonObject.isNull("result")&&code.equals("0")){
            	JSONArray result = jsonObject.getJSONArray("result");
            	System.out.println("result size"+result.length());
            	if(result.length()>0){
            		templist = new ArrayList<Bjd>(result.length());
	                   tempmap = new HashMap<String,Bjd>(result.length());
	                   Bjd bjd;
	                   for (int i = 0; i < result.length(); i++) {
	                	   bjd = gson.fromJson(result.getString(i), Bjd.class);
	                       templist.add(bjd);
	                	   tempmap.put(bjd.getXh(),bjd);
	                   }            		
            	}            	
            }
            if(templist!=null&&templist.size()>0){  
                    // When both sides hold rows, the code deletes stale rows first and then merges
                    // the remote rows in.
                    if(locallist.size()>0){
                    	for(Bjd b:locallist){
                    		// A deleted row also loses its cached file, named
                    		// MD5("bjd_"+xh)+".dat" in the ImageTools directory.
                    		if(tempmap.get(b.getXh()) == null){
                    			mydb.deleteBjdByXh(b.getXh());
                   		 	    String filename=MD5.getMD5("bjd_"+b.getXh())+".dat";
                 		 	    File file=new File(ImageTools.getDirPath(context, filename));
                 		 	    ImageTools.delFile(file,true);                			  
                    		}
                     }             
                     for(Bjd b: templist){
                         if(localmap.get(b.getXh()) == null){
                     	   // A new row with a null or empty bgxh is marked xzbj "2" and is not
                     	   // returned; a row with a bgxh keeps its server xzbj and is added to
                     	   // updatelist. Both are inserted.
                     	   if(b.getBgxh()==null||b.getBgxh().length()==0){
                     		   b.setXzbj("2");
                     	   }
                     	   else{
                     		   updatelist.add(b);
                     	   }       
                     	   mydb.insertBjd(b);                        	                    	   
                         }else{
                        	 Bjd b1=localmap.get(b.getXh());
                        	 // A changed row has its cached file removed and follows the same bgxh
                        	 // rule before the update.
                        	 if(Constant.compare_date(b.getGxsj(), b1.getGxsj())!=0){
		                   		   String filename=MD5.getMD5("bjd_"+b1.getXh())+".dat";
		                		   File file=new File(ImageTools.getDirPath(context, filename));
		                		   ImageTools.delFile(file,true);
		                   		   if(b.getBgxh()==null||b.getBgxh().length()==0){
		                     		   b.setXzbj("2");
		                     	   }
		                     	   else{
		                     		  updatelist.add(b);
		                     	   }                  		   
		                   		   mydb.updaetBjdList(b);                    		    
                        	 }else{
                        		 // An unchanged row is returned, as its local copy, only while its
                        		 // local xzbj is "0", so it reappears on every sync until that
                        		 // flag changes.
                        		 if(b1.getXzbj().equals("0"))
                        		     updatelist.add(b1);
                        	 }
                         }            	  
                     } 
                     }
                    else{
                    // With an empty local table, all remote rows are inserted under the same bgxh
                    // rule.
                    for(Bjd b:templist){
                    	if(b.getBgxh()==null||b.getBgxh().length()==0){
                     		   b.setXzbj("2");
                     	}
                     	else{
                     		   updatelist.add(b);
                     	}
                    	mydb.insertBjd(b);
                    }                     	
                    }
            }
        }
        catch(Exception ex){
        	      ex.printStackTrace();
		      this.code="1";
		      this.mess="连接超时";
	    } 
        catch(Throwable ea){
     	      this.code="1";
     	      this.mess="连接超时";
        }       
        mydb.close();      
		// Holds the new or changed rows that have a bgxh, plus unchanged rows still flagged "0";
		// it is empty after a failure.
		return updatelist;
	}
	/***
	 * 获取标局列表数据
	 */
	public List<Bjd> getBjdListSqlite(String ssml){
		List<Bjd> l=new ArrayList<Bjd>();
		try{
			mydb=new HyyDataAdapter(context);
			mydb.openBjdDB();
			l=mydb.selectBjdList( ssml);	
			mydb.close();
		}catch(Exception ex){
			this.code="1";
			this.mess="连接超时";
		}	
		return l;	
	}
	/***
	 * 按下载标记获取标局列表数据
	 */
	public List<Bjd> getBjdTpListSqlite(String ssml){
		// Same as getBjdListSqlite but selects through selectBjdListByXzbj.
		List<Bjd> l=new ArrayList<Bjd>();
		try{
			mydb=new HyyDataAdapter(context);
			mydb.openBjdDB();
			l=mydb.selectBjdListByXzbj(ssml);	
			mydb.close();
		}catch(Exception ex){
			this.code="1";
			this.mess="连接超时";
		}	
		return l;	
	}
	/***
	 * 加载标局详情数据，返回需要更新的详情列表
	 */
	public List<Bjdxq> loadBjdxqData(String zsxh,String fdxh,String imei){
        // Follows the same flow as loadBjdData, but the cached files use the "bjdxq_" prefix and
        // there is no bgxh rule.
        List<Bjdxq> templist = null; //存储远程数据
        Map<String,Bjdxq> tempmap = null; //存储远程数据
        List<Bjdxq> updatelist=new ArrayList<Bjdxq>();//更新数据
        Gson gson=new Gson();
        try{
        	mydb=new HyyDataAdapter(context);
        	mydb.openBjdxqDB();
    		List<Bjdxq> locallist=mydb.selectBjdxqList( zsxh,fdxh);
    		/*
    		 * 初始化数据内容并读取数据库中数据存入临时列表
    		 * */
            Map<String,Bjdxq> localmap=new HashMap<String,Bjdxq>();
            boolean bflag=(locallist!=null);
            bflag=bflag&(locallist.size()>0);
            if(bflag){
            	for(Bjdxq b:locallist){
            		localmap.put(b.getXh(), b);
            	}            	
            }
            HttpSender sender=new HttpSender();
        	//发送方式：GET
    		StringBuffer urlstrb = new StringBuffer();
    		urlstrb.append(this.urlStr+URL_BJDXQLIST);
    		urlstrb.append("?xmlCode="+Constant.xmlcode); 
    		urlstrb.append("&imei="+imei); 
    		urlstrb.append("&bjdxq.zsxh="+zsxh); 
    		urlstrb.append("&bjdxq.ssfd="+fdxh); 
    		JSONObject jsonObject =sender.sendMethod(HttpClientConstants.MethodType.GET,urlstrb.toString(),null);
        	JSONObject head = jsonObject.getJSONObject("head");
        	code = head.getString("code");
            mess = head.getString("mess");
            if(!jsonObject.isNull("result")&&code.equals("0")){
            	JSONArray result = jsonObject.getJSONArray("result");
            	System.out.println("result size"+result.length());
            	if(result.length()>0){
            		templist = new ArrayList<Bjdxq>(result.length());
	                   tempmap = new HashMap<String,Bjdxq>(result.length());
	                   Bjdxq bjdxq;
	                   for (int i = 0; i < result.length(); i++) {
	                	   bjdxq = gson.fromJson(result.getString(i), Bjdxq.class);
	                       templist.add(bjdxq);
	                	   tempmap.put(bjdxq.getXh(),bjdxq);
	                   }            		
            	}            	
            }
            if(templist!=null&&templist.size()>0){  
                    if(locallist.size()>0){
                    	for(Bjdxq b:locallist){
                    		// A deleted detail row also loses its cached file
                    		// MD5("bjdxq_"+xh)+".dat".
                    		if(tempmap.get(b.getXh()) == null){
                    			mydb.deleteBjdXqByXh(b.getXh());
                   		 	    String filename=MD5.getMD5("bjdxq_"+b.getXh())+".dat";
                 		 	    File file=new File(ImageTools.getDirPath(context, filename));
                 		 	    ImageTools.delFile(file,true);                			  
                    		}
                     }             
                     for(Bjdxq b: templist){
                         // Every new row is both inserted and returned.
                         if(localmap.get(b.getXh()) == null){
                        	 mydb.insertBjdXq(b);
                        	 updatelist.add(b);
                         }else{
                        	 Bjdxq b1=localmap.get(b.getXh());
                        	 // A changed row has its cached file deleted, its stored row updated,
                        	 // and is returned; an unchanged one is returned only while its local
                        	 // xzbj is "0".
                        	 if(Constant.compare_date(b.getGxsj(), b1.getGxsj())!=0){		                   		                   		                    		     
                        	     String filename=MD5.getMD5("bjdxq_"+b1.getXh())+".dat";
                 		         File file=new File(ImageTools.getDirPath(context, filename));
                 		         ImageTools.delFile(file,true);
		                   		 mydb.updaetBjdxqList(b);                    		    
                        	     updatelist.add(b);
                        	 }else{
                        		  if(b1.getXzbj().equals("0"))      
                        		       updatelist.add(b1);
                        	 }
                         }            	  
                     } 
                     }
                    else{
                    // With an empty local table, every remote row is inserted and returned.
                    for(Bjdxq b: templist){
                        mydb.insertBjdXq(b);
                        updatelist.add(b);
                    }                     	
                    }
            }
        }
        catch(Exception ex){
        	   ex.printStackTrace();
		   this.code="1";
		   this.mess="连接超时";
	    }
       catch(Throwable ea){
     	   this.code="1";
     	   this.mess="连接超时";
       }       
        mydb.close();
       // Contains every inserted or updated row plus pending unchanged ones; it is empty when the
       // request fails or returns nothing.
       return updatelist;        
	}
	/***
	 * 获取标局详情列表数据
	 */
	public List<Bjdxq> getBjdxqListSqlite(String xqmlxh){
		// Reads the detail rows for one xqmlxh from the local table, returning an empty list and
		// setting code "1" on failure.
		List<Bjdxq> l=new ArrayList<Bjdxq>();
		try{
			mydb=new HyyDataAdapter(context);
			mydb.openBjdxqDB();
			l=mydb.selectBjdxq(xqmlxh);	
			mydb.close();
		}catch(Exception ex){
			this.code="1";
			this.mess="连接超时";
		}	
		return l;	
	}
	/***
	 * 查询标局记录数
	 */
	public int getBjdCount(String ssml){
		// Returns 0 on failure, the same as an empty result, so check getCode to tell them apart.
		int icount=0;
		try{
		mydb=new HyyDataAdapter(context);
		mydb.openBjdDB();
		icount=mydb.countDjd(ssml);	
		mydb.close();
		}catch(Exception ex){
			this.code="1";
			this.mess="连接超时";
		}
		return icount;
	}
	/***
	 * 查询标局详情记录数
	 */
	public int getBjdxqCount(String xqmlxh){
		int icount=0;
		try{
		mydb=new HyyDataAdapter(context);
		mydb.openBjdxqDB();
		icount=mydb.countDjdxq(xqmlxh);	
		mydb.close();
		}catch(Exception ex){
			this.code="1";
			this.mess="连接超时";
		}
		return icount;
	}
	/**
	 * Reflects only the last method called, because every method overwrites code on failure and
	 * every load method overwrites it from the server head.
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
