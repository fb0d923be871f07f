package com.baidu.mapframework.component.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baidumaps.base.widget.CustomWebView;
import com.baidu.baidumaps.common.crash.ErrorLog;
import com.baidu.baidumaps.entry.WebOpenApiController;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiParser;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.commonlib.utils.JSONUtils;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponse;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.webview.ConsoleLogTester;
import com.baidu.mapframework.webview.core.ICoreWebViewClient;
import com.baidu.mapframework.webview.intercepter.BaiduLoginIntercepter;
import com.baidu.platform.comapi.DebugConfig;
import com.baidu.platform.comapi.JNIInitializer;
import com.baidu.platform.comapi.util.MLog;

import java.net.URLDecoder;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class ComWebView extends CustomWebView {

    private String TAG = "ComWebView";

    /**
     * Lifecycle states for mStatus; this class only starts it at STATUS_INITIAL, and other code
     * moves it through setStatus and reads it through getStatus.
     */
    public static final int STATUS_INITIAL = 0;
    public static final int STATUS_SDK_NORMAL_LOADING = 1;
    public static final int STATUS_SDK_PRE_LOADING = 2;
    public static final int STATUS_SDK_REUSE_LOADING = 3;
    public static final int STATUS_SDK_READY = 4;
    public static final int STATUS_ALLOCATED = 5;
    public static final int STATUS_USING = 6;

    private int mStatus = STATUS_INITIAL;

    /**
     * Stored by setRequestData and passed to the page by setData once the page reports it is
     * ready.
     */
    private String mWebData = "";
    private String mNIFTime = "";
    private String mStartTime = "";
    /**
     * Kept apart from mComId: this value is only quoted into the fetch call in setData, while
     * mComId picks and initialises commands.
     */
    public String mComdId = "";

    /**
     * Set true when the page sends funCallReady or webSdkReady; cleared by launch and by
     * MSG_NEED_REFRESH.
     */
    private boolean mIsJSReady = false;

    private BaiduLoginIntercepter loginIntercepter;

    public static final String WEBTEMPLETE_DESC = "desc";
    public static final String WEBTEMPLETE_URL = "url";
    public static final String WEBTEMPLETE_CODE = "code";
    public static final String WEBTEMPLETE_COMID = "src_name";
    public static final String WEBTEMPLETE_ACTION = "com_loadview_error";

    private static final String MESSAGE_SCHEME = "bdscheme://";
    private static final String MESSAGE_QUEUE = "_MESSAGE_QUEUE_";
    private static final String MESSAGE_SEMAPHORE = "_MESSAGE_SEMAPHORE_";
    private static final String MESSAGE_SPERATOR = "_MESSAGE_SEPERATOR_";

    private static final String OPEN_API_SCHEME = "baidumap://";

    /**
     * A HashSet, so registering the same listener twice keeps a single entry and delivery order is
     * unspecified.
     */
    private HashSet<ComWebViewListener> mListeners = new HashSet<ComWebViewListener>();

    public static final String SCHEME_FILE = "file://";
    /**
     * Static, so once one instance has fetched the path, later instances skip the component
     * request.
     */
    private static String sWebSDKPath = null;

    /**
     * Guards loadWebSDK so the boot script is injected only once; launch clears it when asked to
     * reload the SDK.
     */
    private boolean mWebSDKLoaded = false;
    private String mComId;
    private String mUrl;
    private String mEntranceParam;

    /**
     * Codes seen by listeners; MSG_COMWEBVIEW_WEB_PAGE_ERROR comes from the queryWebSDK failure
     * path with the error code in arg1, while MSG_NEED_REFRESH is handled by mHandler itself.
     */
    public static final int MSG_COMWEBVIEW_CHANGE_PAGE = 102;
    public static final int MSG_COMWEBVIEW_WIDGET = 103;
    public static final int MSG_COMWEBVIEW_WEB_PAGE_READY = 104;
    public static final int MSG_NEED_REFRESH = 105;
    public static final int MSG_COMWEBVIEW_WEB_PAGE_ERROR = 106;
    public static final int TRANS_PARA = 107;

    /**
     * When true, a failed SDK path query is not reported to listeners.
     */
    private boolean errorIsNotReady = false;

    /**
     * Codes handled by mHandler; the package-visible ones can be posted by commands, which receive
     * mHandler through init.
     */
    static final int INTERNAL_MSG_NOTIFY_JSRUNTIME = 200;
    static final int INTERNAL_MSG_CHANGE_PAGE = 201;
    static final int INTERNAL_MSG_WIDGET = 202;
    static final int INTERNAL_MSG_WEB_PAGE_READY = 203;
    private static final int INTERNAL_MSG_CHECK_CONSOLE_LOG_RECEIVED = 204;
    private static final int INTERNAL_MSG_CHECK_CONSOLE_LOG_OVERTIME = 205;
    private static final int INTERNAL_MSG_CHECK_CONSOLE_LOG_SUPPORTED = 206;
    private static final int INTERNAL_MSG_CHECK_CONSOLE_LOG_UNSUPPORTED = 207;
    static final int INTERNAL_MSG_NEED_REFRESH = 208;
    static final int INTERNAL_MSG_HELP_H5 = 209;
    static final int INTERNAL_MSG_TRANS_PARA = 210;

    private static final String INVOKE_EVENT_ENTRANCE_PARAM = "entranceParam";
    private static final String CHANNEL_CONSOLE_LOG = "consoleLog";
    private static final String CHANNEL_URL = "url";
    /**
     * Static, so one successful console-log test switches every instance to consoleLog; the value
     * is passed to BMapComBridge.getMessage.
     */
    private static String mChannel = CHANNEL_URL;

    protected final ICoreWebViewClient coreWebViewClient = new ICoreWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            if (url.startsWith(OPEN_API_SCHEME)) {
                OpenApiParser parser = new OpenApiParser(new WebOpenApiController(TaskManagerFactory.getTaskManager().getContainerActivity()));
                parser.parse(url);
                return true;
            }
            return false;
        }
    };

    /**
     * Bound to the main looper, so listener callbacks and JavaScript evaluation run on the UI
     * thread whatever thread posted the message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INTERNAL_MSG_WIDGET:
                    // Widget, page change, ready, refresh, help and parameter messages are all
                    // passed unchanged to every listener.
                    notifyListeners(msg);
                    break;
                case INTERNAL_MSG_CHANGE_PAGE:
                    notifyListeners(msg);
                    break;
                case INTERNAL_MSG_WEB_PAGE_READY:
                    notifyListeners(msg);
                    break;
                case INTERNAL_MSG_NEED_REFRESH:
                    notifyListeners(msg);
                    break;
                case INTERNAL_MSG_HELP_H5:
                    notifyListeners(msg);
                    break;
                case INTERNAL_MSG_TRANS_PARA:
                    notifyListeners(msg);
                    break;
                case INTERNAL_MSG_NOTIFY_JSRUNTIME:
                    notifyJSRuntime((String) msg.obj);
                    break;
                // Both messages from the test callback are sent with no delay; removing the
                // overtime message keeps a pending one from closing the console log after success.
                case INTERNAL_MSG_CHECK_CONSOLE_LOG_RECEIVED:
                    mChannel = CHANNEL_CONSOLE_LOG;
                    mHandler.removeMessages(INTERNAL_MSG_CHECK_CONSOLE_LOG_OVERTIME);
                    break;
                case INTERNAL_MSG_CHECK_CONSOLE_LOG_OVERTIME:
                    ConsoleLogTester.forceCloseConsoleLog();
                    break;
                case INTERNAL_MSG_CHECK_CONSOLE_LOG_SUPPORTED:
                    // Either test outcome goes on to load the SDK; the test only decides the
                    // channel.
                    queryWebSDK();
                    break;
                case INTERNAL_MSG_CHECK_CONSOLE_LOG_UNSUPPORTED:
                    queryWebSDK();
                    break;
                // Clears the ready flag and schedules INTERNAL_MSG_HELP_H5 for listeners three
                // seconds later; the help message is scheduled even when there is no URL to
                // reload.
                case MSG_NEED_REFRESH:
                    mIsJSReady = false;
                    mHandler.sendEmptyMessageDelayed(INTERNAL_MSG_HELP_H5,
                            3000);
                    if (TextUtils.isEmpty(mUrl)) {
                        return;
                    }
                    loadUrl(mUrl);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Field initialisers run before the constructor body, so both clients exist when initWebView
     * installs them.
     */
    private ComWebChromeClient mWebChromeClient = new ComWebChromeClient(this);
    private WebViewClient mWebViewClient = new ComWebViewClient(this);


    public void setStatus(int status) {
        this.mStatus = status;
    }

    public boolean getJSReadyStatus() {
        return this.mIsJSReady;
    }

    int getStatus() {
        return this.mStatus;
    }

    /**
     * The test result only posts messages, so channel setup and the SDK query always run on the
     * main looper, in the order sent: channel change or force-close first, then queryWebSDK.
     */
    public ComWebView(Context context) {
        super(context);
        initWebView();
        ConsoleLogTester tester = new ConsoleLogTester(context);
        tester.testConsoleLog(new ConsoleLogTester.ConsoleResponse() {
            @Override
            public void isReceived(boolean received) {
                if (received) {
                    mHandler.sendMessage(Message.obtain(mHandler, INTERNAL_MSG_CHECK_CONSOLE_LOG_RECEIVED));
                    mHandler.sendMessage(Message.obtain(mHandler, INTERNAL_MSG_CHECK_CONSOLE_LOG_SUPPORTED));
                } else {
                    mHandler.sendMessage(Message.obtain(mHandler, INTERNAL_MSG_CHECK_CONSOLE_LOG_OVERTIME));
                    mHandler.sendMessage(Message.obtain(mHandler, INTERNAL_MSG_CHECK_CONSOLE_LOG_UNSUPPORTED));
                }
            }
        });
    }

    /**
     * jsonStr is pasted verbatim as a JavaScript argument, so it must be a valid expression such
     * as a JSONObject string; before KitKat the javascript: URL goes through this class's loadUrl,
     * and any exception is swallowed.
     */
    private void notifyJSRuntime(@NotNull final String jsonStr) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                evaluateJavascript("(function(){BMapComBridge.notify(" + jsonStr + ");})();",
                        null);
            } else {
                loadUrl("javascript:BMapComBridge.notify(" + jsonStr + ");");
            }
        } catch (Exception e) {
            // ignore error
        }
    }

    /**
     * Hands the same Message object to every registered listener.
     */
    private void notifyListeners(Message msg) {
        for(ComWebViewListener listener : mListeners) {
            listener.onComWebViewMessage(msg);
        }
    }

    /**
     * Any exception is logged and the remaining setup steps are skipped. File access is on, but
     * file-URL cross access is off from KitKat, and content debugging is enabled only in DEBUG
     * builds.
     */
    private void initWebView() {
        WebSettings settings = getSettings();
        try {
            // enable file access
            settings.setAllowFileAccess(true);
            // enable javascript
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // remove some system js interface

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                removeJavascriptInterface("searchBoxJavaBridge_");
                removeJavascriptInterface("accessibility");
                removeJavascriptInterface("accessibilityTraversal");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            if (DebugConfig.DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            this.setWebChromeClient(mWebChromeClient);
            this.setWebViewClient(mWebViewClient);
            this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            // loadUrl checks this for null, since an earlier exception here leaves it unset.
            loginIntercepter = new BaiduLoginIntercepter(coreWebViewClient);

            CookieManager.getInstance().setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            }

        } catch (Exception e) {
            ErrorLog.exceptionLog(e);
        }
    }

    /**
     * Uses the cached path when present; otherwise asks the websdk component with qt=WebSDKPath. A
     * ComException thrown by the request call is only logged, so listeners get no error in that
     * case.
     */
    private void queryWebSDK() {
        if(sWebSDKPath != null) {
            loadWebSDK();
        } else {
            DefaultComRequestFactory factory = new DefaultComRequestFactory();
            ComRequest request = factory.newComRequest("websdk", ComRequest.QUERY);
            ComBaseParams parameters = new ComBaseParams();
            parameters.setParameter("qt", "WebSDKPath");
            request.setParams(parameters);
            ComResponseHandler<?> responseHandler = new ComResponseHandler<Object>() {
                @Override
                public void onNetworkFinish(ComRequest request, ComResponse<Object> response) throws ComException {
                    // The response value is cast to String and cached for all instances before the
                    // script is injected.
                    sWebSDKPath = (String) response.getValue();
                    loadWebSDK();
                }
                @Override
                public void onNetworkFailed(int errCode, String errMessage) {
                    if(!errorIsNotReady) {
                        Message message = Message.obtain();
                        message.what = MSG_COMWEBVIEW_WEB_PAGE_ERROR;
                        message.arg1 = errCode;
                        notifyListeners(message);
                    }
                }
            };
            try {
                ComponentManager.getComponentManager().request(request, responseHandler);
            } catch (ComException e) {
                MLog.d(ComWebView.class.getSimpleName(), "exception", e);
            }
        }
    }

    /**
     * Only stores the values; nothing loads until a ready event makes parseJSMessage pass mWebData
     * to setData.
     */
    public void setRequestData(final String body, final String niftime, final String starttime, final String comid) {
        mWebData = body;
        mNIFTime = niftime;
        mStartTime = starttime;
        mComdId = comid;
    }

    /**
     * Empty body does nothing. body, niftime and starttime are inserted unquoted, only the comid
     * is quoted; e.g. body {"a":1}, comid x, niftime 12 and no start time give
     * javascript:BMapCom&&BMapCom.Kernel.fetch({"a":1},"x",12), and a start time of 34 adds ,34.
     */
    @Deprecated
    public void setData(final String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        if (!TextUtils.isEmpty(mStartTime)) {
            String comname = "\"" + mComdId + "\"";
            loadUrl(String.format("javascript:BMapCom&&BMapCom.Kernel.fetch(%s,%s,%s,%s)",
                    body, comname, mNIFTime, mStartTime));
        } else {
            String comname = "\"" + mComdId + "\"";
            loadUrl(String.format("javascript:BMapCom&&BMapCom.Kernel.fetch(%s,%s,%s)",
                    body, comname, mNIFTime));
        }
    }

    /**
     * Resets the ready flag and loads through the overridden loadUrl, so cookies are injected.
     * With needReloadWebSDK false the loaded flag stays, and a later loadWebSDK does nothing if
     * the SDK was already injected.
     */
    public void launch(String comId, String url, String param, boolean needReloadWebSDK) {
        mComId = comId;
        mEntranceParam = param;
        mUrl = url;
        mIsJSReady = false;
        if (needReloadWebSDK) {
            mWebSDKLoaded = false;
        }
        loadUrl(mUrl);
    }

    /**
     * Passes a null param, so sendEntranceParam sends nothing unless it is given a value.
     */
    public void launch(String comId, String url, boolean needReloadWebSDK) {
        launch(comId, url, null, needReloadWebSDK);
    }

    public void registerListener(ComWebViewListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(ComWebViewListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The separator contains no regex metacharacters, so split matches it literally; e.g.
     * A_MESSAGE_SEPERATOR_B yields A and B, and empty pieces are dropped by parseJSMessage.
     */
    private void parseMessageQueue(String messageQueue) {
        if(TextUtils.isEmpty(messageQueue)) {
            return;
        }

        if (messageQueue.contains(MESSAGE_SPERATOR)) {
            String[] jsMsgs = messageQueue.split(MESSAGE_SPERATOR);
            for(int i=0; i<jsMsgs.length; i++) {
                parseJSMessage(jsMsgs[i]);
            }
        } else {
            parseJSMessage(messageQueue);
        }
    }

    /**
     * Only non-empty, valid JSON is handled. Ready events set the flag and push the stored data
     * before command lookup, so this happens even when no command exists for the event; commands
     * get mComId, this view, the raw message and mHandler.
     */
    private void parseJSMessage(String jsMsg) {
        MLog.d(TAG, "parseJSMessage:" + jsMsg);
        if (!TextUtils.isEmpty(jsMsg) && JSONUtils.isJSON(jsMsg)) {
            BaseCommand command = CommandSimpleFactory.createCommand(mComId,
                    BaseCommand.resolveEventNameFromJSMessage(jsMsg));

            String fun = BaseCommand.resolveEventNameFromJSMessage(jsMsg);

            if ("funCallReady".equals(fun) || "webSdkReady".equals(fun)) {
                mIsJSReady = true;
                setData(mWebData);
            }

            if (command == null) {
                return;
            }
            command.init(mComId, this, jsMsg, mHandler);
            command.execute();
        }
    }

    public void setErrorIsNotReady(boolean errorIsNotReady) {
        this.errorIsNotReady = errorIsNotReady;
    }

    public boolean analyzeProtocol(final WebView view, final String url) {
        if (url.startsWith(MESSAGE_SCHEME)) {
            String body = url.replace(MESSAGE_SCHEME, "");
            if (body.startsWith(MESSAGE_SEMAPHORE)) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript("(function(){BMapComBridge.getMessage(\"" + mChannel + "\");})();",
                            null);
                } else {
                    view.loadUrl("javascript:BMapComBridge.getMessage(\"" + mChannel + "\");");
                }
            } else if (body.startsWith(MESSAGE_QUEUE)) {
                String messageQueue = body.replace(MESSAGE_QUEUE, "");
                try {
                    messageQueue = URLDecoder.decode(messageQueue, "UTF-8");
                    parseMessageQueue(messageQueue);
                } catch (Exception e) {
                    ErrorLog.exceptionLog(e);
                }
            }
            return true;
        } else if (url.startsWith(OPEN_API_SCHEME)) {
            OpenApiParser parser = new OpenApiParser(new WebOpenApiController(TaskManagerFactory.getTaskManager().getContainerActivity()));
            parser.parse(url);
            return true;
        }
        return false;
    }


    /**
     * Refreshes the web login with the stored bduss before injecting. The script loads
     * <path>/sdk.js, sets webSDKPath with a trailing slash, then loads main.js relative to the
     * page and on load notifies webSdkReady, one of the two events parseJSMessage treats as ready.
     * On KitKat and later the flag is set only when the evaluation callback runs.
     */
    public void loadWebSDK() {
        if (mWebSDKLoaded) {
            return;
        }
        if (AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().webLogin(JNIInitializer.getCachedContext(), AccountManager.getInstance().getBduss());
        }
        final String sdkBootCode = "(function(){var sdkElement=document.createElement('script');"
                + "sdkElement.src='" + sWebSDKPath + "/sdk.js';"
                + "sdkElement.onload=function(){"
                + "BMapCom.config('webSDKPath', '" + sWebSDKPath + "' + '/');"
                + "var mainElement=document.createElement('script');"
                + "mainElement.src='main.js';"
                + "mainElement.onload=function(){BMapCom.Kernel.notify('webSdkReady');};"
                + "document.head.appendChild(mainElement);};"
                + "document.head.appendChild(sdkElement);})();";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(sdkBootCode, new ValueCallback<String>() {

                @Override
                public void onReceiveValue(final String value) {
                    mWebSDKLoaded = true;
                }
            });
        } else {
            loadUrl("javascript:" + sdkBootCode);
            mWebSDKLoaded = true;
        }
    }

    /**
     * A non-null argument replaces the stored parameter; a null or non-object stored value fails
     * JSON parsing, is logged, and nothing is sent.
     */
    public void sendEntranceParam(String entranceParam) {
        if (entranceParam != null) {
            mEntranceParam = entranceParam;
        }
        try {
            JSONObject jsonParam = new JSONObject(mEntranceParam);
            sendMessageToJSRuntime(INVOKE_EVENT_ENTRANCE_PARAM, jsonParam);
        } catch (Exception e) {
            MLog.e(TAG, "sendEntranceParam parse Exception");
        }
    }

    /**
     * A null param becomes an empty object; e.g. event entranceParam with {"k":1} runs
     * BMapComBridge.notify({"invokeEvent":"entranceParam","param":{"k":1}}).
     */
    public void sendMessageToJSRuntime(String invokeEvent, JSONObject param) {
        JSONObject message = new JSONObject();
        if (param == null) {
            param = new JSONObject();
        }
        try {
            message.put("invokeEvent", invokeEvent);
            message.put("param", param);
        } catch (JSONException e) {
            MLog.d(ComWebView.class.getSimpleName(), "exception", e);
        }
        String jsonString = message.toString();
        MLog.d(TAG, "sendMessageToJSRuntime:" + jsonString);
        notifyJSRuntime(jsonString);
    }

    /**
     * Empty URLs are ignored. From KitKat, javascript: URLs have the prefix stripped and run as a
     * function body through evaluateJavascript, with errors logged; other URLs get login cookies
     * injected before loading.
     */
    @Override
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("javascript:")) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    evaluateJavascript("(function(){" +
                                    url.substring("javascript:".length(), url.length()) +
                                    "})();",
                            null);
                } else {
                    super.loadUrl(url);
                }
            } catch (Exception e) {
                ErrorLog.exceptionLog(e);
            }
        } else {
            if (loginIntercepter != null) {
                loginIntercepter.injectCookie(this.getSettings());
            }
            super.loadUrl(url);
        }
    }
}
