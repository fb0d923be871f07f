/*
 * SQLite store for favourites, reached through the getInstance singleton. Writes go through
 * execute, one transaction per batch, and reads go through queryAll. toValues turns an entry into
 * a row, serialising every public instance field into the content column with toJson. fromJson
 * turns a row back into a new instance by reflection, and queryAll then overwrites cid, name,
 * action type and mtime from their own columns.
 */
package com.baidu.mapframework.favorite.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.mapframework.favorite.FavInfoCacheController;
import com.baidu.platform.comapi.JNIInitializer;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavNode;
import com.baidu.platform.comapi.favorite.FavSyncBean;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's favourites database: one row per saved place (type 1) or route (type 0), keyed by type
 * and cid. The name, action type and modification time have their own columns; the row's content
 * holds the whole entry as JSON.
 */
public class FavDataService extends SQLiteOpenHelper {

    public enum Action {
        /** Writes the entries, replacing one with the same cid. */
        ACTION_DB_WRITE_FAV,
        /** Rewrites the stored entries with the entries' cids. */
        ACTCION_UPDATE_FAV,
        /** Deletes the entries with the given cids. */
        ACTION_DELETE_ROUTEBOOK_BY_CIDS,
        /** Deletes every entry of the type. */
        ACTION_CLEAR_FAV
    }

    private static final String DB_NAME = "favorite.db";
    private static final String TABLE = "favorite";
    /**
     * The selection for one row, bound by args(type, cid) in that order.
     */
    private static final String WHERE_CID = "type = ? AND cid = ?";

    private static FavDataService sInstance;
    private final Context mContext;

