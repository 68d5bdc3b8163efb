/*
 * Runs one round of the board game: it places both players' checkers in the physics world, turns
 * touches into aimed throws, moves and removes checkers each frame, and decides rest, turn changes
 * and round wins. action() is the per-frame entry: processMain steps every checker through
 * processPlayer and processBall, and setRest reacts once the board settles by resetting per-throw
 * counts, passing the turn and re-rolling the AI delay. processTouch acts only while the board is
 * at rest, and throwBall ends that rest until the remaining checkers stop again. Scores go to the
 * current player, and score and win labels go to the hits list, which draw() renders and checkHits
 * prunes.
 */
package com.evneno.checkersbattler.world.objects;

import android.graphics.Rect;

import at.emini.physics2D.util.FXVector;

import com.calteto.connector.HttpConnector;
import com.calteto.connector.HttpResponse;
import com.calteto.connector.PostParams;
import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.utils.Utils;
import com.evneno.checkersbattler.game.Consts;
import com.evneno.checkersbattler.game.GameParameters;
import com.evneno.checkersbattler.game.MyApp;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.Tips;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.utils.SoundMaster;
import com.evneno.checkersbattler.world.GraphicsWorld;
import com.evneno.checkersbattler.world.Params;
import com.evneno.checkersbattler.world.Player;

import java.util.ArrayList;

import module.ScoreModule;

/**
 * Constants such as SND_BALL_OUT, MAX_LENGTH and PRICES_WIN_BOT are not declared here and come in
 * unqualified through the two implemented interfaces.
 */
public class Container implements Consts, GameParameters
{
	  private GraphicsWorld graphicsWorld;
	
	/**
	 * Outcome of the current throw: NOTHING after a throw or a turn change, ALIEN_BALL once an
	 * opponent checker leaves the board, OWN_BALL once one of the current player's checkers
	 * leaves; OWN_BALL is not overwritten by later opponent losses in the same throw.
	 */
	static enum STATES_GAMES
	{
		 NOTHING,
		 OWN_BALL,
		 ALIEN_BALL
	}
	 
	 /**
	  * Touch-down point of an aiming drag, from which angle and power are measured; T_UP resets
	  * both to -1.
	  */
	 private int scrollX;
	 private int scrollY;
	 
	 private Tips tips;
	 
	 private int x;
	 private int y;
	 private int width;
	 private int height;
	 
	 private AI ai;
	 
	 private boolean online;
	 
	 private Pointer pointer;
	 
	 private STATES_GAMES currentState;
	 
	 /**
	  * Corners of the area where a checker stays in play, compared against body positions;
	  * processBall removes a body once its position falls outside them.
	  */
	 private FXVector leftTop;
	 private FXVector rightBottom;
	 
	 /**
	  * Time the board last came to rest or a turn was forced; both the 10 s turn limit and the AI
	  * delay are measured from it.
	  */
	 private long timeForThinking;
	 
	 private long timeInGame;
	 
	 private Params params;
	 
	 
	 /**
	  * Floating labels for score gains and the win bonus; processMain declares a round winner only
	  * once this list is empty.
	  */
	 public ArrayList<InfoLabel> hits;
	 
	 public static final byte T_MOVE=0;
	 public static final byte T_DOWN=1;
	 public static final byte T_UP=2;
	 
	 /**
	  * True while all checkers are still; touches are ignored otherwise.
	  */
	 private boolean rest;
	 
	 /**
	  * Makes sure the bot-win bonus in action() is granted at most once.
	  */
	 private boolean scoresAdded;
	 
