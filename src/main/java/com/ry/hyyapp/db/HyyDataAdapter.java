/*
 * Stores three kinds of records, Bjdml, Bjd and Bjdxq, each in its own SQLite file and table,
 * copying entity getters into columns on write and cursor columns back into setters on read. One
 * of openBjdml, openBjdDB or openBjdxqDB must run first: it builds a new DatabaseHelper and
 * replaces the shared mSQLiteDatabase, so every later call acts on whichever file was opened last,
 * and close() closes that helper. The updaet...List methods count rows with the given xh, then
 * update them or insert; the ...ForXzbj variants only update. Each insert, select, delete, count
 * and update catches and prints its own exceptions, so failures show up only as a null result, a 0
 * count or a missing change.
 */
package com.ry.hyyapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ry.hyyapp.entity.Bjd;
import com.ry.hyyapp.entity.Bjdml;
import com.ry.hyyapp.entity.Bjdxq;

import java.util.ArrayList;
import java.util.List;

/**
 * Not tied to one table: the open method last called decides which file and table the shared
 * handle points at, so a caller using Bjd methods after openBjdml reaches the wrong file.
 */
public class HyyDataAdapter {
	/**
	 * Kept only so the open methods can pass it to each new DatabaseHelper.
	 */
	private Context mContext = null;
	/**
	 * Shared by every data method and replaced by each open call; null until the first open, in
	 * which case the data methods hit an exception inside their own try blocks and report it
	 * through their catch paths.
	 */
	private SQLiteDatabase mSQLiteDatabase = null;
	/**
	 * Holds the helper built by the most recent open call; close() acts on this one only.
	 */
	private DatabaseHelper dh = null;
	/**
	 * Passed unchanged to every DatabaseHelper the open methods build.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * One file per table: pad_bjd.db holds pad_bjd, pad_bjdml.db holds pad_bjdml, pad_bjd_xq.db
	 * holds pad_bjd_xq.
	 */
	private static final String BJD_DB_NAME = "pad_bjd.db";
	private static final String BJDML_DB_NAME = "pad_bjdml.db";
	private static final String BJDXQ_DB_NAME = "pad_bjd_xq.db";

	/**
	 * The SELECT strings below also spell column names literally, such as "SELECT
	 * xh,mc,sltxh,...", so renaming a constant here needs the matching SQL text changed too.
	 */
	private static final String T_BJDML_NAME = "pad_bjdml";
	private static final String T_BJDML_COLUMN_XH = "xh";	//序号
	public static final String T_BJDML_COLUMN_ZSXH = "zsxh";//展示序号
	public static final String T_BJDML_COLUMN_SSFD = "ssfd";	//所属分店
	public static final String T_BJDML_COLUMN_MC = "mc";	//名称
	public static final String T_BJDML_COLUMN_PXH = "pxh";	//排序号
	public static final String T_BJDML_COLUMN_SLTXH = "sltxh";	//缩略图序号
	public static final String T_BJDML_COLUMN_PX = "px";	//顺序
	public static final String T_BJDML_COLUMN_XZBJ = "xzbj";	//选中标记
	public static final String T_BJDML_COLUMN_SLTDZ = "sltdz";	//缩略图地址
	public static final String T_BJDML_COLUMN_GXSJ = "gxsj";	//更新时间
	public static final String T_BJDML_COLUMN_SLTGXSJ = "sltgxsj";	//缩略图更新时间
	public static final String T_BJDML_COLUMN_SSLB = "sslb";	//所属类别

	private static final String T_BJD_NAME = "pad_bjd";
	private static final String T_BJD_COLUMN_XH = "xh";	//序号
	public static final String T_BJD_COLUMN_ZSXH = "zsxh";//展示序号
	public static final String T_BJD_COLUMN_SSFD = "ssfd";	//所属分店
	public static final String T_BJD_COLUMN_SSML = "ssml";	//所属目录
	public static final String T_BJD_COLUMN_MC = "mc";	//名称
	public static final String T_BJD_COLUMN_PX = "px";	//顺序
	public static final String T_BJD_COLUMN_GXSJ = "gxsj";	//更新时间
	public static final String T_BJD_COLUMN_TPDZ = "tpdz";	//图片地址
	public static final String T_BJD_COLUMN_XZBJ = "xzbj";	//选中标记
	public static final String T_BJD_COLUMN_BJJE = "bjje";	//报价金额
	public static final String T_BJD_COLUMN_BGXH = "bgxh";	//报价单更新序号
	
	private static final String T_BJDXQ_COLUMN_XH = "xh";	//序号
	public static final String T_BJDXQ_COLUMN_ZSXH = "zsxh";//展示序号
	public static final String T_BJDXQ_COLUMN_SSFD = "ssfd";	//所属分店
	public static final String T_BJDXQ_COLUMN_MC = "mc";	//名称
	public static final String T_BJDXQ_COLUMN_PX = "px";	//顺序
	public static final String T_BJDXQ_COLUMN_GXSJ = "gxsj";	//更新时间
	public static final String T_BJDXQ_COLUMN_TPDZ = "tpdz";	//图片地址
	public static final String T_BJDXQ_COLUMN_XZBJ = "xzbj";	//选中标记

	public static final String T_BJDXQ_COLUMN_BGXH = "bgxh";	//报价单更新序号
	public static final String T_BJDXQ_COLUMN_XQMLXH = "xqmlxh";	//内容目录序号
	private static final String T_BJDXQ_NAME = "pad_bjd_xq";
	
	/**
	 * No column is a key or unique, so plain inserts can store several rows with the same xh; the
	 * updaet methods avoid that by counting first.
	 */
	private static final String CREATE_TABLE_BJD = "CREATE TABLE pad_bjd (xh TEXT ,"
			+ "zsxh TEXT,ssfd TEXT,ssml TEXT,px INTEGER,mc TEXT,gxsj TEXT,xzbj TEXT,"
			+ "tpdz TEXT,bjje TEXT,bgxh  TEXT)";

	/**
	 * Like pad_bjd, declares no key, and px is the only INTEGER column; every other value is
	 * stored as TEXT.
	 */
	private static final String CREATE_TABLE_BJDXQ = "CREATE TABLE pad_bjd_xq (xh TEXT ,"
			+ "zsxh TEXT,ssfd TEXT,px INTEGER,mc TEXT,gxsj TEXT,xzbj TEXT,"
			+ "tpdz TEXT,bgxh TEXT,xqmlxh  TEXT)";

