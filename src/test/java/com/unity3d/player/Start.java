/*
 * Drives one launched activity through a script of reflective calls and prints what each returned,
 * then the last toast, the last dialog's message and every activity the launch and the calls
 * started. Every argument is passed as a String, so only methods whose parameters accept Strings
 * can be named.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The start: Robolectric launches UnityPlayerActivity, then this does the engine's part once. It
 * calls on the activity, by name as the engine does, the calls in the system property "calls":
 * "Name" or "Name,argument,...", separated by ";". Run it with
 * mvn -q test -Dtest=Start -Dcalls="GetTime;SetEmail,Canvas,OnEmail,;Exit"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        // Sends Android log output to the console, including the UnityPlayer stub's record of
        // engine calls.
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isEmpty()) {
                continue;
            }
            // The limit of -1 keeps trailing empty fields, so SetEmail,Canvas,OnEmail, gives the
            // name plus three arguments, the last one empty.
            String[] parts = call.split(",", -1);
            Object[] arguments = Arrays.copyOfRange(parts, 1, parts.length);
            Method method = null;
            // Matches by name and argument count only; if two such methods exist, the last one
            // listed wins.
            for (Method m : UnityPlayerActivity.class.getDeclaredMethods()) {
                if (m.getName().equals(parts[0]) && m.getParameterCount() == arguments.length) {
                    method = m;
                }
            }
            if (method == null) {
                System.out.println(parts[0] + ": no such method with " + arguments.length + " arguments");
                continue;
            }
            // Lets non-public methods be called too.
            method.setAccessible(true);
            Object result = method.invoke(activity, arguments);
            // Runs what the call posted to the main thread, waits for work posted from other
            // threads, then runs that as well.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100); // Log_Toast posts from a thread of its own
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(parts[0] + " returned " + result);
        }
        System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + (dialog == null ? null : shadowOf(dialog).getMessage()));
        // Takes started intents one at a time until none is left.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started);
        }
    }
}
