package com.albenex.starprinter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen printer's settings in their own SharedPreferences file.
 */
public class PrinterSettingManager {
    private static final String PREF_FILE = "printer_settings";
    private static final String PREF_KEY_PORT_NAME = "port_name";

    private final SharedPreferences prefs;

    public PrinterSettingManager(Context context) {
        prefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /** The chosen printer, or null while none has been chosen. */
    public PrinterSettings getPrinterSettings() {
        String portName = prefs.getString(PREF_KEY_PORT_NAME, null);
        if (portName == null) {
            return null;
        }
        return new PrinterSettings(portName);
    }

    public void storePrinterSettings(PrinterSettings settings) {
        prefs.edit().putString(PREF_KEY_PORT_NAME, settings.getPortName()).apply();
    }
}
