/*
 * Draws a black background, a blue ring, and over the ring a pale arc whose sweep in degrees is
 * the angle field, starting at the top and running clockwise. AnimationArc changes that angle
 * frame by frame and onDraw reads it.
 */
package com.garratra.soundtimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;

public class Arc extends View {
    /**
     * Static, so each new Arc instance replaces the arc paint that every instance draws with.
     */
    public static Paint painta;
    public static Paint paintb = new Paint();
    private RectF rect;

    private float angle = 0;

    /**
     * Start angle of the arc: Canvas measures from three o'clock clockwise, so 270 is the top.
     */
    private static final int AngleTarget = 270;

    static Handler mHandler = new Handler();
    /** 繰り返し実行するためのタイマークラスの宣言 */
    static Timer timer1 = null;
    int count;

    public Arc(Context context, AttributeSet attrs){
        super(context, attrs);

        painta = new Paint();
        painta.setAntiAlias(true);
        painta.setStyle(Paint.Style.STROKE);
        painta.setStrokeWidth(35);
        painta.setColor(Color.argb(255, 233, 243, 254));

        rect = new RectF();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.argb(255, 0, 0, 0));

        float width = getWidth()/2;
        // The center is raised by a thirtieth of the height; the integer divisions happen before
        // conversion to float.
        float height = getHeight()/2 - (getHeight()/30);
        // Integer division comes first, e.g. width 1080 gives 360 - 36 = 324.
        float radius = getWidth()/3 - (getWidth()/30);

        // 外円
        paintb.setColor(Color.argb(255, 112, 180, 228));
        paintb.setStrokeWidth(35);
        paintb.setAntiAlias(true);
        paintb.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(width, height, radius,paintb);

        // Bounds match the ring's circle, so the arc lies exactly on the ring.
        rect.set(width - radius, height - radius, width + radius, height + radius);

        // 残タイマーアニメーション
        canvas.drawArc(rect, AngleTarget, angle, false, painta);


    }

    public float getAngle() { return angle;}
    /**
     * Does not redraw by itself; AnimationArc follows each call with requestLayout.
     */
    public void setAngle(float newAngle) {
        this.angle = newAngle;
    }
}
