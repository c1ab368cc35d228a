/*
 * Plays a chosen sound resource continuously by chaining two MediaPlayer objects, and runs a
 * countdown that lowers the volume in five steps before silencing and stopping playback.
 * startTimer reads the length and options from static fields of MainActivity, starts an
 * AnimationArc that sweeps the Arc to 360 degrees over that length, and schedules two one-second
 * Timers whose work is posted through mHandler. The first Timer drives the volume steps and the
 * early stop; the second updates the remaining-time text and stops the service at zero. start,
 * createNextMediaPlayer and the completion listener keep a next player queued, and stop1 and stop2
 * release them.
 */
package com.garratra.soundtimer;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.Html;

import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {
    /**
     * Volume index applied to the music stream at the final stop and at steps one to five, also
     * shown on the progress bar.
     */
    static int value, value1, value2, value3, value4, value5;
    /**
     * Copied from MainActivity.mogSumaho before each step; true sends the steps to the system
     * music stream, false to the players' own volume.
     */
    public static boolean ogSumaho;
    static int nowVol;
    static float mfmVol;
    static float bfmVol;
    static int mcolorNB;
    private Arc arc;
    private int endAngle = 0;
    /**
     * Timer tasks run on their own threads; posting through this handler moves view and player
     * work onto the Looper thread it was created on, the thread that first loads this class.
     */
    static Handler mHandler = new Handler();
    /**
     * Resolved once at class load and used by the static methods, which have no service instance
     * of their own.
     */
    static Context context = MyApplication.getInstance().getApplicationContext();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate(){
        super.onCreate();
        // startTimer and the timer tasks use this AudioManager for the system-volume path. Both
        // players are created here, so the null checks in the timer tasks pass even before start
        // replaces them.
        MainActivity.audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
                      /* Next-MediaPlayerを用意する */
        mCurrentPlayer = MediaPlayer.create(context, R.raw.s002);
        mNextPlayer = MediaPlayer.create(context, R.raw.s003);
    }

    static Timer timer1;
    static Timer timer2;
    static int csTimer; // Timer時間(秒)
    private int mCounter = 1;
    static int count;   // 経過秒カウント(1～)、 ※タイマースタートで初期化、タイマー停止で初期化
    /**
     * Timer length in milliseconds, also the arc animation duration.
     */
    private static int animationPeriod; // タイマーの時間
    static int sCount; // 経過秒カウント(1～)、 ※タイマースタートで初期化

    static int dTimer1; // 何秒後にステップダウン?
    static int dTimer2;
    static int dTimer3;
    static int dTimer4;
    static int dTimer5;
    static int eTimer; // タイマー完了までの秒数

    static String ctimerText;
    static int noTimer;

    static int sec;
    static int min;
    static int hour;


    static SharedPreferences pref;

    static PowerManager.WakeLock wakeLock;

//////////////////////////////////////////////////////////////
    static int mlockBtn;

    /**
     * Stops the running service through the shared context, but only while MainActivity.openMain
     * is false.
     */
    public void sStop() {
        if(!MainActivity.openMain) context.stopService(new Intent(context, MyService.class));
    }

    /**
     * Starts the sweep animation and both one-second timers. It reads MainActivity.timerCount in
     * milliseconds and needs MainActivity's views already set.
     */
    public static void startTimer() {
        if (MainActivity.mogSumaho) ogSumaho = true;
        else ogSumaho = false;

        // Values 1 to 4 swap the background of tmrBtn15, tmrBtn30, tmrBtn60 or tmrdBtn; any other
        // value changes none.
        mlockBtn = MainActivity.lockBtn;
        switch (mlockBtn) {
            case 1:
                MainActivity.tmrBtn15.setBackgroundResource(R.drawable.bi15b);
                break;
            case 2:
                MainActivity.tmrBtn30.setBackgroundResource(R.drawable.bi30b);
                break;
            case 3:
                MainActivity.tmrBtn60.setBackgroundResource(R.drawable.bi60b);
                break;
            case 4:
                MainActivity.tmrdBtn.setBackgroundResource(R.drawable.bijikanb);
                break;
        }

        animationPeriod = MainActivity.timerCount;
        // Example: timerCount 600000 gives csTimer 600, step points 240, 300, 420, 480 and 540,
        // and eTimer 600. Integer division truncates, so a 7-second timer gives 2, 3, 4, 5 and 6;
        // a point that computes to 0 never fires because count starts at 1.
        csTimer = animationPeriod / 1000;
        dTimer1 = csTimer * 4 / 10;
        dTimer2 = csTimer * 5 / 10;
        dTimer3 = csTimer * 7 / 10;
        dTimer4 = csTimer * 8 / 10;
        dTimer5 = csTimer * 9 / 10;
        eTimer = csTimer;
        ////////////////////
        AnimationArc animation = new AnimationArc(MainActivity.arc,360);
        animation.setDuration(animationPeriod);
        MainActivity.arc.startAnimation(animation);
        count = 0;  // 経過秒カウント(1～)
        sCount = 0; // 経過秒カウント(1～)

        ////////////////////
        timer1 = new Timer(false);
        // Each tick only posts the real work, so count, players and views are touched on the
        // handler's thread.
        TimerTask task1 = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ////////////////////////
                        // ステップダウン
                        //  タイマー設定の4割後になったらステップ1
                        //  タイマー設定の5割後になったらステップ2
                        //  タイマー設定の7割後になったらステップ3
                        //  タイマー設定の8割後になったらステップ4
                        //  タイマー設定の9割後になったらステップ5
                        count++;

                        // Step one caps the system volume at 6 without raising it: current 10
                        // becomes 6, current 3 stays 3. On the player path the players drop to 0.8
                        // only when npushBtn is set and fmVol is above 0.8, so fmVol 0.7 skips
                        // this step and first changes at the 0.6 step. Steps two to five repeat
                        // this with caps 4, 3, 2, 1 and levels 0.6, 0.4, 0.2, 0.1.
                        if (count == dTimer1) {
                            if(MainActivity.mogSumaho) ogSumaho = true;
                            else ogSumaho = false;
                            if (ogSumaho) {
                                nowVol = MainActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                if (nowVol > 6) value1 = 6;
                                else value1 = nowVol;
                                MainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value1, AudioManager.FLAG_SHOW_UI);
                                MainActivity.mProgress.setProgress(value1);
                            }
                            else if(MainActivity.npushBtn) {
                                mfmVol = MainActivity.fmVol;
                                // The bar shows percent, so 80 matches the 0.8 player volume.
                                if(mfmVol > 0.8) {
                                    if (mCurrentPlayer!=null) mCurrentPlayer.setVolume(0.8f, 0.8f);
                                    if (mNextPlayer!=null)    mNextPlayer.setVolume(0.8f, 0.8f);
                                    MainActivity.mediaVolumeBar.setProgress(80);
                                }
                            }
                        }

                        if (count == dTimer2) {
                            if(MainActivity.mogSumaho) ogSumaho = true;
                            else ogSumaho = false;
                            if (ogSumaho) {
                                nowVol = MainActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                if(nowVol > 4) value2 = 4;
                                else value2 = nowVol;
                                MainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value2, AudioManager.FLAG_SHOW_UI);
                                MainActivity.mProgress.setProgress(value2);
                            }
                            else if(MainActivity.npushBtn) {
                                mfmVol = MainActivity.fmVol;
                                if(mfmVol > 0.6) {
                                    if (mCurrentPlayer!=null) mCurrentPlayer.setVolume(0.6f, 0.6f);
                                    if (mNextPlayer!=null)    mNextPlayer.setVolume(0.6f, 0.6f);
                                    MainActivity.mediaVolumeBar.setProgress(60);
                                }
                            }
                        }

                        if (count == dTimer3) {
                            if(MainActivity.mogSumaho) ogSumaho = true;
                            else ogSumaho = false;
                            if (ogSumaho) {
                                nowVol = MainActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                if(nowVol > 3) value3 = 3;
                                else value3 = nowVol;
                                MainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value3, AudioManager.FLAG_SHOW_UI);
                                MainActivity.mProgress.setProgress(value3);
                            }
                            else if(MainActivity.npushBtn) {
                                mfmVol = MainActivity.fmVol;
                                if(mfmVol > 0.4) {
                                    if (mCurrentPlayer!=null) mCurrentPlayer.setVolume(0.4f, 0.4f);
                                    if (mNextPlayer!=null)    mNextPlayer.setVolume(0.4f, 0.4f);
                                    MainActivity.mediaVolumeBar.setProgress(40);
                                }
                            }
                        }

                        if (count == dTimer4) {
                            if(MainActivity.mogSumaho) ogSumaho = true;
                            else ogSumaho = false;
                            if (ogSumaho) {
                                nowVol = MainActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                if(nowVol > 2) value4 = 2;
                                else value4 = nowVol;
                                MainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value4, AudioManager.FLAG_SHOW_UI);
                                MainActivity.mProgress.setProgress(value4);
                            }
                            else if(MainActivity.npushBtn){
                                mfmVol = MainActivity.fmVol;
                                if(mfmVol > 0.2) {
                                    if (mCurrentPlayer!=null) mCurrentPlayer.setVolume(0.2f, 0.2f);
                                    if (mNextPlayer!=null)    mNextPlayer.setVolume(0.2f, 0.2f);
                                    MainActivity.mediaVolumeBar.setProgress(20);
                                }
                            }
                        }

                        if (count == dTimer5) {
                            if(MainActivity.mogSumaho) ogSumaho = true;
                            else ogSumaho = false;
                            if (ogSumaho) {
                                nowVol = MainActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                if(nowVol > 1) value5 = 1;
                                else value5 = nowVol;
                                MainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value5, AudioManager.FLAG_SHOW_UI);
                                MainActivity.mProgress.setProgress(value5);
                            }
                            else if(MainActivity.npushBtn){
                                mfmVol = MainActivity.fmVol;
                                if(mfmVol > 0.1) {
                                    if (mCurrentPlayer != null) mCurrentPlayer.setVolume(0.1f, 0.1f);
                                    if (mNextPlayer != null) mNextPlayer.setVolume(0.1f, 0.1f);
                                    MainActivity.mediaVolumeBar.setProgress(10);
                                }
                            }
                        }

                        // For csTimer 600 this fires at count 598; resetting count and cancelling
                        // timer1 make it the last tick. With csTimer under 3, eTimer - 2 is 0 or
                        // less and never matches.
                        if (count == eTimer - 2) { // タイマー完了の2秒前に停止処理
                            MainActivity.soffBtn2 = true;
                            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(7365);
                            count = 0;

                        if(MainActivity.mogSumaho) ogSumaho = true;
                        else ogSumaho = false;

                        // On the system path the stream itself goes to 0; on the player path only
                        // the bar moves here, since the players are silenced just below either
                        // way.
                        if (ogSumaho) {
                            value = 0;
                            MainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_SHOW_UI);
                            MainActivity.mProgress.setProgress(value);
                        } else if (MainActivity.npushBtn) MainActivity.mediaVolumeBar.setProgress(0);

                            // アニメーション中断処理

                            timer1.cancel();

                            // Animation treats zero duration as already finished, so this replaces
                            // the running sweep and empties the arc at once.
                            AnimationArc animation0 = new AnimationArc(MainActivity.arc,0);
                            animation0.setDuration(0);   // 0秒

                            MainActivity.arc.startAnimation(animation0);
                            MainActivity.spushBtn = false;

                            // Both players are silenced and stopped but not released; stop1 and
                            // stop2 still release them later.
                            if (mCurrentPlayer!=null) mCurrentPlayer.setVolume(0f, 0f);
                            if (mNextPlayer!=null)    mNextPlayer.setVolume(0f, 0f);
                                     /*  停止 */
                            /* CurrentもNextも停止する */
                            if (mCurrentPlayer!=null && mCurrentPlayer.isPlaying()) {
                                mCurrentPlayer.stop();
                            }
                            if (mNextPlayer!=null && mNextPlayer.isPlaying()) {
                                mNextPlayer.stop();
                            }
                        }

                    }
                });
            }
        };
        // First tick after one second, then every second, so count n is reached about n seconds
        // after start.
        timer1.schedule(task1, 1000, 1000); // 第二引数は遅延で、1000ミリ秒（1秒）後から開始
        // 第三引数は間隔で、1000ミリ秒（1秒）間隔で繰り返す
        ////////////////////////////////////////////
        // 残り時間表示タイマー1秒間隔でスタート
        ////////////////////////////////////////////
        timer2 = new Timer(false);
        // Scheduled with no delay, unlike timer1, so the first tick shows csTimer - 1 at once and
        // zero arrives on tick csTimer, about one second before the full length.
        TimerTask task2 = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sCount++;
                        // If csTimer is 0 the first value is -1 and the zero check below never
                        // matches.
                        noTimer = csTimer - sCount;

                        //////////////////////////

                        int time_flag;
                        // Chooses which fields to fill: an hour or more, a minute or more, or
                        // under a minute. Example: 3725 gives 1, 2, 5; 125 gives 0, 2, 5; 42 gives
                        // 0, 0, 42.
                        if (noTimer >= 60 * 60) time_flag = 1;
                        else if (noTimer >= 60) time_flag = 2;
                        else time_flag = 3;

                        switch (time_flag) {
                            case 1:
                                hour = noTimer / 3600;
                                min = (noTimer % 3600) / 60;
                                sec = noTimer % 60;
                                break;

                            case 2:
                                hour = 0;
                                min = (noTimer % 3600) / 60;
                                sec = noTimer % 60;
                                break;

                            case 3:
                                hour = 0;
                                min = 0;
                                sec = noTimer % 60;
                                break;
                        }
                        // Example: 3725 becomes 1:02 <small>05</small>; Html.fromHtml renders the
                        // seconds smaller.
                        ctimerText = (String.valueOf(hour) + ":" + String.format("%02d", min) + " " + "<small>" + String.format("%02d", sec) + "</small>");


                        ////////////////////////////
                        MainActivity.timerText.setText(Html.fromHtml(ctimerText));

                        ////////////////////////////
                        if (noTimer == 0) {
                            // Last tick: sCount returns to 0 for the next startTimer, and
                            // cancelling timer2 ends the display updates.
                            sCount = 0;

                            MainActivity.soffBtn1 = true;

                            MainActivity.ssBtn.setChecked(false);
                            // This creates a new instance only to call sStop, which stops the
                            // running service through the application context.
                            MyService s = new MyService();
                            s.sStop();
                            timer2.cancel();
                        }
                    }
                });

            }
        };

        ////////////////////////////////////////////
        // 残り時間表示タイマ
        ////////////////////////////////////////////

        timer2.schedule(task2, 0, 1000);
    }

    /**
     * When the current player finishes, it is released, the next player (already started through
     * setNextMediaPlayer) becomes current, and a fresh next player is queued. Relies on mContext
     * and mResId set by start.
     */
    private static MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
         /* 再生が終わったMediaPlayerを廃棄/リリースする */
            mp.release();

         /* NextMediaPlayerをCurrentに移管する */
            mCurrentPlayer = mNextPlayer;

         /* NextMediaPlayerを作る */
            createNextMediaPlayer();
        }
    };

    /**
     * Set by start and reused by createNextMediaPlayer, so every queued player loads the same
     * resource.
     */
    private static Context mContext = null;
    private static int mResId = 0;

    /**
     * A code not in start's switch keeps the previous value, which is 0 before any match.
     */
    public static int resId;
    public static MediaPlayer mCurrentPlayer;
    public static MediaPlayer mNextPlayer;
    /**
     * Maps a sound code to a raw resource, creates and starts the current player at
     * MainActivity.fmVol, then queues the next one. MediaPlayer.create returns an already prepared
     * player, so start can be called right away.
     */
    public static void start(int BgmCode) {
        switch(BgmCode) {
            case 1:  resId = R.raw.s001; break;
            case 2:  resId = R.raw.s002; break;
            case 3:  resId = R.raw.s003; break;
            case 4:  resId = R.raw.s004; break;
            case 5:  resId = R.raw.s005; break;
            case 6:  resId = R.raw.s006; break;
            case 7:  resId = R.raw.s007; break;
            case 8:  resId = R.raw.s008; break;
            case 9:  resId = R.raw.s009; break;
            case 31: resId = R.raw.s031; break;
            case 32: resId = R.raw.s032; break;
            case 33: resId = R.raw.s033; break;
            case 34: resId = R.raw.s034; break;
            case 35: resId = R.raw.s035a; break;
            case 36: resId = R.raw.s035b; break;
            case 37: resId = R.raw.s035c; break;
            case 40: resId = R.raw.s040; break;
            case 41: resId = R.raw.s041; break;
            case 42: resId = R.raw.s042; break;
            case 43: resId = R.raw.s043; break;
            case 44: resId = R.raw.s044; break;
        }

        mContext = context;
        mResId = resId;
        mCurrentPlayer = MediaPlayer.create(mContext,mResId);

        // The same fmVol later decides which volume steps change the players.
        bfmVol = MainActivity.fmVol;
        mCurrentPlayer.setVolume(bfmVol, bfmVol);
        mCurrentPlayer.start();
        mCurrentPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mCurrentPlayer.start();
            }
        });
        createNextMediaPlayer();
    }
    /**
     * Builds a second player for the same resource at the current fmVol and links it with
     * setNextMediaPlayer, so it starts when mCurrentPlayer completes; the listener repeats this
     * rotation. Needs a non-null mCurrentPlayer.
     */
    private static void createNextMediaPlayer() {
        mNextPlayer = MediaPlayer.create(mContext,mResId);
        bfmVol = MainActivity.fmVol;
        mNextPlayer.setVolume(bfmVol, bfmVol);
        mCurrentPlayer.setNextMediaPlayer(mNextPlayer);
        mCurrentPlayer.setOnCompletionListener(onCompletionListener);
    }

    /**
     * Stops the current player if playing, then resets, releases and clears it; a null field makes
     * the call do nothing, and the cleared field makes the timer's null checks skip it.
     */
    public static void stop1() {
        if (mCurrentPlayer == null) return;
        if (mCurrentPlayer.isPlaying()) {
            mCurrentPlayer.stop();
        }
        mCurrentPlayer.reset();
        mCurrentPlayer.release();
        mCurrentPlayer = null;
    }

    /**
     * Same as stop1, for the queued next player.
     */
    public static void stop2() {
        if (mNextPlayer == null) return;
        if (mNextPlayer.isPlaying()) {
            mNextPlayer.stop();
        }
        mNextPlayer.reset();
        mNextPlayer.release();
        mNextPlayer = null;
    }
}
