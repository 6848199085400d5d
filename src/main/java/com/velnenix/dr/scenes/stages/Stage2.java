/*
 * Runs a room with two ropes hanging from above the screen that the player drags vertically. On
 * release, each rope's top y is checked against its own window, and openDoors() is called if both
 * ropes are inside. Each rope keeps its own selected flag and grab offset.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage2 extends TopRoom {
    private ArrayList<StageSprite> ropes;

    /**
     * Open bounds of each rope's y window, with left rope -197 to -156 and right rope -97 to -56,
     * all scaled.
     */
    private float leftY1, leftY2, rightY1, rightY2;

    public Stage2(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        final TextureRegion ropeTexture = getSkin("stage2/rope.png", 128, 512);

        ropes = new ArrayList<StageSprite>() {
            {
                add(new StageSprite(37, -376, 55, 484, ropeTexture, getDepth()));
                // The second rope gets a deep copy of the texture region instead of sharing the
                // first one.
                add(new StageSprite(393, -376, 55, 484, ropeTexture.deepCopy(), getDepth()));
            }
        };

        // From the start y of -376, the left rope must be pulled down more than 179 and less than
        // 220, and the right rope between 279 and 320.
        leftY1 = StagePosition.applyV(-197);
        leftY2 = StagePosition.applyV(-156);
        rightY1 = StagePosition.applyV(-97);
        rightY2 = StagePosition.applyV(-56);

        for (StageSprite rope : ropes)
            attachAndRegisterTouch(rope);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, Scene.ITouchArea area, float x, float y) {
        try {
            if (event.isActionDown() && !isLevelComplete) {
                for (StageSprite rope : ropes) {
                    if (rope.equals(area)) {
                        rope.setSelected(true);
                        rope.setShiftY(event.getY());
                        playClickSound();
                        return true;
                    }
                }
            }
        } catch (Exception e) {}
        return super.onAreaTouched(event, area, x, y);
    }

    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent event) {
        try {
            if (event.isActionMove())
                for (StageSprite rope : ropes)
                    if (rope.isSelected() && (event.getY() - rope.getShiftY() < 0))
                        rope.setPosition(rope.getX(), event.getY() - rope.getShiftY());
            if (event.isActionUp()) {
                for(StageSprite rope : ropes)
                    rope.setSelected(false);
                // Checked on every up event, with ropes.get(0) as the left rope and ropes.get(1)
                // as the right; a y exactly on a bound fails.
                if (ropes.get(0).getY() > leftY1 && ropes.get(0).getY() < leftY2
                        && ropes.get(1).getY() > rightY1 && ropes.get(1).getY() < rightY2) {
                    openDoors();
                    return true;
                }
            }
        } catch (Exception e) {}
        return super.onSceneTouchEvent(pScene, event);
    }
}