    /** The database of the application's context; a new context gets its own. */
    public static synchronized FavDataService getInstance() {
        Context context = JNIInitializer.getCachedContext();
        // The context is compared by identity, so a different context object replaces the helper.
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new FavDataService(context);
        }
        return sInstance;
    }

    private FavDataService(Context context) {
        // Schema version 1. onUpgrade is empty, so raising the version leaves the existing table
        // as it is.
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key (type, cid) lets a place and a route share a cid, and it is what
        // replaceOrThrow matches on when it overwrites a row.
        db.execSQL("CREATE TABLE " + TABLE + " (type INTEGER NOT NULL, cid TEXT NOT NULL, name TEXT,"
                + " action_type INTEGER, mtime INTEGER, content TEXT, PRIMARY KEY (type, cid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Runs the action on the items (entries, or cids to delete) of the type in one transaction. */
    public void execute(Action action, List<Object> items, int type) throws JSONException {
        SQLiteDatabase db = getWritableDatabase();
        // The whole batch commits or rolls back together. An exception from a cast, toValues or
        // replaceOrThrow skips setTransactionSuccessful, and endTransaction then rolls everything
        // back.
        db.beginTransaction();
        try {
            switch (action) {
                case ACTION_DB_WRITE_FAV:
                    for (Object item : items) {
                        // Example: writing cid "a" twice in one batch leaves one row, the later
                        // one. A replaced row gets a new rowid, so it moves to the end of
                        // queryAll's order.
                        db.replaceOrThrow(TABLE, null, toValues((FavSyncBean) item, type));
                    }
                    break;
                case ACTCION_UPDATE_FAV:
                    for (Object item : items) {
                        FavSyncBean bean = (FavSyncBean) item;
                        // An entry whose cid has no row changes nothing and raises no error,
                        // because the count update returns is not checked.
                        db.update(TABLE, toValues(bean, type), WHERE_CID, args(type, bean.cid));
                    }
                    break;
                case ACTION_DELETE_ROUTEBOOK_BY_CIDS:
                    for (Object cid : items) {
                        // Here the items are cid Strings, not entries.
                        db.delete(TABLE, WHERE_CID, args(type, (String) cid));
                    }
                    break;
                case ACTION_CLEAR_FAV:
                    // items is not read, so a null list is allowed here, and clearAllFav passes
                    // one. The other actions iterate items and need a list.
                    db.delete(TABLE, "type = ?", new String[] {String.valueOf(type)});
                    break;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the whole renamed entry, as an update does: the cached entry, which the rename changed
     * in place; false when no row has the cid.
     */
    public boolean reName(String cid, FavSyncBean bean, int type) throws JSONException {
        FavInfoCacheController cache = FavInfoCacheController.getInstance();
        // Any type other than 1 reads the route cache. The bean argument is never used.
        FavSyncBean entry = type == 1 ? cache.getPoiInCache(cid) : cache.getRouteInCache(cid);
        // If the cache has no entry for cid, toValues receives null and throws a
        // NullPointerException. The result is true when at least one row was rewritten.
        return getWritableDatabase().update(TABLE, toValues(entry, type), WHERE_CID, args(type, cid)) > 0;
    }

    /** The stored entries of the type (FavSyncPoi for 1, FavSyncRoute for 0) in the order written. */
    public ArrayList<FavSyncBean> queryAll(int type) throws Exception {
        ArrayList<FavSyncBean> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"cid", "name", "action_type",
                "mtime", "content"}, "type = ?", new String[] {String.valueOf(type)}, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                // Type 1 builds places, and every other type builds routes.
                Class<? extends FavSyncBean> cls = type == 1 ? FavSyncPoi.class : FavSyncRoute.class;
                // The content column must hold valid JSON. A null or malformed value throws and
                // aborts the whole query.
                FavSyncBean bean = fromJson(new JSONObject(cursor.getString(4)), cls);
                // Column values overwrite the same fields restored from the JSON.
                bean.cid = cursor.getString(0);
                if (bean instanceof FavSyncPoi) {
                    ((FavSyncPoi) bean).poiName = cursor.getString(1);
                } else {
                    ((FavSyncRoute) bean).pathName = cursor.getString(1);
                }
                bean.actionType = cursor.getInt(2);
                bean.mMtime = cursor.getLong(3);
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String[] args(int type, String cid) {
        return new String[] {String.valueOf(type), cid};
    }

    /**
     * The type column comes from the argument, not from the bean's class, so the caller must pass
     * the type that matches the bean.
     */
    private static ContentValues toValues(FavSyncBean bean, int type) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("cid", bean.cid);
        // Any bean that is not a FavSyncPoi is cast to FavSyncRoute, and any other subclass throws
        // ClassCastException.
        values.put("name", bean instanceof FavSyncPoi ? ((FavSyncPoi) bean).poiName
                : ((FavSyncRoute) bean).pathName);
        values.put("action_type", bean.actionType);
        values.put("mtime", bean.mMtime);
        values.put("content", toJson(bean).toString());
        return values;
    }

    /** The public fields of an entry or node, points as {x, y}. */
    private static JSONObject toJson(Object object) throws JSONException {
        JSONObject json = new JSONObject();
        try {
            // getFields lists inherited public fields too, so cid, actionType and mMtime also end
            // up in the JSON.
            for (Field field : object.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object value = field.get(object);
                // Points become {"x": int, "y": int} and FavNode values are serialised
                // recursively. Other values go in as they are, and a null field adds no key,
                // because JSONObject.put with null removes it.
                if (value instanceof Point) {
                    Point pt = (Point) value;
                    value = new JSONObject().put("x", pt.getIntX()).put("y", pt.getIntY());
                } else if (value instanceof FavNode) {
                    value = toJson(value);
                }
                json.put(field.getName(), value);
            }
        } catch (IllegalAccessException e) {
            // Reflection failures surface as JSONException, so callers handle a single checked
            // type.
            throw new JSONException(e.toString());
        }
        return json;
    }

    private static <T> T fromJson(JSONObject json, Class<T> cls) throws Exception {
        // Needs a public no-argument constructor. Reflection exceptions propagate, which is why
        // the method throws Exception.
        T object = cls.newInstance();
        for (Field field : cls.getFields()) {
            String name = field.getName();
            // A missing key leaves the constructor's default, so JSON written before a field
            // existed still loads.
            if (Modifier.isStatic(field.getModifiers()) || !json.has(name)) {
                continue;
            }
            // Only int, long, boolean, String, Point and FavNode fields are restored. Fields of
            // other types keep their defaults even though toJson wrote them.
            Class<?> t = field.getType();
            if (t == int.class) {
                field.setInt(object, json.getInt(name));
            } else if (t == long.class) {
                field.setLong(object, json.getLong(name));
            } else if (t == boolean.class) {
                field.setBoolean(object, json.getBoolean(name));
            } else if (t == String.class) {
                field.set(object, json.getString(name));
            } else if (t == Point.class) {
                JSONObject pt = json.getJSONObject(name);
                field.set(object, new Point(pt.getInt("x"), pt.getInt("y")));
            } else if (t == FavNode.class) {
                // Nested nodes are read recursively, by the same rules.
                field.set(object, fromJson(json.getJSONObject(name), FavNode.class));
            }
        }
        return object;
    }
}
