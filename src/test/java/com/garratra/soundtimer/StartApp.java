package com.garratra.soundtimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;


import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app in its host, Robolectric, as a launcher would: {@code mvn -q test -Dtest=StartApp}.
 * Prints what the main screen shows and saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    /** The device's part that the host lacks: a system brightness and media info for the tracks. */
    static void prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // 128 is the starting brightness the tests count from; one click up gives 129/255.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        // Every track reports 3600000 ms, one hour, with no preparation delay, so players are
        // ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }

    /** Starts the launcher activity of the manifest, then the service it asked for. */
    static ActivityController<? extends Activity> start() throws Exception {
        prepareDevice();
        Application app = RuntimeEnvironment.getApplication();
        // Taken from the manifest as a launcher would; the tests cast the result to MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and lays out the views.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(main, launch).setup();
        // Robolectric only records startService; building the service runs its onCreate, not
        // onStartCommand.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MyService.class, service).create();
        return screen;
    }

    @Test
    public void start_app() throws Exception {
        Activity activity = start().get();
        System.out.println("Timer: " + MainActivity.timerText.getText());
        System.out.println("Link: " + MainActivity.pURL.getText());
        System.out.println("Fade mode (phone volume): " + (((android.widget.CheckBox) activity.findViewById(R.id.Chkbox)).isChecked() ? "on" : "off"));
        System.out.println("Players ready: " + (MyService.mCurrentPlayer != null && MyService.mNextPlayer != null));
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // target must already exist; Maven makes it when it builds.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: target/screen.png");
    }
}
