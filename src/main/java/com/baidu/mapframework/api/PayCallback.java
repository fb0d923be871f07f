/*
 * Receives a payment's final status code and a Bundle of details through one method.
 */
package com.baidu.mapframework.api;

import android.os.Bundle;

/**
 * Hears how a payment ends: status 0 when paid, 2 when rejected or not paid; the Bundle holds
 * "key_payback_desc".
 */
public interface PayCallback {
    void onPayStatusChanged(int status, Bundle result);
}
