/*
 * Manages the SQLite database info.db at schema version 1, using table and column names from
 * usercontract. It holds four tables: income, expense, user, and an authentication table with a
 * single value column. Every column except the autoincrement integer ids is TEXT NOT NULL, so
 * amounts and dates are stored as text. SQLiteOpenHelper calls onCreate or onUpgrade the first
 * time the database is opened through this helper.
 */
package com.obnetix.expensetrackerapp.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obnetix.expensetrackerapp.DB.usercontract.authenticate;
import com.obnetix.expensetrackerapp.DB.usercontract.expenseentry;
import com.obnetix.expensetrackerapp.DB.usercontract.incomeentry;
import com.obnetix.expensetrackerapp.DB.usercontract.userentry;

public class dbhandler extends SQLiteOpenHelper {
    public dbhandler(Context context) {
        // A null cursor factory makes queries use the default cursor.
        super(context, DATABASE_NAME, null, VERSION);
    }
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on devices that already have
     * info.db.
     */
    private static final int VERSION=1;
    private static final String DATABASE_NAME="info.db";

    /**
     * Runs when info.db does not exist yet, and from onUpgrade to build the dropped income table
     * again; IF NOT EXISTS leaves the tables that are still there, and their rows, as they are.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // AUTOINCREMENT keeps ids of deleted rows from being handed out again.
        String create_cmd = "CREATE TABLE IF NOT EXISTS " + incomeentry.TABLE_NAME + "( " +
                incomeentry.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                incomeentry.COL_NAME + " TEXT NOT NULL ," +
                incomeentry.COL_AMOUNT + " TEXT NOT NULL ," +
                incomeentry.COL_CAT + " TEXT NOT NULL ," +
                incomeentry.COL_DATE + " TEXT NOT NULL );";
        sqLiteDatabase.execSQL(create_cmd);

        create_cmd = "CREATE TABLE IF NOT EXISTS " + expenseentry.TABLE_NAME + "( " +
                expenseentry.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                expenseentry.COL_NAME + " TEXT NOT NULL ," +
                expenseentry.COL_AMOUNT + " TEXT NOT NULL ," +
                expenseentry.COL_CAT + " TEXT NOT NULL ," +
                expenseentry.COL_DATE + " TEXT NOT NULL );";
        sqLiteDatabase.execSQL(create_cmd);

        // All six user columns are NOT NULL, so an insert missing any of them fails.
        create_cmd = "CREATE TABLE IF NOT EXISTS " + userentry.TABLE_NAME + "( " +
                userentry.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                userentry.COL_NAME + " TEXT NOT NULL ," +
                userentry.COL_EMAIL + " TEXT NOT NULL ," +
                userentry.COL_PASSWORD + " TEXT NOT NULL ," +
                userentry.COL_UUNAME + " TEXT NOT NULL ," +
                userentry.COL_CHECK + " TEXT NOT NULL );";
        sqLiteDatabase.execSQL(create_cmd);

        // Holds just an id and one text value.
        create_cmd = "CREATE TABLE IF NOT EXISTS " + authenticate.TABLE_NAME + "( " +
                authenticate.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                authenticate.COL_VALUE + " TEXT NOT NULL );";
        sqLiteDatabase.execSQL(create_cmd);


    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Only incometb is dropped, and onCreate builds it again empty. The other three tables and
        // their rows stay as they were.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+incomeentry.TABLE_NAME);
        onCreate(sqLiteDatabase);
    }
}
