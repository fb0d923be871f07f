/*
 * Defines what a component can ask of its host: strings, text, drawables and inflated views from
 * the component's own resources, the same kinds looked up by name in the host application's
 * resources, a web template path per component id, and a bitmap cache.
 */
package com.baidu.mapframework.api;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ComResourceApi {

    /**
     * Bitmaps are stored and fetched by a string id.
     */
    interface ImageCache {
        Bitmap getBitmap(String id);

        void putBitmap(String id, Bitmap bitmap);
    }

    public Activity getBaseActivity();

    public Resources getResources();

    public String getString(int resId);

    public CharSequence getText(int resId);

    public Drawable getDrawable(int resId);

    public LayoutInflater getInflater();

    public View inflate(int resource);

    public View inflate(int resId, ViewGroup root);

    public View inflate(int resId, ViewGroup root, boolean attachToRoot);

    public String getWebTemplatePath(String comId);

    public Drawable getBaseDrawable(String drawableId);

    public int getBaseDrawableId(String drawableId);

    public String getBaseString(String stringId);

    public int getBaseRId(String rId);

    /**
     * 按名称从宿主的 R.layout 中查找布局并加载
     */
    public View inflateBaseLayout(String layoutId, ViewGroup root);

    public ImageCache getMemoryImageCache();

}
