/*
 * Binds a list of income records to RecyclerView rows inflated from rowincome, filling name,
 * amount, category and date text views. Tapping a row's option icon opens a popup built from
 * incomeoptions. A chosen item goes to the listener registered through setonItemclicklistener,
 * along with a copy of the record and the row position. Unlike ExpenseAdapter, the constructor
 * takes the context first and then the list, and it keeps that list reference as given.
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

import com.obnetix.expensetrackerapp.Model.incomemodel;
import com.obnetix.expensetrackerapp.R;

import java.util.ArrayList;

public class incomeadapter extends RecyclerView.Adapter<incomeadapter.viewHolder> {

    private Context mcontext;
    private ArrayList<incomemodel> list=new ArrayList<>();
    /**
     * Null until setonItemclicklistener runs; the menu handler calls it directly, so it must be
     * set before a menu item can be picked.
     */
    public OnItemClickListner listner=null;


    public incomeadapter( Context mcontext,ArrayList<incomemodel> list) {
        this.list = list;
        this.mcontext = mcontext;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
       // Inflating with the parent but attachToRoot false lets the row take its layout params
       // without being added twice.
       View view= LayoutInflater.from(mcontext).inflate(R.layout.rowincome,viewGroup,false);
       return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder viewHolder, final int i) {
       // The handler below gets this newly filled object, not the list element at index i.
       final incomemodel incomemodel=new incomemodel();
       incomemodel.setId(list.get(i).getId());
        incomemodel.setName(list.get(i).getName());
        incomemodel.setAmount(list.get(i).getAmount());
        incomemodel.setCat(list.get(i).getCat());
        incomemodel.setDate(list.get(i).getDate());


       viewHolder.name.setText(incomemodel.getName());
       viewHolder.money.setText(incomemodel.getAmount());
       // The category goes into the view with id viewincomeid, as wired in viewHolder's
       // constructor.
       viewHolder.income.setText(incomemodel.getCat());
       viewHolder.date.setText(incomemodel.getDate());

       // Each bind replaces the icon's listener, so a recycled holder acts on its latest record
       // and position.
       viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               PopupMenu popupMenu=new PopupMenu(mcontext,viewHolder.imageView);
               popupMenu.inflate(R.menu.incomeoptions);
               popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                   @Override
                   public boolean onMenuItemClick(MenuItem item) {
                       // i is the position captured at bind time.
                       listner.onMenuitemclick(mcontext,item,incomemodel,i);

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
     * Caches the row's five child views, found once when the row is inflated.
     */
    class  viewHolder extends RecyclerView.ViewHolder{
        TextView name,money,income,date;
        ImageView imageView;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.viewnameid);
            income=itemView.findViewById(R.id.viewincomeid);
            money=itemView.findViewById(R.id.viewvalueid);
            date=itemView.findViewById(R.id.viewdateid);
            imageView=itemView.findViewById(R.id.optionid);

        }
    }

    public void setonItemclicklistener(OnItemClickListner listner){
        this.listner=listner;
    }
    public interface OnItemClickListner{
        void onMenuitemclick(Context context, MenuItem item, incomemodel model, int position);
    }
}
