/*
 * Shows a splash picture for about two seconds, then hands control to the game. run is meant for
 * its own thread: it draws into a 120 by 130 off-screen buffer that paint copies to the screen,
 * waits, releases the picture, and calls initGame and then startGame.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends Canvas implements Runnable {

    LifeOneTwoThree game;
    /**
     * The buffer size fixes the drawn area; paint copies only this buffer, so the rest of a larger
     * screen is left unpainted.
     */
    Image buffer = Image.createImage(120, 130);
    Image splashImage = null;

    Graphics bufferGraphics = buffer.getGraphics();

    public SplashCanvas(LifeOneTwoThree game) {
        this.setFullScreenMode(true);
        this.game = game;
    }

    protected void paint(Graphics g) {
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);

    }

    public void run() {

        bufferGraphics.setColor(0xFFFFFF);
        bufferGraphics.fillRect(0, 0, 120, 130);

        bufferGraphics.setColor(0x0);
        long endTime = 0;
        long startTime = System.currentTimeMillis();

        try {
            bufferGraphics.setColor(0xFFFFFF);
            bufferGraphics.fillRect(0, 0, 120, 130);

            endTime = System.currentTimeMillis();
            // The deadline is set before the image loads, so loading time counts toward the two
            // seconds.
            endTime += 2000;
            splashImage = Image.createImage("/splash.png");
            bufferGraphics.drawImage(splashImage, 4, 10, Graphics.TOP | Graphics.LEFT);
            repaint();

            // keep the splash visible for two seconds
            while (endTime > System.currentTimeMillis()) {
                Thread.sleep(200);
            }
            splashImage = null;
            System.gc();

            game.initGame();
           
            game.startGame();
            

            Thread.sleep(200);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
