/*
 * Footer row for paged lists that inflates its own layout and keeps a refreshing area, a text view
 * and a progress bar found by id. Unlike the base class it never rewrites label text: the label
 * setters do nothing, setCurpage only records the page, and reset runs the empty pullToRefresh.
 * The only visible change it makes is hiding the refreshing area on releaseToRefresh.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.BaiduMap.R;

public class CustormFootLoadingLayout extends LoadingLayout {

	public CustormFootLoadingLayout(Context context, StateModeInfo.Mode mode, TypedArray attrs,
			int layoutId) {
		super(context, mode, attrs, layoutId);
		// init must run after super, which inflates the layout into this view; before that
		// findViewById has nothing to search.
		init();
	}

	private View refreshingLayout;
	
	public CustormFootLoadingLayout(Context context) {
		super(context, R.layout.custom_foot_loading_layout);
		init();
	}

	private void init() {
		refreshingLayout = findViewById(R.id.foot_refflashing);
		mText = (TextView) findViewById(R.id.pull_to_refresh_text);
		mProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
	}

	protected TextView mText;
	protected ProgressBar mProgress;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param layoutId
	 *            一个包含 id为pull_to_refresh_text的TextView;
	 *            id为pull_to_refresh_progress的ProgressBar的 layout;
	 */
	public CustormFootLoadingLayout(Context context, int layoutId) {
		super(context, layoutId);
		init();
	}

	@Override
	public void setCurpage(int curpage) {
		 // Unlike the base setCurpage, this does not call pullToRefresh, so the page is stored
		 // without rewriting any text.
		 this.curpage = curpage;
		
	}
	
	@Override
	public void setTotalPageText(int totalPages) {
		super.setTotalPageText(totalPages);
	}
	
	@Override
	public void pullToRefresh() {
		
	}

	@Override
	public void refreshing() {
	}

	@Override
	public void releaseToRefresh() {
		// Needs the inflated layout to contain the foot_refflashing view, since init looks it up
		// there.
		refreshingLayout.setVisibility(View.GONE);
	}

	@Override
	public void reset() {
		
		pullToRefresh();
	}

	@Override
	public void setUseCustomLabel(boolean custom) {
		
	}
	@Override
	public void setPullLabel(CharSequence pullLabel) {
		
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		
	}

	@Override
	public void setSubHeaderText(CharSequence label) {
		
	}

	@Override
	public void onPullY(float scaleOfHeight) {
		
	}
}
