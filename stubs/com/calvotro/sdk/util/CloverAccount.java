package com.calvotro.sdk.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Stand-in for the POS platform SDK's CloverAccount: the platform's account on the device, read
 * from AccountManager by its account type.
 */
public class CloverAccount {
    public static final String CLOVER_ACCOUNT_TYPE = "com.calvotro.account";

    /** The first account of the platform's type, null if the device has none. */
    public static Account getAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(CLOVER_ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }
}
