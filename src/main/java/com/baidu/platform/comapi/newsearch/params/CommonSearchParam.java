/*
 * Forms a request for any address from a map of params, with optional phone info, signature and
 * URL encoding. formRequest is called by SearchParams.formJsonData. It sorts and filters the
 * params, adds the cuid and os, signs the plain values, then encodes when asked. That order
 * decides what the signature covers.
 */
package com.baidu.platform.comapi.newsearch.params;

import com.baidu.baidumaps.ugc.usercenter.http.Md5;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.URLEncodeUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * A custom search: a request to the given address with the given params. With phone info the
 * cuid and os are added; with a sign, "sign" is the MD5 of the params sorted by name
 * (name=value joined by "&"); with encoding, values go out URL-encoded (UTF-8) and "encode" is
 * true in the formed data.
 */
public class CommonSearchParam extends SearchParams {
    private final String url;
    private final EngineParams.HttpMethod httpMethod;
    private final Map<String, String> params;
    private boolean hasPhoneInfo;
    private boolean hasSign;
    private boolean encode;

    /**
     * @param jsonAnswer true: the answer is handed back as JSON text, else as raw bytes
     */
    public CommonSearchParam(String url, EngineParams.HttpMethod httpMethod, Map<String, String> params,
            boolean jsonAnswer) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.params = params;
        // The answer format is chosen once, here; the other options can be set later, before the
        // request is formed.
        setDataFormat(jsonAnswer ? EngineParams.DataFormat.JSON : EngineParams.DataFormat.PROTOBUF);
    }

    public void setHasPhoneInfo(boolean hasPhoneInfo) {
        this.hasPhoneInfo = hasPhoneInfo;
    }

    public void setHasSign(boolean hasSign) {
        this.hasSign = hasSign;
    }

    public void setEncode(boolean encode) {
        this.encode = encode;
    }

    @Override
    protected EngineParams.HttpMethod getHttpMethod() {
        return httpMethod;
    }

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> out) {
        // The TreeMap orders the params by name, which the signature needs. Entries with a null
        // key or value are dropped first, since they could not be signed or sent.
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    sorted.put(e.getKey(), e.getValue());
                }
            }
        }
        if (hasPhoneInfo) {
            // These entries replace caller params of the same name and come before the signature,
            // so they are signed too.
            sorted.put("cuid", SysOSAPIv2.getInstance().getCuid());
            sorted.put("os", "android");
        }
        if (hasSign) {
            // Example: params b=2 and a=1 sign the text a=1&b=2. The values are signed unencoded,
            // and "sign" is added only after the text is built, so it does not cover itself.
            StringBuilder plain = new StringBuilder();
            for (Map.Entry<String, String> e : sorted.entrySet()) {
                plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            sorted.put("sign", Md5.md5s(plain.toString()));
        }
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            // Encoding happens after signing and applies to every value, the sign included.
            out.put(e.getKey(), encode ? URLEncodeUtils.urlEncode(e.getValue()) : e.getValue());
        }
        if (encode) {
            // Put after the signed loop, so "encode" is sent but never signed.
            out.put("encode", "true");
        }
        // The address given at construction is returned as is; the urlProvider argument is not
        // read here.
        return url;
    }
}
