/*
 * Runs the main screen of a sound timer. The user picks one nature sound, sets its volume, dims
 * the window and chooses a countdown length, and the screen hands playback and counting to
 * MyService through that class's static methods and fields. onCreate wires every view and
 * listener. It restores the saved volume, brightness step, checkbox choice and timer digits from
 * the "TDATA" and "DTIME" preference files, and the listeners write changes back as they happen.
 * The sound controls act as one exclusive group: starting one switches the others off, and their
 * listeners stop MyService's players before the new sound starts. The big start/stop toggle starts
 * MyService's timer and posts a notification. Switching it off cancels both, resets the arc and
 * clears every sound.
 */
package com.garratra.soundtimer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Most screen state lives in static fields, so values such as hTime, fmVol or npushBtn keep their
 * last value across activity instances while the process lives. Each new onCreate overwrites the
 * static view references.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Timer-length dialog, built once in onCreate around seekView1. tmrdBtn shows it, and its only
     * button saves the picker values and starts the activity again.
     */
    Dialog dialog;
    /**
     * Preference file "DATA". Here it only stores the music-stream volume read at startup, under
     * "nowVols".
     */
    static SharedPreferences pref;
    /**
     * Volume slider, 0 to 100. It is public static so it can be reached without an activity
     * reference.
     */
    public static SeekBar mediaVolumeBar;
    public static SeekBar alarm;
    /**
     * Starts as the "TDATA" file, which holds volume, brightness step and checkbox. onCreate then
     * reassigns it to "DTIME" for the timer digits. Every later use, including the preset buttons
     * and the dialog, writes to DTIME, while meditor stays bound to TDATA.
     */
    static SharedPreferences spf1;

    /**
     * Countdown arc view. The stop branch resets it with an AnimationArc of angle 0 and zero
     * duration.
     */
    static Arc arc;
    static TextView timerTexts, timerText;
    static Button startBtn, stopBtn, tmrBtn15,tmrBtn30,tmrBtn60,tmrdBtn;
    /**
     * Its maximum is the music stream's maximum volume, and its progress is set to the current
     * stream volume when the timer starts. It therefore shows volume in stream steps, not percent.
     */
    static ProgressBar mProgress;
    Timer timer = null;
    /**
     * Created as a field, so it is bound to the main thread that builds the activity. The
     * brightness Timer tasks post through it because views and window attributes may only be
     * changed on that thread.
     */
    Handler mHandler = new Handler();
    /**
     * Plays the two short click sounds. It is built with at most two streams, so a third
     * overlapping play stops one of the others.
     */
    SoundPool soundPool;//効果音
    /**
     * Sample ids returned by soundPool.load. sound0 plays when something is turned on or pressed;
     * sound1 plays when a sound is switched off.
     */
    int sound0, sound1;
    private int number = 0;
    Notification notification = null;
    private NotificationManager mManager;
    private NumberPicker numPicker0, numPicker1, numPicker2;
    private int value;
    /**
     * Timer digits. hTime is hours, mTime10 tens of minutes and mTime1 single minutes; together
     * they form the active length shown as h:mm. The d-prefixed trio seeds the dialog pickers, and
     * the t-prefixed trio holds picker values while the dialog closes. timerCount is the length in
     * milliseconds, and lockBtn (1 to 4) records which of the 15, 30, 60 or custom buttons set it.
     */
    static int hTime, mTime10, mTime1, dhTime, dmTime10, dmTime1, timerCount, lockBtn, thTime, tmTime10, tmTime1;
    static int endAngle;

    /**
     * Application context resolved once when the class loads. The toast helpers and
     * sendNotification use it instead of the activity.
     */
    static Context context = MyApplication.getInstance().getApplicationContext();

    /**
     * True while a nature sound started from a button has not been switched off. Together with
     * spushBtn, it decides whether the home-button receiver may stop the service and finish.
     */
    static boolean npushBtn = false;
    /**
     * True between the start and stop branches of ssBtn, that is, while the countdown runs.
     */
    static boolean spushBtn = false;
    /**
     * One-shot flags. When soffBtn1 is set, the next switch-off of ssBtn skips its sound0 click;
     * when soffBtn2 is set, the next switch-off of a sound toggle skips its sound1 click. Each
     * flag is cleared when used, and nothing in this class sets them.
     */
    static boolean soffBtn1 = false;
    static boolean soffBtn2 = false;
    /**
     * Brightness step, kept between 1 and 256 by the buttons. setBrightness divides it by 255 and
     * the toast shows it minus one. It is loaded from "sscValue", defaulting to the system
     * brightness, and saved back in onDestroy.
     */
    int scValue = 1;
    /**
     * Text of the brightness toast. toastMake reads this field, not its argument, so it must be
     * set before each call.
     */
    static String akarusa;
    /**
     * mVol is the saved slider position, 0 to 100 (default 50). fmVol is the same value as a
     * fraction, e.g. 50 gives 0.5, and every player setVolume call in this class passes it.
     */
    static int mVol;
    static  float fmVol;
    /**
     * Cycle positions of the two multi-sound buttons, 0 to 3. Positions 0, 1 and 2 start the next
     * sound in the cycle; 3 switches off and returns to 0. Every other sound control resets the
     * counter it does not own, so that cycle restarts from its first sound.
     */
    static int ns07 = 0;
    static int ns08 = 0;
    private HomeButtonReceive m_HomeButtonReceive;
    /**
     * Gate for HomeButtonReceive. It is set on create and resume and cleared after the first
     * close-dialogs broadcast is handled, so later broadcasts are ignored until the activity
     * resumes again.
     */
    static   boolean openMain;
    int scValueb;
    /**
     * System brightness, read as text at startup. It is the default brightness step and is passed
     * to setBrightness in onDestroy to restore the window.
     */
    int genBrightness;
    /**
     * Music-stream volume. It is read at startup (and stored to "DATA") and read again when the
     * timer starts, where it sets mProgress.
     */
    static int nowVol;
    static int snowVol;
    /**
     * Code of the sound most recently started; it matches the number passed to MyService.start.
     */
    static int colorNB = 0;
    static float volumeNum;
    private SurfaceView colorView;
    static boolean sMute = true;
    /**
     * Source of the music stream's current and maximum volume.
     */
    static AudioManager audioManager;  //音量設定用
    CheckBox Chkbox;
    /**
     * Mirrors the checkbox, kept static next to the saved "sCheck" value. True selects the message
     * that the phone's volume lowers; false selects the message that the app's sound volume
     * lowers.
     */
    static boolean mogSumaho;
    boolean Check;
    /**
     * Editor on the "TDATA" file, created before spf1 is reassigned. Volume, checkbox and
     * brightness writes go through it.
     */
    SharedPreferences.Editor meditor;
    static TextView pURL,test;
    TextView test2;
    DisplayMetrics metrics;
    private AdView mAdView;
    static String suKaisetu;
    static String stKaisetu;

    static TextView atitle,OnView;
    static ImageView skimage;
    ImageView lightm;
    static Button nSound07,nSound03e;
    static CompoundButton nSound01, nSound02, nSound03, nSound03a, nSound03b, nSound03c, nSound03d,
            nSound04, nSound05, nSound06, nSound08, nSound09, nSound10, nSound11, nSound12, ssBtn;
    /**
     * Vertical offset of the arc in pixels, converted from dp by display density.
     */
    int arcMT;
    ImageView iChkbox;
    /**
     * Repeat timers for long presses on the brightness buttons. Every press cancels both before
     * starting anything, so at most one ramp runs. taskon holds whichever task was scheduled last.
     */
    Timer timerOn;
    Timer timerOff;
    TimerTask taskon;
    View seekView1;

    /**
     * Builds the whole screen in one pass: ads, brightness and volume restore, sound and
     * brightness listeners, timer presets and dialog, and the start/stop toggle. Listeners refer
     * to fields assigned further down, such as nSound02 inside nSound01's listener. This works
     * because no user input can reach a listener before onCreate has assigned them all.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        openMain = true;

        // Starts the Mobile Ads SDK. The completion callback is empty, and the banner request
        // below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

//  AdView加工処理
        mAdView = findViewById(R.id.adView);
        // Default ad request. mAdView is paused, resumed and destroyed in the matching lifecycle
        // methods.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Reads the system brightness setting as a string and parses it. The result seeds scValue
        // when no saved step exists and is what onDestroy restores.
        String brightnessValue = Settings.System.getString(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        genBrightness = Integer.valueOf(brightnessValue);

        // Starts MyService before any listener can call its static start, stop or timer methods.
        startService(new Intent(getApplication(), MyService.class));

        // リンク用
        pURL = findViewById(R.id.pURL);
        // Raised above sibling views and given LinkMovementMethod so the link inside its text can
        // receive taps.
        pURL.bringToFront();
        MovementMethod mvMethod = LinkMovementMethod.getInstance();
        pURL.setMovementMethod(mvMethod);
        // Html.fromHtml turns the anchor markup into a clickable URL span whose visible text is
        // the coverAPP string resource.
        Spanned spanned = Html.fromHtml("<a href=\"http://timerapp.example/%e3%83%97%e3%83%a9%e3%82%a4%e3%83%90%e3%82%b7%e3%83%bc%e3%83%9d%e3%83%aa%e3%82%b7%e3%83%bc-2/\">"
                + getResources().getString(R.string.coverAPP) + "</a>");
        pURL.setText(spanned);

        atitle = findViewById(R.id.atitle);
        atitle.bringToFront();
        OnView = findViewById(R.id.OnView);
        OnView.bringToFront();

        tmrdBtn = findViewById(R.id.tmrdBtn);
        tmrBtn15 = findViewById(R.id.tmrBtn15);
        tmrBtn30 = findViewById(R.id.tmrBtn30);
        tmrBtn60 = findViewById(R.id.tmrBtn60);

        skimage = findViewById(R.id.skimage);

        lightm = findViewById(R.id.lightm);
        lightm.bringToFront();

        iChkbox = findViewById(R.id.iChkbox);
        Chkbox = findViewById(R.id.Chkbox);
        iChkbox.bringToFront();
        Chkbox.bringToFront();
        arc = findViewById(R.id.arc);
        timerText = findViewById(R.id.timerText);
        test = findViewById(R.id.test);
        test.bringToFront();

        timerText.bringToFront();
//  画面サイズ取得処理
        metrics = getResources().getDisplayMetrics();
        // Uses the real display size, including system bars, to choose between two layouts.
        Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        // Screens taller than 1280 pixels get fixed pixel margins (top 80 on tvs; 20 top and 30
        // bottom on pURL) and a 15 dp arc offset. Other screens get a 5 dp offset. Example: at
        // density 3.0 the arc moves 45 pixels down on a tall screen and 15 on a short one.
        if(size.y>1280) {
            TextView tvsp = findViewById(R.id.tvs);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)tvsp.getLayoutParams();
            params.setMargins(0, 80, 0, 0);
            ViewGroup.MarginLayoutParams parami = (ViewGroup.MarginLayoutParams)pURL.getLayoutParams();
            parami.setMargins(0, 20, 0, 30);
            arcMT = (int)( 15 * metrics.density ) ;
        }else{
            arcMT = (int)( 5 * metrics.density ) ;
        }
        arc.setTranslationY(arcMT);

// 電池の最適化の除外をリクエスト
        PowerManager pm = getSystemService(PowerManager.class);
        // Opens the system prompt to exempt the app from battery optimization, on every launch
        // until the exemption is granted.
        if (!pm.isIgnoringBatteryOptimizations(getPackageName())) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }

        // Attributes for the click sounds only; the nature sounds are played through MyService.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage( AudioAttributes.USAGE_GAME )
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

    //効果音
        soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(2).build();
        // Loads both click samples at startup; a play call made before a sample has finished
        // loading produces no sound.
        sound0 = soundPool.load(this, R.raw.btn00,1);
        sound1 = soundPool.load(this, R.raw.btn01,1);

        // Reads the "TDATA" preferences. Defaults are volume 50, the system brightness as the
        // step, and an unchecked box.
        spf1 = getSharedPreferences("TDATA",Context.MODE_PRIVATE);

        mVol = spf1.getInt("smVol",50);
        scValue = spf1.getInt("sscValue",genBrightness);

        Check = spf1.getBoolean("sCheck",false);

        // Restores both the static flag and the checkbox. setChecked runs before the click
        // listener is attached, and a click listener does not fire on setChecked anyway.
        if(Check) {
            mogSumaho = true;
            Chkbox.setChecked(true);
        }else{
            mogSumaho = false;
            Chkbox.setChecked(false);
        }
        // Derives the player volume fraction, e.g. a saved 35 becomes 0.35.
        fmVol = mVol/100f;

// 明るさに合わせて画像を変更
        switch(scValue){
            // Picks one of ten brightness icons in bands of four steps: 1-4 shows lightmk1, 5-8
            // lightmk2, and so on up to 33-36 for lightmk9. Here anything else, including 0 and
            // every step above 36, shows lightmk10. Example: step 10 falls in 9-12 and shows
            // lightmk3. Each brightness listener repeats this table.
            case 1:
            case 2:
            case 3:
            case 4:
                lightm.setBackgroundResource(R.drawable.lightmk1);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                lightm.setBackgroundResource(R.drawable.lightmk2);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                lightm.setBackgroundResource(R.drawable.lightmk3);
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                lightm.setBackgroundResource(R.drawable.lightmk4);
                break;
            case 17:
            case 18:
            case 19:
            case 20:
                lightm.setBackgroundResource(R.drawable.lightmk5);
                break;
            case 21:
            case 22:
            case 23:
            case 24:
                lightm.setBackgroundResource(R.drawable.lightmk6);
                break;
            case 25:
            case 26:
            case 27:
            case 28:
                lightm.setBackgroundResource(R.drawable.lightmk7);
                break;
            case 29:
            case 30:
            case 31:
            case 32:
                lightm.setBackgroundResource(R.drawable.lightmk8);
                break;
            case 33:
            case 34:
            case 35:
            case 36:
                lightm.setBackgroundResource(R.drawable.lightmk9);
                break;
            default:
                lightm.setBackgroundResource(R.drawable.lightmk10);
                break;
        }

        // Startup volume icon, in bands: 0 shows sk0, 1-25 sk1, 26-50 sk2, and above 50 sk3. For
        // example, the default 50 shows sk2. The slider listener shows skm instead of sk0 for 0.
        switch(mVol){
            case 0:
                skimage.setBackgroundResource(R.drawable.sk0);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                skimage.setBackgroundResource(R.drawable.sk1);
                break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
                skimage.setBackgroundResource(R.drawable.sk2);
                break;
            default:
                skimage.setBackgroundResource(R.drawable.sk3);
                break;
        }

        meditor = spf1.edit();

        //ホームボタンのインテント作成 ここから
        // BroadcastReceiverを登録
        m_HomeButtonReceive = new HomeButtonReceive();
        // Homeボタンが押されたというActionのIntentFilterを作成し、HomeButtonReceiveを登録
        IntentFilter filter = new IntentFilter();
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the user presses Home or opens recent
        // apps, among other cases, and HomeButtonReceive reacts to it.
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered for the activity's lifetime and unregistered in onDestroy.
        registerReceiver(m_HomeButtonReceive, filter);
        //ホームボタンのインテント作成 ここまで

        //アラームダイアログ　設定
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated here so the number pickers and test2 can be looked up before the dialog that
        // hosts this view is created.
        seekView1 = inflater.inflate(R.layout.timerdialog, findViewById(R.id.dialog_root));
        test2 = seekView1.findViewById(R.id.test2);

        Chkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assigns the checkbox state to Check and branches on it in one step. Each branch
                // then sets mogSumaho, the matching message and Check again.
                if (Check = Chkbox.isChecked()) {
                    mogSumaho = true;
                    suKaisetu = "スマートフォンの音量が徐々に下がります";
                    // suKaisetu must be assigned first, because toastMake3 displays that field and
                    // ignores its text argument.
                    toastMake3(suKaisetu,context);
                    Check = true;
                } else {
                    mogSumaho = false;
                    suKaisetu = "Nature Soundsの音量が徐々に下がります";
                    toastMake3(suKaisetu,context);
                    Check = false;
                }
                // Persists the choice to "TDATA" as "sCheck"; the next onCreate reads it back.
                meditor.putBoolean("sCheck", Check);
                meditor.apply();
            }
        });

// 設定音量を読み込み
        mediaVolumeBar = findViewById(R.id.seekBar);

        // Progress is restored before the listener is attached, so startup neither rewrites the
        // preference nor touches the players. The default maximum is already 100, so the value is
        // not clamped before setMax runs.
        mediaVolumeBar.setProgress(mVol);
        mediaVolumeBar.setMax(100);

        mediaVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar volumeSeekbar, int progress, boolean fromUser) {

                // Every change, from touch or from code, becomes a 0-1 fraction (e.g. 73 gives
                // 0.73). It is applied to whichever of MyService's two players exists.
                fmVol = progress/ 100f;
                if(MyService.mCurrentPlayer != null) {
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                }
                if(MyService.mNextPlayer != null) {
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                }

                // Saves each intermediate position, so the last value reached while dragging is
                // what the next launch restores.
                meditor.putInt("smVol", progress);
                meditor.apply();
                // Uses the same bands as the startup switch, except that 0 shows skm.
                switch(progress) {
                    case 0:
                        skimage.setBackgroundResource(R.drawable.skm);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                        skimage.setBackgroundResource(R.drawable.sk1);
                        break;
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                        skimage.setBackgroundResource(R.drawable.sk2);
                        break;
                    default:
                        skimage.setBackgroundResource(R.drawable.sk3);
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar volumeSeekbar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar volumeSeekbar) {
            }
        });

        mProgress = findViewById(R.id.mbar);
        mProgress.bringToFront();

        mProgress.setProgress(0);

// 画面の明るさ調整
        findViewById(R.id.onScreenbtn).setOnClickListener(new View.OnClickListener() {
            // A single tap raises brightness one step. Both repeat timers are cancelled first,
            // which also ends a long-press ramp: because the long-press handler returns false,
            // lifting the finger still performs this click.
            @Override
            public void onClick(View view) {
                if(timerOn != null){
                    timerOn.cancel();
                }
                if(timerOff != null){
                    timerOff.cancel();
                }
                soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                // Clamps at 256, so the displayed value (step minus one) tops out at 255. Example:
                // at 255 a tap gives 256 and the toast shows 255; further taps keep it there.
                scValue = scValue + 1;
                if(scValue>255){
                    scValue = 256;
                }
                // Applies the step to this window only; the system setting is untouched.
                setBrightness(scValue);
                // akarusa must be set before toastMake, which displays this field.
                akarusa = String.valueOf(scValue - 1);
                toastMake(akarusa,context);
                switch(scValue){
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        lightm.setBackgroundResource(R.drawable.lightmk1);
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        lightm.setBackgroundResource(R.drawable.lightmk2);
                        break;
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        lightm.setBackgroundResource(R.drawable.lightmk3);
                        break;
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        lightm.setBackgroundResource(R.drawable.lightmk4);
                        break;
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                        lightm.setBackgroundResource(R.drawable.lightmk5);
                        break;
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                        lightm.setBackgroundResource(R.drawable.lightmk6);
                        break;
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                        lightm.setBackgroundResource(R.drawable.lightmk7);
                        break;
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                        lightm.setBackgroundResource(R.drawable.lightmk8);
                        break;
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                        lightm.setBackgroundResource(R.drawable.lightmk9);
                        break;
                    default:
                        lightm.setBackgroundResource(R.drawable.lightmk10);
                        break;
                }

            }
        });

        findViewById(R.id.onScreenbtn).setOnLongClickListener(new View.OnLongClickListener() {
            // A long press ramps brightness up one step every 100 ms until release. It cancels any
            // running ramp, then schedules a new non-daemon Timer. The Timer's task posts each
            // step to mHandler, because the Timer thread must not touch views or window
            // attributes.
            @Override
            public boolean onLongClick(View view) {
                if(timerOn != null){
                    timerOn.cancel();
                }
                if(timerOff != null){
                    timerOff.cancel();
                }
                soundPool.play(sound0, 1f, 1f, 0, 0, 1);
// Timerを使った処理を開始
                timerOn = new Timer(false);
//TimerTaskを作成
                taskon = new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.post(new Runnable() {
                            public void run() {
                                //実行間隔100ミリ秒で実施する内容
                                scValue = scValue + 1;
                                // Same clamp as a single tap. Once the step reaches 256 the ramp
                                // keeps firing, but the step stays put.
                                if(scValue>255){
                                    scValue = 256;
                                }
                                setBrightness(scValue);
                                akarusa = String.valueOf(scValue - 1);
                                toastMake(akarusa,context);
                                // Icon bands as in onCreate, plus lightmk0 for step 0.
                                switch(scValue){
                                    case 0:
                                        lightm.setBackgroundResource(R.drawable.lightmk0);
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        lightm.setBackgroundResource(R.drawable.lightmk1);
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                        lightm.setBackgroundResource(R.drawable.lightmk2);
                                        break;
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                        lightm.setBackgroundResource(R.drawable.lightmk3);
                                        break;
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                        lightm.setBackgroundResource(R.drawable.lightmk4);
                                        break;
                                    case 17:
                                    case 18:
                                    case 19:
                                    case 20:
                                        lightm.setBackgroundResource(R.drawable.lightmk5);
                                        break;
                                    case 21:
                                    case 22:
                                    case 23:
                                    case 24:
                                        lightm.setBackgroundResource(R.drawable.lightmk6);
                                        break;
                                    case 25:
                                    case 26:
                                    case 27:
                                    case 28:
                                        lightm.setBackgroundResource(R.drawable.lightmk7);
                                        break;
                                    case 29:
                                    case 30:
                                    case 31:
                                    case 32:
                                        lightm.setBackgroundResource(R.drawable.lightmk8);
                                        break;
                                    case 33:
                                    case 34:
                                    case 35:
                                    case 36:
                                        lightm.setBackgroundResource(R.drawable.lightmk9);
                                        break;
                                    default:
                                        lightm.setBackgroundResource(R.drawable.lightmk10);
                                        break;
                                }

                            }
                        });
                    }
                };
                // The first run is immediate, then one runs every 100 ms. Holding for two seconds
                // adds about twenty steps, plus one more from the click performed on release.
                timerOn.schedule(taskon, 0, 100);
                // Returning false leaves the press unconsumed. The click listener therefore runs
                // when the finger lifts, and its cancel calls stop this Timer.
                return false;
            }
        });

        // A single tap lowers brightness by one step, with a floor of 1, so the toast never shows
        // below 0. For example, at step 1 a tap leaves 1 and shows 0.
        findViewById(R.id.offScreenbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(timerOn != null){
                    timerOn.cancel();
                }
                if(timerOff != null){
                    timerOff.cancel();
                }
                soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                scValue = scValue - 1;
                if(scValue<1){
                    scValue = 1;
                }
                setBrightness(scValue);
                akarusa = String.valueOf(scValue - 1);
                toastMake(akarusa,context);
                switch(scValue){
                    case 0:
                        lightm.setBackgroundResource(R.drawable.lightmk0);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        lightm.setBackgroundResource(R.drawable.lightmk1);
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        lightm.setBackgroundResource(R.drawable.lightmk2);
                        break;
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        lightm.setBackgroundResource(R.drawable.lightmk3);
                        break;
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        lightm.setBackgroundResource(R.drawable.lightmk4);
                        break;
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                        lightm.setBackgroundResource(R.drawable.lightmk5);
                        break;
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                        lightm.setBackgroundResource(R.drawable.lightmk6);
                        break;
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                        lightm.setBackgroundResource(R.drawable.lightmk7);
                        break;
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                        lightm.setBackgroundResource(R.drawable.lightmk8);
                        break;
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                        lightm.setBackgroundResource(R.drawable.lightmk9);
                        break;
                    default:
                        lightm.setBackgroundResource(R.drawable.lightmk10);
                        break;
                }
            }
        });

        findViewById(R.id.offScreenbtn).setOnLongClickListener(new View.OnLongClickListener() {
            // Downward ramp matching the upward one. It cancels both timers, then lowers one step
            // every 100 ms on the main thread until release, stopping at 1. It also stores its
            // task in taskon, replacing the upward task reference.
            @Override
            public boolean onLongClick(View view) {
                if(timerOn != null){
                    timerOn.cancel();
                }
                if(timerOff != null){
                    timerOff.cancel();
                }
                soundPool.play(sound0, 1f, 1f, 0, 0, 1);
// Timerを使った処理を開始
                timerOff = new Timer(false);
//TimerTaskを作成
                taskon = new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.post(new Runnable() {
                            public void run() {
                                //実行間隔100ミリ秒で実施する内容
                                scValue = scValue - 1;
                                if(scValue<1){
                                    scValue = 1;
                                }
                                setBrightness(scValue);
                                akarusa = String.valueOf(scValue - 1);
                                toastMake(akarusa,context);
                                switch(scValue){
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        lightm.setBackgroundResource(R.drawable.lightmk1);
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                        lightm.setBackgroundResource(R.drawable.lightmk2);
                                        break;
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                        lightm.setBackgroundResource(R.drawable.lightmk3);
                                        break;
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                        lightm.setBackgroundResource(R.drawable.lightmk4);
                                        break;
                                    case 17:
                                    case 18:
                                    case 19:
                                    case 20:
                                        lightm.setBackgroundResource(R.drawable.lightmk5);
                                        break;
                                    case 21:
                                    case 22:
                                    case 23:
                                    case 24:
                                        lightm.setBackgroundResource(R.drawable.lightmk6);
                                        break;
                                    case 25:
                                    case 26:
                                    case 27:
                                    case 28:
                                        lightm.setBackgroundResource(R.drawable.lightmk7);
                                        break;
                                    case 29:
                                    case 30:
                                    case 31:
                                    case 32:
                                        lightm.setBackgroundResource(R.drawable.lightmk8);
                                        break;
                                    case 33:
                                    case 34:
                                    case 35:
                                    case 36:
                                        lightm.setBackgroundResource(R.drawable.lightmk9);
                                        break;
                                    default:
                                        lightm.setBackgroundResource(R.drawable.lightmk10);
                                        break;
                                }

                            }
                        });
                    }
                };
                timerOff.schedule(taskon, 0, 100);
                // Returning false again lets the release click cancel timerOff.
                return false;
            }
        });

// Natural Soundsの一つ目のスイッチ
        nSound01 = findViewById(R.id.nSound01);
        // Pattern shared by every sound toggle. On any state change it resets both cycle counters,
        // stops whatever MyService is playing and unchecks all other toggles. Unchecking a toggle
        // that was on fires that toggle's listener too, which repeats the stop and plays sound1.
        // The two cycle buttons are only repainted to their off image. Turning this toggle on
        // starts code 1; turning it off plays sound1 unless soffBtn2 asks to skip it once.
        nSound01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;

                // Each player is stopped only when it exists and is playing, so switching a toggle
                // off while nothing plays calls neither stop method.
                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                // These calls run before this toggle's own start. Any sound1 or npushBtn=false
                // from another toggle's listener therefore happens first, and the flags set below
                // win.
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);

                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    // The toggle is already checked, so this call does not fire the listener
                    // again.
                    nSound01.setChecked(true);
                    // Starts sound code 1 and records it in colorNB. It then applies the current
                    // slider fraction fmVol to both players, so the new sound starts at the
                    // slider's level.
                    MyService.start(1);
                    colorNB = 1;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    // soffBtn2 suppresses exactly one switch-off click and is cleared here.
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });


// Natural Soundsの二つ目のスイッチ
        nSound02 = findViewById(R.id.nSound02);
        // Same exclusive-toggle pattern as nSound01; turning it on starts MyService code 2 and
        // sets colorNB to 2.
        nSound02.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;
                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);
                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    nSound02.setChecked(true);
                    MyService.start(2);
                    colorNB = 2;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });

// Natural Soundsの三つ目のスイッチ
        nSound03 = findViewById(R.id.nSound03);
        // Same exclusive-toggle pattern; turning it on starts code 3 and sets colorNB to 3.
        nSound03.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;
                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);
                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    nSound03.setChecked(true);
                    MyService.start(3);
                    colorNB = 3;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });


// Natural Soundsの四つ目のスイッチ
        nSound03a = findViewById(R.id.nSound03a);
        // Same exclusive-toggle pattern; turning it on starts code 31 and sets colorNB to 31.
        nSound03a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;
                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);
                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    nSound03a.setChecked(true);
                    MyService.start(31);
                    colorNB = 31;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });

// Natural Soundsの五つ目のスイッチ
        nSound03b = findViewById(R.id.nSound03b);
        // Same exclusive-toggle pattern; turning it on starts code 32 and sets colorNB to 32.
        nSound03b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;
                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);
                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    nSound03b.setChecked(true);
                    MyService.start(32);
                    colorNB = 32;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });

// Natural Soundsの六つ目のスイッチ
        nSound03c = findViewById(R.id.nSound03c);
        // Same exclusive-toggle pattern; turning it on starts code 33 and sets colorNB to 33.
        nSound03c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;
                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);
                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    nSound03c.setChecked(true);
                    MyService.start(33);
                    colorNB = 33;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });

// Natural Soundsの七つ目のスイッチ
        nSound03d = findViewById(R.id.nSound03d);
        // Same exclusive-toggle pattern; turning it on starts code 34 and sets colorNB to 34.
        nSound03d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;

                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);
                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    nSound03d.setChecked(true);
                    MyService.start(34);
                    colorNB = 34;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });

// Natural Soundsの8つ目のスイッチ
        nSound04 = findViewById(R.id.nSound04);
        // Same exclusive-toggle pattern; turning it on starts code 4 and sets colorNB to 4.
        nSound04.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;
                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);
                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    nSound04.setChecked(true);
                    MyService.start(4);
                    colorNB = 4;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });

// Natural Soundsの9つ目のスイッチ
        nSound05 = findViewById(R.id.nSound05);
        // Same exclusive-toggle pattern; turning it on starts code 5 and sets colorNB to 5.
        nSound05.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;
                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);
                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    nSound05.setChecked(true);
                    MyService.start(5);
                    colorNB = 5;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });

// Natural Soundsの10ボタン目のスイッチ
        nSound06 = findViewById(R.id.nSound06);
        // Same exclusive-toggle pattern; turning it on starts code 6 and sets colorNB to 6.
        nSound06.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;
                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);
                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    nSound06.setChecked(true);
                    MyService.start(6);
                    colorNB = 6;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });

// Natural Soundsの11ボタン目のスイッチ
        nSound07 = findViewById(R.id.nSound07);

        // Plain button that cycles through three sounds instead of toggling. Each tap stops
        // current playback, clears every toggle and the other cycle button, and resets ns08 but
        // keeps ns07. It then acts on ns07: 0 starts code 7, 1 code 8, 2 code 9, and 3 switches
        // off with sound1 and returns to 0. Example: from a fresh state, three taps leave code 9
        // playing with ns07 at 3, and a fourth tap stops it.
        nSound07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ns08 = 0;

                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);

                switch(ns07){
                    case 0:
                        soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                        nSound07.setBackgroundResource(R.drawable.bin07c);
                        MyService.start(7);

                        colorNB = 7;
                        npushBtn = true;
                        MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                        MyService.mNextPlayer.setVolume(fmVol, fmVol);
                        // The cycle advances only after the sound has started; the next tap reads
                        // the new value.
                        ns07++;
                        break;
                    case 1:
                        soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                        MyService.start(8);
                        nSound07.setBackgroundResource(R.drawable.bin08c);
                        colorNB = 8;
                        npushBtn = true;
                        MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                        MyService.mNextPlayer.setVolume(fmVol, fmVol);
                        ns07++;
                        break;
                    case 2:
                        soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                        MyService.start(9);
                        nSound07.setBackgroundResource(R.drawable.bin09c);
                        colorNB = 9;
                        npushBtn = true;
                        MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                        MyService.mNextPlayer.setVolume(fmVol, fmVol);
                        ns07++;
                        break;
                    // Fourth tap: the players were already stopped above, so this case only resets
                    // the image, the counter and npushBtn.
                    case 3:
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                        nSound07.setBackgroundResource(R.drawable.bin07a);
                        ns07 = 0;
                        npushBtn = false;
                        break;
                }
            }
        });

// Natural Soundsの12ボタン目のスイッチ
        nSound03e = findViewById(R.id.nSound03e);

        // Second cycling button with the same structure. It uses ns08, codes 35, 36 and 37, and
        // images bin005b, c and d. It resets ns07, so the other cycle restarts from its first
        // sound.
        nSound03e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ns07 = 0;

                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);

                switch (ns08) {
                    case 0:
                        soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                        nSound03e.setBackgroundResource(R.drawable.bin005b);
                        MyService.start(35);
                        colorNB = 35;

                        npushBtn = true;
                        MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                        MyService.mNextPlayer.setVolume(fmVol, fmVol);
                        ns08++;
                        break;
                    case 1:
                        soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                        MyService.start(36);
                        nSound03e.setBackgroundResource(R.drawable.bin005c);
                        colorNB = 36;
                        npushBtn = true;
                        MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                        MyService.mNextPlayer.setVolume(fmVol, fmVol);
                        ns08++;
                        break;
                    case 2:
                        soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                        MyService.start(37);
                        nSound03e.setBackgroundResource(R.drawable.bin005d);
                        colorNB = 37;
                        npushBtn = true;
                        MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                        MyService.mNextPlayer.setVolume(fmVol, fmVol);
                        ns08++;
                        break;
                    // Fourth tap: back to the off image and position 0, with the off click instead
                    // of the on click.
                    case 3:
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                        nSound03e.setBackgroundResource(R.drawable.bin005a);
                        ns08 = 0;
                        npushBtn = false;
                        break;
                }
            }
        });

// Natural Soundsの13ボタン目のスイッチ
        nSound08 = findViewById(R.id.nSound08);
        // Same exclusive-toggle pattern; turning it on starts code 40 and sets colorNB to 40.
        nSound08.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;

                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);
                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    nSound08.setChecked(true);

                    MyService.start(40);
                    colorNB = 40;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });

// Natural Soundsの14ボタン目のスイッチ
        nSound09 = findViewById(R.id.nSound09);
        // Same exclusive-toggle pattern; turning it on starts code 41 and sets colorNB to 41.
        nSound09.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;

                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);
                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    nSound09.setChecked(true);

                    MyService.start(41);
                    colorNB = 41;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });

// Natural Soundsの15ボタン目のスイッチ
        nSound10 = findViewById(R.id.nSound10);
        // Same exclusive-toggle pattern; turning it on starts code 42 and sets colorNB to 42.
        nSound10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;

                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound11.setChecked(false);
                nSound12.setChecked(false);
                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    nSound10.setChecked(true);

                    MyService.start(42);
                    colorNB = 42;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });

// Natural Soundsの16ボタン目のスイッチ
        nSound11 = findViewById(R.id.nSound11);
        // Same exclusive-toggle pattern; turning it on starts code 43 and sets colorNB to 43.
        nSound11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;

                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound12.setChecked(false);
                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    nSound11.setChecked(true);

                    MyService.start(43);
                    colorNB = 43;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });

// Natural Soundsの17ボタン目のスイッチ
        nSound12 = findViewById(R.id.nSound12);
        // Same exclusive-toggle pattern; turning it on starts code 44 and sets colorNB to 44.
        nSound12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ns07 = 0;
                ns08 = 0;

                if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                    MyService.stop1();
                }
                if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                    MyService.stop2();
                }
                nSound01.setChecked(false);
                nSound02.setChecked(false);
                nSound03.setChecked(false);
                nSound04.setChecked(false);
                nSound05.setChecked(false);
                nSound06.setChecked(false);
                nSound03a.setChecked(false);
                nSound03b.setChecked(false);
                nSound03c.setChecked(false);
                nSound03d.setChecked(false);
                nSound07.setBackgroundResource(R.drawable.bin07a);
                nSound03e.setBackgroundResource(R.drawable.bin005a);
                nSound08.setChecked(false);
                nSound09.setChecked(false);
                nSound10.setChecked(false);
                nSound11.setChecked(false);
                if (b == true) {
                    //Play
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    nSound12.setChecked(true);

                    MyService.start(44);
                    colorNB = 44;
                    npushBtn = true;
                    MyService.mCurrentPlayer.setVolume(fmVol, fmVol);
                    MyService.mNextPlayer.setVolume(fmVol, fmVol);
                } else if (b == false) {
                    if(soffBtn2 == false) {
                        soundPool.play(sound1, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn2 = false;
                    }
                    npushBtn = false;
                }
            }
        });

// ここからtimer設定用
// 初期化する
        numPicker0 = seekView1.findViewById(R.id.numPicker0);
        numPicker1 = seekView1.findViewById(R.id.numPicker1);
        numPicker2 = seekView1.findViewById(R.id.numPicker2);
        // Recolours each picker's selection line to white through setDividerColor.
        setDividerColor(numPicker0, Color.WHITE);
        setDividerColor(numPicker1, Color.WHITE);
        setDividerColor(numPicker2, Color.WHITE);
// 共有設定に登録されている設定を取り出す
        spf1 = getSharedPreferences("DTIME", Context.MODE_PRIVATE);
        // spf1 now points at "DTIME". The defaults give an active time of 1:00 and start the
        // dialog pickers at 0:00.
        hTime = spf1.getInt("hTimes",1);
        mTime10 = spf1.getInt("mTime10s",0);
        mTime1 = spf1.getInt("mTime1s",0);
        dhTime = spf1.getInt("dhTimes",0);
        dmTime10 = spf1.getInt("dmTime10s",0);
        dmTime1 = spf1.getInt("dmTime1s",0);
// 1000ミリ秒加算して判定する
        timerCount = hTime * 60 * 60 * 1000 + mTime10 * 10 * 60 * 1000 + mTime1 * 60 * 1000 + 1000;
        // Rebuilds the length in milliseconds, plus one second, and matches it to the presets to
        // restore lockBtn. Example: digits 0, 1, 5 give 900000 + 1000 = 901000, so lockBtn is 1.
        // The default 1:00 gives 3601000 and lockBtn 3; any other length gives 4.
        if(timerCount == 901000){
            lockBtn = 1;
        }else if(timerCount == 1801000){
            lockBtn = 2;
        }else if(timerCount == 3601000){
            lockBtn = 3;
        }else{
            lockBtn = 4;
        }

        // The format is hours, a colon, then the two minute digits, e.g. 0, 3, 0 shows "0:30".
        timerText.setText(String.valueOf(hTime) + ":" + String.valueOf(mTime10) + String.valueOf(mTime1));

        // Picker ranges allow 0:00 to 6:59; the starting values come from the d-prefixed trio.
        numPicker0.setMaxValue(6);
        numPicker0.setMinValue(0);
        numPicker0.setValue(dhTime);
        numPicker1.setMaxValue(5);
        numPicker1.setMinValue(0);
        numPicker1.setValue(dmTime10);
        numPicker2.setMaxValue(9);
        numPicker2.setMinValue(0);
        numPicker2.setValue(dmTime1);

// 音量設定の起動処理
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);  //音量調整のためのマネージャー取得

        // The current media volume is stored in "DATA" as "nowVols" on every launch.
        nowVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
//読み込み
        pref = getSharedPreferences("DATA", Context.MODE_PRIVATE);
//データ保存用意
        SharedPreferences.Editor editor = pref.edit();
//データの保存
        editor.putInt("nowVols", nowVol);

//保存ファイルを更新
        editor.apply();

        // Scales the bar to the music stream's own step count, so nowVol can be set on it
        // directly.
        mProgress.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mProgress.setProgress(0);

// ダイアログのタイトル部を作成、設定
        TextView textView = new TextView(this);
        // Custom title view for the dialog, with 15 sp text and small padding; no text is set on
        // it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setPadding(15,2,0,2);

// ダイアログ作成部の登録・アラーム処理終了後の処理
        dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle2)

                .setCustomTitle(textView)
                .setView(seekView1)

                .setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
                    // Closing the dialog reads the three pickers. A non-zero time replaces both
                    // the active and the dialog digits, saves all six to "DTIME" and recomputes
                    // timerCount. A time of 0:00 keeps the previous length. Either way, the
                    // activity is then started again from its own intent with animation suppressed
                    // and a fade.
                    public void onClick(DialogInterface dialog, int which) {
// タイマー設定完了処理
                        thTime = numPicker0.getValue();
                        tmTime10 = numPicker1.getValue();
                        tmTime1 = numPicker2.getValue();
                        // Any non-zero picker counts, so 0:01 is accepted, while 0:00 keeps the
                        // current time.
                        if((thTime != 0) || (tmTime10 != 0) || (tmTime1 != 0)) {
// hTime,mTime10,mTime1に今回の設定値を登録
                            hTime = thTime;
                            mTime10 = tmTime10;
                            mTime1 = tmTime1;
                            // 次回設定ダイアログに表示させる値を設定
//  dhTime,dmTime10,dmTime1にも同じものを登録
                            dhTime = thTime;
                            dmTime10 = tmTime10;
                            dmTime1 = tmTime1;
// 時間設定を保存
                            SharedPreferences.Editor editor = spf1.edit();
                            editor.putInt("hTimes", hTime);
                            editor.putInt("mTime10s", mTime10);
                            editor.putInt("mTime1s", mTime1);
                            editor.putInt("dhTimes", dhTime);
                            editor.putInt("dmTime10s", dmTime10);
                            editor.putInt("dmTime1s", dmTime1);
                            editor.apply();
                            // Computed here without the extra second used at startup. Example: 1,
                            // 2, 5 gives 3600000 + 1200000 + 300000 = 5100000 ms.
                            timerCount = hTime * 60 * 60 * 1000 + mTime10 * 10 * 60 * 1000 + mTime1 * 60 * 1000;
                            timerText.setText(String.valueOf(hTime) + ":" + String.valueOf(mTime10) + String.valueOf(mTime1));
                        }
                        // Runs whether or not the time changed.
                        Intent intent = getIntent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    }
                })
                .create();

        numPicker0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        numPicker1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        numPicker2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

//タイマーボタンを押したときの処理
        tmrBtn15.setOnClickListener(new View.OnClickListener() {
            // Preset for 15 minutes: sets lockBtn 1, 900000 ms and digits 0, 1, 5. It saves only
            // the three active digits, so the dialog keeps offering the last custom time. At the
            // next launch the saved digits rebuild to 901000, which restores lockBtn 1.
            public void onClick(View v) {
                lockBtn = 1;
                soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                timerCount = 900000;
                hTime = 0;
                mTime10 = 1;
                mTime1 = 5;
// 時間設定を保存
                SharedPreferences.Editor editor = spf1.edit();
                editor.putInt("hTimes",hTime);
                editor.putInt("mTime10s",mTime10);
                editor.putInt("mTime1s",mTime1);
                editor.apply();
                timerText.setText(String.valueOf(hTime) + ":" + String.valueOf(mTime10) + String.valueOf(mTime1));
            }
        });
        tmrBtn30.setOnClickListener(new View.OnClickListener() {
            // 30-minute preset: 1800000 ms, digits 0, 3, 0, shown as 0:30, with lockBtn 2.
            public void onClick(View v) {
                lockBtn = 2;

                soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                timerCount = 1800000;
                hTime = 0;
                mTime10 = 3;
                mTime1 = 0;
// 時間設定を保存
                SharedPreferences.Editor editor = spf1.edit();
                editor.putInt("hTimes",hTime);
                editor.putInt("mTime10s",mTime10);
                editor.putInt("mTime1s",mTime1);
                editor.apply();
                timerText.setText(String.valueOf(hTime) + ":" + String.valueOf(mTime10) + String.valueOf(mTime1));
            }
        });
        tmrBtn60.setOnClickListener(new View.OnClickListener() {
            // 60-minute preset: 3600000 ms, digits 1, 0, 0, shown as 1:00, with lockBtn 3.
            public void onClick(View v) {
                lockBtn = 3;
                soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                timerCount = 3600000;
                hTime = 1;
                mTime10 = 0;
                mTime1 = 0;

// 時間設定を保存
                SharedPreferences.Editor editor = spf1.edit();
                editor.putInt("hTimes",hTime);
                editor.putInt("mTime10s",mTime10);
                editor.putInt("mTime1s",mTime1);
                editor.apply();
                timerText.setText(String.valueOf(hTime) + ":" + String.valueOf(mTime10) + String.valueOf(mTime1));
            }
        });
        tmrdBtn.setOnClickListener(new View.OnClickListener() {
            // Marks the custom button as the source before the dialog opens. lockBtn stays 4 even
            // if the dialog is closed at 0:00 and the previous length remains.
            public void onClick(View v) {
                lockBtn = 4;
                soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                dialog.show();
            }
        });

// 大きいスイッチ（スタート/ストップボタン）を押したときの処理
        ssBtn = findViewById(R.id.ssBtn);
        // Big start/stop toggle. Checking it locks the four time buttons, shows the current media
        // volume on mProgress, calls MyService.startTimer, posts the notification and shows the
        // explanation toast. Unchecking undoes each of these and also switches every sound off.
        ssBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b == true) {
// Start
                    ssBtn.setBackgroundResource(R.drawable.bistop);

                    // The time buttons stay disabled for the whole run, so the length cannot
                    // change after startTimer.
                    tmrBtn15.setEnabled(false);
                    tmrBtn30.setEnabled(false);
                    tmrBtn60.setEnabled(false);
                    tmrdBtn.setEnabled(false);
// 効果音
                    soundPool.play(sound0, 1f, 1f, 0, 0, 1);
//音量調整
                    nowVol  = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // nowVol is re-read here so the bar starts at the volume in effect when the
                    // timer begins.
                    mProgress.setProgress(nowVol);
//通知の表示
                    MyService.startTimer();
                    // The notification is posted after MyService.startTimer; its id 7365 is the
                    // one the stop branch cancels.
                    sendNotification();
// 表示
                    stKaisetu ="設定時間に合わせて、音量が徐々に下がります" ;
                    // stKaisetu is set first, because toastMake2 shows that field, not its
                    // argument.
                    toastMake2(stKaisetu,context);

                    spushBtn = true;

                }else if (b == false) {  //StopBtnを押したときの処理

                    ssBtn.setBackgroundResource(R.drawable.bistart);
                    // soffBtn1 skips this click once and is cleared.
                    if(soffBtn1 == false) {
                        soundPool.play(sound0, 1f, 1f, 0, 0, 1);
                    }else {
                        soffBtn1 = false;
                    }

                    // Resets MyService's count and cancels its two Timers if they exist, stopping
                    // the countdown from this side.
                    MyService.count = 0;
                    //通知停止
                    NotificationManager manager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancels by the same id 7365 that sendNotification used.
                    manager.cancel(7365);
// さらにカウントダウン停止
                    if(MyService.timer1 != null){
                        MyService.timer1.cancel();
                    }
                    if(MyService.timer2 != null){
                        MyService.timer2.cancel();
                    }

                    //アークアニメーション
                    AnimationArc nowAngle = new AnimationArc(arc,0);
                    // A zero-length AnimationArc to angle 0 snaps the arc back to empty.
                    nowAngle.setDuration(0);
                    arc.startAnimation(nowAngle);
                    //アークアニメーションここまで

//時間表示初期化
                    timerText.setText(String.valueOf(hTime) + ":" + String.valueOf(mTime10)  + String.valueOf(mTime1));
                    // Repaints only the button that set the current length, returning it to its
                    // normal image.
                    if(lockBtn == 1){
                        tmrBtn15.setBackgroundResource(R.drawable.bi15);
                    }else if(lockBtn == 2){
                        tmrBtn30.setBackgroundResource(R.drawable.bi30);
                    }else if(lockBtn == 3){
                        tmrBtn60.setBackgroundResource(R.drawable.bi60);
                    }else if(lockBtn == 4){
                        tmrdBtn.setBackgroundResource(R.drawable.bijikan);
                    }
                    tmrBtn15.setEnabled(true);
                    tmrBtn30.setEnabled(true);
                    tmrBtn60.setEnabled(true);
                    tmrdBtn.setEnabled(true);
                    // Unchecking a toggle fires its listener only if it was on; that listener
                    // stops playback and plays sound1 unless soffBtn2 is set. The cycle buttons
                    // have no checked state, so their images and counters are reset directly.
                    nSound01.setChecked(false);
                    nSound02.setChecked(false);
                    nSound03.setChecked(false);
                    nSound04.setChecked(false);
                    nSound05.setChecked(false);
                    nSound06.setChecked(false);
                    nSound03a.setChecked(false);
                    nSound03b.setChecked(false);
                    nSound03c.setChecked(false);
                    nSound03d.setChecked(false);
                    nSound07.setBackgroundResource(R.drawable.bin07a);
                    ns07 = 0;
                    nSound03e.setBackgroundResource(R.drawable.bin005a);
                    ns08 = 0;
                    nSound08.setChecked(false);
                    nSound09.setChecked(false);
                    nSound10.setChecked(false);
                    nSound11.setChecked(false);
                    nSound12.setChecked(false);

                    // Stops the players directly as well. This covers a sound started by a cycle
                    // button, which no toggle listener would stop.
                    if (MyService.mCurrentPlayer != null && MyService.mCurrentPlayer.isPlaying()) {
                        MyService.stop1();
                    }
                    if (MyService.mNextPlayer != null && MyService.mNextPlayer.isPlaying()) {
                        MyService.stop2();
                    }

                    spushBtn = false;
                }
            }
        });
    }//Create終わり

//トーストカスタマイズ
    public void toastMake(String text, Context ctx){
        // Shows the brightness value in a custom toast near the top, shifted 100 dp right and 50
        // dp down. Both parameters are ignored: the text comes from akarusa and the context from
        // the static field. A Handler on the calling main thread cancels the toast after 1300 ms.
        // During a 100 ms ramp, a new toast is therefore created every step, and each is removed
        // 1.3 s after it appeared.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View customToastroot = inflater.inflate(R.layout.custom_toast,null);
        TextView textView = customToastroot.findViewById(R.id.message);
//テキストを設定する
        textView.setText(akarusa);
//トースト作成
        Toast customToast = Toast.makeText(context, akarusa,Toast.LENGTH_SHORT);
//位置をセットする
        customToast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, (int)( 100 * metrics.density), (int)( 50 * metrics.density));
        customToast.setView(customToastroot);
//トースト表示
        customToast.show();
//トースト表示時間をコントロール
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            @Override
            public void run(){
                customToast.cancel();
            }
        },1300);
    }

    //トーストカスタマイズ2
    public void toastMake2(String text, Context ctx){
        // Long toast for the timer explanation, built from layout custom_toast2 and centred
        // horizontally 200 dp below the top. Its text comes from stKaisetu, not from the text
        // parameter.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View customToastroot = inflater.inflate(R.layout.custom_toast2,null);
        TextView textView = customToastroot.findViewById(R.id.message2);
//テキストを設定する
        textView.setText(stKaisetu);
//トースト作成
        Toast customToast = Toast.makeText(context, stKaisetu,Toast.LENGTH_LONG);
//位置をセットする
        customToast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, (int)( 0 * metrics.density), (int)( 200 * metrics.density));
        customToast.setView(customToastroot);
//トースト表示
        customToast.show();
    }

    //トーストカスタマイズ3
    public void toastMake3(String text, Context ctx){
        // Same layout and position as toastMake2, but shows suKaisetu, the checkbox message.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View customToastroot = inflater.inflate(R.layout.custom_toast2,null);
        TextView textView = customToastroot.findViewById(R.id.message2);
//テキストを設定する
        textView.setText(suKaisetu);
//トースト作成
        Toast customToast = Toast.makeText(context, suKaisetu,Toast.LENGTH_LONG);
//位置をセットする
        customToast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, (int)( 0 * metrics.density), (int)( 200 * metrics.density));
        customToast.setView(customToastroot);
//トースト表示
        customToast.show();
    }

    /**
     * Posts the running-timer notification. Tapping it opens MainActivity with SINGLE_TOP, so an
     * instance already on top receives the intent instead of a new one being created. The
     * PendingIntent is one-shot, and FLAG_UPDATE_CURRENT replaces the extras of an existing
     * matching one with request code 0.
     */
    private void sendNotification() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String appName = getString(R.string.app_name);

