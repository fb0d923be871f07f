/*
 * A RelativeLayout that wraps an image view and, optionally, a progress spinner, and loads images
 * by URL, resource id, drawable or bitmap through GlideImgManager. The constructor reads styled
 * attributes into placeholder, scale, compress, cache and size settings, adds the image view, and
 * schedules the spinner on a looper task. setImageUrl first rewrites a URL into a
 * thumbnail-service URL with compressPic; loadStringUrl then either reuses mBitmap for the same
 * URL or starts a load whose listener stores the result back into mBitmap. mImageUrl and mBitmap
 * are the shared state: dispatchDraw reloads when that bitmap has been recycled, and the
 * deprecated cache helpers also read and clear them.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.common.crash.ErrorLog;
import com.baidu.mapframework.common.util.BitmapProviderTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.util.cache.Cache;
import com.baidu.mapframework.util.cache.CacheFactory;
import com.baidu.platform.comapi.util.MLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.net.URLEncoder;

public class AsyncImageView extends RelativeLayout implements BitmapProviderTask.BitmapReadyListener {
	
    /**
     * Bitmap last delivered for mImageUrl, kept so a repeat request for the same URL can be shown
     * without a new load; cleared whenever the URL changes or a load fails.
     */
    protected Bitmap mBitmap;
	
	/**
	 * Quality sent to the thumbnail service; -1 means no quality parameter is appended, see
	 * setCompressQuality.
	 */
	private int compressQuality = -1;
	
	/**
	 * Shared bitmap cache keyed by URL, read only by the deprecated onPreLoad and imgUsing.
	 */
	private Cache<String, Bitmap> caches = CacheFactory.getBitmapCache();
	
	/**
	 * 占位图片
	 */
	protected int mPlaceHolderId;
	
	/**
	 * ImageView上的占位图片,或占位图片提供
	 */
	protected int mPlaceHolderSrcId;
	
	/**
	 * 加载错误
	 */
	protected int mErrPlaceHolderId;
	
	protected ImageView mImageView;
	
	protected ProgressBar mProgressBar;
	
	protected boolean mLoading;
	
	/**
	 * mLoading records what was requested, while mLoadingFlag becomes true only once a progress
	 * bar has been added, and it gates the show and hide methods.
	 */
	protected boolean mLoadingFlag;
	
	/**
	 * 异步加载图片
	 */
	protected BitmapProviderTask mAsyncTask;
	
	/**
	 * fade图片淡入淡出
	 */
	protected long animationDuration = 800;
	/**
	 * Fade from 0 to full alpha built in the constructor; its duration is read from
	 * animationDuration there, so changing that field later does not alter this animation.
	 */
	protected AnimationSet animationSet;
	/**
	 * When false, requestLayout is swallowed, so neither this view nor its ancestors are asked to
	 * lay out again.
	 */
	public boolean enableRequest = true;
	
	protected String mImageUrl;
	
	/**
	 * 压缩图片的对齐方式
	 */	
	protected String comPressTypeAlign;
	
	/**
	 * 是否将图片显示成圆形
	 */
	protected boolean mIsCircle;
	
	/**
	 * 压缩图片
	 */
	protected boolean mIsCompressed;
	
	/**
     * 是否需要内存缓存
     */
    protected boolean mIsMemoryCache;
    
    /**
     * 是否需要文件缓存
     */
    protected boolean mIsFileCache;
    
	/**
	 * 是否已通过setSkinDrawable设置图片
	 */
    protected boolean hasImageRes;
    
    
	/**
	 * Requested thumbnail size in pixels; compressPic writes them into the URL and replaces zero
	 * with defaults, and setImgLayoutParams uses them when img_add is 0.
	 */
	protected int width;
	protected int height;
	
	/**
	 * 时间戳
	 */
	protected boolean mTimeStamp;
	
	protected Context mContext;
	
	private boolean mIsScaled;
	
	/**
	 * Value of the img_add attribute: -2 gives the image view wrap_content, 0 gives width by
	 * height, and any other value match_parent.
	 */
	private int imgAdd;
	
	private boolean showAlphaAnim = true;
	
	/**
	 * Indexed by the compress_type attribute; an index of 0 or below maps to "default", which adds
	 * no align parameter.
	 */
	protected static final String[] compressTypeARR =  new String[]{"default", "middle,middle"};
	
	/**
	 * Indexed by the scale_type attribute value, so 1 selects FIT_XY and 6 selects CENTER_CROP.
	 */
	protected static final ImageView.ScaleType[] sScaleTypeArray = {
        ImageView.ScaleType.MATRIX,
        ImageView.ScaleType.FIT_XY,
        ImageView.ScaleType.FIT_START,
        ImageView.ScaleType.FIT_CENTER,
        ImageView.ScaleType.FIT_END,
        ImageView.ScaleType.CENTER,
        ImageView.ScaleType.CENTER_CROP,
        ImageView.ScaleType.CENTER_INSIDE
    };
    
	public void setPlaceHolderSrcImage(){
		// -1 is the constructor's default when the attribute is absent, so in that case the image
		// is left unset.
		if (mPlaceHolderSrcId != -1){
			mImageView.setImageResource(mPlaceHolderSrcId);
		}
	}

	public AsyncImageView(Context context) {
		this(context, null);
	}

	public AsyncImageView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }
	
	/**
	 * Order matters: mImageView must exist before the placeholder, scale-type and layout setters
	 * use it, and width and height must be stored before setImgLayoutParams reads them for img_add
	 * 0.
	 */
	public AsyncImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		mContext = context;
		 // 设置淡入淡出效果
        animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);	        
		alphaAnimation.setDuration(animationDuration);
		animationSet.addAnimation(alphaAnimation);
		
		
		int scaleType = -1;
		int compressType = 1;
		// Each value read below falls back to its given default when the attribute is missing from
		// the XML or style.
		TypedArray a = context.obtainStyledAttributes(attrs,  R.styleable.AsyncImageView, defStyle, 0);
		mImageView = new BMImageView(context);
		mIsCircle = a.getBoolean(R.styleable.AsyncImageView_is_circle, false);	
		
        mPlaceHolderId = a.getResourceId(R.styleable.AsyncImageView_place_holder_background, -1);
        mPlaceHolderSrcId = a.getResourceId(R.styleable.AsyncImageView_place_holder_src, -1); 
        setPlaceHolderSrcImage();
        mErrPlaceHolderId = a.getResourceId(R.styleable.AsyncImageView_err_place_holder, -1);
        // This sets the background placeholder, while the src placeholder above sets the image
        // content, so both can show at once.
        setPlaceHolderImage(mPlaceHolderId);
		/**
		 * ScaleType
		 */
		scaleType = a.getInt(R.styleable.AsyncImageView_scale_type, scaleType);
		setScaleType(scaleType);
		 
		/**
		 * compress_type
		 */
		compressType = a.getInt(R.styleable.AsyncImageView_compress_type, compressType);
		setCompressType(compressType);
		 
		compressQuality = a.getInt(R.styleable.AsyncImageView_compress_quality, compressQuality);
		setCompressQuality(compressQuality);
		
		/**
		 * 宽高
		 */
		int width = a.getDimensionPixelSize(R.styleable.AsyncImageView_width, -1);
        int height = a.getDimensionPixelSize(R.styleable.AsyncImageView_height, -1);
        // Only a positive pair is stored; otherwise width and height stay 0 and compressPic
        // substitutes its defaults.
        if (width > 0 && height > 0) {
        	setWidthHeight(width, height);
        }
        
       
        mIsCompressed = a.getBoolean(R.styleable.AsyncImageView_is_compress, true);
        
        mIsScaled = a.getBoolean(R.styleable.AsyncImageView_is_scaleImg, true);
        
        mIsMemoryCache = a.getBoolean(R.styleable.AsyncImageView_is_memory_cache, true);
        
        mIsFileCache = a.getBoolean(R.styleable.AsyncImageView_is_file_cache, true);
        
        mTimeStamp = a.getBoolean(R.styleable.AsyncImageView_is_timeStamp, false);
        
        imgAdd = a.getInt(R.styleable.AsyncImageView_img_add, -1);
        setImgLayoutParams();
        
        mLoading = a.getBoolean(R.styleable.AsyncImageView_isloading, true);
        
        // The spinner is added through a scheduled LooperTask rather than here; until setOnLoading
        // runs, mLoadingFlag stays false and the show and hide methods do nothing.
        if (mLoading) {
        	LooperManager.executeTask(Module.COMMON_WIDGET_MODULE, new LooperTask() {
                @Override
                public void run() {
                    setOnLoading(true);
                }
            }, ScheduleConfig.forData());
		}
		// The TypedArray must not be read after this, so every attribute is fetched above.
		a.recycle(); 
		
	}
	
	/**
	 * 格式化压缩图片
	 * 
	 * @param isCompress
	 * @param url
	 * @return
	 */
	private String compressPic(boolean isCompress, String url) {
		// With compression off the URL is returned untouched, so no timestamp is appended either.
		if (!isCompress) {
			return url;
		}
		// The timestamp goes onto the source URL before it is encoded, so it reaches the service
		// inside the src parameter; it also makes every call produce a new URL, so loadStringUrl
		// never reuses mBitmap.
		if (mTimeStamp)
		{
			url += (url.contains("?") ? "&" : "?") + "time=" + System.currentTimeMillis();
		}
		
		// The defaults are written back to the fields, so width 0 becomes 103 for this call and
		// every later one.
		if (width == 0)
			width = 103;
		
		if (height == 0)
			height = 88;
		
		// Example: width 200, height 150, align "default" and quality -1 give
		// ?width=200&height=150&phoneinfo=<encoded OS version>&src=<encoded url> with no align or
		// quality parameter.
		String thumnailUrl = "http://maps.example/maps/services/thumbnails?width="
				+ width + "&height=" + height + "&phoneinfo=" + URLEncoder.encode(SysOSAPIv2.getInstance().getOSVersion()) 
				+ "&src=" + URLEncoder.encode(url);
		if (!"default".equals(comPressTypeAlign)) {
			thumnailUrl += "&align=" + comPressTypeAlign;
		}		
		
		if (compressQuality > 0) {
			thumnailUrl +=  "&quality=" + compressQuality; 
		}
		
		return thumnailUrl;
	}
	
	 private void setImgLayoutParams(){
	    	LayoutParams lp = null;
	    	if (imgAdd == -2){
	    		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}else if (imgAdd == 0){
				lp = new LayoutParams(width, height); 
			}else{
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
	    	// Adds the image view as the first child, so a progress bar added later is drawn above
	    	// it.
	    	addView(mImageView, lp);
	    }
	
	 private void setCompressQuality(int compressQuality) {
		 // Zero and negative values become -1, so compressPic only needs to test for a value above
		 // zero.
		 if (compressQuality <= 0) {
			 this.compressQuality = -1;
		 } else {
			 this.compressQuality = compressQuality;
		 }
   	}

   public void setPlaceHolderImage(int placeHolderId){
	   mPlaceHolderId = placeHolderId;
		if (mPlaceHolderId != -1) {
			// On API 16 and above the drawable is set with setBackground; below that, the
			// resource-id form is used.
			Drawable d = getResources().getDrawable(mPlaceHolderId);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
	        	mImageView.setBackground(d);
	        else
	        	mImageView.setBackgroundResource(mPlaceHolderId);
	    }
   }
	
   public ImageView getmImageView() {
	   return mImageView;
   }

   public void setmImageView(BMImageView mImageView) {
	   this.mImageView = mImageView;
   }
   
   
   public Bitmap getmBitmap() {
	   return mBitmap;
   }

   public void setmBitmap(Bitmap mBitmap) {
	   this.mBitmap = mBitmap;
   }
	/**
	 * 是否使用文件缓存
	 * @param isFileCache
	 */
   public void setIsFileCache(boolean isFileCache){
	   mIsFileCache = isFileCache;
   }
   
   /**
    * 设置加载loading
    * 
    * @param isLoading
    */
   public void setOnLoading(boolean isLoading){
	   // Each call with true creates and adds a new invisible, centred ProgressBar; false only
	   // clears the flag and leaves any existing bar in place.
	   mLoading = isLoading;
	   if(mLoading){
			RelativeLayout.LayoutParams lp = 
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
			                     			    LayoutParams.WRAP_CONTENT);
			mProgressBar = new ProgressBar(mContext);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
			mProgressBar.setVisibility(View.INVISIBLE);
			addView(mProgressBar, lp);
			mLoadingFlag = true;
		}
		else{
			mLoadingFlag = false;
		}
   }
   

   /**
    * @param scaleTypeIndex
    */
	 public void setScaleType(int scaleTypeIndex) {
		 // A negative index, the constructor's default of -1, selects FIT_XY; a non-negative index
		 // must be below 8, the array's length.
		 if (scaleTypeIndex >= 0 ) { 
			 mImageView.setScaleType(sScaleTypeArray[scaleTypeIndex]);
		 } else {
			 
			 //默认图片的处理模式设置为FIT_XY,为了保持适配
			 mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		 }
	 }
