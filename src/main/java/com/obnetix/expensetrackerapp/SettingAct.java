/*
 * Settings screen that wires each row TextView to one action: opening other screens, sharing or
 * rating the app, opening web pages, picking an action-bar color, and two confirmed database
 * wipes. A writable database opened in onCreate is shared by logout, data reset and account
 * deletion, and is closed in onDestroy. The picked color is saved in default shared preferences
 * under colorkey, the same key ReportAct reads, and is also pushed into StaticColor.color. Both
 * confirmation dialogs embed a banner ad view built when the dialog opens.
 */
package com.obnetix.expensetrackerapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.obnetix.expensetrackerapp.DB.dbhandler;
import com.obnetix.expensetrackerapp.Model.StaticColor;

import hotchemi.android.rate.AppRate;

import yuku.ambilwarna.AmbilWarnaDialog;

public class SettingAct extends AppCompatActivity {

    private TextView updatepass,shareapp,moreapps,aboutus,colorpicker,resetdata,setpasswordclk,copyright,logout,ratingbar,closeaubtn,deleteaccount,helpus;
    SQLiteDatabase db;
    Dialog aboutusdialog;
    int apptheme,constant;
    SharedPreferences sharedPreferences;
    /**
     * Initial color for the picker; it is 0 whenever the activity is created and holds the last
     * color confirmed in this instance.
     */
    int defcolor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Must be assigned before colorset(), which reads colorkey from it.
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);

        //set title
        getSupportActionBar().setTitle("Setting");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //colorset
        colorset();

        //set database
        dbhandler dbhandler = new dbhandler(SettingAct.this);
        // Writable because logout updates usertb and the confirmation dialogs delete rows and drop
        // and recreate tables.
        db = dbhandler.getWritableDatabase();


        //finding id
        updatepass= findViewById(R.id.updatepasswordid);
        colorpicker=findViewById(R.id.colorpickerid);
        resetdata =findViewById(R.id.resetdataid);
        shareapp=findViewById(R.id.shareappid);
        ratingbar=findViewById(R.id.ratingbarid);
        moreapps=findViewById(R.id.moreappsid);
        aboutus=findViewById(R.id.aboutusid);
        setpasswordclk=findViewById(R.id.setpasswordid);
        deleteaccount=findViewById(R.id.deleteaccountid);
        logout=findViewById(R.id.logoutid);
        copyright=findViewById(R.id.copyrightid);
        helpus=findViewById(R.id.howuseid);

        // Created once and reused; aboutusdialogfun sets its content each time it opens.
        aboutusdialog=new Dialog(this);


        //clicking buton
        resetdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetdatafun();
            }
        });

        colorpicker.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                SettingAct.this.OpenColorPicker(false);

            }
        });

        aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutusdialogfun();
            }
        });
        ratingbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateusbarfun();
            }
        });

        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareappfun();
            }
        });

        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with the browsable category lets the system pick a browser or store
                // app for the web address.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                SettingAct.this.startActivity(intent);
            }
        });
