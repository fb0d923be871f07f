package com.baidu.wallet;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the wallet SDK (a billing service, not rebuilt here). It answers every payment
 * unpaid; only a test's own call to {@link #setPays} makes it pay.
 */
public class WalletService {

    public interface Callback {
        void onResult(boolean paid, String desc);
    }

    private static final WalletService INSTANCE = new WalletService();
    private volatile boolean pays;

    public static WalletService getInstance() {
        return INSTANCE;
    }

    public void setPays(boolean pays) {
        this.pays = pays;
    }

    /** Pays a cashier form; the channels in hiddenChannels are not offered. */
    public void pay(Context context, Map<String, String> form, String[] hiddenChannels, Callback callback) {
        answer(callback);
    }

    /** Pays an order given as text, with extra parameters. */
    public void pay(Context context, String order, Map<String, String> extras, Callback callback) {
        answer(callback);
    }

    /**
     * Answers at once on the calling thread and ignores the context, form and order, while the
     * SDK's payment waits for the user.
     */
    private void answer(Callback callback) {
        boolean paid = pays;
        callback.onResult(paid, paid ? "paid" : "not paid");
    }
}
