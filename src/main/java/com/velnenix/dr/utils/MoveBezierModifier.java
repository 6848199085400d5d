/*
 * Moves an entity along a quadratic Bezier curve by sampling the curve into points and chaining
 * one straight MoveModifier per point into a sequence. getSequence drives this, and GetBezierCurve
 * supplies the samples.
 */
package com.velnenix.dr.utils;

import android.graphics.PointF;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;

public class MoveBezierModifier {
    public SequenceEntityModifier getSequence(float duration, float fromPointX, float fromPointY, float toPointX, float toPointY, float pointCPX, float pointCPY, float step) {
        ArrayList<PointF> points = GetBezierCurve(fromPointX, fromPointY, toPointX, toPointY, pointCPX, pointCPY, step);
        IEntityModifier[] mods = new IEntityModifier[points.size()];
        // Each segment gets an equal share of the time: step 0.25 samples t = 0, 0.25, 0.5, 0.75
        // and 1, giving five moves of duration/5 each.
        float time = duration / points.size();
        int i = 0;
        for (PointF point : points) {
            if (i == 0) {
                // The first sample, at t = 0, equals the start point, so this first move covers no
                // distance and only uses up its time slice.
                mods[i] = new MoveModifier(time, fromPointX, point.x, fromPointY, point.y);
            } else {
                mods[i] = new MoveModifier(time, points.get(i - 1).x, point.x, points.get(i - 1).y, point.y);
            }
            i++;

        }

        return new SequenceEntityModifier(mods);
    }


    // points A,B - first and last point
    // pCentral - central control point - this is where the curve tends to
    // step - increment of the curve parameter between generated points

    private ArrayList<PointF> GetBezierCurve(final float AX, final float AY, final float BX, final float BY,
                                             final float pCentralX, final float pCentralY, final float step) {
        ArrayList<PointF> bzpoints = new ArrayList<PointF>();

        // Step must be positive, or t never passes 1 and the loop does not end.
        for (float t = 0.0f; t <= 1.0; t += step) {
            final float tm = (1.0f - t);
            final float a = tm * tm;
            final float b = 2.0f * tm * t;
            final float c = t * t;
            float x = (a * AX) + (b * pCentralX) + (c * BX);
            float y = (a * AY) + (b * pCentralY) + (c * BY);
            bzpoints.add(new PointF(x, y));
        }

        return bzpoints;
    }


}
