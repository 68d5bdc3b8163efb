/*
 * Decodes bitmaps from the application's assets through UiApplication.getUiApplication(), scales
 * them by a RatioCalculator's _COEF_X and _COEF_Y, and builds frame arrays, including mirrored and
 * rotated ones, for animation. The shorter overloads lead into loadBitmap(path, ratio, config) or
 * the array builders that take a Config, and ARGB_8888 is used when none is given. An asset that
 * cannot be opened gives a null bitmap, and a frame that fails leaves its array slot null.
 */
package com.calteto.interlayer.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.calteto.interlayer.system.RatioCalculator;
import com.calteto.interlayer.system.UiApplication;

import java.io.IOException;
import java.io.InputStream;

public class Loader {

    public static Bitmap loadBitmap(String path) {
        return loadBitmap(path, new RatioCalculator(1.0f, 1.0f, 1.0f, 1.0f, true),
                Config.ARGB_8888);
    }

    public static Bitmap loadBitmap(String path, Bitmap.Config conf) {
        return loadBitmap(path, new RatioCalculator(1.0f, 1.0f, 1.0f, 1.0f, true),
                conf);
    }

    public static Bitmap loadBitmap(String path, RatioCalculator mRatio, Bitmap.Config conf) {
        Bitmap b = null;
        // With an empty path nothing is decoded and null is returned.
        if (path != "") {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true;
                options.inPreferredConfig = conf;
                options.inDither = false;
                InputStream istr = UiApplication.getUiApplication().getAssets().open(path);
                b = BitmapFactory.decodeStream(istr, null, options);
                Matrix matrix = new Matrix();
                // createBitmap applies the matrix, so a 200x100 asset with coefficients 0.5 and
                // 0.5 comes back as 100x50.
                matrix.preScale(mRatio._COEF_X, mRatio._COEF_Y);
                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                istr.close();
            } catch (IOException e) {
                System.out.println(e.getMessage());
                b = null;
            }
        }
        return b;
    }
    public static Bitmap loadBitmap(String path, RatioCalculator mRatio){
        return loadBitmap(path,mRatio,Config.ARGB_8888);
    }
    public static Bitmap[] formAnimation(String[] pathes,RatioCalculator mRatio,boolean isReverse){
        return isReverse?formAnimationMirror(pathes,mRatio):formAnimation(pathes,mRatio);
    }
    public static Bitmap[] formAnimation(String[] pathes){
        return formAnimation(pathes,null);
    }
    public static Bitmap[] formAnimationMirror(String[] pathes){
        return formAnimationMirror(pathes,null);
    }
    /**
     * Each frame is first loaded through loadBitmap(path, conf) and then transformed again by this
     * matrix. Empty paths leave their slot null, and an exception while loading or scaling a frame
     * is printed and leaves that frame's slot null.
     */
    public static Bitmap[] formAnimation(String[] pathes,RatioCalculator mRatio,Config conf) {
        Bitmap[] surfaces = new Bitmap[pathes.length];
        Matrix matrix = new Matrix();
        if(mRatio!=null) {
            matrix.preScale(mRatio._COEF_X, mRatio._COEF_Y);
        }else{
            // A null ratio gives the identity scale, so frames keep their decoded size.
            matrix.preScale(1, 1 );
        }
        for (int i = 0; i < surfaces.length; i++) {
            try {
                if (pathes[i] != "") {
                    surfaces[i] = loadBitmap(pathes[i],conf);
                    surfaces[i] = Bitmap.createBitmap(surfaces[i], 0, 0,
                            surfaces[i].getWidth(), surfaces[i].getHeight(),
                            matrix, true);
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        return surfaces;
    }

    public static Bitmap[] formAnimationMirror(String[] pathes,RatioCalculator mRatio,Config conf) {
        Bitmap[] surfaces = new Bitmap[pathes.length];
        Matrix matrix = new Matrix();
        if(mRatio!=null)
            matrix.preScale(-mRatio._COEF_X , mRatio._COEF_Y);
        else
            matrix.preScale(-1, 1);
        for (int i = 0; i < surfaces.length; i++) {
            try {
                if (pathes[i] != "") {
                    surfaces[i] = loadBitmap(pathes[i],conf);
                    surfaces[i] = Bitmap.createBitmap(surfaces[i], 0, 0,
                            surfaces[i].getWidth(), surfaces[i].getHeight(),
                            matrix, true);
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        return surfaces;
    }
    public static Bitmap[] formAnimation(String[] pathes,RatioCalculator mRatio) {
        return formAnimation(pathes,mRatio,Config.ARGB_8888);
    }

    /**
     * Each row of paths becomes its own frame array, always decoded as ARGB_8888.
     */
    public static Bitmap[][] formAnimation(String[][] pathes,RatioCalculator mRatio) {
        Bitmap[][] surfaces = new Bitmap[pathes.length][];
        for(int i=0;i<surfaces.length;i++)
        {
            surfaces[i]=formAnimation(pathes[i],mRatio,Config.ARGB_8888);
        }

        return surfaces;
    }
    public static Bitmap[] formAnimationMirror(String[] pathes,RatioCalculator mRatio){
        return formAnimationMirror(pathes,mRatio,Config.ARGB_8888);
    }
    /**
     * createBitmap enlarges the output to fit the rotated image, so a 100x100 bitmap turned 45
     * degrees comes back about 142x142.
     */
    public static Bitmap rotateBitmap(Bitmap src,float degree){
        Matrix matrix=new Matrix();
        matrix.preRotate(degree);
        return Bitmap.createBitmap(src,0,0,src.getWidth(),src.getHeight(),matrix,true);
    }
    /**
     * Builds (to-start)/dg frames using integer division; frame i is rotated by -(i*dg -
     * (frame_degree-start)). With start 0, to 360, dg 30 and frame_degree 90 this gives 12 frames:
     * frame 0 is turned 90, frame 3 is unrotated, and frame 4 is turned -30. A dg of 0 throws
     * ArithmeticException, and a to below start gives a negative array size.
     */
    public static Bitmap[] rotateBitmaps(Bitmap frame,int start,int to,int dg,int frame_degree){
        Bitmap[] bs=new Bitmap[(to-start)/dg];
        for(int i=0;i<bs.length;i++){
            bs[i]=rotateBitmap(frame,-1*(i*dg-(frame_degree-start)));
        }
        return bs;
    }
    public static Bitmap[] rotateBitmaps(Bitmap frame,int start,int to,int dg,int frame_degree,boolean reverse){
        Bitmap[] bs=new Bitmap[(to-start)/dg];
        // reverse flips the sign of every angle, so the same inputs turn the other way.
        int k=reverse?1:-1;
        for(int i=0;i<bs.length;i++){
            bs[i]=rotateBitmap(frame,k*(i*dg-(frame_degree-start)));
        }
        return bs;
    }
}
