/*
 * Shows income, expense and balance totals for a chosen period, computed in Java by reading every
 * row of incometb and expensetb from the readable database opened in onCreate. Each report method
 * (all time, current month, current year, picked month, picked year) scans both tables, keeps rows
 * whose day-month-year date text matches, sums the amounts as doubles and writes a label and three
 * numbers into the same TextViews. onCreate must bind those views and open mdb before any menu
 * item runs, because every report method reads both. The menu can also print the report layout
 * through the print service with PDFAdapter, and the saved action-bar color is read from default
 * shared preferences.
 */
package com.obnetix.expensetrackerapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.print.PrintManager;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obnetix.expensetrackerapp.Adapter.PDFAdapter;
import com.obnetix.expensetrackerapp.DB.dbhandler;
import com.obnetix.expensetrackerapp.Model.StaticColor;
import com.twinkle94.monthyearpicker.picker.YearMonthPickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReportAct extends AppCompatActivity {
    /**
     * tvdate shows today's date once; tvtype names the period on screen; every report method
     * overwrites tvtype and the three amount views together.
     */
    TextView tvdate,tvtype,tvincome,tvexpense,tvbalance;
    /**
     * Opened once in onCreate and shared by every report method; nothing in this class closes it.
     */
    private SQLiteDatabase mdb;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        // The helper is used only to open the database; from here on the local name shadows the
        // class name inside onCreate.
        dbhandler dbhandler = new dbhandler(ReportAct.this);
        mdb=dbhandler.getReadableDatabase();

        getSupportActionBar().setTitle("Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Must be assigned before colorset(), which reads the saved color from it.
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        colorset();


        tvdate=findViewById(R.id.reportdateid);
        tvtype=findViewById(R.id.reporttypeid);
        tvincome=findViewById(R.id.reportincomeid);
        tvexpense=findViewById(R.id.reportexpenseid);
        tvbalance=findViewById(R.id.reportbalanceid);

        //get current year
        SimpleDateFormat sdfyear=new SimpleDateFormat("yyyy");
        String yearst = sdfyear.format(new Date());
        int curyear = Integer.parseInt(yearst);

        //get current day month
        SimpleDateFormat sdfdaymonth= null;
        String daymonthst = null;
        //get month
        sdfdaymonth=new SimpleDateFormat("MM");
        daymonthst=sdfdaymonth.format(new Date());
        int curmonth=Integer.parseInt(daymonthst);
        //get day
        sdfdaymonth=new SimpleDateFormat("dd");
        daymonthst=sdfdaymonth.format(new Date());
        int curday=Integer.parseInt(daymonthst);
        String completedatest;
        // Parsing each part to int drops leading zeros, so a day of "09" and a month of "03" are
        // shown as 9 and 3.
        completedatest=curday+"-"+curmonth+"-"+curyear;
        //setting current date
        tvdate.setText(completedatest);
        
        // The screen opens on all-time totals; the menu items switch to narrower periods.
        getandsettotaloverall();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.reportmenu,menu);

        return super.onCreateOptionsMenu(menu);
    }

