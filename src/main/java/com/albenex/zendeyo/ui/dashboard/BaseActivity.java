/*
 * Activity subclass whose onCreate only hands off to the platform's Activity setup.
 */
package com.albenex.zendeyo.ui.dashboard;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
