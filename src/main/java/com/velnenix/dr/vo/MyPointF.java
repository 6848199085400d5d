/*
 * A point whose coordinates pass through StagePosition.applyH and applyV on construction.
 */
package com.velnenix.dr.vo;

import android.graphics.PointF;

import com.velnenix.dr.utils.StagePosition;

public class MyPointF extends PointF
{

    public MyPointF(float x, float y)
    {
        super(StagePosition.applyH(x), StagePosition.applyV(y));
    }
}
