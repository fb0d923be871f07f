/*
 * Sends payment requests from components to the wallet layer and reports early failures through
 * the caller's callback. The URL overloads parse the URL into a form map with
 * WalletUtils.generateCashierForms and pass it to the map-and-key overload. That overload adds an
 * MD5 signature when the map has no "sign" entry. Every map overload then takes a context from the
 * task manager and passes the map to WalletWrapper.doPolymerPayFromNA. On empty input, a URL
 * without '?', an empty form, a missing key or signature, or no context, a non-null callback gets
 * status 2 with an empty "key_payback_desc" and the call returns.
 */
package com.baidu.mapframework.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.wallet.WalletUtils;
import com.baidu.mapframework.common.wallet.WalletWrapper;

import java.util.HashMap;
import java.util.Map;

public class ComPayApiImp implements ComPayApi {

    /**
     * The nested holder class is initialized only when getInstance first reads it, so the instance
     * is created lazily, and JVM class initialization creates it once even under concurrent calls.
     */
    public static ComPayApiImp getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        static final ComPayApiImp instance = new ComPayApiImp();
    }

    @Override
    public void requestPay(String payParamUrl, PayCallback payCallback) {
        // Null, empty or '?'-less URLs fail before any parsing; the same status 2 bundle with an
        // empty description is built at each failure point below.
        if(TextUtils.isEmpty(payParamUrl) || !payParamUrl.contains("?")) {
            if(payCallback != null) {
                Bundle result = new Bundle();
                result.putString("key_payback_desc", "");
                payCallback.onPayStatusChanged(2, result);
            }
            return;
        }

        Map<String, String> param = WalletUtils.generateCashierForms(payParamUrl);
        if(param == null || param.isEmpty()) {
            if(payCallback != null) {
                Bundle result = new Bundle();
                result.putString("key_payback_desc", "");
                payCallback.onPayStatusChanged(2, result);
            }
            return;
        }

        // The form's own sign value becomes the key for the map overload. Because the map then
        // already holds "sign", that overload skips signing and only checks that the key is
        // non-empty, so a form whose sign is "xyz" is sent unchanged with key "xyz".
        String md5SignKey = param.get("sign");
        if (TextUtils.isEmpty(md5SignKey)) {
            if(payCallback != null) {
                Bundle result = new Bundle();
                result.putString("key_payback_desc", "");
                payCallback.onPayStatusChanged(2, result);
            }
        } else {
            requestPay(param, md5SignKey, payCallback);
        }
    }

    @Override
    public void requestPay(String payParamUrl, String md5SignKey, PayCallback payCallback) {
        if(TextUtils.isEmpty(payParamUrl) || !payParamUrl.contains("?")) {
            if(payCallback != null) {
                Bundle result = new Bundle();
                result.putString("key_payback_desc", "");
                payCallback.onPayStatusChanged(2, result);
            }

            return ;
        }

        // Unlike the URL-only overload, the key comes from the caller, and a null or empty parsed
        // map is not checked here; it fails in the map overload instead.
        Map<String, String> requestFormMap = WalletUtils.generateCashierForms(payParamUrl);
        requestPay(requestFormMap, md5SignKey, payCallback);
    }

    @Override
    public void requestPay(Map<String, String> requestFormMap, String md5SignKey, PayCallback payCallback) {
        if(requestFormMap == null || requestFormMap.isEmpty() || TextUtils.isEmpty(md5SignKey)) {
            if(payCallback != null) {
                Bundle result = new Bundle();
                result.putString("key_payback_desc", "");
                payCallback.onPayStatusChanged(2, result);
            }

            return;
        }

        // Signing happens only without a "sign" entry and writes into the caller's map in place.
        // The put argument is evaluated before the put, so the signature covers the map without
        // "sign" and "signType": {a=1} with key k becomes {a=1, sign=md5 of {a=1} with k,
        // signType=MD5}. An empty signature fails instead of sending the form unsigned.
        if(!requestFormMap.containsKey("sign")) {
            String sign = WalletUtils.md5(requestFormMap, md5SignKey);
            if(!TextUtils.isEmpty(sign)) {
                requestFormMap.put("sign", WalletUtils.md5(requestFormMap, md5SignKey));
                requestFormMap.put("signType", "MD5");
            } else {
                if(payCallback != null) {
                    Bundle result = new Bundle();
                    result.putString("key_payback_desc", "");
                    payCallback.onPayStatusChanged(2, result);
                }
                return;
            }
        }

        // The context is read from the task manager at call time; with none, nothing is sent.
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if(context != null) {
            WalletWrapper.doPolymerPayFromNA(context, requestFormMap, payCallback);
        } else {
            if(payCallback != null) {
                Bundle result = new Bundle();
                result.putString("key_payback_desc", "");
                payCallback.onPayStatusChanged(2, result);
            }
        }
    }

    @Override
    public void requestPay(Map<String, String> requestFormMap, PayCallback payCallback) {
        if(requestFormMap == null || requestFormMap.isEmpty()) {
            if(payCallback != null) {
                Bundle result = new Bundle();
                result.putString("key_payback_desc", "");
                payCallback.onPayStatusChanged(2, result);
            }

            return ;
        }

        Context context = TaskManagerFactory.getTaskManager().getContext();
        if(context != null) {
            WalletWrapper.doPolymerPayFromNA(context, requestFormMap, payCallback);
        } else {
            if(payCallback != null) {
                Bundle result = new Bundle();
                result.putString("key_payback_desc", "");
                payCallback.onPayStatusChanged(2, result);
            }
        }
    }

    @Override
    public void requestPay(Map<String, String> requestFormMap, String[] orderNo, PayCallback payCallback) {
        if(requestFormMap == null || requestFormMap.isEmpty()) {
            if(payCallback != null) {
                Bundle result = new Bundle();
                result.putString("key_payback_desc", "");
                payCallback.onPayStatusChanged(2, result);
            }

            return ;
        }

        Context context = TaskManagerFactory.getTaskManager().getContext();
        if(context != null) {
            WalletWrapper.doPolymerPayFromNA(context, requestFormMap, orderNo, payCallback);
        } else {
            if(payCallback != null) {
                Bundle result = new Bundle();
                result.putString("key_payback_desc", "");
                payCallback.onPayStatusChanged(2, result);
            }
        }
    }

    @Override
    public void getPayResult(Bundle payBackBundle) {
        if (payBackBundle == null) {
            return;
        }
    }


    /**
     * mFormData is not validated; only the context is checked. A new empty HashMap goes in as
     * paramsTransfer on every call, so no extra parameters reach WalletWrapper.doPay.
     */
    @Override
    public void doPay(String mFormData, PayCallback msgCallBack) {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if(context != null) {
            HashMap<String, String> paramsTransfer = new HashMap<>();
            WalletWrapper.doPay(context, mFormData, msgCallBack, paramsTransfer);
        } else {
            if(msgCallBack != null) {
                Bundle result = new Bundle();
                result.putString("key_payback_desc", "");
                msgCallBack.onPayStatusChanged(2, result);
            }
        }
    }
}
