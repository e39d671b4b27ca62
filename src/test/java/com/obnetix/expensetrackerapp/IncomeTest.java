/*
 * Exercises the income screens through the UI: the list's order and row menu, a database upgrade,
 * the add form with its date picker, and the edit form reached from a row. The add and edit forms
 * share one list of field errors, checked in field order.
 */
package com.obnetix.expensetrackerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.obnetix.expensetrackerapp.DB.dbhandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class IncomeTest extends RecordsTest {
    /**
     * Field ids in the order fill and checksInOrder use: category, name, amount, date.
     */
    private static final int[] ADD = {R.id.selectincomecat, R.id.addincomename, R.id.addincomeamount, R.id.adddateset};
    private static final int[] EDIT = {R.id.editselectincomecat, R.id.editincomename, R.id.editincomeamount, R.id.editdateset};
    /**
     * Shared by add and edit, one error per field in the order of ADD and EDIT.
     */
    private static final String[] ERRORS = {"Enter Income Type", "Enter Name", "Enter Amount", "Select Date"};

    @Test
    public void listShowsRowsNewestFirstAndMenuAddsIncome() {
        income("Salary", "1000", "Job", "1-3-2024");
        income("Gift", "50", "Family", "2-3-2024");
        Income a = open(Income.class);
        assertEquals(2, rows(a, R.id.recyclerincome));
        int[] views = {R.id.viewnameid, R.id.viewincomeid, R.id.viewvalueid, R.id.viewdateid};
        // Gift, inserted second with the later date, shows at position 0.
        assertEquals("Gift|Family|50|2-3-2024", row(a, R.id.recyclerincome, 0, views));
        assertEquals("Salary|Job|1000|1-3-2024", row(a, R.id.recyclerincome, 1, views));
        menu(a, R.id.addincomeitem);
        next(a, addincome.class);
    }

    @Test
    public void databaseUpgradeBuildsIncomeTableAgainAndKeepsTheUser() {
        user("0");
        // onUpgrade is called directly from 1 to 2 on the live database; afterwards income rows
        // must still save and list, and the usertb row seeded before must still be there.
        new dbhandler(app).onUpgrade(db(), 1, 2);
        income("Salary", "1000", "Job", "1-3-2024");
        assertEquals(1, rows(open(Income.class), R.id.recyclerincome));
        assertEquals(1, count("usertb"));
    }

    @Test
    public void rowMenuDeletesFromTableAndList() {
        income("Salary", "1000", "Job", "1-3-2024");
        long gift = income("Gift", "50", "Family", "2-3-2024");
        Income a = open(Income.class);
        // Position 0 is Gift, so its id must be gone while Salary stays.
        option(a, R.id.recyclerincome, 0, R.id.optionid, R.id.deleteincomeoption);
        assertNull(value("SELECT iname FROM incometb WHERE iid = ?", "" + gift));
        assertEquals(1, count("incometb"));
        assertEquals(1, rows(a, R.id.recyclerincome));
        assertEquals("One item has been Deleted Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addIncomeStoresRowWithPickedDate() {
        addincome a = open(addincome.class);
        fill(a, ADD, "Job", "Salary", "1000", "");
        // Picking 5 March 2024 should write "5-3-2024" into the date field.
        pickDate(a, R.id.imgdateclick, 2024, 3, 5);
        assertEquals("5-3-2024", text(a, R.id.adddateset));
        click(a, R.id.btnaddincome);
        assertEquals("Salary", value("SELECT iname FROM incometb WHERE iamount = ? AND icat = ? AND idate = ?", "1000", "Job", "5-3-2024"));
        next(a, Income.class);
    }

    @Test
    public void addIncomeChecksFieldsInOrderAndClears() {
        addincome a = open(addincome.class);
        // No row may be stored while any field is empty.
        checksInOrder(a, ADD, R.id.btnaddincome, ERRORS);
        assertEquals(0, count("incometb"));
        clears(a, ADD, R.id.btnaddclear);
    }

    @Test
    public void editIncomeFromRowMenuUpdatesThatRow() {
        long salary = income("Salary", "1000", "Job", "1-3-2024");
        income("Gift", "50", "Family", "2-3-2024");
        Income list = open(Income.class);
        // Position 1 is Salary, the older row.
        option(list, R.id.recyclerincome, 1, R.id.optionid, R.id.editincomeoption);
        editincome a = open(editincome.class, next(list, editincome.class));
        assertEquals("Job|Salary|1000|1-3-2024", String.join("|", text(a, EDIT[0]), text(a, EDIT[1]), text(a, EDIT[2]), text(a, EDIT[3])));
        type(a, R.id.editincomeamount, "1200");
        pickDate(a, R.id.editimgdateclick, 2024, 4, 1);
        click(a, R.id.btneditincome);
        // Only the edited row changes; Gift's amount stays 50.
        assertEquals("1200|1-4-2024", value("SELECT iamount || '|' || idate FROM incometb WHERE iid = ?", "" + salary));
        assertEquals("50", value("SELECT iamount FROM incometb WHERE iname = ?", "Gift"));
        next(a, Income.class);
    }

    @Test
    public void editIncomeChecksFieldsInOrderAndClears() {
        long id = income("Salary", "1000", "Job", "1-3-2024");
        // The row id is passed as a string extra named "id".
        editincome a = open(editincome.class, new Intent().putExtra("id", "" + id));
        checksInOrder(a, EDIT, R.id.btneditincome, ERRORS);
        // Saves refused by the field checks leave the stored amount at 1000.
        assertEquals("1000", value("SELECT iamount FROM incometb WHERE iid = ?", "" + id));
        clears(a, EDIT, R.id.btneditclear);
    }
}
