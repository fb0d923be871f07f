/*
 * Header indicator with an arrow image and its own progress bar, built directly on LoadingLayout
 * rather than on the other header class. Because of that, the base pullToRefresh and
 * releaseToRefresh change its text only when custom labels are on; otherwise only reset and
 * refreshing set it. reset shows the arrow and hides the progress bar, and refreshing does the
 * reverse, so the two swap in the same space.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;

public class RtbusHeaderLoadingLayout extends LoadingLayout {

	private static final int FLIP_ANIMATION_DURATION = 150;

	private static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	private ImageView mHeaderImage;
	private ProgressBar mProgressBar;

	protected CharSequence mPullLabel;
	protected CharSequence mRefreshingLabel;
	protected CharSequence mReleaseLabel;

	private final Animation mRotateAnimation;
	private final Animation mResetRotateAnimation;

	public RtbusHeaderLoadingLayout(Context context, StateModeInfo.Mode mode, TypedArray attrs, int layoutId) {
		super(context, mode, attrs, layoutId);

		mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
		// Same id the base class used for mHeaderProgress in the same inflated tree, so both
		// fields refer to one progress bar.
		mProgressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);

		final int rotateAngle = mode == StateModeInfo.Mode.PULL_DOWN_TO_REFRESH ? 180 : -180;

		mRotateAnimation = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
		mRotateAnimation.setFillAfter(true);

		mResetRotateAnimation = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mResetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mResetRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
		mResetRotateAnimation.setFillAfter(true);

		// reset runs last, after mHeaderImage and mProgressBar are found, because it uses both.
		reset();
	}

	

	/**
	 * This initializer runs right after the super constructor has inflated the layout, so the id
	 * can be found.
	 */
	private RelativeLayout container = (RelativeLayout) findViewById(R.id.container);

	protected void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			final ViewGroup.LayoutParams lp = mHeaderImage.getLayoutParams();
			// Squares the image at its larger intrinsic side: a 24 by 40 drawable yields 40 by 40.
			// A null drawable leaves the size unchanged.
			lp.width = lp.height = Math.max(imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
			mHeaderImage.requestLayout();
		}
	}

	@Override
	public void reset() {
		// Does not call super.reset(); the pull label is the base one, which setPullLabel sets.
		mHeaderText.setText(super.mPullLabel);
		mHeaderImage.clearAnimation();
		mHeaderImage.setVisibility(View.VISIBLE);
		// GONE frees the progress bar's space for the arrow; refreshing reverses this.
		mProgressBar.setVisibility(View.GONE);
	}

	public void setLoadingDrawable(Drawable imageDrawable) {
		mHeaderImage.setImageDrawable(imageDrawable);
		onLoadingDrawableSet(imageDrawable);
	}

	@Override
	public void setSubHeaderText(CharSequence label) {

	}

	@Override
	public void refreshing() {
		// super.refreshing writes the refreshing label and shows the shared progress bar. Unlike
		// the other header, the arrow is removed with GONE rather than kept as an invisible space.
		super.refreshing();
		mHeaderImage.clearAnimation();
		mHeaderImage.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
	}
}
