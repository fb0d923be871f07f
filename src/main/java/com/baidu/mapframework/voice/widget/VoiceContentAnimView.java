/*
 * Drives the content-area animation for each voice stage by switching among three children: a
 * Lottie background, a volume wave and a frame-animation image. Each stage method sets which
 * children are visible and starts or stops their animations; the head view calls these methods
 * alongside its own stages. The recognize frame drawable is loaded on first use and kept, so the
 * other stages check it for null before stopping it.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.BaiduMap.R;
import com.airbnb.lottie.LottieAnimationView;
import com.baidu.baidumaps.BaiduMapApplication;

public class VoiceContentAnimView extends FrameLayout {

    private VoiceWaveView waveView;
    private LottieAnimationView contentBg;
    private ImageView anyAnimView;
    /**
     * Null until recognize first runs; after that the same drawable is reused.
     */
    private AnimationDrawable recoginzeDrawable;

    public VoiceContentAnimView(Context context) {
        this(context, null);
    }

    public VoiceContentAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceContentAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates with the application context rather than this view's context, and attaches the
        // layout to this view.
        LayoutInflater.from(BaiduMapApplication.getInstance()).inflate(R.layout.mapbar_voice_head_content, this);
        waveView = findViewById(R.id.voice_wave);
        contentBg = findViewById(R.id.voice_bg);
        anyAnimView = findViewById(R.id.voice_any);
    }

    void start() {
        contentBg.setVisibility(VISIBLE);
        waveView.setVisibility(GONE);
        if (null != recoginzeDrawable) {
            recoginzeDrawable.stop();
        }
        anyAnimView.setVisibility(GONE);
        // Loads the background clip and rewinds it but does not play it; playStartAnim later
        // decides whether it plays or is hidden.
        contentBg.loop(true);
        contentBg.setAnimation("voice/huishengdamianban.json");
        contentBg.setProgress(0);
    }

    void playStartAnim(boolean isAnimator) {
        // false hides and stops the background; true shows it and plays the clip that start
        // loaded.
        if (!isAnimator) {
            contentBg.setVisibility(GONE);
            contentBg.cancelAnimation();
        } else {
            contentBg.setVisibility(VISIBLE);
            contentBg.playAnimation();
        }
    }

    void listen() {
        // Swaps the background for the wave; the background clip is only hidden here, not
        // cancelled.
        contentBg.setVisibility(GONE);
        waveView.setVisibility(VISIBLE);
    }

    void volume(int vol) {
        // Only the wave reacts to volume; the head view passes the level in already jittered.
        waveView.vol(vol);
    }

    void recognize() {
        waveView.setVisibility(GONE);
        contentBg.setVisibility(GONE);
        anyAnimView.setVisibility(VISIBLE);
        // The cast requires the resource to be an animation drawable; any other drawable type
        // throws ClassCastException.
        if (recoginzeDrawable == null) {
            recoginzeDrawable = (AnimationDrawable) BaiduMapApplication.getInstance()
                    .getResources().getDrawable(
                            R.drawable.voice_recognize_content);
        }
        anyAnimView.setImageDrawable(recoginzeDrawable);
        recoginzeDrawable.start();
    }

    void play() {
        waveView.setVisibility(GONE);
        contentBg.setVisibility(GONE);
        // play hides all three children, leaving the content area empty while the head shows its
        // playback clip.
        anyAnimView.setVisibility(GONE);
        if (null != recoginzeDrawable) {
            recoginzeDrawable.stop();
        }
        contentBg.cancelAnimation();
    }

    /**
     * stop, cancel and finish behave the same here: halt the recognize frames, hide that image and
     * cancel the background, leaving the wave's visibility as it was.
     */
    void stop() {
        if (null != recoginzeDrawable) {
            recoginzeDrawable.stop();
        }
        anyAnimView.setVisibility(GONE);
        contentBg.cancelAnimation();
    }

    void cancel() {
        if (null != recoginzeDrawable) {
            recoginzeDrawable.stop();
        }
        anyAnimView.setVisibility(GONE);
        contentBg.cancelAnimation();
    }

    void finish() {
        if (null != recoginzeDrawable) {
            recoginzeDrawable.stop();
        }
        anyAnimView.setVisibility(GONE);
        contentBg.cancelAnimation();
    }

}
