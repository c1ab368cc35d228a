/*
 * Animates an Arc's sweep angle from the angle it holds when this object is built to a target
 * angle, writing each step into the view and requesting layout.
 */
package com.garratra.soundtimer;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimationArc extends Animation {
    private float oldAngle;
    private float newAngle;

    private float centerX;
    private float centerY;

    private Arc arc;


    AnimationArc(Arc arcP, int toAngle) {
        oldAngle = arcP.getAngle();
        newAngle = toAngle;
        arc = arcP;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Example: from 0 to 360, an interpolatedTime of 0.5 gives 180.
        float interpolateAngle =  oldAngle + ((newAngle - oldAngle) * interpolatedTime);

        arc.setAngle(interpolateAngle);
        arc.requestLayout();
    }

}
