/*
 * Binds a list of expense records to RecyclerView rows inflated from rowexpense, showing name,
 * category, amount and date in four text views. Each row's option icon opens a popup menu built
 * from expenseoptions. The chosen menu item goes to the listener set through
 * setonItemclicklistener, together with a copy of the row's record and its position. The adapter
 * keeps the caller's list reference rather than its own copy, so getItemCount reports that list's
 * current size.
 */
package com.obnetix.expensetrackerapp.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.obnetix.expensetrackerapp.Model.ExpenseModel;
import com.obnetix.expensetrackerapp.R;

import java.util.ArrayList;

public class ExpenseAdapter extends RecyclerView.Adapter<ExpenseAdapter.viewHolder> {

    private Context mContext;
    /**
     * The empty list from this initializer is always replaced by the constructor's argument;
     * passing null there makes getItemCount throw a NullPointerException.
     */
    private ArrayList<ExpenseModel> list=new ArrayList<>();
    /**
     * Stays null until setonItemclicklistener is called, and the menu handler calls it without a
     * null check, so a listener must be set before any menu item can be picked.
     */
    public OnItemClickListner listner=null;

    public ExpenseAdapter(ArrayList<ExpenseModel> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.rowexpense,viewGroup,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder viewHolder, final int position) {
       // A fresh model is filled field by field from the list entry, and the popup handler
       // receives this new object rather than the list element itself.
       final ExpenseModel expensemodel=new ExpenseModel();
        expensemodel.setId(list.get(position).getId());
        expensemodel.setName(list.get(position).getName());
        expensemodel.setCat(list.get(position).getCat());
        expensemodel.setAmount(list.get(position).getAmount());
        expensemodel.setDate(list.get(position).getDate());

        // The name lands in the view with id ecatview and the category in eincomeview;
        // viewHolder's constructor sets up that mapping.
        viewHolder.name.setText(expensemodel.getName());
        viewHolder.ecat.setText(expensemodel.getCat());
        viewHolder.money.setText(expensemodel.getAmount());
        viewHolder.date.setText(expensemodel.getDate());

        // The click listener is replaced on every bind, so a recycled holder always opens the menu
        // for the record and position it was last bound to.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchoring the popup to the icon makes the menu appear next to the row that was
                // tapped.
                PopupMenu popupMenu=new PopupMenu(mContext,viewHolder.imageView);
                popupMenu.inflate(R.menu.expenseoptions);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The position passed is the one captured when this row was last bound,
                        // not one looked up at click time.
                        listner.onMenuitemclick(mContext,menuItem,expensemodel,position);
                        // Returning true marks the click as handled.
                        return true;

                    }
                });
                popupMenu.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Looks up the five child views once per inflated row, so later binds only set text and
     * listeners.
     */
    class viewHolder extends RecyclerView.ViewHolder{
      TextView name,ecat,money,date;
      ImageView imageView;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.ecatview);
            ecat=itemView.findViewById(R.id.eincomeview);
            money=itemView.findViewById(R.id.eamountview);
            date=itemView.findViewById(R.id.edateview);
            imageView=itemView.findViewById(R.id.eoptionid);
        }
    }

    /**
     * Replaces any earlier listener; only one receives menu clicks.
     */
    public void setonItemclicklistener(OnItemClickListner listner){
        this.listner=listner;
    }

    public interface OnItemClickListner{
        void onMenuitemclick(Context context, MenuItem item, ExpenseModel model, int position);
    }
}
