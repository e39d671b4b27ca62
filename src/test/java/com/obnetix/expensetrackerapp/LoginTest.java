/*
 * Checks the login screen against a seeded user: right credentials mark the user logged in and
 * open the dashboard, wrong ones give a toast, and empty or too long fields show errors on their
 * views.
 */
package com.obnetix.expensetrackerapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    @Test
    public void rightCredentialsLogInAndOpenDashboard() {
        user("0");
        LoginAct a = login("amy", "secret");
        // The seeded user is the table's first row, so uid 1; a successful login switches ucheck
        // from "0" to "1".
        assertEquals("1", value("SELECT ucheck FROM usertb WHERE uid = ?", "1"));
        next(a, MainActivity.class);
    }

    @Test
    public void wrongUsernameOrPasswordGivesToast() {
        user("0");
        login("bob", "secret");
        assertEquals("Username or Password is incorrect", ShadowToast.getTextOfLatestToast());
        login("amy", "wrong");
        assertEquals("Username or Password is incorrect", ShadowToast.getTextOfLatestToast());
        // Neither failed login may change ucheck.
        assertEquals("0", value("SELECT ucheck FROM usertb WHERE uid = ?", "1"));
    }

    @Test
    public void emptyOrLongFieldsGetTheirErrors() {
        // A single space counts as empty, and the 21-character username gets the length error.
        assertEquals("Please Enter Username", String.valueOf(error(login(" ", "secret"), R.id.loginusernameid)));
        assertEquals("Username should be smaller then 20 characters.",
                String.valueOf(error(login("u123456789u123456789x", "secret"), R.id.loginusernameid)));
        assertEquals("Please Enter Password", String.valueOf(error(login("amy", ""), R.id.loginpassid)));
        // A 21-character password gets the password length error.
        assertEquals("Password should be smaller then 20 characters.",
                String.valueOf(error(login("amy", "p123456789p123456789x"), R.id.loginpassid)));
    }

    @Test
    public void clearEmptiesFields() {
        // A wrong password keeps the screen open with both fields filled, so clear has text to
        // remove.
        LoginAct a = login("amy", "wrong");
        click(a, R.id.btnloginclear);
        assertEquals("", text(a, R.id.loginusernameid));
        assertEquals("", text(a, R.id.loginpassid));
    }
}
