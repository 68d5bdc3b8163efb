package com.calteto.interlayer.system;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evneno.checkersbattler.game.MyApp;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host: runs MyApp in Robolectric on a 720x1280 portrait screen and reads
 * commands from standard input, one a line: tap X Y, drag X1 Y1 X2 Y2, back, wait MS, restart,
 * shot FILE.png. Run by start.sh, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    private ActivityController<MyApp> controller;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                command(line.split("\\s+"));
            } catch (Throwable e) {
                e.printStackTrace(System.out);
            }
            pass(50);
        }
    }

    private void command(String[] c) throws Exception {
        switch (c[0]) {
            case "tap":
                touch(MotionEvent.ACTION_DOWN, i(c[1]), i(c[2]));
                pass(50);
                touch(MotionEvent.ACTION_UP, i(c[1]), i(c[2]));
                break;
            case "drag":
                int x1 = i(c[1]), y1 = i(c[2]), x2 = i(c[3]), y2 = i(c[4]);
                touch(MotionEvent.ACTION_DOWN, x1, y1);
                for (int k = 1; k <= 10; k++) {
                    pass(30);
                    touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * k / 10, y1 + (y2 - y1) * k / 10);
                }
                pass(30);
                touch(MotionEvent.ACTION_UP, x2, y2);
                break;
            case "back":
                app().onBackPressed();
                break;
            case "wait":
                pass(i(c[1]));
                break;
            case "restart":
                controller.pause().stop().destroy();
                launch();
                break;
            case "shot":
                shot(c[1]);
                break;
            default:
                System.out.println("unknown command: " + c[0]);
        }
    }

    private void launch() {
        controller = Robolectric.buildActivity(MyApp.class).setup();
        app().surfaceChanged(null, 0, WIDTH, HEIGHT);
        pass(100);
    }

    private MyApp app() {
        return controller.get();
    }

    private long downTime;

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        app().getScreenHolder().dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Lets ms go by in real time while the main looper runs what is posted to it, its clock
     * following along.
     */
    private void pass(int ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * What the surface shows, every screen of the stack as ScreenHolder draws them, with the
     * views laid over it (the ad banner).
     */
    private void shot(String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        ScreenHolder holder = app().getScreenHolder();
        synchronized (holder.getHolder()) {
            canvas.save();
            holder.drawScreens(canvas);
            canvas.restore();
        }
        android.widget.FrameLayout frame = app().getFrameLayout();
        for (int k = 0; k < frame.getChildCount(); k++) {
            View view = frame.getChildAt(k);
            if (view != holder && view.getVisibility() == View.VISIBLE) {
                canvas.save();
                canvas.translate(view.getLeft(), view.getTop());
                view.draw(canvas);
                canvas.restore();
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }
}
