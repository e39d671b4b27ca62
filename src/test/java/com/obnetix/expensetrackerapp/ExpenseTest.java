/*
 * Exercises the expense screens through the UI: the list's order and row menu, the add form with
 * its date picker and its check against the picked month's remaining balance, and the edit form
 * reached from a row. Each test seeds rows with expense() or income(), then compares screen text
 * and stored columns.
 */
package com.obnetix.expensetrackerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExpenseTest extends RecordsTest {
    /**
     * Field ids in the order fill and checksInOrder use: category, name, amount, date.
     */
    private static final int[] ADD = {R.id.addexpensetypeid, R.id.addexpensenameid, R.id.addexpenseamountid, R.id.adddateexpenseid};
    private static final int[] EDIT = {R.id.editselectexpensecat, R.id.editexpensename, R.id.editamountamount, R.id.editdatesetexpense};

    @Test
    public void listShowsRowsNewestFirstAndMenuAddsExpense() {
        expense("Rent", "300", "Home", "1-3-2024");
        expense("Food", "20", "Shop", "2-3-2024");
        Expense a = open(Expense.class);
        assertEquals(2, rows(a, R.id.recyclerexpense));
        int[] views = {R.id.ecatview, R.id.eincomeview, R.id.eamountview, R.id.edateview};
        // Food, inserted second with the later date, shows at position 0.
        assertEquals("Food|Shop|20|2-3-2024", row(a, R.id.recyclerexpense, 0, views));
        assertEquals("Rent|Home|300|1-3-2024", row(a, R.id.recyclerexpense, 1, views));
        menu(a, R.id.expenseaddbtn);
        next(a, AddExpense.class);
    }

    @Test
    public void rowMenuDeletesFromTableAndList() {
        long rent = expense("Rent", "300", "Home", "1-3-2024");
        expense("Food", "20", "Shop", "2-3-2024");
        Expense a = open(Expense.class);
        // Position 1 is Rent, the older row, so its id must be gone while Food stays.
        option(a, R.id.recyclerexpense, 1, R.id.eoptionid, R.id.deleteexpenseoption);
        assertNull(value("SELECT ename FROM expensetb WHERE eid = ?", "" + rent));
        assertEquals(1, count("expensetb"));
        assertEquals(1, rows(a, R.id.recyclerexpense));
        assertEquals("Food|Shop|20|2-3-2024", row(a, R.id.recyclerexpense, 0, R.id.ecatview, R.id.eincomeview, R.id.eamountview, R.id.edateview));
    }

    @Test
    public void addExpenseStoresRowWithinMonthsBalance() {
        income("Salary", "1000", "Job", "1-3-2024");
        AddExpense a = open(AddExpense.class);
        // The date is left empty here and filled by the picker below, which writes it as d-M-yyyy.
        fill(a, ADD, "Home", "Rent", "400", "");
        pickDate(a, R.id.selectexpensedateid, 2024, 3, 5);
        assertEquals("5-3-2024", text(a, R.id.adddateexpenseid));
        click(a, R.id.addexpensebtnid);
        assertEquals("Rent", value("SELECT ename FROM expensetb WHERE eamount = ? AND ecat = ? AND edate = ?", "400", "Home", "5-3-2024"));
        next(a, Expense.class);
    }

    @Test
    public void addExpenseMustStayBelowPickedMonthsIncomeLessItsExpenses() {
        // Only March 2024 rows count: income 1000 less Rent 600 leaves 400. The April rows and
        // March of 2023 must not change that.
        income("Salary", "1000", "Job", "1-3-2024");
        income("Bonus", "5000", "Job", "1-4-2024");
        income("Old", "5000", "Job", "1-3-2023");
        expense("Rent", "600", "Home", "2-3-2024");
        expense("Trip", "900", "Fun", "2-4-2024");
        AddExpense a = open(AddExpense.class);
        fill(a, ADD, "Shop", "Food", "400", "9-3-2024");
        click(a, R.id.addexpensebtnid);
        // An amount equal to the remainder is refused, so the limit is strictly below 400.0 and
        // nothing is stored.
        assertEquals("Please enter less amount then 400.0 from your selected month remaining balance", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count("expensetb"));
        type(a, R.id.addexpenseamountid, "399.99");
        click(a, R.id.addexpensebtnid);
        // 399.99 is just below 400.0 and is stored as typed.
        assertEquals("399.99", value("SELECT eamount FROM expensetb WHERE ename = ?", "Food"));
    }

    @Test
    public void addExpenseChecksFieldsInOrderAndClears() {
        AddExpense a = open(AddExpense.class);
        checksInOrder(a, ADD, R.id.addexpensebtnid, new String[]{"Enter Category", "Enter Name", "Enter Amount", "Enter Date"});
        assertEquals(0, count("expensetb"));
        clears(a, ADD, R.id.clearexpenseid);
    }

    @Test
    public void editExpenseFromRowMenuUpdatesThatRow() {
        long rent = expense("Rent", "300", "Home", "1-3-2024");
        expense("Food", "20", "Shop", "2-3-2024");
        Expense list = open(Expense.class);
        option(list, R.id.recyclerexpense, 1, R.id.eoptionid, R.id.editexpenseoption);
        // The intent the list started carries the row to edit, so the edit screen is opened with
        // it.
        EditExpense a = open(EditExpense.class, next(list, EditExpense.class));
        // The form must show the chosen row's stored values, Rent's and not Food's.
        assertEquals("Home|Rent|300|1-3-2024", String.join("|", text(a, EDIT[0]), text(a, EDIT[1]), text(a, EDIT[2]), text(a, EDIT[3])));
        type(a, R.id.editamountamount, "350");
        pickDate(a, R.id.editimgdateclickexpense, 2024, 4, 1);
        click(a, R.id.btneditexpense);
        // Only the edited row changes; the other row's amount stays 20.
        assertEquals("350|1-4-2024", value("SELECT eamount || '|' || edate FROM expensetb WHERE eid = ?", "" + rent));
        assertEquals("20", value("SELECT eamount FROM expensetb WHERE ename = ?", "Food"));
        next(a, Expense.class);
    }

    @Test
    public void editExpenseChecksFieldsInOrderAndClears() {
        long id = expense("Rent", "300", "Home", "1-3-2024");
        // The row id is passed as a string extra named "id".
        EditExpense a = open(EditExpense.class, new Intent().putExtra("id", "" + id));
        // On this form an empty category shows "Enter Income Type", not the add form's "Enter
        // Category".
        checksInOrder(a, EDIT, R.id.btneditexpense, new String[]{"Enter Income Type", "Enter Name", "Enter Amount", "Select Date"});
        // Saves refused by the field checks leave the stored amount at 300.
        assertEquals("300", value("SELECT eamount FROM expensetb WHERE eid = ?", "" + id));
        clears(a, EDIT, R.id.btneditclearexpense);
    }
}
