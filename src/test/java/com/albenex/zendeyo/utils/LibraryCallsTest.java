package com.albenex.zendeyo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebSettings;

import com.calvotro.sdk.util.CloverAccount;
import com.calvotro.sdk.v1.merchant.Merchant;
import com.calvotro.sdk.v1.merchant.MerchantConnector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebSettings;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void fetchMerchantBlockingReadsPlatformAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            Utils.fetchMerchantBlocking(app);
            fail();
        } catch (IOException expected) {
        }

        Account account = new Account("owner@shop", CloverAccount.CLOVER_ACCOUNT_TYPE);
        AccountManager accountManager = AccountManager.get(app);
        shadowOf(accountManager).addAccount(account);
        accountManager.setUserData(account, MerchantConnector.KEY_MERCHANT_ID, "M1");
        accountManager.setUserData(account, MerchantConnector.KEY_MERCHANT_NAME, "Corner Cafe");
        Merchant merchant = Utils.fetchMerchantBlocking(app);
        assertEquals("M1", merchant.getId());
        assertEquals("Corner Cafe", merchant.getName());
        assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void qrEncodeDecodesBackToText() throws Exception {
        String text = "https://kds.api.example/link?code=AB12CD";
        Bitmap bitmap = QrUtils.encode(text, 200);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals(text, new MultiFormatReader().decode(image).getText());
        assertNull(QrUtils.encode("", 200));
        assertNull(QrUtils.encode(text, 0));
    }

    @Test
    public void cloverLoginNeedsChrome80OrUnknown() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowWebView.setCurrentWebViewPackage(null);
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15)");
        assertTrue(WebViewSupport.isCloverLoginSupported(app));
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 Chrome/79.0.3945.136 Mobile");
        assertFalse(WebViewSupport.isCloverLoginSupported(app));
        PackageInfo info = new PackageInfo();
        info.versionName = "80.0.3987.99";
        ShadowWebView.setCurrentWebViewPackage(info);
        assertTrue(WebViewSupport.isCloverLoginSupported(app));
        info.versionName = "79.0.3945.136";
        assertFalse(WebViewSupport.isCloverLoginSupported(app));
    }

    @Test
    public void playSoundReleasesItsPlayerWhenItPlayedStayedSilentOrFailedToLoad() {
        Application app = RuntimeEnvironment.getApplication();
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        Uri missing = Uri.parse("content://media/internal/audio/media/404");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, missing), new IOException("no such sound"));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AudioManager audio = app.getSystemService(AudioManager.class);

        audio.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        Utils.PlaySound(app, sound);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Utils.PlaySound(app, missing);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
        Utils.PlaySound(app, sound);

        assertEquals(3, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }
}