public void setCompressType(int compressTypeIndex){
	// Only 0 and 1 are valid indexes here; 1 yields "middle,middle", which compressPic appends as
	// the align parameter.
	if (compressTypeIndex <= 0){
		comPressTypeAlign = "default";
	}else{
		comPressTypeAlign = compressTypeARR[compressTypeIndex];
	}
}

/**
 * 是否压缩，默认true
 * @param isCompressed
 */
public void setCompressed(boolean isCompressed) {
	mIsCompressed = isCompressed;
}




/**
 * 加载占位图
 */
protected void setPlaceHolder() {
	// Unlike setPlaceHolderImage, this checks the drawable for null; with no placeholder id, the
	// image is cleared only if setSkinDrawable has not set one.
	if (mPlaceHolderId != -1) {
		Drawable d = getResources().getDrawable(mPlaceHolderId);
		if (d != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				mImageView.setBackground(d);
			}
			else
			{
				mImageView.setBackgroundResource(mPlaceHolderId);
			}
		} 
	} else if (!hasImageRes) {
		mImageView.setImageBitmap(null);
	}
}

/**
 * Local paths skip compressPic, so they are loaded as given.
 */
public void setLocalImageUrl(String imageLocalUrl) {
	loadStringUrl(imageLocalUrl);
}


