/*
 * Static helpers shared across the app: fetching the merchant through the Clover SDK, logging
 * intents and bundles, checking connectivity, showing alerts, converting between dp and pixels,
 * playing an alarm sound, doing minute arithmetic on epoch times, formatting dates and hiding the
 * keyboard.
 */
package com.albenex.zendeyo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.clover.sdk.util.CloverAccount;
import com.clover.sdk.v1.merchant.Merchant;
import com.clover.sdk.v1.merchant.MerchantConnector;

import java.io.IOException;
import java.util.Arrays;

public final class Utils {
    private Utils() {}

    /**
     * Note this method <em>must</em> be called in the background and is not for use on the UI thread.
     * @throws IOException if no merchant could be fetched
     */
    public static Merchant fetchMerchantBlocking(Context context) throws IOException {
        // Any exception from the connector is printed and swallowed, so every failure reaches the
        // caller as the IOException below, and the finally block always disconnects the connector.
        Merchant merchant = null;
        MerchantConnector merchantConnector = null;
        try {
            merchantConnector = new MerchantConnector(context, CloverAccount.getAccount(context), null);
            merchant = merchantConnector.getMerchant();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (merchantConnector != null) {
                merchantConnector.disconnect();
            }
        }
        if (merchant == null) {
            throw new IOException("No merchant, are Clover services running?");
        }
        return merchant;
    }

    public static String intentToString(Intent intent) {
        if (intent == null) {
            return null;
        }
        // The extras are appended because Intent.toString does not list their values.
        return intent.toString() + " " + bundleToString(intent.getExtras());
    }

    /**
     * Builds a readable "Bundle[key=value, ...]" string. Arrays are rendered with Arrays.toString
     * rather than their identity hash, and nested bundles are formatted recursively. A null bundle
     * gives "Bundle[null]", and any failure while reading the values returns a fixed message
     * instead of throwing.
     */
    public static String bundleToString(Bundle bundle) {
        StringBuilder out = new StringBuilder("Bundle[");
        if (bundle == null) {
            out.append("null");
        } else {
            try {
                boolean first = true;
                for (String key : bundle.keySet()) {
                    if (!first) {
                        out.append(", ");
                    }
                    out.append(key).append('=');
                    Object value = bundle.get(key);
                    if (value instanceof int[]) {
                        out.append(Arrays.toString((int[]) value));
                    } else if (value instanceof byte[]) {
                        out.append(Arrays.toString((byte[]) value));
                    } else if (value instanceof boolean[]) {
                        out.append(Arrays.toString((boolean[]) value));
                    } else if (value instanceof short[]) {
                        out.append(Arrays.toString((short[]) value));
                    } else if (value instanceof long[]) {
                        out.append(Arrays.toString((long[]) value));
                    } else if (value instanceof float[]) {
                        out.append(Arrays.toString((float[]) value));
                    } else if (value instanceof double[]) {
                        out.append(Arrays.toString((double[]) value));
                    } else if (value instanceof String[]) {
                        out.append(Arrays.toString((String[]) value));
                    } else if (value instanceof CharSequence[]) {
                        out.append(Arrays.toString((CharSequence[]) value));
                    } else if (value instanceof Parcelable[]) {
                        out.append(Arrays.toString((Parcelable[]) value));
                    } else if (value instanceof Bundle) {
                        out.append(bundleToString((Bundle) value));
                    } else {
                        out.append(value);
                    }
                    first = false;
                }
            } catch(Exception e){
                return "Bundle[could not unparcel extras]";
            }
        }
        out.append("]");
        return out.toString();
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network counts as connected only when it exists, is available and reports connected;
        // with no active network, getActiveNetworkInfo returns null and the result is false.
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    public static void showAlert(Context context, String title, String message) {
        // The dialog cannot be dismissed by back or an outside touch; its OK button has an empty
        // handler, which only closes the dialog. The context must be able to host an AlertDialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Android's baseline density is 160 dpi, so at 480 dpi 10 dp becomes 30 px;
        // convertPixelsToDp applies the inverse.
        return dp * (metrics.densityDpi / 160f);
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Plays on the alarm stream only when alarm volume is not zero. Otherwise it stays silent, and
     * an IOException is only printed. The player is released when the sound ends, or at once when
     * nothing plays.
     */
    public static void PlaySound(Context context, Uri notification) {
        MediaPlayer mp = new MediaPlayer();
        try {

            mp.setDataSource(context, notification);
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // Checking the alarm stream's volume keeps the sound from playing when the user has
            // muted alarms.
            if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
                mp.setAudioStreamType(AudioManager.STREAM_ALARM);
                mp.prepare();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
                // Returning here skips the release below, because the completion listener releases
                // the player once playback ends.
                return;
            }
        } catch (IOException e) {
            System.out.println("OOPS");
        }
        mp.release();

    }

    /**
     * Converts both times to whole seconds and then to whole minutes, truncating each step. For
     * example, an order placed 150000 ms ago gives 150 s, which is 2 minutes. An order time in the
     * future gives a negative value.
     */
    public static int getTotalTimeOfOrder(Long orderTime) {
        long currentTime = System.currentTimeMillis();
        currentTime = currentTime / 1000;
        orderTime = orderTime / 1000;
        return (int) ((currentTime - orderTime) / 60);
    }

    /**
     * Uses the same truncating arithmetic as getTotalTimeOfOrder, but against a supplied time
     * instead of the clock.
     */
    public static int getDifferenceOfTime(Long orderTime, Long currentTime) {
        long orderSeconds = orderTime / 1000;
        currentTime = currentTime / 1000;
        return (int) ((currentTime - orderSeconds) / 60);
    }

    public static String convertDate(String creationTime, String format) {
        // creationTime must be decimal epoch milliseconds; any other text makes Long.parseLong
        // throw NumberFormatException.
        return DateFormat.format(format, Long.parseLong(creationTime)).toString();
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while an input method is accepting text. The window's token
        // is used, as the activity may have no focused view.
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
