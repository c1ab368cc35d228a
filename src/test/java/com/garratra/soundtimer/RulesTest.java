/*
 * Pins the rules under the features: volume step-downs during a run, the end of a run, the
 * countdown text, brightness bounds, cycling wraps, one switch at a time and the gapless player
 * chain. Timer tests do not wait out the 100 s run. They jump MyService's static counters forward:
 * count for timer1's elapsed ticks, and sCount and csTimer for the countdown. Each jump idles the
 * main looper, writes the counter, then waits for the next real-time tick to move it. That way the
 * code sees the chosen value on one tick.
 */
package com.garratra.soundtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules that the features rest on: MyService's timer steps, bounds, wraps and the player chain. */
public class RulesTest extends AppHarness {

    /** Lets timer1's next real-time tick bring the elapsed count to {@code at}. */
    static void stepTo(int at) throws InterruptedException {
        idle();
        // With count at at - 1, the wait ends once one timer1 tick has moved it; for at = 40 that
        // tick takes 39 to 40.
        MyService.count = at - 1;
        waitFor(() -> MyService.count != at - 1);
    }

    /**
     * Only the left channel is read, since both channels are set alike.
     */
    float soundVolume() {
        return shadowOf(MyService.mCurrentPlayer).getLeftVolume();
    }

    @Test
    public void stepDowns_capTheSoundVolume() throws Exception {
        MainActivity.mediaVolumeBar.setProgress(100);
        click(R.id.nSound04);
        startTimer();
        // From volume 100, counts 40, 50, 70, 80 and 90 must lower the sound to 80, 60, 40, 20 and
        // 10 percent, with the bar following each step.
        int[] at = {40, 50, 70, 80, 90};
        int[] caps = {80, 60, 40, 20, 10};
        for (int i = 0; i < at.length; i++) {
            stepTo(at[i]);
            assertEquals(caps[i] / 100f, soundVolume(), 1e-6);
            assertEquals(caps[i], MainActivity.mediaVolumeBar.getProgress());
        }
    }

