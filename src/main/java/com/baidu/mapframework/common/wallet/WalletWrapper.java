/*
 * Forwards pay requests to the wallet SDK singleton. Every variant wraps the caller's PayCallback
 * in the same adapter, which turns the SDK's paid flag and description into a status and a Bundle.
 */
package com.baidu.mapframework.common.wallet;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapframework.api.PayCallback;
import com.baidu.wallet.WalletService;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands payments to the wallet SDK and reports its answer to the PayCallback: status 0 when paid,
 * 2 when not, with the SDK's description under "key_payback_desc".
 */
public class WalletWrapper {

    public static void doPolymerPayFromNA(Context context, Map<String, String> form, PayCallback callback) {
        // Same as the four-argument form with no filter list.
        doPolymerPayFromNA(context, form, null, callback);
    }

    public static void doPolymerPayFromNA(Context context, Map<String, String> form, String[] filterList, PayCallback callback) {
        WalletService.getInstance().pay(context, form, filterList, answer(callback));
    }

    public static void doPay(Context context, String formData, PayCallback callback, HashMap<String, String> params) {
        WalletService.getInstance().pay(context, formData, params, answer(callback));
    }

    private static WalletService.Callback answer(final PayCallback callback) {
        return (paid, desc) -> {
            // A null callback is allowed; the SDK's answer is then ignored.
            if (callback != null) {
                Bundle result = new Bundle();
                result.putString("key_payback_desc", desc);
                // Only two statuses ever come from here: 0 when paid, 2 for every other outcome.
                callback.onPayStatusChanged(paid ? 0 : 2, result);
            }
        };
    }
}
