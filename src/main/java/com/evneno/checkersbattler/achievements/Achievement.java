/*
 * Models one achievement track and paints it as a card. Its level, progress value and per-level
 * claim and shown flags are all stored through SM, under keys built from its entry in
 * GameParameters.ACH_SM_ITEMS. The constructor caches the localized text for the current level's
 * target, so update must be called again after the level changes. paint draws the card on
 * AchievementFactory.substrate, then either a reward line with a progress bar above it, or the
 * completion text once the last level is claimed. Card size comes from that shared bitmap, so
 * AchievementFactory has to build it first.
 */
package com.evneno.checkersbattler.achievements;

import android.graphics.Color;
import android.graphics.Paint;

import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.utils.TextRender;
import com.evneno.checkersbattler.game.GameParameters;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.utils.SM;

public class Achievement {
 private int x;
 private int y;
 private int level;
 private byte type;
 private String text;
 
 public Achievement(byte type)
 {
  setType(type);
  update();
 }
 public void update()
 {
  String _text = LocaleEngine.getText(LocaleText.TEXT_ACHIEVEMENT[getType()]);
  // The %n placeholder becomes the current level's target; for example, "Win %n games" at a target
  // of 10 reads "Win 10 games". replaceAll treats "%n" as a regex, but it still matches literally,
  // and the digits of an int contain no $ or \.
  text = _text.replaceAll("%n", getTarget()+"");
 }
 public void increaseLevel()
 {
  // Stores level+1 under <item>_level. getLevel clamps to the last index, so calls past the last
  // level still read back as that last level.
  SM.setServiceInfo(GameParameters.ACH_SM_ITEMS[getType()]+"_level", getLevel() + 1);
 }
 public void claim()
 {
  // The key has the form <item>_<level>__claim, with a doubled underscore; it is the same string
  // isClaim reads, so the two have to change together.
  SM.setServiceInfo(GameParameters.ACH_SM_ITEMS[getType()]+"_"+getLevel()+"_" + "_claim", 1);
 }
 public void achieve()
 {
  // Writes 1 as the progress value instead of adding to it; getCurrent reads this key back.
  SM.setServiceInfo(GameParameters.ACH_SM_ITEMS[getType()]+"_value", 1);
 }
 public void show()
 {
  SM.setServiceInfo(GameParameters.ACH_SM_ITEMS[getType()]+"_"+getLevel()+"_" + "_shown", 1);
 }
 public void paint(Graphics g)
 {
  g.drawBitmap(getX(), getY(), getWidth(), getHeight(), AchievementFactory.substrate, 0, 0);
  g.setPaint(Resources.getPaintUnFocus());  
  // Stroke width scales with the vertical display ratio, like the text sizes below.
  g.getPaint().setStrokeWidth(2*DisplaySize.mRatio._COEF_Y);  
  drawText(g, getX()+getWidth()/2, getY());  
  if(!isMaxLevel()){
      // The reward line starts a tenth of the progress-bar width in from the card's left edge,
      // with its baseline at 90% of the card height.
      int temp_x = getX()+Resources.achievementsProgress[0].getWidth()/10;
      int temp_y = getY()+getHeight()*9/10;
      // drawReward returns a y one coin height above that baseline, and this becomes the bottom
      // edge of the progress bar.
      temp_y = drawReward(g, temp_x, temp_y);      
      // The bar is centred on a point 6/10 of its own width in from the card's left edge.
      temp_x  = getX()+Resources.achievementsProgress[0].getWidth()*6/10;
      drawProgressBar(g, temp_x, temp_y);
  }else{     
     // Once the last level is claimed, the reward and bar are replaced by the completion text,
     // centred at mid-card.
     drawComplete(g, getX()+getWidth()/2, getY()+getHeight()*5/10);     
  }
 }

 private void drawText(Graphics g, int temp_x, int temp_y)
 {
  g.getPaint().setTextAlign(Paint.Align.CENTER);
  g.setColor(Color.WHITE);
  g.getPaint().setTextSize(DisplaySize.mRatio._COEF_Y * 48);
  TextRender.drawWrappedText(g, text, getWidth()*9/10, temp_x, temp_y, TextRender.VALIGN_TOP);        
 }
 private void drawComplete(Graphics g, int temp_x, int temp_y)
 {
  g.getPaint().setTextAlign(Paint.Align.CENTER);
  g.setColor(Resources.COLOR_DARK);
  g.getPaint().setTextSize(DisplaySize.mRatio._COEF_Y * 40);
  String text = LocaleEngine.getText(LocaleText.TEXT_COMPLETE);
  TextRender.drawWrappedText(g, text, getWidth()*9/10, temp_x, temp_y, TextRender.VALIGN_CENTER);  
 }
 
