/*
 * Resolves a token to its component's sandbox. getSandboxActivity checks the id against
 * ComponentManager, then builds the sandbox once per id with the settings API's storage path and
 * caches it. getWebTemplatePath builds on that. The constructor is package-private, so
 * ComInitiator creates the instance.
 */
package com.baidu.mapframework.component3.platform;

import android.content.Context;
import android.support.v4.app.SandboxActivity;

import com.baidu.mapframework.api.ComAPIManager;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component2.message.base.ComToken;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The component platform: gives each component the app has registered (ComponentManager) its
 * sandbox context and its folder, the settings API's component storage path.
 */
public class ComFramework {
    private final Context context;
    /**
     * Holds one sandbox per component id, shared across calls and threads. Entries are never
     * removed.
     */
    private final Map<String, SandboxActivity> sandboxes = new ConcurrentHashMap<>();

    ComFramework(Context context) {
        this.context = context;
    }

    /** Null for a token that names no registered component. */
    public SandboxActivity getSandboxActivity(ComToken token) {
        String id = token == null ? null : token.getComId();
        try {
            // Registration is checked on every call, even when a sandbox is already cached, so an
            // id the manager stops reporting gets null.
            if (id == null || !ComponentManager.getComponentManager().queryComponentEntity(id)) {
                return null;
            }
        } catch (ComException e) {
            return null;
        }
        SandboxActivity sandbox = sandboxes.get(id);
        if (sandbox == null) {
            try {
                sandbox = new SandboxActivity(context, id, ComAPIManager.getComAPIManager().getSettingsAPI()
                        .getComStoragePath(token.getTokenString()));
            } catch (ComException e) {
                // A failure while reading the storage path returns null without caching anything,
                // so the next call tries again.
                return null;
            }
            sandboxes.put(id, sandbox);
        }
        return sandbox;
    }

    /** The component's web template folder; null for an unregistered component. */
    public String getWebTemplatePath(ComToken token) {
        SandboxActivity sandbox = getSandboxActivity(token);
        // Example: a component path /data/x/com gives /data/x/com/webtemplate, joined with the
        // platform separator.
        return sandbox == null ? null : sandbox.getComPath() + File.separator + "webtemplate";
    }
}