public void loadLocalImage(String localURI) {
	loadStringUrl(localURI);
}

/**
 * The rewritten URL, not the caller's, becomes mImageUrl, so a repeat call with the same input
 * matches unless a timestamp is added.
 */
public void setImageUrl(String imageUrl){
	imageUrl = compressPic(mIsCompressed, imageUrl);
    loadStringUrl(imageUrl);
}

public void setImageUrl(String imageUrl, ShowStateListener showStateListener){
	// The listener stays in the field and also receives results from later loads started without
	// one.
	this.showStateListener=showStateListener;
	imageUrl = compressPic(mIsCompressed, imageUrl);
    loadStringUrl(imageUrl);
}

private void loadStringUrl(String imageUrl){
	// imageUrl must be non-null because equals is called on it. A live cached bitmap for the same
	// URL is shown without going through Glide. Another URL drops the bitmap of the old one, so
	// the bitmap that a load stores belongs to mImageUrl.
	if (!imageUrl.equals(mImageUrl)) {
		mImageUrl = imageUrl;
		mBitmap = null;
	}
	// On the reuse path the listener gets onSuccess synchronously, just as it would after a
	// finished download.
	if (mBitmap!=null&&imageUrl.equals(mImageUrl)&&!mBitmap.isRecycled()) {
		mImageView.setImageBitmap(mBitmap);
		if(showStateListener!=null)
			showStateListener.onSuccess();
	} else if(mIsCircle){
		// mySaveBitmapListener receives the result, so mBitmap is filled in asynchronously; the
		// placeholder and error ids are passed through and are -1 when unset.
		GlideImgManager.loadCircleImage(mContext.getApplicationContext(), imageUrl, mImageView, mIsFileCache, mIsMemoryCache, mySaveBitmapListener, mPlaceHolderId,mErrPlaceHolderId);
	}else {
		GlideImgManager.loadImage(mContext.getApplicationContext(), imageUrl, mImageView, mIsFileCache, mIsMemoryCache, mySaveBitmapListener, mPlaceHolderId,mErrPlaceHolderId);
	}
}

