/*
 * Launches UnityPlayerActivity under Robolectric and checks what it tells the game, reading the
 * UnityPlayer stub's log lines under UnityPlayer.TAG as the record of every engine call. The
 * activity's static switches and positionId, and the default time zone that clock replaces,
 * outlive a test in the same JVM, so restore puts them back after each one. clock shifts local
 * time to a chosen weekday and hour, which drives the working-hours gate and BeforTheDate without
 * touching the system clock. call reaches non-public no-argument methods, and idle runs posted
 * main-thread work before results are read.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.protocol.ProtocolActivity;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.security.Permission;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * JUnit builds a new instance for each test, so this holds the zone from before that test's
     * clock calls.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        // These are the values the other tests expect at launch; a test that flips a switch would
        // otherwise change the outcome of tests run after it.
        TimeZone.setDefault(zone);
        UnityPlayerActivity.ShowEmail = true;
        UnityPlayerActivity.ShowMoreGame = false;
        UnityPlayerActivity.ShowPolicy = true;
        UnityPlayerActivity.ShowZhuxiao = false;
        UnityPlayerActivity.positionId = "YOUR_NATIVE_AD_POSITION_ID";
    }

    private static UnityPlayerActivity launch() {
        // setup() runs create, start and resume and makes the activity visible; resuming logs
        // "resume" to the game, which is why most expected message lists begin with it.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** What the game's UnityPlayer was told, oldest first. */
    private static List<String> game() {
        List<String> messages = new ArrayList<>();
        // Robolectric clears ShadowLog between tests, so only this test's messages are collected.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void idle() {
        // Runs everything queued on the main looper, so work the activity posted has taken effect
        // before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts local time at half past the hour on the given day of this week. */
    private static void clock(int dayOfWeek, int hour) {
        long now = System.currentTimeMillis();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(now);
        // Moves within the calendar's current week, whose first day follows the default locale, so
        // the target can lie before or after now.
        utc.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        utc.set(Calendar.HOUR_OF_DAY, hour);
        // Half past leaves half an hour of margin, so the milliseconds between clock and the check
        // cannot cross into another hour.
        utc.set(Calendar.MINUTE, 30);
        // The offset is target minus now: if now is Monday 08:00 UTC, SATURDAY and 10 target
        // Saturday 10:30 of that week, an offset of 441,000,000 ms, which fits an int since a week
        // is about 605 million ms; a SimpleTimeZone with no daylight rule keeps that offset fixed.
        TimeZone.setDefault(new SimpleTimeZone((int) (utc.getTimeInMillis() - now), "test"));
    }

    private static Object call(UnityPlayerActivity activity, String name) throws Exception {
        // Finds only a no-argument method declared on UnityPlayerActivity itself, which also
        // serves subclasses such as DatedActivity; setAccessible opens private ones.
        Method method = UnityPlayerActivity.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(activity);
    }

    public static class RewritingActivity extends UnityPlayerActivity {
        /**
         * Lets the launch test check that the activity passes the "unity" intent extra through
         * this hook and stores the rewritten string back into the intent.
         */
        protected String updateUnityCommandLineArguments(String cmdLine) {
            return cmdLine + " -rewritten";
        }
    }

    @Test
    public void launchShowsTheGameWithItsArguments() {
        Intent intent = new Intent().putExtra("unity", "-force-gles");
        UnityPlayerActivity activity = Robolectric.buildActivity(RewritingActivity.class, intent).setup().get();

        assertEquals("-force-gles -rewritten", activity.getIntent().getStringExtra("unity"));
        // The static act points at the live activity once launch is done.
        assertSame(activity, UnityPlayerActivity.act);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player view is the first child of the content view, and it ends up holding focus.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
    }

    @Test
    public void lifecycleReachesTheGame() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        controller.pause().stop();
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        controller.configurationChange(new Configuration());
        controller.windowFocusChanged(false);
        Intent intent = new Intent("again");
        controller.newIntent(intent);
        controller.destroy();

        List<String> game = game();
        // Of the three onTrimMemory calls only RUNNING_CRITICAL reaches the game, giving the
        // second lowMemory after the one from onLowMemory; stop adds nothing.
        assertEquals(List.of("resume", "pause", "lowMemory", "lowMemory"), game.subList(0, 4));
        assertTrue(game.get(4).startsWith("configurationChanged"));
        assertEquals("windowFocusChanged false", game.get(5));
        assertTrue(game.get(6).startsWith("newIntent Intent { act=again"));
        assertEquals("destroy", game.get(7));
        // Eight lines in all: destroy is logged once and brings no extra pause.
        assertEquals(8, game.size());
        // newIntent also replaces the activity's own intent.
        assertSame(intent, activity.getIntent());
    }

    @Test
    public void resizableWindowsPauseOnStopAndResumeOnStart() {
        // Built without setup so the activity info can be registered before onCreate reads it.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class);
        ActivityInfo info = new ActivityInfo();
        info.name = UnityPlayerActivity.class.getName();
        info.packageName = "com.unity3d.player";
        info.metaData = new Bundle();
        info.metaData.putBoolean(MultiWindowSupport.ALLOW_RESIZABLE_WINDOW, true);
        // Puts the flag in the activity's meta-data, where
        // MultiWindowSupport.getAllowResizableWindow looks it up through the package manager.
        shadowOf(controller.get().getPackageManager()).addOrUpdateActivity(info);

        controller.create().start();
        // With resizable windows allowed, start already resumes the game.
        assertEquals(List.of("resume"), game());
        controller.resume().pause();
        // Activity resume and pause then send nothing; stop is what pauses the game.
        assertEquals(List.of("resume"), game());
        controller.stop();
        assertEquals(List.of("resume", "pause"), game());
    }

    @Test
    public void inputGoesToTheGameButKeyDown() {
        UnityPlayerActivity activity = launch();
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);

        assertTrue(activity.dispatchTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(touch));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // resume plus four events: the touch, the generic motion, the ACTION_MULTIPLE key and the
        // key up.
        assertEquals(5, game().size());
        // A key down is not handed to the game and reports unhandled.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(5, game().size());
        assertTrue(game().get(1).startsWith("injectEvent MotionEvent"));
        assertTrue(game().get(3).contains("action=ACTION_MULTIPLE"));
    }

    /**
     * Turns System.exit into a SecurityException after recording the status, so the activity's
     * exit path can run without ending the test JVM.
     */
    static class NoExit extends SecurityManager {
        Integer status;

        /**
         * Empty so every other check passes; only exit is blocked.
         */
        public void checkPermission(Permission permission) {
        }

        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void backKeyConfirmedGoesHomeAndEndsTheProcess() {
        UnityPlayerActivity activity = launch();
        // A back key down opens the exit prompt instead of reaching the game.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());

        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        // The exit may run inside performClick or in a task run by idle, so both sit in the try;
        // the exception ends that path either way.
        try {
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        } catch (SecurityException expected) {
        } finally {
            // Removed at once so later tests and the runner can exit normally.
            System.setSecurityManager(null);
        }
        assertEquals(Integer.valueOf(0), noExit.status);
        // Because exit threw, the home screen intent must have been started before System.exit was
        // reached.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    @Test
    public void exitCancelledKeepsTheGameRunning() {
        UnityPlayerActivity activity = launch();
        activity.Exit();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        // Cancelling only dismisses the prompt: nothing is started and the activity keeps running.
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unloadedMovesTheTaskBackAndQuittedDoesNothing() {
        UnityPlayerActivity activity = launch();
        activity.onUnityPlayerQuitted();
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void getTimeIsToday() {
        // LocalDate.toString gives the ISO year-month-day form that GetTime is expected to return.
        assertEquals(LocalDate.now().toString(), launch().GetTime());
    }

    @Test
    public void setEmailSendsTheAddressOrMinusOne() {
        UnityPlayerActivity activity = launch();
        // The third argument does not appear in the message; only the switch chooses between the
        // address and -1.
        activity.SetEmail("Canvas", "OnEmail", "");
        UnityPlayerActivity.ShowEmail = false;
        activity.SetEmail("Canvas", "OnEmail", "");

        assertEquals(List.of("resume", "UnitySendMessage Canvas OnEmail service@example.com",
                "UnitySendMessage Canvas OnEmail -1"), game());
    }

    @Test
    public void switchesSendMinusOneOnlyWhileOff() {
        UnityPlayerActivity activity = launch();
        activity.SetPolicy("Canvas", "OnPolicy", "");
        activity.SetMoreGame("Canvas", "OnMoreGame", "");
        activity.SetZhuxiao("Canvas", "OnZhuxiao", "");
        UnityPlayerActivity.ShowPolicy = false;
        UnityPlayerActivity.ShowMoreGame = true;
        UnityPlayerActivity.ShowZhuxiao = true;
        activity.SetPolicy("Canvas", "OnPolicy", "");
        activity.SetMoreGame("Canvas", "OnMoreGame", "");
        activity.SetZhuxiao("Canvas", "OnZhuxiao", "");

        // Trace: the first round, with policy on and the other two off, sends -1 from SetMoreGame
        // and SetZhuxiao only; the second, with every switch flipped, sends -1 from SetPolicy
        // only. A switch that is on sends nothing.
        assertEquals(List.of("resume", "UnitySendMessage Canvas OnMoreGame -1",
                "UnitySendMessage Canvas OnZhuxiao -1", "UnitySendMessage Canvas OnPolicy -1"), game());
    }

    @Test
    public void policyOpensThePrivacyPolicy() {
        // Cleared first so the assertion below proves Policy set it.
        ProtocolActivity.ShowProtocol = false;
        UnityPlayerActivity activity = launch();
        activity.Policy();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(ProtocolActivity.ShowProtocol);
        assertEquals(ProtocolActivity.class.getName(), started.getComponent().getClassName());

        // Builds the policy screen from the very intent Policy started.
        ProtocolActivity screen = Robolectric.buildActivity(ProtocolActivity.class, started).setup().get();
        // The content view's first child is the ScrollView, and its only child the TextView.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) scroll.getChildAt(0);
        assertTrue(text.getText().toString().contains("privacy policy"));
    }

    @Test
    public void rewardsAreGrantedAtOnce() throws Exception {
        UnityPlayerActivity activity = launch();
        activity.WatchVideoGetHealth();
        activity.WatchVideoGetItem();
        // Video is not public, so it is reached by reflection.
        call(activity, "Video");
        idle();

        // No ad plays before a reward: each call sends its message at once with an empty value,
        // hence the trailing space, and Video grants an item as WatchVideoGetItem does.
        assertEquals(List.of("resume", "UnitySendMessage Unit 1 IncreaseHealth ",
                "UnitySendMessage Unit 1 GiveRandomItem ", "UnitySendMessage Unit 1 GiveRandomItem "), game());
    }

    @Test
    public void homePageShowsANativeAdAndABannerOutsideWorkingHours() {
        // Saturday at 10:30 lies outside working hours, so ads load.
        clock(Calendar.SATURDAY, 10);
        UnityPlayerActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        activity.HomePage();
        idle();

        FrameLayout frame = activity.findViewById(R.id.fl_container);
        View ad = frame.getChildAt(0);
        assertTrue(ad instanceof VivoNativeExpressView);
        // The banner is the third child of the content view, pinned top centre.
        TextView banner = (TextView) content.getChildAt(2);
        assertEquals("广告", banner.getText());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // YuanshengShow stays false while the ad is up; OpenPaus then adds nothing and keeps the
        // same ad view.
        assertFalse(activity.YuanshengShow);

        activity.OpenPaus();
        idle();
        assertEquals(3, content.getChildCount());
        assertSame(ad, frame.getChildAt(0));

        // In the stub a tap on the ad is its close button; the activity then empties fl_container
        // and sets YuanshengShow again.
        ad.performClick();
        assertEquals(0, frame.getChildCount());
        assertTrue(activity.YuanshengShow);
        activity.OpenGameUI();
        idle();
        // OpenGameUI loads a fresh ad: three children again, and the one at index 2 now holds the
        // fl_container.
        assertEquals(3, content.getChildCount());
        frame = content.getChildAt(2).findViewById(R.id.fl_container);
        assertTrue(frame.getChildAt(0) instanceof VivoNativeExpressView);
    }

    @Test
    public void aFailedNativeAdReopensTheGate() {
        clock(Calendar.SATURDAY, 10);
        // An empty id makes the native ad stub fail with code 402.
        UnityPlayerActivity.positionId = "";
        UnityPlayerActivity activity = launch();
        activity.ReturnHomePage();
        idle();

        // After the failure no fl_container is left in the view tree and YuanshengShow is true, so
        // a later call can try again.
        assertNull(activity.findViewById(R.id.fl_container));
        assertTrue(activity.YuanshengShow);
    }

    @Test
    public void nothingLoadsInWorkingHours() {
        // Wednesday 10:30 is inside working hours: nothing is added beside the player and the gate
        // stays open.
        clock(Calendar.WEDNESDAY, 10);
        UnityPlayerActivity activity = launch();
        activity.OpenPlayScene();
        idle();

        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertTrue(activity.YuanshengShow);
    }

    @Test
    public void workingHoursAreSundayToThursdayNineToSix() {
        UnityPlayerActivity activity = launch();
        // The minute is always 30, so passing Sunday 9:30 and Thursday 18:30 while failing Monday
        // 8:30 and Tuesday 19:30 shows whole hours 9 to 18 count from Sunday to Thursday; Friday
        // and Saturday never do.
        clock(Calendar.SUNDAY, 9);
        assertTrue(activity.IsWorkingHours());
        clock(Calendar.THURSDAY, 18);
        assertTrue(activity.IsWorkingHours());
        clock(Calendar.MONDAY, 8);
        assertFalse(activity.IsWorkingHours());
        clock(Calendar.TUESDAY, 19);
        assertFalse(activity.IsWorkingHours());
        clock(Calendar.FRIDAY, 10);
        assertFalse(activity.IsWorkingHours());
        clock(Calendar.SATURDAY, 10);
        assertFalse(activity.IsWorkingHours());
    }

    /** Answers the configured date from the test instead of the resources. */
    public static class DatedActivity extends UnityPlayerActivity {
        /**
         * Year, month, day and hour in that order; null falls back to the real resources.
         */
        int[] date;
        private Resources resources;

        public Resources getResources() {
            // Built once on first use and cached, wrapping the real assets, metrics and
            // configuration so every other lookup behaves as before.
            if (resources == null) {
                Resources real = super.getResources();
                resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    public int getInteger(int id) {
                        // Maps the four ids to indexes 0 to 3; any other id gives -1 and is
                        // answered by the real resources.
                        int at = id == R.integer.year ? 0 : id == R.integer.month ? 1 : id == R.integer.day ? 2
                                : id == R.integer.hour ? 3 : -1;
                        return date == null || at < 0 ? super.getInteger(id) : date[at];
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void beforTheDateComparesYearMonthDayAndHour() throws Exception {
        // Wednesday at 10:30 keeps h + 1 within the same day.
        clock(Calendar.WEDNESDAY, 10);
        // Adds the raw offset by hand, which is the whole offset because clock's zone has no
        // daylight time; the sum, read back as UTC fields, is the local wall time.
        long local = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        LocalDateTime now = LocalDateTime.ofEpochSecond(local / 1000, 0, ZoneOffset.UTC);
        int y = now.getYear(), m = now.getMonthValue(), d = now.getDayOfMonth(), h = now.getHour();
        DatedActivity activity = Robolectric.buildActivity(DatedActivity.class).setup().get();
        // Later by one hour, day, month or year answers true; the current hour and moments before
        // it answer false.
        int[][] before = {{y, m, d, h + 1}, {y, m, d + 1, 0}, {y, m + 1, 1, 0}, {y + 1, 1, 1, 0}};
        int[][] notBefore = {{y, m, d, h}, {y, m, d - 1, 23}, {y, m - 1, 31, 23}, {y - 1, 12, 31, 23}};
        for (int[] date : before) {
            activity.date = date;
            assertEquals(true, call(activity, "BeforTheDate"));
        }
        for (int[] date : notBefore) {
            activity.date = date;
            assertEquals(false, call(activity, "BeforTheDate"));
        }
    }

    @Test
    public void logToastShowsTheTextFromAnyThread() throws Exception {
        UnityPlayerActivity activity = launch();
        // Log_Toast shows its toast from a thread of its own, so the loop waits up to a second, in
        // 100 steps of 10 ms, idling the main looper each time.
        activity.Log_Toast("你好");
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyHooksTellTheGameNothing() {
        UnityPlayerActivity activity = launch();
        // Each hook returns without telling the game; AndroidPay only writes its name under the
        // log tag zzz.
        activity.AndroidPay();
        activity.Show30s();
        activity.KeFu();
        activity.Kefu();
        activity.Qudao();
        idle();

        assertEquals(List.of("resume"), game());
        assertEquals("AndroidPay: ", ShadowLog.getLogsForTag("zzz").get(0).msg);
    }
}
