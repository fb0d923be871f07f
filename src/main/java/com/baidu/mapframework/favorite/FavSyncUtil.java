/*
 * Turns an action name into a FavDataService call.
 */
package com.baidu.mapframework.favorite;

import com.baidu.mapframework.favorite.database.FavDataService;

import java.util.ArrayList;

/**
 * Runs the favourites' database work for the callers, which update the cache after it.
 */
public class FavSyncUtil {

    /**
     * Runs the FavDataService action named by action on the items of the type (1 places, 0
     * routes) synchronously, so the database holds the change before the caller's cache does. The
     * flag tags the caller's transaction; the local store needs nothing from it. A failure throws.
     */
    public static void operateDbTransaction(String action, ArrayList<Object> items, int flag,
            int type) throws Exception {
        // valueOf throws IllegalArgumentException for an unknown name, so action must match an
        // enum constant exactly, such as "ACTION_CLEAR_FAV".
        FavDataService.getInstance().execute(FavDataService.Action.valueOf(action), items, type);
    }
}
