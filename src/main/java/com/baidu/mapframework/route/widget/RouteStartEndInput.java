/*
 * A route-search header widget with start, optional through and end text fields, a swap button, an
 * add/remove-waypoint toggle and a voice button. The three route nodes, the change flag and both
 * city ids are static, so every instance and every static caller share one selection. updateInput
 * copies the nodes into the fields and, when the change flag is set and a PositionChangeListener
 * is registered, fires that listener once. Tapping a field runs an optional caller listener,
 * writes a usage record and navigates to RouteSearchInputPage with a bundle naming the field.
 */
package com.baidu.mapframework.route.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.common.siri.SiriUtil;
import com.baidu.baidumaps.route.page.RouteSearchInputPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.JNIInitializer;
import com.baidu.platform.comapi.userdatacollect.UserdataCollect;

public class RouteStartEndInput extends RelativeLayout {
    private View mView;
    private View mChangeView;
    private EditText mStartTV;
    private EditText mTroughTV;
    private EditText mEndTV;
    private ImageView mAddTroughView;
    private View mVoiceView;
    /**
     * Route type as documented on setRouteType (0 car, 1 bus, 2 foot); it only selects which
     * record names dataCollectInputEditText writes, and any other value writes none.
     */
    private int mCurrentType = 0;

    /**
     * Forwarded unchanged under the same key in the bundle sent to RouteSearchInputPage.
     */
    private boolean isNeedLocXY = false;

    /**
     * When non-null, this fully replaces the default voice handling, including the permission
     * check.
     */
    private OnClickListener mVoiceOnclickListener;

    /**
     * Runs before the default navigation, not instead of it.
     */
    private OnClickListener mInputOnclickListener;

    /**
     * Invoked after the shared through node has been cleared by the remove-waypoint toggle.
     */
    private OnClickListener mHideTroughOnclickListener;

    /**
     * Static and shared: set by the swap button and the static node setters, and consumed and
     * reset by updateInput.
     */
    private static boolean mHasChanged = false;
    /**
     * Stored and returned only; both ids start at 0.
     */
    private static int startCityId = 0;
    private static int endCityId = 0;

    public RouteStartEndInput(Context context) {
        super(context);
        init();
    }

    public RouteStartEndInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RouteStartEndInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public interface PositionChangeListener {
        void callBack();
    }

    private PositionChangeListener mPositionChangeListener;