	 public Container(Params params,GraphicsWorld graphicsWorld)
	 {
		 this.params=params;
		 hits=new ArrayList<InfoLabel>();
		 
	     setWidth(Resources.gameBoard.getWidth());
	     setHeight(Resources.gameBoard.getHeight());
	
	     // Centres the board horizontally and places it under the top panel and the time bar.
	     setX((DisplaySize.SCREEN_WIDTH-getWidth())/2);
	     setY(Resources.heightOfGSPanel+Resources.gameTimeBar[0].getHeight());
	     
	     leftTop=FXVector.newVector(0,0);
	     rightBottom=FXVector.newVector(getWidth(),getHeight());
	     	    
	     // Inner playing area as fractions of the board image: for a 400x600 board this is left
	     // 30, top 24, right 364, bottom 567, and both players' initBalls receive it.
	     Rect boardRect=new Rect(
	    		 (int)(getWidth()*0.075),
	    		 (int)(getHeight()*0.04),
	    		 (int)(getWidth()*0.91),
	    		 (int)(getHeight()*0.945)
	    		 );
		 
	     int collisionID=0;
	     
	     if(params.getPlayer2().isAi())
	     {
	    	 ai=new AI(params.getAIMode());
	    	 
	         // The AI waits 1000 ms plus a random extra from Utils.getRandomRange(333) before
	         // moving.
	         ai.setTimeForThinking((long)(1000+Utils.getRandomRange(333)));
	         ai.setGraphicsWorld(graphicsWorld);
	     }
	     
	     setGraphicsWorld(graphicsWorld);
	        
		 // Player 2's checkers are numbered first. Player 1 continues from player 2's checker
		 // count, so the collision layers of the two sets never overlap.
		 params.getPlayer2().initBalls(boardRect,collisionID);
		 collisionID+=params.getPlayer2().getBalls().size();
		 params.getPlayer1().initBalls(boardRect,collisionID);
		  
		 // Set directly rather than through setRest, so none of the rest-transition work runs
		 // during construction.
		 rest=true;
		  
		 timeForThinking=System.currentTimeMillis();
		 
		 // The aiming pointer is sized to 55% of a checker image's width.
		 pointer=new Pointer(Resources.gameCheckers[0].getWidth()*55/100);
		 
		 // A tips value of 1 starts the tutorial at its selection step; throwBall sets it to 0.
		 if(SM.getServiceInfo("tips")==1)
		 {
			 tips=new Tips(Tips.TIPS_SELECT);
		 }
		 
		 setOnline(true); 
	 }
	 public void drawPanel(Graphics gr)
	 {
		 gr.drawBitmap(getX(),getY(),getWidth(),getHeight(),Resources.gameBoard,0,0);		
	 }
	 /**
	  * Releases the chosen checker and ends rest, so action() starts ticking physics; the tutorial
	  * is switched off on every call, even when no checker was chosen.
	  */
	 public void throwBall()
	 {
		 if(pointer.getBall()!=null)
		 {
			 pointer.throwBall();
			 setRest(false);
			
			 currentState=STATES_GAMES.NOTHING;
		 }
		 
		 if(SM.getServiceInfo("tips")==1)
		 {
			 SM.setServiceInfo("tips",0);
			 tips=null;
		 }
	 }
	 /**
	  * Paints player 1's checkers, then player 2's, then the power bar and pointer while a checker
	  * is being aimed, then labels, the tutorial and the AI's guide lines, so later items cover
	  * earlier ones.
	  */
	 public void draw(Graphics gr)
	 {
		 for(int i=0;(params.getPlayer1().getBalls()!=null)&&(i<params.getPlayer1().getBalls().size());i++)
		 {
			 params.getPlayer1().getBalls().get(i).draw(gr);
		 }
		 for(int i=0;(params.getPlayer2().getBalls()!=null)&&(i<params.getPlayer2().getBalls().size());i++)
		 {
			 params.getPlayer2().getBalls().get(i).draw(gr);
		 }
		 if((pointer.getBall()!=null)&&(pointer.getBall().isSelect()))
		 {
			 int temp_x=DisplaySize.SCREEN_WIDTH-Resources.gamePowerBar[0].getWidth();
			 int temp_y=getY()+(getHeight()-Resources.gamePowerBar[0].getHeight())/2;
			 
			 // Power decides how much of the fill image is hidden from its top: with a 200 px fill
			 // and power 0.25, height is 150 and only the bottom 50 px are drawn.
			 int height=(int) (Resources.gamePowerBar[1].getHeight()*(1-pointer.getPower()));
			 
			 gr.drawBitmap(
					 temp_x,temp_y,
					 Resources.gamePowerBar[0].getWidth(),Resources.gamePowerBar[0].getHeight(),
					 				Resources.gamePowerBar[0],0,0);
			 
			 gr.drawBitmap(
					 temp_x,temp_y+height,
					 Resources.gamePowerBar[1].getWidth(),Resources.gamePowerBar[1].getHeight()-height,
					 						Resources.gamePowerBar[1],0,0);
			 pointer.draw(gr);
		 }
		 for(int i=0;i<hits.size();i++)
		 {
			 hits.get(i).draw(gr);
		 }
		 if(tips!=null)
		 {
			 tips.draw(gr);
		 }
		 
		 if(ai!=null)
		 {
			 // The AI's guide lines are drawn only while its vector3 and vector4 are set.
			 if(AI.vector3!=null&&AI.vector4!=null)
			 {
				 gr.drawLine(AI.vector4.x,AI.vector4.y,AI.vector3.x,AI.vector3.y);
				 gr.drawLine(AI.vector5.x,AI.vector5.y,AI.vector3.x,AI.vector3.y);
				 gr.drawLine(AI.vector6.x,AI.vector6.y,AI.vector4.x,AI.vector4.y);
			 }
		 }
	 } 
	 /**
	  * Steps every checker of the player and removes those that left the play area, crediting the
	  * current player when a removed checker belongs to the other side. Returns true when each
	  * checker still on the board is at rest; removed checkers do not change the result, so an
	  * emptied list gives true.
	  */
	 private boolean processPlayer(Player player)
	 {
		 boolean result=true;
		 
		 for(int j=0;j<player.getBalls().size();j++)
		 {
			 Checker ball=player.getBalls().get(j);
			 
			 if(processBall(ball))
			 {
				 if(!player.equals(params.getCurrentPlayer()))
				 {
					 if(currentState!=STATES_GAMES.OWN_BALL)
					 {
						 currentState=STATES_GAMES.ALIEN_BALL;
					 }
					 
					 // Each opponent checker knocked out in one throw scores 10 times its place in
					 // that throw, so the first gives 10, the second 20 and the third 30, which
					 // adds 60 for three; setRest resets the count after every throw.
					 params.getCurrentPlayer().setCountDeleted(params.getCurrentPlayer().getCountDeleted()+1);
					 int score=10*params.getCurrentPlayer().getCountDeleted();
					 
					 params.getCurrentPlayer().setScores(params.getCurrentPlayer().getScores()+score);
					 hits.add(new InfoLabel('+'+String.valueOf(score),ball.getX(),ball.getY(),params.getCurrentPlayer().getTypeBall()));
					
					 
					 // For the player whose isFirst is true, outside TWO_PLAYER mode, records the
					 // best number of hits in a single throw and a running total of hits.
					 if((params.getCurrentPlayer().isFirst()) && (params.getGameMode()!=Params.TWO_PLAYER))
					 {
						 int best=SM.getServiceInfo("ach_one_shot_hit__value");
						 SM.setServiceInfo("ach_one_shot_hit__value",Math.max(best,params.getCurrentPlayer().getCountDeleted()));
					
						 SM.setServiceInfo("ach_hit_common_value",SM.getServiceInfo("ach_hit_common_value")+1);
					 }
				 }
				 else
				 {
					 currentState=STATES_GAMES.OWN_BALL;
				 }
				 
				 SoundMaster.playSound(SND_BALL_OUT);
				 
				 // The body is taken out of the physics world before the list entry is removed,
				 // and j steps back so the checker that moves into slot j is not skipped.
				 graphicsWorld.removeBody(ball.getBody());
				 
				 player.getBalls().remove(j); 
				 j--;
			 }
			 else
			  if(result&&ball.isRest())
			  {
				 result=true;
				  
			  }
			  else
			  {
				  result=false;
			  }
		 }
		 return result;
	 }
	 /**
	  * Settles the frame: rest is true only when both players' remaining checkers are still, and a
	  * winner is decided only after every hit label has finished.
	  */
	 private void processMain()
	 {
		 boolean rest=false;
		 // Both players' checkers are advanced and removed every frame; the non-short-circuit &
		 // keeps player 1's from being skipped while player 2's still move.
		 if((processPlayer(params.getPlayer2())&(processPlayer(params.getPlayer1()))))
		 {
			 rest=true;			 
		 }

		 
		 if((hits.size()==0)&&(rest))
		 {
			 // When exactly one side is empty the other side wins; when both are empty, the player
			 // whose turn it is wins.
			 if(params.getPlayer2().getBalls().size()==0&&params.getPlayer1().getBalls().size()>0)
			 {
				 params.getPlayer1().setWinRound(true);
				 
			 }
			 else
			 if(params.getPlayer2().getBalls().size()>0&&params.getPlayer1().getBalls().size()==0)
			 {
				 params.getPlayer2().setWinRound(true);				 
			 }
			 else
			 if((params.getPlayer2().getBalls().size()==0&&params.getPlayer1().getBalls().size()==0))
			 {
				 if(params.getCurrentPlayer().isFirst())
				 {
					 params.getPlayer1().setWinRound(true);
					 
				 }
				 else
				 {
					 params.getPlayer2().setWinRound(true);					 
				 }
				
			 }			 
		 }

		 // setRest acts only when the value changes, so calling it every frame runs the turn logic
		 // once each time the board settles.
		 setRest(rest);
	 }
	 /**
	  * Per-frame update: resolves the checkers, then either runs the at-rest logic (turn timeout,
	  * AI move, bot-win bonus) or advances the physics world one tick, and finally drops labels
	  * that have finished showing.
	  */
	 public void action()
	 {
		 processMain();
		 
		 if(params.getGameMode()==Params.MULTI_PLAYER)
		 {
			 ai.checkSmiles(this);	 
		 }
				 
		 if(isRest())
		 {
			 if(params.getGameMode()==Params.MULTI_PLAYER)
			 {				 
				 // In mode 2 a turn times out after 10 s at rest. Any selected checker is released,
				 // the turn passes and the next player's 10 s start.
				 if((System.currentTimeMillis()-getTimeForThinking()>10000))
				 {
					 if(pointer.getBall()!=null)
					 {
						 pointer.getBall().setFocus(false);
						 pointer.getBall().setSelect(false);
					 
						 pointer.setBall(null);
					 }
				 
					 changePlayer();
					 timeForThinking=System.currentTimeMillis();
				 }
			 }
		
			 if((ai!=null))
			 {
				 // The AI moves only on its own turn, when it is not already thinking, and only
				 // after its random delay has passed since timeForThinking.
				 if((params.getCurrentPlayer().isAi())&&(!ai.isThinking())&&(System.currentTimeMillis()-timeForThinking>ai.getTimeForThinking()) )
				 {
					 ai.processing(params.getPlayer1().getBalls(),params.getPlayer2().getBalls());					
				 }
			 }
			 
			 // In SINGLE_PLAYER only, a player 1 round win at level 3 (getLevel()+1 equals 4) adds
			 // the prize for the AI's mode once: one label shows the win text with the prize, and
			 // a second shows the prize 100 scaled pixels lower.
			 if(!isScoresAdded()&&params.getPlayer1().isWinRound()&&(params.getPlayer1().getLevel()+1==4))
			 {
				 setScoresAdded(true);
				
				 if(params.getGameMode()==Params.SINGLE_PLAYER)
				 {
					 hits.add(new InfoLabel(
							 LocaleEngine.getText(LocaleText.TEXT_YOU_WIN)+PRICES_WIN_BOT[getAi().getMode()],
							 DisplaySize.SCREEN_WIDTH/2,
							 DisplaySize.SCREEN_HEIGHT/2,
							 0)
						 	);				 
					 hits.add(new InfoLabel(
							 "+"+PRICES_WIN_BOT[getAi().getMode()],
							 DisplaySize.SCREEN_WIDTH/2,
							 DisplaySize.SCREEN_HEIGHT/2+(int)(100*DisplaySize.mRatio._COEF_Y),
							 0)
							);
					 params.getPlayer1().setScores(
							 params.getPlayer1().getScores()+PRICES_WIN_BOT[getAi().getMode()]
							 );				 
				 }
			 }
		 }
		 else
		 {
			 graphicsWorld.tick();
		 }
		 
		 checkHits();
	 }
	 /**
	  * Removes labels whose isWasShow is true, stepping i back after each removal so the next
	  * label is still checked.
	  */
	 public void checkHits()
	 {		 
		 for(int i=0;i<hits.size();i++)
		 {
			 if(hits.get(i).isWasShow())
			 {
				 hits.remove(i);
				 i--;				 
				  
			 }
		 }		 
	 }	 
	 /**
	  * Runs the checker's own update, then hides it and reports it for removal when its body
	  * position lies outside leftTop..rightBottom.
	  */
	 private boolean processBall(Checker ball)
	 {
		 boolean needRemove=false;
	 
		 ball.action();
		
		 if(!ball.getBody().positionFX().isInRect(leftTop,rightBottom))
		 {
			 ball.setHide(true);
			 needRemove=true;			 
		 }	
	
		 return needRemove;
	 }
	 
