/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no registry here serves: a message
 * that carries text.
 */
package javax.wireless.messaging;

/**
 * Lacks JSR 120's getPayloadText; only the setter is declared.
 */
public interface TextMessage extends Message {

    void setPayloadText(String data);
}
