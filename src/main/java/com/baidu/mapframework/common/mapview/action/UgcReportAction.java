/*
 * Shows the report button and a text panel for one reported event, and hides them again. The panel
 * text is the event id, a confirmed mark when checked, and an optional second line. Back presses
 * and the state's destruction both close the panel. A report page's result reopens the panel.
 */
package com.baidu.mapframework.common.mapview.action;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.util.acd.Stateful;

/**
 * The user report (UGC) button and the panel of a reported event: its id, whether it is
 * confirmed, and the Bundle's "content". Back closes the panel first.
 */
public class UgcReportAction implements Stateful {
    private final View mButton;
    private final TextView mPanel;

    public UgcReportAction(View layout) {
        mButton = layout.findViewById(R.id.ugc_report);
        mPanel = (TextView) layout.findViewById(R.id.ugc_detail_panel);
    }

    @Override
    public void onStateCreate() {
    }

    @Override
    public void onStateDestroy() {
        // Hides the panel so that it does not stay on screen once the state is gone.
        dismissUgcPopupWindow();
    }

    public void showUgcReportButton() {
        mButton.setVisibility(View.VISIBLE);
    }

    public void hideUgcReportButton() {
        // GONE removes the button from layout instead of leaving an empty gap.
        mButton.setVisibility(View.GONE);
    }

    public void showUgcDetailView(String eventId, boolean checked, Bundle bundle) {
        // The confirmed mark is added only when checked is true.
        String text = "事件 " + eventId + (checked ? "（已确认）" : "");
        // The content line is added only when the bundle exists and holds a "content" string;
        // otherwise the panel shows just the first line.
        if (bundle != null && bundle.getString("content") != null) {
            text += "\n" + bundle.getString("content");
        }
        // Each call replaces the previous panel text, so only one event is shown at a time.
        mPanel.setText(text);
        mPanel.setVisibility(View.VISIBLE);
    }

    public void dismissUgcPopupWindow() {
        mPanel.setVisibility(View.GONE);
    }

    public boolean isUgcEventShowing() {
        return mPanel.getVisibility() == View.VISIBLE;
    }

    /** Closes the event panel; true when it was showing. */
    public boolean onBackPressed() {
        if (!isUgcEventShowing()) {
            return false;
        }
        dismissUgcPopupWindow();
        return true;
    }

    /** A report page's answer: the event it reported is shown. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are not looked at. Any result carrying an "eventId" extra
        // is shown as unconfirmed, with its extras bundle supplying the content line.
        if (data != null && data.getStringExtra("eventId") != null) {
            showUgcDetailView(data.getStringExtra("eventId"), false, data.getExtras());
        }
    }
}
