/*
 * Shows income against expense as a two-slice pie chart for a chosen period: all time, the current
 * month or year, or a month or year picked in a dialog. Every period method scans the whole
 * incometb and expensetb tables and sums the amounts whose stored date falls in the period. It
 * then writes the truncated totals into the shared gincome, gexpense and gbalance fields. graphfun
 * reads those fields to rebuild the chart, so a period method must run before it. The picker paths
 * do this inside their dialog callbacks; the other paths do it right after the menu tap.
 */
package com.obnetix.expensetrackerapp;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.obnetix.expensetrackerapp.DB.dbhandler;
import com.obnetix.expensetrackerapp.Model.StaticColor;
import com.twinkle94.monthyearpicker.picker.YearMonthPickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GraphAct extends AppCompatActivity {


    /**
     * Found in onCreate before the first graphfun call; graphfun reconfigures and refills it on
     * every call.
     */
    private PieChart mChart;

    SharedPreferences sharedPreferences;
    
    /**
     * Writable handle opened once in onCreate and shared by every period method and both dialog
     * callbacks.
     */
    private SQLiteDatabase mdb;
    
    /**
     * Totals for the period computed last, each cast to int, so fractions are truncated toward
     * zero; graphfun draws only gexpense and gbalance.
     */
    private int gbalance,gincome,gexpense;
    @Override
    @TargetApi(Build.VERSION_CODES.O)
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);

        SimpleDateFormat dformat = new SimpleDateFormat("MM");
        String cdate = dformat.format(new Date());
        int m = Integer.parseInt(cdate);       //current month

        getSupportActionBar().setTitle("Graph");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must be assigned before colorset runs, because colorset reads the saved colour from it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        colorset();


        dbhandler dbh = new dbhandler(this);
        // Opened before getandsettotaloverall, which queries it straight away.
        mdb = dbh.getWritableDatabase();
        mChart = findViewById(R.id.linechartid);


        // The screen opens on the all-time totals.
        getandsettotaloverall();
        graphfun();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.graphmenu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The month and year pickers redraw from their own callbacks once the user confirms, so
        // graphfun is not called after them; the remaining items recompute synchronously and
        // redraw at once.
        if (item.getItemId() == R.id.selectmonthcal)
        {
            selectmonthfunction();
        }
        if (item.getItemId() == R.id.selectyearcal){

            selectyearfunction();
        }
        if (item.getItemId() == R.id.selectcurmonthcal)
        {
            currentmonthdata();
            graphfun();
        }
        if (item.getItemId() == R.id.selectcuryearcal){
            currentyeardata();
            graphfun();
        }
        if (item.getItemId() == R.id.settoalcal){
            getandsettotaloverall();
            graphfun();
        }

        // Other items, including the up arrow, fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stored dates are read as dash-separated text whose second field is the month and third is
     * the year. Both fields are parsed as integers, so a stored "03" matches m == 3. A date
     * without two dashes, or with non-numeric fields, throws during parsing.
     */
    private void currentmonthdata() {

        Cursor curs;
        // The whole table is read and filtered in Java rather than in SQL; the descending order
        // has no effect on the sums.
        curs = mdb.query("incometb",null,null,null,null,null,"iid DESC");

        double pressincome =0;
        double pressexpense = 0;
        SimpleDateFormat dformat = new SimpleDateFormat("yyyy");
        String cdate = dformat.format(new Date());
        int y = Integer.parseInt(cdate);       //Current year
        SimpleDateFormat dformat1 = new SimpleDateFormat("MM");
        String cdate1 = dformat1.format(new Date());
        int m = Integer.parseInt(cdate1);       //current month
        int thismonth;

        while (curs.moveToNext()){
            String income = curs.getString(curs.getColumnIndex("iamount"));
            String dateselect = curs.getString(curs.getColumnIndex("idate"));

            // The limit of 3 yields at most three pieces, so index 2 holds everything after the
            // second dash.
            String[] extractdate = dateselect.split("-",3);
            int calyear = Integer.parseInt(extractdate[2]);
            thismonth = Integer.parseInt(extractdate[1]);
            if (m == thismonth && y == calyear){
                pressincome = pressincome + Double.parseDouble(income);

            }
        }
        curs.close();

        Cursor curs1;
        curs1 = mdb.query("expensetb",null,null,null,null,null,"eid DESC");
        while (curs1.moveToNext()){
            String expense = curs1.getString(curs1.getColumnIndex("eamount"));
            String dateselect = curs1.getString(curs1.getColumnIndex("edate"));

            String[] extractdate = dateselect.split("-",3);
            int calyear = Integer.parseInt(extractdate[2]);
            thismonth = Integer.parseInt(extractdate[1]);
            if (m == thismonth && y == calyear){
                pressexpense = pressexpense + Double.parseDouble(expense);

            }
        }
        curs1.close();

        // Each cast truncates on its own, and the balance is cut from the exact difference.
        // Example: income 10.6 and expense 0.7 give 10, 0 and (int) 9.9 = 9.
        gincome = (int) pressincome;
        gexpense = (int) pressexpense;
        gbalance = (int) (pressincome-pressexpense);
    }

    /**
     * Sums every row of both tables with no date filter, giving the all-time totals. Amounts are
     * stored as text and parsed with Double.parseDouble, so an unparsable amount throws.
     */
    private void getandsettotaloverall() {


        double earn=0,spend=0;

        Cursor curs,curs1;
        curs = mdb.query("incometb",null,null,null,null,null,"iid DESC");

        while (curs.moveToNext()){

            String budget = curs.getString(curs.getColumnIndex("iamount"));

            earn=earn+Double.parseDouble(budget);

        }
        curs.close();



        curs1 = mdb.query("expensetb",null,null,null,null,null,"eid DESC");

        while (curs1.moveToNext()){
            String expamount;
            expamount = curs1.getString(curs1.getColumnIndex("eamount"));
            spend = spend+Double.parseDouble(expamount);
        }
        curs1.close();


        gincome = (int) earn;
        gexpense = (int) spend;
        gbalance = (int) (earn-spend);
    }

    /**
     * Opens a year-month dialog whose callback sums the rows matching the chosen month and year,
     * stores the totals and redraws.
     */
    private void selectmonthfunction() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(2010, Calendar.FEBRUARY, 1);



        YearMonthPickerDialog pd = new YearMonthPickerDialog(this, new YearMonthPickerDialog.OnDateSetListener() {
            @Override
            public void onYearMonthSet(int year, int month) {
                // A fresh Calendar is set to the picked year and month.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR,year);
                calendar.set(Calendar.MONTH, month);
                // Setting day 1 stops today's day, such as 31, from rolling a shorter picked month
                // forward into the next month before it is formatted.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                SimpleDateFormat df = new SimpleDateFormat("MM yyyy");


                // Calendar.MONTH is zero-based, so a picked month index of 2 formats as "03 " plus
                // the four-digit year; splitting on the space then parses 3, matching the
                // one-based months in the stored dates.
                String formattedDate = df.format(calendar.getTime());

                String[] selected = formattedDate.split(" ",2);
                int selyear = Integer.parseInt(selected[1]);
                int selmonth = Integer.parseInt(selected[0]);

                Cursor curs;
                curs = mdb.query("incometb",null,null,null,null,null,"iid DESC");

                double pressincome =0;
                double pressexpense = 0;



                while (curs.moveToNext()){
                    String income = curs.getString(curs.getColumnIndex("iamount"));
                    String dateselect = curs.getString(curs.getColumnIndex("idate"));

                    String[] extractdate = dateselect.split("-",3);
                    int calyear = Integer.parseInt(extractdate[2]);
                    int thismonth = Integer.parseInt(extractdate[1]);
                    if (selyear == calyear && selmonth == thismonth){
                        pressincome = pressincome + Double.parseDouble(income);

                    }
                }
                curs.close();

                Cursor curs1;
                curs1 = mdb.query("expensetb",null,null,null,null,null,"eid DESC");
                while (curs1.moveToNext()){
                    String expense = curs1.getString(curs1.getColumnIndex("eamount"));
                    String dateselect = curs1.getString(curs1.getColumnIndex("edate"));

                    String[] extractdate = dateselect.split("-",3);
                    int calyear = Integer.parseInt(extractdate[2]);
                    int thismonth = Integer.parseInt(extractdate[1]);
                    if (selyear == calyear && selmonth == thismonth){
                        pressexpense = pressexpense + Double.parseDouble(expense);

                    }
                }
                curs1.close();

                gincome = (int) pressincome;
                gexpense = (int) pressexpense;
                gbalance = (int) (pressincome-pressexpense);

                // Runs only after the fields are set in this callback, so the chart shows the
                // picked month.
                graphfun();
            }
        });
        pd.show();
    }
    /**
     * Builds a dialog from the yearpicker layout. button1 sums only the rows whose year field
     * equals the wheel value, stores the totals, redraws and dismisses. button2 only dismisses.
     */
    private void selectyearfunction() {

        Calendar calendar = Calendar.getInstance();
        int currentyear = calendar.get(Calendar.YEAR);
        final Dialog d = new Dialog(this);
        d.setTitle("Year Picker");
        d.setContentView(R.layout.yearpicker);
        Button b1 = d.findViewById(R.id.button1);
        Button b2 = d.findViewById(R.id.button2);
        TextView tv = d.findViewById(R.id.year_text);
        tv.setText("Year Picker : " +currentyear);
        //getting year picker
        final NumberPicker nopicker = d.findViewById(R.id.numberPicker1);
        // The wheel spans 100 years on either side of the current year, so 201 values in all.
        nopicker.setMaxValue(currentyear + 100);
        nopicker.setMinValue(currentyear - 100);
        // With wrapping off, scrolling stops at the range ends instead of jumping from the lowest
        // year to the highest.
        nopicker.setWrapSelectorWheel(false);

        nopicker.setValue(currentyear);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so a
        // year is chosen by scrolling rather than typing.
        nopicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Read at click time, so the year on the wheel when OK is pressed is the one used.
               final int pyear = nopicker.getValue();

                Cursor curs;
                curs = mdb.query("incometb",null,null,null,null,null,"iid DESC");

                double pressincome =0;
                double pressexpense = 0;



                while (curs.moveToNext()){
                    String income = curs.getString(curs.getColumnIndex("iamount"));
                    String dateselect = curs.getString(curs.getColumnIndex("idate"));

                    String[] extractdate = dateselect.split("-",3);
                    // Only the year field is compared, so every month of the picked year counts.
                    int calyear = Integer.parseInt(extractdate[2]);

                    if (pyear == calyear){
                        pressincome = pressincome + Double.parseDouble(income);

                    }
                }
                curs.close();

                Cursor curs1;
                curs1 = mdb.query("expensetb",null,null,null,null,null,"eid DESC");
                while (curs1.moveToNext()){
                    String expense = curs1.getString(curs1.getColumnIndex("eamount"));
                    String dateselect = curs1.getString(curs1.getColumnIndex("edate"));

                    String[] extractdate = dateselect.split("-",3);
                    int calyear = Integer.parseInt(extractdate[2]);

                    if (pyear == calyear){
                        pressexpense = pressexpense + Double.parseDouble(expense);

                    }
                }
                curs1.close();

                gincome = (int) pressincome;
                gexpense = (int) pressexpense;
                gbalance = (int) (pressincome-pressexpense);

                graphfun();

                // Dismissed after graphfun, so the chart is already refilled when the dialog
                // closes.
                d.dismiss();


            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        d.show();


    }

    /**
     * Filters on the year field alone, unlike currentmonthdata, which also matches the month.
     */
    private void currentyeardata() {

        Cursor curs;
        curs = mdb.query("incometb",null,null,null,null,null,"iid DESC");

        double pressincome =0;
        double pressexpense = 0;
        SimpleDateFormat dformat = new SimpleDateFormat("yyyy");
        String cdate = dformat.format(new Date());
        int y = Integer.parseInt(cdate);       //Current year


        while (curs.moveToNext()){
            String income = curs.getString(curs.getColumnIndex("iamount"));
            String dateselect = curs.getString(curs.getColumnIndex("idate"));

            String[] extractdate = dateselect.split("-",3);
            int calyear = Integer.parseInt(extractdate[2]);

            if (y == calyear){
                pressincome = pressincome + Double.parseDouble(income);

            }
        }
        curs.close();

        Cursor curs1;
        curs1 = mdb.query("expensetb",null,null,null,null,null,"eid DESC");
        while (curs1.moveToNext()){
            String expense = curs1.getString(curs1.getColumnIndex("eamount"));
            String dateselect = curs1.getString(curs1.getColumnIndex("edate"));

            String[] extractdate = dateselect.split("-",3);
            int calyear = Integer.parseInt(extractdate[2]);

            if (y == calyear){
                pressexpense = pressexpense + Double.parseDouble(expense);

            }
        }
        curs1.close();

        gincome = (int) pressincome;
        gexpense = (int) pressexpense;
        gbalance = (int) (pressincome-pressexpense);
    }


    /**
     * The two slices are expense and the remaining balance; when expense does not exceed income,
     * their sum equals income, so income is not drawn as a slice of its own.
     */
    private void graphfun() {


        // Percent mode shows each slice as a share of their sum: expense 500 and balance 700 show
        // about 41.7 and 58.3 percent.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.85f);


        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setHoleRadius(40f);
        mChart.setTransparentCircleRadius(50f);

        // The animation restarts on every call, so each period change replays it.
        mChart.animateY(1400, Easing.EasingOption.EaseInCirc);

        String[] array = {"Expense","Balance"};
        ArrayList<PieEntry> yVal = new ArrayList<>();
        yVal.add(new PieEntry(gexpense,array[0]));
        // A negative balance is clamped to zero because a slice cannot be negative. If expense is
        // 800 and income 500, the balance slice is 0 and expense shows 100 percent.
        yVal.add(new PieEntry(Math.max(gbalance, 0),array[1]));

        PieDataSet dataSet = new PieDataSet(yVal, "Report");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(20f);
        dataSet.setColors(ColorTemplate.MATERIAL_COLORS);
        PieData data = new PieData(dataSet);
        data.setValueTextSize(15f);
        data.setValueTextColor(Color.BLACK);
        // Replaces the previous data set, so each call shows only the latest totals.
        mChart.setData(data);

    }
    /**
     * Copies the saved action bar colour into the shared StaticColor.color; 0, the default when
     * the key is missing, leaves the theme colour unchanged.
     */
    private void colorset() {
        StaticColor.color = sharedPreferences.getInt("colorkey",0);
        if (StaticColor.color !=0){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(StaticColor.color));
        }

    }

    /**
     * Starts MainActivity with CLEAR_TASK and NEW_TASK, which clear the task's existing activities
     * so MainActivity becomes its root; super then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,MainActivity.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        super.onBackPressed();
    }
}