	 /**
	  * Ignored while checkers move, after a round is won, and on the AI's turn. T_DOWN on a
	  * checker chooses it, T_DOWN elsewhere starts aiming from that point, T_MOVE sets angle and
	  * power, and T_UP either cancels the aim or throws.
	  */
	 public void processTouch(int x,int y,byte type)
	 {
		 if(isRest()&&!params.getPlayer1().isWinRound()&&!params.getPlayer2().isWinRound())
		 {
			 if(!(params.getCurrentPlayer().isAi()))
			 {
				 switch(type)
				 {
				 case T_MOVE:
				 {
					 // The angle runs from the drag start to the finger.
					 pointer.setDegree((int) Utils.getDegree(x,y,scrollX,scrollY));

					 if(pointer.getBall()!=null&&(!pointer.getBall().isFocus()))
					 {
						 // Power changes only while the finger is more than 10 scaled px from the
						 // checker; it is the drag length over MAX_LENGTH, so a drag of half
						 // MAX_LENGTH gives 0.5.
						 if(!pointer.getBall().isAim(x,y,(int) (10*DisplaySize.mRatio._COEF_Y)))
						 {
							 pointer.setPower((float) Math.hypot(x-scrollX,y-scrollY)/MAX_LENGTH);
							 
							 if(SM.getServiceInfo("tips")==1&&tips!=null)
							 {
								 if(tips.getType()==Tips.TIPS_ANGLE) 
								 {
									 tips=new Tips(Tips.TIPS_THROW);
								 }
							 }
						 }
					 }
				 }break;
				 case T_DOWN:
				 {					 
					 boolean isSelect=false;
					 
					 // Only the first checker touched within a quarter of its width gets focus;
					 // every other checker loses focus, including one chosen earlier, which lets a
					 // later T_MOVE and T_UP act on it.
					 for(Checker t_ball:params.getCurrentPlayer().getBalls())
					 {
						 if(!isSelect&&t_ball.isAim(x,y,t_ball.getWidth()/4))
						 {
							 t_ball.setFocus(true);
						 
							 pointer.setBall(t_ball);
						     
						     isSelect=true;
						     
							 if(SM.getServiceInfo("tips")==1&&tips!=null)
							 {
								 if(tips.getType()==Tips.TIPS_SELECT) 
								 {
									 tips=new Tips(Tips.TIPS_ANGLE);
								 }
							 }

						 }
						 else
						 {
							 t_ball.setFocus(false);
						 }
					 }
					 
					 // A touch away from every checker starts aiming the chosen checker from this
					 // point, with power and angle reset to zero.
					 if(!isSelect)
					 {
						 if(pointer.getBall()!=null)
						 {
							 scrollX = x;
							 scrollY = y;
							 
							 pointer.setAimPosition(x,y);
							 pointer.getBall().setSelect(true);						 
							 
							 pointer.setPower(0);
							 pointer.setDegree(0);
						 }						 
					 }
				 }break;
				 case T_UP:
				 {
					// A release within 10 scaled px of the start counts as a tap: aiming is
					// cancelled and the checker gets focus back. A longer drag throws the checker
					// if it is unfocused.
					if(((Math.abs(x-scrollX)<10*DisplaySize.mRatio._COEF_X)&&(Math.abs(y-scrollY)<10*DisplaySize.mRatio._COEF_Y)))
					{						
						scrollX=-1;
						scrollY=-1;
						
						if(pointer.getBall()!=null)
						{
							pointer.getBall().setSelect(false);
							pointer.getBall().setFocus(true);
						}
					}
					else
					{
						scrollX=-1;
						scrollY=-1;

						if(pointer.getBall()!=null&&(!pointer.getBall().isFocus()))
						{
							throwBall();
							pointer.setBall(null);
						}
					}
				 }break;
			 	}
			 }
		 }
	 }

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isRest() {
		return rest;
	}
	/**
	 * In MULTI_PLAYER only, sends AI messages about the throw just finished: for an AI player, 3
	 * or more hits, or an own checker lost with no hits on the AI's own turn; and, while no
	 * opponent smile is set, exactly 3 or 4 hits. It reads the hit counts, so setRest calls it
	 * before resetting them.
	 */
	private void checkForAddMesages(Player player)
	{    
	    if(params.getGameMode()==Params.MULTI_PLAYER)
	    {
	    	if(player.isAi())
	    	{	    	
		    	if(player.getCountDeleted()>=3)
		    	{
		    		getAi().sendMessage(AI.OCCASION.HIT_BOT_3);				    		
		    	}
		    	
		       	if((currentState==STATES_GAMES.OWN_BALL)&&(player.getCountDeleted()==0))
		       	{
		       		if(params.getCurrentPlayer().isAi())
		       		{		       			
		        		getAi().sendMessage(AI.OCCASION.BOT_HIT_HIMSELF);		        		
		       		}
		       	}
		    }	    
	    	
		    if(params.getSmile(Smile.OPPONENT)==null)
		    {
		    	if(player.getCountDeleted()==3)
		    	{
		    		getAi().sendMessage(AI.OCCASION.HIT_3);		    		    		
		    	}
		    	else
		    	if(player.getCountDeleted()==4)
		    	{ 
		    		getAi().sendMessage(AI.OCCASION.HIT_4);
		    	}
		    }
	    }
	 }
	/**
	 * In MULTI_PLAYER, posts to the server on a new thread so the game loop does not wait, then
	 * sets online to whether a response with a body came back.
	 */
	private void checkInternetConnection()
	{
		if(params.getGameMode()==Params.MULTI_PLAYER)
		{
			new Thread()
			{
				public void run()
				{
					PostParams postParams=new PostParams();
					ScoreModule.appendCommonInfo(postParams);
				
					postParams.addPair("action","game");
					byte[] byteArray=new byte[128];
				
					Utils.getRandom().nextBytes(byteArray);
				
					postParams.addPair("udid",new String(byteArray));
				
					HttpResponse response=HttpConnector.post(MyApp.URL_SERVER,postParams);
				
					setOnline(response==null?false:(response.getBody()!=null));
				}
			}.start(); 
		}
	}
	 /**
	  * All work happens on the change to rest: AI messages are checked, hit counts are reset, the
	  * turn passes unless a side has no checkers left, the timer restarts, a lone checker is
	  * preselected for a human player, and the AI delay is rolled again.
	  */
	 public void setRest(boolean rest) 
	 {
		if(rest!=isRest())
		{
			this.rest = rest;
		
			if(isRest())
			{
				checkForAddMesages(params.getPlayer1());
				checkForAddMesages(params.getPlayer2());
		    
				params.getPlayer1().setCountDeleted(0);
		    	params.getPlayer2().setCountDeleted(0);
		         
				if(isNeedChangePlayer())
				{
					changePlayer();
			         
					checkInternetConnection();
				}
		         
				timeForThinking=System.currentTimeMillis();
		         
				if(!params.getCurrentPlayer().isAi())
				{
					// With one checker left, a human player gets it chosen and focused, so no
					// selecting touch is needed.
					if(params.getCurrentPlayer().getBalls().size()==1)
					{
						pointer.setBall(params.getCurrentPlayer().getBalls().get(0));				     
						pointer.getBall().setFocus(true);         
					}
				}
			        
				if(params.getCurrentPlayer().isAi())
				{		         
					ai.setTimeForThinking((long)(1000+Utils.getRandomRange(333)));				
				}		     
			}
		}		
	 }
	public void sendSmile(byte type,byte sender)
	{		 
		// Each smile records its type, its sender and the current game time.
		params.setSmile(sender,new Smile(type,sender,getTimeInGame()));
	} 
 	private void changePlayer() 
 	{
		params.changePlayer();
		// A new turn starts with no throw outcome recorded.
		currentState = STATES_GAMES.NOTHING;
	}

	public void setGraphicsWorld(GraphicsWorld graphicsWorld) {
		this.graphicsWorld = graphicsWorld;
	}
	/**
	 * True only while both players still have checkers; once a side is empty the turn stays with
	 * the thrower, which processMain uses to pick the winner when both sides empty together.
	 */
	public boolean isNeedChangePlayer()
	{
		boolean result=false;
		
		boolean player2=params.getPlayer2().getBalls().size()==0;
		boolean player1=params.getPlayer1().getBalls().size()==0;
		 
		if(!(player2||player1))
		{
			result=true;
		}
 		return result;
	}
	public long getTimeForThinking() {
		return timeForThinking;
	}
	public boolean isScoresAdded() {
		return scoresAdded;
	}
	public void setScoresAdded(boolean scoresAdded) {
		this.scoresAdded = scoresAdded;
	}
	public AI getAi() {
		return ai;
	}
	public long getTimeInGame() {
		return timeInGame;
	}
	public void setTimeInGame(long timeInGame) {
		this.timeInGame = timeInGame;
	}
	public Pointer getPointer() {
		return pointer;
	}
	public boolean isOnline() {
		return online;
	}
	public void setOnline(boolean online) {
		this.online = online;
	}

}
