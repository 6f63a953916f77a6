/*
 * Stores two record types in local SQLite files: one in pad_jmb.db (table w_clinic_padshow) and
 * one in pad_jmmx.db (table w_clinic_padshow_mx). Call openJmb or openJmmxbDm first; each replaces
 * the shared helper and database handle, so every later call works on whichever file was opened
 * last, and close must follow an open. Each method catches its exceptions and prints them, so a
 * failure gives 0, null or no change. The update methods count rows with the same xh, then update
 * them or, for the two list updates, insert a new row.
 */
package com.ry.hyyapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ry.hyyapp.entity.ClinicPadShow;
import com.ry.hyyapp.entity.ClinicPadShowMx;

import java.util.ArrayList;
import java.util.List;

public class DataBaseAdapter {
	/**
	 * Both helpers are built with this version number.
	 */
	private static final int DB_VERSION = 1;
	
	private static final String JMB_DB_NAME = "pad_jmb.db";           // 字典表
	private static final String T_JMB_NAME = "w_clinic_padshow";
	private static final String T_JMB_COLUMN1 = "xh";
	public static final String T_JMB_COLUMN2 = "fdxh";
	public static final String T_JMB_COLUMN3 = "lmmc";
	public static final String T_JMB_COLUMN4 = "zsxh";
	public static final String T_JMB_COLUMN5 = "ph";
	public static final String T_JMB_COLUMN6 = "slt";
	
	/**
	 * The table has no key or unique constraint, so xh stays unique only when rows go through the
	 * update methods; calling insertJmb directly can add a second row with the same xh.
	 */
	private static final String CREATE_TABLE_JMB = 
			"CREATE TABLE w_clinic_padshow (xh TEXT ,fdxh TEXT,lmmc TEXT,zsxh TEXT,ph INTEGER,slt TEXT )";


	/**
	 * The detail records live in their own file, so reading them needs openJmmxbDm rather than
	 * openJmb.
	 */
	private static final String JMMXB_DB_NAME = "pad_jmmx.db";         // 字典表
	private static final String T_JMMXB_NAME = "w_clinic_padshow_mx";
	private static final String T_JMMXB_COLUMN1 = "xh";
	public static final String T_JMMXB_COLUMN2 = "zbxh";
	public static final String T_JMMXB_COLUMN3 = "mc";
	public static final String T_JMMXB_COLUMN4 = "url";
	public static final String T_JMMXB_COLUMN5 = "ph";
	public static final String T_JMMXB_COLUMN6 = "localurl";
	public static final String T_JMMXB_COLUMN7 = "zsxh";
	public static final String T_JMMXB_COLUMN8 = "fdxh";
	
	private static final String CREATE_TABLE_JMMXB = 
			"CREATE TABLE w_clinic_padshow_mx (xh TEXT ,zbxh TEXT,mc TEXT,url TEXT,ph INTEGER,localurl TEXT,zsxh TEXT,fdxh TEXT )";

	
	
	/**
	 * The three fields below are shared by every method and are set by the open methods.
	 */
	private Context mContext = null;
	
	private SQLiteDatabase mSQLiteDatabase = null;
	
	private DatabaseHelper dh = null;
	
	public DataBaseAdapter(Context c) {
		mContext = c;
	}
	
	// 打开字典表
	public void openJmb()   {
		// The create statement and table name are passed to DatabaseHelper together with the file
		// name; close() acts only on the helper from the most recent open call.
		dh = new DatabaseHelper(mContext, JMB_DB_NAME, null, DB_VERSION, CREATE_TABLE_JMB, T_JMB_NAME);
		mSQLiteDatabase = dh.getWritableDatabase();
	}
	
	// 打开字典明细表
	public void openJmmxbDm()   {
		dh = new DatabaseHelper(mContext, JMMXB_DB_NAME, null, DB_VERSION, CREATE_TABLE_JMMXB, T_JMMXB_NAME);
		mSQLiteDatabase = dh.getWritableDatabase();
	}
	
	/**
	 * dh starts as null, so close must come after an open call.
	 */
	public void close() {
		dh.close();
	}

	
	//插入 字典表
	public void insertJmb(ClinicPadShow zb)
	{
		try{
			ContentValues cv = new ContentValues();
			cv.put(T_JMB_COLUMN1, zb.getXh());
			cv.put(T_JMB_COLUMN2, zb.getFdxh());
			cv.put(T_JMB_COLUMN3, zb.getLmmc());
			cv.put(T_JMB_COLUMN4, zb.getZsxh());
			cv.put(T_JMB_COLUMN5, zb.getPh());
			cv.put(T_JMB_COLUMN6, zb.getSlt());
			// SQLiteDatabase.insert reports errors by returning -1 rather than throwing, and that
			// result is ignored here.
			mSQLiteDatabase.insert(T_JMB_NAME, null, cv);
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}	
	}
		
