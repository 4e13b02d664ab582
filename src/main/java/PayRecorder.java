/*
 * Appends the given name as one record to the "pay" store and creates the store on first use. It
 * prints either success or the exception. Any failure is caught here, so callers never see it.
 */
import javax.microedition.rms.RecordStore;

/**
 * Stores each payment's name in the record store, so that it outlasts a restart.
 */
final class PayRecorder {

    static void record(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore("pay", true);
            byte[] data = name.getBytes();
            store.addRecord(data, 0, data.length);
            store.closeRecordStore();
            System.out.println("支付记录成功: " + name);
        } catch (Exception e) {
            System.out.println("支付记录错误!\n" + e);
        }
    }
}
