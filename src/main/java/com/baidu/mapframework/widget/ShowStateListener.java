/*
 * The methods take no arguments; the caller learns only which outcome happened.
 */
package com.baidu.mapframework.widget;

/**
 * Told whether AsyncImageView.setImageUrl showed its picture or the error placeholder.
 */
public interface ShowStateListener {

    void onSuccess();

    void onFail();
}
