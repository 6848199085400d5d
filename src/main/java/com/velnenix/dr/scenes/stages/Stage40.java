/*
 * Runs a puzzle where eight linked balls must be dragged onto a ring of eight drop spots to form
 * four figures in turn. Each frame, every ball is joined to the next one by a line, and the last
 * ball is joined back to the first. Touching a ball selects it. Scene move events then drag it,
 * and the release event snaps it onto a spot or returns it to its old one. Pressing the print
 * button checks the current layout against the current figure, and matching all four figures opens
 * the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageLine;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage40 extends TopRoom {

    /**
     * The ball being dragged, set when a ball is touched down and cleared on release; it is null
     * at any other time.
     */
    private StageSprite currBall;
    /**
     * Target figures, matched in order; each list holds placeholder indices in the cyclic order
     * its edges are checked. currAnswer is the index of the figure still to be matched.
     */
    private ArrayList<ArrayList<Integer>> answers;
    private int currAnswer;
    private ArrayList<UnseenButton> placeHolders;
    private ArrayList<StageLine> lines;
    private ArrayList<StageSprite> balls;
    private UnseenButton printButton;

    public Stage40(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {

        initSides();

        currBall = null;
        currAnswer = 0;

        // By the placeholder layout, the figures are the four corners (a square), a triangle of
        // top-middle, bottom-right and bottom-left, the four edge midpoints (a diamond), and a
        // triangle of top-middle, right-middle and left-middle.
        answers = new ArrayList<ArrayList<Integer>>() {{
            add(new ArrayList<Integer>() {{
                add(0);
                add(2);
                add(4);
                add(6);
            }});
            add(new ArrayList<Integer>() {{
                add(1);
                add(4);
                add(6);
            }});
            add(new ArrayList<Integer>() {{
                add(1);
                add(3);
                add(5);
                add(7);
            }});
            add(new ArrayList<Integer>() {{
                add(1);
                add(3);
                add(7);
            }});
        }};

        // Eight 80x80 drop spots form a 3x3 ring with no centre, listed clockwise from top-left.
        // Even indices are corners (0 top-left, 2 top-right, 4 bottom-right, 6 bottom-left) and
        // odd indices are edge midpoints.
        placeHolders = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(22, 71, 80, 80, getDepth()));
            add(new UnseenButton(199, 71, 80, 80, getDepth()));
            add(new UnseenButton(376, 71, 80, 80, getDepth()));
            add(new UnseenButton(376, 212, 80, 80, getDepth()));
            add(new UnseenButton(376, 350, 80, 80, getDepth()));
            add(new UnseenButton(199, 350, 80, 80, getDepth()));
            add(new UnseenButton(22, 350, 80, 80, getDepth()));
            add(new UnseenButton(22, 212, 80, 80, getDepth()));
        }};

        // One line per ball, starting at zero length; onEnterFrame sets its end points every
        // frame.
        lines = new ArrayList<StageLine>() {{
            add(new StageLine(0, 0, 0, 0, getDepth()));
            add(new StageLine(0, 0, 0, 0, getDepth()));
            add(new StageLine(0, 0, 0, 0, getDepth()));
            add(new StageLine(0, 0, 0, 0, getDepth()));
            add(new StageLine(0, 0, 0, 0, getDepth()));
            add(new StageLine(0, 0, 0, 0, getDepth()));
            add(new StageLine(0, 0, 0, 0, getDepth()));
            add(new StageLine(0, 0, 0, 0, getDepth()));
        }};

        TextureRegion ballTexture = getSkin("stage40/ball.png", 128, 128);
        // All eight balls start stacked on placeholder 1. The first ball uses the loaded region,
        // and each of the others gets its own deepCopy of it.
        balls = new ArrayList<StageSprite>() {{
            add(new StageSprite(199, 71, 80, 80, ballTexture, getDepth()));
            add(new StageSprite(199, 71, 80, 80, ballTexture.deepCopy(), getDepth()));
            add(new StageSprite(199, 71, 80, 80, ballTexture.deepCopy(), getDepth()));
            add(new StageSprite(199, 71, 80, 80, ballTexture.deepCopy(), getDepth()));
            add(new StageSprite(199, 71, 80, 80, ballTexture.deepCopy(), getDepth()));
            add(new StageSprite(199, 71, 80, 80, ballTexture.deepCopy(), getDepth()));
            add(new StageSprite(199, 71, 80, 80, ballTexture.deepCopy(), getDepth()));
            add(new StageSprite(199, 71, 80, 80, ballTexture.deepCopy(), getDepth()));
        }};

        printButton = new UnseenButton(12, 461, 102, 132, getDepth());

        for (UnseenButton button : placeHolders) {
            attachChild(button);
        }

        for (StageLine line : lines) {
            line.setLineWidth(4);
            line.setColor(0, 1, 0);
            attachChild(line);
        }

        for (StageSprite ball : balls) {
            // userData holds the placeholder a ball currently rests on. The figure check and the
            // snap-back on release both read it, so it must be set before any touch arrives.
            ball.setUserData(placeHolders.get(1));
            attachAndRegisterTouch(ball);
        }

        attachAndRegisterTouch(printButton);


        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();

        try {
            for (int i = 0; i < lines.size(); i++) {
                int nextIndex = (i + 1) == lines.size() ? 0 : i + 1;
                lines.get(i).setPosition(balls.get(i).getCenterX(), balls.get(i).getCenterY(),
                        balls.get(nextIndex).getCenterX(), balls.get(nextIndex).getCenterY());
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            // Only a down event starts a selection. Balls are tested before the print button, so a
            // ball lying over the button takes the touch.
            if (pTouchEvent.isActionDown() && !isLevelComplete) {
                for (StageSprite ball : balls) {
                    if (ball.equals(pTouchArea)) {
                        currBall = ball;
                        currBall.setSelected(true);
                        // The down event is handed to the ball before any drag, because
                        // onSceneTouchEvent then moves it through drag with later touch
                        // coordinates.
                        currBall.setShift(pTouchEvent);
                        playClickSound();
                        return true;
                    }
                }

                if (printButton.equals(pTouchArea)) {
                    checkTheFigure();
                    playClickSound();
                    return true;
                }
            }
        } catch (Exception ex) {
        }

        return super.onAreaTouched(pTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    /**
     * Checks in two stages. First, every ball must sit on a spot that belongs to the figure. Then
     * every edge of the figure must be drawn by some line between two balls.
     */
    private void checkTheFigure() {
        try {
            boolean isCorrect = true;
            for (StageSprite ball : balls) {
                // Every ball is tested, so one ball left off the figure fails it. Several balls
                // may share one spot, so a three-spot triangle can hold all eight balls.
                int positionIndex = placeHolders.indexOf(ball.getUserData());
                if(!answers.get(currAnswer).contains(positionIndex)) {
                    isCorrect = false;
                }
            }

            if(isCorrect) {
                // Second stage: for each edge of the figure, including the last spot back to the
                // first, look for one ball on each end whose ball indices are consecutive, which
                // means one of the lines joins them.
                for (int i = 0; i < answers.get(currAnswer).size(); i++) {
                    int from = answers.get(currAnswer).get(i);
                    // For example, with figure {1, 4, 6}, i = 2 gives nextIndex 0, so the closing
                    // edge runs from spot 6 to spot 1.
                    int nextIndex = (i + 1) == answers.get(currAnswer).size() ? 0 : i + 1;
                    int to = answers.get(currAnswer).get(nextIndex);

                    ArrayList<Integer> ballsFrom = new ArrayList<Integer>();
                    ArrayList<Integer> ballsTo = new ArrayList<Integer>();

                    for (StageSprite ball : balls) {
                        if(ball.getUserData().equals(placeHolders.get(from))) {
                            ballsFrom.add(balls.indexOf(ball));
                        }
                    }
                    for (StageSprite ball : balls) {
                        if(ball.getUserData().equals(placeHolders.get(to))) {
                            ballsTo.add(balls.indexOf(ball));
                        }
                    }

                    boolean successFlag = false;
                    for (Integer ballFrom : ballsFrom) {
                        for (Integer ballTo : ballsTo) {
                            // Balls whose indices differ by one are joined by a line. Balls 7 and
                            // 0 are joined by the wrapping line, and the two checks below cover
                            // that pair.
                            if(Math.abs(ballFrom - ballTo) == 1) {
                                successFlag = true;
                                break;
                            }

                            if(ballFrom == 7 && ballTo == 0) successFlag = true;
                            if(ballFrom == 0 && ballTo == 7) successFlag = true;
                        }
                    }

                    if(!successFlag) {
                        isCorrect = false;
                    }
                }
            }

            // A match moves on to the next figure. Matching the fourth makes currAnswer equal
            // answers.size(), which opens the doors; any earlier match only plays the success
            // sound.
            if(isCorrect) {
                currAnswer += 1;
                if(currAnswer == answers.size()) {
                    openDoors();
                } else {
                    playSuccessSound();
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try {
            if (pSceneTouchEvent.isActionMove()) {
                if(currBall != null && currBall.isSelected()) {
                    currBall.drag(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                }
            }
            // On release, the ball snaps to a placeholder it overlaps. The loop does not break, so
            // if the ball overlaps two placeholders, the later one in the list wins.
            if (pSceneTouchEvent.isActionUp()) {
                currBall.setSelected(false);

                boolean isPlaced = false;
                for (UnseenButton dest: placeHolders) {
                    if(currBall.collidesWith(dest)) {
                        currBall.setUserData(dest);
                        currBall.setPosition(dest.getX(), dest.getY());
                        isPlaced = true;
                    }
                }

                if(!isPlaced) {
                    // With no overlap, the ball goes back to the placeholder recorded in its
                    // userData, so a drop on empty space undoes the drag.
                    UnseenButton lastField = (UnseenButton) currBall.getUserData();
                    currBall.setPosition(lastField.getX(), lastField.getY());
                }
                currBall = null;
            }
        } catch (Exception ex) {
        }
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }
}
