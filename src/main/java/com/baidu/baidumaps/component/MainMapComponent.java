/*
 * Registered under ID at startup, it serves sign-in questions chosen by the target parameter.
 * handle answers each one straight from AccountManager. query answers the login-info target only
 * after a login flow finishes and passes every other target to handle.
 */
package com.baidu.baidumaps.component;

import android.os.Bundle;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;

/**
 * The app's own component, "mainmap": it answers the sign-in facts from AccountManager, and a
 * login request once the user is signed in (a Bundle with is_login, uid, bduss, display_name).
 */
public class MainMapComponent implements ComponentManager.AsyncComponent {
    public static final String ID = "mainmap";

    @Override
    public Object handle(ComRequest request) throws ComException {
        AccountManager account = AccountManager.getInstance();
        // A request without params is treated as having no target and ends in the exception below.
        String target = request.getParams() == null ? null : request.getParams().getTargetParameter();
        if ("invoke_login_uid".equals(target)) {
            return account.getUid();
        } else if ("invoke_login_bduss".equals(target)) {
            return account.getBduss();
        } else if ("invoke_is_login".equals(target)) {
            return account.isLogin();
        } else if ("invoke_login_display_name".equals(target)) {
            return account.getDisplayName();
        } else if ("request_login_info".equals(target)) {
            // Called through handle, the login info is returned as it stands, without starting a
            // login.
            return loginInfo();
        }
        throw new ComException("unknown target of mainmap: " + target);
    }

    @Override
    public void query(ComRequest request, final ComponentManager.Answer answer) throws ComException {
        // Any other target is answered at once with handle's result; a ComException from handle
        // reaches the caller, and answer is then not called.
        if (!"request_login_info".equals(request.getParams().getTargetParameter())) {
            answer.answer(handle(request));
            return;
        }
        Object page = request.getParams().getParameter("login_page");
        // The login_page parameter is turned into text (a missing one becomes "null") and passed
        // to login; the answer is given from the callback, so it reflects the account state after
        // the login flow.
        AccountManager.getInstance().login(String.valueOf(page), () -> answer.answer(loginInfo()));
    }

    private static Bundle loginInfo() {
        AccountManager account = AccountManager.getInstance();
        Bundle b = new Bundle();
        b.putBoolean("is_login", account.isLogin());
        b.putString("uid", account.getUid());
        b.putString("bduss", account.getBduss());
        b.putString("display_name", account.getDisplayName());
        return b;
    }
}
