/*
 * Checks in the shared emulator that start-up shows the splash first and then a running canvas
 * whose ImageLoader has set every image field. It also checks that keys on the canvas first start
 * play, then open a new SmsConfirmForm each time, with payType 1 and then 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {

    static LifeOneTwoThree game;

    @BeforeClass
    public static void start() throws Exception {
        game = Emulator.start();
    }

    @Test
    public void splashThenRunningCanvasWithEveryImageSet() throws Exception {
        assertTrue(Emulator.first instanceof SplashCanvas);
        assertSame(game.canvas, Emulator.await(MainCanvas.class));
        assertTrue(game.canvas.running);
        ImageLoader images = game.canvas.images;
        // Single elements are taken from some arrays at indexes 2, 1 and 8, so those arrays must
        // be at least that long; a shorter array throws instead of failing the null check.
        Object[] loaded = {images.mapImage, images.lightImages[2], images.resultImages[1],
                images.diceFormImage, images.berImage, images.rjImage, images.ljImage,
                images.diceImages, images.indexImages, images.upImage, images.testImage,
                images.dodoImage, images.teacherImages, images.playerImages, images.playerFrames,
                images.answerImage, images.answer0Image, images.wordImages[8]};
        for (int i = 0; i < loaded.length; i++) {
            assertNotNull("image set " + i, loaded[i]);
        }
    }

    @Test
    public void firstKeyStartsPlayAndLaterKeysAskToPay() throws Exception {
        game.display.setCurrent(game.canvas);
        Emulator.await(MainCanvas.class);
        // Other tests share this canvas and may have changed started or payType, so both are reset
        // first.
        game.canvas.started = false;
        game.canvas.payType = 0;

        Emulator.press();
        // The first press starts play without showing a form; the pause gives the key event time
        // to arrive before the checks.
        Thread.sleep(300);
        assertTrue(game.canvas.started);
        assertSame(game.canvas, Emulator.display().getCurrent());

        Emulator.press();
        SmsConfirmForm first = (SmsConfirmForm) Emulator.await(SmsConfirmForm.class);
        assertEquals(1, game.canvas.payType);
        assertSame(first, game.canvas.activeObject);

        game.display.setCurrent(game.canvas);
        Emulator.await(MainCanvas.class);
        Emulator.press();
        assertNotSame(first, Emulator.await(SmsConfirmForm.class));
        assertEquals(2, game.canvas.payType);
    }
}