/**
 * Resource, drawable and bitmap loads bypass mImageUrl and mBitmap, so dispatchDraw never reloads
 * them and a later URL load cannot reuse them.
 */
public void setImage(int resourceId){
	if(mIsCircle){
		GlideImgManager.loadCircleImageResouceId(mContext.getApplicationContext(), resourceId, mImageView);
	}else {
		GlideImgManager.loadImageResouceId(mContext.getApplicationContext(), resourceId, mImageView);
	}
}

public void setImage(Drawable drawable){
	if(mIsCircle){
		GlideImgManager.loadCircleImage(mContext.getApplicationContext(), drawable, mImageView);
	}else {
		GlideImgManager.loadImage(mContext.getApplicationContext(), drawable, mImageView);
	}
}


/*
 * 加载resource id
 */
public void setImageRes(int resourceId){
	// Makes the same calls as setImage(int).
	if(mIsCircle){
		GlideImgManager.loadCircleImageResouceId(mContext.getApplicationContext(), resourceId, mImageView);
	}else {
		GlideImgManager.loadImageResouceId(mContext.getApplicationContext(), resourceId, mImageView);
	}
}

/**
 * 直接加载Bitmap，不请求网络
 */
public void setBitMap(Bitmap bitMap){
	if(mIsCircle){
		GlideImgManager.loadCircleImage(mContext.getApplicationContext(), bitMap, mImageView);
	}else {
		GlideImgManager.loadImage(mContext.getApplicationContext(), bitMap, mImageView);
	}
}


