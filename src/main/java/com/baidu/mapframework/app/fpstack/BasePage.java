/*
 * Adds page hooks for results, permissions, back and return, plus goBack, which pops the top page
 * of the shared task manager.
 */
package com.baidu.mapframework.app.fpstack;

import android.content.Intent;
import android.os.Bundle;

/**
 * A page pushed onto the container activity by {@link TaskManager#navigateTo}.
 */
public class BasePage extends BaseFragment {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Called when the page above this one is popped; args are what that page left. */
    public void onBackFromOtherPage(Bundle args) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** @return true when the page handled back itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void goBack() {
        // Null args mean the page below gets no data in onBackFromOtherPage.
        goBack(null);
    }

    public void goBack(Bundle args) {
        // Pops whatever page is on top, not necessarily this one.
        TaskManagerFactory.getTaskManager().navigateBack(args);
    }
}
