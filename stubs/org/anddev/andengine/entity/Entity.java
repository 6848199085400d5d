/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * A node of the entity tree. Its lists may change from another thread (rooms are built on an
 * AsyncTask) while a frame walks them, so they are copy-on-write.
 */
public class Entity implements IEntity {
	protected float mX, mY;
	protected float mRotation, mRotationCenterX, mRotationCenterY;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private boolean mVisible = true;
	private int mZIndex;
	private Object mUserData;
	private IEntity mParent;
	private final List<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private final List<IEntityModifier> mModifiers = new CopyOnWriteArrayList<IEntityModifier>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }

	public float getY() { return mY; }

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getRotation() { return mRotation; }

	public void setRotation(float pRotation) { mRotation = pRotation; }

	public void setRotationCenter(float pX, float pY) {
		mRotationCenterX = pX;
		mRotationCenterY = pY;
	}

	public float getAlpha() { return mAlpha; }

	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }

	public void setColor(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public boolean isVisible() { return mVisible; }

	public void setVisible(boolean pVisible) { mVisible = pVisible; }

	public int getZIndex() { return mZIndex; }

	public void setZIndex(int pZIndex) { mZIndex = pZIndex; }

	public Object getUserData() { return mUserData; }

	public void setUserData(Object pUserData) { mUserData = pUserData; }

	public IEntity getParent() { return mParent; }

	public void setParent(IEntity pParent) { mParent = pParent; }

	public List<IEntity> getChildren() { return mChildren; }

	public void attachChild(IEntity pEntity) {
		pEntity.setParent(this);
		mChildren.add(pEntity);
	}

	public boolean detachChild(IEntity pEntity) {
		if (mChildren.remove(pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	public void detachChildren() {
		for (IEntity child : mChildren) {
			child.setParent(null);
		}
		mChildren.clear();
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	/** Stable, so children of equal z-index keep their attach order. */
	public void sortChildren() {
		((CopyOnWriteArrayList<IEntity>) mChildren).sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
	}

	public void registerEntityModifier(IEntityModifier pModifier) { mModifiers.add(pModifier); }

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	@Override
	public void onUpdate(float pSecondsElapsed) {
		for (IEntityModifier modifier : mModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isRemoveWhenFinished()) {
				mModifiers.remove(modifier);
			}
		}
		for (IUpdateHandler handler : mUpdateHandlers) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (IEntity child : mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
	}

	/** Rotation (degrees, clockwise on screen) about the rotation centre, then position. */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		// No scale enters this transform because this stub has none, whereas AndEngine's transform
		// also applies the entity's scale about its scale centre.
		double r = Math.toRadians(mRotation);
		float dx = pX - mRotationCenterX, dy = pY - mRotationCenterY;
		float[] p = { mX + mRotationCenterX + (float) (dx * Math.cos(r) - dy * Math.sin(r)),
				mY + mRotationCenterY + (float) (dx * Math.sin(r) + dy * Math.cos(r)) };
		return mParent == null ? p : mParent.convertLocalToSceneCoordinates(p[0], p[1]);
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		double r = Math.toRadians(-mRotation);
		float dx = p[0] - mX - mRotationCenterX, dy = p[1] - mY - mRotationCenterY;
		return new float[] { mRotationCenterX + (float) (dx * Math.cos(r) - dy * Math.sin(r)),
				mRotationCenterY + (float) (dx * Math.sin(r) + dy * Math.cos(r)) };
	}
}
