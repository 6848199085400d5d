/*
 * Runs a spelling puzzle in which 26 shuffled letter tiles lie under covering flaps, and the
 * player uncovers the letters of code in order. The p tile starts uncovered, so openedTiles, the
 * index of the next needed letter, starts at 1. Each tap looks up the tapped tile's letter through
 * its texture and uncovers it if it is the next letter; the doors open after the last letter. A
 * wrong tap briefly shows that tile, then covers all tiles again and restarts the count, while
 * isMotion blocks taps during the delay.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.ShuffleArray;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage28 extends TopRoom {

    /**
     * Shuffled list; index i gives the texture and letter of tile i in words and of flap i in
     * flaps.
     */
    private ArrayList<TextureData> partTextures;
    private ArrayList<StageSprite> words;
    private ArrayList<StageSprite> flaps;
    private ArrayList<StageSprite> rightParts;
    private int openedTiles;
    private boolean isMotion;

    public Stage28(final GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // code is the word to spell; its first letter is given, so play starts at index 1.
        code = "password";

        openedTiles = 1;
        isMotion = false;

        // The p region is kept in a variable so its place after the shuffle can be found by
        // reference later.
        TextureRegion letterP = getSkin("stage28/p.jpg", 64, 64);

        // The 26 letter entries are shuffled before placement; two of them are s, so either s tile
        // can supply each s in the word, but each tile can be used only once per attempt.
        partTextures = ShuffleArray.shuffleArrayListInt(new ArrayList<TextureData>() {{
            add(new TextureData(getSkin("stage28/a.jpg", 64, 64), "a"));
            add(new TextureData(getSkin("stage28/b.jpg", 64, 64), "b"));
            add(new TextureData(getSkin("stage28/c.jpg", 64, 64), "c"));
            add(new TextureData(getSkin("stage28/d.jpg", 64, 64), "d"));
            add(new TextureData(getSkin("stage28/e.jpg", 64, 64), "e"));
            add(new TextureData(getSkin("stage28/f.jpg", 64, 64), "f"));
            add(new TextureData(getSkin("stage28/g.jpg", 64, 64), "g"));
            add(new TextureData(getSkin("stage28/h.jpg", 64, 64), "h"));
            add(new TextureData(getSkin("stage28/i.jpg", 64, 64), "i"));
            add(new TextureData(getSkin("stage28/j.jpg", 64, 64), "j"));
            add(new TextureData(getSkin("stage28/k.jpg", 64, 64), "k"));
            add(new TextureData(getSkin("stage28/l.jpg", 64, 64), "l"));
            add(new TextureData(getSkin("stage28/m.jpg", 64, 64), "m"));
            add(new TextureData(getSkin("stage28/s.jpg", 64, 64), "s"));
            add(new TextureData(getSkin("stage28/o.jpg", 64, 64), "o"));
            add(new TextureData(letterP, "p"));
            add(new TextureData(getSkin("stage28/q.jpg", 64, 64), "q"));
            add(new TextureData(getSkin("stage28/r.jpg", 64, 64), "r"));
            add(new TextureData(getSkin("stage28/s.jpg", 64, 64), "s"));
            add(new TextureData(getSkin("stage28/t.jpg", 64, 64), "t"));
            add(new TextureData(getSkin("stage28/v.jpg", 64, 64), "v"));
            add(new TextureData(getSkin("stage28/w.jpg", 64, 64), "w"));
            add(new TextureData(getSkin("stage28/x.jpg", 64, 64), "x"));
            add(new TextureData(getSkin("stage28/y.jpg", 64, 64), "y"));
            add(new TextureData(getSkin("stage28/z.jpg", 64, 64), "z"));
            add(new TextureData(getSkin("stage28/u.jpg", 64, 64), "u"));
        }});

        // Tile i shows shuffled texture i: six rows in each of four columns, two on the left and
        // two on the right, plus two tiles along the top middle, 26 in all, one per texture.
        words = new ArrayList<StageSprite>() {{
            add(new StageSprite(10, 93, 55, 55, partTextures.get(0).textureRegion, getDepth()));
            add(new StageSprite(10, 151, 55, 55, partTextures.get(1).textureRegion, getDepth()));
            add(new StageSprite(10, 208, 55, 55, partTextures.get(2).textureRegion, getDepth()));
            add(new StageSprite(10, 266, 55, 55, partTextures.get(3).textureRegion, getDepth()));
            add(new StageSprite(10, 324, 55, 55, partTextures.get(4).textureRegion, getDepth()));
            add(new StageSprite(10, 382, 55, 55, partTextures.get(5).textureRegion, getDepth()));

            add(new StageSprite(68, 93, 55, 55, partTextures.get(6).textureRegion, getDepth()));
            add(new StageSprite(68, 151, 55, 55, partTextures.get(7).textureRegion, getDepth()));
            add(new StageSprite(68, 208, 55, 55, partTextures.get(8).textureRegion, getDepth()));
            add(new StageSprite(68, 266, 55, 55, partTextures.get(9).textureRegion, getDepth()));
            add(new StageSprite(68, 324, 55, 55, partTextures.get(10).textureRegion, getDepth()));
            add(new StageSprite(68, 382, 55, 55, partTextures.get(11).textureRegion, getDepth()));

            add(new StageSprite(358, 93, 55, 55, partTextures.get(12).textureRegion, getDepth()));
            add(new StageSprite(358, 151, 55, 55, partTextures.get(13).textureRegion, getDepth()));
            add(new StageSprite(358, 208, 55, 55, partTextures.get(14).textureRegion, getDepth()));
            add(new StageSprite(358, 266, 55, 55, partTextures.get(15).textureRegion, getDepth()));
            add(new StageSprite(358, 324, 55, 55, partTextures.get(16).textureRegion, getDepth()));
            add(new StageSprite(358, 382, 55, 55, partTextures.get(17).textureRegion, getDepth()));

            add(new StageSprite(416, 93, 55, 55, partTextures.get(18).textureRegion, getDepth()));
            add(new StageSprite(416, 151, 55, 55, partTextures.get(19).textureRegion, getDepth()));
            add(new StageSprite(416, 208, 55, 55, partTextures.get(20).textureRegion, getDepth()));
            add(new StageSprite(416, 266, 55, 55, partTextures.get(21).textureRegion, getDepth()));
            add(new StageSprite(416, 324, 55, 55, partTextures.get(22).textureRegion, getDepth()));
            add(new StageSprite(416, 382, 55, 55, partTextures.get(23).textureRegion, getDepth()));

            add(new StageSprite(183, 93, 55, 55, partTextures.get(24).textureRegion, getDepth()));
            add(new StageSprite(241, 93, 55, 55, partTextures.get(25).textureRegion, getDepth()));
        }};

        rightParts = new ArrayList<StageSprite>();

        for (StageSprite word : words) {
            attachAndRegisterTouch(word);
        }

        TextureRegion tileTexture = getSkin("stage28/tile.jpg", 64, 64);

        // Finds where p landed after the shuffle, which is also the index of its tile in words and
        // of its flap in flaps.
        int pIndex = 0;
        for (TextureData partTexture : partTextures) {
            if (partTexture.textureRegion.equals(letterP)) {
                pIndex = partTextures.indexOf(partTexture);
            }
        }

        flaps = new ArrayList<StageSprite>();
        for (int i = 0; i < words.size(); i++) {
            // Each flap gets its own copy of the cover texture and sits exactly over the tile with
            // the same index.
            flaps.add(new StageSprite(0, 0, 55, 55, tileTexture.deepCopy(), getDepth()));
            flaps.get(i).setPosition(words.get(i).getX(), words.get(i).getY());
            // The flap over p is moved off to the right instead of hidden, so p stays uncovered
            // even when every flap is made visible again after a wrong tap.
            if (pIndex == i) {
                flaps.get(i).setPosition(StagePosition.applyH(500), flaps.get(i).getY());
            }
            attachChild(flaps.get(i));
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try{
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete && !isMotion) {
                for (StageSprite word : words) {
                    if (word.equals(pTouchArea)) {
                        // The tapped tile's letter is found by matching its texture region against
                        // the shuffled list.
                        String data = "";
                        for (TextureData partTexture : partTextures) {
                            if (partTexture.textureRegion.equals(word.getTextureRegion())) {
                                data = partTexture.data;
                            }
                        }
                        // A tap counts only if its letter is the next one needed and its flap is
                        // still closed. Example: with openedTiles at 1 the word needs a, and
                        // tapping a raises it to 2 so the word needs s. Tapping an already open s
                        // tile again fails the flap check and resets, so the second s must come
                        // from the other s tile.
                        if (Character.toString(code.charAt(openedTiles)).equals(data) && flaps.get(words.indexOf(word)).isVisible()) {
                            flaps.get(words.indexOf(word)).setVisible(false);
                            openedTiles++;
                            // Reaching the word length, 8 for this code, means every letter after
                            // p has been uncovered.
                            if (openedTiles == code.length()) {
                                openDoors();
                            }
                        } else {
                            // A wrong tap opens the tapped flap for half a second to show the
                            // wrong letter, then closes every flap again.
                            flaps.get(words.indexOf(word)).registerEntityModifier(new DelayModifier(0.5f, new IEntityModifier.IEntityModifierListener() {

                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                    pItem.setVisible(false);
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    for (StageSprite tile : flaps) {
                                        tile.setVisible(true);
                                    }
                                    // Taps are accepted again only once the delay has finished.
                                    isMotion = false;
                                }
                            }));
                            // Reset happens at once, before the delay ends, and goes back to 1
                            // because p stays uncovered off-screen. Taps wait for the delay.
                            openedTiles = 1;
                            isMotion = true;
                        }
                        playClickSound();
                        return true;
                    }
                }
            }
        }catch (Exception e){}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    /**
     * Pairs each texture region with its letter so a tapped tile's letter can be looked up from
     * its texture.
     */
    private class TextureData {
        public TextureRegion textureRegion;
        public String data;

        private TextureData(TextureRegion textureRegion, String data) {
            this.textureRegion = textureRegion;
            this.data = data;
        }
    }
}
