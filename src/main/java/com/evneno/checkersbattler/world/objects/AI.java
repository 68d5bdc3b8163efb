/*
 * Drives the computer opponent. processing takes both sides' checkers and sometimes aims at the
 * midpoint of two neighbouring player checkers through checkPairs; otherwise it falls back to
 * checkSingle, which shoots one random AI checker at one random player checker. Both paths test
 * the shot path with checkObstacle against the AI's own checkers and fire through Checker.pushBall
 * with randomized power and angle. The mode-based value from getChance decides both how often
 * pairs are tried and how often the angle stays exact. sendMessage may queue one delayed smile,
 * which checkSmiles must be polled to deliver.
 */
package com.evneno.checkersbattler.world.objects;

import android.graphics.Point;

import at.emini.physics2D.Body;
import at.emini.physics2D.Contact;
import at.emini.physics2D.util.FXVector;

import com.calteto.interlayer.utils.Utils;
import com.evneno.checkersbattler.game.Consts;
import com.evneno.checkersbattler.game.GameParameters;
import com.evneno.checkersbattler.world.GraphicsWorld;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class AI implements Consts, GameParameters{
	
	private GraphicsWorld graphicsWorld;
	
	public static Point vector3;
	public static Point vector4;
	public static Point vector5;
	public static Point vector6;
	
	/**
	 * Set true when processing starts and cleared once a shot is fired; since checkSingle always
	 * fires, any call that passes the input checks leaves it false.
	 */
	private boolean thinking;
	private long timeForThinking;
	
	/**
	 * One of the AI_ levels; only the constructor clamps values above AI_GOD, and getChance
	 * returns 1.0 for any value outside the listed levels.
	 */
	private byte mode;
	
	/**
	 * At most one pending smile; a later occasion that wins its draw replaces one not yet sent.
	 */
	private NextSmile nextSmile;

	public static final byte AI_NOOB = 0;
	public static final byte AI_EASY = 1;
	public static final byte AI_NORMAL = 2;
	public static final byte AI_HARD = 3;
	public static final byte AI_NIGHTMARE = 4;
	public static final byte AI_GOD = 5;
	
	public static enum OCCASION { 
		START_GAME, 
		WIN_ROUND, 
		
		HIT_BOT_3,
		
		HIT_3, 
		HIT_4,
		
		LOOSE_ROUND, 
		LOOSE_TWO_ROUNDS, 
		BOT_HIT_HIMSELF,
		
		MAN_HIT_3,
	}
	
	public AI(byte mode) {
		
		// Values above AI_GOD are clamped, while lower ones, negatives included, are stored as
		// given.
		if (mode > AI_GOD) mode = AI_GOD;
		setMode(mode);
	}
	
	public void processing(ArrayList<Checker> playersBalls, ArrayList<Checker> aisBalls){
		
		// With a side null or empty there is nothing to shoot with or at, so thinking is left
		// unchanged.
		if (playersBalls == null || aisBalls == null) return;
		if (playersBalls.size() == 0 || aisBalls.size() == 0) return;
		setThinking(true);
		
		// Working arrays let checkPairs sort the player positions without reordering the caller's
		// lists.
		Checker[] aiBalls = new Checker[aisBalls.size()];
		for(int i=0; i<aiBalls.length; i ++){
			aiBalls[i] = aisBalls.get(i);
		}
		FXVector[] ballsPositions = new FXVector[playersBalls.size()];
		for(int i=0; i<ballsPositions.length; i ++){
			ballsPositions[i] = playersBalls.get(i).getBody().positionFX();
		}
		
		// Pair shots are tried only when this draw is within the mode's chance, e.g. 0.7 for
		// AI_NORMAL; otherwise, or when no pair has a clear path, a single shot is taken.
		if (Utils.getRandomRange() <= getChance()){
			
			if (checkPairs(ballsPositions, aiBalls)){
				setThinking(false);
				return; 
			}
		}
	
		if (checkSingle(ballsPositions, aiBalls)) setThinking(false);
	}
	
	public void sendMessage(OCCASION operation){
		switch(operation){
			case START_GAME:			
			{
				// Each occasion compares a draw from Utils.getRandomRange(100) with its own
				// threshold, so a higher threshold makes that smile more likely.
				if (Utils.getRandomRange(100) <= 5) nextSmile = new NextSmile(Smile.SMILE_HI);
				break;
			}
			case WIN_ROUND:		
			{
				if (Utils.getRandomRange(100) <= 10) nextSmile = new NextSmile(Smile.SMILE_HA);
				break;
			}
			case HIT_BOT_3:		
			{
				if (Utils.getRandomRange(100) <= 2) nextSmile = new NextSmile(Smile.SMILE_HA);
				break;
			}
			case HIT_3:		
			{
				if (Utils.getRandomRange(100) <= 4) nextSmile = new NextSmile(Smile.SMILE_AMAZING);
				break;
			}
			case HIT_4:		
			{
				if (Utils.getRandomRange(100) <= 5) nextSmile = new NextSmile(Smile.SMILE_AMAZING);
				break;
			}
			case LOOSE_ROUND:		
			{
				if (Utils.getRandomRange(100) <= 4) nextSmile = new NextSmile(Smile.SMILE_SHIT);
				break;
			}
			case LOOSE_TWO_ROUNDS:		
			{
				if (Utils.getRandomRange(100) <= 10) nextSmile = new NextSmile(Smile.SMILE_SHIT);
				break;
			}
			case BOT_HIT_HIMSELF:		
			{
				if (Utils.getRandomRange(100) <= 30) nextSmile = new NextSmile(Smile.SMILE_SHIT);
				break;
			}
			case MAN_HIT_3:		
			{
				// A winning draw then picks one of the two smiles with a coin flip.
				if (Utils.getRandomRange(100) <= 4) nextSmile = new NextSmile(Utils.getRandom().nextBoolean() ? Smile.SMILE_AMAZING : Smile.SMILE_SHIT);
				break;
			}
		}
	}
	
	private boolean checkSingle(FXVector[] ballsPositions, Checker[] aiBalls){

		double degree;
		
		int countBall;
		// The loop ends after a failed check with tries already at zero, that is after 1501 failed
		// picks, and then still shoots along the last pick even though its path was not clear.
		int tries = 1500;
		
		while(true){		
			countBall = (int) Utils.getRandomRange(aiBalls.length);
			int countPositions = (int) Utils.getRandomRange(ballsPositions.length);
			degree = Utils.getDegree(aiBalls[countBall].getBody().positionFX().xFX, aiBalls[countBall].getBody().positionFX().yFX, ballsPositions[countPositions].xFX, ballsPositions[countPositions].yFX);			
			if (checkObstacle(aiBalls, countBall, ballsPositions[countPositions], degree)) break;			
			if (tries-- <= 0) break;
		}
		
		// Always fires, so this method always returns true.
		aiBalls[countBall].pushBall(getPower(), getDegree(degree));
		return true;		
	}
	
	
	/**
	 * Orders positions by fixed-point x so that checkPairs only needs to compare each position
	 * with its neighbour.
	 */
	private Comparator<FXVector> comparatorX = new Comparator<FXVector>() {           
        public int compare(FXVector v1, FXVector v2) {
            return v1.xFX - v2.xFX;
        }
    };
	
    private boolean checkPairs(FXVector[] ballsPositions, Checker[] aiBalls) {
    	if (ballsPositions.length < 2) return false;
    	    	    
	    Arrays.sort(ballsPositions, comparatorX);
	    
	    FXVector[][] newPairs = new FXVector[ballsPositions.length - 1][2];
	    FXVector[] centerPairs = new FXVector[ballsPositions.length - 1];
	    int countPairs  = 0;
	    
	    for(int i=0; i<ballsPositions.length - 1; i++){
	    	// Neighbours in x order form a pair when both their x and y gaps are under 2.7 radii
	    	// of the first AI checker; a radius of 30 gives a bound of 81. Two close checkers with
	    	// a third one between them in x order are never paired.
	    	if (Math.abs(ballsPositions[i].xAsInt() - ballsPositions[i+1].xAsInt()) < aiBalls[0].getRadius() * 2.7d && Math.abs(ballsPositions[i].yAsInt() - ballsPositions[i+1].yAsInt()) < aiBalls[0].getRadius() * 2.7d){
	    		newPairs[countPairs][0] = ballsPositions[i];
	    		newPairs[countPairs][1] = ballsPositions[i+1];
	    		// Midpoint of the pair in fixed-point units; this is the aim point.
	    		centerPairs[countPairs] = new FXVector((ballsPositions[i].xFX + ballsPositions[i+1].xFX)/2, (ballsPositions[i].yFX + ballsPositions[i+1].yFX)/2);
		    	countPairs ++;
	    	}	
	    }
	    
	    // Sized for every AI checker against every pair, the largest possible number of
	    // candidates.
	    Checker[] goodBalls = new Checker[aiBalls.length * countPairs];
	    double[] degrees = new double[goodBalls.length];
	    double[] goodLength = new double[goodBalls.length];
	    
	    double degree;
	    int countOfGood = 0;
	    for(int i=0; i<countPairs; i++){	    	
	    	for(int j=0; j<aiBalls.length; j++){
		    	degree = Utils.getDegree(aiBalls[j].getBody().positionFX().xFX, aiBalls[j].getBody().positionFX().yFX, centerPairs[i].xFX, centerPairs[i].yFX);			
				if (checkObstacle(aiBalls, j, centerPairs[i], degree)){
					goodBalls[countOfGood] = aiBalls[j];
					degrees[countOfGood] = degree;
					// Fixed-point distance from the shooter to the pair midpoint, used to choose
					// the closest candidate.
					goodLength[countOfGood] = Math.hypot((centerPairs[i].xFX - aiBalls[j].getBody().positionFX().xFX),(centerPairs[i].yFX - aiBalls[j].getBody().positionFX().yFX));
					countOfGood ++;
				}
	    	}		    
	    }
	    
	    if (countOfGood > 0){
	    	
	    	int idMin = 0;
	    	int i = 0;
		    // Linear scan for the shortest distance over the first countOfGood entries; on a tie
		    // the earlier candidate wins.
		    while(true){
		    	if (goodLength[idMin] > goodLength[i]) idMin = i;
		    	if (i >= countOfGood - 1) break;
		    	i++;
		    }
		    
		    // Pair shots get 10% more power, capped at 1.0: 0.85 becomes 0.935, while 0.95 would
		    // give 1.045 and is cut to 1.0.
		    double power = Math.min(getPower() * 1.1d, 1.0d);
		    goodBalls[idMin].pushBall(power, getDegree(degrees[idMin]));
		    return true;
	    }

	    return false;
	}
          
	private boolean checkObstacle(Checker[] aiBalls, int countBall, FXVector position, double degree){

      // The blocking radius r below is 1.2 times the shooter's bounding radius, in the same
      // fixed-point units as the positions.
      double radius = aiBalls[countBall].getBody().shape().getBoundingRadiusFX();
      double x2 = position.xFX;
	  double y2 = position.yFX;
	  double x1 = aiBalls[countBall].getBody().positionFX().xFX;     
      double y1 = aiBalls[countBall].getBody().positionFX().yFX;
      
      double r = radius * 1.2;
      // dx and dy shift the tested circles by r along the shot angle, widening the blocked area
      // beyond a single circle.
      double dx = r * Math.cos(Math.toRadians(degree));
      double dy = r * Math.sin(Math.toRadians(degree));
      
      double e = 0.0001;
      double k;
      double b;
      
      // A path that is horizontal or vertical within e cannot be written as y = k*x + b without
      // dividing by almost zero, so it is accepted without any obstacle test.
      if ((Math.abs(y1 - y2) <= e) || (Math.abs(x1 - x2) <= e)) return true;
     
      // k and b describe the line in the form y = k*x + b through both points, as the test below
      // takes it.
      k = (y2 - y1) / (x2 - x1);
      b = (y1 - y2) * x1 / (x2 - x1) + y1;
      
      double ax;
      double ay;
      
      // Only the AI's own checkers are tested as obstacles; player checkers are not passed in.
      for(int i=0; i<aiBalls.length; i++){
    	  
    	  if (i != countBall) {
    		  
    			ax = aiBalls[i].getBody().positionFX().xFX;
    			ay = aiBalls[i].getBody().positionFX().yFX;      
    			// Substituting y = k*x + b into the circle of radius r around (ax, ay) gives a
    			// quadratic in x. A non-negative discriminant means the line meets that circle, so
    			// the path counts as blocked. The line is unbounded, so checkers behind the
    			// shooter or beyond the target also block it.
    			if (Math.pow(-2*ax + 2 * k * b - 2 * k * ay, 2) - 4*(1 + k * k)* (ax*ax + ay*ay + b*b - 2*b*ay - r*r) >= 0) return false;

    			ax = aiBalls[i].getBody().positionFX().xFX;
    			ay = aiBalls[i].getBody().positionFX().yFX;      
    			if (Math.pow(-2*ax + 2 * k * b - 2 * k * ay, 2) - 4*(1 + k * k)* (ax*ax + ay*ay + b*b - 2*b*ay - r*r) >= 0) return false;
    			
    			// The remaining tests repeat the same check on circles offset by combinations of
    			// plus and minus dx and dy from the other checker.
    			ax = aiBalls[i].getBody().positionFX().xFX - dx;
    			ay = aiBalls[i].getBody().positionFX().yFX - dy;      			
    			if (Math.pow(-2*ax + 2 * k * b - 2 * k * ay, 2) - 4*(1 + k * k)* (ax*ax + ay*ay + b*b - 2*b*ay - r*r) >= 0) return false;
    			
    			ax = aiBalls[i].getBody().positionFX().xFX + dx;
    			ay = aiBalls[i].getBody().positionFX().yFX + dy;      			
    			if (Math.pow(-2*ax + 2 * k * b - 2 * k * ay, 2) - 4*(1 + k * k)* (ax*ax + ay*ay + b*b - 2*b*ay - r*r) >= 0) return false;
    			
    			ax = aiBalls[i].getBody().positionFX().xFX - dx;
    			ay = aiBalls[i].getBody().positionFX().yFX + dy;      			
    			if (Math.pow(-2*ax + 2 * k * b - 2 * k * ay, 2) - 4*(1 + k * k)* (ax*ax + ay*ay + b*b - 2*b*ay - r*r) >= 0) return false;
    			
    			ax = aiBalls[i].getBody().positionFX().xFX + dx;
    			ay = aiBalls[i].getBody().positionFX().yFX - dy;      			
    			if (Math.pow(-2*ax + 2 * k * b - 2 * k * ay, 2) - 4*(1 + k * k)* (ax*ax + ay*ay + b*b - 2*b*ay - r*r) >= 0) return false;
    	  }
      }

	  return true;
	}
	
	
	private double getPower(){
		// Base power of 0.85 plus a random part from Utils.getRandomDoubleRange(0.15d).
		return 0.85d + Utils.getRandomDoubleRange(0.15d);
	}
	
	private double getDegree(double degree){
	    // Within the mode's chance the angle stays exact; otherwise an offset from
	    // Utils.getRandomDoubleRange(2.0d) degrees is added.
	    degree = (Utils.getRandomRange() <= getChance()) ? degree : degree + Utils.getRandomDoubleRange(2.0d);
		return degree;
	}
	
	private double getChance(){
		
		double chance = 1.0d;
		
		switch(getMode()){					
			case AI_NOOB:  		chance = 0.5d; 		break;	
			case AI_EASY: 		chance = 0.6d; 		break;		
			case AI_NORMAL: 	chance = 0.7d; 		break;					
			case AI_HARD: 		chance = 0.9d; 		break;					
			case AI_NIGHTMARE:  chance = 1.0d; 		break;	
			case AI_GOD:  		chance = 1.0d; 		break;	
		}
		return chance;
	}
	
	public void checkSmiles(Container container){
	
		// Sends the pending smile only after its delay has passed, then clears it so that it goes
		// out once.
		if (nextSmile != null && nextSmile.isNeedSend()) {
			container.sendSmile(nextSmile.type, Smile.OPPONENT);
			nextSmile = null;
		}
	}
	
	class NextSmile{
		
		public byte type;
		private long time;
		
		public NextSmile(byte type){
			// The delay is 500 ms plus up to another 500 ms from Math.random(), so the smile is
			// due between 0.5 and 1 second after the occasion.
			this.time = System.currentTimeMillis() + 500 + (long) (500 * Math.random());
			this.type = type;
		}
		
		public boolean isNeedSend(){
			// True once the current time is strictly past the scheduled time.
			if (System.currentTimeMillis() - time > 0) return true;
			return false;
		}
	}
	
// GETTERS && SETTERS
	public boolean isThinking() {
		return thinking;
	}

	public void setThinking(boolean thinking) {
		this.thinking = thinking;
	}

	public byte getMode() {
		return mode;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}

	public long getTimeForThinking() {
		return timeForThinking;
	}

	public void setTimeForThinking(long timeForThinking) {
		this.timeForThinking = timeForThinking;
	}
	
	public GraphicsWorld getGraphicsWorld(){
		return graphicsWorld;
	}
	
	public void setGraphicsWorld(GraphicsWorld graphicsWorld){
		this.graphicsWorld = graphicsWorld;
	}

//ContactEx	
class ContactEx extends Contact {
       		
	protected ContactEx(FXVector point, Body b1, int feature1, Body b2,int feature2) {
		super(point, b1, feature1, b2, feature2);
	}

}

}
