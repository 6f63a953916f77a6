package com.ry.hyyapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one database file that holds one table: onCreate runs the table's create statement,
 * onUpgrade drops the table and creates it again.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private String createSql;
	private String tableName;

	public DatabaseHelper(Context context, String name, CursorFactory factory,
			int version, String createSql, String tableName) {
		super(context, name, factory, version);
		this.createSql = createSql;
		this.tableName = tableName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}
}
