package com.albenex.zendeyo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.albenex.zendeyo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 122;
  public static final String VERSION_NAME = "1.4.115";
  public static final String BASE_URL = "https://www.clover.com/";
  public static final String BASE_URL_SERVER = "https://server.example/KdsV2/";
  public static final String ENVIRONMENT = "live";
  public static final String PAIRING_LINK_URL = "https://server.example/link";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String APP_SECRET = "YOUR_APP_SECRET";
}
