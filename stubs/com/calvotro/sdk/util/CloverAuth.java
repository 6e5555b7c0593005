package com.calvotro.sdk.util;

/**
 * Stand-in for the POS platform SDK's CloverAuth: the app only declares an AuthResult field.
 */
public class CloverAuth {
    public static class AuthResult {
    }
}
