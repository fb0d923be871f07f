/*
 * Animates the assistant head through the session stages and forwards each stage to a content
 * view, so both areas change together. start plays an intro clip once and chains to a looping clip
 * through an end listener, or jumps straight to the loop when onshot is true. listen swaps the
 * head for a volume wave, recognize shows a frame animation, and play shows a looping clip with a
 * flashing light overlay. The content view follows only once setContentAnimView has been called;
 * every forward checks it for null.
 */
package com.baidu.mapframework.voice.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.airbnb.lottie.LottieAnimationView;
import com.baidu.baidumaps.BaiduMapApplication;

import java.util.Random;

public class VoiceHeadView extends RelativeLayout {
    private LottieAnimationView head;
    private VoiceWaveView waveHeadView;
    /**
     * Loaded on the first recognize and reused; play stops it when present.
     */
    private AnimationDrawable recoginzeDrawable;
    /**
     * Created on the first play and set once as the light view's background; later plays only
     * restart it.
     */
    private AnimationDrawable lightDrawable;
    private VoiceContentAnimView voiceContentAnimView;
    private View light;

    public VoiceHeadView(Context context) {
        this(context, null);
    }

    public VoiceHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setContentAnimView(VoiceContentAnimView animView) {
        this.voiceContentAnimView = animView;
    }

    private void initView() {
        LayoutInflater.from(BaiduMapApplication.getInstance()).inflate(R.layout.mapbar_voice_head, this);
        head = findViewById(R.id.voice_head);
        waveHeadView = findViewById(R.id.voice_head_wave);
        light = findViewById(R.id.voice_light);
    }


    /**
     * Handed to the content view when the looping start clip begins: true plays its background,
     * false hides it. Set through setListenWave.
     */
    private boolean isAnimator = true;

    public void start(boolean onshot) {
        if (null != voiceContentAnimView) {
            voiceContentAnimView.start();
        }
        light.setVisibility(INVISIBLE);
        head.setVisibility(VISIBLE);
        waveHeadView.setVisibility(GONE);

        //上一句聆听后直接开始的动画（跳过起始动画）
        if (!onshot) {
            // The intro plays once at five times speed; the listener added in step one chains to
            // the loop when it ends.
            head.loop(false);
            head.cancelAnimation();
            head.setSpeed(5.0f);
            playStartAnimStepOne();
        } else {
            playStartAnimStepTwo();
        }

    }

    private void playStartAnimStepOne() {
        head.setAnimation("voice/default.json");
        head.setProgress(0);
        head.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the listener on both end and cancel keeps it single-use, so no later
                // clip on head can trigger step two again.
                head.removeAnimatorListener(this);
                playStartAnimStepTwo();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled intro does not chain on; the cancelAnimation in start, listen,
                // recognize and play fires this for an intro still running, so at most one
                // listener stays attached.
                head.removeAnimatorListener(this);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        head.playAnimation();
    }

    private void playStartAnimStepTwo() {
        // Cancelling first also stops a running intro, whose listener then removes itself instead
        // of starting this step a second time.
        head.cancelAnimation();
        head.setAnimation("voice/huisheng.json");
        head.loop(true);
        // Speed stays set on the view, so it goes back to 1 after the intro's 5.
        head.setSpeed(1f);
        head.setProgress(0);
        head.playAnimation();
        if (voiceContentAnimView != null) {
            voiceContentAnimView.playStartAnim(isAnimator);
        }

    }

    Random random = new Random();

    public void listen() {
        if (null != voiceContentAnimView) {
            voiceContentAnimView.listen();
        }
        light.setVisibility(INVISIBLE);
        head.setVisibility(GONE);
        waveHeadView.setVisibility(VISIBLE);
        // Cancelling a running intro keeps it from chaining to step two over the wave.
        head.cancelAnimation();
    }

    public void volume(int vol) {
        // Adds up to 10% random jitter so the wave looks alive; vol 50 with nextFloat 0.6 gives 50
        // + 3.0 = 53 after truncation, and a level of 0 stays 0.
        vol = (int) (vol + random.nextFloat()*0.1f*vol);
        if (null != voiceContentAnimView) {
            voiceContentAnimView.volume(vol);
        }
        waveHeadView.vol(vol, true);
    }

    public void recognize() {
        if (null != voiceContentAnimView) {
            voiceContentAnimView.recognize();
        }
        light.setVisibility(INVISIBLE);
        head.setVisibility(VISIBLE);
        waveHeadView.setVisibility(GONE);
        // Stops any Lottie clip before the frame drawable replaces the head's image.
        head.cancelAnimation();
        if (recoginzeDrawable == null) {
            recoginzeDrawable = (AnimationDrawable) BaiduMapApplication.getInstance()
                    .getResources().getDrawable(
                            R.drawable.voice_recognize_head);
        }
        head.setImageDrawable(recoginzeDrawable);
        recoginzeDrawable.start();
    }

    public void play() {
        if (null != voiceContentAnimView) {
            voiceContentAnimView.play();
        }
        head.setVisibility(VISIBLE);
        waveHeadView.setVisibility(GONE);
        if (null != recoginzeDrawable) {
            recoginzeDrawable.stop();
        }
        // Replaces the recognize frames with the looping playback clip; the light overlay's frames
        // start separately below.
        head.cancelAnimation();
        head.setAnimation("voice/bowen.json");
        head.loop(true);
        head.setSpeed(1f);
        head.playAnimation();
        if (lightDrawable == null) {
            lightDrawable = (AnimationDrawable) BaiduMapApplication.getInstance()
                    .getResources().getDrawable(
                            R.drawable.voice_head_light);
            light.setBackgroundDrawable(lightDrawable);
        }
        lightDrawable.start();
        light.setVisibility(VISIBLE);
    }

    public void play(boolean showLight) {
        // The full play runs first, so the light is shown and then hidden again in the same call
        // when showLight is false.
        this.play();
        if (!showLight) {
            light.setVisibility(INVISIBLE);
        }
    }

    /**
     * stop, cancel and finish only forward to the content view; the head's own clip or drawable is
     * left as it was.
     */
    public void stop() {
        if (null != voiceContentAnimView) {
            voiceContentAnimView.stop();
        }
    }

    public void cancel() {
        if (null != voiceContentAnimView) {
            voiceContentAnimView.cancel();
        }
    }

    public void finish() {
        if (null != voiceContentAnimView) {
            voiceContentAnimView.finish();
        }
    }

    /**
     * Read only when step two starts, so a change takes effect at the next start, not at once.
     */
    public void setListenWave(boolean isAnimator) {
        this.isAnimator = isAnimator;
    }
}
