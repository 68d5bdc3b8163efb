/*
 * Reads commands line by line from standard input and plays each one on the launched game through
 * GameDriver. After each command it prints every activity the game started and any new toast. main
 * runs this class through JUnit so that the Robolectric runner sets up the Android environment;
 * the exit code is 0 only when the run succeeded.
 */
package com.calteto.interlayer.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's host: runs MyApp in Robolectric on a 720x1280 portrait screen and reads
 * commands from standard input, one a line: tap X Y, drag X1 Y1 X2 Y2, type TEXT, back, wait MS,
 * network on|off, restart, shot FILE.png. Run by start.sh, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {

    private final GameDriver game = new GameDriver();
    /**
     * The last toast reported, so a toast is printed once and not after every later command.
     */
    private Toast shownToast;
    /**
     * The network info captured at the first "network" command, so "on" can put it back after
     * "off" cleared it.
     */
    private NetworkInfo network;

    public static void main(String[] args) {
        // Runs run() under the Robolectric runner.
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        // Exits with 1 when the run failed, for example when the launch threw.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        game.launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines starting with '#' are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) continue;
            // The echo puts each command just above the output it causes.
            System.out.println("> " + line);
            try {
                command(line.split("\\s+"));
            } catch (Throwable e) {
                // A failing command prints its trace, and the session goes on with the next line.
                e.printStackTrace(System.out);
            }
            // Drains every activity the command started, such as a link opened by a button.
            for (Intent intent; (intent = shadowOf(game.app()).getNextStartedActivity()) != null; ) {
                System.out.println("started " + intent.toUri(0));
            }
            Toast toast = ShadowToast.getLatestToast();
            // This compares by identity: a new toast with the same text is still printed.
            if (toast != null && toast != shownToast) {
                shownToast = toast;
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private void command(String[] c) throws Exception {
        switch (c[0]) {
            case "tap":
                game.tap(i(c[1]), i(c[2]));
                break;
            case "drag":
                game.drag(i(c[1]), i(c[2]), i(c[3]), i(c[4]));
                break;
            case "type":
                // Rejoins the words with single spaces, so "type a   b" types "a b".
                game.type(String.join(" ", Arrays.copyOfRange(c, 1, c.length)));
                break;
            case "back":
                game.back();
                break;
            case "wait":
                game.pass(i(c[1]));
                break;
            case "network":
                ConnectivityManager connectivity = (ConnectivityManager) game.app().getSystemService(Context.CONNECTIVITY_SERVICE);
                // Captured only once, so "off" twice in a row doesn't lose it.
                if (network == null) network = connectivity.getActiveNetworkInfo();
                shadowOf(connectivity).setActiveNetworkInfo(c[1].equals("off") ? null : network);
                // The studio server is cut off too, so HTTP requests fail as well as the
                // connectivity check.
                GameDriver.studio.setReachable(!c[1].equals("off"));
                break;
            case "restart":
                game.restart();
                break;
            case "shot":
                shot(c[1]);
                break;
            default:
                // An unknown command is reported and doesn't end the session.
                System.out.println("unknown command: " + c[0]);
        }
    }

    /**
     * What the surface shows, every screen of the stack as ScreenHolder draws them, with the
     * views laid over it (the ad banner).
     */
    private void shot(String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(GameDriver.WIDTH, GameDriver.HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Black shows wherever the screens leave the bitmap unpainted.
        canvas.drawColor(Color.BLACK);
        ScreenHolder holder = game.holder();
        synchronized (holder.getHolder()) {
            // save and restore keep any transform drawScreens leaves from moving the views drawn
            // next.
            canvas.save();
            holder.drawScreens(canvas);
            canvas.restore();
        }
        FrameLayout frame = game.app().getFrameLayout();
        for (int k = 0; k < frame.getChildCount(); k++) {
            View view = frame.getChildAt(k);
            // The holder was drawn above; every other visible child is drawn at its own position.
            if (view != holder && view.getVisibility() == View.VISIBLE) {
                canvas.save();
                canvas.translate(view.getLeft(), view.getTop());
                view.draw(canvas);
                canvas.restore();
            }
        }
        Dialog dialog = GameDriver.dialog();
        if (dialog != null) {
            View view = dialog.getWindow().getDecorView();
            canvas.save();
            // Centred by the same offsets GameDriver.touch uses, so shots and taps agree on where
            // the dialog is.
            canvas.translate((GameDriver.WIDTH - view.getWidth()) / 2, (GameDriver.HEIGHT - view.getHeight()) / 2);
            view.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    /**
     * A bad number throws NumberFormatException, which run prints before going on.
     */
    private static int i(String s) {
        return Integer.parseInt(s);
    }
}
