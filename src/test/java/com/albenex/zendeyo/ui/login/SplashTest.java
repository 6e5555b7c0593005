package com.albenex.zendeyo.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.albenex.zendeyo.AppTestSupport;
import com.albenex.zendeyo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void withoutSavedLoginSplashOpensLoginWithItsThreeControls() {
        Robolectric.buildActivity(Splash.class).setup();

        LoginActivity login = AppTestSupport.startNext(LoginActivity.class);
        for (int id : new int[] {R.id.login_button, R.id.txt_pair_instead, R.id.txt_existing_credentials}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
            assertTrue(login.findViewById(id).hasOnClickListeners());
        }
    }
}
