/*
 * Scales stage coordinates by the shared horizontal and vertical factors in Constants; for
 * example, with STAGE_SCALE_X 1.5 an x of 200 becomes 300.
 */
package com.velnenix.dr.utils;

import android.graphics.PointF;

import com.velnenix.dr.vo.Constants;

public class StagePosition {

    public static  float applyH(float x){
        return x*Constants.STAGE_SCALE_X;
    }

    public static  float applyV(float y){
        return y*Constants.STAGE_SCALE_Y;
    }

    public static PointF getPoint(float x, float y) {
        return new PointF(x * Constants.STAGE_SCALE_X, y * Constants.STAGE_SCALE_Y);
    }

}