	//插入 字典明细表
	public void insertJmmx(ClinicPadShowMx dm)
	{
		try{
			ContentValues cv = new ContentValues();
			cv.put(T_JMMXB_COLUMN1, dm.getXh());
			cv.put(T_JMMXB_COLUMN2, dm.getZbxh());
			cv.put(T_JMMXB_COLUMN3, dm.getMc());
			// The object's zpurl value is stored in the url column, and selectJmmxList reads it
			// back into zpurl.
			cv.put(T_JMMXB_COLUMN4, dm.getZpurl());
			cv.put(T_JMMXB_COLUMN5, dm.getPh());
			cv.put(T_JMMXB_COLUMN6, dm.getLocalurl());							
			cv.put(T_JMMXB_COLUMN7, dm.getZsxh());
			cv.put(T_JMMXB_COLUMN8, dm.getFdxh());
			
			mSQLiteDatabase.insert(T_JMMXB_NAME, null, cv);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}	
	}	
		
	
	//删除 字典表
	public void deleteJmb()
	{
		try{		
			mSQLiteDatabase.delete(T_JMB_NAME, "", null);
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}	
	}
		
	//删除 字典明细表
	public void deleteJmmx()
	{
		try{		
			mSQLiteDatabase.delete(T_JMMXB_NAME, "", null);
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}	
	}
	