    @Test
    public void stepDowns_capThePhoneVolumeInFadeMode() throws Exception {
        click(R.id.Chkbox);
        click(R.id.nSound04);
        MainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        startTimer();
        int[] at = {40, 50, 70, 80};
        // In fade mode the phone's music stream is stepped instead: from 7 it falls to 6, 4, 3 and
        // 2 at the same counts, mirrored by mProgress.
        int[] caps = {6, 4, 3, 2};
        for (int i = 0; i < at.length; i++) {
            stepTo(at[i]);
            assertEquals(caps[i], MainActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            assertEquals(caps[i], MainActivity.mProgress.getProgress());
        }
        // The player's own volume is left untouched in this mode.
        assertEquals(0.5f, soundVolume(), 1e-6);
        // A cap only lowers: with the stream already at 0, the step at 90 leaves it at 0.
        MainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        stepTo(90);
        assertEquals(0, MainActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void timerEnd_silencesTwoSecondsBeforeAndSwitchesOffAtZero() throws Exception {
        click(R.id.nSound01);
        startTimer();
        MediaPlayer player = MyService.mCurrentPlayer;
        // Two ticks before the 100 s end, playback pauses at volume 0, the bar shows 0 and the
        // notification goes, yet the switch stays on.
        stepTo(98);
        assertFalse(player.isPlaying());
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
        assertEquals(0, MainActivity.mediaVolumeBar.getProgress());
        assertNull(shadowOf(notifications()).getNotification(7365));
        assertTrue(MainActivity.ssBtn.isChecked());
        idle();
        // sCount 98 leaves two seconds of countdown. When they run out, both switches turn off and
        // the text shows the set length again.
        MyService.sCount = 98;
        waitFor(() -> !MainActivity.ssBtn.isChecked());
        assertFalse(MainActivity.ssBtn.isChecked());
        assertFalse(MainActivity.nSound01.isChecked());
        assertEquals("1:00", MainActivity.timerText.getText().toString());
        // With the screen in front, the end of the run leaves MyService running.
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void homeWhileSoundPlays_keepsApp_thenTimerEndStopsService() throws Exception {
        click(R.id.nSound05);
        startTimer();
        // Home while a sound plays keeps both the screen and the service; only the end of the run
        // stops MyService.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        idle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStoppedService());
        MyService.sCount = 98;
        waitFor(() -> !MainActivity.ssBtn.isChecked());
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void countdownText_showsHoursMinutesAndSmallSeconds() throws Exception {
        startTimer();
        // Remaining seconds and their h:mm ss text: 3725 s is 1 h 2 min 5 s, so 1:02 05, with
        // seconds padded to two digits.
        int[] remaining = {3725, 65, 5};
        String[] shown = {"1:02 05", "0:01 05", "0:00 05"};
        for (int i = 0; i < remaining.length; i++) {
            idle();
            // csTimer is set one above the wanted value because the next tick shows it one lower.
            // Zeroing sCount lets the wait end on that tick.
            MyService.csTimer = remaining[i] + 1;
            MyService.sCount = 0;
            waitFor(() -> MyService.sCount != 0);
            assertEquals(shown[i], MainActivity.timerText.getText().toString());
        }
    }

    @Test
    public void brightness_staysWithin1And256() {
        // scValue stops at 256 going up and at 1 going down, so the second click at each end
        // changes nothing. The toast shows 255 and 0, and the low end gives the window 1 / 255 and
        // image lightmk1.
        activity.scValue = 255;
        click(R.id.onScreenbtn);
        click(R.id.onScreenbtn);
        assertEquals(256, activity.scValue);
        assertEquals("255", ShadowToast.getTextOfLatestToast());
        activity.scValue = 2;
        click(R.id.offScreenbtn);
        click(R.id.offScreenbtn);
        assertEquals(1, activity.scValue);
        assertEquals("0", ShadowToast.getTextOfLatestToast());
        assertEquals(1 / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals(R.drawable.lightmk1, background(activity.lightm));
    }

    @Test
    public void cyclingButtons_wrapToOffAfterTheThirdTrack() {
        // Each row holds a button, its three tracks in order and its off image. Three presses walk
        // the tracks, a fourth turns sound off and clears npushBtn, and a fifth starts over.
        int[][] cycles = {{R.id.nSound07, R.raw.s007, R.raw.s008, R.raw.s009, R.drawable.bin07a},
                {R.id.nSound03e, R.raw.s035a, R.raw.s035b, R.raw.s035c, R.drawable.bin005a}};
        for (int[] cycle : cycles) {
            for (int press = 1; press <= 3; press++) {
                click(cycle[0]);
                assertEquals(cycle[press], track(MyService.mCurrentPlayer));
            }
            click(cycle[0]);
            assertNull(MyService.mCurrentPlayer);
            assertFalse(MainActivity.npushBtn);
            assertEquals(cycle[4], background(activity.findViewById(cycle[0])));
            click(cycle[0]);
            assertEquals(cycle[1], track(MyService.mCurrentPlayer));
        }
    }

    @Test
    public void eachSwitch_playsItsOwnTrack() {
        // Every single-track switch plays its own file, and choosing one leaves exactly one switch
        // checked.
        int[][] tracks = {{R.id.nSound01, R.raw.s001}, {R.id.nSound02, R.raw.s002}, {R.id.nSound03, R.raw.s003},
                {R.id.nSound03a, R.raw.s031}, {R.id.nSound03b, R.raw.s032}, {R.id.nSound03c, R.raw.s033},
                {R.id.nSound03d, R.raw.s034}, {R.id.nSound04, R.raw.s004}, {R.id.nSound05, R.raw.s005},
                {R.id.nSound06, R.raw.s006}, {R.id.nSound08, R.raw.s040}, {R.id.nSound09, R.raw.s041},
                {R.id.nSound10, R.raw.s042}, {R.id.nSound11, R.raw.s043}, {R.id.nSound12, R.raw.s044}};
        for (int[] track : tracks) {
            click(track[0]);
            assertTrue(MyService.mCurrentPlayer.isPlaying());
            assertEquals(track[1], track(MyService.mCurrentPlayer));
            assertEquals(1, countChecked());
        }
    }

    int countChecked() {
        // Counts the checked ones among the fifteen single-track switches; the cycling buttons are
        // left out.
        int checked = 0;
        for (android.widget.CompoundButton b : new android.widget.CompoundButton[] {MainActivity.nSound01, MainActivity.nSound02,
                MainActivity.nSound03, MainActivity.nSound03a, MainActivity.nSound03b, MainActivity.nSound03c, MainActivity.nSound03d,
                MainActivity.nSound04, MainActivity.nSound05, MainActivity.nSound06, MainActivity.nSound08, MainActivity.nSound09,
                MainActivity.nSound10, MainActivity.nSound11, MainActivity.nSound12}) {
            if (b.isChecked()) checked++;
        }
        return checked;
    }

    @Test
    public void gaplessChain_nextBecomesCurrentAndANewNextIsChained() {
        click(R.id.nSound06);
        MediaPlayer first = MyService.mCurrentPlayer;
        MediaPlayer second = MyService.mNextPlayer;
        // Finishing the current player promotes the next one and chains a fresh next player of the
        // same track, s006; the next completion repeats this.
        shadowOf(first).invokeCompletionListener();
        assertSame(second, MyService.mCurrentPlayer);
        assertNotSame(second, MyService.mNextPlayer);
        assertEquals(R.raw.s006, track(MyService.mNextPlayer));
        shadowOf(second).invokeCompletionListener();
        assertEquals(R.raw.s006, track(MyService.mCurrentPlayer));
    }

    @Test
    public void ownLength_allZeroKeepsTheOldLength() {
        // With every picker at 0, the positive button changes nothing: the text stays 1:00 and no
        // hTimes is written.
        click(R.id.tmrdBtn);
        for (int id : new int[] {R.id.numPicker0, R.id.numPicker1, R.id.numPicker2}) {
            picker(id).setValue(0);
        }
        ((AlertDialog) activity.dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1:00", MainActivity.timerText.getText().toString());
        assertFalse(prefs("DTIME").contains("hTimes"));
    }

    @Test
    public void savedSettings_chooseImagesCheckboxAndPresetOnStart() throws Exception {
        // Read on start: smVol 0 gives image sk0, sscValue 3 gives lightmk1, and sCheck true
        // checks the box.
        prefs("TDATA").edit()
                .putInt("smVol", 0).putInt("sscValue", 3).putBoolean("sCheck", true).commit();
        // Saved 0:15 and 0:30 mark their preset once a run starts. 0:45 matches no preset, so the
        // own-length button is marked instead.
        int[][] saved = {{0, 1, 5, R.id.tmrBtn15, R.drawable.bi15b}, {0, 3, 0, R.id.tmrBtn30, R.drawable.bi30b},
                {0, 4, 5, R.id.tmrdBtn, R.drawable.bijikanb}};
        for (int[] length : saved) {
            prefs("DTIME").edit()
                    .putInt("hTimes", length[0]).putInt("mTime10s", length[1]).putInt("mTime1s", length[2]).commit();
            MainActivity started = (MainActivity) StartApp.start().get();
            assertTrue(started.Chkbox.isChecked());
            assertEquals(R.drawable.lightmk1, background(started.lightm));
            assertEquals(R.drawable.sk0, background(MainActivity.skimage));
            MainActivity.timerCount = 100000;
            started.findViewById(R.id.ssBtn).performClick();
            assertEquals(length[4], background(started.findViewById(length[3])));
            // The run is switched off again before the next round starts a new screen.
            started.findViewById(R.id.ssBtn).performClick();
        }
    }
}
