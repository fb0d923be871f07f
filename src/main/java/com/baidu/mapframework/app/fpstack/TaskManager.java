/*
 * Runs page navigation in one container activity: pages are made by reflection from a class name,
 * pushed onto a history stack, and their views laid in the page layer with only the top one
 * visible. attachContainer must come first; until then navigateTo can only relaunch a container
 * class it already knows. Each push pauses and hides the previous top page; each pop destroys the
 * top and reveals and resumes the one below.
 */
package com.baidu.mapframework.app.fpstack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.JNIInitializer;

import java.util.Stack;

/**
 * Keeps the container activity and the stack of pages shown in it. The container's home (the map)
 * lies below every page; navigateTo shows a page on top and records it, back pops it.
 */
public class TaskManager {
    public static final String EXTRA_PAGE = "fpstack.page";
    public static final String EXTRA_ARGS = "fpstack.args";

    private final Stack<HistoryRecord> history = new Stack<>();
    private FragmentActivity container;
    private ViewGroup pageLayer;
    private Class<? extends FragmentActivity> containerClass;

    /** The container activity hands itself and the layer that pages are shown in. */
    public void attachContainer(FragmentActivity activity, ViewGroup pageLayer) {
        this.container = activity;
        this.pageLayer = pageLayer;
        this.containerClass = activity.getClass();
        // A newly attached container starts with no pages.
        history.clear();
    }

    public void detachContainer(FragmentActivity activity) {
        // A detach from any other activity is ignored, so an old container closing after a new one
        // attached leaves the new history alone.
        if (container == activity) {
            while (!history.isEmpty()) {
                history.pop().page.onDestroy();
            }
            container = null;
            pageLayer = null;
        }
    }

    public Context getContext() {
        return container != null ? container : JNIInitializer.getCachedContext();
    }

    public FragmentActivity getContainerActivity() {
        return container;
    }

    public Stack<HistoryRecord> getHistoryRecords() {
        return history;
    }

    public BasePage getCurrentPage() {
        return history.isEmpty() ? null : history.peek().page;
    }

    public void navigateTo(Context context, String pageClassName) {
        navigateTo(context, pageClassName, null);
    }

    public void navigateTo(Context context, String pageClassName, Bundle args) {
        if (container == null) {
            // containerClass survives detach, so a page can still be asked for later by
            // relaunching that activity.
            if (containerClass == null || context == null) {
                return;
            }
            Intent intent = new Intent(context, containerClass);
            intent.putExtra(EXTRA_PAGE, pageClassName);
            intent.putExtra(EXTRA_ARGS, args);
            // NEW_TASK lets the start succeed when the given context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        BasePage page;
        try {
            // Needs a no-argument constructor; any failure, such as an unknown class or one that
            // is not a BasePage, becomes IllegalArgumentException.
            page = (BasePage) Class.forName(pageClassName).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("no page " + pageClassName, e);
        }
        BasePage below = getCurrentPage();
        if (below != null) {
            below.onPause();
            if (below.getView() != null) {
                below.getView().setVisibility(View.GONE);
            }
        }
        page.attach(container, args);
        // Pushed before createView, so getCurrentPage already returns the new page while its view
        // is built.
        history.push(new HistoryRecord(pageClassName, args, page));
        View view = page.createView(pageLayer);
        if (view != null) {
            // A view that already has a parent is not added again, since addView would throw for
            // it.
            if (view.getParent() == null) {
                pageLayer.addView(view);
            }
            // Clickable so touches on the page are taken by it instead of reaching the map below.
            view.setClickable(true);
        }
        page.onResume();
    }

    /** Pops the current page; the page below gets the args. False when no page is shown. */
    public boolean navigateBack(Bundle args) {
        if (history.isEmpty()) {
            return false;
        }
        BasePage top = history.pop().page;
        top.onPause();
        if (top.getView() != null && pageLayer != null) {
            pageLayer.removeView(top.getView());
        }
        top.onDestroy();
        BasePage below = getCurrentPage();
        if (below != null) {
            if (below.getView() != null) {
                below.getView().setVisibility(View.VISIBLE);
            }
            below.onBackFromOtherPage(args);
            below.onResume();
        }
        return true;
    }

    /** Back from the container: the page may take it, else it is popped. */
    public boolean onBackPressed() {
        BasePage top = getCurrentPage();
        // Back goes to the page first; only if it declines is it popped, and with no page the
        // result is false so the container can handle back itself.
        return top != null && (top.onBackPressed() || navigateBack(null));
    }
}
