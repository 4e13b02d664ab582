/*
 * Runs the payment screens end to end against the stub SMS network. With delivery on, a confirmed
 * payment records FPaid for payType 1, SPaid for 2 and nothing for any other value. A failed send
 * leads to a retry form whose back command returns to the same confirm form, and a retry sends
 * only the messages still missing. Declining resets the canvas and sets it going again after an
 * alert. deliveryOff runs after each test, so the next test starts with sends failing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class PaymentTest {

    static LifeOneTwoThree game;

    @BeforeClass
    public static void start() throws Exception {
        game = Emulator.start();
    }

    @After
    public void deliveryOff() {
        Connection.delivering = false;
    }

    /** How many payments of this name the record store holds. */
    static int recorded(String name) throws Exception {
        // Opening with create true lets the count work before any payment. Records are matched by
        // turning their bytes back into a string.
        RecordStore store = RecordStore.openRecordStore("pay", true);
        int count = 0;
        // Record IDs start at 1, and getNextRecordID is one past the last one added, so this loop
        // visits every record.
        for (int id = 1; id < store.getNextRecordID(); id++) {
            if (new String(store.getRecord(id)).equals(name)) {
                count++;
            }
        }
        store.closeRecordStore();
        return count;
    }

    static void awaitDelivered(int count) throws Exception {
        for (int i = 0; i < 100 && Connection.delivered.size() < count; i++) {
            Thread.sleep(100);
        }
        assertEquals(count, Connection.delivered.size());
        // Waits a little longer so that work following the last send, such as recording, can
        // finish before the caller counts.
        Thread.sleep(300);
    }

    /** Confirms a payment of this payType with delivery on and returns the new records. */
    static String pay(int payType) throws Exception {
        // Counts are taken first, so the result is the change caused by this call alone, whatever
        // earlier tests stored.
        int fPaid = recorded("FPaid"), sPaid = recorded("SPaid"), sent = Connection.delivered.size();
        Connection.delivering = true;
        Emulator.ask(payType);
        Emulator.choose("是");
        // A confirmed payment sends two messages, so the delivered count must rise by two.
        awaitDelivered(sent + 2);
        assertEquals("12345678:SERVICE_CODE_PLACEHOLDER", Connection.delivered.lastElement());
        return (recorded("FPaid") - fPaid) + " FPaid, " + (recorded("SPaid") - sPaid) + " SPaid";
    }

    @Test
    public void deliveredPaymentIsRecordedByPayType() throws Exception {
        assertEquals("1 FPaid, 0 SPaid", pay(1));
        assertEquals("0 FPaid, 1 SPaid", pay(2));
        // payType 3 is neither value that keyPressed sets: both messages still go, but nothing is
        // recorded.
        assertEquals("0 FPaid, 0 SPaid", pay(3));
    }

    @Test
    public void failedSendOffersRetryThatSendsOnlyWhatIsMissing() throws Exception {
        int fPaid = recorded("FPaid"), sent = Connection.delivered.size();
        SmsConfirmForm form = Emulator.ask(1);
        Emulator.choose("是");
        // Delivery is still off here, so the send fails and the retry form appears.
        Emulator.await(SmsRetryForm.class);
        Emulator.choose("返回");
        assertSame(form, Emulator.await(SmsConfirmForm.class));
        // A failed send records nothing.
        assertEquals(fPaid, recorded("FPaid"));

        Emulator.choose("是");
        Emulator.await(SmsRetryForm.class);
        // With sendCount at 1, one message counts as already sent, so the retry sends just one and
        // delivered rises by one.
        form.sendCount = 1;
        Connection.delivering = true;
        Emulator.choose("重试");
        awaitDelivered(sent + 1);
        assertEquals(fPaid + 1, recorded("FPaid"));
    }

    @Test
    public void declineResetsTheCanvasAndSetsItGoingAgain() throws Exception {
        Emulator.ask(2);
        Emulator.choose("否");
        assertFalse(game.canvas.started);
        assertNull(game.canvas.activeObject);
        assertEquals(0, game.canvas.payType);
        Emulator.await(Alert.class);
        assertSame(game.canvas, Emulator.await(MainCanvas.class));
        assertTrue(game.canvas.running);
    }
}