    /**
     * Inflates the layout with this view as root, wires the listeners, then fills the fields. The
     * default start node must be set before updateInput so the first render shows it.
     */
    private void init() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.route_start_end_input, this);
        mChangeView = mView.findViewById(R.id.route_input_swap);
        mStartTV = (EditText) mView.findViewById(R.id.route_input_start);
        mTroughTV = (EditText) mView.findViewById(R.id.route_input_through);
        mEndTV = (EditText) mView.findViewById(R.id.route_input_end);
        mAddTroughView = (ImageView) mView.findViewById(R.id.route_input_add_through);
        mVoiceView = mView.findViewById(R.id.route_input_voice);

        mChangeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("RouteSearchPG.start2endChangeButton");
                // Swaps the shared static nodes, so every instance is affected. The through node
                // is not moved.
                RouteSearchNode tempNode = mStartNode;
                mStartNode = mEndNode;
                mEndNode = tempNode;
                // Setting the flag before updateInput makes that call fire the
                // PositionChangeListener once.
                mHasChanged = true;
                updateInput();
            }
        });
        mAddTroughView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle state is read from the through field's visibility rather than from
                // the node.
                if (mTroughTV.getVisibility() == GONE) {
                    ControlLogStatistics.getInstance().addLog("RouteSearchPG.addWayPoint");
                    mTroughTV.setVisibility(VISIBLE);
                    mAddTroughView.setImageResource(R.drawable.route_remove_through_point);
                } else {
                    ControlLogStatistics.getInstance().addLog("RouteSearchPG.deleteWayPoint");
                    mTroughTV.setVisibility(GONE);
                    // The node is cleared before the caller's callback, so that callback already
                    // sees a null through node.
                    mThroughNode = null;
                    if (mHideTroughOnclickListener != null) {
                        mHideTroughOnclickListener.onClick(v);
                    }
                    mAddTroughView.setImageResource(R.drawable.route_add_through_point);
                }
            }
        });

        mVoiceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVoiceOnclickListener != null) {
                    mVoiceOnclickListener.onClick(v);
                    return;
                }
                // On Android M and later, the first tap without RECORD_AUDIO only requests it,
                // with request code 2, and does not open voice on this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(TaskManagerFactory.getTaskManager().getContainerActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
                        TaskManagerFactory.getTaskManager().getContainerActivity().requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                    } else {
                        SiriUtil.gotoSiri("from_route_search", false, "from_click");
                    }

                } else {
                    SiriUtil.gotoSiri("from_route_search", false, "from_click");
                }
            }
        });

        OnClickListener editTextListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInputOnclickListener != null) {
                    mInputOnclickListener.onClick(v);
                }

                // Field ids map to 0 start, 2 through, 1 end, the same numbering focusInput uses.
                // An unknown id falls back to 0.
                int flag = 0;
                switch(v.getId()) {
                case R.id.route_input_start:
                    flag = 0;
                    break;
                case R.id.route_input_through:
                    flag = 2;
                    break;
                case R.id.route_input_end:
                    flag = 1;
                    break;
                default:
                    break;
                }
                // Every flag other than 0 writes the end record, so a tap on the through field is
                // logged as an end-field tap.
                dataCollectInputEditText(flag);

                Bundle bundle = new Bundle();
                bundle.putInt("input_start_end", flag);
                bundle.putBoolean("isNeedLocXY", isNeedLocXY);
                // Falls back to the cached application context when this view has none.
                if (getContext() != null) {
                    TaskManagerFactory.getTaskManager().navigateTo(
                            getContext(), RouteSearchInputPage.class.getName(), bundle);
                } else {
                    TaskManagerFactory.getTaskManager().navigateTo(
                            JNIInitializer.getCachedContext(), RouteSearchInputPage.class.getName(), bundle);
                }
            }
        };
        mStartTV.setOnClickListener(editTextListener);
        mTroughTV.setOnClickListener(editTextListener);
        mEndTV.setOnClickListener(editTextListener);
        // Because the nodes are static, this default applies only while no node has been chosen
        // yet, for example when the first instance is created. It also needs a valid location, so
        // without one the start stays empty.
        if (mStartNode == null && mThroughNode == null && mEndNode == null
                && LocationManager.getInstance().isLocationValid()) {
            mStartNode = RouteSearchNode.newInstanceUseMylocation();
        }
        updateInput();
    }

    private void dataCollectInputEditText(int inputEditTextFlag) {
        switch(mCurrentType){
            case 0:
                if (0 == inputEditTextFlag) {
                    UserdataCollect.getInstance().addRecord("car_st_input_clk");
                } else {
                    UserdataCollect.getInstance().addRecord("car_en_input_clk");
                }
                break;
            case 1:
                if (0 == inputEditTextFlag) {
                    UserdataCollect.getInstance().addRecord("bus_st_input_clk");
                } else {
                    UserdataCollect.getInstance().addRecord("bus_en_input_clk");
                }
                break;
            case 2:
                if (0 == inputEditTextFlag) {
                    UserdataCollect.getInstance().addRecord("foot_st_input_clk");
                } else {
                    UserdataCollect.getInstance().addRecord("foot_en_input_clk");
                }
                break;
            default:
        }
    }

    /**
     * For each node, the keyword is shown first and then replaced by rgcName when that is
     * non-empty, unless the keyword is the literal my-location label. A non-null node with both
     * fields empty leaves the field's previous text untouched, while a null node clears the field.
     */
    public void updateInput() {
        if (mStartNode != null) {
            if (!TextUtils.isEmpty(mStartNode.keyword)) {
                mStartTV.setText(mStartNode.keyword);
            }
            if (!"我的位置".equals(mStartNode.keyword)) {
                if (!TextUtils.isEmpty(mStartNode.rgcName)) {
                    mStartTV.setText(mStartNode.rgcName);
                }
            }
        } else {
            mStartTV.setText("");
        }
        if (mThroughNode != null) {
            if (!TextUtils.isEmpty(mThroughNode.keyword)) {
                mTroughTV.setText(mThroughNode.keyword);
            }
            if (!"我的位置".equals(mThroughNode.keyword)) {
                if (!TextUtils.isEmpty(mThroughNode.rgcName)) {
                    mTroughTV.setText(mThroughNode.rgcName);
                }
            }
        } else {
            mTroughTV.setText("");
        }
        // The add/remove icon follows the through field's visibility, not whether a through node
        // exists.
        if (View.VISIBLE == mTroughTV.getVisibility()) {
            mAddTroughView.setImageResource(R.drawable.route_remove_through_point);
        } else {
            mAddTroughView.setImageResource(R.drawable.route_add_through_point);
        }
        if (mEndNode != null) {
            if (!TextUtils.isEmpty(mEndNode.keyword)) {
                mEndTV.setText(mEndNode.keyword);
            }
            if (!"我的位置".equals(mEndNode.keyword)) {
                if (!TextUtils.isEmpty(mEndNode.rgcName)) {
                    mEndTV.setText(mEndNode.rgcName);
                }
            }
        } else {
            mEndTV.setText("");
        }
        // The flag is cleared before the callback, so a callback that calls updateInput again does
        // not fire twice. With no listener registered, the flag stays set and a later call on an
        // instance that has one will fire.
        if (mPositionChangeListener != null && mHasChanged) {
            mHasChanged = false;
            mPositionChangeListener.callBack();
        }
    }

    public void setPositionChangeListener(PositionChangeListener positionChangeListener) {
        this.mPositionChangeListener = positionChangeListener;
    }

    public void setHideTroughOnclickListener(OnClickListener hideTroughOnclickListener) {
        this.mHideTroughOnclickListener = hideTroughOnclickListener;
    }

    /**
     * desc:设置路线类型
     * @param routeType 0：驾车 1：公交 2：步行
     */
    public void setRouteType(int routeType) {
        mCurrentType = routeType;
    }

    /**
     * desc:设置添加途经点按钮是否可见
     *
     * @param visibility
     *            是否可见
     */
    public void setAddThroughVisible(int visibility) {
        // Showing the button reopens the through field only when a through node already exists.
        // Otherwise the field keeps its current visibility.
        mAddTroughView.setVisibility(visibility);
        // The through field is reopened only if a through node is already set.
        if (View.VISIBLE == visibility) {
            if (null != mThroughNode) {
                mTroughTV.setVisibility(VISIBLE);
                mAddTroughView.setImageResource(R.drawable.route_remove_through_point);
            }
        } else {
            // Hiding here keeps mThroughNode, unlike the remove toggle, so a later visible call
            // restores the field.
            mTroughTV.setVisibility(GONE);
            mAddTroughView.setImageResource(R.drawable.route_add_through_point);
        }
    }

    public void setNeedLocXY(boolean flag) {
        isNeedLocXY = flag;
    }

    /**
     * desc:设置语音按钮是否可见 和点击事件回调
     *
     * @param visibility
     *            是否可见
     * @param onclickListener
     *            回调，如果为null的话使用默认的语音实现
     */
    public void setVoiceVisible(int visibility, OnClickListener onclickListener) {
        // Passing null restores the default voice behaviour in the click handler.
        mVoiceOnclickListener = onclickListener;
        mVoiceView.setVisibility(visibility);
    }

    /**
     * desc:设置输入框的点击回调
     *
     * @param onclickListener
     *            回调，在默认的输入框实现之前调用，可为null
     */
    public void setInputOnclickListener(OnClickListener onclickListener) {
        this.mInputOnclickListener = onclickListener;
    }

    /**
     * desc:使某个输入框获取焦点
     *
     * @param inputType
     *            输入框
     *            0：起点 1：终点 2：途经点
     */
    public void focusInput(int inputType) {
        // Refreshes the field text first. Note the numbering here is 0 start, 1 end, 2 through;
        // other values request no focus.
        updateInput();
        switch(inputType) {
            case 0:
                mStartTV.requestFocus();
                break;
            case 1:
                mEndTV.requestFocus();
                break;
            case 2:
                mTroughTV.requestFocus();
                break;
            default:
                break;
        }
    }

    // Shared by all instances so the chosen nodes survive page changes
    private static RouteSearchNode mStartNode, mThroughNode, mEndNode;

    /**
     * Only stores the node and marks a change. Views update, and the listener fires, on the next
     * updateInput call on any instance.
     */
    public static void setStartNote(RouteSearchNode startNode) {
        RouteStartEndInput.mStartNode = startNode;
        mHasChanged = true;
    }

    public static RouteSearchNode getStartNote() {
        return mStartNode;
    }

    public static void setThroughNote(RouteSearchNode throughNode) {
        RouteStartEndInput.mThroughNode = throughNode;
        mHasChanged = true;
    }

    public static RouteSearchNode getThroughNote() {
        return mThroughNode;
    }

    public static void setEndNote(RouteSearchNode endNode) {
        RouteStartEndInput.mEndNode = endNode;
        mHasChanged = true;
    }

    public static RouteSearchNode getEndNote() {
        return mEndNode;
    }

    /**
     * Unlike the single setters, this does not set mHasChanged, so the next updateInput refreshes
     * the text without notifying the PositionChangeListener.
     */
    public static void setRouteNodes(RouteSearchNode start, RouteSearchNode through, RouteSearchNode end) {
        mStartNode = start;
        mThroughNode = through;
        mEndNode = end;
    }

    /**
     * Resets start to my location without checking that the location is valid, unlike init. It
     * leaves the change flag and city ids as they were.
     */
    public static void destroy() {
        mStartNode = RouteSearchNode.newInstanceUseMylocation();
        mThroughNode = null;
        mEndNode = null;
    }

    /**
     * Clears only the start and end text, not the through field or any node. Resetting the flag
     * drops any pending listener notification.
     */
    public void clearInputView(){
        mStartTV.setText("");
        mEndTV.setText("");
        mHasChanged = false;
    }

    /**
     * The city ids are kept independently of the nodes, so swapping start and end does not swap
     * them.
     */
    public static void setStartCityId(int cityId) {
        startCityId = cityId;
    }

    public static int getStartCityId() {
        return startCityId;
    }

    public static void setEndCityId(int cityId) {
        endCityId = cityId;
    }

    public static int getEndCityId() {
        return endCityId;
    }
}
