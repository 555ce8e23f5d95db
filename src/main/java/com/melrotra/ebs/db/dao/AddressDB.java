/*
 * A lookup over the administrative-region table in the "china_city.db" SQLite file, returning rows
 * as CityDBBean objects. The constructor hands the database name to DBCopyUtils.copyDBToSystem,
 * and open() later opens the file at DBCopyUtils.getDBFilePath. Each query method follows the same
 * order: open(), query, map each row, then close the cursor and call close() in finally. The
 * static db handle is therefore opened and released on every call. Callers get the instance
 * through getInstance.
 */
package com.melrotra.ebs.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.db.MySqliteHelper;
import com.melrotra.ebs.utils.DBCopyUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends MySqliteHelper and overrides its open() and close() so that they work on this class's
 * own static db handle.
 */
public class AddressDB extends MySqliteHelper {

	private static AddressDB dbAddress = null;
	private String DATABASE_NAME = "china_city.db";
	/**
	 * Static, so it is shared across the process; it is null whenever the database is closed, and
	 * open() relies on that to know when to reopen.
	 */
	private static SQLiteDatabase db;
	private String TABLE_NAME = "common_address_new";
	/**
	 * The projection for every query; each mapper reads these columns back by name with
	 * getColumnIndex.
	 */
	private String[] COLUMNS = new String[] { "id", "code", "p_code", "name",
			"level", "abbreviation" };

	/**
	 * Private so instances come only from getInstance. If the copy throws an IOException, the
	 * exception is printed and its message is shown as a toast, and construction still finishes.
	 */
	private AddressDB(Context context) {
		super(context);
		try {
			DBCopyUtils.copyDBToSystem(mContext, DATABASE_NAME);
		} catch (IOException e) {
			e.printStackTrace();
			EBSApplication.showToast(e.getMessage());
		}
	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards, so the copy
	 * in the constructor runs only once.
	 */
	public static AddressDB getInstance(Context mContext) {
		if (null == dbAddress) {
			dbAddress = new AddressDB(mContext);
		}
		return dbAddress;
	}

	public static final int LEVEL_PROVINCE_CITY = 1;// 省市
	public static final int LEVEL_CITY = 2;// 市县
	public static final int LEVEL_ZONE = 3;// 县市
	public static final int LEVEL_TOWN = 4;// 乡镇

	/**
	 * 根据父级编码查找对应行政城市信息
	 */
	public List<CityDBBean> getCityInfoByPcode(String p_code) {
		List<CityDBBean> resultList = new ArrayList<CityDBBean>();
		Cursor cursor = null;
		try {
			// Opens the shared handle if it is closed; the finally block below closes it again, so
			// no connection stays open between calls.
			open();
			cursor = db.query(TABLE_NAME, COLUMNS, "p_code=? ",
					new String[] { p_code + "" }, null, null, null);
			if (null == cursor) {
				// This early return still runs the finally block, so the handle is closed even
				// then.
				return null;
			}
			while (cursor.moveToNext()) {
				CityDBBean data = new CityDBBean();
				data.setId(cursor.getInt(cursor.getColumnIndex("id")));
				// The code is read as an int and then turned into text, so a stored 110000 becomes
				// "110000".
				data.setCode(cursor.getInt(cursor.getColumnIndex("code")) + "");
				data.setpCode(cursor.getInt(cursor.getColumnIndex("p_code"))
						+ "");
				data.setCityname(cursor.getString(cursor.getColumnIndex("name")));
				data.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
				data.setAbbreviation(cursor.getString(cursor
						.getColumnIndex("abbreviation")));
				resultList.add(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) cursor.close();
			close();
		}
		return resultList;
	}

	/**
	 * 根据城市名称查找对应行政城市信息
	 */
	public CityDBBean getCityInfoByCityName(String cityName) {
		CityDBBean resultList = null;
		Cursor cursor = null;
		try {
			open();
			// Uses exact equality on the name, and only the first matching row is mapped; the
			// result is null when no row matches.
			cursor = db.query(TABLE_NAME, COLUMNS, "name=? ",
					new String[] { cityName + "" }, null, null, null);
			if (null == cursor) {
				return null;
			}
			if (cursor.moveToFirst()) {
				resultList = new CityDBBean();
				resultList.setId(cursor.getInt(cursor.getColumnIndex("id")));
				resultList
						.setCode(cursor.getInt(cursor.getColumnIndex("code"))
								+ "");
				resultList.setpCode(cursor.getInt(cursor
						.getColumnIndex("p_code")) + "");
				resultList
						.setCityname(cursor.getString(cursor.getColumnIndex("name")));
				resultList.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
				resultList.setAbbreviation(cursor.getString(cursor
						.getColumnIndex("abbreviation")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) cursor.close();
			close();
		}
		return resultList;
	}

	/**
	 * 根据城市code查找对应行政城市信息
	 */
	public CityDBBean getCityInfoByCityCode(String citycode) {
		CityDBBean resultList = null;
		Cursor cursor = null;
		try {
			open();
			// Matches codes that start with the given text; for example "11" matches 110000 and
			// 110100. Only the first row the cursor returns is mapped.
			cursor = db.query(TABLE_NAME, COLUMNS, "code like ? ",
					new String[] { citycode + "%" }, null, null, null);
			if (null == cursor) {
				return null;
			}
			if (cursor.moveToFirst()) {
				resultList = new CityDBBean();
				resultList.setId(cursor.getInt(cursor.getColumnIndex("id")));
				resultList
						.setCode(cursor.getInt(cursor.getColumnIndex("code"))
								+ "");
				resultList.setpCode(cursor.getInt(cursor
						.getColumnIndex("p_code")) + "");
				resultList
						.setCityname(cursor.getString(cursor.getColumnIndex("name")));
				resultList.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
				resultList.setAbbreviation(cursor.getString(cursor
						.getColumnIndex("abbreviation")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) cursor.close();
			close();
		}
		return resultList;
	}

	/**
	 * 根据城市级别查找对应行政城市信息
	 */
	public List<CityDBBean> getCityInfoByLevel(int level) {
		List<CityDBBean> resultList = new ArrayList<CityDBBean>();
		Cursor cursor = null;
		try {
			open();
			// Intended for the LEVEL_* values above; for example a level of 1 is bound as the
			// string "1".
			cursor = db.query(TABLE_NAME, COLUMNS, " level=? ",
					new String[] { level + "" }, null, null, null);
			if (null == cursor) {
				return null;
			}
			while (cursor.moveToNext()) {
				CityDBBean data = new CityDBBean();
				data.setId(cursor.getInt(cursor.getColumnIndex("id")));
				data.setCode(cursor.getInt(cursor.getColumnIndex("code")) + "");
				data.setpCode(cursor.getInt(cursor.getColumnIndex("p_code"))
						+ "");
				data.setCityname(cursor.getString(cursor.getColumnIndex("name")));
				data.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
				data.setAbbreviation(cursor.getString(cursor
						.getColumnIndex("abbreviation")));
				resultList.add(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) cursor.close();
			close();
		}
		return resultList;
	}

	@Override
	public synchronized void close() {
		if (null != db) {
			db.close();
			db = null;
		}
	}

	@Override
	public synchronized void open() {
		// Opens only when no handle exists. CREATE_IF_NECESSARY creates an empty file if nothing
		// is at the path.
		if (db == null) {
			db = SQLiteDatabase.openDatabase(
					DBCopyUtils.getDBFilePath(mContext, DATABASE_NAME), null,
					SQLiteDatabase.CREATE_IF_NECESSARY);
		}
	}

}
