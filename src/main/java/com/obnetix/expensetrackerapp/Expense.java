/*
 * Lists every stored expense, highest id first, in a RecyclerView. Each row can be deleted or sent
 * to the edit screen through the adapter's item menu. displayexpense fills the list field from
 * expensetb once in onCreate, and the delete branch then changes both the table and that list.
 * Edits happen in EditExpense, with the row's values passed as extras. The action bar's add item
 * opens AddExpense, and back returns to the main screen in a fresh task.
 */
package com.obnetix.expensetrackerapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;
import android.widget.Toolbar;

import com.obnetix.expensetrackerapp.Adapter.ExpenseAdapter;
import com.obnetix.expensetrackerapp.DB.dbhandler;
import com.obnetix.expensetrackerapp.Model.ExpenseModel;
import com.obnetix.expensetrackerapp.Model.StaticColor;

import java.util.ArrayList;

public class Expense extends AppCompatActivity {

    private  Toolbar toolbar;

    private SQLiteDatabase mdb;
    /**
     * Assigned by displayexpense and passed to the adapter; the delete handler removes entries
     * from it by adapter position.
     */
    private ArrayList<ExpenseModel> list;

    private RecyclerView recyclerView;

    private ExpenseAdapter expenseAdapter;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense);
        getSupportActionBar().setTitle("Expense");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        colorset();

        mdb = new dbhandler(this).getReadableDatabase();
         recyclerView = findViewById(R.id.recyclerexpense);

         // displayexpense must run here, before the adapter exists, because it both assigns list
         // and returns it as the adapter's data.
         expenseAdapter = new ExpenseAdapter(displayexpense(),Expense.this);
         expenseAdapter.setonItemclicklistener(new ExpenseAdapter.OnItemClickListner() {
             @Override
             public void onMenuitemclick(Context context, MenuItem menuItem, ExpenseModel expensemodel,int position) {
                 switch (menuItem.getItemId()){
                     case R.id.deleteexpenseoption:
                         // Deletes by eid, then removes the entry at the same position from list
                         // without re-querying. The adapter was built from list in the same
                         // eid-descending order, so position and list index line up.
                         mdb.delete("expensetb","eid =?",new String[]{expensemodel.getId()});
                         list.remove(position);
                         expenseAdapter.notifyItemChanged(position);
                         expenseAdapter.notifyDataSetChanged();
                         Toast.makeText(getApplicationContext(),"One item has been Deleted Successfully",Toast.LENGTH_SHORT).show();
                         break;

                     case R.id.editexpenseoption:
                         // All five fields travel as string extras under the keys EditExpense
                         // reads.
                         Intent intent = new Intent(Expense.this ,EditExpense.class);
                         intent.putExtra("id", expensemodel.getId());
                         intent.putExtra("name", expensemodel.getName());
                         intent.putExtra("amount", expensemodel.getAmount());
                         intent.putExtra("cat", expensemodel.getCat());
                         intent.putExtra("date", expensemodel.getDate());
                         startActivity(intent);
                         break;
                 }
             }
         });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(expenseAdapter);

    }


    private ArrayList<ExpenseModel> displayexpense() {
        // Rows come back ordered by eid descending, so the newest inserts appear at the top; an
        // empty table gives an empty list.
        Cursor cursor = mdb.query("expensetb",null,null,null,null,null,"eid DESC");
        list = new ArrayList<>();
        while (cursor.moveToNext()){
            ExpenseModel expensemodel = new ExpenseModel();
            expensemodel.setId(cursor.getString(cursor.getColumnIndex("eid")));
            expensemodel.setName(cursor.getString(cursor.getColumnIndex("ename")));
            expensemodel.setAmount(cursor.getString(cursor.getColumnIndex("eamount")));
            expensemodel.setCat(cursor.getString(cursor.getColumnIndex("ecat")));
            expensemodel.setDate(cursor.getString(cursor.getColumnIndex("edate")));
            list.add(expensemodel);
        }
        cursor.close();
        return list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the add button handled below.
        getMenuInflater().inflate(R.menu.expensemenu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    //Go to add expense button listener
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Opens the add screen; other items, including the up arrow, fall through to the
            // default handling.
            case R.id.expenseaddbtn:
                startActivity(new Intent(Expense.this,AddExpense.class));
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    private void colorset() {
        // 0 means no saved color and leaves the default action bar.
        StaticColor.color = sharedPreferences.getInt("colorkey",0);
        if (StaticColor.color != 0){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(StaticColor.color));
        }
    }

    @Override
    public void onBackPressed() {
        // Back reopens the main screen with the task cleared, then finishes this list.
        Intent i = new Intent(Expense.this,MainActivity.class);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        super.onBackPressed();
    }
}
