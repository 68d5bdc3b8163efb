/*
 * Checks a promo screen driven by a JSON layout and a stored image. Before each test a 360×640 PNG
 * is written to the app's private files, and open() starts PromoActivity with the JSON and that
 * file name as extras. The tests read the displayed bitmap, send touches to the image view, and
 * check whether the activity finishes and what it starts. Touch points are in screen pixels while
 * the JSON areas are in image pixels, so every test relies on the image being shown at twice its
 * size, 720×1280.
 */
package com.calteto.promomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evneno.checkersbattler.R;

import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromoActivityTest {

	/**
	 * Areas are given in the 360×640 image's pixels. At twice the size, the close area covers x
	 * 600–720, y 0–120, and the download area covers x 0–720, y 1000–1280.
	 */
	private static final String JSON = "{\"target\":\"market://details?id=com.example.next\","
			+ "\"button_close\":{\"x\":300,\"y\":0,\"width\":60,\"height\":60},"
			+ "\"button_download\":{\"x\":0,\"y\":500,\"width\":360,\"height\":140}}";

	@Before
	public void storeThePromoImage() throws Exception {
		Bitmap image = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		image.eraseColor(0xFF2E7D32);
		// Mode 0 is the private file mode, and the name must match the "img" extra that open()
		// passes.
		try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("promo.png", 0)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private PromoActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromoActivity.class)
				.putExtra("json", JSON).putExtra("img", "promo.png");
		// setup() takes the activity through create, start and resume, so its view exists before a
		// test reads or touches it.
		return Robolectric.buildActivity(PromoActivity.class, intent).setup().get();
	}

	private static void touch(PromoActivity promo, int x, int y) {
		ImageView view = promo.findViewById(R.id.imageView1);
		long now = SystemClock.uptimeMillis();
		// Only a down event is sent, so these tests rely on the activity acting on ACTION_DOWN
		// alone.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(down);
	}

	@Test
	public void theImageFillsTheScreen() {
		PromoActivity promo = open();
		ImageView view = promo.findViewById(R.id.imageView1);
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(720, shown.getWidth());
		assertEquals(1280, shown.getHeight());
		// Sampling near opposite corners shows the whole scaled bitmap keeps the single fill
		// colour.
		assertEquals(0xFF2E7D32, shown.getPixel(5, 5));
		assertEquals(0xFF2E7D32, shown.getPixel(715, 1275));
		assertFalse(promo.isFinishing());
	}

	@Test
	public void theCloseAreaFinishesIt() {
		PromoActivity promo = open();
		// 660,60 is the centre of the close area scaled by two: (300 + 30) × 2 and (0 + 30) × 2.
		touch(promo, 660, 60);
		assertTrue(promo.isFinishing());
		assertEquals(null, shadowOf(promo).getNextStartedActivity());
	}

	@Test
	public void theDownloadAreaOpensTheTarget() {
		PromoActivity promo = open();
		// 360,1150 lies inside the scaled download area, x 0–720, y 1000–1280.
		touch(promo, 360, 1150);
		Intent started = shadowOf(promo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.example.next", started.getDataString());
		assertTrue(promo.isFinishing());
	}
}
