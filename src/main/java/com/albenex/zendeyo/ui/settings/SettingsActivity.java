/*
 * Declares four PreferenceFragment pages, each loading one XML preference screen in onCreate:
 * general, display, customer view and data sync. The activity itself adds no behaviour beyond
 * PreferenceActivity; the pages are its static nested classes.
 */
package com.albenex.zendeyo.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import com.albenex.zendeyo.R;

/**
 * Holds the settings pages that DashboardActivity shows in its own fragment container.
 */
public class SettingsActivity extends PreferenceActivity {

    /**
     * Static nested, as the framework needs to recreate a fragment by class name without an outer
     * activity instance.
     */
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must follow super.onCreate, which sets up the preference manager that
            // addPreferencesFromResource fills.
            addPreferencesFromResource(R.xml.pref_general);
        }
    }

    public static class DisplayPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_display);
        }
    }

    public static class CustomerViewPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_customer_view);
        }
    }

    public static class DataSyncPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_data_sync);
        }
    }
}