	/**
	 * Same pattern for the catalogue table: px is INTEGER, all other columns TEXT, and xh may
	 * repeat.
	 */
	private static final String CREATE_TABLE_BJDML = "CREATE TABLE pad_bjdml (xh TEXT ,"
			+ "zsxh TEXT,ssfd TEXT,px INTEGER,mc TEXT,sltxh TEXT,gxsj TEXT,"
			+ "sltgxsj TEXT,pxh TEXT,xzbj TEXT,sltdz TEXT,sslb TEXT )";
	
	/**
	 * Opens nothing; the context is only stored until an open method needs it.
	 */
	public HyyDataAdapter(Context cl) {
		mContext = cl;
	}

	/**
	 * Requires a prior open call, because dh stays null until then and this method has no try
	 * block.
	 */
	public void close() {
		dh.close();
	}

	/*报价单目录数据库操作*/
	
	public void openBjdml() {
		
		// Points the shared handle at pad_bjdml.db; must precede any Bjdml method.
		dh = new DatabaseHelper(mContext, BJDML_DB_NAME, null, DB_VERSION,
				CREATE_TABLE_BJDML, T_BJDML_NAME);
		mSQLiteDatabase = dh.getWritableDatabase();
	}
	
	/**
	 * Adds a row without checking for an existing xh, so calling it twice with one form leaves two
	 * rows; updaet Bjdml List does the check first.
	 */
	public void insertBjdml(Bjdml form) {
		try {
			ContentValues cv = new ContentValues();
			cv.put(T_BJDML_COLUMN_XH, form.getXh());
			cv.put(T_BJDML_COLUMN_ZSXH, form.getZsxh());
			cv.put(T_BJDML_COLUMN_SSFD, form.getSsfd());
			cv.put(T_BJDML_COLUMN_PX, form.getPx());
			cv.put(T_BJDML_COLUMN_PXH, form.getPxh());
			cv.put(T_BJDML_COLUMN_SLTXH, form.getSltxh());
			cv.put(T_BJDML_COLUMN_MC, form.getMc());
			cv.put(T_BJDML_COLUMN_GXSJ, form.getGxsj());
			cv.put(T_BJDML_COLUMN_XZBJ, form.getXzbj());
			cv.put(T_BJDML_COLUMN_SLTDZ, form.getSltdz());
			cv.put(T_BJDML_COLUMN_SLTGXSJ, form.getStlgxsj());
			cv.put(T_BJDML_COLUMN_SSLB, form.getSslb());
			mSQLiteDatabase.insert(T_BJDML_NAME, null, cv);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns rows matching both zsxh and ssfd in ascending px, with seven of the twelve columns
	 * filled; no match gives an empty list and any exception gives null.
	 */
	public List<Bjdml> selectBjdmlList(String zsxh,String ssfd) {
		List<Bjdml> l = null;

		try {
			int dmzIndex = 0;
			int dmsmIndex1 = 0;
			int dmsmIndex2 = 0;
			int dmsmIndex3 = 0;
			int dmsmIndex4 = 0;
			int dmsmIndex5 = 0;
			int dmsmIndex6 = 0;
			// The two placeholders are bound by position, zsxh first and ssfd second, from the
			// array passed to rawQuery.
			String sql = "SELECT xh,mc,sltxh,xzbj,sltdz,gxsj,sslb FROM "
					+ T_BJDML_NAME + " where "+T_BJDML_COLUMN_ZSXH+" = ?  and " + T_BJDML_COLUMN_SSFD + " = ?    "
					+ " order by " + T_BJDML_COLUMN_PX;
			Cursor cursor = mSQLiteDatabase
					.rawQuery(
							sql,
							new String[] {
									zsxh,ssfd});

			if (cursor.getCount() >= 0) {
				// Indices are looked up by name once, before the loop, so the select list and
				// these lookups must name the same columns.
				dmzIndex = cursor.getColumnIndex(T_BJDML_COLUMN_XH);
				dmsmIndex1 = cursor.getColumnIndex(T_BJDML_COLUMN_MC);
				dmsmIndex2 = cursor.getColumnIndex(T_BJDML_COLUMN_SLTXH);
				dmsmIndex3 = cursor.getColumnIndex(T_BJDML_COLUMN_XZBJ);
				dmsmIndex4 = cursor.getColumnIndex(T_BJDML_COLUMN_SLTDZ);
				dmsmIndex5 = cursor.getColumnIndex(T_BJDML_COLUMN_GXSJ);
				dmsmIndex6 = cursor.getColumnIndex(T_BJDML_COLUMN_SSLB);
				l = new ArrayList<Bjdml>();
			}
			// A new Bjdml per row; fields not selected, such as zsxh, ssfd and sltgxsj, keep
			// whatever the Bjdml constructor leaves.
			while (cursor.moveToNext()) {
				Bjdml d = new Bjdml();
				d.setXh(cursor.getString(dmzIndex));
				d.setMc(cursor.getString(dmsmIndex1));
				d.setSltxh(cursor.getString(dmsmIndex2));
				d.setXzbj(cursor.getString(dmsmIndex3));
				d.setSltdz(cursor.getString(dmsmIndex4));
				d.setGxsj(cursor.getString(dmsmIndex5));
				d.setSslb(cursor.getString(dmsmIndex6));
	
				l.add(d);
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failure part-way through discards rows already read, so callers see null rather
			// than a partial list.
			l = null;
		}
		return l;
	}
	
	
	/**
	 * Same as the two-argument version with pxh added as a third filter; arguments bind in the
	 * order zsxh, ssfd, pxh.
	 */
	public List<Bjdml> selectBjdmlList(String zsxh,String ssfd,String pxh) {
		List<Bjdml> l = null;

		try {
			int dmzIndex = 0,dmsmIndex1 = 0,dmsmIndex2 = 0,dmsmIndex3 = 0,dmsmIndex4 = 0,dmsmIndex5 = 0,dmsmIndex6 = 0;
			String sql = "SELECT xh,mc,sltxh,xzbj,sltdz,gxsj,sslb FROM "
					+ T_BJDML_NAME + " where "+T_BJDML_COLUMN_ZSXH+" = ?  and " + T_BJDML_COLUMN_SSFD + " = ?  "
					+ "and "+T_BJDML_COLUMN_PXH+"=?"
					+ "   order by " + T_BJDML_COLUMN_PX;
			Cursor cursor = mSQLiteDatabase
					.rawQuery(
							sql,
							new String[] {
									zsxh,ssfd,pxh});

			if (cursor.getCount() >= 0) {
				dmzIndex = cursor.getColumnIndex(T_BJDML_COLUMN_XH);
				dmsmIndex1 = cursor.getColumnIndex(T_BJDML_COLUMN_MC);
				dmsmIndex2 = cursor.getColumnIndex(T_BJDML_COLUMN_SLTXH);
				dmsmIndex3 = cursor.getColumnIndex(T_BJDML_COLUMN_XZBJ);
				dmsmIndex4 = cursor.getColumnIndex(T_BJDML_COLUMN_SLTDZ);
				dmsmIndex5 = cursor.getColumnIndex(T_BJDML_COLUMN_GXSJ);
				dmsmIndex6 = cursor.getColumnIndex(T_BJDML_COLUMN_SSLB);
				l = new ArrayList<Bjdml>();
			}
			while (cursor.moveToNext()) {
				Bjdml d = new Bjdml();
				d.setXh(cursor.getString(dmzIndex));
				d.setMc(cursor.getString(dmsmIndex1));
				d.setSltxh(cursor.getString(dmsmIndex2));
				d.setXzbj(cursor.getString(dmsmIndex3));
				d.setSltdz(cursor.getString(dmsmIndex4));
				d.setGxsj(cursor.getString(dmsmIndex5));
				d.setSslb(cursor.getString(dmsmIndex6));
	
				l.add(d);
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			l = null;
		}
		return l;
	}
	
	/**
	 * Adds sslb as a fourth filter, so a row must match zsxh, ssfd, pxh and sslb, bound in that
	 * order; results still follow px.
	 */
	public List<Bjdml> selectBjdmlListByPxhSslb(String zsxh,String ssfd,String pxh,String sslb) {
		List<Bjdml> l = null;

		try {
			int dmzIndex = 0;
			int dmsmIndex1 = 0;
			int dmsmIndex2 = 0;
			int dmsmIndex3 = 0;
			int dmsmIndex4 = 0;
			int dmsmIndex5 = 0;
			int dmsmIndex6 = 0;
			String sql = "SELECT xh,mc,sltxh,xzbj,sltdz,gxsj,sslb FROM "
					+ T_BJDML_NAME + " where "+T_BJDML_COLUMN_ZSXH+" = ?  and " + T_BJDML_COLUMN_SSFD + " = ?  "
					+ "and "+T_BJDML_COLUMN_PXH+" = ?  "+ "and "+T_BJDML_COLUMN_SSLB+"=?"
					+ "   order by " + T_BJDML_COLUMN_PX;
			Cursor cursor = mSQLiteDatabase
					.rawQuery(
							sql,
							new String[] {
									zsxh,ssfd,pxh,sslb});

			if (cursor.getCount() >= 0) {
				dmzIndex = cursor.getColumnIndex(T_BJDML_COLUMN_XH);
				dmsmIndex1 = cursor.getColumnIndex(T_BJDML_COLUMN_MC);
				dmsmIndex2 = cursor.getColumnIndex(T_BJDML_COLUMN_SLTXH);
				dmsmIndex3 = cursor.getColumnIndex(T_BJDML_COLUMN_XZBJ);
				dmsmIndex4 = cursor.getColumnIndex(T_BJDML_COLUMN_SLTDZ);
				dmsmIndex5 = cursor.getColumnIndex(T_BJDML_COLUMN_GXSJ);
				dmsmIndex6 = cursor.getColumnIndex(T_BJDML_COLUMN_SSLB);
				l = new ArrayList<Bjdml>();
			}
			while (cursor.moveToNext()) {
				Bjdml d = new Bjdml();
				d.setXh(cursor.getString(dmzIndex));
				d.setMc(cursor.getString(dmsmIndex1));
				d.setSltxh(cursor.getString(dmsmIndex2));
				d.setXzbj(cursor.getString(dmsmIndex3));
				d.setSltdz(cursor.getString(dmsmIndex4));
				d.setGxsj(cursor.getString(dmsmIndex5));
				d.setSslb(cursor.getString(dmsmIndex6));
				
				l.add(d);
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			l = null;
		}
		return l;
	}
	
	/**
	 * Reads eight columns, the seven the list queries read plus sltgxsj, for rows with this xh.
	 */
	public Bjdml selectBjdmlByxh(String xh) {
		Bjdml d = null;

		try {
			int dmzIndex = 0,dmsmIndex1 = 0,dmsmIndex2 = 0,dmsmIndex3 = 0,dmsmIndex4 = 0,dmsmIndex5 = 0,dmsmIndex6 = 0,dmsmIndex7 = 0;
			String sql = "SELECT xh,mc,sltxh,xzbj,sltdz,gxsj,sltgxsj,sslb FROM "
					+ T_BJDML_NAME + " where "+T_BJDML_COLUMN_XH+"=?"
					+ "   ";
			Cursor cursor = mSQLiteDatabase
					.rawQuery(
							sql,
							new String[] {
									xh});

			if (cursor.getCount() >= 0) {
				dmzIndex = cursor.getColumnIndex(T_BJDML_COLUMN_XH);
				dmsmIndex1 = cursor.getColumnIndex(T_BJDML_COLUMN_MC);
				dmsmIndex2 = cursor.getColumnIndex(T_BJDML_COLUMN_SLTXH);
				dmsmIndex3 = cursor.getColumnIndex(T_BJDML_COLUMN_XZBJ);
				dmsmIndex4 = cursor.getColumnIndex(T_BJDML_COLUMN_SLTDZ);
				dmsmIndex5 = cursor.getColumnIndex(T_BJDML_COLUMN_GXSJ);
				dmsmIndex6 = cursor.getColumnIndex(T_BJDML_COLUMN_SLTGXSJ);
				dmsmIndex7 = cursor.getColumnIndex(T_BJDML_COLUMN_SSLB);
			}
			// Each matching row overwrites d, so with duplicate xh values the last row returned
			// wins; no match leaves d null.
			while (cursor.moveToNext()) {
				d = new Bjdml();
				d.setXh(cursor.getString(dmzIndex));
				d.setMc(cursor.getString(dmsmIndex1));
				d.setSltxh(cursor.getString(dmsmIndex2));
				d.setXzbj(cursor.getString(dmsmIndex3));
				d.setSltdz(cursor.getString(dmsmIndex4));
				d.setGxsj(cursor.getString(dmsmIndex5));
				d.setStlgxsj(cursor.getString(dmsmIndex6));
				d.setSslb(cursor.getString(dmsmIndex7));
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			d = null;
		}
		return d;
	}
	
	/**
	 * Takes no filter arguments, unlike the other deletes; failures are only printed.
	 */
	public void deleteBjdml() {
		try {
			mSQLiteDatabase.delete(T_BJDML_NAME, "", null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Removes every row with this xh, duplicates included.
	 */
	public void deleteBjdmlByXh(String xh){
		try {
			mSQLiteDatabase.delete(T_BJDML_NAME, T_BJDML_COLUMN_XH+"= ? ", new String[]{xh});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The fdxh argument is matched against the ssfd column, after zsxh.
	 */
	public void deleteBjdmlByZsxx(String zsxh,String fdxh){
		try {
			mSQLiteDatabase.delete(T_BJDML_NAME, T_BJDML_COLUMN_ZSXH+"=? and "+T_BJDML_COLUMN_SSFD+"=?", new String[]{zsxh,fdxh});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * 按照排序号以及所属类别统计报价单目录数量
	 */
	public int countDjdml(String pxh,String sslb) {
		// Failures also leave i at 0, so callers cannot tell an error from an empty match.
		int i = 0;
		try {
			Cursor cursor = mSQLiteDatabase.rawQuery(
					"select count(*) icount from " + T_BJDML_NAME
							+ " where  "+T_BJDML_COLUMN_PXH+"=?"+" and " + T_BJDML_COLUMN_SSLB
							+ "=?", new String[] { pxh,sslb });
			int iIndexI = 0;
			if (cursor.getCount() >= 0) {
				iIndexI = cursor.getColumnIndex("icount");
			}
			// count(*) returns exactly one row, so this loop runs once and i ends as that count.
			while (cursor.moveToNext()) {
				i = cursor.getInt(iIndexI);
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return i;
	}
	
	/**
	 * Upsert keyed on xh: for example, with one stored row whose xh is "A", count becomes 1 and
	 * that row's nine columns are rewritten; with none, count stays 0 and insertBjdml adds a fresh
	 * row.
	 */
	public void updaetBjdmlList(Bjdml ml) {
		int count = 0;
		// a failed count query still falls through to the insert below
		try {
			Cursor cursor = mSQLiteDatabase.rawQuery(
					"select count(*) icount from " + T_BJDML_NAME
							+ " where "+T_BJDML_COLUMN_XH+" =?", new String[] { ml.getXh() });
			int iIndexI = 0;
			// A count(*) query always returns one row, so this branch always finds the icount
			// column.
			if (cursor.getCount() > 0) {
				iIndexI = cursor.getColumnIndex("icount");
			}
			while (cursor.moveToNext()) {
				count = cursor.getInt(iIndexI);
			}
			cursor.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (count > 0) {
				String sql = "update "+T_BJDML_NAME+" set "
						+ T_BJDML_COLUMN_MC + "=?, "
						+ T_BJDML_COLUMN_PX + "=?, "
						+ T_BJDML_COLUMN_PXH + "=?, "
						+ T_BJDML_COLUMN_SLTXH + "=?, "
						+ T_BJDML_COLUMN_GXSJ + "=?, "
						+ T_BJDML_COLUMN_XZBJ + "=?,"
						+ T_BJDML_COLUMN_SLTGXSJ + "=?, "
						+ T_BJDML_COLUMN_SSLB + "=?, "
						+ T_BJDML_COLUMN_SLTDZ + "=? where "
						+T_BJDML_COLUMN_XH + "=?";
				// Values bind in placeholder order, mc through sltdz and then xh for the where
				// clause, so reordering either the SET list or this array puts values in the wrong
				// columns. zsxh and ssfd are left unchanged.
				mSQLiteDatabase.execSQL(sql,
						new String[] {ml.getMc(),ml.getPx(),ml.getPxh(),ml.getSltxh(),
								ml.getGxsj(),ml.getXzbj(),ml.getStlgxsj(),ml.getSslb(),ml.getSltdz(),ml.getXh()});
			}
			else {
				insertBjdml(ml);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Rewrites only xzbj, sltgxsj and sltdz of rows already holding this xh; when none exist
	 * nothing is inserted.
	 */
	public void updaetBjdmlForXzbj(Bjdml ml) {
		int count = 0;
		try {
			Cursor cursor = mSQLiteDatabase.rawQuery(
					"select count(*) icount from " + T_BJDML_NAME
							+ " where "+T_BJDML_COLUMN_XH+" =?", new String[] { ml.getXh() });
			int iIndexI = 0;
			if (cursor.getCount() > 0) {
				iIndexI = cursor.getColumnIndex("icount");
			}
			while (cursor.moveToNext()) {
				count = cursor.getInt(iIndexI);
			}
			cursor.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			// Unlike updaetBjdmlList there is no else branch, so a missing row, or a count that
			// failed and stayed 0, changes nothing.
			if (count > 0) {
				String sql = "update "+T_BJDML_NAME+" set "
						+ T_BJDML_COLUMN_XZBJ + "=?, "
						+ T_BJDML_COLUMN_SLTGXSJ + "=?, "
						+ T_BJDML_COLUMN_SLTDZ + "=? where "
						+T_BJDML_COLUMN_XH + "=?";
				mSQLiteDatabase.execSQL(sql,
						new String[] {ml.getXzbj(),ml.getStlgxsj(),ml.getSltdz(),ml.getXh()});
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/*报价单内容数据库操作*/
	
	public void openBjdDB() {
		// Points the shared handle at pad_bjd.db; must precede any Bjd method.
		dh = new DatabaseHelper(mContext, BJD_DB_NAME, null, DB_VERSION,
				CREATE_TABLE_BJD, T_BJD_NAME);
		mSQLiteDatabase = dh.getWritableDatabase();
	}

	/**
	 * Writes ten columns without checking for an existing xh; tpdz is not written here, so it
	 * stays empty until an update sets it.
	 */
	public void insertBjd(Bjd form) {
		try {
			ContentValues cv = new ContentValues();
			cv.put(T_BJD_COLUMN_XH, form.getXh());
			cv.put(T_BJD_COLUMN_ZSXH, form.getZsxh());
			cv.put(T_BJD_COLUMN_SSFD, form.getSsfd());
			cv.put(T_BJD_COLUMN_SSML, form.getSsml());
			cv.put(T_BJD_COLUMN_MC, form.getMc());
			cv.put(T_BJD_COLUMN_PX, form.getPx());
			cv.put(T_BJD_COLUMN_GXSJ, form.getGxsj());
			cv.put(T_BJD_COLUMN_XZBJ, form.getXzbj());
			cv.put(T_BJD_COLUMN_BJJE, form.getBjje());
			cv.put(T_BJD_COLUMN_BGXH, form.getBgxh());
			mSQLiteDatabase.insert(T_BJD_NAME, null, cv);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Takes no filter arguments, unlike the other Bjd deletes; failures are only printed.
	 */
	public void deleteBjd() {
		try {
			mSQLiteDatabase.delete(T_BJD_NAME, "", null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Removes every pad_bjd row with this xh.
	 */
	public void deleteBjdByXh(String xh){
		try {
			mSQLiteDatabase.delete(T_BJD_NAME, T_BJD_COLUMN_XH+"= ? ", new String[]{xh});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The fdxh argument is matched against ssfd, after zsxh.
	 */
	public void deleteBjdByZsxx(String zsxh,String fdxh){
		try {
			mSQLiteDatabase.delete(T_BJD_NAME, T_BJD_COLUMN_ZSXH+"=? and "+T_BJD_COLUMN_SSFD+"=?", new String[]{zsxh,fdxh});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Removes all rows filed under the given ssml value.
	 */
	public void deleteBjdBySsml(String ssml){
		try {
			mSQLiteDatabase.delete(T_BJD_NAME, T_BJD_COLUMN_SSML+"=?", new String[]{ssml});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Rows matching zsxh and, through fdxh, ssfd, in px order, with eight columns read; no match
	 * gives an empty list and an exception gives null.
	 */
	public List<Bjd> selectBjdListByZs(String zsxh,String fdxh) {
		List<Bjd> l = null;

		try {
			int dmzIndex = 0;
			int dmsmIndex1 = 0;
			int dmsmIndex2 = 0;
			int dmsmIndex3 = 0;
			int dmsmIndex4 = 0;
			int dmsmIndex5 = 0;
			int dmsmIndex6 = 0;
			int dmsmIndex7 = 0;
			String sql = "SELECT xh,mc,tpdz,gxsj,xzbj,bjje,ssml,bgxh FROM "
					+ T_BJD_NAME + " where "+T_BJD_COLUMN_ZSXH+"=? "
					+" and "+T_BJD_COLUMN_SSFD+" = ?   "
					+ " order by " + T_BJD_COLUMN_PX;
			Cursor cursor = mSQLiteDatabase
					.rawQuery(
							sql,
							new String[] {zsxh,fdxh});

			if (cursor.getCount() >= 0) {
				dmzIndex = cursor.getColumnIndex(T_BJD_COLUMN_XH);
				dmsmIndex1 = cursor.getColumnIndex(T_BJD_COLUMN_MC);
				dmsmIndex2 = cursor.getColumnIndex(T_BJD_COLUMN_TPDZ);
				dmsmIndex3 = cursor.getColumnIndex(T_BJD_COLUMN_GXSJ);
				dmsmIndex4 = cursor.getColumnIndex(T_BJD_COLUMN_XZBJ);
				dmsmIndex5 = cursor.getColumnIndex(T_BJD_COLUMN_BJJE);
				dmsmIndex6 = cursor.getColumnIndex(T_BJD_COLUMN_SSML);
				dmsmIndex7 = cursor.getColumnIndex(T_BJD_COLUMN_BGXH);
				l = new ArrayList<Bjd>();
			}
			while (cursor.moveToNext()) {
				Bjd d = new Bjd();
				d.setXh(cursor.getString(dmzIndex));
				d.setMc(cursor.getString(dmsmIndex1));
				d.setTpdz(cursor.getString(dmsmIndex2));
				d.setGxsj(cursor.getString(dmsmIndex3));
				d.setXzbj(cursor.getString(dmsmIndex4));
				d.setBjje(cursor.getString(dmsmIndex5));
				d.setSsml(cursor.getString(dmsmIndex6));
				d.setBgxh(cursor.getString(dmsmIndex7));
	
				l.add(d);
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			l = null;
		}
		return l;
	}
	
	/**
	 * Same eight columns as selectBjdListByZs but filtered only on ssml, in px order.
	 */
	public List<Bjd> selectBjdList(String ssml) {
		List<Bjd> l = null;

		try {
			int dmzIndex = 0;
			int dmsmIndex1 = 0;
			int dmsmIndex2 = 0;
			int dmsmIndex3 = 0;
			int dmsmIndex4 = 0;
			int dmsmIndex5 = 0;
			int dmsmIndex6 = 0;
			int dmsmIndex7 = 0;
			String sql = "SELECT xh,mc,tpdz,gxsj,xzbj,bjje,ssml,bgxh FROM "
					+ T_BJD_NAME + " where "+T_BJD_COLUMN_SSML+" = ?   "
					+ " order by " + T_BJD_COLUMN_PX;
			Cursor cursor = mSQLiteDatabase
					.rawQuery(
							sql,
							new String[] {ssml});

			if (cursor.getCount() >= 0) {
				dmzIndex = cursor.getColumnIndex(T_BJD_COLUMN_XH);
				dmsmIndex1 = cursor.getColumnIndex(T_BJD_COLUMN_MC);
				dmsmIndex2 = cursor.getColumnIndex(T_BJD_COLUMN_TPDZ);
				dmsmIndex3 = cursor.getColumnIndex(T_BJD_COLUMN_GXSJ);
				dmsmIndex4 = cursor.getColumnIndex(T_BJD_COLUMN_XZBJ);
				dmsmIndex5 = cursor.getColumnIndex(T_BJD_COLUMN_BJJE);
				dmsmIndex6 = cursor.getColumnIndex(T_BJD_COLUMN_SSML);
				dmsmIndex7 = cursor.getColumnIndex(T_BJD_COLUMN_BGXH);
				l = new ArrayList<Bjd>();
			}
			while (cursor.moveToNext()) {
				Bjd d = new Bjd();
				d.setXh(cursor.getString(dmzIndex));
				d.setMc(cursor.getString(dmsmIndex1));
				d.setTpdz(cursor.getString(dmsmIndex2));
				d.setGxsj(cursor.getString(dmsmIndex3));
				d.setXzbj(cursor.getString(dmsmIndex4));
				d.setBjje(cursor.getString(dmsmIndex5));
				d.setSsml(cursor.getString(dmsmIndex6));
				d.setBgxh(cursor.getString(dmsmIndex7));
	
				l.add(d);
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			l = null;
		}
		return l;
	}
	
	/**
	 * Narrows selectBjdList to rows whose xzbj is the literal "1", bound as the second argument
	 * after ssml.
	 */
	public List<Bjd> selectBjdListByXzbj(String ssml) {
		List<Bjd> l = null;

		try {
			int dmzIndex = 0;
			int dmsmIndex1 = 0;
			int dmsmIndex2 = 0;
			int dmsmIndex3 = 0;
			int dmsmIndex4 = 0;
			int dmsmIndex5 = 0;
			int dmsmIndex6 = 0;
			int dmsmIndex7 = 0;
			String sql = "SELECT xh,mc,tpdz,gxsj,xzbj,bjje,ssml,bgxh FROM "
					+ T_BJD_NAME + " where "+T_BJD_COLUMN_SSML+"=? "
					+" and "+T_BJD_COLUMN_XZBJ+" = ?   "
					+ " order by " + T_BJD_COLUMN_PX;
			Cursor cursor = mSQLiteDatabase
					.rawQuery(
							sql,
							new String[] {ssml,"1"});

			if (cursor.getCount() >= 0) {
				dmzIndex = cursor.getColumnIndex(T_BJD_COLUMN_XH);
				dmsmIndex1 = cursor.getColumnIndex(T_BJD_COLUMN_MC);
				dmsmIndex2 = cursor.getColumnIndex(T_BJD_COLUMN_TPDZ);
				dmsmIndex3 = cursor.getColumnIndex(T_BJD_COLUMN_GXSJ);
				dmsmIndex4 = cursor.getColumnIndex(T_BJD_COLUMN_XZBJ);
				dmsmIndex5 = cursor.getColumnIndex(T_BJD_COLUMN_BJJE);
				dmsmIndex6 = cursor.getColumnIndex(T_BJD_COLUMN_SSML);
				dmsmIndex7 = cursor.getColumnIndex(T_BJD_COLUMN_BGXH);
				l = new ArrayList<Bjd>();
			}
			while (cursor.moveToNext()) {
				Bjd d = new Bjd();
				d.setXh(cursor.getString(dmzIndex));
				d.setMc(cursor.getString(dmsmIndex1));
				d.setTpdz(cursor.getString(dmsmIndex2));
				d.setGxsj(cursor.getString(dmsmIndex3));
				d.setXzbj(cursor.getString(dmsmIndex4));
				d.setBjje(cursor.getString(dmsmIndex5));
				d.setSsml(cursor.getString(dmsmIndex6));
				d.setBgxh(cursor.getString(dmsmIndex7));
	
				l.add(d);
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			l = null;
		}
		return l;
	}
	
	
	/**
	 * Reads six columns; rows are matched on the ssml column and walked in px order, each
	 * overwriting d, so the result is the last such row, or null when none match or the query
	 * throws.
	 */
	public Bjd selectBjd(String xh) {
		Bjd d = null;

		try {
			int dmzIndex = 0;
			int dmsmIndex1 = 0;
			int dmsmIndex2 = 0;
			int dmsmIndex3 = 0;
			int dmsmIndex4 = 0;
			int dmsmIndex5 = 0;
			String sql = "SELECT xh,mc,tpdz,gxsj,xzbj,bjje FROM "
					+ T_BJD_NAME + " where "+T_BJD_COLUMN_SSML+" = ?   "
					+ " order by " + T_BJD_COLUMN_PX;
			Cursor cursor = mSQLiteDatabase
					.rawQuery(
							sql,
							new String[] {xh});

			if (cursor.getCount() >= 0) {
				dmzIndex = cursor.getColumnIndex(T_BJD_COLUMN_XH);
				dmsmIndex1 = cursor.getColumnIndex(T_BJD_COLUMN_MC);
				dmsmIndex2 = cursor.getColumnIndex(T_BJD_COLUMN_TPDZ);
				dmsmIndex3 = cursor.getColumnIndex(T_BJD_COLUMN_GXSJ);
				dmsmIndex4 = cursor.getColumnIndex(T_BJD_COLUMN_XZBJ);
				dmsmIndex5 = cursor.getColumnIndex(T_BJD_COLUMN_BJJE);
			}
			while (cursor.moveToNext()) {
				d = new Bjd();
				d.setXh(cursor.getString(dmzIndex));
				d.setMc(cursor.getString(dmsmIndex1));
				d.setTpdz(cursor.getString(dmsmIndex2));
				d.setGxsj(cursor.getString(dmsmIndex3));
				d.setXzbj(cursor.getString(dmsmIndex4));
				d.setBjje(cursor.getString(dmsmIndex5));
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			d=null;
		}
		return d;
	}
	
	/**
	 * Upsert keyed on xh: an existing row gets ssml, px, mc, gxsj, xzbj, tpdz, bjje and bgxh
	 * rewritten, while zsxh and ssfd keep their stored values; otherwise insertBjd adds the row.
	 */
	public void updaetBjdList(Bjd mx) {
		int count = 0;
		// a failed count query still falls through to the insert below
		try {
			Cursor cursor = mSQLiteDatabase.rawQuery(
					"select count(*) icount from " + T_BJD_NAME
							+ " where "+T_BJD_COLUMN_XH+" =?", new String[] { mx.getXh() });
			int iIndexI = 0;
			if (cursor.getCount() > 0) {
				iIndexI = cursor.getColumnIndex("icount");
			}
			while (cursor.moveToNext()) {
				count = cursor.getInt(iIndexI);
			}
			cursor.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (count > 0) {
				String sql = "update "+T_BJD_NAME+" set "
						+ T_BJD_COLUMN_SSML + "=?,"
						+ T_BJD_COLUMN_PX + "=?,"
						+ T_BJD_COLUMN_MC + "=?,"
						+ T_BJD_COLUMN_GXSJ + "=?,"
						+ T_BJD_COLUMN_XZBJ + "=?,"
						+ T_BJD_COLUMN_TPDZ + "=?,"
						+ T_BJD_COLUMN_BJJE + "=?,"
						+ T_BJD_COLUMN_BGXH + "=? where "
						+T_BJD_COLUMN_XH + "=?";
				// Array order must follow the SET list exactly, with xh last for the where clause.
				mSQLiteDatabase.execSQL(sql,
						new String[] {mx.getSsml(),mx.getPx(),mx.getMc(),
								mx.getGxsj(),mx.getXzbj(),mx.getTpdz(),mx.getBjje(),mx.getBgxh(),mx.getXh()});
			}
			else {
				insertBjd(mx);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Rewrites xzbj and tpdz of existing rows with this xh; absent rows are not inserted.
	 */
	public void updaetBjdForXzbj(Bjd mx) {
		int count = 0;
		try {
			Cursor cursor = mSQLiteDatabase.rawQuery(
					"select count(*) icount from " + T_BJD_NAME
							+ " where "+T_BJD_COLUMN_XH+" =?", new String[] { mx.getXh() });
			int iIndexI = 0;
			if (cursor.getCount() > 0) {
				iIndexI = cursor.getColumnIndex("icount");
			}
			while (cursor.moveToNext()) {
				count = cursor.getInt(iIndexI);
			}
			cursor.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (count > 0) {
				String sql = "update "+T_BJD_NAME+" set "
						+ T_BJD_COLUMN_XZBJ + "=? ,"
						+ T_BJD_COLUMN_TPDZ + "=?  where "
						+T_BJD_COLUMN_XH + "=?";
				mSQLiteDatabase.execSQL(sql,
						new String[] {mx.getXzbj(),mx.getTpdz(),mx.getXh()});
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Number of pad_bjd rows with this ssml; stays 0 on failure as well as on no match.
	 */
	public int countDjd(String ssml) {
		int i = 0;
		try {
			Cursor cursor = mSQLiteDatabase.rawQuery(
					"select count(*) icount from " + T_BJD_NAME
							+ " where  "+T_BJD_COLUMN_SSML+"=? ", new String[] { ssml });
			int iIndexI = 0;
			if (cursor.getCount() >= 0) {
				iIndexI = cursor.getColumnIndex("icount");
			}
			while (cursor.moveToNext()) {
				i = cursor.getInt(iIndexI);
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return i;
	}
	
	
	
	/*报价单详情数据库操作*/
	
	public void openBjdxqDB() {
		// Points the shared handle at pad_bjd_xq.db; must precede any Bjdxq method.
		dh = new DatabaseHelper(mContext, BJDXQ_DB_NAME, null, DB_VERSION,
				CREATE_TABLE_BJDXQ, T_BJDXQ_NAME);
		mSQLiteDatabase = dh.getWritableDatabase();
	}

	/**
	 * Adds a detail row without checking xh; the form's own xzbj value is ignored here.
	 */
	public void insertBjdXq(Bjdxq form) {
		try {
			ContentValues cv = new ContentValues();
			cv.put(T_BJDXQ_COLUMN_XH, form.getXh());
			cv.put(T_BJDXQ_COLUMN_MC, form.getMc());
			cv.put(T_BJDXQ_COLUMN_ZSXH, form.getZsxh());
			cv.put(T_BJDXQ_COLUMN_SSFD, form.getSsfd());
			cv.put(T_BJDXQ_COLUMN_PX, form.getPx());
			cv.put(T_BJDXQ_COLUMN_GXSJ, form.getGxsj());
			cv.put(T_BJDXQ_COLUMN_TPDZ, form.getTpdz());
			// New detail rows always start with xzbj "0"; only updaetBjdxqForXzbj writes a
			// caller's value.
			cv.put(T_BJDXQ_COLUMN_XZBJ, "0");
			cv.put(T_BJDXQ_COLUMN_BGXH, form.getBgxh());
			cv.put(T_BJDXQ_COLUMN_XQMLXH, form.getXqmlxh());
			mSQLiteDatabase.insert(T_BJDXQ_NAME, null, cv);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Takes no filter arguments, unlike the other detail deletes; failures are only printed.
	 */
	public void deleteBjdXq() {
		try {
			mSQLiteDatabase.delete(T_BJDXQ_NAME, "", null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Removes every detail row with this xh.
	 */
	public void deleteBjdXqByXh(String xh){
		try {
			mSQLiteDatabase.delete(T_BJDXQ_NAME, T_BJDXQ_COLUMN_XH+"= ? ", new String[]{xh});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Matches zsxh and ssfd; despite the method name, no bjd xh is involved.
	 */
	public void deleteBjdXqByBjdxh(String zsxh,String ssfd){
		try {
			mSQLiteDatabase.delete(T_BJDXQ_NAME, T_BJDXQ_COLUMN_ZSXH+"=? and "+T_BJDXQ_COLUMN_SSFD+"=?", new String[]{zsxh,ssfd});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Detail rows for one zsxh and ssfd pair, in px order; px is read back as a string into the
	 * entity.
	 */
	public List<Bjdxq> selectBjdxqList(String zsxh,String ssfd) {
		List<Bjdxq> l = null;

		try {
			int dmzIndex = 0;
			int dmsmIndex1 = 0;
			int dmsmIndex2 = 0;
			int dmsmIndex3 = 0;
			int dmsmIndex4 = 0;
			int dmsmIndex5 = 0;
			int dmsmIndex6 = 0;
			int dmsmIndex7 = 0;
			String sql = "SELECT xh,px,mc,tpdz,gxsj,xzbj,bgxh,xqmlxh FROM "
					+ T_BJDXQ_NAME + " where "+T_BJDXQ_COLUMN_ZSXH+" = ?  "
					+" and   "+T_BJDXQ_COLUMN_SSFD+"=?"
					+ " order by " + T_BJDXQ_COLUMN_PX;
			Cursor cursor = mSQLiteDatabase
					.rawQuery(
							sql,
							new String[] {zsxh,ssfd});

			if (cursor.getCount() >= 0) {
				dmzIndex = cursor.getColumnIndex(T_BJDXQ_COLUMN_XH);
				dmsmIndex1 = cursor.getColumnIndex(T_BJDXQ_COLUMN_PX);
				dmsmIndex2 = cursor.getColumnIndex(T_BJDXQ_COLUMN_MC);
				dmsmIndex3 = cursor.getColumnIndex(T_BJDXQ_COLUMN_TPDZ);
				dmsmIndex4 = cursor.getColumnIndex(T_BJDXQ_COLUMN_GXSJ);
				dmsmIndex5 = cursor.getColumnIndex(T_BJDXQ_COLUMN_XZBJ);
				dmsmIndex6 = cursor.getColumnIndex(T_BJDXQ_COLUMN_BGXH);
				dmsmIndex7 = cursor.getColumnIndex(T_BJDXQ_COLUMN_XQMLXH);
				l = new ArrayList<Bjdxq>();
			}
			while (cursor.moveToNext()) {
				Bjdxq d = new Bjdxq();
				d.setXh(cursor.getString(dmzIndex));
				d.setPx(cursor.getString(dmsmIndex1));
				d.setMc(cursor.getString(dmsmIndex2));
				d.setTpdz(cursor.getString(dmsmIndex3));
				d.setGxsj(cursor.getString(dmsmIndex4));
				d.setXzbj(cursor.getString(dmsmIndex5));
				d.setBgxh(cursor.getString(dmsmIndex6));
				d.setXqmlxh(cursor.getString(dmsmIndex7));
	
				l.add(d);
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			l = null;
		}
		return l;
	}
	
	/**
	 * Detail rows whose xqmlxh matches; with no ORDER BY clause, SQLite gives no guaranteed row
	 * order.
	 */
	public List<Bjdxq> selectBjdxq(String xqmlxh) {
		List<Bjdxq> l = null;

		try {
			int dmzIndex = 0;
			int dmsmIndex1 = 0;
			int dmsmIndex2 = 0;
			int dmsmIndex3 = 0;
			int dmsmIndex4 = 0;
			int dmsmIndex5 = 0;
			int dmsmIndex6 = 0;
			int dmsmIndex7 = 0;
			String sql = "SELECT xh,px,mc,tpdz,gxsj,xzbj,bgxh,xqmlxh FROM "
					+ T_BJDXQ_NAME + " where "+T_BJDXQ_COLUMN_XQMLXH+" = ?    ";
			Cursor cursor = mSQLiteDatabase
					.rawQuery(
							sql,
							new String[] {xqmlxh});

			if (cursor.getCount() >= 0) {
				dmzIndex = cursor.getColumnIndex(T_BJDXQ_COLUMN_XH);
				dmsmIndex1 = cursor.getColumnIndex(T_BJDXQ_COLUMN_PX);
				dmsmIndex2 = cursor.getColumnIndex(T_BJDXQ_COLUMN_MC);
				dmsmIndex3 = cursor.getColumnIndex(T_BJDXQ_COLUMN_TPDZ);
				dmsmIndex4 = cursor.getColumnIndex(T_BJDXQ_COLUMN_GXSJ);
				dmsmIndex5 = cursor.getColumnIndex(T_BJDXQ_COLUMN_XZBJ);
				dmsmIndex6 = cursor.getColumnIndex(T_BJDXQ_COLUMN_BGXH);
				dmsmIndex7 = cursor.getColumnIndex(T_BJDXQ_COLUMN_XQMLXH);
				l = new ArrayList<Bjdxq>();
			}
			while (cursor.moveToNext()) {
				Bjdxq d = new Bjdxq();
				d.setXh(cursor.getString(dmzIndex));
				d.setPx(cursor.getString(dmsmIndex1));
				d.setMc(cursor.getString(dmsmIndex2));
				d.setTpdz(cursor.getString(dmsmIndex3));
				d.setGxsj(cursor.getString(dmsmIndex4));
				d.setXzbj(cursor.getString(dmsmIndex5));
				d.setBgxh(cursor.getString(dmsmIndex6));
				d.setXqmlxh(cursor.getString(dmsmIndex7));
	
				l.add(d);
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			l = null;
		}
		return l;
	}
	
	/**
	 * Upsert keyed on xh; an existing row has xzbj reset to "0" along with the other seven
	 * columns, so saving a record this way clears any mark set by updaetBjdxqForXzbj.
	 */
	public void updaetBjdxqList(Bjdxq form) {
		int count = 0;
		// a failed count query still falls through to the insert below
		try {
			Cursor cursor = mSQLiteDatabase.rawQuery(
					"select count(*) icount from " + T_BJDXQ_NAME
							+ " where "+T_BJDXQ_COLUMN_XH+" =?", new String[] { form.getXh() });
			int iIndexI = 0;
			if (cursor.getCount() > 0) {
				iIndexI = cursor.getColumnIndex("icount");
			}
			while (cursor.moveToNext()) {
				count = cursor.getInt(iIndexI);
			}
			cursor.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (count > 0) {
				String sql = "update "+T_BJDXQ_NAME+" set "
						+ T_BJDXQ_COLUMN_MC + "=?,"
						+ T_BJDXQ_COLUMN_GXSJ + "=?,"
						+ T_BJDXQ_COLUMN_XZBJ + "=?,"
						+ T_BJDXQ_COLUMN_ZSXH + "=?,"
						+ T_BJDXQ_COLUMN_SSFD + "=?,"
						+ T_BJDXQ_COLUMN_BGXH + "=?,"
						+ T_BJDXQ_COLUMN_XQMLXH + "=?,"
						+ T_BJDXQ_COLUMN_PX + "=? where "
						+T_BJDXQ_COLUMN_XH + "=?";
				// Bind order is mc, gxsj, the fixed "0" for xzbj, zsxh, ssfd, bgxh, xqmlxh, px,
				// then xh for the where clause; tpdz is not in the SET list.
				mSQLiteDatabase.execSQL(sql,
						new String[] {form.getMc(),form.getGxsj(),
								"0",form.getZsxh(),form.getSsfd(),form.getBgxh(),
								form.getXqmlxh(),form.getPx(),form.getXh()});
			}
			else {
				insertBjdXq(form);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * The only detail write that stores the caller's xzbj; it also rewrites tpdz and never inserts
	 * when the xh is absent.
	 */
	public void updaetBjdxqForXzbj(Bjdxq form) {
		int count = 0;
		try {
			Cursor cursor = mSQLiteDatabase.rawQuery(
					"select count(*) icount from " + T_BJDXQ_NAME
							+ " where "+T_BJDXQ_COLUMN_XH+" =?", new String[] { form.getXh() });
			int iIndexI = 0;
			if (cursor.getCount() > 0) {
				iIndexI = cursor.getColumnIndex("icount");
			}
			while (cursor.moveToNext()) {
				count = cursor.getInt(iIndexI);
			}
			cursor.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (count > 0) {
				String sql = "update "+T_BJDXQ_NAME+" set "
						+ T_BJDXQ_COLUMN_XZBJ + "=?,"
						+ T_BJDXQ_COLUMN_TPDZ + "=? where "
						+T_BJDXQ_COLUMN_XH + "=?";
				mSQLiteDatabase.execSQL(sql,	new String[] {form.getXzbj(),form.getTpdz(),form.getXh()});
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Number of detail rows with this xqmlxh; 0 both on no match and on failure.
	 */
	public int countDjdxq(String xqmlxh) {
		int i = 0;
		try {
			Cursor cursor = mSQLiteDatabase.rawQuery(
					"select count(*) icount from " + T_BJDXQ_NAME
							+ " where  "+T_BJDXQ_COLUMN_XQMLXH+"=? ", new String[] { xqmlxh });
			int iIndexI = 0;
			if (cursor.getCount() >= 0) {
				iIndexI = cursor.getColumnIndex("icount");
			}
			// count(*) yields one row, so the loop assigns i exactly once.
			while (cursor.moveToNext()) {
				i = cursor.getInt(iIndexI);
			}

			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return i;
	}
}
