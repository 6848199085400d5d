/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

/** A segment from (x, y) to (x2, y2); it is never a touch target. */
public class Line extends Shape {
	private float mX2, mY2;
	private float mLineWidth;

	public Line(float pX1, float pY1, float pX2, float pY2) {
		this(pX1, pY1, pX2, pY2, 1);
	}

	public Line(float pX1, float pY1, float pX2, float pY2, float pLineWidth) {
		super(pX1, pY1);
		mX2 = pX2;
		mY2 = pY2;
		mLineWidth = pLineWidth;
	}

	public float getX1() { return mX; }

	public float getY1() { return mY; }

	public float getY2() { return mY2; }

	public void setLineWidth(float pLineWidth) { mLineWidth = pLineWidth; }

	/** Moves the start and keeps the segment's length and direction. */
	@Override
	public void setPosition(float pX, float pY) {
		mX2 += pX - mX;
		mY2 += pY - mY;
		super.setPosition(pX, pY);
	}

	public void setPosition(float pX1, float pY1, float pX2, float pY2) {
		super.setPosition(pX1, pY1);
		mX2 = pX2;
		mY2 = pY2;
	}

	@Override
	public boolean contains(float pX, float pY) {
		return false;
	}

	@Override
	public float[] getSceneBounds() {
		return bounds(start(), end());
	}

	private float[] start() {
		return getParent() == null ? new float[] { mX, mY } : getParent().convertLocalToSceneCoordinates(mX, mY);
	}

	private float[] end() {
		return getParent() == null ? new float[] { mX2, mY2 } : getParent().convertLocalToSceneCoordinates(mX2, mY2);
	}

	/** Against a line: the segments cross; against any other shape: the segment touches its scene box. */
	@Override
	public boolean collidesWith(Shape pOtherShape) {
		float[] a = start(), b = end();
		if (pOtherShape instanceof Line) {
			Line other = (Line) pOtherShape;
			return crosses(a, b, other.start(), other.end());
		}
		// Only the axis-aligned scene box of the other shape is used, so the box corners around a
		// rotated rectangle count as hits, whereas AndEngine's checker tests the rectangle's own
		// rotated edges.
		float[] r = pOtherShape.getSceneBounds();
		if (inside(a, r) || inside(b, r)) {
			return true;
		}
		float[][] corners = { { r[0], r[1] }, { r[2], r[1] }, { r[2], r[3] }, { r[0], r[3] } };
		for (int i = 0; i < 4; i++) {
			if (crosses(a, b, corners[i], corners[(i + 1) % 4])) {
				return true;
			}
		}
		return false;
	}

	private static boolean inside(float[] p, float[] r) {
		return p[0] >= r[0] && p[0] <= r[2] && p[1] >= r[1] && p[1] <= r[3];
	}

	private static boolean crosses(float[] a, float[] b, float[] c, float[] d) {
		float d1 = side(c, d, a), d2 = side(c, d, b), d3 = side(a, b, c), d4 = side(a, b, d);
		return d1 * d2 <= 0 && d3 * d4 <= 0 && !(d1 == 0 && d2 == 0 && d3 == 0 && d4 == 0);
	}

	private static float side(float[] p, float[] q, float[] r) {
		return (q[0] - p[0]) * (r[1] - p[1]) - (q[1] - p[1]) * (r[0] - p[0]);
	}
}
