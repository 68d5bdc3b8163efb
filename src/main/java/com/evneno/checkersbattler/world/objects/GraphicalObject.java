/*
 * Base for game objects that may be tied to a physics body. Position getters and setters go
 * through the body when one is set and fall back to the Sprite position otherwise, converting
 * between physics fixed-point units and board coordinates. drawBody outlines a body's shape, and
 * subclasses supply action() for their per-frame update.
 */
package com.evneno.checkersbattler.world.objects;

import android.graphics.Paint;

import at.emini.physics2D.Body;
import at.emini.physics2D.util.FXVector;

import com.calteto.interlayer.system.Graphics;
import com.evneno.checkersbattler.game.Consts;
import com.evneno.checkersbattler.game.GameParameters;
import com.evneno.checkersbattler.world.GraphicsWorld;

public abstract class GraphicalObject extends Sprite implements Consts, GameParameters
{
	protected int type;
	protected int state;
	
	protected Body body;
	
	protected long timer;
	
	protected boolean needToRemove;
	
	
	public  void drawDebug(Graphics gr) 
	{	
		super.drawDebug(gr);
	}
	protected abstract void action();
	
	public void drawBody(Graphics gr,ExBody body)
	{
		FXVector positions[]=body.getVertices();
		
		gr.getPaint().setStyle(Paint.Style.STROKE);
		
		// A single vertex is drawn as a circle from the shape's bounding radius; otherwise the
		// polygon is closed with a final edge back to vertex 0.
		if(positions.length!=1)
		{
			for(int i=0;i<(positions.length-1);i++)
			{
				gr.drawLine(positions[i ].xAsInt(),positions[i].yAsInt(),
			   				positions[i+1].xAsInt(),positions[i+1].yAsInt());
			}
			gr.drawLine(positions[positions.length-1].xAsInt(),positions[positions.length-1].yAsInt(),
					    positions[0].xAsInt()						, positions[0].yAsInt());
		}
		else
		{
			// Shifting right by 12 turns the fixed-point radius into whole units.
			int rad=(body.shape().getBoundingRadiusFX()>>12);
			
			gr.drawEllipse(body.positionFX().xAsInt()-rad,body.positionFX().yAsInt()-rad,rad);
		}
	}
	
	public int getX()
	{
		// Maps physics units to the screen by scale and shift: with _COEF_X 2 and _SHIFT_X 40, a
		// body at x 100 is drawn at 240.
		return body!=null?(int) (body.positionFX().xAsInt()*GraphicsWorld._COEF_X+GraphicsWorld._SHIFT_X):super.getX();
	}
	public int getY()
	{
		return body!=null?(int) (body.positionFX().yAsInt()*GraphicsWorld._COEF_Y+GraphicsWorld._SHIFT_Y):super.getY();
	}
	public void setX(int x)
	{
		if(body!=null)
		{
			// Takes board coordinates, without the shift that getX adds, as Player.initBalls gives
			// them: unscales to physics units, then shifts left by 12 into fixed point. The
			// fraction is lost by the int cast.
			body.positionFX().xFX=(int) (x/GraphicsWorld._COEF_X)<<12;
		}
		else
		{
			super.setX(x);
		}
	}
	public void setY(int y)
	{
		if(body!=null)
		{
			body.positionFX().yFX=(int) (y/GraphicsWorld._COEF_Y)<<12;
		}
		else
		{
			super.setY(y);
		}
	}
	public long getTimer() {
		return timer;
	}
	public void setTimer(long timer) {
		this.timer = timer;
	}
	public Body getBody() {
		return body;
	}
	public void setBody(Body body) {
		this.body = body;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public boolean isNeedToRemove() {
		return needToRemove;
	}
	public void setNeedToRemove(boolean needToRemove) {
		this.needToRemove = needToRemove;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
}
