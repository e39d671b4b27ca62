/*
 * Collects a name, username, email, password and confirmation, checks each field in a fixed order,
 * and on success stores a new usertb row with the password passed through passwordhash.hash, adds
 * a row to autdb and opens the login screen. The database is opened in onCreate and closed in
 * onDestroy. The action bar colour comes from the colorkey preference, the same one MainActivity
 * reads.
 */
package com.obnetix.expensetrackerapp;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class RegisterAct extends AppCompatActivity {

    EditText  rname,rusername,remail,rpass,rconpass;
    Button registerbtn,clearbtn;
    SharedPreferences sharedPreferences;

    /**
     * Opened in onCreate and closed in onDestroy; it must not be used after that.
     */
    SQLiteDatabase mdb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getSupportActionBar().setTitle("Register");
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        // Runs after sharedPreferences is assigned, because colorset reads from it.
        colorset();

        dbhandler sqLiteOpenHelper = new dbhandler(this);
        mdb = sqLiteOpenHelper.getWritableDatabase();

        rname = findViewById(R.id.regnameid);
        rusername = findViewById(R.id.regusernameid);
        remail = findViewById(R.id.regemailid);
        rpass = findViewById(R.id.regpassid);
        rconpass = findViewById(R.id.regconfpassid);
        registerbtn = findViewById(R.id.registerbtnid);
        clearbtn = findViewById(R.id.btnsignupclear);

        registerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerfun();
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
     * Resets all five inputs to empty text; nothing in the database changes.
     */
    private void clearfun(){
        rname.setText("");
        rusername.setText("");
        remail.setText("");
        rpass.setText("");
        rconpass.setText("");
        rname.setFocusable(true);
    }

    /**
     * Validation is a single else-if chain, so only the first failing field gets an error and
     * nothing is saved until every check passes.
     */
    private void registerfun(){

        String name = rname.getText().toString().trim();
        String username = rusername.getText().toString().trim();
        String email = remail.getText().toString().trim();
        String password = rpass.getText().toString().trim();
        String con_password = rconpass.getText().toString().trim();

        if(rname.getText().toString().trim().isEmpty()){
            rname.setError("Please Enter Name");
            rname.setFocusable(true);
        }
        else if(rname.getText().length()>30){
                rname.setError("Name should be smaller then 30 characters");
                rname.setFocusable(true);
        }

        else if(rusername.getText().toString().trim().isEmpty()){
            rusername.setError("Enter Username");
            rusername.setFocusable(true);
        }
        else if(rusername.getText().length()>20){
            rusername.setError("Username should be smaller then 20 characters");
            rusername.setFocusable(true);
        }

        else if(remail.getText().toString().trim().isEmpty()){
            remail.setError("PleaseEnter Email");
            remail.setFocusable(true);
        }
        else if(remail.getText().length()>40){
            remail.setError("Email should be smaller then 40 characters");
            remail.setFocusable(true);
        }

        else if(rpass.getText().toString().trim().isEmpty()){
            rpass.setError("Please Enter Password");
            rpass.setFocusable(true);
        }
        else if(rpass.getText().length()>20){
            rpass.setError("Password should be smaller then 20 characters");
            rpass.setFocusable(true);
        }

        else if(rconpass.getText().toString().trim().isEmpty()){
            rconpass.setError("Please Enter Confirm Password");
            rconpass.setFocusable(true);
        }
        else if(rconpass.getText().length()>20){
            rconpass.setError("Password should be smaller then 20 characters");
            rconpass.setFocusable(true);
        }

        else {
            // Both values were trimmed, so leading or trailing spaces don't cause a mismatch, and
            // the trimmed password is the one that gets hashed.
            if (password.equals(con_password)) {
                ContentValues registercontentvalue = new ContentValues();
                registercontentvalue.put("uname", name);
                registercontentvalue.put("uuname", username);
                registercontentvalue.put("uemail", email);
                // Only the hash is stored. ucheck starts at 0, the same value MainActivity writes
                // on logout.
                registercontentvalue.put("upass", passwordhash.hash(password));
                registercontentvalue.put("ucheck",0);
                mdb.insert("usertb", null, registercontentvalue);

                ContentValues autcontentvalue = new ContentValues();
                autcontentvalue.put("autcol1","1");
                // One autdb row with autcol1 set to 1 is added on every successful registration.
                mdb.insert("autdb",null,autcontentvalue);

                Toast.makeText(getApplicationContext(), "Account has been created Successfully", Toast.LENGTH_SHORT).show();
                // This activity is not finished, so it stays beneath the login screen.
                Intent ihome = new Intent(this, LoginAct.class);
                startActivity(ihome);
            } else {
                // On a mismatch nothing is written and every field keeps its text.
                Toast.makeText(this, "Password are not matched", Toast.LENGTH_SHORT).show();
                rconpass.setFocusable(true);
            }
        }
    }

    private void colorset(){
        StaticColor.color = sharedPreferences.getInt("colorkey",0);
        if(StaticColor.color != 0){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(StaticColor.color));
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the splash screen in a fresh task, clearing the current one, and then the
        // superclass call finishes this activity.
        Intent in = new Intent(this,Splash_Screen_Act.class);
        in.addCategory(Intent.CATEGORY_HOME);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate before the activity is torn down.
        mdb.close();
        super.onDestroy();
    }
}
