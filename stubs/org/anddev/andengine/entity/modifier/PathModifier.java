/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Moves along the path's points at an even speed over the duration. */
public class PathModifier extends EntityModifier {
	private final Path mPath;

	public PathModifier(float pDuration, Path pPath, IEntityModifierListener pListener) {
		super(pDuration, pListener);
		mPath = pPath;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage) {
		float togo = mPath.getLength() * pPercentage;
		// A path of fewer than two points never enters this loop, so the entity keeps its
		// position; AndEngine's PathModifier throws for such a path.
		for (int i = 1; i < mPath.mCount; i++) {
			float dx = mPath.mX[i] - mPath.mX[i - 1], dy = mPath.mY[i] - mPath.mY[i - 1];
			float segment = (float) Math.sqrt(dx * dx + dy * dy);
			if (togo <= segment || i == mPath.mCount - 1) {
				float part = segment == 0 ? 1 : Math.min(1, togo / segment);
				pItem.setPosition(mPath.mX[i - 1] + dx * part, mPath.mY[i - 1] + dy * part);
				return;
			}
			togo -= segment;
		}
	}

	public static class Path {
		private final float[] mX, mY;
		private int mCount;

		public Path(int pLength) {
			mX = new float[pLength];
			mY = new float[pLength];
		}

		public Path to(float pX, float pY) {
			mX[mCount] = pX;
			mY[mCount] = pY;
			mCount++;
			return this;
		}

		float getLength() {
			float length = 0;
			for (int i = 1; i < mCount; i++) {
				length += (float) Math.hypot(mX[i] - mX[i - 1], mY[i] - mY[i - 1]);
			}
			return length;
		}
	}
}
