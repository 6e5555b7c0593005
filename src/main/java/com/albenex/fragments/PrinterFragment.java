/*
 * Printer settings screen with two check boxes bound to boolean keys in the default
 * SharedPreferences, plus a list of printers filled by PrinterListAdapter. Each box first shows
 * its stored value, false when the key is absent, and writes every later change straight back.
 */
package com.albenex.fragments;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.albenex.starprinter.PrinterListAdapter;
import com.albenex.zendeyo.R;

public class PrinterFragment extends Fragment {

    public PrinterFragment() {
        // Required empty public constructor
    }

    public static PrinterFragment newInstance() {
        return new PrinterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_printer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This one preferences object is read once for both initial values and captured by both
        // listeners, so each box writes to the same file it was loaded from.
        final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean enablePrinter = mPrefs.getBoolean("enable_printer", false);
        boolean enableAutoPrinter = mPrefs.getBoolean("enable_printer_auto", false);
        CheckBox chkEnablePrinter = view.findViewById(R.id.chkEnablePrinter);
        // The listener is attached before setChecked, so setChecked fires it only if the state
        // actually changes. When it fires, it writes back the same value just read.
        chkEnablePrinter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putBoolean("enable_printer", b);
                // Each change is saved by its own asynchronous apply, so toggling never waits on
                // disk.
                editor.apply();
            }
        });
        chkEnablePrinter.setChecked(enablePrinter);
        CheckBox chkEnableAutoPrinter = view.findViewById(R.id.chkEnableAutoPrinter);
        chkEnableAutoPrinter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putBoolean("enable_printer_auto", b);
                editor.apply();
            }
        });
        chkEnableAutoPrinter.setChecked(enableAutoPrinter);
        ListView listPrinter = view.findViewById(R.id.commonListView);
        // The adapter is built from the context alone; nothing from the two preferences is passed
        // to it here.
        listPrinter.setAdapter(new PrinterListAdapter(getContext()));

    }

}
