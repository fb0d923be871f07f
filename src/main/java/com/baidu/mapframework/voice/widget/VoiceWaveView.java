/*
 * Draws five overlapping translucent filled humps along the bottom edge of the view, and their
 * heights follow a smoothed volume level. Each vol call smooths the input into waveH, scales it to
 * pixels, and posts five Handler messages. The middle hump updates at once, its neighbours after
 * 100 ms and the outer humps after 200 ms, so a change ripples outward. handleMessage stores each
 * height and invalidates, and onDraw rebuilds each path that has a height, using the current view
 * size. In little mode heights are doubled and only the middle three humps are rebuilt; they span
 * wider and reach past the view edges.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class VoiceWaveView extends View {
	
	private Path path1 = new Path();
	private Path path2 = new Path();
	private Path path3 = new Path();
	private Path path4 = new Path();
	private Path path5 = new Path();
		
	private Paint paint1 = new Paint();
	private Paint paint2 = new Paint();
	private Paint paint3 = new Paint();
	private Paint paint4 = new Paint();
	private Paint paint5 = new Paint();
	
	/**
	 * A negative height means no volume has reached that hump yet, so onDraw leaves its path empty
	 * and draws nothing for it.
	 */
	private float waveHeight1 = -1;
	private float waveHeight2 = -1;
	private float waveHeight3 = -1;
	private float waveHeight4 = -1;
	private float waveHeight5 = -1;
		
	public VoiceWaveView(Context context) {
        super(context);
        init();
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
	public void vol(int vol) {
		setVolume(vol, false);
	}
	
	/**
	 * @param vol 音量大小
	 * @param little 是否是小音量
	 */
	public void vol(int vol, boolean little) {
		setVolume(vol, little);
	}
	
	/**
	 * Runs on the looper of the thread that creates the view, so heights change and invalidate is
	 * called on that thread. Message what 1 to 5 picks which hump's height is replaced by obj,
	 * which must be a Float.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1) {
				waveHeight1 = (Float) msg.obj;
				invalidate();
			}
			if(msg.what == 2) {
				waveHeight2 = (Float) msg.obj;
				invalidate();
			}
			if(msg.what == 3) {
				waveHeight3 = (Float) msg.obj;
				invalidate();
			}
			if(msg.what == 4) {
				waveHeight4 = (Float) msg.obj;
				invalidate();
			}
			if(msg.what == 5) {
				waveHeight5 = (Float) msg.obj;
				invalidate();
			}
		}
	};
	
	/**
	 * Smoothed volume carried between calls; it starts at 0 and is fed back into lowPassFilter as
	 * the old value.
	 */
	private int waveH;
	
	private void init() {
		paint1.setAntiAlias(true);
		paint1.setStyle(Paint.Style.FILL);
		paint1.setColor(Color.parseColor("#8474FF"));
		paint1.setAlpha(153);
		
		paint2.setAntiAlias(true);
		paint2.setStyle(Paint.Style.FILL);
		paint2.setColor(Color.parseColor("#30CFEE"));
		paint2.setAlpha(153);
		
		paint3.setAntiAlias(true);
		paint3.setStyle(Paint.Style.FILL);
		paint3.setColor(Color.parseColor("#3871FC"));
		paint3.setAlpha(153);

		paint4.setAntiAlias(true);
		paint4.setStyle(Paint.Style.FILL);
		paint4.setColor(Color.parseColor("#49B3F7"));
		paint4.setAlpha(153);

		paint5.setAntiAlias(true);
		paint5.setStyle(Paint.Style.FILL);
		paint5.setColor(Color.parseColor("#2DCCEF"));
		paint5.setAlpha(153);
	}
	
	private boolean little=false;
	
	private void setVolume(int vol, boolean little) {
		// A zero volume is dropped, so the humps keep their last heights instead of falling.
		if(vol == 0) {
			return;
		}
		this.little = little;
		int scale = little?2:1;
		waveH = lowPassFilter(vol, waveH);
		// Example: view height 100, waveH 10 and scale 1 give 10*100*2/100 = 20 px. The middle
		// hump then gets 10, humps 2 and 4 about 6.7, and humps 1 and 5 get 5; little doubles each
		// of these.
		float waveHeight = (float)waveH * getHeight() * 2 * scale / 100;
		handler.sendMessageDelayed(Message.obtain(handler, 1, waveHeight/4), 200);
		handler.sendMessageDelayed(Message.obtain(handler, 2, waveHeight/3), 100);
		handler.sendMessage(Message.obtain(handler, 3, waveHeight/2));
		handler.sendMessageDelayed(Message.obtain(handler, 4, waveHeight/3), 100);
		handler.sendMessageDelayed(Message.obtain(handler, 5, waveHeight/4), 200);
	}
	
	/**
	 * 低通滤波
	 */
	public static int lowPassFilter(int now, int old) {
		// Moves a quarter of the way from old toward now, truncated toward zero: old 0 and now 40
		// give 10, and another 40 then gives 17.
		return old + (int) (0.25F * (now - old));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(!little) {
			if(waveHeight1>=0) {
				path1.reset();
				// Each quadTo puts its control point waveHeight above the bottom, so the filled
				// curve peaks at half that height, midway between its two ends.
				path1.moveTo(0, getHeight());
				path1.quadTo(getWidth()/3/2, getHeight()-waveHeight1, getWidth()/3, getHeight());	
			}
			if(waveHeight2>=0) {
				path2.reset();
				path2.moveTo(getWidth()/3/2, getHeight());
				path2.quadTo(getWidth()/3, getHeight()-waveHeight2, getWidth()/2, getHeight());	
			}
			if(waveHeight3>=0) {
				path3.reset();
				path3.moveTo(getWidth()/4, getHeight());
				path3.quadTo(getWidth()/2, getHeight()-waveHeight3, getWidth()*3/4, getHeight());	
			}
			if(waveHeight4>=0) {
				path4.reset();
				path4.moveTo(getWidth()/2, getHeight());
				path4.quadTo(getWidth()*2/3, getHeight()-waveHeight4, getWidth()*2.5F/3, getHeight());	
			}
			if(waveHeight5>=0) {
				path5.reset();
				path5.moveTo(getWidth()*2/3, getHeight());
				path5.quadTo(getWidth()*2.5F/3, getHeight()-waveHeight5, getWidth(), getHeight());	
			}
		} else {
			// Paths 1 and 5 are not rebuilt in this branch, so they are drawn with whatever shape
			// they last held.
			if(waveHeight2>=0) {
				path2.reset();
				path2.moveTo(-getWidth()/4, getHeight());
				path2.quadTo(getWidth()/4, getHeight()-waveHeight2, getWidth()*3/4, getHeight());	
			}
			if(waveHeight3>=0) {
				path3.reset();
				path3.moveTo(0, getHeight());
				path3.quadTo(getWidth()/2, getHeight()-waveHeight3, getWidth(), getHeight());	
			}
			if(waveHeight4>=0) {
				path4.reset();
				path4.moveTo(getWidth()/4, getHeight());
				path4.quadTo(getWidth()*3/4, getHeight()-waveHeight4, getWidth()*5/4, getHeight());	
			}
		}
		
		// Drawn in order 1 to 5, so later humps paint over earlier ones where they overlap.
		canvas.drawPath(path1, paint1);
		canvas.drawPath(path2, paint2);
		canvas.drawPath(path3, paint3);
		canvas.drawPath(path4, paint4);
		canvas.drawPath(path5, paint5);		
		
	}
	
}
