/*
 * Checks what the back key does on each screen: most start one named screen and finish, while the
 * dashboard asks before leaving. Each case opens a fresh activity, presses back and reads the
 * intent it started.
 */
package com.obnetix.expensetrackerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BackTest extends AppTest {
    @Test
    public void backOpensTheScreenThatEachNames() {
        // Each pair is a screen and the screen its back key starts.
        Object[][] pairs = {
                {LoginAct.class, Splash_Screen_Act.class}, {RegisterAct.class, Splash_Screen_Act.class},
                {SettingAct.class, MainActivity.class}, {UpdatePassAct.class, SettingAct.class},
                {CopyrightAct.class, SettingAct.class}, {Income.class, MainActivity.class},
                {addincome.class, Income.class}, {editincome.class, Income.class},
                {Expense.class, MainActivity.class}, {AddExpense.class, Expense.class},
                {EditExpense.class, Expense.class}, {ReportAct.class, MainActivity.class},
                {GraphAct.class, MainActivity.class},
        };
        for (Object[] pair : pairs) {
            // asSubclass turns the Object-typed entries back into activity classes for open and
            // next.
            Activity a = open(((Class<?>) pair[0]).asSubclass(Activity.class));
            a.onBackPressed();
            next(a, ((Class<?>) pair[1]).asSubclass(Activity.class));
            // The screen must finish as well as start the next one, or it would stay on the back
            // stack.
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void backOnDashboardAsksToExit() {
        MainActivity a = open(MainActivity.class);
        a.onBackPressed();
        assertEquals("Are you Sure You want to Exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Answering no closes the dialog, starts nothing and leaves the dashboard running.
        answer(NO);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        // A second back and yes starts the launcher's home screen (ACTION_MAIN with CATEGORY_HOME)
        // instead of naming a screen.
        answer(YES);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
