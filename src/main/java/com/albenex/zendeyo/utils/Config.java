/*
 * Compile-time settings: the environment label, the app's credentials, and the base URLs of the
 * pairing link, the KDS server and the Clover REST API.
 */
package com.albenex.zendeyo.utils;

public class Config {
    public static final int DEVICE_PREFERENCE = 1;

    public static final String ENVIRONMENT = "live";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String PAIRING_LINK_URL = "https://kds-server.example/link";
    public static final String BASE_URL_SERVER = "https://kds-server.example/KdsV2/";
    public static final String BASE_URL = "https://www.clover.com/";
    public static final String APP_DOMAIN = "https://app-domain.example";

}
