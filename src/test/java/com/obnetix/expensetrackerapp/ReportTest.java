/*
 * Checks that the report screen shows the right totals for each period a user can pick, and that
 * saving the report hands the screen's layout to Android's print service. A Robolectric shadow of
 * PrintManager stands in for the print service and records the job name and adapter that print
 * receives. The second test then lays that adapter out on an A4 page to check the document it
 * describes. The first test switches periods on one open activity, so each check follows the menu
 * choice just before it.
 */
package com.obnetix.expensetrackerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import com.obnetix.expensetrackerapp.Adapter.PDFAdapter;

import java.lang.reflect.Field;
import java.text.DateFormatSymbols;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Config(shadows = ReportTest.RecordingPrintManager.class)
public class ReportTest extends AppTest {
    /** Keeps the job that the app hands to the print service, which Robolectric lacks. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static, so the test can read what was printed without a handle on the shadow instance
         * that Robolectric created.
         */
        static String jobName;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = name;
            adapter = documentAdapter;
            // No PrintJob is made, so the adapter only runs layout when a test calls it directly.
            return null;
        }
    }

    /**
     * Compares the four report labels with the expected texts, with amounts written as the screen
     * shows them, such as "1700.0".
     */
    private static void report(ReportAct a, String period, String income, String expense, String balance) {
        assertEquals(period, text(a, R.id.reporttypeid));
        assertEquals(income, text(a, R.id.reportincomeid));
        assertEquals(expense, text(a, R.id.reportexpenseid));
        assertEquals(balance, text(a, R.id.reportbalanceid));
    }

    @Test
    public void reportShowsTodayAndTotalsForEveryPeriod() {
        periods();
        ReportAct a = open(ReportAct.class);
        assertEquals(today, text(a, R.id.reportdateid));
        // Balance is income less expense: 1700 - 400 = 1300.
        report(a, "Total Record", "1700.0", "400.0", "1300.0");
        menu(a, R.id.selectcurmonthcal);
        // getMonths is zero-based and month counts from 1, so month 3 reads index 2.
        report(a, new DateFormatSymbols().getMonths()[month - 1] + " " + year, "1000.0", "300.0", "700.0");
        menu(a, R.id.selectcuryearcal);
        report(a, "" + year, "1500.0", "300.0", "1200.0");
        pickMonth(a, R.id.selectmonthcal, year - 1, 6);
        // pickMonth takes months counted from 1: picking 6 must show getMonths()[5]. Here 200 -
        // 100 = 100.
        report(a, new DateFormatSymbols().getMonths()[5] + " " + (year - 1), "200.0", "100.0", "100.0");
        pickYear(a, R.id.selectyearcal, year - 1);
        report(a, "" + (year - 1), "200.0", "100.0", "100.0");
        // Going back to all records must restore the first totals, so an earlier period choice
        // must not narrow this one.
        menu(a, R.id.settoalcal);
        report(a, "Total Record", "1700.0", "400.0", "1300.0");
    }

    @Test
    public void saveReportPrintsTheReportViewOnOnePage() throws Exception {
        ReportAct a = open(ReportAct.class);
        menu(a, R.id.savereportid);
        assertEquals("printing_expense_report", RecordingPrintManager.jobName);
        // mView is read by reflection, with access forced, to check that the adapter was given the
        // report's root layout.
        Field view = PDFAdapter.class.getDeclaredField("mView");
        view.setAccessible(true);
        assertEquals(a.findViewById(R.id.reportlinearid), view.get(RecordingPrintManager.adapter));

        final PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        // A4 at 300 dpi with no margins gives a fixed page, and the whole report must fit on one
        // page of it.
        PrintAttributes page = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("r", "r", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        // Old attributes and extras are null. The callback stores the info so the asserts below
        // can read it, which needs onLayout to call back before it returns.
        RecordingPrintManager.adapter.onLayout(null, page, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo documentInfo, boolean changed) {
                info[0] = documentInfo;
            }
        }, null);
        assertEquals(1, info[0].getPageCount());
        // The name must be this prefix, then one or more digits, then .pdf.
        assertTrue(info[0].getName().matches("Expense Tracker App \\d+\\.pdf"));
    }
}
