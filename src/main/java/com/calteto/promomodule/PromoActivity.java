/*
 * Shows a full-screen promotional image whose picture and hotspots arrive through the launching
 * intent. loadIntentData reads a JSON extra for the target link and the close and download
 * rectangles, then loads the bitmap from an app-private file or the PromoStorage cache, and
 * onCreate quits if no bitmap came through. The bitmap is drawn onto a screen-sized canvas with
 * ScreenScaler's scale and offset, and touches are mapped back through the same values, so the
 * rectangles are given in image pixels. A hit on close just finishes, while a hit on download
 * opens the target and then finishes.
 */
package com.calteto.promomodule;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evneno.checkersbattler.R;
import com.evneno.checkersbattler.util.GameSettings;
import com.evneno.checkersbattler.util.Logger;

import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoActivity extends Activity {
    private ImageView imageView;
    /**
     * Decoded promo image at its own size; if it is still null after loadIntentData, onCreate
     * finishes at once.
     */
    private Bitmap promoBitmap;
    private String targetUrl;
    /**
     * Hotspots in unscaled image pixels, built as x, y, x+width, y+height; when the JSON lacks the
     * block they stay null and are never tested.
     */
    private Rect closeButtonRect;
    private Rect downloadButtonRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentData(getIntent());
        // When no image loaded, nothing is laid out or listened to, so the activity closes without
        // showing anything.
        if(promoBitmap==null){
            finish();
        }else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // Any orientation value other than "port" gives sensor landscape, which lets the
            // device flip between the two landscape sides.
            if(GameSettings.orientation.equals("port")){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            // Runs with the promo's size before fitToScreen and the touch listener read
            // ScreenScaler's screen size and zoomInfo.
            ScreenScaler.init(this, promoBitmap.getWidth(), promoBitmap.getHeight(), false);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


            setContentView(R.layout.activity_promo);
            imageView = (ImageView) findViewById(R.id.imageView1);
            imageView.setImageBitmap(fitToScreen(promoBitmap));

            imageView.setOnTouchListener(new View.OnTouchListener() {
                // These flags persist across events; a null rect leaves its flag at its last
                // value, which starts false.
                private boolean closeHit;
                private boolean downloadHit;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getActionMasked();
                    final int pointerCount = event.getPointerCount();
                    for (int p = 0; p < pointerCount; p++) {
                        // map the touch back into the coordinate space of the unscaled promo image
                        final float fx = (event.getX(p) - ScreenScaler.zoomInfo.offsetX)
                                / ScreenScaler.zoomInfo.scaleX;
                        final float fy = (event.getY(p) - ScreenScaler.zoomInfo.offsetY)
                                / ScreenScaler.zoomInfo.scaleY;
                        // The cast truncates toward zero, so fx 49.9 becomes 49 and still falls
                        // inside a rect whose right edge is 50, because Rect.contains is inclusive
                        // on left and top and exclusive on right and bottom.
                        int x = (int) fx;
                        int y = (int) fy;
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                                // Once a button has acted, the rest of the gesture does nothing.
                                if(isFinishing()) return true;
                                Logger.log("touch down: " + x + ":" + y);
                                if(closeButtonRect!=null)closeHit = closeButtonRect.contains(x, y);
                                if(downloadButtonRect!=null)downloadHit = downloadButtonRect.contains(x, y);
                                // Close wins when a point lies in both rectangles.
                                if(closeHit)closeActivity();
                                else if(downloadHit)openTarget();
                                // Returning inside the loop means only the first pointer is ever
                                // tested; true keeps the MOVE events coming.
                                return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the link, rects and bitmap from the new intent; any value whose JSON part fails
        // keeps what the earlier intent set, and later touches test against the rects now held.
        loadIntentData(intent);
    }

    private void loadIntentData(Intent intent){
        if(intent!=null && intent.getExtras()!=null){
            Logger.log("intent not null");
            try {
                String jsonStr=intent.getStringExtra("json");
                JSONObject object=new JSONObject(jsonStr);
                // Each part sits in its own try, so a missing "target" or button block does not
                // stop the others from loading.
                try {
                    targetUrl = object.getString("target");
                }catch (JSONException e){
                    Logger.log("l1. " + e.getMessage());
                }
                try {
                    JSONObject buttonClose=object.getJSONObject("button_close");
                    int x=buttonClose.getInt("x");
                    int y=buttonClose.getInt("y");
                    // Width and height are added to the corner; x 10 and width 40 give right 50,
                    // so the rect covers columns 10 to 49.
                    int right=buttonClose.getInt("x")+buttonClose.getInt("width");
                    int bottom=buttonClose.getInt("y")+buttonClose.getInt("height");
                    closeButtonRect=new Rect(x, y, right, bottom);
                    Logger.log("close. x= "+closeButtonRect.left+". y = "+closeButtonRect.top+". right= "+closeButtonRect.right+". bottom = "+closeButtonRect.bottom);
                }catch (JSONException e){
                    Logger.log("l2. " + e.getMessage());
                }
                try{
                    JSONObject buttonDownload=object.getJSONObject("button_download");
                    int x=buttonDownload.getInt("x");
                    int y=buttonDownload.getInt("y");
                    int right=buttonDownload.getInt("x")+buttonDownload.getInt("width");
                    int bottom=buttonDownload.getInt("y")+buttonDownload.getInt("height");
                    downloadButtonRect=new Rect(x, y, right, bottom);
                    Logger.log("download. x= "+downloadButtonRect.left+". y = "+downloadButtonRect.top+". right= "+downloadButtonRect.right+". bottom = "+downloadButtonRect.bottom);
                }catch (JSONException e){
                    Logger.log("l3. " + e.getMessage());
                }
            }catch (JSONException e){
                Logger.log("l0. "+e.getMessage());
            }

            // The image file is read from app-private storage; on any failure, an image that does
            // not decode included, the in-memory copy from PromoStorage is used instead.
            String imgFileName=intent.getStringExtra("img");
            try {
                FileInputStream in = openFileInput(imgFileName);
                promoBitmap = BitmapFactory.decodeStream(in);
                in.close();
                // A stream that decodes to null is turned into an exception, so it takes the same
                // fallback path as a missing file.
                if(promoBitmap==null) throw new IOException("cannot decode " + imgFileName);
            }catch (Exception e){
                Logger.log("bitmap error 1. "+e.getMessage());
                try {
                    promoBitmap=PromoStorage.getInstance().cachedBitmap;
                }catch (Exception ex){
                    Logger.log("bitmap error 2. "+ex.getMessage());
                }
            }
        }else{
            Logger.log("intent null");

        }
    }

    /**
     * Hands the target link to whatever app handles ACTION_VIEW for it, then closes the promo.
     */
    public void openTarget(){
        Uri uri = Uri.parse(targetUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        finish();
    }

    public void closeActivity(){
        finish();
    }

    /**
     * Returns a screen-sized ARGB bitmap with the promo drawn into it; areas outside the scaled
     * image stay transparent.
     */
    private Bitmap fitToScreen(Bitmap p) {
        Bitmap b = Bitmap.createBitmap(ScreenScaler.screenWidth,
                ScreenScaler.screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        final float scaleX = ScreenScaler.zoomInfo.scaleX;
        final float scaleY = ScreenScaler.zoomInfo.scaleY;
        final float dtX = ScreenScaler.zoomInfo.offsetX;
        final float dtY = ScreenScaler.zoomInfo.offsetY;
        Matrix m = new Matrix();
        // postTranslate followed by preScale scales each image point first and then shifts it, so
        // with scale 2 and offset 10 image x 5 lands at 20, and the touch code inverts this as
        // (20-10)/2 = 5.
        m.postTranslate(dtX, dtY);
        m.preScale(scaleX, scaleY);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(p, m, paint);
        return b;
    }
}
