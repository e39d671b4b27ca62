/*
 * Screen for changing an existing expense row. The list screen passes the row's id, name, amount,
 * category and date as string extras, and onCreate shows them in the inputs. updateexpensefun then
 * writes the edited values back to expensetb for that id, which is held in a TextView alongside
 * the other fields. The date picker and the day-month-year format match the add screen. The
 * database handle opened in onCreate is closed in onDestroy.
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

public class EditExpense extends AppCompatActivity {

    private EditText editcat , editname, editamount;
    private TextView setdate , uid;
    private ImageView dateicon;
    private Button updateexpensebtn,clearbtn;
    private Toolbar toolbar;
    SQLiteDatabase mdb;
    private DatePickerDialog.OnDateSetListener mdatesetlistener;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_expense);
        getSupportActionBar().setTitle("Update Expense");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        colorset();

        mdb = new dbhandler(this).getWritableDatabase();
        Intent intent = getIntent();
        // Extras are read under the keys Expense puts them with; a missing key yields null, which
        // setText shows as empty text.
        String id = intent.getStringExtra("id");
        String name = intent.getStringExtra("name");
        String amount = intent.getStringExtra("amount");
        String type = intent.getStringExtra("cat");
        String date = intent.getStringExtra("date");

        dateicon = findViewById(R.id.editimgdateclickexpense);
        updateexpensebtn = findViewById(R.id.btneditexpense);
        clearbtn = findViewById(R.id.btneditclearexpense);
        editname = findViewById(R.id.editexpensename);
        editamount = findViewById(R.id.editamountamount);
        editcat = findViewById(R.id.editselectexpensecat);
        setdate = findViewById(R.id.editdatesetexpense);
        uid = findViewById(R.id.editidexpense);

        uid.setText(id);
        editname.setText(name);
        editamount.setText(amount);
        editcat.setText(type);
        setdate.setText(date);

        // Clear also empties the date, so saving afterwards fails validation until a new date is
        // picked.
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

        updateexpensebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateexpensefun();
            }
        });

        //Datepicker code .....
        dateicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(EditExpense.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mdatesetlistener, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        mdatesetlistener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Converts the zero-based month from the picker to 1 to 12 without zero padding,
                // the same form AddExpense stores.
                month = month+1;

                String date = dayOfMonth + "-" + month + "-" + year;
                setdate.setText(date);
            }
        };
    }

    /**
     * Validates the four inputs in order and flags only the first empty one. When all are filled,
     * it overwrites all five columns of the row whose eid matches the shown id.
     */
    private void updateexpensefun() {
        if (editcat.getText().toString().trim().isEmpty()){
            editcat.setError("Enter Income Type");
            editcat.setFocusable(true);
        }
        else if (editname.getText().toString().trim().isEmpty()){
            editname.setError("Enter Name");
            editname.setFocusable(true);
        }
        else if (editamount.getText().toString().trim().isEmpty()){
            editamount.setError("Enter Amount");
            editamount.setFocusable(true);
        }
        else if (setdate.getText().toString().trim().isEmpty()){
            setdate.setError("Select Date");
            setdate.setFocusable(true);
        }
        else {
            String id = uid.getText().toString().trim();
            String name = editname.getText().toString().trim();
            String amount = editamount.getText().toString().trim();
            String cat = editcat.getText().toString().trim();
            String date = setdate.getText().toString().trim();

            ContentValues contentValues = new ContentValues();
            // eid is written with the same value used in the where clause, so the row keeps its
            // key.
            contentValues.put("eid", id);
            contentValues.put("ename", name);
            contentValues.put("eamount", amount);
            contentValues.put("ecat", cat);
            contentValues.put("edate", date);

            // Only the row whose eid equals id is changed; the where argument is bound rather than
            // pasted into the clause.
            mdb.update("expensetb",contentValues, "eid =?", new String[]{id});
            Toast.makeText(getApplicationContext(),"Expense Updated Success",Toast.LENGTH_SHORT).show();

            startActivity(new Intent(EditExpense.this,Expense.class));
        }
    }

    private void colorset() {
        StaticColor.color = sharedPreferences.getInt("colorkey",0);
        if (StaticColor.color != 0){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(StaticColor.color));
        }
    }
    @Override
    public void onBackPressed() {
        // Back reopens the list in a cleared task, then finishes this screen.
        Intent i = new Intent(EditExpense.this,Expense.class);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Closes the handle opened in onCreate before the activity is torn down.
        mdb.close();
        super.onDestroy();
    }
}
