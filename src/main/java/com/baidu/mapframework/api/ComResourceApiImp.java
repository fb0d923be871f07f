/*
 * Gives one component access to its own resources and to the host application's resources.
 * Component-side calls resolve the sandbox activity from comId through ComInitiator on every call,
 * with nothing cached. They therefore return null when comId is empty or the framework is not
 * initialized, and a later setComId changes what they resolve. Host-side calls use the task
 * manager's container activity and find resource ids by reflection on the host package's generated
 * R classes. The image cache forwards to the bitmap cache from CacheFactory.
 */
package com.baidu.mapframework.api;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.SandboxActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.component2.message.base.ComToken;
import com.baidu.mapframework.component3.platform.ComInitiator;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.util.cache.CacheFactory;
import com.baidu.platform.comapi.util.MLog;

import java.lang.reflect.Field;

class ComResourceApiImp implements ComResourceApi {

    /**
     * Holds no bitmaps itself; each get and put looks up CacheFactory.getBitmapCache() again.
     */
    private ImageCache memoryImageCache;

    /**
     * Token string for the component, read by getComActivity on each call and turned into a
     * ComToken there.
     */
    private String comId;

    public ComResourceApiImp(String comId) {
        this.comId = comId;
        memoryImageCache = new ImageCache() {
            @Override
            public Bitmap getBitmap(String id) {
                return CacheFactory.getBitmapCache().get(id);
            }

            @Override
            public void putBitmap(String id, Bitmap bitmap) {
                CacheFactory.getBitmapCache().put(id, bitmap);
            }
        };
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    /**
     * Each failure logs its own statistics key, comId_is_null or ComInitiator_not_init, before
     * returning null. Every component-side method below passes that null on as its own null
     * result.
     */
    protected SandboxActivity getComActivity() {
        if (TextUtils.isEmpty(comId)) {
            ControlLogStatistics.getInstance().addLog("comId_is_null");
            return null;
        }
        if (ComInitiator.getInstance().isInit()) {
            return ComInitiator.getInstance().getComFramework()
                    .getSandboxActivity(ComToken.fromTokenString(comId));
        } else {
            ControlLogStatistics.getInstance().addLog("ComInitiator_not_init");
        }
        return null;
    }

    /**
     * Host-side lookups below take this activity's package name, resources and inflater.
     */
    @Override
    public Activity getBaseActivity() {
        return TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    @Override
    public Resources getResources() {
        SandboxActivity comActivity = getComActivity();
        return comActivity != null ? comActivity.getResources() : null;
    }

    @Override
    public String getString(int resId) {
        Resources resources = getResources();
        return resources != null ? resources.getString(resId) : null;
    }

    @Override
    public CharSequence getText(int resId) {
        Resources resources = getResources();
        return resources != null ? resources.getText(resId) : null;
    }

    @Override
    public Drawable getDrawable(int resId) {
        Resources resources = getResources();
        return resources != null ? resources.getDrawable(resId) : null;
    }

    @Override
    public LayoutInflater getInflater() {
        // The inflater is cloned from the host activity's inflater, keeping its settings, but
        // bound to the component's context. Layouts therefore resolve against the component's
        // resources. Without a component context there is no inflater.
        SandboxActivity comActivity = getComActivity();
        return comActivity != null
                ? LayoutInflater.from(getBaseActivity()).cloneInContext(comActivity) : null;
    }

    /**
     * With a null root and attachToRoot false, layout parameters declared on the layout's root
     * element are not applied. The next overload uses root only to build those parameters, without
     * attaching.
     */
    @Override
    public View inflate(int resource) {
        LayoutInflater inflater = getInflater();
        return inflater != null ? inflater.inflate(resource, null, false) : null;
    }

    @Override
    public View inflate(int resId, ViewGroup root) {
        LayoutInflater inflater = getInflater();
        return inflater != null ? inflater.inflate(resId, root, false) : null;
    }

    @Override
    public View inflate(int resId, ViewGroup root, boolean attachToRoot) {
        LayoutInflater inflater = getInflater();
        return inflater != null ? inflater.inflate(resId, root, attachToRoot) : null;
    }


    /**
     * Uses the comId argument, not this instance's field, so it can answer for any component;
     * returns null while the framework is not initialized.
     */
    @Override
    public String getWebTemplatePath(String comId) {
        if (ComInitiator.getInstance().isInit()) {
            return ComInitiator.getInstance().getComFramework()
                    .getWebTemplatePath(ComToken.fromTokenString(comId));
        }
        return null;
    }

    /**
     * getBaseDrawableId returns -1 on failure; the id > 0 test also rejects 0, so an unresolved
     * name yields null.
     */
    @Override
    public Drawable getBaseDrawable(String drawableId) {
        int id = getBaseDrawableId(drawableId);
        if (id > 0) {
            return getBaseActivity().getResources().getDrawable(id);
        }
        return null;
    }

    /**
     * The name is cut after its last dot, so "R.id.title" looks up field title. A name with no dot
     * is used whole, since lastIndexOf gives -1 and substring(0) keeps everything. The static
     * field is read from the host package's R$id class; a missing class or field is logged and
     * yields 0.
     */
    @Override
    public int getBaseRId(String rId) {
        try {
            Class<?> cls = Class
                    .forName(getBaseActivity().getPackageName() + ".R$id");
            int index = rId.lastIndexOf(".");
            String _id = rId.substring(index + 1);
            if (cls == null) {
                return 0;
            }
            Field f = cls.getField(_id);
            return f.getInt(null);
        } catch (ClassNotFoundException e) {
            MLog.e(ComResourceApiImp.class.getSimpleName(), "exception", e);
        } catch (NoSuchFieldException e) {
            MLog.e(ComResourceApiImp.class.getSimpleName(), "exception", e);
        } catch (IllegalAccessException e) {
            MLog.e(ComResourceApiImp.class.getSimpleName(), "exception", e);
        }
        return 0;
    }

    /**
     * Uses the same name trimming as getBaseRId against R$string, then reads the string from the
     * host activity's resources. Any reflection failure returns null.
     */
    @Override
    public String getBaseString(String stringId) {
        try {
            Class<?> cls = Class
                    .forName(getBaseActivity().getPackageName() + ".R$string");
            int index = stringId.lastIndexOf(".");
            String string_id = stringId.substring(index + 1);
            if (cls == null) {
                return null;
            }
            Field f = cls.getField(string_id);
            int id;
            id = f.getInt(null);
            String retVal = getBaseActivity().getResources().getString(id);
            MLog.e("ComRes", stringId + " " + retVal);
            return retVal;
        } catch (ClassNotFoundException e) {
            MLog.e(ComResourceApiImp.class.getSimpleName(), "exception", e);
        } catch (NoSuchFieldException e) {
            MLog.e(ComResourceApiImp.class.getSimpleName(), "exception", e);
        } catch (IllegalAccessException e) {
            MLog.e(ComResourceApiImp.class.getSimpleName(), "exception", e);
        }
        return null;
    }

    /**
     * Uses the host activity's own inflater, so the layout resolves against host resources. As
     * with LayoutInflater.inflate(id, root), a non-null root gets the view attached and is itself
     * returned, while a null root returns the new view unattached.
     */
    @Override
    public View inflateBaseLayout(String layoutId, ViewGroup root) {
        try {
            Class<?> cls = Class
                    .forName(getBaseActivity().getPackageName() + ".R$layout");
            int index = layoutId.lastIndexOf(".");
            String layout_id = layoutId.substring(index + 1);
            if (cls == null) {
                return null;
            }
            Field f = cls.getField(layout_id);
            int id;
            id = f.getInt(null);
            View v = getBaseActivity().getLayoutInflater().inflate(id, root);
            return v;
        } catch (ClassNotFoundException e) {
            MLog.e(ComResourceApiImp.class.getSimpleName(), "exception", e);
        } catch (NoSuchFieldException e) {
            MLog.e(ComResourceApiImp.class.getSimpleName(), "exception", e);
        } catch (IllegalAccessException e) {
            MLog.e(ComResourceApiImp.class.getSimpleName(), "exception", e);
        }
        return null;
    }

    /**
     * Returns -1 rather than 0 on failure, which getBaseDrawable's id > 0 test relies on, and logs
     * at debug level.
     */
    @Override
    public int getBaseDrawableId(String drawableId) {
        try {
            Class<?> cls = Class
                    .forName(getBaseActivity().getPackageName() + ".R$drawable");
            int index = drawableId.lastIndexOf(".");
            String drawable_id = drawableId.substring(index + 1);
            if (cls == null) {
                return -1;
            }
            Field f = cls.getField(drawable_id);
            return f.getInt(null);
        } catch (ClassNotFoundException e) {
            MLog.d(ComResourceApiImp.class.getSimpleName(), "exception", e);
        } catch (NoSuchFieldException e) {
            MLog.d(ComResourceApiImp.class.getSimpleName(), "exception", e);
        } catch (IllegalAccessException e) {
            MLog.d(ComResourceApiImp.class.getSimpleName(), "exception", e);
        }
        return -1;
    }

    /**
     * Returns the wrapper built in the constructor, the same object on each call.
     */
    @Override
    public ImageCache getMemoryImageCache() {
        return memoryImageCache;
    }
}
