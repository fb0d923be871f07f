/*
 * Extends the core web view so pages can call native features by event name and receive native
 * lifecycle and result callbacks. init binds internalMessageHandler to the SDK controller and
 * fills registerHandlers with one handler per event name, then adds three URL intercepters.
 * Incoming messages go to the matching registered handler, or else to the handler set by
 * setWebSDKMessageHandler. Resume, pause, activity results, returns from other pages and
 * permission results are passed on to registered handlers that implement the listener interfaces.
 * loadUrl runs javascript: URLs as script and injects login cookies before other loads.
 */
package com.baidu.mapframework.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.baidumaps.common.crash.ErrorLog;
import com.baidu.mapframework.webview.core.CoreWebView;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageFilter;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;
import com.baidu.mapframework.webview.handler.ComRequestHandler;
import com.baidu.mapframework.webview.handler.CustomSearchHandler;
import com.baidu.mapframework.webview.handler.DirectShareHandler;
import com.baidu.mapframework.webview.handler.FinishPageHandler;
import com.baidu.mapframework.webview.handler.GetRuntimeInfoHandler;
import com.baidu.mapframework.webview.handler.GetSystemConfigHandler;
import com.baidu.mapframework.webview.handler.LoginHandler;
import com.baidu.mapframework.webview.handler.QueryComCloudSwitchHandler;
import com.baidu.mapframework.webview.handler.SelectPointHandler;
import com.baidu.mapframework.webview.handler.SelectShareHandler;
import com.baidu.mapframework.webview.handler.ShakeShakeHandler;
import com.baidu.mapframework.webview.handler.SignOpraHandler;
import com.baidu.mapframework.webview.handler.StatisticHandler;
import com.baidu.mapframework.webview.handler.TelHandler;
import com.baidu.mapframework.webview.handler.ToastHandler;
import com.baidu.mapframework.webview.handler.UploadPicHandler;
import com.baidu.mapframework.webview.handler.VoiceInputHandler;
import com.baidu.mapframework.webview.handler.VoiceRecordHandler;
import com.baidu.mapframework.webview.intercepter.BaiduLoginIntercepter;
import com.baidu.mapframework.webview.intercepter.BaiduWalletIntercepter;
import com.baidu.mapframework.webview.intercepter.OpenApiIntercepter;
import com.baidu.platform.comapi.util.MLog;