/**
 * Each branch compares the item id with one menu entry; every item, the home-up arrow included,
 * still falls through to the superclass handler at the end.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
@Override
public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId()==R.id.savereportid){

        // PrintManager exists only from KitKat on, which is why the method carries the API-level
        // annotation.
        PrintManager printManager= (PrintManager) ReportAct.this.getSystemService(Context.PRINT_SERVICE);

        // The whole report container, showing whichever period was last selected, is passed to
        // PDFAdapter; the null attributes leave page settings to the print framework's defaults.
        View reportuiview=ReportAct.this.findViewById(R.id.reportlinearid);
        
        String printjobname="printing_expense_report";
        printManager.print(printjobname,new PDFAdapter(ReportAct.this,reportuiview),null);
          
    }

   //for select month button
 if (item.getItemId()==R.id.selectmonthcal){
    selectmonthfunction();
    }

  //for select year
   if (item.getItemId()==R.id.selectyearcal){
     selectyearfunction();
      }

 //get current month record
    if (item.getItemId()==R.id.selectcurmonthcal){
      currentmonthdata();
     }
     //get current year record
   if (item.getItemId()==R.id.selectcuryearcal){
     currentyeardata();
      }

    //set total income expense in ui
    if (item.getItemId()==R.id.settoalcal){
        getandsettotaloverall();
    }

return super.onOptionsItemSelected(item);
}

    /**
     * Totals income and expense for today's month and year. Both tables are read in full and
     * filtered row by row, because the query has no selection and dates are stored as
     * day-month-year text. Month and year are compared as ints, so stored month text "05" and "5"
     * both match a current month of 5, while the same month of another year is skipped.
     */
    private void currentmonthdata() {



        //current month data
        Cursor incomecursor = mdb.query("incometb", null, null, null, null, null, "iid DESC");
        SimpleDateFormat sdfyear=new SimpleDateFormat("yyyy");
        String yearst = sdfyear.format(new Date());
        int curyear = Integer.parseInt(yearst);
        //get month
        SimpleDateFormat sdfdaymonth= null;
        sdfdaymonth=new SimpleDateFormat("MM");
        // yearst is reused to hold the month text once the year has been parsed.
        yearst=sdfdaymonth.format(new Date());
        int curmonth=Integer.parseInt(yearst);
        // Full month name in the device's default locale, used only for the label.
        SimpleDateFormat sdfmonthname=new SimpleDateFormat("MMMM");
        String monthnamestring=sdfmonthname.format(new Date());

        String month_name;
        // The sums start at 0.0, so an empty table or no matching rows shows 0.0.
        Double  income_amount_sum=0.0,expense_amount_sum=0.0,balance;


        ////////////////////////////////////////// income calculting of current month year ///////////////////////////////////////////////////
        while (incomecursor.moveToNext()){

            // Amounts are stored as text and parsed with Double.parseDouble; a non-numeric amount
            // throws NumberFormatException out of the method.
            String iamount = incomecursor.getString(incomecursor.getColumnIndex("iamount"));
            String idate = incomecursor.getString(incomecursor.getColumnIndex("idate"));

            //date is stored as day-month-year
            String[] dateparts = idate.split("-", 3);

            // Index 1 is the month and 2 the year; with a limit of 3 any further dashes stay
            // inside the year part, and a date with fewer than two dashes throws
            // ArrayIndexOutOfBoundsException.
            String month = dateparts[1];
            String year = dateparts[2];


            int monthint = Integer.parseInt(month);
            int yearint = Integer.parseInt(year);

            if (curmonth==monthint && curyear==yearint){
                income_amount_sum=income_amount_sum+Double.parseDouble(iamount);
            }
        }
        // Closed before the expense query so only one cursor is open at a time.
        incomecursor.close();
        ////////////////////////////////////////// expense calculting of current month year ///////////////////////////////////////////////////

        Cursor expensecursor=mdb.query("expensetb",null,
                null,null,null,null,"eid DESC");

        // Same month-and-year filter as the income loop, applied to eamount and edate.
        while (expensecursor.moveToNext()){

            String eamount = expensecursor.getString(expensecursor.getColumnIndex("eamount"));
            String edate = expensecursor.getString(expensecursor.getColumnIndex("edate"));

            String[] dateparts = edate.split("-", 3);

            String month = dateparts[1];
            String year = dateparts[2];

            int monthint = Integer.parseInt(month);
            int yearint = Integer.parseInt(year);
            if (curmonth==monthint && curyear==yearint){
                expense_amount_sum=expense_amount_sum+Double.parseDouble(eamount);
            }
        }
        expensecursor.close();

        //calculat balance
        balance=income_amount_sum-expense_amount_sum;
        //setting month year to ui
        month_name=monthnamestring+" "+curyear;

        // Label is the month name, a space and the four-digit current year.
        tvtype.setText(month_name);

        //set incme and expense toui
        tvincome.setText(""+income_amount_sum);
        // Concatenating with "" uses Double.toString, so 1500 shows as 1500.0 and a sum of ten
        // million or more switches to exponent form such as 1.0E7.
        tvexpense.setText(""+expense_amount_sum);
        tvbalance.setText(""+balance);

    }

    /**
     * All-time totals with no date filter. Example: incomes 100 and 250.5 with one expense of 80
     * display 350.5, 80.0 and a balance of 270.5.
     */
    private void getandsettotaloverall() {

        //create cursor and qurey income and store it on cursor

        Cursor incomecursor = mdb.query("incometb", null, null, null, null, null, "iid DESC");


        String iamount = null;
        Double total=0.0,expense_amount_sum=0.0,balance;
        while (incomecursor.moveToNext()){

            iamount = incomecursor.getString(incomecursor.getColumnIndex("iamount"));
            total=total+Double.parseDouble(iamount);

        }
        incomecursor.close();


        //get all expense from db and calculte
        Cursor expensecursor=mdb.query("expensetb",null,null,
                null,null,null,"eid DESC");

        while (expensecursor.moveToNext()){
            String total_expense_amount = expensecursor.getString(expensecursor.getColumnIndex("eamount"));

            expense_amount_sum=expense_amount_sum+Double.parseDouble(total_expense_amount);

        }      ///////////////////////////////////////////////////////
        expensecursor.close();


///setting total balance incme and expens on ui
        balance=total-expense_amount_sum;

        // Fixed label marking that no period filter is applied.
        tvtype.setText("Total Record");

        tvincome.setText(""+total);
        tvexpense.setText(""+expense_amount_sum);
        tvbalance.setText(""+balance);

    }

    /**
     * Opens a year-month picker; all the work happens in the listener once a month is chosen,
     * running the same filter as currentmonthdata against the picked month and year instead of
     * today's.
     */
    private void selectmonthfunction() {
  //date dialog
        Calendar calendar = Calendar.getInstance();
        calendar.set(2010, Calendar.FEBRUARY, 1);

        //create object of month year dialog
        YearMonthPickerDialog picker = new YearMonthPickerDialog(this, new YearMonthPickerDialog.OnDateSetListener() {
            @Override
            public void onYearMonthSet(int year, int month) {

                    // A fresh Calendar starts at the current moment; only year, month and day are
                    // overwritten before formatting.
                    Calendar calendar = Calendar.getInstance();

                    calendar.set(Calendar.YEAR, year);
                    // The day is set to the 1st, so today's day cannot roll a shorter month into
                    // the next one.
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);

                    // Calendar.MONTH is zero-based while the MM pattern is one-based, so a month
                    // value of 3 set above formats as "04" and yields month_num 4, the same
                    // numbering as the stored dates.
                    SimpleDateFormat formatterdaymon=new SimpleDateFormat("MM yyyy");
                    SimpleDateFormat sdfmonthname=new SimpleDateFormat("MMMM");
                    String monthnamestring=sdfmonthname.format(calendar.getTime());

                    //formatter
                    String selectedyearmonthstr = formatterdaymon.format(calendar.getTime());

                    //int implementation
                    String[] st=selectedyearmonthstr.split(" ",2);
                    // st[1] is the year and st[0] the month.
                    int year_num=Integer.parseInt(st[1]);
                    int month_num=Integer.parseInt(st[0]);
                    String month_name=monthnamestring.split("",1)[0];

                    //selectmonthlydata

                    //create cursor and qurey income and store it on cursor

                    Cursor incomecursor = mdb.query("incometb", null, null, null, null, null, "iid DESC");


                    String iamount = null;
                    Double total=0.0,expense_amount_sum=0.0,balance;
                    while (incomecursor.moveToNext()){

                        iamount = incomecursor.getString(incomecursor.getColumnIndex("iamount"));
                        String idate = incomecursor.getString(incomecursor.getColumnIndex("idate"));

                        String[] dateparts = idate.split("-", 3);

                        String months = dateparts[1];
                        String years = dateparts[2];

                        int monthint = Integer.parseInt(months);
                        int yearint = Integer.parseInt(years);

                        // Year and month must both match the picked values for an income row to
                        // count.
                        if (year_num==yearint && month_num==monthint){
                            total=total+Double.parseDouble(iamount);
                        }

                    }
                    incomecursor.close();


                    //get all expense from db and calculte
                    Cursor expensecursor=mdb.query("expensetb",null,null,
                            null,null,null,"eid DESC");

                    while (expensecursor.moveToNext()){
                        String total_expense_amount = expensecursor.getString(expensecursor.getColumnIndex("eamount"));
                        String expensedate = expensecursor.getString(expensecursor.getColumnIndex("edate"));

                        String[] dateparts = expensedate.split("-", 3);

                        String months = dateparts[1];
                        String years = dateparts[2];

                        int monthint = Integer.parseInt(months);
                        int yearint = Integer.parseInt(years);

                        // Same test for expense rows, so both sums cover exactly the same month.
                        if (year_num==yearint && month_num==monthint){
                            expense_amount_sum=expense_amount_sum+Double.parseDouble(total_expense_amount);
                        }

                    }      ///////////////////////////////////////////////////////
                    expensecursor.close();


                    ///setting total balance incme and expens on ui
                    balance=total-expense_amount_sum;
                    // Label is the month name followed by the picked year.
                    month_name=month_name+" "+year_num;

                    tvtype.setText(month_name);

                    tvincome.setText(""+total);
                    tvexpense.setText(""+expense_amount_sum);
                    tvbalance.setText(""+balance);

            }


        });

        // show() returns at once; the totals change only when the listener fires, and dismissing
        // the picker leaves the screen as it was.
        picker.show();


    }

    /**
     * Builds a dialog whose NumberPicker spans 100 years either side of the current year; the
     * first button totals rows whose year part equals the picked year, the second only closes the
     * dialog.
     */
    private void selectyearfunction() {

        Calendar cal = Calendar.getInstance();
        int yearint=cal.get(Calendar.YEAR);

        final Dialog d = new Dialog(ReportAct.this);
        d.setTitle("Year Picker");
        d.setContentView(R.layout.yearpicker);

        TextView tvyear = d.findViewById(R.id.year_text);
        Button button1 = d.findViewById(R.id.button1);
        Button button2=d.findViewById(R.id.button2);
        tvyear.setText("Year Picker : " + yearint);
        final NumberPicker nopicker = d.findViewById(R.id.numberPicker1);
        // For a current year Y the wheel runs from Y-100 to Y+100 and starts on Y.
        nopicker.setMaxValue(yearint+100);
        nopicker.setMinValue(yearint-100);
        // Without wrapping, scrolling stops at the range ends instead of jumping from the maximum
        // back to the minimum.
        nopicker.setWrapSelectorWheel(false);
        nopicker.setValue(yearint);
        // Blocking focus on the inner edit field means the year cannot be typed, so it only
        // changes by scrolling.
        nopicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read at click time, so the year shown on the wheel when the button is pressed is
                // used.
                int theyear= nopicker.getValue();

                Cursor incomecursor = mdb.query("incometb", null, null, null, null, null, "iid DESC");


                String iamount = null;
                Double total=0.0,expense_amount_sum=0.0,balance;
                while (incomecursor.moveToNext()){

                    iamount = incomecursor.getString(incomecursor.getColumnIndex("iamount"));
                    String idate = incomecursor.getString(incomecursor.getColumnIndex("idate"));
                    String[] idateparts = idate.split("-", 3);
                    // Only the year part is parsed here; the month text is never checked, so every
                    // month of the year counts.
                    String years = idateparts[2];
                    int yearint = Integer.parseInt(years);
                    if (theyear==yearint){
                        total=total+Double.parseDouble(iamount);
                    }

                }
                incomecursor.close();
                Cursor expensecursor=mdb.query("expensetb",null,null,
                        null,null,null,"eid DESC");

                while (expensecursor.moveToNext()){
                    String total_expense_amount = expensecursor.getString(expensecursor.getColumnIndex("eamount"));
                    String edate = expensecursor.getString(expensecursor.getColumnIndex("edate"));
                    String[] edateparts = edate.split("-", 3);
                    String year = edateparts[2];
                    int yearint = Integer.parseInt(year);
                    if (theyear==yearint){
                        expense_amount_sum=expense_amount_sum+Double.parseDouble(total_expense_amount);
                    }
                }
                expensecursor.close();
                balance=total-expense_amount_sum;

                // Label is the picked year alone.
                tvtype.setText(String.valueOf(nopicker.getValue()));

                tvincome.setText(""+total);
                tvexpense.setText(""+expense_amount_sum);
                tvbalance.setText(""+balance);

                // Dismissed only after the views are updated; the cancel button leaves them
                // unchanged.
                d.dismiss();
            }

        });
        button2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                d.dismiss();
            }
        });

        d.show();


    }

    /**
     * Same year filter as the picker dialog, but against today's year, so all months of the
     * current year are summed.
     */
    private void currentyeardata() {

        Cursor incomecursor = mdb.query("incometb", null, null, null, null, null, "iid DESC");


        SimpleDateFormat sdfyear=new SimpleDateFormat("yyyy");
        String yearst = sdfyear.format(new Date());
        int yeardb=Integer.parseInt(yearst);

        String iamount = null;
        Double total=0.0,expense_amount_sum=0.0,balance;
        while (incomecursor.moveToNext()){

            iamount = incomecursor.getString(incomecursor.getColumnIndex("iamount"));
            String idate = incomecursor.getString(incomecursor.getColumnIndex("idate"));
            String[] idateparts = idate.split("-", 3);
            String year = idateparts[2];
            int yearint = Integer.parseInt(year);
            if (yeardb==yearint){
                total=total+Double.parseDouble(iamount);
            }

        }
        incomecursor.close();
        Cursor expensecursor=mdb.query("expensetb",null,null,
                null,null,null,"eid DESC");

        while (expensecursor.moveToNext()){
            String total_expense_amount = expensecursor.getString(expensecursor.getColumnIndex("eamount"));
            String edate = expensecursor.getString(expensecursor.getColumnIndex("edate"));
            String[] edateparts = edate.split("-", 3);
            String year = edateparts[2];
            int yearint = Integer.parseInt(year);
            if (yeardb==yearint){
                expense_amount_sum=expense_amount_sum+Double.parseDouble(total_expense_amount);
            }
        }
        expensecursor.close();
        balance=total-expense_amount_sum;


        // Label is the current year as a number.
        tvtype.setText(""+yeardb);

        tvincome.setText(""+total);
        tvexpense.setText(""+expense_amount_sum);
        tvbalance.setText(""+balance);
    }

    /**
     * Loads the saved color into the shared StaticColor.color field and tints the action bar. When
     * nothing is saved, getInt returns the default 0 and the theme's bar color stays.
     */
    private void colorset() {

        StaticColor.color=sharedPreferences.getInt("colorkey",0);

        if (StaticColor.color!=0){

            ColorDrawable colorDrawable=new ColorDrawable(StaticColor.color);
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }
    }

    /**
     * Starts MainActivity in a new, cleared task so the screens under this one are discarded, then
     * lets the default back handling finish this activity.
     */
    @Override
    public void onBackPressed() {
        Intent i=new Intent(ReportAct.this,MainActivity.class);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        super.onBackPressed();
    }
}