	//删除 字典表（指定专科)
	public void deleteJmb(String zsxh,String fdxh) {
		try {
			// Only rows where both zsxh and fdxh match are removed. Android rejects a null bind
			// value with IllegalArgumentException, which is caught and printed here.
			mSQLiteDatabase.delete(T_JMB_NAME, "zsxh=? and fdxh=?",
					new String[] { zsxh, fdxh });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	//删除 字典明细表(制定专科)
	public void deleteJmmx(String zsxh,String fdxh) {
		try {
			mSQLiteDatabase.delete(T_JMMXB_NAME, "zsxh=? and fdxh=?",
					new String[] { zsxh, fdxh });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	// 获取字典表可用记录总数
	public int countJmb() {
		Cursor cursor = null;
		int icount = 0;
		int index = 0;

		try {
			String sql = "select count(*) icount from " + T_JMB_NAME;

			// count(*) with no GROUP BY always yields exactly one row, so the loop below runs
			// once; for example, three stored rows give icount 3.
			cursor = mSQLiteDatabase.rawQuery(sql, null);

			if (cursor.getCount() >= 0) {
				index = cursor.getColumnIndex("icount");
			}

			while (cursor.moveToNext()) {
				icount = cursor.getInt(index);
			}

			cursor.close();

			return icount;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// This line is reached only after an exception, and icount is still 0 at that point.
		return icount;
	}
	
	
	
	// 获取字典表明细可用记录总数
	public int countJmmx() {
		Cursor cursor = null;
		int icount = 0;
		int index = 0;

		try {
			String sql = "select count(*)  icount from " + T_JMMXB_NAME;

			cursor = mSQLiteDatabase.rawQuery(sql, null);

			if (cursor.getCount() >= 0) {
				index = cursor.getColumnIndex("icount");
			}

			while (cursor.moveToNext()) {
				icount = cursor.getInt(index);
			}

			cursor.close();

			return icount;
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		
		return icount;
	}
	
	
	//获取字典表
	public List<ClinicPadShow> selectJmbList(String fdxh,String zsxh) {

		Cursor cursor = null;

		ArrayList<ClinicPadShow> l = null;

		try {

			int dmzIndex = 0;

			int dmsmIndex1 = 0;
			int dmsmIndex2 = 0;
			int dmsmIndex3 = 0;
			int dmsmIndex5 = 0;
			
			// Rows come back in ascending ph order. The ph value is not copied into the objects,
			// so callers see only that order.
			String sql = "SELECT xh,fdxh,lmmc,zsxh,ph,slt FROM "
					+ T_JMB_NAME + " where fdxh = ?  and zsxh=?   order by ph";

			cursor = mSQLiteDatabase.rawQuery(sql, new String[] { fdxh, zsxh });

			if (cursor.getCount() >= 0) {
				dmzIndex = cursor.getColumnIndex("xh");
				dmsmIndex1 = cursor.getColumnIndex("fdxh");
				dmsmIndex2 = cursor.getColumnIndex("lmmc");
				dmsmIndex3 = cursor.getColumnIndex("zsxh");
				cursor.getColumnIndex("ph");
				dmsmIndex5 = cursor.getColumnIndex("slt");															

				// The count check always passes, so a query with no match gives an empty list. A
				// null return means an exception happened.
				l = new ArrayList<ClinicPadShow>();
			}

			ClinicPadShow d;

			while (cursor.moveToNext()) {

				d = new ClinicPadShow();
				
				d.setXh(cursor.getString(dmzIndex));
				d.setFdxh(cursor.getString(dmsmIndex1));
				d.setLmmc(cursor.getString(dmsmIndex2));
				d.setZsxh(cursor.getString(dmsmIndex3));
				d.setSlt(cursor.getString(dmsmIndex5));
				l.add(d);
			}

			cursor.close();

			return l;

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		return null;

}

	
	//获取字典表明细
	public List<ClinicPadShowMx> selectJmmxList(String zbxh) {
		Cursor cursor = null;

		ArrayList<ClinicPadShowMx> l = null;

		try {

			int dmzIndex1 = 0;
			int dmsmIndex2 = 0;
			int dmsmIndex4 = 0;
			// Only xh, url and localurl are copied from each row; the other selected columns are
			// not set on the objects.
			String sql = "SELECT xh,zbxh,mc,url,ph,localurl,zsxh,fdxh FROM "
					+ T_JMMXB_NAME + " where zbxh = ?    order by ph";

			cursor = mSQLiteDatabase.rawQuery(sql, new String[] { zbxh });

			if (cursor.getCount() >= 0) {
				dmzIndex1 = cursor.getColumnIndex("xh");
				dmsmIndex2 = cursor.getColumnIndex("url");
				dmsmIndex4 = cursor.getColumnIndex("localurl");															

				l = new ArrayList<ClinicPadShowMx>();
			}

			ClinicPadShowMx d;

			while (cursor.moveToNext()) {

				d = new ClinicPadShowMx();
				
				d.setXh(cursor.getString(dmzIndex1));
				d.setZpurl(cursor.getString(dmsmIndex2));
				d.setLocalurl(cursor.getString(dmsmIndex4));
				
				l.add(d);
			}

			cursor.close();

			return l;

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		return null;
	}
	
	
	//更新 字典表

	public void updaetJmbList(ClinicPadShow zb) {

		int count = 0, index = 0;

		try {

			// The select finds how many rows already use this xh. If it throws, count stays 0 and
			// the second block inserts.
			Cursor cursor = mSQLiteDatabase

			.rawQuery(

			"select count(*) icount from " + T_JMB_NAME + " where xh =?",

			new String[] {

			zb.getXh()

			});
		

			if (cursor.getCount() > 0) {

				index = cursor.getColumnIndex("icount");

			}

			while (cursor.moveToNext()) {

				count = cursor.getInt(index);

			}

			cursor.close();

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		try {

			if (count > 0) { //已存在

				String sql = "update "
						+ T_JMB_NAME
						+ " set lmmc=?, ph=?, slt=? where xh=?";

				// Only lmmc, ph and slt change; fdxh and zsxh keep their stored values. ph is
				// bound as text, and SQLite's INTEGER affinity turns numeric text such as "2" into
				// the integer 2.
				mSQLiteDatabase.execSQL(sql, new String[] {zb.getLmmc(),
						zb.getPh(), zb.getSlt(),zb.getXh()});

			} else {

				// A record with an unknown xh is inserted whole; for example, count 0 for xh "A"
				// adds a new row.
				insertJmb(zb);

			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

	}
	
	//更新 字典表明细

	public void updaetJmmxList(ClinicPadShowMx jmm) {

		int count = 0, index = 0;

		try {

			Cursor cursor = mSQLiteDatabase

			.rawQuery(

			"select count(*) icount from " + T_JMMXB_NAME + " where xh =?",

			new String[] {

				jmm.getXh()

			});
		

			if (cursor.getCount() > 0) {

				index = cursor.getColumnIndex("icount");

			}

			while (cursor.moveToNext()) {

				count = cursor.getInt(index);

			}

			cursor.close();

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		try {

			if (count > 0) { //已存在

				String sql = "update "
						+ T_JMMXB_NAME
						+ " set zbxh=?,mc=?,url=?,ph=?,localurl=?,zsxh=?,fdxh=? where xh=?";

				// All columns except xh are overwritten. If earlier direct inserts left
				// duplicates, every row with that xh changes.
				mSQLiteDatabase.execSQL(sql, new String[] {jmm.getZbxh(),jmm.getMc(),jmm.getZpurl(),
						jmm.getPh(), jmm.getLocalurl(),jmm.getZsxh(),jmm.getFdxh(),jmm.getXh()});

			} else {

				insertJmmx(jmm);  //不存在执行插入

			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

	}
	
	//更新 字典表明细(只更新localurl)

	public void updaetJmmxLocalurl(ClinicPadShowMx jmm) {

		int count = 0, index = 0;

		try {

			Cursor cursor = mSQLiteDatabase

			.rawQuery(

			"select count(*) icount from " + T_JMMXB_NAME + " where xh =?",

			new String[] {

				jmm.getXh()

			});
		

			if (cursor.getCount() > 0) {

				index = cursor.getColumnIndex("icount");

			}

			while (cursor.moveToNext()) {

				count = cursor.getInt(index);

			}

			cursor.close();

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		try {

			if (count > 0) { //已存在

				// Only localurl changes. Unlike the other update methods, a missing xh causes no
				// insert, so the call does nothing for records not yet stored.
				String sql = "update "+ T_JMMXB_NAME+ " set localurl=? where xh=?";

				mSQLiteDatabase.execSQL(sql, new String[] {jmm.getLocalurl(),jmm.getXh()});   //更新localurl

			} 
			

		} catch (Exception ex) {

			ex.printStackTrace();

		}

	}	
  
}
