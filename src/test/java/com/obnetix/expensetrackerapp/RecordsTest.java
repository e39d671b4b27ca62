/*
 * Helpers that drive the income and expense screens: read rows of a RecyclerView, pick row menu
 * items, set dates through the picker dialog, fill four-field forms and check their per-field
 * errors and clear buttons. The ids arrays of the subclasses fix the field order that every helper
 * relies on.
 */
package com.obnetix.expensetrackerapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** What the income and expense screen tests share. */
public abstract class RecordsTest extends AppTest {
    /** The text of each view of the list's row at position. */
    protected static String row(Activity a, int listId, int position, int... ids) {
        // The row has to be laid out; findViewHolderForAdapterPosition returns null for a row with
        // no view holder, and the call here would then throw.
        View item = ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(sb.length() == 0 ? "" : "|").append(((TextView) item.findViewById(id)).getText());
        }
        return sb.toString();
    }

    protected static int rows(Activity a, int listId) {
        // Counts the adapter's items, not the views on screen.
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Opens the row's options icon and picks the item of its popup menu. */
    protected static void option(Activity a, int listId, int position, int iconId, int itemId) {
        ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView
                .findViewById(iconId).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener with the menu item directly, as tapping the item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    /** Taps the date icon and sets the date in the picker that it opens. */
    protected static void pickDate(Activity a, int iconId, int year, int month, int day) {
        click(a, iconId);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0; 2024, 3, 5 becomes "5-3-2024" in the form's date field.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Fills the form's four fields in the checked order: category, name, amount, date. */
    protected static void fill(Activity a, int[] ids, String... values) {
        // Values line up with ids by index; passing fewer values than ids throws.
        for (int i = 0; i < ids.length; i++) {
            type(a, ids[i], values[i]);
        }
    }

    /** Clicks save with each field left empty in turn and checks that field's error, in order. */
    protected static void checksInOrder(Activity a, int[] ids, int save, String[] errors) {
        for (int i = 0; i < ids.length; i++) {
            // Every field is filled again each round, so only field i is blank and its error is
            // the one the save must raise.
            fill(a, ids, "Job", "Salary", "100", "5-3-2024");
            // A space is used, so the form must treat blank text as empty.
            type(a, ids[i], " ");
            click(a, save);
            assertEquals(errors[i], String.valueOf(error(a, ids[i])));
        }
    }

    protected static void clears(Activity a, int[] ids, int clear) {
        // Fields are filled first, so an empty result shows that the clear button removed the
        // text.
        fill(a, ids, "Job", "Salary", "100", "5-3-2024");
        click(a, clear);
        for (int id : ids) {
            assertEquals("", text(a, id));
        }
    }
}
