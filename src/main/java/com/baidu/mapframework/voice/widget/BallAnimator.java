/*
 * Drifts three ball images from an inflated layout along endless looping paths that all run at
 * once. Each constructor inflates the layout, collects the three images in right, bottom, left
 * order and starts the animation at once, so the view moves as soon as it is built. startAnimator
 * cancels any earlier set before building a new one, so repeated calls never stack animations.
 * Detaching from the window cancels the set through endAnimator.
 */
package com.baidu.mapframework.voice.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.baidu.BaiduMap.R;

import java.util.ArrayList;
import java.util.List;

public class BallAnimator extends FrameLayout
{
  private int startIndex = 0;
  private int src[] = {R.drawable.mapbar_voice_head_ball_small,R.drawable.mapbar_voice_head_ball_middle,R.drawable.mapbar_voice_head_ball_big};
  /**
   * Order matters: index 0 is the right ball, 1 the bottom ball and 2 the left ball, and
   * startAnimator reaches them only by these indices.
   */
  private List<ImageView> views = new ArrayList<>();
  private int maxRadius = 180;
  /**
   * Null until the first startAnimator call, which the constructors always make; it is replaced on
   * each restart.
   */
  private AnimatorSet animatorSet;

  public BallAnimator(Context context)
  {
    super(context);
    init();
  }

  public BallAnimator(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public BallAnimator(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void assignViews()
  {
    ImageView ivLeft = (ImageView) findViewById(R.id.voice_left_ball);
    ImageView ivRight = (ImageView) findViewById(R.id.voice_right_ball);
    ImageView ivBottom = (ImageView) findViewById(R.id.voice_bottom_ball);
    views.add(ivRight);
    views.add(ivBottom);
    views.add(ivLeft);
  }

  private void init()
  {
    // attachToRoot true places the inflated children directly under this FrameLayout, so
    // findViewById in assignViews can find them.
    LayoutInflater.from(getContext()).inflate(R.layout.mapbar_voice_head_ball,this,true);
    assignViews();
    startAnimator();

  }

  public void startAnimator(){
    // Cancelling the old set first stops its infinite animators, which would otherwise keep
    // driving the same translation properties alongside the new ones.
    if (animatorSet != null) {
      animatorSet.cancel();
    }
    // Every path starts and ends at 0, so each repeat restarts without a jump.
    ObjectAnimator animatorRightY = ObjectAnimator.ofFloat(views.get(0),"translationY",0,70,-60, 0);
    animatorRightY.setRepeatCount(ValueAnimator.INFINITE);
    // All six animators share 6000 ms, so their cycles stay in step; changing one duration lets
    // that ball drift out of phase with the rest.
    animatorRightY.setDuration(6000);
    ObjectAnimator animatorRightX = ObjectAnimator.ofFloat(views.get(0),"translationX", 0, -60,100, 0);
    animatorRightX.setRepeatCount(ValueAnimator.INFINITE);
    animatorRightX.setDuration(6000);
    ObjectAnimator animatorCenterY = ObjectAnimator.ofFloat(views.get(1),"translationY",0,80,0);
    animatorCenterY.setRepeatCount(ValueAnimator.INFINITE);
    animatorCenterY.setDuration(6000);
    ObjectAnimator animatorCenterX = ObjectAnimator.ofFloat(views.get(1),"translationX", 0, -80,80,0);
    animatorCenterX.setRepeatCount(ValueAnimator.INFINITE);
    animatorCenterX.setDuration(6000);
    ObjectAnimator animatorLeftX = ObjectAnimator.ofFloat(views.get(2),"translationX", 0, 40,-40,0);
    animatorLeftX.setRepeatCount(ValueAnimator.INFINITE);
    animatorLeftX.setDuration(6000);
    ObjectAnimator animatorLeftY = ObjectAnimator.ofFloat(views.get(2),"translationY",0,-70, 0);
    animatorLeftY.setRepeatCount(ValueAnimator.INFINITE);
    animatorLeftY.setDuration(6000);
    animatorSet = new AnimatorSet();
    // play(...).with(...) starts all six together rather than one after another.
    animatorSet.play(animatorCenterX).with(animatorCenterY).with(animatorRightY).with(animatorRightX).with(animatorLeftX).with(animatorLeftY);
    // The set passes this interpolator to its children, giving constant speed between keyframes;
    // the right ball's Y has four values, so three legs of 2000 ms each, moving 0 to 70 in the
    // first leg.
    animatorSet.setInterpolator(new LinearInterpolator());
    animatorSet.start();
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Stops the infinite animators once the view leaves the window.
    endAnimator();
  }

  public void endAnimator() {
    // Cancel leaves each ball at the offset it had reached; a later startAnimator begins every
    // path again from 0.
    animatorSet.cancel();
  }
}
