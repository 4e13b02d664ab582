/*
 * Drives the MIDlet's screens: startApp shows the splash and starts its thread, initGame builds
 * the canvas, which loads every image, and startGame shows that canvas and starts its repaint
 * loop. initGame must run before startGame or restartGame, because both use canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the splash, whose thread then creates and starts the game canvas.
 */
public class LifeOneTwoThree extends MIDlet {

    Display display = null;

    MainCanvas canvas = null;

    public void startApp() {
        display = Display.getDisplay(this);
        SplashCanvas splash = new SplashCanvas(this);
        display.setCurrent(splash);
        new Thread(splash).start();
    }

    public void initGame() {
        canvas = new MainCanvas(this);
    }

    public void startGame() {
        display.setCurrent(canvas);
        restartGame();
    }

    /**
     * Sets the canvas running on a new thread. SmsConfirmForm calls it after resetting the canvas,
     * and shows the canvas itself after its alert.
     */
    public void restartGame() {
        // Set before the thread starts, because run loops only while running is true.
        canvas.running = true;
        new Thread(canvas).start();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
