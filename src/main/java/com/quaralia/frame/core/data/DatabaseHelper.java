/*
 * Holds the local contacts store in the file moa.db at schema version 1, with three tables whose
 * columns are all TEXT. The app calls init once with any Context, and afterwards every caller
 * shares the one helper that getInstance returns. When SQLite finds no database file, onCreate
 * builds each table from TABLES.
 */
package com.quaralia.frame.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local contacts database: departments, users and part-time posts synced from the server.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Each entry is a table name followed by its column list, so prefixing "CREATE TABLE " gives a
	 * complete statement.
	 */
	private static final String[] TABLES = {
			"MOA_OU (OUGuid TEXT, OUName TEXT, ParentOUGuid TEXT, HasChildOu TEXT, HasChildUser TEXT, OrderNum TEXT,"
					+ " NamePYShou TEXT, Mark TEXT)",
			"MOA_User (UserGuid TEXT, LoginID TEXT, DisplayName TEXT, OUGuid TEXT, OrderNumber TEXT, Title TEXT,"
					+ " TelephoneOffice TEXT, TelephoneHome TEXT, Mobile TEXT, Email TEXT, Sex TEXT, Fax TEXT,"
					+ " PostalAddress TEXT, PostalCode TEXT, PhotoUrl TEXT, Description TEXT, ShortMobile TEXT,"
					+ " QQNumber TEXT, NTXExtNumber TEXT, NamePYShou TEXT, SequenceId TEXT, Mark TEXT)",
			"MOA_PartTimeJober (OUGuid TEXT, OrderNumber TEXT, Tel TEXT, Title TEXT, UserGuid TEXT, User_OrderNumber TEXT)"};

	/**
	 * Stays null until init runs, so getInstance before init returns null.
	 */
	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, "moa.db", null, 1);
	}

	public static void init(Context context) {
		// The application context is used so the shared helper does not keep an activity alive;
		// each call replaces the previous helper.
		instance = new DatabaseHelper(context.getApplicationContext());
	}

	public static DatabaseHelper getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite calls this only when moa.db does not exist yet, and the tables are created in
		// array order.
		for (String table : TABLES)
			db.execSQL("CREATE TABLE " + table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
