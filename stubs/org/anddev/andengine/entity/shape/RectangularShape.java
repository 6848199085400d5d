/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.primitive.Line;

public abstract class RectangularShape extends Shape {
	protected float mWidth, mHeight;

	public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mRotationCenterX = pWidth / 2;
		mRotationCenterY = pHeight / 2;
	}

	public float getWidth() { return mWidth; }

	public float getHeight() { return mHeight; }

	public void setWidth(float pWidth) { mWidth = pWidth; }

	public void setHeight(float pHeight) { mHeight = pHeight; }

	public void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/** Hit test in scene coordinates, through parents and rotation; visibility does not count. */
	@Override
	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	@Override
	public float[] getSceneBounds() {
		return bounds(convertLocalToSceneCoordinates(0, 0), convertLocalToSceneCoordinates(mWidth, 0),
				convertLocalToSceneCoordinates(0, mHeight), convertLocalToSceneCoordinates(mWidth, mHeight));
	}

	@Override
	public boolean collidesWith(Shape pOtherShape) {
		if (pOtherShape instanceof Line) {
			return pOtherShape.collidesWith(this);
		}
		// Compares axis-aligned scene boxes, so two rotated shapes collide here whenever their
		// boxes overlap, whereas AndEngine tests their rotated corners.
		float[] a = getSceneBounds(), b = pOtherShape.getSceneBounds();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}
}
