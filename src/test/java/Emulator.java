/*
 * Boots the MIDlet in MicroEmulator's Headless host with an in-memory record store and the system
 * class loader. Every test class then shares this one game, so state left by one test carries into
 * the next. await polls for a screen class, press sends key 5, ask opens the confirm form for a
 * key press during play, and choose fires a command by its label.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the game once for the whole test run in MicroEmulator's Headless host, and drives its
 * display as a player would.
 */
final class Emulator {

    static LifeOneTwoThree game;

    /** What the display showed as soon as the MIDlet had started. */
    static Displayable first;

    static synchronized LifeOneTwoThree start() throws Exception {
        // With the method synchronized, this null check boots the MIDlet only once, even when
        // several test classes start it.
        if (game == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "LifeOneTwoThree"});
            game = (LifeOneTwoThree) MIDletBridge.getCurrentMIDlet();
            // Polls at most 100 times 10 ms, about one second, so that first records the earliest
            // screen rather than null.
            for (int i = 0; i < 100 && display().getCurrent() == null; i++) {
                Thread.sleep(10);
            }
            first = display().getCurrent();
            // Returns only once the splash thread has shown the canvas, and throws after about ten
            // seconds otherwise.
            await(MainCanvas.class);
        }
        return game;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits up to ten seconds for a screen of the given class. */
    static Displayable await(Class type) throws InterruptedException {
        // 100 polls of 100 ms make up the ten seconds.
        for (int i = 0; i < 100 && !type.isInstance(display().getCurrent()); i++) {
            Thread.sleep(100);
        }
        if (!type.isInstance(display().getCurrent())) {
            throw new AssertionError("expected " + type.getName() + ", shown: " + display().getCurrent());
        }
        return display().getCurrent();
    }

    static void press() {
        display().keyPressed(Canvas.KEY_NUM5);
    }

    /** Shows the canvas in play and presses a key, which asks the player to pay. */
    static SmsConfirmForm ask(int payType) throws Exception {
        game.display.setCurrent(game.canvas);
        await(MainCanvas.class);
        // Forcing started makes the key press ask for payment instead of only starting play.
        game.canvas.started = true;
        press();
        SmsConfirmForm form = (SmsConfirmForm) await(SmsConfirmForm.class);
        // Overwrites the 1 or 2 that keyPressed just set, so the caller picks the payment kind
        // whatever earlier tests did.
        game.canvas.payType = payType;
        return form;
    }

    /** Chooses the command with this label on the screen shown. */
    static void choose(String label) {
        Displayable shown = display().getCurrent();
        Vector commands = display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            // The first matching label wins; when no label matches, the method throws and names
            // the shown screen.
            if (command.getLabel().equals(label)) {
                display().commandAction(command, shown);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + shown);
    }
}
