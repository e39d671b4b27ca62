/*
 * Shows the home dashboard. onCreate opens the SQLite database once, then sums every amount in
 * incometb and expensetb and writes income, expense and balance into two sets of text views: the
 * header figures and the card values. Menu items rerun the same summing with a filter: the current
 * month, the current year, a month and year picked in a YearMonthPickerDialog, or a year chosen in
 * a NumberPicker dialog. Each filter reads every row and parses the stored date text itself rather
 * than querying by date. The cards open the other screens, and the menu also shares the app or
 * logs out by clearing the ucheck flag in usertb.
 */
package com.obnetix.expensetrackerapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.obnetix.expensetrackerapp.DB.dbhandler;
import com.obnetix.expensetrackerapp.Model.StaticColor;
import com.twinkle94.monthyearpicker.picker.YearMonthPickerDialog;

import hotchemi.android.rate.AppRate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    /**
     * Cards act as navigation buttons; cvaccount only gets an animation and has no click listener.
     */
    private CardView cvincome,cvexpense,cvreport,cvsetting,cvgraph,cvaccount;
    /**
     * The cvv fields are the values inside the cards, and the others are the header figures with
     * their titles; every totals method writes the same three numbers to both groups.
     */
    private TextView cvvincome,cvvexpense,cvvaccount,income,expense,balance,incometitle,expensetitle,balancetitle;
    /**
     * Writable database opened in onCreate and shared by all the totals methods and by logout.
     */
    private SQLiteDatabase mdb;
    /**
     * Loaded in animationsetfun; each Animation object is shared by several views, so the views in
     * a group move in step.
     */
    private Animation iebtextanimation,animation,animation1;
    private AdView mAdView;
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dbhandler db = new dbhandler(this);
        // Must be open before getandsettotaloverall runs at the end of onCreate.
        mdb = db.getWritableDatabase();
        getSupportActionBar().setTitle("Expense Tracker App");
        // Assigned before colorset, which reads colorkey from it.
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);

        colorset();
        // Binds every view field; the animation, ad, click and totals calls that follow all
        // dereference these fields, so this call must stay ahead of them.
        idpasses();
        animationsetfun();
        adsshow();

        cardviewclick();
        // The first display is the all-time total, the same one the settoalcal menu item restores.
        getandsettotaloverall();
        ratingbarfun();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainmenu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The checks are independent ifs; each menu ID matches at most one, and every path still
        // reaches the superclass call.
        if(item.getItemId() == R.id.selectmonthcal){
            selectmonthfunction();
        }

        if(item.getItemId() == R.id.selectyearcal){
            selectyearfunction();
        }

        if(item.getItemId() == R.id.selectcurmonthcal){
            currentmonthdata();
        }

        if(item.getItemId() == R.id.selectcuryearcal){
            currentyeardata();
        }

        if(item.getItemId() == R.id.settoalcal){
            getandsettotaloverall();
        }

        if(item.getItemId() == R.id.sharemainid){
            shareappfun();
        }

        if(item.getItemId() == R.id.logoutmainid){
            logoutfun();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Replaces the default back handling: super is never called, so back only opens this
        // confirmation dialog, which carries its own banner ad as its content view.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Are you Sure You want to Exit?");

        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
        AdView mAdViews = new AdView(this);
        mAdViews.setAdSize(AdSize.BANNER);
        mAdViews.setAdUnitId("YOUR_EXIT_DIALOG_AD_UNIT_ID");
        AdRequest adrqs = new AdRequest.Builder().build();
        mAdViews.loadAd(adrqs);

        alertDialog.setView(mAdViews);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Yes sends the user to the launcher with a home intent instead of finishing this
                // activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        alertDialog.setCancelable(true);

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Cancelable, so tapping outside the dialog or pressing back again closes it like No.
        final AlertDialog alert = alertDialog.create();
        alert.show();
    }

    private void idpasses(){

        cvincome = findViewById(R.id.cvincomeid);
        cvexpense = findViewById(R.id.cvexpenseid);
        cvreport = findViewById(R.id.cvreportid);
        cvsetting = findViewById(R.id.cvcsettingid);
        cvgraph = findViewById(R.id.cvgraphid);
        cvaccount = findViewById(R.id.cvaccountid);

        cvvincome = findViewById(R.id.tvincomevalueid);
        cvvexpense = findViewById(R.id.tvexpensevalueid);
        cvvaccount = findViewById(R.id.tvaccountvalueid);

        income = findViewById(R.id.incomeid);
        expense = findViewById(R.id.expenseid);
        balance = findViewById(R.id.balanceid);
        incometitle = findViewById(R.id.incometitleid);
        expensetitle = findViewById(R.id.expensetitleid);
        balancetitle = findViewById(R.id.balancetitleid);
        mAdView = findViewById(R.id.adView);

    }

    /**
     * cvanimation goes to the account, income and setting cards and cvanimation1 to the expense,
     * report and graph cards, so the two groups animate differently; balanceuptodown drives all
     * six header texts.
     */
    private void animationsetfun(){

        iebtextanimation = AnimationUtils.loadAnimation(this,R.anim.balanceuptodown);
        animation = AnimationUtils.loadAnimation(this,R.anim.cvanimation);
        animation1 = AnimationUtils.loadAnimation(this,R.anim.cvanimation1);

        cvaccount.setAnimation(animation);
        cvincome.setAnimation(animation);
        cvsetting.setAnimation(animation);

        cvexpense.setAnimation(animation1);
        cvreport.setAnimation(animation1);
        cvgraph.setAnimation(animation1);

        income.setAnimation(iebtextanimation);
        expense.setAnimation(iebtextanimation);
        balance.setAnimation(iebtextanimation);
        incometitle.setAnimation(iebtextanimation);
        expensetitle.setAnimation(iebtextanimation);
        balancetitle.setAnimation(iebtextanimation);
    }

    /**
     * Requests a banner for the layout's adView; every listener callback is empty, so a failed
     * load leaves the view blank with no other effect.
     */
    private void adsshow(){

        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
        AdView mAdView1 = new AdView(this);
        mAdView1.setAdSize(AdSize.BANNER);
        mAdView1.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {
            }
        });

    }

    /**
     * Each card starts its screen on top of this one without finishing it. The totals here are
     * only set in onCreate and from the menu, so they are not recomputed when the user comes back.
     */
    private void cardviewclick(){

        cvincome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iincome = new Intent(MainActivity.this,Income.class);
                startActivity(iincome);
            }
        });
        cvexpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iexpense = new Intent(MainActivity.this,Expense.class);
                startActivity(iexpense);
            }
        });
        cvreport.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                Intent ireport = new Intent(MainActivity.this,ReportAct.class);
                startActivity(ireport);
            }
        });

        cvsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent isettings = new Intent(MainActivity.this,SettingAct.class);
                startActivity(isettings);
            }
        });
        cvgraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent igraph = new Intent(MainActivity.this,GraphAct.class);
                startActivity(igraph);
            }
        });
    }

    /**
     * Marks the usertb row with uid 1 as logged out by writing ucheck 0, then opens LoginAct; this
     * activity stays in the back stack.
     */
    private void logoutfun(){
        ContentValues registercontentvalue = new ContentValues();
        registercontentvalue.put("ucheck",0);
        mdb.update("usertb",registercontentvalue,"uid= ?",new String[]{"1"});
        Intent login = new Intent(this,LoginAct.class);
        startActivity(login);
    }

    /**
     * Opens the system chooser with a plain-text message; the subject and body travel as extras.
     */
    private void shareappfun(){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT,"Expense Tracker App");
        String sharemsg = "Please share out app with your friends. https://play.google.com/store/apps/details?id=com.example.ledger";
        share.putExtra(Intent.EXTRA_TEXT,sharemsg);
        startActivity(Intent.createChooser(share,"SHARE VIA"));

    }

    /**
     * Reads the saved action bar colour under colorkey into the static StaticColor.color,
     * overwriting it on every create. 0 is returned when nothing is stored and means the theme
     * colour is kept.
     */
    private void colorset(){
        StaticColor.color = sharedPreferences.getInt("colorkey",0);
        if(StaticColor.color != 0){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(StaticColor.color));
        }
    }

    /**
     * AppRate's monitor counts this launch. The dialog is shown once 10 launches are recorded,
     * with no wait in days since install, and it comes back 2 days after the user picks Later.
     */
    private void ratingbarfun(){
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(10)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * Sums every row with no filter. Amounts are stored as text, so each is parsed with
     * Double.parseDouble; a non-numeric value throws and ends the method. Example: incomes 1500
     * and 250.5 with one expense of 400 show 1750.5, 400.0 and 1350.5. String concatenation always
     * prints a decimal, empty tables show 0.0 everywhere, and the balance goes negative when
     * expenses are larger.
     */
    private void getandsettotaloverall(){

        Cursor cursor1 = mdb.query("incometb",null,null,null,null,null,"iid DESC");
        double i,ie,ieb;
        i = 0.0;
        ie = 0.0;
        ieb = 0.0;
        while (cursor1.moveToNext()) {
            String s1 = cursor1.getString(cursor1.getColumnIndex("iamount"));
            i += Double.parseDouble(s1);
        }
        cursor1.close();

        Cursor cursor = mdb.query("expensetb",null,null,null,null,null,"eid DESC");
        while (cursor.moveToNext()) {
            String s = cursor.getString(cursor.getColumnIndex("eamount"));
            ie += Double.parseDouble(s);
        }
        cursor.close();
        ieb = i - ie;

        //main
        income.setText(""+i);
        expense.setText(""+ie);
        balance.setText(""+ieb);

        //cardview
        cvvincome.setText(""+i);
        cvvexpense.setText(""+ie);
        cvvaccount.setText(""+ieb);
    }

    /**
     * Same summing as getandsettotaloverall, but it keeps only rows whose date's third
     * dash-separated part equals the current year, so dates are read as day-month-year text with
     * the year last.
     */
    private void currentyeardata(){

        Cursor cursor1 = mdb.query("incometb",null,null,null,null,null,"iid DESC");
        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        double i,ie,ieb;
        i = 0.0;
        ie = 0.0;
        ieb = 0.0;
        while (cursor1.moveToNext()) {
            String s1 = cursor1.getString(cursor1.getColumnIndex("iamount"));
            String d = cursor1.getString(cursor1.getColumnIndex("idate"));
            // The limit of 3 gives at most three parts; a date with fewer than two dashes has no
            // date[2] and throws ArrayIndexOutOfBoundsException.
            String date[] = d.split("-",3);

            if(year == Integer.parseInt(date[2])){
                i += Double.parseDouble(s1);
            }
        }
        cursor1.close();

        Cursor cursor = mdb.query("expensetb",null,null,null,null,null,"eid DESC");
        while (cursor.moveToNext()) {
            String s = cursor.getString(cursor.getColumnIndex("eamount"));
            String d = cursor.getString(cursor.getColumnIndex("edate"));
            String date[] = d.split("-",3);

            if(year == Integer.parseInt(date[2])){
                ie += Double.parseDouble(s);
            }
        }
        cursor.close();
        ieb = i - ie;

        //main
        income.setText(""+i);
        expense.setText(""+ie);

        //cardview
        cvvincome.setText(""+i);
        cvvexpense.setText(""+ie);
        cvvaccount.setText(""+ieb);

        balance.setText(""+ieb);
    }

    private void currentmonthdata(){

        Cursor cursor1 = mdb.query("incometb",null,null,null,null,null,"iid DESC");
        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        // Format MM yields 1 to 12, the same scale as the stored middle field; parseInt drops
        // leading zeros, so a stored 03 and a formatted 03 both compare as 3.
        int month = Integer.parseInt(new SimpleDateFormat("MM").format(new Date()));
        double i,ie,ieb;
        i = 0.0;
        ie = 0.0;
        ieb = 0.0;
        while (cursor1.moveToNext()) {
            String s1 = cursor1.getString(cursor1.getColumnIndex("iamount"));
            String d = cursor1.getString(cursor1.getColumnIndex("idate"));
            String date[] = d.split("-",3);
            int monthcus = Integer.parseInt(date[1]);
            int yearcus = Integer.parseInt((date[2]));

            // Both parts must match, so the same month in another year is left out.
            if(month == monthcus && year == yearcus){
                i += Double.parseDouble(s1);
            }
        }
        cursor1.close();

        Cursor cursor = mdb.query("expensetb",null,null,null,null,null,"eid DESC");
        while (cursor.moveToNext()) {
            String s = cursor.getString(cursor.getColumnIndex("eamount"));
            String d = cursor.getString(cursor.getColumnIndex("edate"));
            String date[] = d.split("-",3);
            int monthcus = Integer.parseInt(date[1]);
            int yearcus = Integer.parseInt((date[2]));

            if(month == monthcus && year == yearcus){
                ie += Double.parseDouble(s);
            }
        }
        cursor.close();
        ieb = i - ie;

        //main
        income.setText(""+i);
        expense.setText(""+ie);

        //cardview
        cvvincome.setText(""+i);
        cvvexpense.setText(""+ie);
        cvvaccount.setText(""+ieb);

        balance.setText(""+ieb);
    }

    /**
     * Nothing is summed until the user confirms a month; the callback then filters both tables by
     * that month and year exactly as currentmonthdata does.
     */
    private  void selectmonthfunction(){

        Calendar calendar = Calendar.getInstance();
        calendar.set(2010,Calendar.FEBRUARY,1);
        YearMonthPickerDialog datePickerDialog = new YearMonthPickerDialog(this, new YearMonthPickerDialog.OnDateSetListener() {
            @Override
            public void onYearMonthSet(int pickedyear, int pickedmonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR,pickedyear);
                calendar.set(Calendar.MONTH,pickedmonth);
                // Setting day 1 keeps the lenient Calendar from rolling over. If today were the
                // 31st and the picked month had 30 days, the date would move into the next month
                // and the wrong month would be read back.
                calendar.set(Calendar.DAY_OF_MONTH,1);
                // Formatting turns the zero-based Calendar.MONTH into a 1 to 12 value: MONTH 2
                // formats as 03 and parses to 3, matching the stored date field.
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM yyyy");
                String d = dateFormat1.format(calendar.getTime());
                String k[] = d.split(" ",2);
                String m = k[0];
                String y = k[1];
                int month = Integer.parseInt(m);
                int year = Integer.parseInt(y);

                Cursor cursor1 = mdb.query("incometb",null,null,null,null,null,"iid DESC");

                double i,ie,ieb;
                i = 0.0;
                ie = 0.0;
                ieb = 0.0;
                while (cursor1.moveToNext()) {
                    String s1 = cursor1.getString(cursor1.getColumnIndex("iamount"));
                    String d1 = cursor1.getString(cursor1.getColumnIndex("idate"));
                    String date1[] = d1.split("-",3);
                    int year1 = Integer.parseInt(date1[2]);
                    int month1 = Integer.parseInt(date1[1]);

                    if(year == year1 && month == month1){
                        i += Double.parseDouble(s1);
                    }
                }
                cursor1.close();

                Cursor cursor = mdb.query("expensetb",null,null,null,null,null,"eid DESC");
                while (cursor.moveToNext()) {
                    String s = cursor.getString(cursor.getColumnIndex("eamount"));
                    String d1 = cursor.getString(cursor.getColumnIndex("edate"));
                    String date1[] = d1.split("-",3);
                    int year1 = Integer.parseInt(date1[2]);
                    int month1 = Integer.parseInt(date1[1]);

                    if(year == year1 && month == month1){
                        ie += Double.parseDouble(s);
                    }
                }
                cursor.close();
                ieb = i - ie;

                //main
                income.setText(""+i);
                expense.setText(""+ie);

                //cardview
                cvvincome.setText(""+i);
                cvvexpense.setText(""+ie);
                cvvaccount.setText(""+ieb);

                balance.setText(""+ieb);
            }
        });
        datePickerDialog.show();

    }

    /**
     * Builds a year dialog from the yearpicker layout; button1 applies the filter and closes it,
     * and button2 only closes it.
     */
    private void selectyearfunction(){

        Calendar cal = Calendar.getInstance();
        int year2 = cal.get(Calendar.YEAR);

        final Dialog d = new Dialog(this);
        d.setTitle("Year Picker");
        d.setContentView(R.layout.yearpicker);
        Button b1=d.findViewById(R.id.button1);
        Button b2=d.findViewById(R.id.button2);

        TextView yeartxt = d.findViewById(R.id.year_text);
        yeartxt.setText("Year Picker : "+year2);

        final NumberPicker nopicker = d.findViewById(R.id.numberPicker1);
        // If the current year is Y, the picker allows Y-100 to Y+100 and starts at Y.
        nopicker.setMaxValue(year2+100);
        nopicker.setMinValue(year2-100);
        // With wrapping off, scrolling past either end stops instead of jumping from the maximum
        // to the minimum.
        nopicker.setWrapSelectorWheel(false);
        nopicker.setValue(year2);
        // Blocking descendant focus keeps the picker's inner text field from getting focus, so the
        // year is chosen by scrolling and not by typing.
        nopicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read when the button is clicked, so it reflects the last scroll position.
                int selecteyear = nopicker.getValue();

                Cursor cursor1 = mdb.query("incometb",null,null,null,null,null,"iid DESC");

                double i,ie,ieb;
                i = 0.0;
                ie = 0.0;
                ieb = 0.0;
                while (cursor1.moveToNext()) {
                    String s1 = cursor1.getString(cursor1.getColumnIndex("iamount"));
                    String d1 = cursor1.getString(cursor1.getColumnIndex("idate"));
                    String date1[] = d1.split("-",3);
                    int year1 = Integer.parseInt(date1[2]);

                    // Only the year part is compared, so every month of the chosen year counts.
                    if(selecteyear == year1){
                        i += Double.parseDouble(s1);
                    }
                }
                cursor1.close();

                Cursor cursor = mdb.query("expensetb",null,null,null,null,null,"eid DESC");
                while (cursor.moveToNext()) {
                    String s = cursor.getString(cursor.getColumnIndex("eamount"));
                    String d1 = cursor.getString(cursor.getColumnIndex("edate"));
                    String date1[] = d1.split("-",3);
                    int year1 = Integer.parseInt(date1[2]);

                    if(selecteyear == year1){
                        ie += Double.parseDouble(s);
                    }
                }
                cursor.close();
                ieb = i - ie;

                //main
                income.setText(""+i);
                expense.setText(""+ie);

                //cardview
                cvvincome.setText(""+i);
                cvvexpense.setText(""+ie);
                cvvaccount.setText(""+ieb);

                balance.setText(""+ieb);

                // Dismissed only after the totals are written.
                d.dismiss();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();

    }

}
