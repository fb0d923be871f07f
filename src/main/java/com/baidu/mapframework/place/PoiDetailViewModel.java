/*
 * Plain holder for a POI detail page's top view, top-right button, bottom bar view and a
 * BaseFragment. Each has a getter and a setter that store and return the reference without checks,
 * so any of them may be null until set.
 */
package com.baidu.mapframework.place;

import android.view.View;

import com.baidu.mapframework.app.fpstack.BaseFragment;

public class PoiDetailViewModel {
    private View topRightButton;
    private View bottomBarView;
    private View topView;
    private BaseFragment baseFragment;
    public BaseFragment getBaseFragment() {
        return baseFragment;
    }
    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }
    public View getTopRightButton() {
        return topRightButton;
    }
    public void setTopRightButton(View topRightButton) {
        this.topRightButton = topRightButton;
    }
    public View getBottomBarView() {
        return bottomBarView;
    }
    public void setBottomBarView(View bottomBarView) {
        this.bottomBarView = bottomBarView;
    }
    public View getTopView() {
        return topView;
    }
    public void setTopView(View topView) {
        this.topView = topView;
    }
}
