/*
 * Subclasses must keep a public constructor taking only a Context, because CardsFactory calls
 * getConstructor(Context.class).
 */
package com.baidu.mapframework.scenefw;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One piece of a scene's screen, placed by a template in the slot of its kind (top, bottom, ...).
 * CardsFactory creates cards through this constructor.
 */
public class Card extends FrameLayout {
    public Card(Context context) {
        super(context);
    }
}
