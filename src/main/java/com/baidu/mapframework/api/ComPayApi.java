/*
 * Declares the payment calls: each requestPay overload takes source info as a string or map,
 * optionally with a page type or filter list, and reports through a PayCallback.
 */
package com.baidu.mapframework.api;

import android.os.Bundle;

import java.util.Map;

public interface ComPayApi {

	public void requestPay(String srcInfo, final PayCallback callBack);
	
	public void requestPay(String srcInfo, String pageType, final PayCallback callBack);
		
	public void requestPay(Map<String, String> map, String prePageType, final PayCallback callBack);
	
	public void requestPay(Map<String, String> map, final PayCallback callBack);
	
	public void requestPay(Map<String, String> map, String[] filterList, final PayCallback callBack);
	
	/**
	 * Takes its input as a Bundle.
	 */
	public void getPayResult(Bundle bundle);
	
	public void doPay(String jsonStr,PayCallback callBack);

}
