/*
 * Extends the physics body with a steering mode that drives it in a straight line toward a target
 * point at a fixed speed, a looser rest test, and type and flag fields for game code. moveTo sets
 * the velocity, and isTarget must then be called each step: it snaps the body onto the target when
 * close enough, or stops it once the distance starts to grow.
 */
package com.evneno.checkersbattler.world.objects;

import at.emini.physics2D.Body;
import at.emini.physics2D.Shape;
import at.emini.physics2D.util.FXVector;

import com.calteto.interlayer.system.DisplaySize;
import com.evneno.checkersbattler.game.Consts;

public class ExBody extends Body implements Consts
{
	private byte bodyType;	
	private byte bodySubType;

	private FXVector targetFX;
	
	private int previousLength,currentLength;

	private boolean needToRemove;
	private boolean internal;
	private boolean landscape;
	
	/**
	 * Speed that moveTo gives the body, applied to the normalised direction.
	 */
	private int velocityFactor=50;

	public ExBody(int x, int y, Shape shape, boolean isDynamic) 
	{
		super(x, y, shape, isDynamic);
	}

	public ExBody(Body original) 
	{
		super(original);		
	}
	
	public void moveTo(FXVector targetFX)
	{
		// A new target replaces the current one only if none is set or it is at least 4096 away,
		// one whole unit in the 12-bit fixed-point form, so repeated calls with nearly the same
		// point keep the current heading.
		if((this.targetFX==null)||(this.targetFX.distFX(targetFX)>=4096))
		{
			this.targetFX=targetFX;

			velocityFX().assignDiff(targetFX, positionFX());	
			velocityFX().normalizeFast();
			velocityFX().mult(getVelocityFactor());
		
			previousLength=this.targetFX.distFX(positionFX());
		}
	}
	
	@Override
	public boolean isResting()		
	{
		// Rest thresholds are 1/48 of the screen width and 1/36 of its height, for example 10 and
		// 20 on a 480x720 screen.
		return isResting(DisplaySize.SCREEN_WIDTH/48,DisplaySize.SCREEN_HEIGHT/36);
	}
	public boolean isResting(int delta_x,int delta_y)		
	{
		boolean result=false;
		
		// The library's own rest test also counts, and a body found resting has its velocity
		// zeroed as a side effect.
		if((Math.abs(velocityFX().xAsInt())<delta_x)&&(Math.abs(velocityFX().yAsInt())<delta_y)||(super.isResting()))
		{
			result=true;
		}
		
		if(result)
		{
			stop();
		}

		return result;
	}
	/**
	 * Returns true when no target is set or it was just reached; within 2 scaled units the body is
	 * placed exactly on it. If the distance grows instead of shrinking, the body has passed the
	 * target and is stopped where it is.
	 */
	public boolean isTarget()
	{
		boolean isTarget=true;
		
		if(targetFX!=null)
		{
			currentLength=targetFX.distFX(positionFX());

			if(currentLength<=2*DisplaySize.mRatio._COEF_X*4096)
			{
				positionFX().assign(this.targetFX);

			 	this.targetFX=null;
				
			 	velocityFX().yFX=0;
			 	velocityFX().xFX=0;
			}
			else
			{
				if(previousLength>=currentLength)
				{
			 		previousLength=currentLength;
			
			 		isTarget=false;
				}
				else
				{
					targetFX=null;				
					stop();
				}
			}
		}
		return isTarget;
	}

	public void stop()
	{
		velocityFX().xFX=0;
		velocityFX().yFX=0;
	}
	public FXVector getTargetFX() {
		return targetFX;
	}
	public void setTargetFX(FXVector targetFX) {
		this.targetFX = targetFX;
	}
	public void setVelocityFactor(int velocityFactor) {
		this.velocityFactor = velocityFactor;
	}
	public int getVelocityFactor() {
		return velocityFactor;
	}
	public byte getBodyType() {
		return bodyType;
	}
	public void setBodyType(byte bodyType) {
		this.bodyType = bodyType;
	}
	public byte getBodySubType() {
		return bodySubType;
	}
	public void setBodySubType(byte bodySubType) {
		this.bodySubType = bodySubType;
	}
	public boolean isNeedToRemove() {
		return needToRemove;
	}
	public void setNeedToRemove(boolean needToRemove) {
		this.needToRemove = needToRemove;
	}
	public boolean isInternal() {
		return internal;
	}
	public void setInternal(boolean internal) {
		this.internal = internal;
	}
	public boolean isLandscape() {
		return landscape;
	}
	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}
}
