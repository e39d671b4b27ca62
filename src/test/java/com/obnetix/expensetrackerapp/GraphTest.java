/*
 * Checks the pie chart's Expense and Balance slices for every period the menu offers, using the
 * same seeded records as the dashboard test, plus a case where expenses pass income.
 */
package com.obnetix.expensetrackerapp;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;

public class GraphTest extends AppTest {
    /** The pie's slices as label=value. */
    private static String pie(GraphAct a) {
        StringBuilder sb = new StringBuilder();
        for (PieEntry e : ((PieChart) a.findViewById(R.id.linechartid)).getData().getDataSet().getValues()) {
            // Values are cast to int, so a slice of 1300.0 reads "1300".
            sb.append(sb.length() == 0 ? "" : " ").append(e.getLabel()).append('=').append((int) e.getValue());
        }
        return sb.toString();
    }

    @Test
    public void pieShowsExpenseAgainstBalanceForEveryPeriod() {
        periods();
        GraphAct a = open(GraphAct.class);
        assertEquals("Expense=400 Balance=1300", pie(a));
        menu(a, R.id.selectcurmonthcal);
        assertEquals("Expense=300 Balance=700", pie(a));
        menu(a, R.id.selectcuryearcal);
        assertEquals("Expense=300 Balance=1200", pie(a));
        pickMonth(a, R.id.selectmonthcal, year - 1, 6);
        assertEquals("Expense=100 Balance=100", pie(a));
        pickYear(a, R.id.selectyearcal, year);
        // A picked year gives the same 300 and 1200 as the current year.
        assertEquals("Expense=300 Balance=1200", pie(a));
        menu(a, R.id.settoalcal);
        assertEquals("Expense=400 Balance=1300", pie(a));
        // With Car added, expense is 400 + 2000 = 2400 against income 1700; the balance slice
        // shows 0 rather than -700. Picking all records again reloads the pie from the table.
        expense("Car", "2000", "Travel", today);
        menu(a, R.id.settoalcal);
        assertEquals("Expense=2400 Balance=0", pie(a));
    }
}
