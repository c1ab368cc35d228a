package com.garratra.soundtimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app before each test as StartApp does; static state of earlier tests is reset first. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    Application app;
    ActivityController<? extends android.app.Activity> screen;
    MainActivity activity;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a test, so they are pointed at this test's application and cleared
        // before the app starts.
        MainActivity.context = app;
        MyService.context = app;
        MainActivity.npushBtn = MainActivity.spushBtn = MainActivity.soffBtn1 = MainActivity.soffBtn2 = false;
        MainActivity.ns07 = MainActivity.ns08 = 0;
        screen = StartApp.start();
        activity = (MainActivity) screen.get();
    }

    @After
    public void cancelTimers() {
        // Each timer runs on its own thread and would keep ticking into later tests unless
        // cancelled.
        for (java.util.Timer t : new java.util.Timer[] {MyService.timer1, MyService.timer2, activity.timerOn, activity.timerOff}) {
            if (t != null) t.cancel();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the real-time timers post until {@code done} holds (5 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms make the 5 s; it returns without failing if done never holds, so
        // callers assert afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // What the timer threads post waits in the main looper until it is idled.
            idle();
        }
    }

    /** Starts the timer switch with a length of 100 s. */
    void startTimer() {
        // Set before the click, which takes timerCount in ms as the run's length.
        MainActivity.timerCount = 100000;
        click(R.id.ssBtn);
    }

    /** The drawable resource that a view's background was made from. */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The raw track that a player was made from. */
    static int track(MediaPlayer player) {
        return shadowOf(player).getSourceResId();
    }

    SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A number picker of the own-length dialog. */
    NumberPicker picker(int id) {
        return activity.seekView1.findViewById(id);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted, so asserts see its effects.
        idle();
    }
}
