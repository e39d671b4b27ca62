/*
 * Lets the user replace the password of the usertb row with uid 1. A click on the update button
 * runs three checks in order: new field empty, confirm field empty, then mismatch. Only when all
 * pass is the row looked up and its upass column overwritten with passwordhash.hash of the new
 * text. The action bar colour comes from the shared "colorkey" preference. Success and back both
 * lead to SettingAct.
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

public class UpdatePassAct extends AppCompatActivity {
    private SQLiteDatabase mdb;
    private EditText newpass;
    private EditText conpass;
    private Button btnpass;
    private Button btnclr;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pass);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mdb = new dbhandler(this).getWritableDatabase();

        getSupportActionBar().setTitle("Update Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        colorset();

        newpass = findViewById(R.id.newpassid);
        conpass = findViewById(R.id.newconpassid);
        btnpass = findViewById(R.id.btnupdatepass);
        btnclr = findViewById(R.id.btnclearpass);

        btnpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatepassfun();
            }
        });
        btnclr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clrpassfun();
            }
        });
    }

    /**
     * Empties both fields so the user can type a fresh pair.
     */
    private void clrpassfun() {
        newpass.setText("");
        conpass.setText("");
        newpass.setFocusable(true);
    }

    /**
     * Each click shows only the first failing check. The comparison uses trimmed text, so "abc "
     * matches "abc", but the value hashed at the update is the untrimmed new text.
     */
    private void updatepassfun() {
        if (newpass.getText().toString().trim().isEmpty()){
            newpass.setError("Please Enter New Password");
            newpass.setFocusable(true);
        }else if (conpass.getText().toString().trim().isEmpty()){
            conpass.setError("Please Enter Confirm Password");
            conpass.setFocusable(true);
        }else if (!newpass.getText().toString().trim().equals(conpass.getText().toString().trim())){
            newpass.setError("Password are not matched");
            newpass.setFocusable(true);
        }else {

            // Counts rows for uid 1. With zero rows there is nothing to update, so a failure toast
            // shows and no write happens.
            Cursor reg = mdb.rawQuery("SELECT * FROM usertb WHERE uid = ?", new String[]{"1"},null);
            int users = reg.getCount();
            reg.close();
            if (users>0){

                ContentValues cv = new ContentValues();
                cv.put("upass", passwordhash.hash(newpass.getText().toString()));
                // Only upass is written. Other usertb columns keep their values.
                mdb.update("usertb",cv,"uid= ?",new String[]{"1"});

                Toast.makeText(UpdatePassAct.this, "Password Update Successfully", Toast.LENGTH_SHORT).show();

                // After a successful write the user returns to SettingAct.
                Intent i = new Intent(UpdatePassAct.this,SettingAct.class);
                startActivity(i);
            }else {

                Toast.makeText(UpdatePassAct.this, "Password Update Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void colorset() {
        // Stores the saved colour in the shared StaticColor.color. A value of 0 means none was
        // saved, and the theme's own action bar stays.
        StaticColor.color=sharedPreferences.getInt("colorkey",0);
        if(StaticColor.color!=0){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(StaticColor.color));
        }
    }

    public void onBackPressed() {
        // Back opens SettingAct in a new task with the old task cleared, then the default back
        // handling finishes this screen.
        Intent closeintent = new Intent(this, SettingAct.class);
        closeintent.addCategory(Intent.CATEGORY_HOME);
        closeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(closeintent);
        super.onBackPressed();
    }

}
