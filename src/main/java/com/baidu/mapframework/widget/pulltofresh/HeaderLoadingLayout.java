/*
 * Header indicator for pull-to-refresh that adds a flipping arrow image, a sub-header line and a
 * background container to the base label and progress bar. The layout defaults to the standard
 * header layout, and the second constructor can replace it. The arrow flips on releaseToRefresh,
 * flips back on pullToRefresh if it was flipped, hides on refreshing and returns upright on reset.
 * Its label text comes from the base pullToRefresh, which for this class shows the page before the
 * current one.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;

public class HeaderLoadingLayout extends LoadingLayout {

	static final int FLIP_ANIMATION_DURATION = 150;

	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	protected final ImageView mHeaderImage;
	protected final TextView mSubHeaderText;

	protected CharSequence mPullLabel;
	protected CharSequence mRefreshingLabel;
	protected CharSequence mReleaseLabel;

	private final Animation mRotateAnimation;
	private final Animation mResetRotateAnimation;

	public HeaderLoadingLayout(Context context, StateModeInfo.Mode mode, TypedArray attrs) {
		this(context, mode, attrs, R.layout.pull_to_refresh_header);
	}

	public HeaderLoadingLayout(Context context, StateModeInfo.Mode mode, TypedArray attrs,
			int layoutId) {
		super(context, mode, attrs, layoutId);

		mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
		mSubHeaderText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);

		// Pull-down mode flips the arrow clockwise; every other mode flips it counter-clockwise.
		final int rotateAngle = mode == StateModeInfo.Mode.PULL_DOWN_TO_REFRESH ? 180 : -180;

		mRotateAnimation = new RotateAnimation(0, rotateAngle,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
		mRotateAnimation.setFillAfter(true);

		mResetRotateAnimation = new RotateAnimation(rotateAngle, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mResetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mResetRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
		mResetRotateAnimation.setFillAfter(true);

		// reset comes last because it reaches pullToRefresh, which compares against
		// mRotateAnimation and so needs it assigned; the base constructor has already found the
		// label and progress views.
		reset();
	}

	
	/**
	 * This initializer runs right after the super constructor inflates the layout and before the
	 * constructor body, so the container id can already be found; setBackgroundResource writes to
	 * this view.
	 */
	private RelativeLayout container = (RelativeLayout) findViewById(R.id.container);

	protected void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			final ViewGroup.LayoutParams lp = mHeaderImage.getLayoutParams();
			// The image is made square at its larger intrinsic side: a 40 by 24 drawable gives a
			// 40 by 40 image. A null drawable leaves the size as it was.
			lp.width = lp.height = Math.max(
					imageDrawable.getIntrinsicWidth(),
					imageDrawable.getIntrinsicHeight());
			mHeaderImage.requestLayout();
		}
	}

	@Override
	public void reset() {
		super.reset();

		mHeaderImage.setVisibility(View.VISIBLE);
		mHeaderImage.clearAnimation();
		mHeaderImage.setVisibility(View.VISIBLE);

		// Visibility follows whatever text setSubHeaderText last left, so an empty label stays
		// hidden across resets.
		if (TextUtils.isEmpty(mSubHeaderText.getText())) {
			mSubHeaderText.setVisibility(View.GONE);
		} else {
			mSubHeaderText.setVisibility(View.VISIBLE);
		}
	}

	public void setLoadingDrawable(Drawable imageDrawable) {
		mHeaderImage.setImageDrawable(imageDrawable);
		onLoadingDrawableSet(imageDrawable);
	}

	@Override
	public void setSubHeaderText(CharSequence label) {
		// An empty or null label also clears the old text, so a later reset() keeps the view hidden.
		if (TextUtils.isEmpty(label)) {
			mSubHeaderText.setText(label);
			mSubHeaderText.setVisibility(View.GONE);
		} else {
			mSubHeaderText.setText(label);
			mSubHeaderText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void pullToRefresh() {
		super.pullToRefresh();
		// Only a flip left by releaseToRefresh is reversed; an upright arrow is not animated.
		if (mRotateAnimation == mHeaderImage.getAnimation()) {
			mHeaderImage.startAnimation(mResetRotateAnimation);
		}
	}

	@Override
	public void refreshing() {
		super.refreshing();

		mHeaderImage.clearAnimation();
		// INVISIBLE keeps the arrow's space while the base class shows the progress bar.
		mHeaderImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setBackgroundResource(int resid) {
		// Sends the background to the inner container instead of to this view, so it covers only
		// the container's bounds.
		container.setBackgroundResource(resid);
	}

	@Override
	public void releaseToRefresh() {
		super.releaseToRefresh();
		mHeaderImage.startAnimation(mRotateAnimation);
	}
}
