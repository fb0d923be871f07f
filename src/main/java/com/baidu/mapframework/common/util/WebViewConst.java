/*
 * Holds string constants shared by the WebView screens. Most of them are keys under which a caller
 * puts arguments into a Bundle, such as the URL, title, client type, share settings and history
 * clearing, and the WebView page reads them back under the same keys.
 * WEBVIEW_FROM_VALUE_MYCONTRIBUTION is a value to store under WEBVIEW_FROM_KEY, not a key itself.
 * Sender and receiver match only on these literal strings, so changing one literal means both
 * sides must change together.
 */
package com.baidu.mapframework.common.util;

/**
 * <p>Title: WebViewConst</p>
 * <p>Description: 此类的功能是 WebView组件用到的常量,比如:Bundle参数key常量,还有一些URL常量</p>
 * */
public class WebViewConst {

    /**
     * 用于传递要加载的URL
     */
    public static final String WEBVIEW_URL_KEY = "webview_url";
    
    /**
     * 用于传递WebView标题
     */
    public static final String WEBVIEW_TITLE_KEY = "webview_title";
    
    /**
     *用于传递要加载的WebView里的内容类型
     */
    public static final String WEBVIEW_CONTENT_TYPE_KEY = "webview_content_type";
    
    /**
     * 用于将要加载的WebView里的类型(默认和NEW)
     */
    public static final String WEBVIEW_CLIENT_TYPE_KEY = "webview_client_type";
    
    /**
     * 用于将NEW的WebView里的类型
     */
    public static final String NEW_WINDOW_CLIENT_TYPE = "new_window_client_type";

    /**
     * 用于将StreetScape的WebView类型
     */
    public static final String STREET_SCAPE_TYPE = "street_scape_type";
    
    /**
     * 是否响应返回建，如果true,web back到底会直接退出
     */
    public static final String WEBVIEW_APPLY_WEBBACK = "webview_apply_webback";
    
    /**
     * 是否是从引导页进入的页面
     */
    public static final String WEBVIEW_IS_FROM_PROMOTE = "webview_from_promote";
    /**
     * true表示WebView底部展示，false表示不展示 
     */
    public static final String WEBSHELL_IS_BOTTOM_DISPLAY = "webshell_is_bottom_display";
    
    /**
     * false表示不展示分享按钮
     */
    public static final String WEBSHELL_IS_SHARE_SHOW = "webshell_is_share_show";
    
    /**
     * 单独的分享标记key，区分普通的分享
     */
    public static final String WEBSHELL_FLAG_KEY = "webshell_flag_key";
    
    /**
     * shell页面使用分享功能，设置参数
     */
    public static final String WEBSHELL_ATTACH_SETINFO = "webshell_attach_setinfo";
    
    /**
     * shell页面使用分享功能，分享信息
     */
    public static final String WEBSHELL_ATTACH_INFO = "webshell_attach_info";
    
    /**
     * 用于区分是从哪里进入的webview
     */
    public static final String WEBVIEW_FROM_KEY = "webview_from";
    /**
     * 从我的-》我的贡献进入webview
     */
    public static final String WEBVIEW_FROM_VALUE_MYCONTRIBUTION = "webview_from_mycontribution";
    
    /**
     * 用于webview是否清除前进后退，true为清除
     */
    public static final String WEBVIEW_CLEAR_HISTORY = "webview_clear_history";
    
    /**
     * Unlike the Bundle key constants around it, this holds a web page address that can be passed
     * as the URL to load, not a key.
     */
    public static final String HAPPINESS_URL = "http://maps.example/zt/happy/mobile";
    
    /**
     * 用于网页支持openapi
     */
    public static final String WEBVIEW_OPENAPI = "webshell_openapi";
}
