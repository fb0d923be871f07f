/*
 * Footer indicator for pull-to-refresh that adds a flipping arrow image and an optional sub-header
 * line to the base label and progress bar. The constructor builds a pair of mirrored half-turn
 * rotations and then calls reset. releaseToRefresh flips the arrow and pullToRefresh flips it back
 * only if it was flipped. refreshing hides the arrow while the base shows the progress bar, and
 * reset sets it upright and visible again.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;

public class FooterLoadingLayout extends LoadingLayout {

	static final int FLIP_ANIMATION_DURATION = 150;

	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	protected final ImageView mHeaderImage;
	protected final TextView mSubHeaderText;

	protected CharSequence mPullLabel;
	protected CharSequence mRefreshingLabel;
	protected CharSequence mReleaseLabel;

	private final Animation mRotateAnimation;
	private final Animation mResetRotateAnimation;

	public FooterLoadingLayout(Context context, StateModeInfo.Mode mode, TypedArray attrs) {
		super(context, mode, attrs, R.layout.pull_to_refresh_footer);

		mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
		mSubHeaderText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);

		// Pull-down mode turns the arrow clockwise by 180 degrees; any other mode uses -180, so
		// the flip runs the other way.
		final int rotateAngle = mode == StateModeInfo.Mode.PULL_DOWN_TO_REFRESH ? 180 : -180;

		mRotateAnimation = new RotateAnimation(0, rotateAngle,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
		// Fill-after holds the arrow at its end angle once the 150 ms run ends, so it stays
		// flipped until another animation starts or clearAnimation is called.
		mRotateAnimation.setFillAfter(true);

		mResetRotateAnimation = new RotateAnimation(rotateAngle, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mResetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mResetRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
		mResetRotateAnimation.setFillAfter(true);

		reset();
	}

	@Override
	public void pullToRefresh() {
		super.pullToRefresh();
		// Comparing with the arrow's current animation reverses only a flip started by
		// releaseToRefresh; on the first reset the arrow has no animation and nothing plays.
		if (mRotateAnimation == mHeaderImage.getAnimation()) {
			mHeaderImage.startAnimation(mResetRotateAnimation);
		}
	}

	@Override
	public void refreshing() {
		super.refreshing();

		mHeaderImage.clearAnimation();
		// INVISIBLE rather than GONE keeps the arrow's space, so the label does not shift while
		// refreshing.
		mHeaderImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public void releaseToRefresh() {
		super.releaseToRefresh();
		mHeaderImage.startAnimation(mRotateAnimation);
	}

	@Override
	public void reset() {
		super.reset();

		mHeaderImage.setVisibility(View.VISIBLE);
		// super.reset runs pullToRefresh, which may have just started the reverse flip; clearing
		// here cancels it so reset leaves the arrow upright at once.
		mHeaderImage.clearAnimation();
		mHeaderImage.setVisibility(View.VISIBLE);

		// Shown only when the view already holds text; this class never sets that text itself.
		if (TextUtils.isEmpty(mSubHeaderText.getText())) {
			mSubHeaderText.setVisibility(View.GONE);
		} else {
			mSubHeaderText.setVisibility(View.VISIBLE);
		}
	}
}
