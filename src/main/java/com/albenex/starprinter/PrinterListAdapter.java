/*
 * Lists the printers that StandInPrinterPort.searchPrinter returns when the adapter is built, one
 * row each with model, port name and MAC address. Each bind works out the checked icon by
 * comparing the row's port name with the one PrinterSettingManager has saved. A click on a row
 * stores that row's port and calls notifyDataSetChanged, so every row is bound again and the check
 * moves to the new choice.
 */
package com.albenex.starprinter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenex.zendeyo.R;

import printer.StandInPrinterPort;

/**
 * The printers that discovery finds, one list_printer_info_row each. A tap on a row saves that printer
 * through PrinterSettingManager; the chosen one shows the checked icon.
 */
public class PrinterListAdapter extends ArrayAdapter<StandInPrinterPort.PortInfo> {
    private final PrinterSettingManager manager;

    public PrinterListAdapter(Context context) {
        // Printers are searched for only here, so a printer found later shows up only in a new
        // adapter.
        super(context, R.layout.list_printer_info_row, StandInPrinterPort.searchPrinter());
        manager = new PrinterSettingManager(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused as it is; a new one is inflated only when none is passed in.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.list_printer_info_row, parent, false);
        }
        final StandInPrinterPort.PortInfo info = getItem(position);
        ((TextView) row.findViewById(R.id.modelNameTextView)).setText(info.getModelName());
        ((TextView) row.findViewById(R.id.portNameTextView)).setText(info.getPortName());
        ((TextView) row.findViewById(R.id.macAddressTextView)).setText(info.getMacAddress());
        PrinterSettings settings = manager.getPrinterSettings();
        // Null settings mean no printer is chosen, so every row gets the unchecked icon; a match
        // needs the exact port name.
        boolean chosen = settings != null && settings.getPortName().equals(info.getPortName());
        ((ImageView) row.findViewById(R.id.checkedIconImageView))
                .setImageResource(chosen ? R.drawable.checked_icon : R.drawable.unchecked_icon);
        // The listener is set on every bind, so a recycled row always stores the printer of its
        // current position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.storePrinterSettings(new PrinterSettings(info.getPortName()));
                // Rebinds all rows so the old choice loses its check and the new one gains it.
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
