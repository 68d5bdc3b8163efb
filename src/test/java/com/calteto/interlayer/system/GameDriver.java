package com.calteto.interlayer.system;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calteto.interlayer.screens.Screen;
import com.calteto.interlayer.screens.elements.Field;
import com.calteto.interlayer.screens.elements.mButton;
import com.evneno.checkersbattler.game.MyApp;
import com.evneno.checkersbattler.screens.LanguageScreen;
import com.evneno.checkersbattler.screens.MainMenuScreen;

import java.time.Duration;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import studio.StudioServer;

/**
 * Plays MyApp in Robolectric as the player and the system do: launches it through its lifecycle,
 * gives its surface a size, touches it, presses back and lets time pass.
 */
public class GameDriver {

    /**
     * MyApp's base layout size, used as the surface size and for centring dialogs.
     */
    public static final int WIDTH = 720;
    public static final int HEIGHT = 1280;

    /**
     * The studio's servers, a stand-in on this machine that the game is pointed at; the chance
     * list shows an interstitial on the result screen every time, elsewhere never.
     */
    public static final StudioServer studio = StudioServer.start(Arrays.asList(
            new String[] {"onResultsScreen", "100"}, new String[] {"onMainMenu", "0"}));

    static {
        // Set in a static block so the property exists before any MyApp.onCreate reads it; every
        // launch in the process then uses this address.
        System.setProperty("studio.server", studio.url());
    }

    private ActivityController<MyApp> controller;
    private long downTime;

    public GameDriver launch() {
        // setup runs the lifecycle up to resume, but the surface gets no size from it, so
        // surfaceChanged is called by hand.
        controller = Robolectric.buildActivity(MyApp.class).setup();
        app().surfaceChanged(null, 0, WIDTH, HEIGHT);
        // Lets posted work run, since the splash screen is pushed only once the surface has a
        // size.
        pass(100);
        return this;
    }

    /**
     * The activity is finished and launched again in the same process, as when the player opens
     * the game again.
     */
    public void restart() {
        // The same order a real finish goes through; static fields such as URL_SERVER live on, as
        // they would in one process.
        controller.pause().stop().destroy();
        launch();
    }

    /**
     * Ends the game: its screens are closed, so no game thread outlives it, and the activity
     * finished.
     */
    public void finish() {
        app().closeAllScreen();
        controller.pause().stop().destroy();
    }

    public MyApp app() {
        return controller.get();
    }

    public ScreenHolder holder() {
        return app().getScreenHolder();
    }

    public Screen top() {
        return app().getLastScreen();
    }

    /**
     * The screen at that place of the stack, 0 the bottom one.
     */
    public Screen screen(int index) {
        // Reads stackScreens directly; an index past the top throws.
        return holder().stackScreens.get(index);
    }

    /**
     * The first run's language screen: chooses the language and returns the menu that follows.
     */
    public MainMenuScreen chooseLanguage(int language) {
        LanguageScreen screen = await(LanguageScreen.class);
        // The button array is read by reflection, and language indexes into it.
        tap(((mButton[]) get(screen, "BtnLanguages"))[language]);
        return await(MainMenuScreen.class);
    }

    /**
     * Lets time pass until a screen of the type is on top, and returns it.
     */
    public <T> T await(Class<T> type) {
        // Polls every 50 ms for up to 20 seconds of passed time, then fails, naming the screen on
        // top.
        for (int waited = 0; waited < 20000; waited += 50) {
            if (type.isInstance(top())) return type.cast(top());
            pass(50);
        }
        fail("no " + type.getSimpleName() + " on top but " + top());
        // Not reached, because fail throws.
        return null;
    }

    /**
     * The dialog window shown over the game, or null. It shows in the middle of the screen.
     */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only one still showing counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Text typed on the keyboard goes to the view that has the focus.
     */
    public void type(String text) {
        View focus = dialog() != null ? dialog().getCurrentFocus() : app().getCurrentFocus();
        // Views that don't take text ignore what is typed.
        if (focus instanceof EditText) ((EditText) focus).append(text);
        pass(50);
    }

    /**
     * A touch goes to the top window: a dialog when one shows, else the game's surface.
     */
    public void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Every event of one gesture carries the down time of its ACTION_DOWN.
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        Dialog dialog = dialog();
        View target = holder();
        if (dialog != null) {
            target = dialog.getWindow().getDecorView();
            // The dialog is centred, so screen coordinates are shifted into its window: a 600x400
            // dialog moves a touch 60 left and 440 up.
            x -= (WIDTH - target.getWidth()) / 2;
            y -= (HEIGHT - target.getHeight()) / 2;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    public void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // 50 ms between down and up keeps this a tap, not a long press.
        pass(50);
        touch(MotionEvent.ACTION_UP, x, y);
        pass(50);
    }

    /**
     * Taps the middle of a field, placed on its screen or, given, inside a container on it.
     */
    public void tap(Field field, Field... container) {
        // Field coordinates are relative to their container, so each container's offset is added.
        int x = field.getX() + field.getWidth() / 2;
        int y = field.getY() + field.getHeight() / 2;
        for (Field c : container) {
            x += c.getX();
            y += c.getY();
        }
        tap(x, y);
    }

    public void drag(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // Ten moves 30 ms apart, each a further tenth of the way: from x 0 to 300 they go 30, 60
        // and so on up to 300. The multiplication comes before the division, so the last move
        // lands exactly.
        for (int k = 1; k <= 10; k++) {
            pass(30);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * k / 10, y1 + (y2 - y1) * k / 10);
        }
        pass(30);
        touch(MotionEvent.ACTION_UP, x2, y2);
        pass(50);
    }

    public void back() {
        Dialog dialog = dialog();
        // While a dialog shows, it takes the back key instead of the activity.
        if (dialog != null) dialog.onBackPressed();
        else app().onBackPressed();
        pass(50);
    }

    /**
     * Lets ms go by in real time while the main looper runs what is posted to it, its clock
     * following along.
     */
    public void pass(int ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // Advances the looper's clock by 10 ms and runs what became due, while the sleep gives
            // other threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt just ends the wait early.
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * The value of a field of the object, private or inherited.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) {
        // Walks up the superclasses, since getDeclaredField sees only a class's own fields; the
        // nearest declaration wins.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field field = c.getDeclaredField(name);
                // Lets private fields be read.
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }
}
