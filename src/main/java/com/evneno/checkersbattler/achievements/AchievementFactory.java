/*
 * Builds the shared card bitmap and one Achievement per ACH_SM_ITEMS entry, with each entry's
 * index as its type, and serves them through a single lazily created instance. showScreen scans
 * every achievement and reports whether any ready one needs showing.
 */
package com.evneno.checkersbattler.achievements;

import android.graphics.Bitmap;

import com.calteto.interlayer.system.DisplaySize;
import com.evneno.checkersbattler.game.GameParameters;
import com.evneno.checkersbattler.game.Resources;

public class AchievementFactory {
 public static Bitmap substrate; 
 
 private static AchievementFactory instance;
 
 private Achievement[] achievements;
 
 
 
 public AchievementFactory()
 {
  // The substrate is assigned before the achievements are built, because Achievement's size
  // getters read it.
  substrate = Resources.getBitmap(DisplaySize.SCREEN_WIDTH*47/48, (int) (260* DisplaySize.mRatio._COEF_Y), Resources.SUBSTRATE);
  achievements = new Achievement[GameParameters.ACH_SM_ITEMS.length];
  for(byte i=0; i < achievements.length; i++)
  {
   achievements[i] = new Achievement(i);
  }
 }
 
 public static AchievementFactory getInstance() 
 {
  if(instance==null) instance = new AchievementFactory();
  return instance;
 }

 //Get achievement by type
 public static Achievement getAchievement(String type)
 {  
  return getInstance().achievements[convertTypeToId(type)]; 
 }
 //Convert type to id
 public static byte convertTypeToId(String type)
 {
  // Linear search by name; a name with no match yields ACH_SM_ITEMS.length.
  byte id = 0;  
  while(id < GameParameters.ACH_SM_ITEMS.length && !GameParameters.ACH_SM_ITEMS[id].equals(type)) id++;
  return id;   
 }
 //Get achievement by id
 public static Achievement getAchievement(int id)
 {
  return getInstance().achievements[id];    
 }

 public static Achievement[] getAchievements()
 {
  return getInstance().achievements;
 
 }
 public static boolean showScreen()
 {
  boolean needShow = false;
  for(byte i=0; i < GameParameters.ACH_SM_ITEMS.length; i++)
  {   
   // A ready achievement is flagged shown and counted while either its shown flag or its claim
   // flag for the current level is unset, so it keeps triggering until it is claimed.
   if(getAchievement(i).isReady() &&(!getAchievement(i).isShown() || !getAchievement(i).isClaim()))
   {    
    getAchievement(i).show();
    needShow = true;
   }
  }
  return needShow;
 }
}
