package com.albenex.zendeyo.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Detects whether the device WebView can run the Clover oauth login page.
 */
public final class WebViewSupport {

    private static final String TAG = "WebViewSupport";

    /** Minimum Chromium major version accepted for the Clover login page. */
    public static final int MIN_MODERN_CHROMIUM = 80;

    public static final int UNKNOWN_VERSION = -1;

    private WebViewSupport() {
    }

    /**
     * @return the Chromium major version of the system WebView, or {@link #UNKNOWN_VERSION}
     *         if it cannot be determined.
     */
    public static int getChromiumMajorVersion(Context context) {
        // getCurrentWebViewPackage exists only from API 26; older devices rely on the user agent
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                PackageInfo info = WebView.getCurrentWebViewPackage();
                if (info != null) {
                    int parsed = parseMajorVersion(info.versionName);
                    // A versionName without leading digits parses to 0, so this falls through to
                    // the user-agent check.
                    if (parsed > 0) {
                        return parsed;
                    }
                }
            } catch (Throwable t) {
                Log.d(TAG, "getCurrentWebViewPackage failed: " + t);
            }
        }
        try {
            String userAgent = WebSettings.getDefaultUserAgent(context);
            if (userAgent != null) {
                final String marker = "Chrome/";
                int idx = userAgent.indexOf(marker);
                if (idx > -1) {
                    // For "Chrome/83.0.4103.106 Mobile" the text after the marker parses to 83.
                    int parsed = parseMajorVersion(userAgent.substring(idx + marker.length()));
                    if (parsed > 0) {
                        return parsed;
                    }
                }
            }
        } catch (Throwable t) {
            Log.d(TAG, "getDefaultUserAgent failed: " + t);
        }
        return UNKNOWN_VERSION;
    }

    /** @return true if the Clover oauth login page is expected to work in this WebView. */
    public static boolean isCloverLoginSupported(Context context) {
        int version = getChromiumMajorVersion(context);
        Log.d(TAG, "WebView Chromium major version: " + version);
        // If we could not determine the version, do not block the login.
        return version == UNKNOWN_VERSION || version >= MIN_MODERN_CHROMIUM;
    }

    /**
     * Returns 0, never negative, when no major version can be read, so callers test for a positive
     * result.
     */
    private static int parseMajorVersion(String versionName) {
        if (versionName == null) {
            return 0;
        }
        int i = 0;
        // Only the leading digits count, so "91.0.4472.114" gives 91.
        while (i < versionName.length() && Character.isDigit(versionName.charAt(i))) {
            i++;
        }
        if (i == 0) {
            return 0;
        }
        try {
            // Only a digit run too long for an int throws here, and that also counts as
            // unparseable.
            return Integer.parseInt(versionName.substring(0, i));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
