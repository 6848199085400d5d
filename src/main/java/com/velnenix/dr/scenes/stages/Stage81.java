/*
 * Runs a four-wheel spinning puzzle: each touch on a wheel adds speed, every frame the wheels turn
 * and slowly lose speed, and a matching light and number sprite fade in as the wheel nears full
 * speed. Each wheel carries one letter of code, and while a wheel holds its speed cap its letter
 * stays in values. Each time a letter joins values, the letters then held there are passed to the
 * inherited code check. The wheels, lights and numbers lists are index-aligned, so wheel i drives
 * the alpha of light i and number i.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage81 extends TopRoom {

    /**
     * Built in initRoom in the same order as lights and numbers, so index i in all three lists
     * refers to the same corner of the room.
     */
    private ArrayList<Wheel> wheels;
    private ArrayList<StageSprite> numbers;
    private ArrayList<StageSprite> lights;

    /**
     * Letters of the wheels now at maximum speed, in the order they reached it and without
     * duplicates; onEnterFrame adds and removes them.
     */
    private ArrayList<String> values;
    private int maxSpeed;
    private ArrayList<String> result;

    public Stage81(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // One letter per wheel, picked by wheel index below, so the string needs at least as many
        // characters as there are wheels.
        code = "ABCD";
        values = new ArrayList<String>();

        numbers = new ArrayList<StageSprite>() {
            {

                add(new StageSprite(49, 244, 30, 44, getSkin("stage81/1.png", 32, 64), getDepth())
                );
                add(new StageSprite(434, 16, 36, 56, getSkin("stage81/2.png", 64, 64), getDepth())
                );
                add(new StageSprite(172, 90, 32, 50, getSkin("stage81/3.png", 32, 64), getDepth())
                );
                add(new StageSprite(409, 197, 36, 56, getSkin("stage81/4.png", 64, 64), getDepth())
                );

            }
        };

        final TextureRegion lightsTexture = getSkin("stage81/light.png", 256, 256);
        final TextureRegion wheelsTexture = getSkin("stage81/wheel.png", 128, 128);

        // The first light uses the shared texture region and the rest use deep copies, the same
        // pattern the wheels follow below.
        lights = new ArrayList<StageSprite>() {
            {

                add(new StageSprite(-53, 253, 172, 172, lightsTexture, getDepth()));
                add(new StageSprite(298, -2, 172, 172, lightsTexture.deepCopy(), getDepth()));
                add(new StageSprite(48, -18, 172, 172, lightsTexture.deepCopy(), getDepth()));
                add(new StageSprite(364, 205, 172, 172, lightsTexture.deepCopy(), getDepth()));

            }
        };


        wheels = new ArrayList<Wheel>() {
            {

                add(new Wheel(41, 299, 82, 82, wheelsTexture, getDepth())
                );
                add(new Wheel(269, 39, 82, 82, wheelsTexture.deepCopy(), getDepth())
                );
                add(new Wheel(10, 25, 82, 82, wheelsTexture.deepCopy(), getDepth())
                );
                add(new Wheel(352, 248, 82, 82, wheelsTexture.deepCopy(), getDepth())
                );

            }
        };

        // Numbers and lights start fully transparent, and onEnterFrame sets their alpha from wheel
        // speed, so they stay hidden until a wheel spins.
        for (StageSprite sprite : numbers) {
            sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            sprite.setAlpha(0f);
            attachChild(sprite);
        }

        for (StageSprite sprite : lights) {
            sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            sprite.setAlpha(0f);
            attachChild(sprite);
        }

        for (Wheel wheel : wheels) {
            // Wheel 0 gets A and wheel 3 gets D. addSpeed(0) runs while the cap is still 0 and
            // leaves speed at 0.
            wheel.setObjData(Character.toString(code.charAt(wheels.indexOf(wheel))));
            wheel.addSpeed(0);
            wheel.setSlowStep(.1f);
            wheel.setMaxSpeed(20);
            attachAndRegisterTouch(wheel);
        }

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();

        if (wheels.size() > 0) {

            for (Wheel wheel : wheels) {
                // Speed is used as the rotation step before rotating, and updateSpeed runs
                // afterwards, so a drop in speed shows on the next frame.
                wheel.setRotationStep(wheel.getSpeed());
                wheel.rotate();
                wheel.updateSpeed();

                // An exact float match is reliable here because addSpeed clamps speed to exactly
                // maxSpeed. Once totalSpeed decays below the maximum, speed follows it and the
                // letter leaves values.
                if (wheel.getSpeed() == wheel.getMaxSpeed()) {
                    if (!values.contains(wheel.getObjData())) {
                        values.add(wheel.getObjData());
                        checkTheWon();
                    }
                } else if (values.contains(wheel.getObjData())) {
                    values.remove(wheel.getObjData());
                }
            }

            // Alpha is speed over the cap of 20: a wheel at speed 10 shows its light and number at
            // half opacity, and at 20 they are fully opaque.
            for (int i = 0; i < wheels.size(); i++) {
                lights.get(i).setAlpha(wheels.get(i).getSpeed() / 20f);
                numbers.get(i).setAlpha(wheels.get(i).getSpeed() / 20f);
            }
        }
    }

    /**
     * Appends each letter in values, in list order, to the inherited clickedData before the
     * inherited check runs; with wheel B and then wheel D at full speed, BD is appended.
     */
    private void checkTheWon() {
        for (int i = 0; i < values.size(); i++) {
            clickedData += values.get(i);
        }

        checkTheCodeContains();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (pSceneTouchEvent.isActionDown()) {

                // A touch down on a wheel adds 5 to both its reserve and its speed, so four quick
                // touches bring a still wheel to the cap of 20.
                for (Wheel wheel : wheels) {
                    if (wheel.equals(pTouchArea)) {
                        wheel.addSpeed(5);
                        playClickSound();
                        return true;
                    }
                }

            }
        } catch (Exception e) {
        }
        // Touches that hit no wheel, and any that threw, fall through to TopRoom handling.
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Move and up events are not handled here; every scene touch goes on to TopRoom.
        try {
            if (pSceneTouchEvent.isActionMove()) {
            }
            if (pSceneTouchEvent.isActionUp()) {
            }
        } catch (Exception e) {
        }
        ;
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

    /**
     * Wheel with two speeds: totalSpeed is a reserve that touches raise and frames drain, while
     * speed is the visible rate, capped at maxSpeed and following the reserve only once it drops
     * below the cap.
     */
    private class Wheel extends StageCircle {

        private float speed;
        private float totalSpeed;
        private float slowStep;
        private float maxSpeed;

        private Wheel(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int depth) {
            super(pX, pY, pWidth, pHeight, pTextureRegion, depth);
        }

        /**
         * Drains the reserve by slowStep each frame and sets it to zero once it is no longer
         * positive. While the reserve is at or above maxSpeed, speed stays where it is; a reserve
         * of 25 with slowStep 0.1 keeps the wheel at 20 for about 50 frames before speed starts to
         * fall.
         */
        public void updateSpeed() {
            if (totalSpeed > 0) {
                totalSpeed -= slowStep;
            } else {
                totalSpeed = 0;
            }

            if (totalSpeed < maxSpeed) {
                speed = totalSpeed;
            }
        }

        public float getSpeed() {
            return speed;
        }

        /**
         * Raises both values by the same amount but caps only speed, so touches past the cap still
         * bank extra time at full speed in totalSpeed.
         */
        public void addSpeed(float speed) {
            this.totalSpeed += speed;
            this.speed += speed;

            if (this.speed > maxSpeed)
                this.speed = maxSpeed;
        }

        public float getSlowStep() {
            return slowStep;
        }

        public void setSlowStep(float slowStep) {
            this.slowStep = slowStep;
        }

        public float getMaxSpeed() {
            return maxSpeed;
        }

        public void setMaxSpeed(float maxSpeed) {
            this.maxSpeed = maxSpeed;
        }
    }

}
