/*
 * Shows the game screen and turns key presses into payment requests. The constructor loads every
 * image through ImageLoader, and paint draws mapImage over a white screen. run repaints about five
 * times a second while running is true. keyPressed only sets started on the first press. Each
 * later press raises payType, builds a new SmsConfirmForm and shows it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen. The first key press starts play; each key press during play asks the player
 * to pay through SmsConfirmForm.
 */
final class MainCanvas extends Canvas implements Runnable {

    LifeOneTwoThree game;
    ImageLoader images;

    boolean started = false;
    boolean running = false;
    /**
     * Holds the SmsConfirmForm shown last; each ask replaces it with a new form.
     */
    Object activeObject = null;
    /**
     * 0 before the first ask, 1 for the first payment, 2 for every later one.
     */
    int payType = 0;
    String confirmText = null;

    public MainCanvas(LifeOneTwoThree game) {
        this.setFullScreenMode(true);
        this.game = game;
        images = new ImageLoader();
        images.loadDice();
        images.loadIndex();
        images.loadUp();
        images.loadTest();
        images.loadDodo();
        images.loadTeacher(3);
        images.loadPlayer();
        images.loadPlayerFrames();
        images.loadAnswer();
        images.loadWords();
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Filling with white first clears any area that mapImage does not cover.
        g.drawImage(images.mapImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public void run() {
        while (running) {
            repaint();
            try {
                // A 200 ms pause gives about five repaints a second; an interrupt only ends the
                // pause early, and the loop goes on.
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void keyPressed(int keyCode) {
        if (!started) {
            started = true;
            return;
        }
        // Example: from 0, the first ask gives 1; the second and every later ask give 2 until
        // resetState sets it back to 0.
        payType = payType == 0 ? 1 : 2;
        confirmText = "继续游戏需要发送两条收费短信，是否发送？";
        activeObject = new SmsConfirmForm(game);
        game.display.setCurrent((SmsConfirmForm) activeObject);
    }

    void resetState() {
        payType = 0;
    }
}
