// Stand-in for the month-year picker library, which the registry does not serve: a dialog with a
// month and a year wheel that opens on the current month and hands the choice (month 0 to 11) to
// its listener on OK.
package com.twinkle94.monthyearpicker.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

public class YearMonthPickerDialog {
    private final AlertDialog dialog;

    public YearMonthPickerDialog(Context context, final OnDateSetListener listener) {
        Calendar today = Calendar.getInstance();
        final NumberPicker monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(Calendar.JANUARY);
        monthPicker.setMaxValue(Calendar.DECEMBER);
        monthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getMonths(), 12));
        monthPicker.setValue(today.get(Calendar.MONTH));
        final NumberPicker yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(today.get(Calendar.YEAR) - 100);
        yearPicker.setMaxValue(today.get(Calendar.YEAR) + 100);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setValue(today.get(Calendar.YEAR));

        LinearLayout layout = new LinearLayout(context);
        layout.addView(monthPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(yearPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        dialog = new AlertDialog.Builder(context)
                .setTitle("Select Month")
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onYearMonthSet(yearPicker.getValue(), monthPicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface OnDateSetListener {
        void onYearMonthSet(int year, int month);
    }
}
