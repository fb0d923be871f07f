/*
 * Adds nothing to ImageView and has no AttributeSet constructor, so it is built only in code.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image view inside AsyncImageView.
 */
public class BMImageView extends ImageView {

    public BMImageView(Context context) {
        super(context);
    }
}