/**
 * set the image width&height
 * 
 * @param width
 * @param height
 */
public void setWidthHeight(int width,int height) {
	this.width = width;
	this.height = height;
}
	
	@Deprecated
	public void setImageResNull(){
		mImageView.setImageBitmap(null);
	}
	

	/**
     * 设置图片淡入淡出效果
	 */
    @Deprecated
    public void setShowAlphaAnim(boolean flag) {
        showAlphaAnim = flag;
    }
	
	/**
     * 用指定颜色绘制bitmap的alpha通道，生成新的bitmap
     * @param bitmap
     * @param color
     * @return
     *   
     */
    @Deprecated
    public static Bitmap getAlphaBitmap(Bitmap bitmap, int color) {
        // Example: a 40x30 source gives a 40x30 ARGB_8888 bitmap filled with the paint colour
        // wherever the source has alpha, and transparent elsewhere.
        Bitmap result = null;
       
        result = Bitmap.createBitmap(bitmap.getWidth(),
                                           bitmap.getHeight(),
                                           Bitmap.Config.ARGB_8888);               
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        paint.setColor(color);
        Bitmap alphaBitmap = bitmap.extractAlpha();
        canvas.drawBitmap(alphaBitmap, 0, 0, paint);
        return result;
    }
	/**
	 * 预加载图片路径，内存缓存中有就显示，否则显示placeholder
	 * 
	 * 
	 * @param url 为空异常处理 mBitmap，mImageUrl
	 * @return
	 */
    @Deprecated
	public boolean onPreLoad(String url) {
		// Returns true when the caller should still load, either because the memory cache is off
		// or because nothing could be shown; false means the case was handled here.
		if (!mIsMemoryCache) {
			return true;
		}
		// The src placeholder takes priority over the background placeholder.
		if (mPlaceHolderSrcId > 0)
			setPlaceHolderSrcImage();
		else {
			setPlaceHolder();
		}
		hideLodingProgressbar();
		if (TextUtils.isEmpty(url)) {
			// 图片url为空，必定加载失败，不需要loading了
			mBitmap = null;
			mImageUrl = null;
			cancelImageRequest();
			return false;
		}
		// A cache hit cancels any pending task before setting mBitmap and mImageUrl, because
		// cancelImageRequest clears both when a task exists.
		Bitmap bitmap = caches.get(url);
		
		if (bitmap != null && !bitmap.isRecycled()) {
			mImageView.setImageBitmap(bitmap);
			cancelImageRequest();
			mBitmap = bitmap;
			mImageUrl = url;
			return false;
		}
		if (mBitmap!=null&&url.equals(mImageUrl)&&!mBitmap.isRecycled()){
			mImageView.setImageBitmap(mBitmap);
			return false;
		}
		return true;
	}
	
	/**
	 * 判断图片是否正在使用中
	 * 
	 * @param url
	 * @return
	 */
    @Deprecated
	public boolean imgUsing(String url){
		// Performs the same lookup as onPreLoad without touching the view; true means a live
		// bitmap for url is now held in mBitmap.
		if (TextUtils.isEmpty(url)) {
			// 图片url为空，必定加载失败，不需要loading了
			mBitmap = null;
			mImageUrl = null;
			cancelImageRequest();
			return false;
		}
		Bitmap bitmap = caches.get(url);
		
		if (bitmap != null && !bitmap.isRecycled()) {
			cancelImageRequest();
			mBitmap = bitmap;
			mImageUrl = url;
			return true;
		}
		if (mBitmap!=null&&url.equals(mImageUrl)&&!mBitmap.isRecycled()){
			return true;
		}
		return false;
	}

	/**
     * 断开当前的异步加载
     */
    @Deprecated
    public void cancelImageRequest() {
        // Nothing is cleared when no task is held, so mImageUrl and mBitmap are kept when
        // mAsyncTask is null.
        if (mAsyncTask != null) {
        	mAsyncTask.removeDataListioner();
            mAsyncTask.cancel(true);
            mAsyncTask = null;
            mImageUrl = null;
            mBitmap = null;
        }
    }
    
	/**
	 * Required by BitmapReadyListener; URL loads report through mySaveBitmapListener.
	 */
	@Override
	public void bitmapReady(Bitmap bitmap) {
		
	}
	
  /**
   * Reload hook called by dispatchDraw; subclasses may override it to change how a URL is loaded.
   */
  protected void loadImage(String imageUrl) {
	  loadStringUrl(imageUrl);
  }
	
	/**
	 * Both the show and hide methods need setOnLoading(true) to have run, since no bar exists
	 * before that.
	 */
	protected void showLoadingProgressbar() {
		if (mLoadingFlag && mProgressBar != null) 
			mProgressBar.setVisibility(View.VISIBLE);
    }

    protected void hideLodingProgressbar() {
    	if (mLoadingFlag && mProgressBar != null) 
    		mProgressBar.setVisibility(View.INVISIBLE);
    }
	
    private ShowStateListener showStateListener;
	public GlideDownloadListener mySaveBitmapListener  = new GlideDownloadListener() {

		@Override
		public void onDownloadSucCess(Bitmap bitmap) {
			// Only the bitmap is stored here; loadStringUrl has set mImageUrl to the URL it loads.
			mBitmap= bitmap;
			if(showStateListener!=null)
				showStateListener.onSuccess();
		}
		
		@Override
		public void onDownloadFail() {
			// Clearing both fields keeps dispatchDraw from retrying a failed URL, because a retry
			// needs a non-null bitmap and URL.
			mImageUrl = null;
			mBitmap = null;
			if(showStateListener!=null)
				showStateListener.onFail();
		}
	};
	

	
	public void setSkinDrawable(Drawable drawable) {
		if (mImageView != null) {
			// hasImageRes stops setPlaceHolder from clearing this drawable when no placeholder id
			// is set, and the background is removed so a placeholder does not show behind it.
			hasImageRes = true;
			mImageView.setBackgroundDrawable(null);
			mImageView.setImageDrawable(drawable);
		}
	}
	
	@Override
	public void requestLayout() {
		if (enableRequest) {
			super.requestLayout();
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			// A recycled bitmap cannot be drawn. It is dropped and the stored URL, already the
			// thumbnail URL when compression is on, is loaded again before the children draw.
			if (mBitmap!=null&&mBitmap.isRecycled()&&!TextUtils.isEmpty(mImageUrl)) {
				mBitmap=null;
				loadImage(mImageUrl);
			}
			super.dispatchDraw(canvas);
		} catch (Exception e) {
			// Exceptions from the reload or from drawing children are logged and swallowed, so one
			// failed frame does not propagate out of the draw pass.
			MLog.d("AsyncImageView", "dispatchDraw Exception "+e.getMessage());
			ErrorLog.exceptionLog(e);
		}
	}
}
