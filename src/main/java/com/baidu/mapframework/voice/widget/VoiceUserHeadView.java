/*
 * Shows the user-side head: it inflates the same head layout as the assistant head and loops an
 * intro clip on start. It can also restart or stop a BallAnimator attached through
 * setContentAnimView; start restarts the balls, when attached, before looping the head clip.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.airbnb.lottie.LottieAnimationView;
import com.baidu.baidumaps.BaiduMapApplication;

public class VoiceUserHeadView extends RelativeLayout {
    private LottieAnimationView head;
    private VoiceWaveView waveHeadView;
    private AnimationDrawable recoginzeDrawable;
    private BallAnimator ballAnimator;

    public VoiceUserHeadView(Context context) {
        this(context, null);
    }

    public VoiceUserHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceUserHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setContentAnimView(BallAnimator animView) {
        this.ballAnimator = animView;
    }
    public void stopBallAnimator(){
        if(null!= ballAnimator){
            ballAnimator.endAnimator();
            // Cancels the infinite ball animators and hides the balls; start restarts them but
            // does not change their visibility.
            ballAnimator.setVisibility(INVISIBLE);
        }
    }

    private void initView() {
        LayoutInflater.from(BaiduMapApplication.getInstance()).inflate(R.layout.mapbar_voice_head, this);
        head = findViewById(R.id.voice_head);
        waveHeadView = findViewById(R.id.voice_head_wave);
        recoginzeDrawable = (AnimationDrawable) BaiduMapApplication.getInstance()
                .getResources().getDrawable(
                        R.drawable.voice_recognize_head);

    }


    public void start() {
        if (null != ballAnimator) {
            ballAnimator.startAnimator();
        }
        head.setVisibility(VISIBLE);
        waveHeadView.setVisibility(GONE);
        // Cancels any clip in progress so the intro swapped in next begins cleanly from progress
        // 0.
        head.cancelAnimation();
        playStartAnimStepOne();
    }

    private void playStartAnimStepOne() {
        head.setAnimation("voice/default.json");
        head.setProgress(0);
        // Unlike the assistant head, this clip loops forever and never chains to a second clip.
        head.loop(true);
        head.playAnimation();
    }


}
