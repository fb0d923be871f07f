/*
 * Each public step calls the template's abstract hooks and the scene's callbacks in a fixed order,
 * and tracks whether it is showing and which scene. create must come first, since every later step
 * uses the view group it inflates.
 */
package com.baidu.mapframework.scenefw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The layout that scenes are shown in. create inflates getLayoutId into a parent; showScene binds
 * a scene, lets it pick its cards and shows them with the show animation; hide plays the hide
 * animation. A scene shown while the template shows already is a new show (onNewShow first).
 */
public abstract class SceneTemplate {
    private ViewGroup viewGroup;
    private Scene showingScene;
    private boolean showing;
    private AnimatorSet runningAnim;

    public abstract AnimatorSet createShowAnim();

    public abstract AnimatorSet createHideAnim();

    public abstract int getLayoutId();

    public abstract void onCreate();

    public abstract void onShow();

    public abstract void onNewShow();

    public abstract void onHide();

    public abstract void onDestroy();

    public abstract void onBindScene(Scene scene);

    public abstract void onUnBindScene(Scene scene);

    public void create(ViewGroup parent) {
        // attachToRoot false makes inflate return the layout's own root rather than the parent, so
        // viewGroup is that root, added by hand after.
        viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        parent.addView(viewGroup);
        onCreate();
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public Scene getShowingScene() {
        // After hide the last scene is still held but reported as null.
        return showing ? showingScene : null;
    }

    public void showScene(Scene scene) {
        // The old scene is hidden only when a different one replaces it; showing the same scene
        // again skips its onHide but still calls its onShow.
        if (showing && showingScene != scene && showingScene != null) {
            showingScene.onHide();
        }
        onBindScene(scene);
        scene.attach(this);
        scene.onReady(this);
        if (showing) {
            onNewShow();
        }
        viewGroup.setVisibility(View.VISIBLE);
        onShow();
        // Visibility is set first so the show animation is seen; a hide still running is cancelled
        // inside play, so its end cannot make the group GONE.
        play(createShowAnim(), false);
        showing = true;
        showingScene = scene;
        scene.onShow();
    }

    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        onHide();
        // GONE only once the hide animation ends uncancelled, or at once when createHideAnim
        // returns null.
        play(createHideAnim(), true);
        showingScene.onHide();
    }

    /** Drops the scene's cards; a showing scene is hidden first. */
    public void removeScene(Scene scene) {
        if (showing && showingScene == scene) {
            hide();
        }
        onUnBindScene(scene);
        scene.onDestroy();
    }

    public void destroy() {
        hide();
        if (viewGroup.getParent() != null) {
            ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
        }
        onDestroy();
    }

    private void play(AnimatorSet anim, final boolean goneAtEnd) {
        if (runningAnim != null) {
            runningAnim.cancel();
        }
        runningAnim = anim;
        if (anim == null) {
            if (goneAtEnd) {
                viewGroup.setVisibility(View.GONE);
            }
            return;
        }
        anim.addListener(new AnimatorListenerAdapter() {
            // One flag per listener; a cancel fires onAnimationCancel then onAnimationEnd, and the
            // flag keeps a cancelled hide from hiding the view.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (goneAtEnd && !cancelled) {
                    viewGroup.setVisibility(View.GONE);
                }
            }
        });
        anim.start();
    }
}
