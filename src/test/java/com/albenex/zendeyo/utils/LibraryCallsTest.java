/*
 * Exercises helper code built on platform and library calls: fetching the merchant from the POS
 * platform's accounts provider and bound service, QR encoding checked by decoding with ZXing, the
 * web sign-in version check, and alarm sound playback. Each test sets up Robolectric shadows to
 * play the device's side, calls the helper, and checks its result and what it released.
 */
package com.albenex.zendeyo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebSettings;

import com.clover.sdk.v1.ResultStatus;
import com.clover.sdk.v1.merchant.IMerchantListener;
import com.clover.sdk.v1.merchant.IMerchantService;
import com.clover.sdk.v1.merchant.Merchant;
import com.clover.sdk.v1.merchant.MerchantAddress;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void fetchMerchantBlockingReadsPlatformAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Makes bindService call onServiceConnected straight away, so the blocking fetch on the
        // worker thread doesn't wait for the main looper.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        try {
            // With neither the accounts provider nor the merchant service set up, the fetch has to
            // throw IOException.
            fetchMerchantInBackground(app);
            fail();
        } catch (IOException expected) {
        }

        // The device's side of the POS platform: its accounts provider and its merchant service.
        Robolectric.setupContentProvider(PlatformAccounts.class, "com.clover.merchants");
        Bundle data = new Bundle();
        data.putString("id", "M1");
        data.putString("name", "Corner Cafe");
        // A bind to this component name is answered by the stub service, which returns the
        // merchant built from the bundle.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.clover.engine", "MerchantService"), new MerchantService(new Merchant(data, new Bundle())));
        Merchant merchant = fetchMerchantInBackground(app);
        assertEquals("M1", merchant.getId());
        assertEquals("Corner Cafe", merchant.getName());
        // Two connections have been unbound once both fetches are done; a fetch that left its
        // binding open would lower this count.
        assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
    }

    /** The platform's service may not be called on the main thread. */
    private static Merchant fetchMerchantInBackground(Application app) throws Exception {
        // The fetch runs on a new thread, and get() blocks the test thread until it ends.
        FutureTask<Merchant> task = new FutureTask<>(() -> Utils.fetchMerchantBlocking(app));
        new Thread(task).start();
        try {
            return task.get();
        } catch (ExecutionException e) {
            // Rethrows the cause so callers catch the IOException itself. A cause that is an Error
            // rather than an Exception would make this cast throw ClassCastException.
            throw (Exception) e.getCause();
        }
    }

    /**
     * Answers every query with a one-row cursor holding a single account_name value; the other
     * operations return null or 0 and change nothing.
     */
    public static class PlatformAccounts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"account_name"});
            cursor.addRow(new Object[] {"owner@shop"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Binder stub whose getMerchant reports OK and returns the merchant it was built with; the
     * setters and the listener calls do nothing.
     */
    private static class MerchantService extends IMerchantService.Stub {
        private final Merchant merchant;

        MerchantService(Merchant merchant) {
            this.merchant = merchant;
        }

        @Override
        public Merchant getMerchant(ResultStatus status) {
            // The status is set to OK before returning, so the caller reads the merchant as a
            // success.
            status.setStatus(ResultStatus.OK, null);
            return merchant;
        }

        @Override
        public void setAddress(MerchantAddress address, ResultStatus status) {
        }

        @Override
        public void setPhoneNumber(String phoneNumber, ResultStatus status) {
        }

        @Override
        public void addListener(IMerchantListener listener, ResultStatus status) {
        }

        @Override
        public void removeListener(IMerchantListener listener, ResultStatus status) {
        }

        @Override
        public void setUpdateStock(boolean updateStock, ResultStatus status) {
        }

        @Override
        public void setTrackStock(boolean trackStock, ResultStatus status) {
        }
    }

    @Test
    public void qrEncodeDecodesBackToText() throws Exception {
        String text = "https://kds.api.example/link?code=AB12CD";
        // Encodes at 200 pixels, then decodes the pixels with ZXing's reader to check the round
        // trip.
        Bitmap bitmap = QrUtils.encode(text, 200);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals(text, new MultiFormatReader().decode(image).getText());
        // Empty text and a zero size both give null instead of a bitmap.
        assertNull(QrUtils.encode("", 200));
        assertNull(QrUtils.encode(text, 0));
    }

    @Test
    public void cloverLoginNeedsChrome80OrUnknown() {
        Application app = RuntimeEnvironment.getApplication();
        // With no WebView package known, the check falls back to the default user agent. One
        // without a browser version passes, and one carrying version 79 fails.
        ShadowWebView.setCurrentWebViewPackage(null);
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15)");
        assertTrue(WebViewSupport.isCloverLoginSupported(app));
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 Chrome/79.0.3945.136 Mobile");
        assertFalse(WebViewSupport.isCloverLoginSupported(app));
        PackageInfo info = new PackageInfo();
        info.versionName = "80.0.3987.99";
        // Once a package is set, its versionName decides: 80.0.3987.99 passes and 79.0.3945.136
        // fails, so the cut falls at major version 80.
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
        // MediaInfo(500, 0) gives this sound a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        // Loading this URI throws IOException, which is the failed-load case.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, missing), new IOException("no such sound"));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each created player so its final state can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AudioManager audio = app.getSystemService(AudioManager.class);

        // A non-zero alarm volume lets the first call play.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        Utils.PlaySound(app, sound);
        // One second of looper time passes the 500 ms duration, so the first sound completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Utils.PlaySound(app, missing);
        // With the alarm volume at zero, the third call stays silent.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
        Utils.PlaySound(app, sound);

        // All three calls create a player, including the failed and silent ones, and each must end
        // in the END state, the state a released player is in.
        assertEquals(3, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }
}