//通知をタップしたときに起動するActivity
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("hoge", "fuga"); // 文字列のパラメータ渡し
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

//Android 8.0以上
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
//チャンネルの生成
            NotificationChannel channel = new NotificationChannel(appName, appName, NotificationManager.IMPORTANCE_DEFAULT);
            // On Android 8.0 and later a notification must name a channel. The app name serves as
            // the channel's id, name and description, and re-creating a channel with an existing
            // id does not add a second one.
            channel.setDescription(appName);
            notificationManager.createNotificationChannel(channel);

// Notification.Builder 呼び出し：通知作成
            notification = new Notification.Builder(this, appName)
                    .setContentTitle("タイマー作動中♪")
                    .setContentText("設定時間に合わせて、音量が徐々に下がります")
                    .setSmallIcon(R.mipmap.lc32)
                    .setContentIntent(pendingIntent)
                    .build();

        }else{
            // Before Android 8.0 the builder takes no channel; the title, text, icon and tap
            // action are the same.
            notification = new Notification.Builder(this)
                    .setContentTitle("タイマー作動中♪")
                    .setContentText("設定時間に合わせて、音量が徐々に下がります")
                    .setSmallIcon(R.mipmap.lc32)
                    .setContentIntent(pendingIntent)
                    .build();
        }

