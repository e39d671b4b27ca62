/*
 * Shows the splash layout, waits 2.5 seconds on a background thread, then reads the local SQLite
 * tables to pick the next screen: MainActivity, LoginAct or RegisterAct. It then finishes itself.
 */
package com.obnetix.expensetrackerapp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.obnetix.expensetrackerapp.DB.dbhandler;

public class Splash_Screen_Act extends Activity {
    /**
     * Opened in onCreate before the thread starts, so the thread's queries always have a handle to
     * use.
     */
    SQLiteDatabase mdb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen_);

        mdb = new dbhandler(this).getWritableDatabase();

        Thread thread = new Thread(){
            @Override
            public void run() {
                try{

                    // Waits 2500 ms. An interruption only prints its trace, because the routing
                    // lives in finally and still runs.
                    sleep(2500);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                finally {
                    Cursor auth = mdb.rawQuery("SELECT * FROM autdb WHERE autid =?", new String[]{"1"});
                    // With no autdb row whose autid is 1, the user checks are skipped and
                    // MainActivity opens directly.
                    if (auth.getCount() == 0){
                        Intent i = new Intent(Splash_Screen_Act.this,MainActivity.class);
                        startActivity(i);
                    }else {

                        Cursor user = mdb.rawQuery("SELECT * FROM usertb WHERE uid =?",new String[]{"1"});
                        if (user.getCount() > 0) {
                            // This matches any usertb row with ucheck 1, not just the uid 1 row. A
                            // match opens MainActivity; otherwise LoginAct opens.
                            Cursor userch = mdb.rawQuery("SELECT * FROM usertb WHERE ucheck =?",new String[]{"1"});
                            if(userch.getCount()>0){
                                Intent j = new Intent(Splash_Screen_Act.this,MainActivity.class);
                                startActivity(j);
                            }else {
                                Intent k = new Intent(Splash_Screen_Act.this,LoginAct.class);
                                startActivity(k);
                            }
                            userch.close();
                        }else {
                            Intent n = new Intent(Splash_Screen_Act.this,RegisterAct.class);
                            startActivity(n);
                        }
                        user.close();
                    }
                    auth.close();
                    // Finishing after the chosen startActivity keeps the splash off the back
                    // stack.
                    finish();
                }
            }
        };
        thread.start();
    }
}
