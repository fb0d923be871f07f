package com.baidu.baidumaps.entry;

import android.app.Activity;
import android.os.Bundle;

/**
 * Runs the open-API actions that web pages ask for, in the activity that shows them.
 */
public class WebOpenApiController {

    private final Activity activity;

    public WebOpenApiController(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return true when the action is known and was run
     */
    public boolean open(String action, Bundle params) {
        if (activity == null) {
            return false;
        }
        switch (action) {
            default:
                return false;
        }
    }
}
