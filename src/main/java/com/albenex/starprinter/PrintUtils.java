/*
 * Turns one order Element into a plain-text kitchen receipt and writes it, UTF-8 encoded, to the
 * printer port whose name PrinterSettingManager has stored. print reads the settings, opens that
 * port through StandInPrinterPort.getPort and writes the bytes that createReceipt builds. An
 * IOException is only logged, so the caller gets no sign of it. The receipt runs: order number,
 * optional order type label, short date and time, a dashed rule, each line item with its
 * modifications and note, another rule, the order note and two blank lines.
 */
package com.albenex.starprinter;

import android.content.Context;
import android.util.Log;

import com.albenex.zendeyo.model.Element;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;

import printer.StandInPrinterPort;

/**
 * Builds a kitchen receipt from an order and sends it to the printer chosen in PrinterSettingManager.
 */
public class PrintUtils {
    private static final String TAG = "PrintUtils";
    /**
     * Dashed rule with its own newline, written once above and once below the line items.
     */
    private static final String LINE = "--------------------------------\n";

    private final Element element;

    public PrintUtils(Element element) {
        this.element = element;
    }

    public void print(Context context) {
        PrinterSettings settings = new PrinterSettingManager(context).getPrinterSettings();
        try {
            StandInPrinterPort port = StandInPrinterPort.getPort(context, settings.getPortName());
            port.writePort(createReceipt().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "Printing failed", e);
        }
    }

    private String createReceipt() {
        StringBuilder receipt = new StringBuilder();
        // Same as the order card: the title, or the employee's name when there is none.
        String orderNo = element.getTitle() != null ? element.getTitle() : element.getEmployee().getName();
        receipt.append("#").append(orderNo).append("\n");
        if (element.getOrderType() != null) {
            receipt.append(element.getOrderType().getLabel()).append("\n");
        }
        receipt.append(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                .format(element.getCreatedTime())).append("\n");
        receipt.append(LINE);
        // Expects the order to have a line items list; unlike modifications, it is not checked for
        // null.
        for (Element lineItem : element.getLineItems().getElements()) {
            // Example: a unit quantity of 2 and the name Cheeseburger give the line "2 x
            // Cheeseburger".
            receipt.append(lineItem.getUnitQty()).append(" x ").append(lineItem.getName()).append("\n");
            if (lineItem.getModifications() != null && lineItem.getModifications().getElements() != null) {
                for (Element modification : lineItem.getModifications().getElements()) {
                    receipt.append("   + ").append(modification.getName()).append("\n");
                }
            }
            // Item notes are indented to sit under their item; isNote drops null, empty and the
            // literal text null.
            if (isNote(lineItem.getNote())) {
                receipt.append("   Note: ").append(lineItem.getNote()).append("\n");
            }
        }
        receipt.append(LINE);
        if (isNote(element.getNote())) {
            receipt.append("Note: ").append(element.getNote()).append("\n");
        }
        // Two newlines after the last text leave blank lines at the end of the receipt.
        receipt.append("\n\n");
        return receipt.toString();
    }

    // The line items' adapter treats a missing note and the text "null" alike.
    private static boolean isNote(String note) {
        // Example: null, "" and "null" all give false; "Well done" gives true.
        return note != null && !note.isEmpty() && !note.equals("null");
    }
}
