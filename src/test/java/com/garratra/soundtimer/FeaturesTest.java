/*
 * Drives the app through its views, one test per feature, and checks what each action leaves
 * behind. AppHarness resets the static switch flags, then starts the screen and MyService through
 * StartApp, so each test begins from the same static state of MainActivity and MyService. The
 * click helper idles the main looper, so posted work runs before the asserts. Results are read
 * from Robolectric shadows: each player's raw track, each background's drawable, the latest toast,
 * notification 7365 and the TDATA and DTIME preferences. Brightness repeat and countdown run on
 * java.util.Timer threads, so their tests sleep in real time.
 */
package com.garratra.soundtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.NumberPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** One test per feature of the app, through the app as it is joined. */
public class FeaturesTest extends AppHarness {

    /**
     * On first start the length reads 1:00 and fade mode is off. The brightness image follows the
     * system value 128 from prepareDevice. A battery-optimization exemption is asked for, and the
     * service already holds a prepared player pair before any sound is chosen.
     */
    @Test
    public void start_showsFirstStartSettingsAndStartsService() {
        assertEquals("1:00", MainActivity.timerText.getText().toString());
        assertEquals("Privacy Policy", MainActivity.pURL.getText().toString());
        assertEquals("Ad", ((android.widget.TextView) activity.findViewById(R.id.adView)).getText().toString());
        assertFalse(activity.Chkbox.isChecked());
        assertEquals(R.drawable.lightmk10, background(activity.lightm));
        assertEquals(R.drawable.sk2, background(MainActivity.skimage));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(R.raw.s002, track(MyService.mCurrentPlayer));
        assertEquals(R.raw.s003, track(MyService.mNextPlayer));
    }

