/*
 * Screen for recording a new expense. The user fills in category, name and amount and picks a date
 * through a dialog. On submit, the entry is stored in expensetb only if its amount is less than
 * what remains of that month's income. onCreate opens a writable database, applies the saved
 * action bar color, binds the views and wires the buttons; addexpensefun does the validation, the
 * two table scans and the insert. Dates are day-month-year strings joined by hyphens, and rows are
 * matched on the month and year parts compared as text.
 */
package com.obnetix.expensetrackerapp;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnetix.expensetrackerapp.DB.dbhandler;
import com.obnetix.expensetrackerapp.Model.StaticColor;

import java.util.Calendar;

public class AddExpense extends AppCompatActivity {

    private ImageView imageView;
    private EditText addname,addamount,addcat;
    private TextView adddate;
    private  Button addexpense,clearexpense;
    private SQLiteDatabase mdb;
    private Toolbar mtoolbar;
    private DatePickerDialog.OnDateSetListener mdatelistener;
    SharedPreferences sharedPreferences;
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense);
        mdb = new dbhandler(this).getWritableDatabase();
        getSupportActionBar().setTitle("Add Expense");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // colorset and addids must run before the listeners are attached: colorset needs
        // sharedPreferences, and the listener setup dereferences the views that addids looks up.
        colorset();
        addids();
        clearexpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addname.setText("");
                addcat.setText("");
                addamount.setText("");
                adddate.setText("");
                addcat.setFocusable(true);
            }
        });
        addexpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addexpensefun();
            }
        });


        // The dialog opens on today's date and reports the choice through mdatelistener. That
        // field is read when the icon is tapped, and by then onCreate has assigned it further
        // down.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(AddExpense.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mdatelistener, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        mdatelistener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so January arrives as 0 and is stored as 1. No
                // zero padding is added, so single-digit days and months stay one character long.
                month = month+1;

                String date = dayOfMonth + "-" + month + "-" + year;
                adddate.setText(date);
            }
        };

    }

    /**
     * Checks category, name, amount and date in that order and stops at the first empty one,
     * marking it with an error. Only when all four are filled does it compute the month's
     * remaining balance and decide whether to insert.
     */
    private void addexpensefun() {
        if (addcat.getText().toString().trim().isEmpty()){
            addcat.setError("Enter Category");
            addcat.setFocusable(true);
        }
        else if (addname.getText().toString().trim().isEmpty()){
            addname.setError("Enter Name");
            addname.setFocusable(true);
        }
        else if (addamount.getText().toString().trim().isEmpty()){
            addamount.setError("Enter Amount");
            addamount.setFocusable(true);
        }
        else if (adddate.getText().toString().trim().isEmpty()){
            adddate.setError("Enter Date");
            adddate.setFocusable(true);
        }
        else {
            //Fetch Amount from income table .........
            Cursor cursor = mdb.query("incometb",null,null,null,null,null,"iid DESC");
            double result = 0 ;
            String month;
            String year;
            String cat =  addcat.getText().toString().trim();
            String name =  addname.getText().toString().trim();
            String amount1 = addamount.getText().toString().trim();
            String date =  adddate.getText().toString().trim();

            // Relies on the day-month-year shape the date listener writes: index 1 is the month
            // and index 2 the year. The limit of 3 keeps any further hyphens inside the year part.
            String[] vdate = date.split("-" , 3);
            month = vdate[1];
            year = vdate[2];

            // Sums iamount over every income row whose month and year text equal the chosen ones.
            // The day is ignored, and the DESC ordering does not affect the sum.
            while (cursor.moveToNext()){
                String amount = cursor.getString(cursor.getColumnIndex("iamount"));
                String mdate = cursor.getString(cursor.getColumnIndex("idate"));

                String[] checkdateinc = mdate.split("-" , 3);
                String monthuser = checkdateinc[1];
                String yearuser = checkdateinc[2];
                if (month.equals(monthuser) && year.equals(yearuser)){
                    result = result + Double.parseDouble(amount);
                }
            }
            cursor.close();
//Fetch Amount from Expense table .........
            Cursor cexpense = mdb.query("expensetb",null,null,null,null,null,"eid DESC");
            double eresult = 0.0;

            // Same month-and-year match over existing expenses, so eresult is what this month has
            // already spent.
            while (cexpense.moveToNext()){
                String amount = cexpense.getString(cexpense.getColumnIndex("eamount"));
                String edate = cexpense.getString(cexpense.getColumnIndex("edate"));

                String[] checkeexpense = edate.split("-" , 3);
                String monthexpense = checkeexpense[1];
                String yearexpense = checkeexpense[2];
                if (month.equals(monthexpense) && year.equals(yearexpense)){
                    eresult = eresult + Double.parseDouble(amount);
                }
            }
            cexpense.close();
            // Example: incomes of 500 and 300 in the chosen month and 650 of expenses give res
            // 150. An amount of 100 is inserted, while 150 or more is refused because the test is
            // strictly less than.
            double res =  result - eresult;
            if (Double.parseDouble(amount1) < res){
                ContentValues contentValues = new ContentValues();
                contentValues.put("ecat", cat);
                contentValues.put("ename", name);
                contentValues.put("eamount", amount1);
                contentValues.put("edate", date);
                mdb.insert("expensetb",null,contentValues);
                Toast.makeText(getApplicationContext(),"Expense Added Success",Toast.LENGTH_SHORT).show();
                // Opens the expense list after saving; this screen is not finished, so it stays
                // beneath the list.
                startActivity(new Intent(AddExpense.this,Expense.class));
            }
           else {
                Toast.makeText(this, "Please enter less amount then "+res+" from your selected month remaining balance", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void addids() {
        imageView = findViewById(R.id.selectexpensedateid);
        addexpense = findViewById(R.id.addexpensebtnid);
        clearexpense = findViewById(R.id.clearexpenseid);
        addname = findViewById(R.id.addexpensenameid);
        addcat = findViewById(R.id.addexpensetypeid);
        addamount = findViewById(R.id.addexpenseamountid);
        adddate = findViewById(R.id.adddateexpenseid);
    }



    private void colorset() {
        // Copies the saved color into the shared StaticColor field. The default of 0, returned
        // when nothing is saved, leaves the theme's action bar color in place.
        StaticColor.color = sharedPreferences .getInt("colorkey",0);
        if (StaticColor.color != 0){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(StaticColor.color));
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts the expense list with NEW_TASK and CLEAR_TASK, which clear the activities
        // already in the task, then lets the default handling finish this screen.
        Intent i = new Intent(AddExpense.this,Expense.class);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        super.onBackPressed();
    }
}
