package com.baidu.account;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the account sign-in service (not rebuilt here). It starts signed out; only a
 * test's own call to {@link #signIn} signs in. A sign-in request waits until then.
 */
public class SignInService {

    public interface Callback {
        void onSignedIn();
    }

    private static final SignInService INSTANCE = new SignInService();
    private String uid;
    private String bduss;
    private String displayName;
    private final List<Callback> pending = new ArrayList<>();

    public static SignInService getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isSignedIn() {
        return bduss != null;
    }

    public synchronized String getUid() {
        return uid;
    }

    public synchronized String getBduss() {
        return bduss;
    }

    public synchronized String getDisplayName() {
        return displayName;
    }

    public void signIn(String uid, String bduss, String displayName) {
        List<Callback> done;
        synchronized (this) {
            this.uid = uid;
            this.bduss = bduss;
            this.displayName = displayName;
            done = new ArrayList<>(pending);
            pending.clear();
        }
        for (Callback c : done) {
            c.onSignedIn();
        }
    }

    public synchronized void signOut() {
        uid = null;
        bduss = null;
        displayName = null;
    }

    /** Asks the user to sign in on the given page; callback runs once signed in. */
    public void requestSignIn(String page, Callback callback) {
        synchronized (this) {
            if (bduss == null) {
                pending.add(callback);
                return;
            }
        }
        callback.onSignedIn();
    }

    /** Web pages get the session as a cookie from the web views; the service keeps nothing more. */
    public void webLogin(Context context, String bduss) {
    }
}
