/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no registry here serves: a message
 * that a MessageConnection sends.
 */
package javax.wireless.messaging;

/**
 * JSR 120's Message declares getAddress, setAddress and getTimestamp; this stub declares none.
 */
public interface Message {
}
