/*
 * Collects a new income entry (type, name, amount and a picked date) and inserts it as a row in
 * incometb. The views are looked up first, then the click handlers are wired: clear, date icon and
 * add. The date icon opens a picker that writes its choice into the date view through
 * mdatesetlistener. Adding checks the four fields in order and, only if all are filled, writes the
 * trimmed texts and opens the Income screen. The action bar colour is taken from the "colorkey"
 * preference.
 */
package com.obnetix.expensetrackerapp;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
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

public class addincome extends AppCompatActivity {

    private EditText addname;
    private EditText incometype;
    private EditText addamount;
    private TextView setdate;
    private ImageView dateicon;
    private Button addincomebtn;
    private Button clearbtn;
    SQLiteDatabase mdb;
    SharedPreferences sharedPreferences;
    /**
     * Assigned in onCreate after the date icon's listener is registered. It is read only when the
     * icon is tapped, so by then it is set.
     */
    private DatePickerDialog.OnDateSetListener mdatesetlistener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addincome);

        // Must run before any setOnClickListener call below, since those views are null until
        // found.
        addidpasses();
        mdb = new dbhandler(this).getWritableDatabase();
        getSupportActionBar().setTitle("Add Income");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        colorset();
        clearbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleardata();
            }
        });

        dateicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date from the device calendar.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(addincome.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mdatesetlistener,year,month,day);
                // A transparent window background lets the Holo dialog theme draw its own frame.
                ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
                dialog.getWindow().setBackgroundDrawable(cd);
                dialog.show();
            }
        });

        mdatesetlistener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is zero-based. Choosing the 5th of the third month gives
                // month 2, which becomes 3, so the text is "5-3-" followed by the year, with no
                // zero padding.
                month=month+1;
                String date = day+"-"+month+"-"+year;
                setdate.setText(date);
            }
        };


        addincomebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addincomefun();
            }
        });
    }

    /**
     * Binds every view field from the activity_addincome layout. The clear, date and add handlers
     * all depend on these bindings.
     */
    private void addidpasses() {
        incometype = findViewById(R.id.selectincomecat);
        dateicon = findViewById(R.id.imgdateclick);
        addincomebtn = findViewById(R.id.btnaddincome);
        clearbtn = findViewById(R.id.btnaddclear);
        addname = findViewById(R.id.addincomename);
        addamount = findViewById(R.id.addincomeamount);
        setdate = findViewById(R.id.adddateset);
    }

    /**
     * Resets all four inputs, including the picked date text.
     */
    private void cleardata() {
        addname.setText("");
        addamount.setText("");
        setdate.setText("");
        incometype.setText("");
        addname.setFocusable(true);
    }

    /**
     * Each click reports only the first empty field, in the order type, name, amount, date. The
     * date view is a TextView filled only by the picker, so its error cannot be fixed by typing.
     */
    private void addincomefun() {
        if (incometype.getText().toString().trim().isEmpty()){
            incometype.setError("Enter Income Type");
            incometype.setFocusable(true);
        }else if (addname.getText().toString().trim().isEmpty()){
            addname.setError("Enter Name");
            addname.setFocusable(true);
        }else if (addamount.getText().toString().trim().isEmpty()){
            addamount.setError("Enter Amount");
            addamount.setFocusable(true);
        }else if (setdate.getText().toString().trim().isEmpty()){
            setdate.setError("Select Date");
        }else {
            // All values are stored as trimmed strings. The amount goes in as text and the date in
            // the picker's day-month-year form.
            String name = addname.getText().toString().trim();
            String amount = addamount.getText().toString().trim();
            String date = setdate.getText().toString().trim();
            String cat = incometype.getText().toString().trim();

            ContentValues cv = new ContentValues();
            cv.put("iname", name);
            cv.put("iamount", amount);
            cv.put("icat",cat);
            cv.put("idate", date);
            mdb.insert("incometb", null, cv);

            Toast.makeText(getApplicationContext(), "Income Added success", Toast.LENGTH_SHORT).show();

            // After inserting, the Income screen opens to show the list with the new row.
            startActivity(new Intent(addincome.this, Income.class));
        }
    }

    private void colorset() {
        // Reads the saved colour into the shared StaticColor.color. At 0, the default when nothing
        // is saved, the action bar keeps its theme colour.
        StaticColor.color=sharedPreferences.getInt("colorkey",0);
        if(StaticColor.color!=0){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(StaticColor.color));
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens Income in a fresh task with the previous task cleared, then the default
        // handling finishes this screen.
        Intent closeintent = new Intent(this, Income.class);
        closeintent.addCategory(Intent.CATEGORY_HOME);
        closeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(closeintent);
        super.onBackPressed();
    }
}
