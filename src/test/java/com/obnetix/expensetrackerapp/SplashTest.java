/*
 * Checks where the splash screen sends each kind of install: to the dashboard with nothing stored,
 * to registration with a row in autdb but no user, and to login or the dashboard for a user who is
 * logged out or in.
 */
package com.obnetix.expensetrackerapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import org.junit.Test;

public class SplashTest extends AppTest {
    /** Launches the app from its launcher intent and waits out the splash's pause. */
    private void routesTo(Class<? extends Activity> expected) throws InterruptedException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(Splash_Screen_Act.class, launch);
        // Waits out the splash pause, then polls up to 50 times every 100 ms, about 5 s more, so a
        // slow switch still passes.
        Thread.sleep(2500);
        for (int i = 0; i < 50 && !splash.isFinishing(); i++) {
            Thread.sleep(100);
        }
        next(splash, expected);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void freshInstallOpensDashboard() throws Exception {
        routesTo(MainActivity.class);
    }

    @Test
    public void passwordSetWithoutUserOpensRegister() throws Exception {
        ContentValues aut = new ContentValues();
        aut.put("autcol1", "1");
        db().insert("autdb", null, aut);
        routesTo(RegisterAct.class);
    }

    @Test
    public void loggedOutUserOpensLogin() throws Exception {
        user("0");
        routesTo(LoginAct.class);
    }

    @Test
    public void loggedInUserOpensDashboard() throws Exception {
        user("1");
        routesTo(MainActivity.class);
    }
}
