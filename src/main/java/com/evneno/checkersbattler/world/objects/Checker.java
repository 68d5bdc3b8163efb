/*
 * Represents one playable checker. It loads its bitmap by type, builds a circular physics body
 * sized from the bitmap width, and adds shooting, hit-testing and resting logic on top of the
 * engine body. pushBall sets the body's velocity from a power and an angle. action toggles the
 * blink phase and calls isRest to stop slow checkers, and draw uses that phase so that a focused
 * checker flashes.
 */
package com.evneno.checkersbattler.world.objects;

import android.graphics.Bitmap;

import at.emini.physics2D.Shape;
import at.emini.physics2D.util.FXUtil;
import at.emini.physics2D.util.FXVector;

import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.utils.Utils;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.utils.SoundMaster;

public class Checker extends GraphicalObject {

	public static final byte COLOR_WHITE 	= 0;
	public static final byte COLOR_BLACK 	= 1;
	public static final byte COLOR_BLUE 	= 2;
	public static final byte COLOR_GREEN 	= 3;
	public static final byte COLOR_PEARL 	= 4;
	public static final byte COLOR_PINK 	= 5;
	public static final byte COLOR_PURPLE	= 6;
	public static final byte COLOR_RED 		= 7;
	public static final byte COLOR_YELLOW 	= 8;	
	public static final byte COLOR_METALL 	= 9;
	public static final byte COLOR_GLASS 	= 10;
	public static final byte COLOR_GOLD 	= 11;
	
	private int radius;
	private boolean select;
	private boolean focus;
	private boolean blinked = true;
	
	public Checker(byte type) {
		super();
		
		this.setType(type);
		this.setBitmap(Resources.gameCheckers[getType()]);
		
        this.setWidth(this.getBitmap().getWidth());
        this.setHeight(this.getBitmap().getHeight());
        // The radius is half the bitmap width using integer division, so a 61-pixel-wide bitmap
        // gives 30.
        this.setRadius(this.getWidth() * 50 / 100);
        
        Shape shape = Shape.createCircle(getRadius());
        shape.setMassFX(163);//~0.04
        shape.setElasticityFX(3276);//0.8
        shape.setFrictionFX(0);

        this.setBody(new ExBody(0, 0, shape, true));
        this.getBody().setInteracting(true);
        this.getBody().setGravityAffected(false);
        this.getBody().setRotatable(false);

        this.setDx((int) (3 * DisplaySize.mRatio._COEF_X));
        this.setDy((int) (-3 * DisplaySize.mRatio._COEF_Y));
	}
		
	public void draw(Graphics graphics){    	
    	if (isHide()) return; 
    	// While focused, the checker is drawn only in phases where blinked is true, and action
    	// toggles that flag.
    	if (isFocus()) {if (blinked) super.draw(graphics);}
    	else super.draw(graphics);
	}
	
	public void pushBall(double power, double degree){

		setSelect(false);
		setFocus(false);
		double cos = Math.cos(Math.toRadians(degree));
		double sin = Math.sin(Math.toRadians(degree));
		
		double force = power * MAX_POWER;
		
		// Angle 0 points toward negative y and 90 toward positive x, because x uses sin and y uses
		// cos, with y negated below. Each component is truncated to a whole number first, so 12.7
		// becomes 12.
		int x = (int) (force * sin);
		int y = (int) (force * cos);		
		FXVector vector = new FXVector(x, -y);
		// Multiplying by 4096 converts whole units to the engine's fixed-point scale, in line with
		// the 0.8 note on 3276. The result replaces the current velocity rather than adding to it.
		vector.mult(4096);
		getBody().velocityFX().assign(vector);
		
		SoundMaster.playSound(SND_SHOOTS[(int) Utils.getRandomRange(SND_SHOOTS.length)]);		
	}
	
    public void action(){
    	// While focused, the blink phase flips at most once every 250 ms.
    	if (isFocus() && System.currentTimeMillis() - getTimer() > 250){
    		blinked = !blinked;
    		setTimer(System.currentTimeMillis());
    	}
    	// Called for its side effect of stopping a checker that has slowed below the rest
    	// threshold.
    	isRest();
    }
    
    public boolean isAim(int pointerX, int pointerY, int borderAvalible){

        // The hit test is a square, not a circle: the pointer must lie strictly within radius plus
        // borderAvalible of (getX(), getY()) on both axes.
        if (!(getX() - getRadius() - borderAvalible < pointerX && pointerX < getX() + getRadius() + borderAvalible)) return false;
        if (!(getY() - getRadius() - borderAvalible < pointerY && pointerY < getY() + getRadius() + borderAvalible)) return false;
        return true;
    }

    protected Bitmap checkStatusAnimation(){
    	return this.getBitmap();
    }  
    
    public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		// Only a change has any effect; selecting clears focus and forces blinked to true, so a
		// selected checker is always drawn.
		if (select != isSelect()){
			this.select = select;
			
			if (isSelect()){
				setFocus(false);
				blinked = true;
			}
		}
	}
	
	public boolean isRest(){

		boolean rest = false;
		// Speeds below 20 units, scaled by the display ratio, are set to zero, so isRest both
		// tests for rest and enforces it.
		if (FXUtil.fromFX(getBody().velocityFX().lengthFX()) < (20 * DisplaySize.mRatio._COEF_X)){
			getBody().velocityFX().xFX = 0;
			getBody().velocityFX().yFX = 0;	
			rest = true;
		}
		return rest;
	}    
    
    public boolean isFocus(){
    	return focus;
    }
    
    public void setFocus(boolean focus){
    	this.focus = focus;
    }
    
    public int getRadius() {
    	return radius;
    }
    
    public void setRadius(int radius){
    	this.radius = radius;
    }

}
