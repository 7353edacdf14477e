/*
 * Hosts the Unity player and links it to an ad SDK and an SDK exit prompt. Unity scripts call the
 * public methods, such as the screen-change calls, the Set* configuration queries and Exit, and
 * receive replies through UnityPlayer.UnitySendMessage. The screen-change calls lead into
 * Yuansheng. While the YuanshengShow gate is open and outside the hours IsWorkingHours reports, it
 * loads a native express ad and a banner on the UI thread. The listeners reopen the gate and clear
 * isBannerLoaded when those ads fail or close. Lifecycle, input and memory callbacks are forwarded
 * to the UnityPlayer built in onCreate, which must run first because every forward uses it.
 */
package com.unity3d.player;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.unity.bm.r;
import com.unity3d.player.protocol.ProtocolActivity;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UnityPlayerActivity extends AdsActivity
        implements IUnityPlayerLifecycleEvents {
    /**
     * Static handle to the running activity, assigned in onCreate and used by the native ad
     * listener, Log_Toast and RewardVideoAdListener; it stays null until onCreate runs.
     */
    public static UnityPlayerActivity act;
    public String TAG = "zzz";

    /**
     * Gate for Yuansheng: while true, the next call starts an ad load; it is false from then until
     * the native listener sets it back on failure or close.
     */
    boolean YuanshengShow = true;

    protected UnityPlayer mUnityPlayer;
    UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    /**
     * Read by RewardVideoAdListener.onRewardVerify to pick which reward message to send.
     */
    int ShipinIndex;
    private Calendar calendar;
    /**
     * Static switches read by SetEmail, SetPolicy, SetMoreGame and SetZhuxiao to decide what each
     * replies to Unity.
     */
    public static boolean ShowEmail = true;
    public static boolean ShowMoreGame = false;
    public static boolean ShowPolicy = true;
    public static boolean ShowZhuxiao = false;
    public static final String EmailNum = String.valueOf(R.string.Company_Email);

    /**
     * Position ids passed to AdParams.Builder, this one by InitNative and the next by ShowBanner.
     */
    public static String positionId = "YOUR_NATIVE_AD_POSITION_ID";  //原生id
    public static String bannerPositionId = "YOUR_BANNER_AD_POSITION_ID";  //横幅id
    RelativeLayout mRlBannerBottom;
    private RelativeLayout view;

    // 横幅
    private UnifiedVivoBannerAd vivoBannerAd;
    int BanaerIndex = 2;


    private int videoPolicy = 0;
    private VivoNativeExpressView nativeExpressView;
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private View nativeAdLayout;
    private FrameLayout container;
    private AdParams BanneradParams;
    /**
     * True from a banner's onAdReady until its onAdFailed or onAdClose; ShowBanner requests a
     * banner only while it is false.
     */
    boolean isBannerLoaded = false;
    /**
     * Shared by every native ad InitNative creates; each ready view replaces nativeExpressView and
     * is shown in a newly inflated wrapper.
     */
    private UnifiedVivoNativeExpressAdListener unifiedVivoNativeExpressAdListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView view) {
            Log.e(TAG, "原生广告加载成功: " + view);
            if (view != null) {
                Log.e(TAG, "11111111111: ");
                // Kept so InitNative and onAdClose can destroy it later.
                nativeExpressView = view;
                // 广告事件的回调
                nativeExpressView.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {
                        Log.e(TAG, "onVideoStart: ");
                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoPlay() {

                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        Log.e(TAG, "onVideoError: " + vivoAdError);
                    }

                    @Override
                    public void onVideoCompletion() {

                    }

                    @Override
                    public void onVideoCached() {

                    }
                });
                // Inflated without a parent; the wrapper is attached to the window content below,
                // centred and sized to its content.
                nativeAdLayout = LayoutInflater.from(act).inflate(R.layout.activity_native_express, null);
                container = nativeAdLayout.findViewById(R.id.fl_container);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                container.addView(view);
                act.addContentView(nativeAdLayout, layoutParams);

            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.e(TAG, "原生广告加载失败: " + vivoAdError);
            // Reopening the gate lets the next Yuansheng call try again.
            YuanshengShow = true;
        }

        @Override
        public void onAdClick(VivoNativeExpressView view) {

        }

        @Override
        public void onAdClose(VivoNativeExpressView view) {
            // Clears the ad from its frame, takes its wrapper off the content view and reopens the
            // gate. The view is destroyed after being detached.
            container.removeAllViews();
            ((ViewGroup) act.findViewById(android.R.id.content)).removeView(nativeAdLayout);
            YuanshengShow = true;
            if (nativeExpressAd != null) {
                nativeExpressAd = null;
            }
            if (nativeExpressView != null) {
                // 调用SDK API，摧毁广告
                nativeExpressView.destroy();
            }
        }

        @Override
        public void onAdShow(VivoNativeExpressView view) {

        }
    };

    /**
     * Hook for subclasses to rewrite the command line carried in the intent's "unity" extra; here
     * it is returned unchanged, including null when the extra is absent.
     */
    protected String updateUnityCommandLineArguments(
            String cmdLine) {
        return cmdLine;
    }

    protected void onCreate(Bundle bundle) {
        // Window features must be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        r.r(this);
        super.onCreate(bundle);
        // The possibly rewritten line is stored back in the intent before the UnityPlayer is
        // constructed.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        // Assigned before the player is built so callbacks that use act see this instance.
        act = this;
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();


    }

    //取当前日期时间
    public String GetTime() {
        // Formats the current moment in the default time zone as a four-digit year, two-digit
        // month and two-digit day joined by hyphens.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    //配置客服邮箱 GameObject  methodName  parameter
    public void SetEmail(String gameObject, String methodName, String parameter) {
        Log.e(TAG, "配置客服邮箱");
        // Replies with the email string resource when ShowEmail is set, otherwise with "-1", so
        // Unity gets an answer either way.
        if (ShowEmail == true) {
            UnityPlayer.UnitySendMessage(gameObject, methodName, getString(R.string.Company_Email));
        } else {
            UnityPlayer.UnitySendMessage(gameObject, methodName, "-1");
        }
    }

    //配置隐私政策 GameObject  methodName  parameter
    public void SetPolicy(String gameObject, String methodName, String parameter) {
        Log.e(TAG, "配置隐私政策");
        // Only the disabled case replies, with "-1"; while ShowPolicy is true, Unity receives
        // nothing.
        if (ShowPolicy == false) {
            UnityPlayer.UnitySendMessage(gameObject, methodName, "-1");
        }
    }

    //配置更多游戏 GameObject  methodName  parameter
    public void SetMoreGame(String gameObject, String methodName, String parameter) {
        Log.e(TAG, "配置更多精彩");
        // Same pattern as SetPolicy: a "-1" reply only when ShowMoreGame is false.
        if (ShowMoreGame == false) {
            UnityPlayer.UnitySendMessage(gameObject, methodName, "-1");
        }
    }

    //配置注销账号 GameObject  methodName  parameter
    public void SetZhuxiao(String gameObject, String methodName, String parameter) {
        Log.e(TAG, "配置注销账号");
        // Same pattern again, keyed on ShowZhuxiao.
        if (ShowZhuxiao == false) {
            UnityPlayer.UnitySendMessage(gameObject, methodName, "-1");
        }
    }

    private void Privacy() {
        Policy();
    }

    private void Yinsi() {
        Policy();
    }

    private void YinSi() {
        Policy();
    }

    public void Policy() {
        Log.e(TAG, "打开隐私政策");
        // Set before startActivity so the value is in place when ProtocolActivity is created.
        ProtocolActivity.ShowProtocol = true;
        Intent intent = new Intent(act, ProtocolActivity.class);
        startActivity(intent);
    }

    public void KeFu() {
    }

    public void Kefu() {

    }

    //判断当前时间是否早于配置的日期时间
    private boolean BeforTheDate() {
        calendar = Calendar.getInstance();
        int XianzaiYear = calendar.get(Calendar.YEAR);
        int XianZaiMonth = calendar.get(Calendar.MONTH) + 1;
        int XianZaiDay = calendar.get(Calendar.DAY_OF_MONTH);
        int XianZaiHour = calendar.get(Calendar.HOUR_OF_DAY);
        int YearPeiZhi = getResources().getInteger(R.integer.year);
        int MonthPeiZhi = getResources().getInteger(R.integer.month);
        int DayPeiZhi = getResources().getInteger(R.integer.day);
        int HourPeiZhi = getResources().getInteger(R.integer.hour);
        if (XianzaiYear < YearPeiZhi) {
            return true;
        } else if (XianzaiYear > YearPeiZhi) {
            return false;
        } else {
            if (XianZaiMonth < MonthPeiZhi) {
                return true;
            } else if (XianZaiMonth > MonthPeiZhi) {
                return false;
            } else {
                if (XianZaiDay < DayPeiZhi) {
                    return true;
                } else if (XianZaiDay > DayPeiZhi) {
                    return false;
                } else {
                    if (XianZaiHour < HourPeiZhi) {
                        return true;
                    } else {
                        return false;
                    }

                }
            }

        }


    }

    /**
     * True for Calendar.DAY_OF_WEEK values 1 to 5 (Sunday through Thursday) with the hour from 9
     * through 18 inclusive, in local time. Example: Thursday at 18:59 gives day 5 and hour 18, so
     * it returns true; Friday at 10:00 gives day 6, so it returns false.
     */
    public boolean IsWorkingHours() {
        calendar = Calendar.getInstance();
        int currentHour24 = calendar.get(Calendar.HOUR_OF_DAY);
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return currentDayOfWeek <= Calendar.THURSDAY
                && currentHour24 >= 9
                && currentHour24 <= 18;
    }

    public void AndroidPay() {
        Log.e(TAG, "AndroidPay: ");

    }

    /**
     * Grants the reward in Unity directly, with no ad shown, using the same message as
     * RewardVideoAdListener's ShipinIndex 0; the next method matches index 1.
     */
    public void WatchVideoGetHealth() {
        UnityPlayer.UnitySendMessage("Unit 1", "IncreaseHealth", "");

    }

    public void WatchVideoGetItem() {
        UnityPlayer.UnitySendMessage("Unit 1", "GiveRandomItem", "");

    }

    private void Video() {
        act.runOnUiThread(new Runnable() {
            public void run() {
                ShowViveo();
            }
        });
    }

    /**
     * HomePage, ReturnHomePage, OpenPlayScene, OpenGameUI and OpenPaus each log their name and
     * hand off to Yuansheng.
     */
    public void HomePage() {
        Log.e(TAG, "HomePage----->>>");
        Yuansheng();

    }

    public void ReturnHomePage() {
        Log.e(TAG, "ReturnHomePage----->>>");
        Yuansheng();

    }

    public void OpenPlayScene() {
        Log.e(TAG, "OpenPlayScene----->>>");
        Yuansheng();

    }

    public void Show30s() {


    }

    public void OpenGameUI() {
        Log.e(TAG, "OpenGameUI----->>>");
        Yuansheng();

    }

    public void OpenPaus() {
        Log.e(TAG, "OpenPaus----->>>");
        Yuansheng();

    }

    /**
     * Ads are requested only when IsWorkingHours is false and the gate is open. The gate closes on
     * the calling thread before the UI post, so a second call that arrives before the Runnable
     * runs is ignored. On the UI thread, a native ad load and a banner request both start.
     */
    public void Yuansheng() {
        if (IsWorkingHours() != true) {
            if (YuanshengShow == true) {
                YuanshengShow = false;
                act.runOnUiThread(new Runnable() {
                    public void run() {
                        InitNative();
                        showBanner();
                    }
                });


            }
        }

    }

    //手机侧退出
    public void Exit() {

        Log.e(TAG, "退出游戏----->>>");
        // On confirm, the home screen is brought forward and System.exit(0) ends the whole
        // process; cancel leaves the game running.
        VivoUnionSDK.exit(act, new VivoExitCallback() {

            public void onExitConfirm() {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(home);
                System.exit(0);

            }

            public void onExitCancel() {

            }
        });

    }

    /**
     * Can be called from any thread: the worker thread only posts the toast to the main looper, so
     * the toast is always shown on the main thread. txt is captured by the inner Runnables, which
     * is allowed because it is effectively final.
     */
    public void Log_Toast(String txt) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 把Toast投递到主线程显示
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(act, txt, Toast.LENGTH_SHORT).show();
                        //此处可更新UI
                    }
                });
            }
        });//创建工作线程
        thread.start();
    }

    public void showBanner() {
        // Lets callers on other threads, such as Unity's, reach ShowBanner, which builds Android
        // views and so runs on the UI thread.
        runOnUiThread(new ShowBannerRunnable(this));
    }

    public void ShowBanner() {
        // Each request builds a new banner ad and listener; nothing is requested while a banner is
        // loaded.
        if (!isBannerLoaded) {
            BanneradParams = new AdParams.Builder(bannerPositionId).build();
            vivoBannerAd = new UnifiedVivoBannerAd(this, BanneradParams, new BannerAdListener(this));
            vivoBannerAd.loadAd();
        }
    }

    //加载原生广告
    public void InitNative() {
        // 移除已有的adView，调用SDK API，加载广告
        if (nativeExpressView != null) {
            // 调用SDK API，摧毁广告
            nativeExpressView.destroy();
        }
        AdParams.Builder builder = new AdParams.Builder(positionId);
        builder.setVideoPolicy(videoPolicy); // 可选。在这里设置视频播放策略
        int widthInPixel = 300;
        int heightInPixel = 300;
        builder.setNativeExpressWidth(widthInPixel);
        builder.setNativeExpressHegiht(heightInPixel);
        AdParams adParams = builder.build();
        // The outcome arrives in unifiedVivoNativeExpressAdListener, which either shows the view
        // or reopens the YuanshengShow gate.
        nativeExpressAd = new UnifiedVivoNativeExpressAd(this, adParams, unifiedVivoNativeExpressAdListener);
        nativeExpressAd.loadAd();

    }

    public void ShowViveo() {

        // Sends the same message as WatchVideoGetItem; no video is played here.
        UnityPlayer.UnitySendMessage("Unit 1", "GiveRandomItem", "");


    }

    public void Qudao() {
    }


    public void onUnityPlayerQuitted() {

    }

    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task moves to the back and the activity is not finished.
        moveTaskToBack(true);
    }

    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new intent before Unity receives it.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    protected void onDestroy() {
        // The player is torn down before the superclass destroys the activity.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    protected void onStop() {
        super.onStop();
        // When resizable windows are allowed, pause and resume follow onStop and onStart, so the
        // game keeps running while visible but unfocused; otherwise onPause and onResume handle
        // them.
        if (!MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        } else {
            mUnityPlayer.pause();
            return;
        }
    }

    protected void onStart() {
        super.onStart();
        if (!MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        } else {
            mUnityPlayer.resume();
            return;
        }
    }

    protected void onPause() {
        super.onPause();
        // Saved on every pause, ahead of the branch, so the multi-window state is recorded
        // whichever path returns.
        MultiWindowSupport.saveMultiWindowMode(this);
        if (MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        } else {
            mUnityPlayer.pause();
            return;
        }
    }

    protected void onResume() {
        super.onResume();
        // Resumes when resizable windows are not allowed, or when they are and
        // isMultiWindowModeChangedToTrue reports true; in the remaining case onStart does the
        // resume.
        if (MultiWindowSupport.getAllowResizableWindow(this) && !MultiWindowSupport.isMultiWindowModeChangedToTrue(this)) {
            return;
        } else {
            mUnityPlayer.resume();
            return;
        }
    }

    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Other trim levels are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        mUnityPlayer.configurationChanged(configuration);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    public boolean dispatchKeyEvent(KeyEvent keyevent) {
        // ACTION_MULTIPLE goes straight to Unity. Other actions take the normal path to onKeyDown
        // and onKeyUp.
        if (keyevent.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(keyevent);
        } else {
            return super.dispatchKeyEvent(keyevent);
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent keyevent) {
        // Every key-up, including Back, goes to Unity.
        return mUnityPlayer.injectEvent(keyevent);
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        Log.e("aaaaaaa", "aaaaaaaaaaaaaback");
        // Back opens the SDK exit prompt, the same as Exit().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e(TAG, "退出游戏----->>>");
            VivoUnionSDK.exit(act, new VivoExitCallback() {

                public void onExitConfirm() {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(home);
                    System.exit(0);

                }

                public void onExitCancel() {


                }
            });
        }

        // Key-down events are never injected into Unity; this always returns false, whatever the
        // key.
        return false;
    }

    public boolean onTouchEvent(MotionEvent motionevent) {
        return mUnityPlayer.injectEvent(motionevent);
    }

    public boolean onGenericMotionEvent(MotionEvent motionevent) {
        return mUnityPlayer.injectEvent(motionevent);
    }
}
