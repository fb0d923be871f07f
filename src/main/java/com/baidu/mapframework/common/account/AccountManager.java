/*
 * Wraps the sign-in service's singleton for the rest of the app. Every query asks the service
 * afresh, so nothing is cached here. The string getters turn null into an empty string, so callers
 * can compare the values without null checks. Sign-in and sharing the session with web pages pass
 * straight through to the service.
 */
package com.baidu.mapframework.common.account;

import android.content.Context;

import com.baidu.account.SignInService;

/**
 * The user's account, over the sign-in service. Signed out, the uid, bduss and name are "".
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shared by the three string getters, so none of them can hand a caller null.
     */
    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public boolean isLogin() {
        return SignInService.getInstance().isSignedIn();
    }

    public String getUid() {
        return orEmpty(SignInService.getInstance().getUid());
    }

    public String getBduss() {
        return orEmpty(SignInService.getInstance().getBduss());
    }

    public String getDisplayName() {
        return orEmpty(SignInService.getInstance().getDisplayName());
    }

    /**
     * Opens the sign-in page ("normal_login" or "sms_login"); onSignedIn runs once the user is
     * signed in, at once when already signed in.
     */
    public void login(String page, Runnable onSignedIn) {
        // The method reference turns the Runnable into the service's callback type. Building it
        // dereferences onSignedIn at once, so a null onSignedIn throws here.
        SignInService.getInstance().requestSignIn(page, onSignedIn::run);
    }

    /**
     * Shares the signed-in session with web pages.
     */
    public void webLogin(Context context, String bduss) {
        SignInService.getInstance().webLogin(context, bduss);
    }
}
