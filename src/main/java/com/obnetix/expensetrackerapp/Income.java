/*
 * Lists stored income rows newest first and lets each row be deleted or edited from the adapter's
 * item menu. onCreate opens the database, builds the list with displayincome and hands it to
 * incomeadapter. The click listener either deletes a row by its iid and drops the same position
 * from the list field, or passes the row's fields to editincome as extras. The toolbar item opens
 * addincome.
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

import com.obnetix.expensetrackerapp.Adapter.incomeadapter;
import com.obnetix.expensetrackerapp.DB.dbhandler;
import com.obnetix.expensetrackerapp.Model.StaticColor;
import com.obnetix.expensetrackerapp.Model.incomemodel;

import java.util.ArrayList;

public class Income extends AppCompatActivity {

    private SQLiteDatabase mdb;
    private RecyclerView recyclerView;
    private incomeadapter incomeadapter;
    /**
     * Filled by displayincome and passed to the adapter. The delete branch removes from it by
     * adapter position, so its order must match the rows on screen.
     */
    private ArrayList<incomemodel> list;

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Runs after sharedPreferences is assigned, because colorset reads from it.
        colorset();
        dbhandler dbHandler = new dbhandler(this);

        mdb = dbHandler.getReadableDatabase();
        recyclerView = findViewById(R.id.recyclerincome);
        getSupportActionBar().setTitle("Income");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        // displayincome runs here, after mdb is opened, and assigns the list field as a side
        // effect.
        incomeadapter = new incomeadapter(this,displayincome());

        incomeadapter.setonItemclicklistener(new incomeadapter.OnItemClickListner() {
            @Override
            public void onMenuitemclick(Context context, MenuItem menuItem, incomemodel model, int position) {

                switch (menuItem.getItemId()){

                    case R.id.deleteincomeoption:
                        // Deletes by the primary key iid taken from the clicked model, so only
                        // that row goes even if others share its name or amount.
                        mdb.delete("incometb","iid =?",new String[]{model.getId()});
                        // Removing by position relies on the list keeping the query's newest-first
                        // order.
                        list.remove(position);
                        incomeadapter.notifyItemChanged(position);
                        incomeadapter.notifyDataSetChanged();
                        Toast.makeText(Income.this.getApplicationContext(), "One item has been Deleted Successfully", Toast.LENGTH_SHORT).show();

                        break;

                    case R.id.editincomeoption:

                        Intent intent = new Intent(Income.this,editincome.class);

                        // The row travels as extras under these five keys, and id is among them so
                        // the edit screen can address the same row.
                        intent.putExtra("id",model.getId());
                        intent.putExtra("name",model.getName());
                        intent.putExtra("amount",model.getAmount());
                        intent.putExtra("cat",model.getCat());
                        intent.putExtra("date",model.getDate());
                        startActivity(intent);

                        break;

                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(incomeadapter);


    }

    /**
     * Reads every incometb row, newest iid first, into incomemodel objects built from the raw
     * column strings. Each call assigns a fresh list to the field and returns it; an empty table
     * gives an empty list.
     */
    private ArrayList<incomemodel> displayincome() {

        Cursor cursor = mdb.query("incometb",null,null,null,null,null,"iid DESC");
        list = new ArrayList<>();
        while (cursor.moveToNext()){

            incomemodel model = new incomemodel();
            model.setId(cursor.getString(cursor.getColumnIndex("iid")));
            model.setName(cursor.getString(cursor.getColumnIndex("iname")));
            model.setAmount(cursor.getString(cursor.getColumnIndex("iamount")));
            model.setCat(cursor.getString(cursor.getColumnIndex("icat")));
            model.setDate(cursor.getString(cursor.getColumnIndex("idate")));

            list.add(model);
        }
        cursor.close();


        return list;

    }

    //onCreateOptionsMenu() adds the menu items from the incomemenu resource
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.incomemenu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the add item is handled here; the up arrow and other items go to the superclass.
        if (item.getItemId() == R.id.addincomeitem)
        {
            startActivity(new Intent(this,addincome.class));
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Copies the saved colour into the shared StaticColor.color; the default 0 leaves the theme
     * colour in place.
     */
    private void colorset() {
        StaticColor.color = sharedPreferences.getInt("colorkey",0);
        if (StaticColor.color !=0){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(StaticColor.color));
        }
    }

    /**
     * Starts MainActivity as the root of a cleared task, then super finishes this screen.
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
