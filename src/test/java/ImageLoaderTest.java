/*
 * Tests ImageLoader on its own, after the shared emulator has started so that images can be
 * created. Each test builds a fresh loader. The tests check frame counts and sizes and the order
 * of player frames. The last test checks that a bad teacher count prints an error and keeps the
 * frames loaded before.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ImageLoaderTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    private static void assertFrames(Image[] frames, int count, int width, int height) {
        // Checks the count first, then each frame's exact width and height.
        assertEquals(count, frames.length);
        for (int i = 0; i < count; i++) {
            assertEquals(width, frames[i].getWidth());
            assertEquals(height, frames[i].getHeight());
        }
    }

    @Test
    public void framesComeOutInTheCountAndSizeAsked() {
        ImageLoader images = new ImageLoader();
        images.loadDice();
        images.loadIndex();
        assertFrames(images.diceImages, 8, 16, 16);
        assertFrames(images.indexImages, 10, 10, 11);
    }

    /** The placeholder /player/i.png is 20 + i pixels wide. */
    @Test
    public void playerFramesPlayFirstSecondFirstThirdOfEachRow() {
        ImageLoader images = new ImageLoader();
        images.loadPlayerFrames();
        for (int j = 0; j < 4; j++) {
            // Example: for row j = 1 the order is images 3, 4, 3, 5, so the frame widths must be
            // 23, 24, 23 and 25.
            int[] order = {3 * j, 3 * j + 1, 3 * j, 3 * j + 2};
            for (int k = 0; k < 4; k++) {
                assertEquals(20 + order[k], images.playerFrames[j][k].getWidth());
            }
            // Frames 0 and 2 must be one shared object, not two equal copies.
            assertSame(images.playerFrames[j][0], images.playerFrames[j][2]);
        }
    }

    @Test
    public void negativeTeacherCountPrintsAndKeepsTheFrames() throws Exception {
        ImageLoader images = new ImageLoader();
        images.loadTeacher(3);
        Image[] before = images.teacherImages;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures System.out as UTF-8 so the Chinese error prefix compares exactly; finally
        // restores the stream even if loadTeacher throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            images.loadTeacher(-1);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString("UTF-8").startsWith("老师图片加载错误!"));
        assertSame(before, images.teacherImages);
    }
}
