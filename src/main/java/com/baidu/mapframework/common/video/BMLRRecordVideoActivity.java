/*
 * Records a portrait video from the back camera while the record button is held, and returns the
 * MP4's path, length in seconds and size in KB as the activity result. A static helper separately
 * uploads a file with a signed query. Control runs from surfaceCreated, through an optional
 * runtime permission request, to startCameraPreview. A press starts recorder() and a 100 ms timer,
 * and the take ends in onSuccess, cancelRecording or onFail. The camera, recorder, timer and the
 * recordState/moveState flags are shared across these paths, and onCancel, onFail and onSuccess
 * each release the recorder before the camera and then finish.
 */
package com.baidu.mapframework.common.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.ugc.usercenter.http.BMUgcRequest;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaJsonHttpResponseHandler;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.JNIInitializer;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.URLEncodeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the cancel button and as the SurfaceHolder callback, so
 * camera setup waits until the preview surface exists.
 */
public class BMLRRecordVideoActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback {

    private static final String TAG = BMLRRecordVideoActivity.class.getSimpleName();
    /**
     * Base of the upload endpoint; uploadVideoFile appends the sorted, URL-encoded query string
     * directly after the trailing '?'.
     */
    private static final String UPLOAD_PIC_URL = "https://mcs.map.baidu.com/filecenter/file/upload?";
    /**
     * Result codes given to setResult: onSuccess uses STATUS_SUCCESS with an intent carrying path,
     * time and size, while onCancel uses STATUS_CANCEL and onFail uses STATUS_FAILED, both without
     * data.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_CANCEL = 1;
    public static final int STATUS_FAILED = 2;

    /**
     * Request code matched in onRequestPermissionsResult to resume preview after the camera and
     * microphone prompt.
     */
    private static final int PERMISSION_CODE = 2000;
    /**
     * Frame size in landscape sensor terms: it is the recorder's video size and the preferred
     * preview size, and the 640:480 ratio also sets the portrait container height in initView.
     */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    /**
     * 视频文件
     */
    private File videoFile;

    /**
     * SurfaceView显示视频
     */
    private SurfaceView mSurfaceView;
    /**
     * SurfaceHolder控制SurfaceView
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * 按住录像
     */

    private Button recordBtn;

    //录制视频
    private MediaRecorder recorder;

    /**
     * Opened in startCameraPreview and shared with recorder(), which unlocks it for MediaRecorder;
     * it is null whenever no camera is held, which releaseCamera and cancelRecording check.
     */
    private Camera mCamera = null;
    /**
     * 定时器
     */
    private Timer mTimer;
    /**
     * Both are null when no countdown runs; initTimer creates them on each press, and they are
     * cleared either by the last tick or by cancelRecording.
     */
    private TimerTask mTimerTask;

    /** 录制剩余时间计数 */
    private int recordTimeLeft = 0;

    /** 录制最长时间（秒） */
    private int recordMaxTime = 10;

    /**
     * curPro counts up from 0 and maxPro counts down from the bar's max, one step per 100 ms tick
     * while recording, to drive the primary and secondary progress.
     */
    private ProgressBar progressBar;
    private int curPro;

    private int maxPro;

    /**
     * Y of the initial press, compared against later move events to detect an upward slide.
     */
    private float downY;

    /* 提示滑动取消条*/
    private TextView mTipSlideUpCancel;

    private TextView mTipReleaseHandCancel;

    /**
     * True once the finger has slid more than 80 px above downY; on release it turns the gesture
     * into a cancel instead of a finish.
     */
    private boolean moveState = false;

