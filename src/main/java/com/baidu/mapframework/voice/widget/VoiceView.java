/*
 * Voice panel that maps each stage call of VoiceViewInterface onto its child views and records the
 * stage in currentStatus. The layout is inflated by initView the first time a stage method calls
 * it, and the panel stays hidden until start shows it; cancel and finish pass it to
 * AnimationUtil.alphaDisappear. Head taps and the close button report back through the callback: a
 * tap during START or LISTEN asks to stop, and a tap during PLAY starts again. isQuitPop chooses
 * between a plain text line and a card area, and topMargin shifts the container.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.util.AnimationUtil;
import com.baidu.mapframework.statistics.ControlLogStatistics;

public class VoiceView extends FrameLayout implements VoiceViewInterface {

    private FrameLayout container;
    private FrameLayout content;
    private VoiceHeadView head;
    private TextView voiceHelpText;
    private LinearLayout voiceTextContainer;
    private TextView voiceText;
    private FrameLayout voiceCard;
    private LinearLayout closeBtn;
    private VoiceContentAnimView contentAnimView;

    /**
     * Guards initView so the layout is inflated only once, however many stage methods call it.
     */
    private boolean isInit = false;
    /**
     * Null until the first start, which treats null like FINISH or CANCEL and plays the full
     * intro.
     */
    private Status currentStatus;
    /**
     * Kept so a margin given before inflation is applied when start calls updateMargin.
     */
    private int topMargin;
    /**
     * true (the default) shows text in the text container; false uses the card and makes the head
     * hide the content background.
     */
    private boolean isQuitPop = true;
    private VoiceCallback callback;

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        if (isInit) {
            return;
        }
        isInit = true;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mapbar_voice_view, this);

        // Kept hidden until start makes it visible.
        setVisibility(View.GONE);

        if (null != view) {
            container = view.findViewById(R.id.voice_container);
            content = view.findViewById(R.id.voice_content);
            head = view.findViewById(R.id.voice_view_head);
            contentAnimView = view.findViewById(R.id.voice_content_anim);
            // Links the head to the content animation so each head stage also drives the content
            // area.
            head.setContentAnimView(contentAnimView);
            voiceText = view.findViewById(R.id.voice_text);
            voiceHelpText = view.findViewById(R.id.voice_help);
            voiceCard = view.findViewById(R.id.voice_card);
            voiceTextContainer = view.findViewById(R.id.text_container);
            closeBtn = view.findViewById(R.id.voice_view_close);
            head.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (callback == null) {
                        return;
                    }

                    if (currentStatus == Status.LISTEN || currentStatus == Status.START) {
                        callback.onStop();
                    } else if (currentStatus == Status.PLAY) {
                        // With currentStatus at PLAY, start takes the onshot path and reports
                        // onStart(true); start clears the flag.
                        interruptStart = true;
                        start("");
                    }

                }
            });

            closeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ControlLogStatistics.getInstance().addLog("voiceRobotClick.close");
                    if (null != callback) {
                        callback.onCancel();
                    }
                }
            });
        }
    }

    private boolean interruptStart = false;

    @Override
    public void setVoiceCallback(VoiceCallback voiceCallback) {
        this.callback = voiceCallback;
    }

    @Override
    public void start(String text) {
        initView();
        updateMargin();
        // If any of these views is missing, the panel is not shown, yet currentStatus still
        // becomes START.
        if (null != voiceHelpText && null != voiceText && null != voiceTextContainer && null != voiceCard) {
            voiceHelpText.setVisibility(VISIBLE);
            voiceText.setVisibility(VISIBLE);
            if (!isQuitPop) {
                voiceCard.setVisibility(VISIBLE);
                voiceTextContainer.setVisibility(GONE);
            } else {
                voiceTextContainer.setVisibility(VISIBLE);
                voiceCard.setVisibility(GONE);
            }

            // Without a callback the head animation and onStart are skipped, though the panel is
            // still made visible.
            if (head != null && content != null && callback != null) {
                head.setClickable(true);
                if (!isQuitPop) {
                    head.setListenWave(false);
                } else {
                    head.setListenWave(true);
                }
                // With no text the content shows only in card mode; with text it is wrapped in
                // quote marks and always shown.
                if (TextUtils.isEmpty(text)) {
                    if (!isQuitPop) {
                        content.setVisibility(VISIBLE);
                    } else {
                        content.setVisibility(GONE);
                    }
                } else {
                    voiceText.setText("“" + text + "”");
                    content.setVisibility(VISIBLE);
                }

                // Only on the first call or after FINISH or CANCEL do the intro play and
                // onStart(false) fire.
                if (currentStatus == null || currentStatus == Status.FINISH || currentStatus == Status.CANCEL) {
                    head.start(false);
                    callback.onStart(false);
                } else {
                    // A start that follows STOP, LISTEN, RECOGNIZE or another START skips the
                    // intro; onStart(true) fires only after PLAY or a head tap, so START then
                    // START again reports nothing.
                    head.start(true);
                    if (interruptStart || currentStatus == Status.PLAY) {
                        interruptStart = false;
                        callback.onStart(true);
                    }
                }
            }

            setVisibility(VISIBLE);
        }
        currentStatus = Status.START;
    }

    @Override
    public void listen(String text) {
        initView();
        if (null != head) {
            head.listen();
            head.setClickable(true);
        }
        // Unlike start, the text is shown as given, without quote marks.
        voiceText.setText(text);
        content.setVisibility(VISIBLE);
        voiceHelpText.setVisibility(GONE);
        voiceText.setVisibility(VISIBLE);
        if (!isQuitPop) {
            voiceTextContainer.setVisibility(GONE);
            voiceCard.setVisibility(VISIBLE);
        } else {
            voiceTextContainer.setVisibility(VISIBLE);
            voiceCard.setVisibility(GONE);
        }
        currentStatus = Status.LISTEN;

    }

    @Override
    public void volume(int vol) {
        if (null != head) {
            head.volume(vol);
        }
    }

    @Override
    public void recognize(String text) {
        initView();
        if (null != head) {
            head.recognize();
            head.setClickable(true);
        }
        voiceText.setText(text);
        content.setVisibility(VISIBLE);
        voiceHelpText.setVisibility(GONE);
        voiceText.setVisibility(VISIBLE);
        // recognize always uses the text container, whatever isQuitPop is.
        voiceTextContainer.setVisibility(VISIBLE);
        voiceCard.setVisibility(GONE);
        currentStatus = Status.RECOGNIZE;
    }

    @Override
    public void play() {
        initView();
        if (null != head) {
            head.play();
            head.setClickable(true);
        }
        // Only a visible content area is handed to alphaDisappear; clearAnimation first drops any
        // view animation still attached.
        if (content.getVisibility() == VISIBLE) {
            content.clearAnimation();
            AnimationUtil.alphaDisappear(content, 100);
        }
        currentStatus = Status.PLAY;
    }

    @Override
    public void play(String text) {
        // Empty or null text falls back to plain play.
        if (!TextUtils.isEmpty(text)) {
            initView();
            if (null != head) {
                // play(false) runs the head's playback clip but keeps the light overlay hidden.
                head.play(false);
                head.setClickable(true);
            }
            voiceText.setText(text);
            content.setVisibility(VISIBLE);
            voiceHelpText.setVisibility(GONE);
            voiceText.setVisibility(VISIBLE);
            voiceTextContainer.setVisibility(VISIBLE);
            voiceCard.setVisibility(GONE);
            currentStatus = Status.PLAY;
        } else {
            play();
        }
    }

    @Override
    public void play(View view) {
        if (null != view) {
            initView();
            if (null != head) {
                head.play(false);
                head.setClickable(true);
            }
            // The card holds one view at a time; earlier card content is removed first.
            voiceCard.removeAllViews();
            voiceCard.addView(view);

            content.setVisibility(VISIBLE);
            voiceTextContainer.setVisibility(GONE);
            voiceCard.setVisibility(VISIBLE);
            currentStatus = Status.PLAY;
        } else {
            play();
        }
    }

    @Override
    public void stop() {
        initView();
        if (null != head) {
            head.stop();
            head.setClickable(true);
        }
        // STOP makes the next start take the onshot path without calling onStart.
        currentStatus = Status.STOP;
        if (null != voiceCard) {
            // Clearing the card on stop, cancel and finish keeps old views out of the next
            // session.
            voiceCard.removeAllViews();
        }
    }

    @Override
    public void cancel() {
        // cancel skips initView and works on what has been inflated; the head null-check covers
        // the case where nothing has.
        if (null != head) {
            head.cancel();
            head.setClickable(false);
        }
        // Repeated cancels pass the panel to alphaDisappear only once; finish has no such guard.
        if (currentStatus != Status.CANCEL) {
            if (getVisibility() == VISIBLE) {
                clearAnimation();
                AnimationUtil.alphaDisappear(this);
            }
        }
        currentStatus = Status.CANCEL;
        if (null != voiceCard) {
            voiceCard.removeAllViews();
        }
    }

    @Override
    public void finish() {
        initView();
        if (null != head) {
            head.finish();
            // Head taps stay disabled after cancel and finish until another stage enables them.
            head.setClickable(false);
        }
        if (getVisibility() == VISIBLE) {
            clearAnimation();
            AnimationUtil.alphaDisappear(this);
        }
        currentStatus = Status.FINISH;
        if (null != voiceCard) {
            voiceCard.removeAllViews();
        }

    }

    @Override
    public void topMargin(int margin) {
        topMargin = margin;
        updateMargin();
    }

    @Override
    public void isQuitPop(boolean isQuitPop) {
        this.isQuitPop = isQuitPop;
    }

    private void updateMargin() {

        // Before inflation container is null, so the margin is only stored until start applies it.
        if (container != null) {
            FrameLayout.LayoutParams containerLayoutParams =
                    (FrameLayout.LayoutParams) container.getLayoutParams();
            if (containerLayoutParams == null) {
                return;
            }
            // Layout params are reassigned only on a real change, since setLayoutParams requests a
            // new layout.
            if (containerLayoutParams.topMargin != topMargin) {
                containerLayoutParams.topMargin = topMargin;
                container.setLayoutParams(containerLayoutParams);
            }
        }
    }

}
