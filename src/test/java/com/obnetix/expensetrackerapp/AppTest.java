/*
 * Base for Robolectric screen tests: helpers put rows straight into the app's SQLite tables
 * through dbhandler, start activities through their lifecycle, drive views by id, then run the
 * main looper so click handlers, dialogs and started intents can be read. The date fields are
 * worked out once per test instance, so periods() and the screens' current-month and current-year
 * filters agree on what "now" is. Tests follow one order: seed data, open the screen, act, then
 * read the database, views, toasts or next intent.
 */
package com.obnetix.expensetrackerapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obnetix.expensetrackerapp.DB.dbhandler;
import com.obnetix.expensetrackerapp.DB.passwordhash;

import java.util.Calendar;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What the screen tests share: the database, opening screens, typing, clicking and reading. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The same application context the activities use, so rows seeded here are the rows the
     * screens load.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final int year = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar.MONTH counts from 0, so March reads as 2 and is stored here as 3.
     */
    protected final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    /** Today as the date pickers write it, d-M-yyyy. */
    protected final String today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "-" + month + "-" + year;

    /**
     * A new dbhandler on every call, so each helper sees the schema dbhandler creates.
     */
    protected SQLiteDatabase db() {
        return new dbhandler(app).getWritableDatabase();
    }

    protected long income(String name, String amount, String cat, String date) {
        return row("incometb", "i", name, amount, cat, date);
    }

    protected long expense(String name, String amount, String cat, String date) {
        return row("expensetb", "e", name, amount, cat, date);
    }

    /**
     * Column names are the prefix plus the field: income("Salary", ...) fills iname, iamount, icat
     * and idate in incometb. The returned rowid is what tests pass back as iid or eid;
     * SQLiteDatabase.insert returns -1 when the insert fails.
     */
    private long row(String table, String prefix, String name, String amount, String cat, String date) {
        ContentValues cv = new ContentValues();
        cv.put(prefix + "name", name);
        cv.put(prefix + "amount", amount);
        cv.put(prefix + "cat", cat);
        cv.put(prefix + "date", date);
        return db().insert(table, null, cv);
    }

    /** A registered user "amy" with password "secret", logged in when ucheck is "1". */
    protected void user(String ucheck) {
        // upass goes through passwordhash.hash, so login has to check it with matches rather than
        // by comparing text.
        ContentValues cv = new ContentValues();
        cv.put("uname", "Amy");
        cv.put("uuname", "amy");
        cv.put("uemail", "amy@example.com");
        cv.put("upass", passwordhash.hash("secret"));
        cv.put("ucheck", ucheck);
        db().insert("usertb", null, cv);
        // One autdb row with autcol1 "1" goes in alongside, as registration also leaves one row
        // there.
        ContentValues aut = new ContentValues();
        aut.put("autcol1", "1");
        db().insert("autdb", null, aut);
    }

    /**
     * Records in several periods: this month (income 1000, expense 300), another month of this year
     * (income 500) and June of last year (income 200, expense 100).
     */
    protected void periods() {
        income("Salary", "1000", "Job", today);
        // January unless this is January, then February, so the row is in this year but never this
        // month. Totals: month 1000/300, year 1500/300, all 1700/400, June last year 200/100.
        income("Gift", "500", "Family", "3-" + (month == 1 ? 2 : 1) + "-" + year);
        income("Bonus", "200", "Job", "10-6-" + (year - 1));
        expense("Rent", "300", "Home", today);
        expense("Food", "100", "Home", "11-6-" + (year - 1));
    }

    protected int count(String table) {
        // The table name is pasted into the SQL, so pass only fixed table names.
        Cursor c = db().rawQuery("SELECT * FROM " + table, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    protected String value(String sql, String... args) {
        Cursor c = db().rawQuery(sql, args);
        // Null when no row matches, which tests use to show a row was deleted.
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return v;
    }

    protected static <T extends Activity> T open(Class<T> type) {
        // setup() runs create, start and resume, so views are inflated and lists filled before the
        // test reads them.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the login screen, types the username and password and clicks login. */
    protected static LoginAct login(String username, String password) {
        LoginAct a = open(LoginAct.class);
        type(a, R.id.loginusernameid, username);
        type(a, R.id.loginpassid, password);
        click(a, R.id.loginbtnid);
        return a;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static CharSequence error(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getError();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Clicks often post work or start dialogs; idling first lets asserts see the outcome.
        idle();
    }

    protected static void menu(Activity a, int id) {
        shadowOf(a).clickMenuItem(id);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen that a started, checked by class; returns its intent. */
    protected static Intent next(Activity a, Class<? extends Activity> expected) {
        // Robolectric removes the intent it returns, so calling this again reads the next started
        // screen; a null intent makes the assert fail, naming the expected class.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Picks a month and year in the month-year picker that the menu item opens, then OK. */
    protected static void pickMonth(Activity a, int menuId, int year, int month) {
        menu(a, menuId);
        ViewGroup wheels = (ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom);
        // The picker's wheels are nested in layouts under the custom view; go down first children
        // until the first child is a NumberPicker, month wheel first and year wheel second.
        while (!(wheels.getChildAt(0) instanceof NumberPicker)) {
            wheels = (ViewGroup) wheels.getChildAt(0);
        }
        ((NumberPicker) wheels.getChildAt(0)).setValue(month - 1);
        ((NumberPicker) wheels.getChildAt(1)).setValue(year);
        // The month wheel counts from 0 (June is 5) and the year wheel takes the year itself.
        answer(YES);
    }

    /** Picks a year in the year dialog that the menu item opens, then Set. */
    protected static void pickYear(Activity a, int menuId, int year) {
        menu(a, menuId);
        // The year dialog is a plain Dialog, found by its own numberPicker1 and button1 ids rather
        // than alert buttons.
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.numberPicker1)).setValue(year);
        d.findViewById(R.id.button1).performClick();
        idle();
    }

    /** Presses a button of the latest alert dialog. */
    protected static void answer(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    /**
     * Button codes for answer(): positive confirms, negative cancels.
     */
    protected static final int YES = AlertDialog.BUTTON_POSITIVE;
    protected static final int NO = AlertDialog.BUTTON_NEGATIVE;
}