// 通知の表示
        notificationManager.notify(7365, notification);
    }

    /**
     * Saves the brightness step to "TDATA" under "sscValue", so the next launch starts from it. It
     * then restores the window to the startup system brightness, releases the click sounds and
     * unregisters the home-button receiver. After release, soundPool can no longer play.
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        meditor.putInt("sscValue", scValue);
        meditor.apply();
//画面表示を元に戻す
        setBrightness(genBrightness);
        soundPool.release();

        super.onDestroy();
        // 登録したBroadcastReceiverを解除
        if (m_HomeButtonReceive != null) {
            this.unregisterReceiver(m_HomeButtonReceive);
        }
    }

    /**
     * Pauses the banner while the activity is not in front; onResume resumes it.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Re-arms HomeButtonReceive, so the next close-dialogs broadcast after coming back is
        // handled once.
        openMain = true;
    }

// 明るさ設定の処理
    private void setBrightness(int value) {
        // Sets brightness for this window only, by writing screenBrightness as value/255 (e.g. 128
        // gives about 0.50). The system setting is not changed.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.screenBrightness = value / 255f;
        getWindow().setAttributes(attr);
    }

    /**
     * Reaches NumberPicker's private mSelectionDivider field by reflection and replaces it with a
     * solid ColorDrawable. It scans the declared fields and stops after the first match; if no
     * field has that name, nothing happens. Errors while setting the field are printed and
     * ignored, leaving the default divider.
     */
    private void setDividerColor(NumberPicker picker, int color) {

        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color); //色指定
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

//---------システムキー無効---------

    @Override
    public void onBackPressed() {
    }

// BroadcastReceiver（インナークラス）
    public class HomeButtonReceive extends BroadcastReceiver {
        /**
         * Handles a close-system-dialogs broadcast once per resume. If neither a sound nor the
         * countdown is active, it stops MyService and finishes the activity; otherwise it leaves
         * everything running. In both cases it clears openMain, so further broadcasts are ignored
         * until onResume sets it again.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
//起動時の処理を抑制
            if(openMain == true){
//ボタンを押した時に音楽が動いているときは何もしない（Ｈｏｍｅボタンの動き回避のため）
                if((npushBtn != true) && (spushBtn != true)) {
                    // Stops the service started in onCreate before finishing.
                    Intent myservice = new Intent(getApplication(), MyService.class);
                    stopService(myservice);
                    finish();
                }
                openMain = false;
            }
        }
    }

}
