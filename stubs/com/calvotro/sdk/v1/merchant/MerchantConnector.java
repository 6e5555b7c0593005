package com.calvotro.sdk.v1.merchant;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stand-in for the POS platform SDK's MerchantConnector, which binds to the device's merchant
 * service. connect() binds it, disconnect() unbinds it, and getMerchant() answers as that service
 * would: the merchant stored in the platform account's user data (KEY_MERCHANT_ID,
 * KEY_MERCHANT_NAME), null without an account or merchant id.
 */
public class MerchantConnector {
    public static final String SERVICE_ACTION = "com.calvotro.sdk.merchant.MerchantService";
    public static final String SERVICE_PACKAGE = "com.calvotro.engine";
    public static final String KEY_MERCHANT_ID = "merchant_id";
    public static final String KEY_MERCHANT_NAME = "merchant_name";

    public interface OnServiceConnectedListener {
        void onServiceConnected(MerchantConnector connector);
    }

    private final Context context;
    private final Account account;
    private final OnServiceConnectedListener listener;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (listener != null) {
                listener.onServiceConnected(MerchantConnector.this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public MerchantConnector(Context context, Account account, OnServiceConnectedListener listener) {
        this.context = context;
        this.account = account;
        this.listener = listener;
    }

    public void connect() {
        if (!bound) {
            Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public Merchant getMerchant() {
        connect();
        if (account == null) {
            return null;
        }
        AccountManager accountManager = AccountManager.get(context);
        String id = accountManager.getUserData(account, KEY_MERCHANT_ID);
        return id == null ? null : new Merchant(id, accountManager.getUserData(account, KEY_MERCHANT_NAME));
    }

    public void disconnect() {
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
    }
}
