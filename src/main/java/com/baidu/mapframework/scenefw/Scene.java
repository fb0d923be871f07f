/*
 * Keeps a reference to the template it was last bound to; the lifecycle hooks are empty so
 * subclasses override only those they need.
 */
package com.baidu.mapframework.scenefw;

/**
 * A screen state shown through a template. The template binds the scene, the scene picks its
 * cards on the template in onReady, then the template shows them.
 */
public abstract class Scene {
    private SceneTemplate template;

    /**
     * Package-private, so only code in scenefw, such as SceneTemplate.showScene, can bind a scene.
     */
    void attach(SceneTemplate template) {
        this.template = template;
    }

    public SceneTemplate getSceneTemplate() {
        return template;
    }

    /** Called on each show once the template has bound this scene: set the cards here. */
    protected abstract void onReady(SceneTemplate template);

    protected void onShow() {
    }

    protected void onHide() {
    }

    protected void onDestroy() {
    }
}
