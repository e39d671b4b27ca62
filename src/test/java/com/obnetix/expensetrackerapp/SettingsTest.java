/*
 * Drives the settings screen and the dashboard menu in Robolectric: it clicks an option, answers
 * any dialog, then checks the database, preferences, toasts, started intents or views. Most tests
 * first seed a logged-in user with user("1") and records with periods(), then count the rows left
 * in incometb, expensetb, usertb and autdb. The colour test taps the picker's views directly and
 * reads each action bar's paint by reflection. The rating test clears the rating library's
 * singleton so that its launch count starts afresh.
 */
package com.obnetix.expensetrackerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionBarContainer;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {
    /**
     * Sends a down and an up at one point with equal timestamps, which a view that acts on either
     * event takes as a tap at (x, y) in its own coordinates.
     */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The colour that the screen's action bar is painted with. */
    private static int barColor(AppCompatActivity a) throws Exception {
        // The bar's background is read by reflection and cast to ColorDrawable, so a bar painted
        // with any other drawable throws ClassCastException here.
        Field background = ActionBarContainer.class.getDeclaredField("mBackground");
        background.setAccessible(true);
        View bar = a.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        return ((ColorDrawable) background.get(bar)).getColor();
    }

    @Test
    public void colourChosenIsSavedAndColoursEveryActionBar() throws Exception {
        SettingAct a = open(SettingAct.class);
        click(a, R.id.colorpickerid);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        View satVal = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // A tap a third of the way down the hue bar picks the hue; the square's top-right corner
        // gives full saturation and brightness, and the checks below expect that to be 0xFF0000FF.
        touch(hue, 1, hue.getMeasuredHeight() / 3f);
        touch(satVal, satVal.getMeasuredWidth(), 0);
        answer(YES);
        int blue = 0xFF0000FF;
        // 0 is the fallback when colorkey is missing, so a colour that was never saved fails this
        // check.
        assertEquals(blue, PreferenceManager.getDefaultSharedPreferences(app).getInt("colorkey", 0));
        assertEquals(blue, barColor(a));
        // Screens opened after the choice must read the saved colour as well, not only the
        // settings screen that was open.
        assertEquals(blue, barColor(open(MainActivity.class)));
        assertEquals(blue, barColor(open(Income.class)));
    }

    @Test
    public void resetDataAfterYesOnly() {
        user("1");
        periods();
        SettingAct a = open(SettingAct.class);
        click(a, R.id.resetdataid);
        // Answering NO must leave the three seeded income rows in place.
        answer(NO);
        assertEquals(3, count("incometb"));
        click(a, R.id.resetdataid);
        answer(YES);
        assertEquals(0, count("incometb") + count("expensetb"));
        // A reset clears every record but keeps the one user row.
        assertEquals(1, count("usertb"));
    }

    @Test
    public void deleteAccountRemovesRecordsAndUserThenOpensSplash() {
        user("1");
        periods();
        SettingAct a = open(SettingAct.class);
        click(a, R.id.deleteaccountid);
        answer(YES);
        // Deleting the account must empty all four tables, not only the record tables.
        assertEquals(0, count("incometb") + count("expensetb") + count("usertb") + count("autdb"));
        assertEquals("Account has been Deleted Successfully", ShadowToast.getTextOfLatestToast());
        next(a, Splash_Screen_Act.class);
    }

    @Test
    public void setPasswordOpensRegisterAndLogoutLogsOut() {
        user("1");
        SettingAct a = open(SettingAct.class);
        // One settings screen handles each option in turn, and each click is followed by a check
        // of the screen it opens.
        click(a, R.id.setpasswordid);
        next(a, RegisterAct.class);
        click(a, R.id.logoutid);
        // ucheck holds the login state as text, and it reads "0" after logout.
        assertEquals("0", value("SELECT ucheck FROM usertb WHERE uid = ?", "1"));
        next(a, LoginAct.class);
        click(a, R.id.updatepasswordid);
        next(a, UpdatePassAct.class);
        click(a, R.id.copyrightid);
        next(a, CopyrightAct.class);
    }

    @Test
    public void dashboardMenuSharesAndLogsOut() throws Exception {
        user("1");
        // AppRate keeps the context it was first given, as for one run of the app.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // Clearing the static singleton makes this open count as the first launch, so the count
        // below is 1 whatever earlier tests did.
        singleton.set(null, null);
        MainActivity a = open(MainActivity.class);
        assertEquals(1, app.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0));
        menu(a, R.id.sharemainid);
        // The share menu starts a chooser, and the send intent is wrapped in its EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Please share out app with your friends."));
        menu(a, R.id.logoutmainid);
        assertEquals("0", value("SELECT ucheck FROM usertb WHERE uid = ?", "1"));
        next(a, LoginAct.class);
    }

    @Test
    public void shareRateMoreAppsAndHelp() {
        SettingAct a = open(SettingAct.class);
        click(a, R.id.shareappid);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The whole share text, store link included, must match exactly.
        assertEquals("Please share our app with your friends. https://play.google.com/store/apps/details?id=com.obnetix.expensetrackerapp",
                share.getStringExtra(Intent.EXTRA_TEXT));
        click(a, R.id.ratingbarid);
        // Rating opens a dialog rather than starting an activity.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(a, R.id.moreappsid);
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", more.getDataString());
        click(a, R.id.howuseid);
        assertEquals("https://youtu.be/exampleVideo", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutUsOpensAndCloses() {
        SettingAct a = open(SettingAct.class);
        click(a, R.id.aboutusid);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The dialog's own close button must dismiss it.
        about.findViewById(R.id.closeauid).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void copyrightShowsShippedPage() throws Exception {
        CopyrightAct a = open(CopyrightAct.class);
        assertEquals("file:///android_asset/copyright.html", shadowOf((WebView) a.findViewById(R.id.copyrightid)).getLastLoadedUrl());
        assertTrue(new String(app.getAssets().open("copyright.html").readAllBytes(), "UTF-8").contains("Copyright"));
    }

    @Test
    public void updatePasswordStoresNewPasswordForNextLogin() {
        user("1");
        UpdatePassAct a = open(UpdatePassAct.class);
        type(a, R.id.newpassid, "better");
        type(a, R.id.newconpassid, "better");
        click(a, R.id.btnupdatepass);
        next(a, SettingAct.class);
        // The column must not hold the typed text, yet logging in with that text must still open
        // the dashboard.
        assertNotEquals("better", value("SELECT upass FROM usertb WHERE uid = ?", "1"));
        next(login("amy", "better"), MainActivity.class);
    }

    @Test
    public void updatePasswordChecksFieldsAndNeedsUser() {
        UpdatePassAct a = open(UpdatePassAct.class);
        click(a, R.id.btnupdatepass);
        // Checks run in order: empty new password, then empty confirmation, then a mismatch, and
        // each stops the update.
        assertEquals("Please Enter New Password", String.valueOf(error(a, R.id.newpassid)));
        type(a, R.id.newpassid, "better");
        click(a, R.id.btnupdatepass);
        assertEquals("Please Enter Confirm Password", String.valueOf(error(a, R.id.newconpassid)));
        type(a, R.id.newconpassid, "other");
        // The old error is cleared so that the next assertion can only pass on the mismatch
        // message.
        a.<EditText>findViewById(R.id.newpassid).setError(null);
        click(a, R.id.btnupdatepass);
        assertEquals("Password are not matched", String.valueOf(error(a, R.id.newpassid)));
        type(a, R.id.newconpassid, "better");
        click(a, R.id.btnupdatepass);
        // No user row is seeded, so the update fails even with matching fields, and no screen
        // opens.
        assertEquals("Password Update Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a, R.id.btnclearpass);
        // Clear must empty both fields, so joined they give the empty string.
        assertEquals("", text(a, R.id.newpassid) + text(a, R.id.newconpassid));
    }
}
