/*
 * Each call makes a new card instance; nothing is reused.
 */
package com.baidu.mapframework.scenefw;

import android.content.Context;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/**
 * Creates cards by class in the context of the page container.
 */
public class CardsFactory {

    public static Card createCard(Class cardType) {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        try {
            // A class without a public Context constructor, one whose constructor throws, or one
            // that is not a Card ends as IllegalArgumentException.
            return (Card) cardType.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("cannot create card " + cardType, e);
        }
    }
}
