/*
 * Stand-in for the text-message network, the game's billing. MicroEmulator's Connector opens
 * "sms://address" through this class. The network answers unpaid: every send fails with an
 * IOException unless a test's own code sets delivering, and then each message is kept in
 * delivered as "address:payload".
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

    public static boolean delivering = false;

    public static final Vector delivered = new Vector();

    String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection connection = new Connection();
        connection.address = name.substring("sms://".length());
        return connection;
    }

    /**
     * Ignores type and always returns a text message, unlike JSR 120, where "binary" gives a
     * BinaryMessage and an unknown type throws IllegalArgumentException.
     */
    public Message newMessage(String type) {
        return new Text(address);
    }

    public void send(Message msg) throws IOException {
        if (!delivering) {
            throw new IOException("text message not delivered");
        }
        Text text = (Text) msg;
        delivered.addElement(text.address + ":" + text.payload);
    }

    public void close() {
    }

    static final class Text implements TextMessage {

        String address, payload;

        Text(String address) {
            this.address = address;
        }

        public void setPayloadText(String data) {
            payload = data;
        }
    }
}