    @Test
    public void screenBrightness_stepsAndIsGivenBackOnClose() throws Exception {
        click(R.id.onScreenbtn);
        // One step up from 128 gives scValue 129. The window takes scValue / 255, while the toast
        // shows scValue - 1, here 128. Two steps down then land on 127.
        assertEquals(129 / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals("128", ShadowToast.getTextOfLatestToast());
        click(R.id.offScreenbtn);
        click(R.id.offScreenbtn);
        assertEquals(127 / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-6);

        // A long press keeps stepping up by itself: from 127, at least three steps are expected
        // within 450 ms.
        activity.findViewById(R.id.onScreenbtn).performLongClick();
        Thread.sleep(450);
        idle();
        assertTrue(activity.scValue >= 130);
        // A click on the down button ends the repeat, so scValue must then hold still for 300 ms.
        click(R.id.offScreenbtn);
        int held = activity.scValue;
        Thread.sleep(300);
        idle();
        assertEquals(held, activity.scValue);

        // Closing the screen saves scValue under sscValue and gives the window back the system
        // brightness 128.
        screen.pause().stop().destroy();
        assertEquals(held, prefs("TDATA").getInt("sscValue", 0));
        assertEquals(128 / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
    }

    @Test
    public void natureSounds_oneLoopsAtATimeWithClicks() {
        activity.findViewById(R.id.nSound01).performClick();
        assertTrue(MainActivity.nSound01.isChecked());
        assertTrue(MyService.mCurrentPlayer.isPlaying()); // created prepared: plays with no prepared callback
        assertEquals(R.raw.s001, track(MyService.mCurrentPlayer));
        // Current and next player carry the same track, so the loop goes on with one sound.
        assertEquals(R.raw.s001, track(MyService.mNextPlayer));
        // Choosing another switch unchecks the first and moves playback to s002.
        click(R.id.nSound02);
        assertFalse(MainActivity.nSound01.isChecked());
        assertTrue(MainActivity.nSound02.isChecked());
        assertTrue(MyService.mCurrentPlayer.isPlaying());
        assertEquals(R.raw.s002, track(MyService.mCurrentPlayer));
        // Clicking the checked switch again turns sound off, and the service drops its players.
        click(R.id.nSound02);
        assertNull(MyService.mCurrentPlayer);
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.btn00));
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.btn01));
    }

    @Test
    public void cyclingButtons_moveToTheirNextTrack() {
        // Two presses move nSound07 from s007 to s008, with bin08c as its second image.
        click(R.id.nSound07);
        click(R.id.nSound07);
        assertEquals(R.raw.s008, track(MyService.mCurrentPlayer));
        assertEquals(R.drawable.bin08c, background(MainActivity.nSound07));
        // Starting another cycling button plays that button's first track and resets nSound07's
        // image to bin07a.
        click(R.id.nSound03e);
        assertTrue(MyService.mCurrentPlayer.isPlaying());
        assertEquals(R.raw.s035a, track(MyService.mCurrentPlayer));
        assertEquals(R.drawable.bin005b, background(MainActivity.nSound03e));
        assertEquals(R.drawable.bin07a, background(MainActivity.nSound07));
    }

    @Test
    public void soundVolume_setsPlayersSavesAndPicksImage() {
        click(R.id.nSound01);
        // Progress 30 becomes 0.3 on both channels of both players, is saved under smVol and
        // selects image sk2.
        MainActivity.mediaVolumeBar.setProgress(30);
        assertEquals(0.3f, shadowOf(MyService.mCurrentPlayer).getLeftVolume(), 1e-6);
        assertEquals(0.3f, shadowOf(MyService.mNextPlayer).getRightVolume(), 1e-6);
        assertEquals(30, prefs("TDATA").getInt("smVol", -1));
        assertEquals(R.drawable.sk2, background(MainActivity.skimage));
        // More sample points of the image choice: 0 gives skm, 25 gives sk1, 51 gives sk3.
        int[][] images = {{0, R.drawable.skm}, {25, R.drawable.sk1}, {51, R.drawable.sk3}};
        for (int[] image : images) {
            MainActivity.mediaVolumeBar.setProgress(image[0]);
            assertEquals(image[1], background(MainActivity.skimage));
        }
    }

    @Test
    public void fadeMode_checkboxSavesAndExplains() {
        // Each toggle flips mogSumaho and the saved sCheck together and shows a toast whose text
        // differs by mode.
        click(R.id.Chkbox);
        assertTrue(MainActivity.mogSumaho);
        assertTrue(prefs("TDATA").getBoolean("sCheck", false));
        assertEquals("スマートフォンの音量が徐々に下がります", ShadowToast.getTextOfLatestToast());
        click(R.id.Chkbox);
        assertFalse(MainActivity.mogSumaho);
        assertFalse(prefs("TDATA").getBoolean("sCheck", true));
        assertEquals("Nature Soundsの音量が徐々に下がります", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timerPresets_setSaveAndShowLength() {
        // Each row holds the button, the length in ms, then the hours, tens-of-minutes and minutes
        // digits saved in DTIME; 900000 ms is 15 minutes, shown as 0:15.
        int[][] presets = {{R.id.tmrBtn15, 900000, 0, 1, 5}, {R.id.tmrBtn30, 1800000, 0, 3, 0}, {R.id.tmrBtn60, 3600000, 1, 0, 0}};
        for (int[] preset : presets) {
            click(preset[0]);
            assertEquals(preset[1], MainActivity.timerCount);
            // The digits join as text, not as a sum, because preset[2] + ":" is already a String:
            // 0, 1, 5 give 0:15.
            assertEquals(preset[2] + ":" + preset[3] + preset[4], MainActivity.timerText.getText().toString());
            SharedPreferences saved = prefs("DTIME");
            assertEquals(preset[2], saved.getInt("hTimes", -1));
            assertEquals(preset[3], saved.getInt("mTime10s", -1));
            assertEquals(preset[4], saved.getInt("mTime1s", -1));
        }
    }

    @Test
    public void ownLength_dialogSavesShowsAndReopensScreen() throws Exception {
        click(R.id.tmrdBtn);
        AlertDialog dialog = (AlertDialog) activity.dialog;
        assertTrue(dialog.isShowing());
        // The pickers hold hours, tens of minutes and minutes: 2, 4, 5 mean 2:45, or 2 × 3600000 +
        // 45 × 60000 = 9900000 ms.
        picker(R.id.numPicker0).setValue(2);
        picker(R.id.numPicker1).setValue(4);
        picker(R.id.numPicker2).setValue(5);
        // Clearing earlier starts makes the next started activity the one the positive button
        // opens.
        shadowOf(app).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2:45", MainActivity.timerText.getText().toString());
        assertEquals(2 * 3600000 + 45 * 60000, MainActivity.timerCount);
        assertEquals(5, prefs("DTIME").getInt("dmTime1s", -1));
        Intent reopen = shadowOf(app).getNextStartedActivity();
        // With timerText cleared, the new instance must fill its own text view and set its pickers
        // back to the saved digits.
        MainActivity.timerText = null;
        MainActivity again = org.robolectric.Robolectric.buildActivity(MainActivity.class, reopen).setup().get();
        assertEquals("2:45", MainActivity.timerText.getText().toString());
        assertEquals(4, ((NumberPicker) again.seekView1.findViewById(R.id.numPicker1)).getValue());
    }

    @Test
    public void runTimer_countsDownWithNotificationArcAndToast() throws Exception {
        // Starting a 100 s run locks the presets and turns the switch image into stop. With
        // nothing saved in DTIME, the 60-minute preset image is the one marked.
        startTimer();
        assertTrue(MainActivity.ssBtn.isChecked());
        assertFalse(MainActivity.tmrBtn15.isEnabled());
        assertEquals(R.drawable.bi60b, background(MainActivity.tmrBtn60));
        assertEquals(R.drawable.bistop, background(MainActivity.ssBtn));
        assertEquals("設定時間に合わせて、音量が徐々に下がります", ShadowToast.getTextOfLatestToast());
        // While running, notification 7365 is shown and its tap opens MainActivity; the arc starts
        // full at 360 degrees.
        android.app.Notification shown = shadowOf(notifications()).getNotification(7365);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(360f, MainActivity.arc.getAngle(), 0.01);
        // After two ticks 98 s remain, shown as h:mm ss, 0:01 38. The pattern leaves slack for the
        // timer threads.
        waitFor(() -> MyService.sCount >= 2);
        assertTrue(MainActivity.timerText.getText().toString().matches("0:01 3[0-8]"));
    }

    @Test
    public void stopTimerByHand_cancelsAllAndTurnsSoundsOff() throws Exception {
        // A cycling sound plays during the run, so stopping has a sound and an image to reset.
        click(R.id.nSound03e);
        startTimer();
        // The second press stops everything: switch off, notification gone, arc at 0, idle images
        // back, presets enabled, players dropped.
        click(R.id.ssBtn);
        assertFalse(MainActivity.ssBtn.isChecked());
        assertNull(shadowOf(notifications()).getNotification(7365));
        assertEquals(0f, MainActivity.arc.getAngle(), 0.01);
        assertEquals(R.drawable.bi60, background(MainActivity.tmrBtn60));
        assertEquals(R.drawable.bin005a, background(MainActivity.nSound03e));
        assertTrue(MainActivity.tmrBtn15.isEnabled());
        assertNull(MyService.mCurrentPlayer);
        // After about a second of real time, the text shows the set length 1:00 again.
        Thread.sleep(1100);
        idle();
        assertEquals("1:00", MainActivity.timerText.getText().toString());
    }

    @Test
    public void homeKeyClosesIdleApp_backDoesNothing() {
        // Back is ignored. The close-system-dialogs broadcast that Home sends finishes the idle
        // screen and stops MyService.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
