/*
 * Drives the dashboard under Robolectric against a StandInServer to check printing: choosing a
 * printer on the settings page, printing from the order detail drawer, the two refusal dialogs,
 * and printing when an order is completed with auto-print on. Each test writes the two printer
 * preferences and may store the first discovered printer before the dashboard is built, then waits
 * for order cards. A print is checked by running the recorded PrintIntentService start by hand and
 * reading the bytes StandInPrinterPort kept for the chosen port.
 */
package com.albenex.starprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.AppTestSupport;
import com.albenex.zendeyo.R;
import com.albenex.zendeyo.preferences.AppPreferences;
import com.albenex.zendeyo.ui.dashboard.DashboardActivity;
import com.albenex.starprinter.service.PrintIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.Duration;

import printer.StandInPrinterPort;
import standin.StandInServer;

/** Jobs 15 (printer settings) and 16 (print an order) through the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {
    /**
     * Robolectric's application, used for preferences, printer settings and the record of started
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before any dashboard is built, so the activity finds a server and a saved login
        // when it loads orders.
        server = AppTestSupport.startServer();
        AppTestSupport.saveLogin(AppTestSupport.MERCHANT_ID, AppTestSupport.TOKEN, AppTestSupport.EMPLOYEE_ID);
    }

    @After
    public void tearDown() {
        // Stops the dashboards' polling threads first, then the server.
        AppTestSupport.stop(server);
    }

    private DashboardActivity dashboard(boolean enable, boolean auto, boolean chosen) {
        // Both flags are written each time, so no test relies on a value left by another or on a
        // default.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("enable_printer", enable).putBoolean("enable_printer_auto", auto).commit();
        if (chosen) {
            // Stores the first port from searchPrinter, the same port that printed later reads
            // back.
            new PrinterSettingManager(app).storePrinterSettings(new PrinterSettings(StandInPrinterPort.searchPrinter().get(0).getPortName()));
        }
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView orders = activity.findViewById(R.id.orders_recyclerview);
        // Idles in steps until at least one order card is laid out, failing after about 10 s.
        AppTestSupport.idleUntil(() -> orders.getChildCount() > 0);
        return activity;
    }

    // The card of order #101 (line items with modifiers and a note).
    private View card(DashboardActivity activity) {
        RecyclerView orders = activity.findViewById(R.id.orders_recyclerview);
        for (int i = 0; i < orders.getChildCount(); i++) {
            // Matches on the shown order number text; if no card shows #101 the test fails with an
            // AssertionError.
            if (((TextView) orders.getChildAt(i).findViewById(R.id.txt_order_number)).getText().toString().equals("#101")) {
                return orders.getChildAt(i);
            }
        }
        throw new AssertionError("no card #101");
    }

    private void openDetail(DashboardActivity activity) {
        // The card's detail area is clicked first; the print button is then looked up in the
        // activity and clicked.
        card(activity).findViewById(R.id.viewClickDetail).performClick();
        activity.findViewById(R.id.btnPrintOrder).performClick();
        // Runs queued main-looper work so a started service or a dialog is recorded before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String printed(Intent intent) throws Exception {
        // Robolectric only records a started service, so after checking the target class the
        // handler is run here synchronously.
        assertEquals(PrintIntentService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(PrintIntentService.class, intent).create().handleIntent();
        String portName = new PrinterSettingManager(app).getPrinterSettings().getPortName();
        // Returns everything written to the chosen port's output file, decoded as UTF-8.
        return new String(Files.readAllBytes(StandInPrinterPort.outputFile(app, portName).toPath()), "UTF-8");
    }

    private static String dialogMessage() {
        // The message view of the most recently shown dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void printerPageSavesSettingsAndChosenPrinter() {
        // Starts with both printer flags false and no printer stored.
        DashboardActivity activity = dashboard(false, false, false);
        activity.findViewById(R.id.imgBtnSettingsView).performClick();
        activity.findViewById(R.id.btnPrinter).performClick();
        // Lets the printer page's pending main-looper work run over 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((CheckBox) activity.findViewById(R.id.chkEnablePrinter)).performClick();
        ((CheckBox) activity.findViewById(R.id.chkEnableAutoPrinter)).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("enable_printer", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("enable_printer_auto", false));
        // Ticking the two boxes stores the flags but chooses no printer.
        assertNull(new PrinterSettingManager(app).getPrinterSettings());
        ListView printers = activity.findViewById(R.id.commonListView);
        // Clicks the second row, which stores its port through PrinterListAdapter and redraws the
        // list.
        printers.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The saved port must equal searchPrinter's second entry, the row clicked.
        assertEquals(StandInPrinterPort.searchPrinter().get(1).getPortName(), new PrinterSettingManager(app).getPrinterSettings().getPortName());
        ImageView chosen = printers.getChildAt(1).findViewById(R.id.checkedIconImageView);
        // After the redraw the clicked row shows checked_icon, checked through the resource its
        // drawable was created from.
        assertEquals(R.drawable.checked_icon, shadowOf(chosen.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void printFromDetailDrawerRecordsReceipt() throws Exception {
        // Printer enabled, auto-print off and a printer chosen, so the print button starts the
        // service.
        openDetail(dashboard(true, false, true));
        String receipt = printed(shadowOf(app).getNextStartedService());
        // Example: order 101 prints its number line, then its order type label Dine In.
        assertTrue(receipt, receipt.startsWith("#101\nDine In\n"));
        // Modifiers and the item note sit indented under Cheeseburger, before the next item.
        assertTrue(receipt, receipt.contains("2 x Cheeseburger\n   + No onions\n   + Extra cheese\n   Note: Well done\n2 x Cola\n"));
    }

    @Test
    public void printSaysWhenPrinterDisabled() {
        openDetail(dashboard(false, false, true));
        // With the printer disabled the dialog asks to enable it, even though a printer is chosen.
        assertEquals("Please enable the printer.", dialogMessage());
    }

    @Test
    public void printSaysWhenNoPrinterChosen() {
        openDetail(dashboard(true, false, false));
        // Enabled but with no port stored, the dialog asks for a printer to be configured.
        assertEquals("Please configure the printer from settings.", dialogMessage());
    }

    @Test
    public void completeWithAutoPrintPrintsAndCompletes() throws Exception {
        DashboardActivity activity = dashboard(true, true, true);
        TextView completed = activity.findViewById(R.id.txt_complete_orders);
        // Reads the shown completed count first, so the check holds whatever count the server data
        // gives.
        int before = Integer.parseInt(completed.getText().toString());
        card(activity).findViewById(R.id.btn_ready_order).performClick();
        // The count rises by one right after the click, with no idling in between.
        assertEquals(before + 1, Integer.parseInt(completed.getText().toString()));
        // The queue is cleared once the server has taken the completion.
        AppTestSupport.idleUntil(() -> AppPreferences.getOrdersToUpload(app, 1) == null);
        // Only once the upload queue is empty is the print service start taken and its receipt
        // checked for #101.
        assertTrue(printed(shadowOf(app).getNextStartedService()).contains("#101"));
    }
}