//set password on click function
        setpasswordclk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setpasswordclickfun();
            }
        });

        deleteaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteaccountfun();
            }
        });

        updatepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Started on top of this screen, which stays on the back stack.
                Intent i=new Intent(SettingAct.this,UpdatePassAct.class);
                startActivity(i);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               logoutuserfun();
            }
        });
        copyright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i=new Intent(SettingAct.this,CopyrightAct.class);
                startActivity(i);
            }
        });
        helpus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri=Uri.parse("https://youtu.be/exampleVideo");
                Intent i = new Intent();
                i.setData(uri);
                i.setAction(Intent.ACTION_VIEW);
                startActivity(i);

            }
        });


    }

    private void setpasswordclickfun() {

    Intent it=new Intent(SettingAct.this,RegisterAct.class);
    startActivity(it);

    }

    /**
     * Clears the login flag by writing 0 to ucheck on the row with uid 1 only, then opens
     * LoginAct; this activity is not finished, so it remains below the login screen.
     */
    private void logoutuserfun() {

        ContentValues contentValues=new ContentValues();
        contentValues.put("ucheck",0);

        db.update("usertb",contentValues, "uid= ?", new String[]{"1"});
        Intent it=new Intent(SettingAct.this,LoginAct.class);
        startActivity(it);
    }

    /**
     * Asks for confirmation; on Yes it empties incometb and expensetb, drops usertb and autdb,
     * recreates both with no rows, and opens the splash screen.
     */
    private void deleteaccountfun() {

        AlertDialog.Builder builder=new AlertDialog.Builder(SettingAct.this);
        builder.setMessage("Are you Sure You want to Delete your Account.? It will delete your data as well as account.");
        //banner ad shown inside the dialog
        MobileAds.initialize(this,
                "YOUR_ADMOB_APP_ID");
        AdView mAdView;
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner becomes the dialog's custom view, placed below the message and above the
        // buttons.
        builder.setView(mAdView);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Income and expense rows are deleted, so those tables keep their schema, while
                // the two account tables are dropped outright.
                db.execSQL("DELETE  FROM incometb");
                db.execSQL("DELETE FROM expensetb");
                db.execSQL("DROP TABLE IF EXISTS usertb");
                db.execSQL("DROP TABLE IF EXISTS autdb");
                db.execSQL("CREATE TABLE autdb( autid INTEGER PRIMARY KEY AUTOINCREMENT ,autcol1 TEXT NOT NULL );");

                // After this the user table has no rows, so the uid 1 row that logoutuserfun
                // updates is absent until a new account is saved.
                db.execSQL("CREATE TABLE usertb( uid INTEGER PRIMARY KEY AUTOINCREMENT ,uname TEXT NOT NULL ,uemail TEXT NOT NULL ,upass TEXT NOT NULL ,uuname TEXT NOT NULL ,ucheck TEXT NOT NULL );");

                Toast.makeText(SettingAct.this,"Account has been Deleted Successfully",Toast.LENGTH_SHORT).show();
                // The splash screen is started on top; this activity is not finished.
                Intent it=new Intent(SettingAct.this,Splash_Screen_Act.class);
                startActivity(it);

            }
        });
        // Tapping outside or pressing back dismisses the dialog with no changes, the same as No.
        builder.setCancelable(true);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }

    /**
     * A chooser is shown, so the user picks the sharing app each time instead of a saved default.
     */
    private void shareappfun() {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id=com.obnetix.expensetrackerapp";
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Expense Tracker App");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Please share our app with your friends. "+shareBody);
        startActivity(Intent.createChooser(shareIntent, "SHARE VIA"));
    }

    private void rateusbarfun() {

        AppRate.with(this);
        AppRate.with(this).showRateDialog(this);
    }

    private void aboutusdialogfun() {

        // Setting the layout again on each call re-creates its views, so the close button is
        // looked up and bound anew every time.
        aboutusdialog.setContentView(R.layout.about_us_dialog);
        closeaubtn=aboutusdialog.findViewById(R.id.closeauid);

        closeaubtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutusdialog.dismiss();

            }
        });
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        aboutusdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        aboutusdialog.show();

    }

    /**
     * Opens the color dialog preset to defcolor; cancelling changes nothing. On OK the color is
     * stored under colorkey with commit, which writes synchronously, and colorset then reads it
     * back to recolor the bar.
     */
    private void OpenColorPicker(boolean ForBackground){

        AmbilWarnaDialog ambilWarnaDialog=new AmbilWarnaDialog(SettingAct.this, defcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {

                //selecting color on click ok
                defcolor=color;

                // Reassigns the same default preferences the field already holds.
                sharedPreferences=PreferenceManager.getDefaultSharedPreferences(SettingAct.this);
                //for storing value
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putInt("colorkey",defcolor);
                editor.commit();
                colorset();


            }
        });

        ambilWarnaDialog.show();

    }

    /**
     * Same logic as ReportAct's colorset: a stored 0, or no stored value, leaves the theme's
     * action-bar color in place.
     */
    private void colorset() {

        StaticColor.color=sharedPreferences.getInt("colorkey",0);

        if (StaticColor.color!=0){

            ColorDrawable colorDrawable=new ColorDrawable(StaticColor.color);
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }
    }



    @Override
    public void onBackPressed() {
        // Starts MainActivity in a new, cleared task before the default back handling finishes
        // this screen.
        Intent i=new Intent(SettingAct.this,MainActivity.class);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        super.onBackPressed();
    }

    /**
     * Confirms, then deletes every income and expense row while leaving the account tables
     * untouched.
     */
    private void resetdatafun() {

        AlertDialog.Builder builder=new AlertDialog.Builder(SettingAct.this);
        builder.setMessage("Are you Sure You want to Clear your data?");
        //banner ad shown inside the dialog
        MobileAds.initialize(this,
                "YOUR_ADMOB_APP_ID");
        AdView mAdView;
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Banner is placed inside the dialog as its custom view, the same way as in
        // deleteaccountfun.
        builder.setView(mAdView);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                db.execSQL("DELETE  FROM incometb");
                db.execSQL("DELETE FROM expensetb");
                Toast.makeText(SettingAct.this,"Data has been Reset Successfully",Toast.LENGTH_SHORT).show();

            }
        });
        builder.setCancelable(true);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Closes the writable database opened in onCreate, shared by the logout and dialog actions
        // above.
        db.close();
        super.onDestroy();
    }
}
