/*
 * Checks the dashboard's totals as the menu switches between all records, this month, this year, a
 * picked month and a picked year, and that each card opens its screen. Totals are read from the
 * views the activity fills.
 */
package com.obnetix.expensetrackerapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class DashboardTest extends AppTest {
    /**
     * Each total shows in two views, and all six must agree; amounts print as doubles, so 1700
     * reads "1700.0".
     */
    private static void totals(Activity a, String income, String expense, String balance) {
        assertEquals(income, text(a, R.id.incomeid));
        assertEquals(expense, text(a, R.id.expenseid));
        assertEquals(balance, text(a, R.id.balanceid));
        assertEquals(income, text(a, R.id.tvincomevalueid));
        assertEquals(expense, text(a, R.id.tvexpensevalueid));
        assertEquals(balance, text(a, R.id.tvaccountvalueid));
    }

    @Test
    public void totalsForEveryPeriod() {
        periods();
        MainActivity a = open(MainActivity.class);
        // All records: income 1000 + 500 + 200 = 1700, expense 300 + 100 = 400, balance 1300.
        totals(a, "1700.0", "400.0", "1300.0");
        menu(a, R.id.selectcurmonthcal);
        totals(a, "1000.0", "300.0", "700.0");
        menu(a, R.id.selectcuryearcal);
        // This year leaves out last June's rows: income 1000 + 500 = 1500, expense 300, balance
        // 1200.
        totals(a, "1500.0", "300.0", "1200.0");
        pickMonth(a, R.id.selectmonthcal, year - 1, 6);
        // June last year holds only Bonus 200 and Food 100, so balance 100.
        totals(a, "200.0", "100.0", "100.0");
        pickYear(a, R.id.selectyearcal, year);
        totals(a, "1500.0", "300.0", "1200.0");
        menu(a, R.id.settoalcal);
        totals(a, "1700.0", "400.0", "1300.0");
    }

    @Test
    public void cardsOpenTheirScreens() {
        MainActivity a = open(MainActivity.class);
        // Cards and screens are parallel arrays; each click should queue exactly one started
        // screen, which next then takes off the queue.
        int[] cards = {R.id.cvincomeid, R.id.cvexpenseid, R.id.cvreportid, R.id.cvcsettingid, R.id.cvgraphid};
        Class<?>[] screens = {Income.class, Expense.class, ReportAct.class, SettingAct.class, GraphAct.class};
        for (int i = 0; i < cards.length; i++) {
            click(a, cards[i]);
            next(a, screens[i].asSubclass(Activity.class));
        }
    }
}
