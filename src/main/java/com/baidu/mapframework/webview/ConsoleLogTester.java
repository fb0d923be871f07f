/*
 * Answers from the stored result when there is one. Otherwise it builds a hidden web view with
 * JavaScript on and loads a page that logs the marker. The console callback then races a delayed
 * time-out on the main looper. Whichever comes first answers, and a shared flag keeps the other
 * from answering again. forceCloseConsoleLog fixes the answer at false and destroys the last test
 * view.
 */
package com.baidu.mapframework.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Finds out once whether this device's web view hands console messages to native code, by
 * logging a marker in a hidden page. No answer within the time out counts as unsupported.
 */
public class ConsoleLogTester {

    private static final String MARKER = "BMapConsoleLogTest";
    private static final long TIME_OUT_MS = 1000;

    /** The answer once known, null before. */
    private static Boolean sSupported;
    /**
     * Kept so forceCloseConsoleLog can destroy the most recent test view.
     */
    private static WebView sTestView;

    private final Context context;

    public interface ConsoleResponse {
        void isReceived(boolean received);
    }

    public ConsoleLogTester(Context context) {
        this.context = context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void testConsoleLog(final ConsoleResponse response) {
        if (sSupported != null) {
            response.isReceived(sSupported);
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        // An array so both callbacks can set it; both run on the main thread, so whichever runs
        // first decides.
        final boolean[] answered = {false};
        final Runnable timeOut = new Runnable() {
            @Override
            public void run() {
                // The time-out answers false without storing it, so a later call runs the test
                // again.
                answered[0] = true;
                response.isReceived(false);
            }
        };
        WebView view = new WebView(context);
        sTestView = view;
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Other console messages, and a marker that comes after the answer, are ignored.
                if (MARKER.equals(consoleMessage.message()) && !answered[0]) {
                    answered[0] = true;
                    // Cancels the pending time-out, so the caller hears only true.
                    handler.removeCallbacks(timeOut);
                    sSupported = true;
                    response.isReceived(true);
                }
                // Returning true marks every console message as handled.
                return true;
            }
        });
        handler.postDelayed(timeOut, TIME_OUT_MS);
        // The page's only script logs the marker as soon as it loads.
        view.loadData("<script>console.log('" + MARKER + "');</script>", "text/html", "UTF-8");
    }

    /**
     * Gives up on console messages: later tests answer unsupported at once.
     */
    public static void forceCloseConsoleLog() {
        // With the answer stored as false, testConsoleLog answers false at once from now on.
        sSupported = false;
        if (sTestView != null) {
            sTestView.destroy();
            sTestView = null;
        }
    }
}
