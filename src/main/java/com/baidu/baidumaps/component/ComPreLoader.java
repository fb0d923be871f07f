/*
 * Answers whether a component is ready by parsing its token into an id and asking the component
 * manager whether an entity is registered under that id.
 */
package com.baidu.baidumaps.component;

import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component2.message.base.ComToken;

/**
 * Which components are loaded ahead of use. Components live in this process, so a component is
 * preloaded once it is registered.
 */
public class ComPreLoader {

    /** comToken is the component's token, "map.android.baidu.&lt;id&gt;". */
    public static boolean hasPreloaded(String comToken) {
        String id = ComToken.fromTokenString(comToken).getComId();
        try {
            // A token without an id, or a lookup that throws, counts as not preloaded.
            return id != null && ComponentManager.getComponentManager().queryComponentEntity(id);
        } catch (ComException e) {
            return false;
        }
    }
}