import java.util.HashMap;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class MapWebView extends CoreWebView {

    private static final String TAG = MapWebView.class.getName();

    /**
     * Fallback for events that have no entry in registerHandlers; while it is null, such messages
     * are only logged.
     */
    private IWebSDKMessageHandler uiMessageHandler;

    private BaiduLoginIntercepter loginIntercepter;

    private ScrollViewListener scrollChangeListener;

    /**
     * Keyed by the message invokeEvent and filled in init, so before init every lookup misses and
     * the lifecycle loops do nothing.
     */
    private final HashMap<String, IWebSDKMessageHandler> registerHandlers = new HashMap<>();

    public MapWebView(Context context) {
        super(context);
    }

    public MapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void init() {
        MLog.d(TAG, "init");
        super.init();
        // Sends every message from the page through internalMessageHandler, which picks a handler
        // from registerHandlers when the message arrives.
        getWebSDKController().setWebSDKMessageHandler(internalMessageHandler);
        registerHandlers.put("toast", new ToastHandler(getContext()));
        registerHandlers.put("tel", new TelHandler());
        registerHandlers.put("getRuntimeInfo", new GetRuntimeInfoHandler(this));
        registerHandlers.put("getSystemInfo", new GetSystemConfigHandler());
        registerHandlers.put("statistic", new StatisticHandler());
        registerHandlers.put("queryComsCloudSwitch", new QueryComCloudSwitchHandler());
        registerHandlers.put("customSearch", new CustomSearchHandler());
        registerHandlers.put("request", new ComRequestHandler());
        registerHandlers.put("selectPoint", new SelectPointHandler());
        registerHandlers.put("uploadPicture", new UploadPicHandler());
        registerHandlers.put("directShare", new DirectShareHandler(this));
        registerHandlers.put("selectShare", new SelectShareHandler(this));
        registerHandlers.put("login", new LoginHandler(getCoreWebViewClient()));
        registerHandlers.put("voiceRecord", new VoiceRecordHandler(getCoreWebViewClient()));
        registerHandlers.put("voiceInput", new VoiceInputHandler(getCoreWebViewClient()));
        registerHandlers.put("shakeShake", new ShakeShakeHandler());
        registerHandlers.put("finishPage", new FinishPageHandler());
        registerHandlers.put("signOpra", new SignOpraHandler());
        // Kept in a field because loadUrl calls its injectCookie before each non-script load.
        loginIntercepter = new BaiduLoginIntercepter(getCoreWebViewClient());
        addCoreWebViewIntercepter(loginIntercepter);
        addCoreWebViewIntercepter(new BaiduWalletIntercepter(getCoreWebViewClient()));
        addCoreWebViewIntercepter(new OpenApiIntercepter());
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    public void sendWebSDKMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        getWebSDKController().sendWebSDKMessage(message, callback);
    }

    public void setWebSDKMessageHandler(IWebSDKMessageHandler handler) {
        this.uiMessageHandler = handler;
    }

    /**
     * na2js lists the native events the page may receive, and js2na lists page events accepted
     * besides the registered ones. The filter reads registerHandlers each time it runs, so it uses
     * the handlers present when a message arrives.
     */
    public void registerMessageEvent(final Set<String> na2js, final Set<String> js2na) {
        getWebSDKController().setWebSDKMessageFilter(new IWebSDKMessageFilter() {

            @Override
            public boolean nativeToJavascriptFilter(@NotNull WebSDKMessage message) {
                // An empty or null event name is never passed.
                return (!TextUtils.isEmpty(message.invokeEvent) && na2js.contains(message.invokeEvent));
            }

            @Override
            public boolean javascriptNativeToFilter(@NotNull WebSDKMessage message) {
                if (TextUtils.isEmpty(message.invokeEvent)) {
                    return false;
                }
                return registerHandlers.containsKey(message.invokeEvent) || js2na.contains(message.invokeEvent);
            }
        });
    }

    public void onResume() {
        super.onResume();
        for (IWebSDKMessageHandler handler : registerHandlers.values()) {
            if (handler instanceof IWebViewLifeCycleListener) {
                ((IWebViewLifeCycleListener)handler).onWebViewResume();
            }
        }
    }

    public void onPause() {
        super.onPause();
        for (IWebSDKMessageHandler handler : registerHandlers.values()) {
            if (handler instanceof IWebViewLifeCycleListener) {
                ((IWebViewLifeCycleListener)handler).onWebViewPause();
            }
        }
    }

    /**
     * Stops at the first handler that reports the result as consumed and returns true. HashMap
     * iteration order decides which handler is asked first, and false lets the caller handle the
     * result itself.
     */
    public boolean onWebActivityResult(int requestCode, int resultCode, Intent data) {
        for (IWebSDKMessageHandler handler : registerHandlers.values()) {
            if ((handler instanceof IActivityResultListener)
                    && (((IActivityResultListener)handler).onActivityResult(requestCode, resultCode, data))) {
                return true;
            }
        }
        return false;
    }

    public boolean onBackFromOtherPage(Bundle args) {
        for (IWebSDKMessageHandler handler : registerHandlers.values()) {
            if ((handler instanceof IActivityResultListener)
                    && ((IActivityResultListener)handler).onBackFromOtherPage(args)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the two methods above, every listener gets the result and none can stop it from
     * reaching the others.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IWebSDKMessageHandler handler : registerHandlers.values()) {
            if (handler instanceof IActivityResultListener) {
                ((IActivityResultListener)handler).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public interface ScrollViewListener {

        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public void setOnScrollListener(ScrollViewListener l) {
        scrollChangeListener = l;
    }

    /**
     * Empty or null URLs are ignored.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("javascript:")) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KitKat and later the script after the javascript: prefix is wrapped in an
                    // immediately invoked function and run with evaluateJavascript, which that API
                    // level added. For example, javascript:a() becomes (function(){a()})();. Older
                    // levels load the URL unchanged.
                    String js = "(function(){" + url.substring("javascript:".length(), url.length()) + "})();";
                    evaluateJavascript(js, null);
                } else {
                    super.loadUrl(url);
                }
            } catch (Exception e) {
                // A failure while running the script is logged, not thrown to the caller.
                ErrorLog.exceptionLog(e);
            }
        } else {
            if (loginIntercepter != null) {
                // Cookies are injected before every page load so the request carries them; before
                // init the intercepter is null and this step is skipped.
                loginIntercepter.injectCookie(getSettings());
            }
            super.loadUrl(url);
        }
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private IWebSDKMessageHandler internalMessageHandler = new IWebSDKMessageHandler() {
        @Override
        public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
            if (message == null) {
                return;
            }
            String invokeEvent = message.invokeEvent;
            IWebSDKMessageHandler handler = registerHandlers.get(invokeEvent);
            // When the current page is not on a domain WebUtil accepts, only the uploadPicture
            // handler may run. All other messages, including those meant for uiMessageHandler, are
            // dropped without logging.
            if (!WebUtil.isUrlBaiduDomain(getUrl()) && !(handler instanceof UploadPicHandler)) {
                return;
            }
            // A registered handler takes precedence over uiMessageHandler, so a UI handler cannot
            // take over a built-in event name.
            if (handler != null) {
                MLog.d(TAG, "internal message handle", message.toString());
                handler.handleMessage(message, callback);
                return;
            }
            if (uiMessageHandler != null) {
                MLog.d(TAG, "ui message handle", message.toString());
                uiMessageHandler.handleMessage(message, callback);
                return;
            }
            MLog.d(TAG, "no handle message", message.toString());
        }
    };

    public void onDestroy() {
        // The cast relies on init storing an UploadPicHandler under this key. The picture dialog
        // is dismissed and released only when it is showing.
        UploadPicHandler uploadPicHandler = (UploadPicHandler) registerHandlers.get("uploadPicture");
        if ((uploadPicHandler != null) && (uploadPicHandler.listDialog) != null) {
            if (uploadPicHandler.listDialog.isShowing()) {
                uploadPicHandler.listDialog.dismiss();
                uploadPicHandler.listDialog = null;
            }
        }
    }
}
