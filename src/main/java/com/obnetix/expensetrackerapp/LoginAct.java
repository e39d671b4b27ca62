/*
 * Checks a username and password against the account row in usertb with uid 1. On success it marks
 * that row as logged in and opens MainActivity. The login button runs loginfun, which validates
 * both fields in a fixed order and stops at the first failure, showing an error on that field. The
 * typed password is compared with the stored upass through passwordhash.matches rather than in
 * SQL. The clear button empties both fields.
 */
package com.obnetix.expensetrackerapp;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obnetix.expensetrackerapp.DB.dbhandler;
import com.obnetix.expensetrackerapp.DB.passwordhash;
import com.obnetix.expensetrackerapp.Model.StaticColor;

public class LoginAct extends AppCompatActivity {

    Button loginbtn,clearbtn;
    EditText lgusername,lgpass;

    SharedPreferences sharedPreferences;

    /**
     * Opened in onCreate; mdb is taken from it and used by loginfun for both the lookup and the
     * ucheck update.
     */
    dbhandler dbh;
    SQLiteDatabase mdb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        getSupportActionBar().setTitle("Login");

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Runs after sharedPreferences is assigned, because colorset reads from it.
        colorset();

        dbh = new dbhandler(this);

        mdb = dbh.getReadableDatabase();



        loginbtn = findViewById(R.id.loginbtnid);
        lgusername = findViewById(R.id.loginusernameid);
        lgpass = findViewById(R.id.loginpassid);
        clearbtn = findViewById(R.id.btnloginclear);



        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // validation for login form

                loginfun();
            }
        });

        clearbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearfun();
            }
        });
    }

    /**
     * Empties both fields so the next login attempt starts from blank input.
     */
    private void clearfun() {
        lgusername.setText("");
        lgpass.setText("");
        lgusername.setFocusable(true);
    }

    /**
     * Checks run in this order: username blank after trimming, username over 20 characters,
     * password blank after trimming, password over 20 characters. Each failing check sets an error
     * on its field and returns before the database is touched. The length checks count the
     * untrimmed text, while the query uses the trimmed text.
     */
    private boolean loginfun() {


        if (lgusername.getText().toString().trim().isEmpty())
        {
            lgusername.setError("Please Enter Username");
            lgusername.setFocusable(true);
            return true;
        }
        else if (lgusername.getText().length()>20){
            lgusername.setError("Username should be smaller then 20 characters.");
            lgusername.setFocusable(true);
            return true;
        }
        else if (lgpass.getText().toString().trim().isEmpty()){
            lgpass.setError("Please Enter Password");
            lgpass.setFocusable(true);
            return true;
        }
        else if (lgpass.getText().length()>20){
            lgpass.setError("Password should be smaller then 20 characters.");
            lgpass.setFocusable(true);
            return true;
        }
        else {

            String lguname = lgusername.getText().toString().trim();
            String lgpassw = lgpass.getText().toString().trim();

            // uid is fixed to 1 and the name is bound as a selection argument, so at most that one
            // row is returned, and only when its uuname matches.
            String Query = "SELECT * FROM usertb WHERE uid =? AND uuname =?";
            Cursor cursor = mdb.rawQuery(Query,new String[]{"1",lguname});
            // moveToFirst is evaluated first, so getString never runs on an empty cursor; an
            // unknown username gives 0 without reaching the hash comparison.
            int val = cursor.moveToFirst() && passwordhash.matches(lgpassw, cursor.getString(cursor.getColumnIndex("upass"))) ? 1 : 0;
            cursor.close();
            if (val>0){
                ContentValues cv = new ContentValues();
                // Setting ucheck to 1 records the logged-in state on the account row before
                // MainActivity starts.
                cv.put("ucheck",1);
                mdb.update("usertb",cv,"uid= ?",new String[]{"1"});
                startActivity(new Intent(this,MainActivity.class));

                Toast.makeText(this, "Login Success", Toast.LENGTH_SHORT).show();
                return true;
            }
            else {
                Toast.makeText(this, "Username or Password is incorrect", Toast.LENGTH_SHORT).show();
                return true;
            }

        }
    }

    /**
     * Copies the saved colour into the shared StaticColor.color; the default 0 keeps the theme
     * colour.
     */
    private void colorset() {
        StaticColor.color = sharedPreferences.getInt("colorkey",0);
        if (StaticColor.color !=0){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(StaticColor.color));
        }
    }
    /**
     * Starts Splash_Screen_Act as the root of a cleared task, then super finishes the login
     * screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,Splash_Screen_Act.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        super.onBackPressed();
    }
}
