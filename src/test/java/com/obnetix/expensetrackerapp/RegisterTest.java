/*
 * Checks the registration form: a valid sign-up stores a user with a hashed password and leads to
 * login, each empty or too long field gets its own error, differing passwords store nothing, and
 * clear empties every field.
 */
package com.obnetix.expensetrackerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {
    /**
     * Opens a fresh screen each call, so error cases do not carry text over from earlier ones.
     */
    private RegisterAct fill(String name, String username, String email, String pass, String conf) {
        RegisterAct a = open(RegisterAct.class);
        type(a, R.id.regnameid, name);
        type(a, R.id.regusernameid, username);
        type(a, R.id.regemailid, email);
        type(a, R.id.regpassid, pass);
        type(a, R.id.regconfpassid, conf);
        return a;
    }

    @Test
    public void registerStoresUserAndOpensLogin() {
        RegisterAct a = fill("Amy", "amy", "amy@example.com", "secret", "secret");
        click(a, R.id.registerbtnid);
        // The new user is row 1 and starts with ucheck "0", logged out.
        assertEquals("amy", value("SELECT uuname FROM usertb WHERE uid = ? AND ucheck = ?", "1", "0"));
        // upass holds the hash, never the typed password; logging in with "secret" must still
        // work.
        assertNotEquals("secret", value("SELECT upass FROM usertb WHERE uid = ?", "1"));
        // Registration leaves exactly one autdb row.
        assertEquals(1, count("autdb"));
        next(a, LoginAct.class);
        next(login("amy", "secret"), MainActivity.class);
    }

    @Test
    public void eachEmptyOrLongFieldGetsItsErrorInOrder() {
        // Each case breaks one field and keeps the earlier ones valid; the long strings are one
        // over each limit: name 31, username and passwords 21, email 41 characters.
        String[][] cases = {
                {"", "amy", "a@b.c", "pw", "pw", "Please Enter Name"},
                {"n123456789n123456789n123456789x", "amy", "a@b.c", "pw", "pw", "Name should be smaller then 30 characters"},
                {"Amy", "", "a@b.c", "pw", "pw", "Enter Username"},
                {"Amy", "u123456789u123456789x", "a@b.c", "pw", "pw", "Username should be smaller then 20 characters"},
                {"Amy", "amy", "  ", "pw", "pw", "PleaseEnter Email"},
                {"Amy", "amy", "e123456789e123456789e123456789e123456789x", "pw", "pw", "Email should be smaller then 40 characters"},
                {"Amy", "amy", "a@b.c", "", "pw", "Please Enter Password"},
                {"Amy", "amy", "a@b.c", "p123456789p123456789x", "pw", "Password should be smaller then 20 characters"},
                {"Amy", "amy", "a@b.c", "pw", "", "Please Enter Confirm Password"},
                {"Amy", "amy", "a@b.c", "pw", "p123456789p123456789x", "Password should be smaller then 20 characters"},
        };
        // Parallel to cases: the view where each case's error must appear.
        int[] ids = {R.id.regnameid, R.id.regnameid, R.id.regusernameid, R.id.regusernameid, R.id.regemailid,
                R.id.regemailid, R.id.regpassid, R.id.regpassid, R.id.regconfpassid, R.id.regconfpassid};
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            RegisterAct a = fill(c[0], c[1], c[2], c[3], c[4]);
            click(a, R.id.registerbtnid);
            // The too long confirm password shows the same message as the password field, on its
            // own view.
            assertEquals(c[5], String.valueOf(error(a, ids[i])));
        }
        // No case may have stored a user.
        assertEquals(0, count("usertb"));
    }

    @Test
    public void differingPasswordsGiveToastAndStoreNothing() {
        RegisterAct a = fill("Amy", "amy", "amy@example.com", "secret", "other");
        click(a, R.id.registerbtnid);
        assertEquals("Password are not matched", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("usertb"));
        // A password mismatch shows a toast and stays on the screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void clearEmptiesFields() {
        RegisterAct a = fill("Amy", "amy", "amy@example.com", "secret", "secret");
        click(a, R.id.btnsignupclear);
        // Every one of the five fields must end empty.
        for (int id : new int[]{R.id.regnameid, R.id.regusernameid, R.id.regemailid, R.id.regpassid, R.id.regconfpassid}) {
            assertEquals("", text(a, id));
        }
    }
}
