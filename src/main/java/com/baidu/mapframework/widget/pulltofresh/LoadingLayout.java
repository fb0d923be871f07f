/*
 * Base row for pull-to-refresh indicators: it inflates a layout into itself, finds a label and a
 * progress bar by id, and moves them through pull, release, refreshing and reset states. With
 * custom labels on, labels are shown as set. Otherwise they carry a page number taken from
 * curpage: one past it for footer layouts, and one before it but never below one for header
 * layouts. releaseToRefresh reuses the number from the last pullToRefresh, so pullToRefresh must
 * run first; reset, setPullLabel and setCurpage all call it.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.BaiduMap.R;

@SuppressLint("ViewConstructor")
public class LoadingLayout extends LinearLayout  {

	private boolean useCustomLabel = false;

	private boolean useCustomFoot = false;

	public LoadingLayout(Context context, StateModeInfo.Mode mode, TypedArray attrs,
			int layoutId) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		

		LayoutInflater.from(context).inflate(layoutId, this);

		mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);
		mHeaderProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);

		// mode must not be null, since a switch on a null enum throws NullPointerException; any
		// mode other than pull-up gets the pull-down labels.
		switch (mode) {
		case PULL_UP_TO_REFRESH:
			mPullLabel = context
					.getString(R.string.pull_up_to_refresh_pull);
			mRefreshingLabel = context
					.getString(R.string.pull_to_refresh_refreshing);
			mReleaseLabel = context
					.getString(R.string.pull_up_to_refresh_release);
			break;

		case PULL_DOWN_TO_REFRESH:
		default:
			mPullLabel = context
					.getString(R.string.pull_down_to_refresh_pull);
			mRefreshingLabel = context
					.getString(R.string.pull_to_refresh_refreshing);
			mReleaseLabel = context
					.getString(R.string.pull_down_to_refresh_release);
			break;
		}
	}

/**
 * Sets neither the label and progress views nor the labels, so a subclass built this way must
 * override the state methods that use them.
 */
public LoadingLayout(Context context, int layoutId) {
	super(context);

	LayoutInflater.from(context).inflate(layoutId, this);

}
	
	public LoadingLayout(Context context) {
		super(context);
	}

	protected TextView mHeaderText;
	protected ProgressBar mHeaderProgress;

	public void reset() {
		if (useCustomLabel)
			mHeaderText.setText(mPullLabel);

			// Only the text line is under the if; the progress bar is hidden whether or not custom
			// labels are on.
			mHeaderProgress.setVisibility(View.INVISIBLE);
		pullToRefresh();
	}

	public void setUseCustomLabel(boolean custom) {
		useCustomLabel = custom;
	}

	protected CharSequence mPullLabel;
	protected CharSequence mRefreshingLabel;
	protected CharSequence mReleaseLabel;

	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		pullToRefresh();
	}

	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	public void setSubHeaderText(CharSequence label) {

	}

	//Y坐标测量
	public void onPullY(float scaleOfHeight) {

	}

	public void pullToRefresh() {
		if (useCustomLabel)
			mHeaderText.setText(mPullLabel);
		else{
			// With curpage 3 a footer shows page 4 and a header page 2; with curpage 1 the
			// header's 0 is raised to 1. Layouts that are neither footer nor header get no text
			// change.
			if(this instanceof FooterLoadingLayout)
			{
				curpageFooter = curpage+1;
				mHeaderText
				.setText(mPullLabel+"\u7B2C"+curpageFooter+"\u9875");
			}else if(this instanceof HeaderLoadingLayout){
				curpageHeader = curpage-1;
				if(curpageHeader==0){
					curpageHeader=1;
				}
				mHeaderText
					.setText(mPullLabel+"\u7B2C"+curpageHeader+"\u9875");
				
				
			}
		}
			
	}

	public void refreshing() {
		mHeaderText.setText(mRefreshingLabel);
		mHeaderProgress.setVisibility(View.VISIBLE);
	}

	public void releaseToRefresh() {
		if (useCustomLabel)
			mHeaderText.setText(mReleaseLabel);
		else {
			if(this instanceof FooterLoadingLayout)
				mHeaderText
				.setText(mReleaseLabel+"\u7B2C"+curpageFooter+"\u9875");
			else if(this instanceof HeaderLoadingLayout){
				mHeaderText
				.setText(mReleaseLabel+"\u7B2C"+curpageHeader+"\u9875");
			}
		}
			
	}
	
	 /**
	  * Starts at 1, so before any setCurpage a footer shows page 2 and a header page 1.
	  */
	 public int curpage = 1;
	 
	 public int totalPages;
	 public int curpageFooter = 0;
	 public int curpageHeader = 0;
	 
	 public void setCurpage(int curpage) {
		 this.curpage = curpage;
		 pullToRefresh();
	 }
	 
	 public OnRefreshListener mOnRefreshListener;
	 
	 public void setOnRefreshListener(OnRefreshListener mOnRefreshListener) {
		this.mOnRefreshListener = mOnRefreshListener;
	}
	 
	 public void setTotalPageText(int totalPages) {
		this.totalPages = totalPages;
	}
	 
}
