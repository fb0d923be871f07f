/*
 * Keeps the activity, arguments and view of a UI piece; attach must come before createView,
 * because the inflater is built from the attached activity.
 */
package com.baidu.mapframework.app.fpstack;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of UI hosted by the container activity: it is attached to the activity, given its
 * arguments and asked for its view.
 */
public class BaseFragment {
    private Activity activity;
    private Bundle arguments;
    private View view;

    /**
     * Package-private, so only code in this package, such as TaskManager, can attach.
     */
    void attach(Activity activity, Bundle arguments) {
        this.activity = activity;
        this.arguments = arguments;
    }

    View createView(ViewGroup container) {
        // The stored arguments are passed as the savedInstanceState parameter; with the default
        // onCreateView the view stays null.
        view = onCreateView(LayoutInflater.from(activity), container, arguments);
        return view;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        // Same object as getActivity, and null before attach.
        return activity;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public View getView() {
        return view;
    }
}
