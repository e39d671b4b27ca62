/*
 * Edits an existing incometb row whose id and fields arrive as intent extras. onCreate fills the
 * form from those extras and keeps the id in a TextView. A click on the update button reads the id
 * back from there, checks that type, name, amount and date are filled, and updates the matching
 * row before opening Income. The date picker writes its choice into the date view through
 * mdatesetlistener. The database handle opened in onCreate is closed in onDestroy.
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
import android.widget.Toolbar;

import com.obnetix.expensetrackerapp.DB.dbhandler;
import com.obnetix.expensetrackerapp.Model.StaticColor;

import java.util.Calendar;

public class editincome extends AppCompatActivity {
    private EditText editname;
    private EditText editamount;
    private TextView setdate;
    private EditText editcat;
    /**
     * Holds the row id from the intent. updateincomefun reads it from here to build the WHERE
     * argument, so the id must be set before any update click.
     */
    private TextView uid;
    private ImageView dateicon;
    private Button updateincomebtn;
    private Button clearbtn;
    SQLiteDatabase mdb;
    private Toolbar toolbar;
    private DatePickerDialog.OnDateSetListener mdatesetlistener;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editincome);

        getSupportActionBar().setTitle("Update Income");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        colorset();
        //Initialize Database
        mdb = new dbhandler(this).getWritableDatabase();
        //Get data from intent
        Intent mintent = getIntent();
        // Each extra is null when the caller did not put it. All five are read as strings,
        // including id and amount.
        String id = mintent.getStringExtra("id");
        String name = mintent.getStringExtra("name");
        String amount = mintent.getStringExtra("amount");
        String cat = mintent.getStringExtra("cat");
        String date = mintent.getStringExtra("date");

        //Defining views
        dateicon = findViewById(R.id.editimgdateclick);
        updateincomebtn = findViewById(R.id.btneditincome);
        clearbtn = findViewById(R.id.btneditclear);
        editname= findViewById(R.id.editincomename);
        editamount= findViewById(R.id.editincomeamount);
        editcat = findViewById(R.id.editselectincomecat);
        setdate= findViewById(R.id.editdateset);
        uid = findViewById(R.id.editid);
        //setting data to views
        uid.setText(id);
        editname.setText(name);
        editamount.setText(amount);
        editcat.setText(cat);
        setdate.setText(date);


        // Clears the editable fields and date but leaves uid, so the same row stays targeted.
        clearbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editname.setText("");
                editamount.setText("");
                editcat.setText("");
                setdate.setText("");
                editcat.setFocusable(true);
            }
        });

        updateincomebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateincomefun();
            }
        });

        dateicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts at today's date, not the row's existing date.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(editincome.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mdatesetlistener,year,month,day);
                ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
                dialog.getWindow().setBackgroundDrawable(cd);
                dialog.show();
            }
        });
        // Set after the date icon's listener is registered. It is looked up only at tap time, so
        // the dialog gets this instance.
        mdatesetlistener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker month is zero-based. Index 0 becomes 1, so the text matches
                // addincome's day-month-year form.
                month=month+1;
                String date = day+"-"+month+"-"+year;
                setdate.setText(date);
            }
        };
    }

    /**
     * Checks run in the order type, name, amount, date, and each click reports only the first
     * empty one.
     */
    private void updateincomefun() {
        if (editcat.getText().toString().trim().isEmpty()){
            editcat.setError("Enter Income Type");
            editcat.setFocusable(true);
        }else if (editname.getText().toString().trim().isEmpty()){
            editname.setError("Enter Name");
            editname.setFocusable(true);
        }else if (editamount.getText().toString().trim().isEmpty()){
            editamount.setError("Enter Amount");
            editamount.setFocusable(true);
        }else if (setdate.getText().toString().trim().isEmpty()){
            setdate.setError("Select Date");
            setdate.setFocusable(true);
        }else {


            String id = uid.getText().toString().trim();
            String name = editname.getText().toString().trim();
            String amount = editamount.getText().toString().trim();
            String cat = editcat.getText().toString().trim();
            String date = setdate.getText().toString().trim();

            ContentValues cv= new ContentValues();
            // iid is written back with the same value used in the WHERE clause, so the row keeps
            // its id.
            cv.put("iid",id);
            cv.put("iname",name);
            cv.put("iamount",amount);
            cv.put("icat",cat);
            cv.put("idate",date);

            // Only rows whose iid equals the id text change. If none match, nothing is written,
            // but the success toast below still shows.
            mdb.update("incometb",cv,"iid =?", new String[]{id});
            Toast.makeText(getApplicationContext(), "Income Updated Success",Toast.LENGTH_SHORT).show();

            // Returns to Income so the list reflects the edited row.
            startActivity(new Intent(editincome.this, Income.class));
        }
    }

    private void colorset() {
        // Reads the saved colour into the shared StaticColor.color. At 0, the default with no
        // saved colour, the theme's action bar stays.
        StaticColor.color=sharedPreferences.getInt("colorkey",0);
        if(StaticColor.color!=0){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(StaticColor.color));
        }
    }
    @Override
    public void onBackPressed() {
        // Back opens Income in a new task with the old task cleared, then the default back
        // handling finishes this screen.
        Intent closeintent = new Intent(this, Income.class);
        closeintent.addCategory(Intent.CATEGORY_HOME);
        closeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(closeintent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Closes the handle opened in onCreate once this screen is torn down.
        mdb.close();
        super.onDestroy();
    }
}