 private int drawReward(Graphics g, int temp_x, int temp_y)
 {   
  g.getPaint().setTextAlign(Paint.Align.LEFT);  
  g.setColor(Resources.COLOR_DARK);
  g.getPaint().setTextSize(Resources.betCoin[0].getHeight());  
  String rewardText = LocaleEngine.getText(LocaleText.TEXT_REWARD);
  g.drawText(rewardText, temp_x, temp_y);
  g.setColor(Color.WHITE);
  // Each piece is placed right after the previous one by measuring its width at the current text
  // size, so label, number and coin share one row.
  temp_x = temp_x + (int) g.getPaint().measureText(rewardText);
  g.drawText(getReward()+"", temp_x, temp_y);
  temp_x = temp_x + (int) g.getPaint().measureText(getReward()+"");
  // The coin's top sits 9/10 of its height above the baseline, so it lines up with the text.
  g.drawBitmap(temp_x, temp_y-Resources.betCoin[0].getHeight()*9/10, Resources.betCoin[0].getWidth(), Resources.betCoin[0].getHeight(), Resources.betCoin[0], 0, 0);
  return temp_y - Resources.betCoin[0].getHeight();
 }
 private int drawProgressBar(Graphics g, int temp_x, int temp_y) 
 {     
           temp_y = temp_y - Resources.achievementsProgress[0].getHeight();  
           g.drawBitmap(temp_x-Resources.achievementsProgress[0].getWidth()/2, temp_y, Resources.achievementsProgress[0].getWidth(), Resources.achievementsProgress[0].getHeight(), Resources.achievementsProgress[0], 0, 0);
           // The fill image shares the background's left edge, and its width is scaled by getCoef;
           // for example, 3 of 10 draws 30% of the fill and is labelled "3/10".
           g.drawBitmap(temp_x-Resources.achievementsProgress[1].getWidth()/2, temp_y, (int)(Resources.achievementsProgress[1].getWidth()*getCoef()), Resources.achievementsProgress[1].getHeight(), Resources.achievementsProgress[1], 0, 0);          
           g.setColor(Color.WHITE);  
           g.getPaint().setTextAlign(Paint.Align.CENTER);           
           g.getPaint().setTextSize(Resources.achievementsProgress[1].getHeight()*9/10);       
           // The label's baseline sits at 85% of the bar height, with text 90% of that height.
           g.drawText(getCurrent()+"/"+getTarget(), temp_x, temp_y+Resources.achievementsProgress[1].getHeight()*85/100);          
           return  temp_y;
 }    
 public boolean isClaim()
 {       
  return SM.getServiceInfo(GameParameters.ACH_SM_ITEMS[getType()]+"_"+getLevel()+"_" + "_claim") == 1;
 }
 public boolean isShown()
 {       
  return SM.getServiceInfo(GameParameters.ACH_SM_ITEMS[getType()]+"_"+getLevel()+"_" + "_shown") == 1;
 }
 public int getCurrent() 
 {         
  // A negative stored value counts as 0, and the result is capped at the target, so the label
  // never reads above 10/10 for a target of 10.
  int item = SM.getServiceInfo(GameParameters.ACH_SM_ITEMS[getType()] + "_value");
  if (item < 0){
      item = 0;
  }
  return Math.min(item, getTarget());
 }
 private float getCoef() 
 {
  float _coef = (getCurrent()*1.0f/(getTarget()*1.0f));
  return Math.min(1, _coef);
 }
 public byte getType() {
  return type;
 }
 public void setType(byte type) {
  this.type = type;
 }
 public int getHeight(){
     // Reads the static bitmap set in the AchievementFactory constructor.
     return AchievementFactory.substrate.getHeight();
 }
 public int getWidth(){
     return AchievementFactory.substrate.getWidth();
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
    public int getReward() {
        return GameParameters.ACHIEVEMENTS_REWARD[getType()][getLevel()];
    }
    public int getTarget() {             
        return GameParameters.ACHIEVEMENTS_TARGET[getType()][getLevel()];
    }    
    public int getLevel()
    {     
     // Clamped into the valid index range of the target table: with three targets, a stored 5
     // reads as 2 and a negative value as 0, so getTarget and getReward stay inside their tables.
     int level = SM.getServiceInfo(GameParameters.ACH_SM_ITEMS[getType()]+"_level");
     if(level < 0) level = 0;
     if(level > GameParameters.ACHIEVEMENTS_TARGET[getType()].length - 1){
      level = GameParameters.ACHIEVEMENTS_TARGET[getType()].length - 1;
     }
     return level;
    }    
    public boolean isReady()
    {
     return getCurrent() >= getTarget();
    }
    public boolean isMaxLevel(){
        // Only the last level with its claim flag set counts as maxed; an unclaimed last level
        // still shows its reward and bar.
        return  (getLevel() >= GameParameters.ACHIEVEMENTS_TARGET[getType()].length - 1) &&  (isClaim());
    }
}
