/*
 * Line-drawing puzzle: the player drags from a ball through every other ball of its group, and the
 * doors open once all ten balls are chained. Each ball's data string encodes its group: the first
 * digit is the group size, then a letter, then three 0/1 digits used as the line's RGB colour. A
 * touch-down on a ball starts a line; move events stretch the newest line to the finger and start
 * another at each same-group ball it crosses. A release checks the drag's line count against the
 * group size.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage91 extends TopRoom{
    public Stage91(final GameScene scene) {
		super(scene);
	}
	private ArrayList<UnseenButton> balls;
	private ArrayList<Line> lines;
	private UnseenButton lastBall;
	/**
	 * Counts lines added during the current drag, one per ball reached; it is reset to 0 on each
	 * release.
	 */
	private int totalLines;
	
	@Override
	protected void initRoom(){
		initSides();
        this.lastBall=null;
        this.totalLines=0;
        this.lines = new ArrayList<Line>();
        this.balls= new ArrayList<UnseenButton>(){{
			// Group sizes 2+3+3+2 total 10, which is the ball count the release check compares the
			// number of lines against.
			add(new UnseenButton(53, 10, 107, 104, getDepth(),"2A100"));
			add(new UnseenButton(349, 435, 105, 111, getDepth(),"2A100"));
			
			add(new UnseenButton(10, 234, 85, 82, getDepth(),"3B010"));
			add(new UnseenButton(385, 134, 77, 82, getDepth(),"3B010"));
			add(new UnseenButton(232, 441, 87, 92, getDepth(),"3B010"));

			add(new UnseenButton(29, 413, 66, 65, getDepth(),"3C001"));
			add(new UnseenButton(201, 50, 64, 67, getDepth(),"3C001"));
            add(new UnseenButton(390, 302, 70, 65, getDepth(),"3C001"));

			add(new UnseenButton(121, 440, 50, 50, getDepth(),"2D101"));
			add(new UnseenButton(303, 58, 50, 50, getDepth(),"2D101"));
		}};
		for(final UnseenButton ball:balls)
			attachAndRegisterTouch(ball);
			
		super.initRoom();
	}


    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try{
			if (pSceneTouchEvent.isActionDown()){
				for(final UnseenButton ball:balls){
                    if(ball.equals(pTouchArea)) {
                        ball.setSelected(true);
                        lastBall=ball;
						playClickSound();

                        // Starts at the ball's centre with its far end at (0,0) and width 4; the
                        // next move event puts the far end under the finger.
                        lines.add(new Line(ball.getX()+ball.getWidth()/2,ball.getY()+ball.getHeight()/2,0,0,4));
						lines.get(lines.size()-1).setZIndex(getDepth());
						setLineColor(lines.get(lines.size()-1),lastBall.getData());
						attachChild(lines.get(lines.size()-1));
                        totalLines++;
						return true;
					}
				}
			}
		}catch(Exception e){}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try{
			if(pSceneTouchEvent.isActionMove() && lastBall !=null){
				Line line = lines.get(lines.size() - 1);
				line.setPosition(line.getX1(), line.getY1(),
						pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				for (final UnseenButton ball : balls) {
					// lastBall is skipped because the newest line starts at its centre and would
					// always collide with it.
					if (!ball.equals(lastBall) && ball.collidesWith(line)) {
						if (ball.getData().equals(lastBall.getData())) {
							lines.add(new Line(ball.getX() + ball.getWidth() / 2, ball.getY() + ball.getHeight() / 2,
									pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), 4));
							lines.get(lines.size() - 1).setZIndex(getDepth());
							setLineColor(lines.get(lines.size() - 1), lastBall.getData());
							attachChild(lines.get(lines.size() - 1));
							lastBall = ball;
                            totalLines++;
						} else {
							// Crossing a ball of another group removes every line, including
							// chains already finished for other groups.
							dropLines();
							return true;
						}
					}
				}
			}
			if(pSceneTouchEvent.isActionUp()) {
				// For a "3B010" chain, a drag must reach all three balls, making three lines, or
				// every line is removed.
				if (totalLines != Character.getNumericValue(lastBall.getData().charAt(0))) {
					dropLines();
				}
				// The doors open when every ball holds a line after a release: all groups chained.
				if(lines.size()==balls.size()){
					openDoors();
				}
                totalLines=0;
                lastBall=null;
            }
		}catch(Exception e){}
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }
	
	/**
	 * Each component is 0 or 1 from the data's last three digits, so "3B010" gives pure green
	 * (0,1,0).
	 */
	private void setLineColor(Line line, String data) {
		line.setColor(Character.getNumericValue(data.charAt(2)),
				Character.getNumericValue(data.charAt(3)),
				Character.getNumericValue(data.charAt(4)));
	}

    private void dropLines() {
		for(final Line line:lines)
			line.detachSelf();
		lines.clear();
	}
}