    /**
     * STREAM_SYSTEM volume saved by disableSystemAlarm and restored by enableSystemAlarm.
     */
    int steamSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar by setting FLAG_FULLSCREEN before the layout is inflated.
        setSystemNotifBarVisible(false);
        setContentView(R.layout.bmapp_ugc_livereplay_add_video3);
        Intent intent = getIntent();
        // 区分是主播还是用户录制视频，最长时间30s和10s
        if (intent!=null) {
            // Anchors get 30 seconds. This has to run before initView so that initProgress sizes
            // the bar for the chosen length.
            if (intent.getBooleanExtra("isAnchor",false)) {
                recordMaxTime = 30;
            }
        }
        initView();

    }

    public void initView() {
        View surfaceContainer = findViewById(R.id.surface_container);
        findViewById(R.id.btn_cancel_post).setOnClickListener(this);
        //矫正宽高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceContainer.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        // The portrait container height is width * 640 / 480; for example, a 1080 px wide screen
        // gives 1440 px, matching the 640x480 frames rotated by 90 degrees.
        int height = (width * WIDTH / HEIGHT);
        layoutParams.width = width;
        layoutParams.height = height;
        surfaceContainer.setLayoutParams(layoutParams);
        //SurfaceView初始化
        mSurfaceView =  findViewById(R.id.recording_surfaceview);
        progressBar = findViewById(R.id.video_record_pro);
        recordBtn = findViewById(R.id.record_video);
        mTipSlideUpCancel =  findViewById(R.id.tipSlideUpCancel);
        mTipReleaseHandCancel =  findViewById(R.id.tipReleaseHandCancel);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        // Push buffers were required for camera preview surfaces on old Android releases; newer
        // releases ignore this setting.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Runs after recordMaxTime is final, so the bar max reflects 10 or 30 seconds.
        initProgress();

        recordBtn.setOnTouchListener(new View.OnTouchListener() {
            // Press timestamp in ms; on release it becomes the elapsed ms and then whole seconds.
            long time = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //滑动与按下事件，以滑动为判断，若滑动已经执行，在按下是不在执行以下代码
                        if (recordState == RECORD_ON ) {
                            break;
                        }

                        ControlLogStatistics.getInstance().addLog("LiveVideoShotPG.holdShotVideo");

                        downY = event.getY();
                        recordState = RECORD_ON;

                        // The recorder is set up first, and initTimer then starts a countdown of
                        // recordMaxTime seconds.
                        recorder();
                        time = System.currentTimeMillis();
                        initTimer(recordMaxTime);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY();
                        // Hysteresis: sliding more than 80 px up shows the release-to-cancel tip,
                        // and dropping below 50 px restores the slide-up tip. Between 50 and 80 px
                        // the previous state stays, so small jitter doesn't flicker the tips.
                        if (downY - moveY > 80) {
                            moveState = true;
                            showStatusTips(1);
                        }
                        if (downY - moveY < 50) {
                            moveState = false;
                            showStatusTips(0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        time = System.currentTimeMillis() - time;
                        // Acts only while still recording. When the timer already ended the take,
                        // onSuccess set RECORD_OFF and this release is ignored.
                        if (recordState == RECORD_ON) {
                            recordState = RECORD_OFF;
                            mTipSlideUpCancel.setVisibility(View.GONE);
                            mTipReleaseHandCancel.setVisibility(View.GONE);
                            // Stops the recorder before deciding, so the file is finalized whether
                            // it is kept or dropped.
                            releaseRecoder();

                            if (!moveState) {

                                // Integer seconds: 1999 ms becomes 1 and counts as too short,
                                // while 2000 ms becomes 2 and is kept.
                                time = time / 1000;
                                if (time < 2) {
                                    mTipReleaseHandCancel.setText("录制时间太短");
                                    mTipReleaseHandCancel.setVisibility(View.VISIBLE);
                                    // Hides the too-short tip again after 1500 ms through the
                                    // app's looper.
                                    LooperManager.executeTask(Module.LIVE_ROOM_MODULE, new LooperTask(1500) {
                                        @Override
                                        public void run() {
                                            mTipReleaseHandCancel.setVisibility(View.GONE);
                                        }
                                    }, ScheduleConfig.forData());
                                    // Resets the bar and restarts preview so the user can press
                                    // again without leaving the screen.
                                    cancelRecording();
                                    ControlLogStatistics.getInstance().addLog("LiveVideoShotPG.shotTimeShort");
                                } else {
                                    onSuccess();
                                }

                            } else {
                                cancelRecording();
                                ControlLogStatistics.getInstance().addLog("LiveVideoShotPG.shotCancel");
                            }
                            moveState = false;
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the button's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 初始化ProgressBar进度。
     */
    private void initProgress() {
        // Twenty steps per second of allowed time: 200 for 10 s, 600 for 30 s. refreshTimeLeft
        // moves each bar by one step per 100 ms tick.
        int max = recordMaxTime * 2 * 10;
        progressBar.setMax(max);
        progressBar.setProgress(0);
        // Secondary progress starts full and shrinks as the primary progress grows.
        progressBar.setSecondaryProgress(max);
        curPro = 0;
        maxPro = max;
    }

    private void showStatusTips(int type) {
        // Type 1 is the slid-up state showing the release-to-cancel text; any other value restores
        // the default slide-up hint.
        switch (type) {
            case 1:
                mTipSlideUpCancel.setVisibility(View.GONE);
                mTipReleaseHandCancel.setText("松手取消");
                mTipReleaseHandCancel.setVisibility(View.VISIBLE);
                break;
            default:
                mTipSlideUpCancel.setVisibility(View.VISIBLE);
                mTipReleaseHandCancel.setVisibility(View.GONE);
                break;
        }
    }


    private static String getOutputFilePath() {
        // One fixed temp file under the output cache. Each recording overwrites it, and onSuccess
        // returns this same path.
        return SysOSAPIv2.getInstance().getOutputCache() + "/videoCache/temp.mp4";
    }

    public void recorder() {
        try {
            recorder = new MediaRecorder();// 创建mediarecorder对象
            recorder.reset();
            // Preview must stop and the camera must be unlocked before MediaRecorder can take it
            // over; cancelRecording later restarts preview on the same camera.
            mCamera.stopPreview();
            mCamera.unlock();

            recorder.setCamera(mCamera);
            videoFile = new File(getOutputFilePath());
            File parent = videoFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // Deletes a previous take so no stale bytes remain, then creates an empty file.
            if (videoFile.exists()) {
                videoFile.delete();
            }
            videoFile.createNewFile();

            // 设置录制视频源为Camera(相机)
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            //设置音频源为语音识别麦克风
            recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
            // The low-quality profile supplies the audio channels, bitrate and sample rate; its
            // video bitrate is overridden further down.
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            //设置视频的比特率,单位为bps
            recorder.setVideoEncodingBitRate(profile.videoBitRate);
            //设置记录会话的音频通道的数量
            recorder.setAudioChannels(profile.audioChannels);
            //设置录音的比特率,单位是bps
            recorder.setAudioEncodingBitRate(profile.audioBitRate);
            //设置录音的采样率,单位为hz
            recorder.setAudioSamplingRate(profile.audioSampleRate);
            //设置在录制过程中产生的输出文件格式,MPEG_4格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //设置所录制的声音的编码格式,AAC
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            //设置视频录制的编码格式,H264格式
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            //设置所录制的视频帧大小
            recorder.setVideoSize(WIDTH, HEIGHT);
            // Replaces the profile's video bitrate with 1,048,576 bps; this later call wins
            // because only the value set last before prepare is used.
            recorder.setVideoEncodingBitRate(1 * 1024 * 1024);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                Toast.makeText(this, "由于系统版本过低，拍摄的视频会旋转90度", Toast.LENGTH_SHORT).show();
            } else {
                // Tags the file to play back rotated 90 degrees, matching the portrait display
                // orientation given to the camera preview.
                recorder.setOrientationHint(90);
            }

            // 设置视频预览
            recorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            //设置输出文件的路径
            recorder.setOutputFile(videoFile.getAbsolutePath());
            // Zero disables MediaRecorder's own duration limit, leaving the 100 ms timer to decide
            // when a take ends.
            recorder.setMaxDuration(0);
            // On a max-duration event the recorder is released, and the camera too unless a
            // slide-up cancel is in progress.
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        Log.i("TAG", "已经达到最长录制时间");
                        releaseRecoder();
                        if (!moveState) {
                            releaseCamera();
                        }
                    }

                }
            });

            // On a recorder error both the recorder and the camera are released, while the
            // activity stays open.
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    releaseRecoder();
                    releaseCamera();
                    Log.i("TAG", "MediaRecorder:" + mr.toString() + ";" + "what:" + what + ";" + "extra:" + extra);
                }
            });

            //准备、开始
            recorder.prepare();
            // MediaRecorder's required order is kept: sources, then output format, then encoders
            // and size, then prepare before start. Calls out of this order throw
            // IllegalStateException, which lands in onFail.
            recorder.start();
        } catch (Exception e) {
            // Any setup failure, including file creation or an unavailable camera, finishes with
            // STATUS_FAILED.
            onFail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_post:
                // Releases before onCancel, which releases again; both release methods do nothing
                // once their field is null.
                releaseRecoder();
                releaseCamera();
                onCancel();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen always cancels and finishes, so a take never outlives the activity
        // going to the background.
        onCancel();
    }

    @Override
    public void onBackPressed() {
        onCancel();
    }

    /**
     * Releases the recorder first, then the camera, because the recorder was handed the unlocked
     * camera.
     */
    private void onCancel() {
        releaseRecoder();
        releaseCamera();
        setResult(STATUS_CANCEL);
        cancelRecording();
        finish();
    }

    private void onFail() {
        releaseRecoder();
        releaseCamera();
        cancelRecording();
        setResult(STATUS_FAILED);
        finish();
    }

    private void onSuccess() {
        //回传操作
        ControlLogStatistics.getInstance().addLog("LiveVideoShotPG.shotFinish");
        // Clearing the flag here makes the following ACTION_UP a no-op when the timer, not the
        // finger, ended the take.
        recordState = RECORD_OFF;
        releaseRecoder();
        releaseCamera();
        Intent intent = new Intent();
        intent.putExtra("path", getOutputFilePath());
        // Elapsed seconds from the tenths left. For example, recordTimeLeft 45 gives ceil(4.5) =
        // 5, so 10 - 5 = 5 s. When the timer ran out the value is 0, giving the full
        // recordMaxTime.
        intent.putExtra("time", recordMaxTime - (int)Math.ceil(recordTimeLeft/10.0));
        // Size is read after releaseRecoder, so the recorder has stopped writing the file.
        intent.putExtra("size", getFileSizeinKB(getOutputFilePath()));
        setResult(STATUS_SUCCESS, intent);
        finish();
    }

    private void setSystemNotifBarVisible(boolean visible) {
        if (visible) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 获取文件大小
     */
    private int getFileSizeinKB(String filePath) {

        // Returns 0 for a missing file or any read error. Otherwise it returns available() bytes
        // divided by 1024 with truncation; for example, 1,536,500 bytes gives 1500.
        File file = new File(filePath);
        if(!file.exists())
        {
            return 0;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return fis.available()/1024;
        } catch (Exception e) {
            return 0;
        }finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            }catch (IOException e) {
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated");
        // Keeps the holder this callback reports, which startCameraPreview binds to the camera.
        this.mSurfaceHolder = holder;
        try{
            // From Android 6.0 the camera and microphone must both be granted at runtime; if
            // either is missing, preview waits for onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> requestNeededPermission = new ArrayList<>();
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestNeededPermission.add(Manifest.permission.CAMERA);
                }

                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestNeededPermission.add(Manifest.permission.RECORD_AUDIO);
                }

                if (requestNeededPermission.size() != 0) {
                    requestPermissions(requestNeededPermission.toArray(new String[requestNeededPermission.size()]), PERMISSION_CODE);
                    return;
                }
            }

            startCameraPreview();
        }catch(Exception e){
            onFail();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, "surfaceChanged" + width + "*****" + height);
        this.mSurfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed");
        // Nulls the view and holder and frees the recorder and camera, since the surface they drew
        // on is gone.
        mSurfaceView = null;
        mSurfaceHolder = null;
        releaseRecoder();
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        releaseRecoder();
        releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSION_CODE) {
            // An empty result, as when the request is interrupted, leaves the activity open
            // without preview.
            if (grantResults == null || grantResults.length == 0) {
                return;
            }

            for (int res : grantResults) {
                // A single denied permission fails the whole screen.
                if (res != PackageManager.PERMISSION_GRANTED) {
                    onFail();
                    return;
                }
            }

            startCameraPreview();
        }
    }

    private void startCameraPreview() {
        try {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);//打开相机
            Camera.Parameters cameraParameters = mCamera.getParameters();
            List<Camera.Size> supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
            // A null return from getBestPreSize makes size.width throw, and the catch turns that
            // into onFail.
            Camera.Size size = getBestPreSize(WIDTH, HEIGHT, supportedPreviewSizes);
            cameraParameters.setPreviewSize(size.width, size.height);
            //设置对焦模式
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                List<String> focusModes = cameraParameters.getSupportedFocusModes();
                if (focusModes != null) {
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                        cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                    }
                }
            }
            // Rotates the landscape sensor image to portrait on screen.
            mCamera.setDisplayOrientation(90);
            mCamera.setParameters(cameraParameters);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            // Preview needs the surface from surfaceCreated, so this runs only after that surface
            // exists.
            mCamera.startPreview();
        } catch (Exception e) {
            onFail();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mutes the system stream while the screen is in front; onPause undoes this and restores
        // the saved volume.
        disableSystemAlarm();
    }

    @Override
    protected void onPause() {
        super.onPause();
        enableSystemAlarm();
    }

    private void disableSystemAlarm() {
        AudioManager mgrAlarm = (AudioManager) getSystemService(AUDIO_SERVICE);
        steamSystem = mgrAlarm.getStreamVolume(AudioManager.STREAM_SYSTEM);
        mgrAlarm.setStreamMute(AudioManager.STREAM_SYSTEM, true);

    }

    private void enableSystemAlarm() {
        AudioManager mgrAlarm = (AudioManager) getSystemService(AUDIO_SERVICE);
        mgrAlarm.setStreamMute(AudioManager.STREAM_SYSTEM, false);
        mgrAlarm.setStreamVolume(AudioManager.STREAM_SYSTEM, steamSystem, 0);
    }


    /**
     * Looks first for an exact 640x480 match, then for the size whose width/height ratio is
     * closest to 4:3 (1.333) within 0.2. For example, 800x600 (1.333) is taken while 1280x720
     * (1.778, off by 0.444) is rejected. If nothing is within 0.2 it returns null, and on equal
     * ratios the earliest listed size is kept.
     */
    protected Camera.Size getBestPreSize(int surfaceWidth, int surfaceHeight, List<Camera.Size> preSizeList) {

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : preSizeList) {
            if (size.width == surfaceWidth && size.height == surfaceHeight) {
                return size;
            }
        }

        float reqRatio = ((float) surfaceWidth) / surfaceHeight;
        float curRatio, deltaRatio;
        float deltaRatioMin = 0.2F;
        Camera.Size retSize = null;
        for (Camera.Size size : preSizeList) {
            curRatio = ((float) size.width) / size.height;
            deltaRatio = Math.abs(reqRatio - curRatio);
            if ((deltaRatio < deltaRatioMin)) {
                deltaRatioMin = deltaRatio;
                retSize = size;
            }
        }

        return retSize;
    }

    /**
     * 关闭录像机
     */
    private void releaseRecoder() {
        // Does nothing once recorder is null, so the many release calls spread across callbacks
        // have no extra effect.
        if (null != recorder) {
            try {
                // stop can throw, for example when called right after start. The exception is
                // swallowed, and release still runs in finally.
                recorder.stop();
                recorder.reset();
            } catch (Exception e) {

            } finally {
                recorder.release();
                recorder = null;
            }

        }
    }

    private void releaseCamera() {
        if (null != mCamera) {
            // Stops preview before release and nulls the field, so repeated calls skip.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** 专门用于录像的状态机标记变量，默认关闭。 */
    private int recordState = 0;

    /** 录像标记--关闭。 */
    private static final int RECORD_OFF = 0;

    /** 录像标记--开启。 */
    private static final int RECORD_ON = 1;

    /**
     * Counts tenths of a second down from maxRecordTimeEx*10 + 1 (101 for 10 s) on a Timer thread
     * that ticks every 100 ms after a 100 ms delay. Each tick advances the progress bars. The tick
     * that reaches 0 cancels the timer and posts onSuccess, about 10.1 s after the press for a 10
     * s limit.
     */
    private void initTimer(int maxRecordTimeEx) {
            recordTimeLeft = maxRecordTimeEx * 10 + 1;// 录制时的剩余时间：设置总剩余时间
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                public void run() {
                    recordTimeLeft--;
                    if (recordTimeLeft <= 0) {
                        if(mTimer != null){
                            mTimer.cancel();
                            mTimer = null;
                        }
                        if(mTimerTask != null){
                            mTimerTask.cancel();
                            mTimerTask = null;
                        }
                        // onSuccess touches views and finishes the activity, so it is posted to
                        // the UI thread rather than run on the Timer thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onSuccess();
                            }
                        });

                    }
                    else{
                        refreshTimeLeft();
                    }
                }
            };
            mTimer.schedule(mTimerTask, 100, 100);
    }

    /**
     * 取消录像监听定时执行的任务
     */
    private void cancelRecording(){
                // Skips timers that are already null, so it can follow the last tick or an earlier
                // cancel.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                    mTimerTask = null;
                }
                // Cancelling also resets the progress bar to empty and restarts the preview that
                // recording stopped, ready for the next press.
                initProgress();
                if (mCamera != null) {
                    mCamera.startPreview();
                }
    }

    /**
     * 刷新ProgressBar上当前录像时间的进度条。
     */
    private void refreshTimeLeft() {
        // Ticks that arrive after release do not move the bars, because recordState is checked
        // first.
        if (recordState == RECORD_ON) {
            progressBar.setProgress(++curPro);
            progressBar.setSecondaryProgress(--maxPro);
        }
    }


    /**
     * 文件上传接口
     *
     * @param filePath 文件路径
     * @param tpl      模版
     * @param token    签名用的令牌
     * @param callback 回调接口
     */
    public static void uploadVideoFile(String filePath, String tpl, String token, final UploadVideoCallback callback) {
        // Without a network the callback fails at once and no request is built.
        if (!NetworkUtil.isNetworkAvailable(JNIInitializer.getCachedContext())) {
            callback.fail();
            return;
        }
        HashMap<String, String> getParams = null;
        try {
            File file = new File(filePath);
            getParams = new HashMap<>();
            HashMap<String, String> bodyParam = new HashMap<>();
            // bduss goes in the body and is also passed to the request call, and it is still
            // folded into the signature along with the query fields.
            bodyParam.put("bduss", AccountManager.getInstance().getBduss());
            getParams.put("tpl", tpl);
            getParams.put("cuid", SysOSAPIv2.getInstance().getCuid());
            getParams.put("channel", "thumbnail");
            getParams.put("is_public", "1");
            // The file's MD5 is part of both the query and the signature; an error reading the
            // file lands in the outer catch and calls fail.
            getParams.put("md5", MD5.getFileMD5String(file));
            getParams.put("extension", "jpg");
            HashMap<String, String> signParamMap = new HashMap<String, String>(getParams);
            for (String key : bodyParam.keySet()) {
                signParamMap.put(key, bodyParam.get(key));
            }
            // sign is computed before it is added, so it covers every query field except itself,
            // plus the body's bduss.
            getParams.put("sign", getSignString(signParamMap, token));
            String getParamStr = getEncodeString(getParams);
            HttpProxy.getDefault().create(BMUgcRequest.class)
                    .uploadVideoFile(UPLOAD_PIC_URL + getParamStr, bodyParam, AccountManager.getInstance().getBduss(), file, new NirvanaJsonHttpResponseHandler(Module.VIDEO_UPLOAD_MODULE, ScheduleConfig.forData()) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                            try {
                                String code = response.getString("code");
                                // Only code "2000" with a data.url counts as success; any other
                                // code, a missing field or a parse error falls through to fail.
                                if (TextUtils.equals("2000", code)) {
                                    JSONObject datajson = response.getJSONObject("data");
                                    String videoUrl = datajson.getString("url");
                                    callback.success(videoUrl);
                                    return;
                                }
                            } catch (Exception e1) {
                                //ignore
                            }

                            callback.fail();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                            callback.fail();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            callback.fail();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            callback.fail();
                        }
                    });
        } catch (Exception e) {
            callback.fail();
        }
    }

    /**
     * 按参数名排序拼接后加上令牌计算MD5签名
     *
     * @param params 参与签名的参数
     * @param token  签名用的令牌
     * @return 签名
     */
    private static String getSignString(HashMap<String, String> params, String token) {
        // Builds key=value pairs sorted by key, URL-encoding the values but not the keys, and
        // joins them with '&'. It then hashes that string with the token appended directly; for
        // example, {b=2, a=1} with token T hashes "a=1&b=2T".
        Iterator<String> it = params.keySet().iterator();
        ArrayList<String> al = new ArrayList<>();
        while (it.hasNext()) {
            al.add(it.next());
        }
        // 对参数名进行排序
        Collections.sort(al);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < al.size(); i++) {
            String key = al.get(i);
            sb.append(key);
            sb.append("=");
            sb.append(URLEncodeUtils.urlEncode(params.get(key)));
            if (i + 1 < al.size()) {
                sb.append("&");
            }
        }

        return MD5.getMD5String(sb.toString() + token);
    }

    private static String getEncodeString(HashMap<String, String> params) {
        // Same sorted, encoded key=value&... form as the signature input but without the token; it
        // becomes the upload URL's query.
        Iterator<String> it = params.keySet().iterator();
        ArrayList<String> al = new ArrayList<>();
        while (it.hasNext()) {
            al.add(it.next());
        }
        Collections.sort(al);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < al.size(); i++) {
            String key = al.get(i);
            sb.append(key);
            sb.append("=");
            sb.append(URLEncodeUtils.urlEncode(params.get(key)));
            if (i + 1 < al.size()) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    /**
     * success receives the uploaded file's URL from data.url, and fail() is called with no reason.
     */
    public interface UploadVideoCallback {
        void success(String cover);

        void fail();
    }

}
