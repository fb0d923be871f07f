/*
 * Builds the launcher screen from two stacked full-size layers. The home layer holds the process's
 * single map view with the map controls inflated over it; the page layer is handed to the task
 * manager as its page container. A page named by an intent extra is opened once the container is
 * attached. Back presses, activity results and permission results go to the task manager or its
 * current page, and the container is detached when the activity is destroyed.
 */
package com.baidu.baidumaps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.SimpleMapLayout;
import com.baidu.mapframework.common.streetscape.SSOpenApiWrapper;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * The launcher activity: the page container. Its home layer holds the map; pages are shown on the
 * page layer above it.
 */
public class MapsActivity extends FragmentActivity {
    private FrameLayout homeLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        homeLayer = new FrameLayout(this);
        FrameLayout pageLayer = new FrameLayout(this);
        root.addView(homeLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the home layer, so the page layer draws on top of the map.
        root.addView(pageLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // The one map view of the process, with the map controls over it.
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // The map view is shared by the whole process and may still sit in an earlier activity's
        // layout; a view can have only one parent, so it is taken out of that layout before being
        // added here.
        if (mapView.getParent() != null) {
            ((ViewGroup) mapView.getParent()).removeView(mapView);
        }
        homeLayer.addView(mapView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Inflated with homeLayer only for its layout params, then added after the map view so the
        // controls draw over the map.
        SimpleMapLayout mapLayout = (SimpleMapLayout) getLayoutInflater().inflate(R.layout.map_home, homeLayer, false);
        homeLayer.addView(mapLayout);
        mapLayout.setActivity(this);
        mapLayout.enableBtnWhenAtMapFramePage();
        if (SSOpenApiWrapper.getInstance().isStreetScapeEnabled()) {
            mapLayout.enableStreetBtn();
        }
        TaskManager taskManager = TaskManagerFactory.getTaskManager();
        // Attached first, so the page named by the intent has the page layer as its container.
        taskManager.attachContainer(this, pageLayer);
        // Without the page extra only the map shows; the args bundle may be absent and is passed
        // on as null.
        String page = getIntent().getStringExtra(TaskManager.EXTRA_PAGE);
        if (page != null) {
            taskManager.navigateTo(this, page, getIntent().getBundleExtra(TaskManager.EXTRA_ARGS));
        }
    }

    public FrameLayout getHomeLayer() {
        return homeLayer;
    }

    @Override
    public void onBackPressed() {
        // The task manager sees the back key first; only when it reports that it did not handle it
        // does the activity's default back handling run.
        if (!TaskManagerFactory.getTaskManager().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the page on top; with no current page they stop after the default
        // handling.
        BasePage page = TaskManagerFactory.getTaskManager().getCurrentPage();
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BasePage page = TaskManagerFactory.getTaskManager().getCurrentPage();
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so the task manager stops using this activity as its
        // container.
        TaskManagerFactory.getTaskManager().detachContainer(this);
        super.onDestroy();
    }
}
