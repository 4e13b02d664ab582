/*
 * Shown after a failed send, this form offers to retry or to go back to the confirmation form.
 * Retrying shows the sending alert and starts run on a new thread. run sends only as many messages
 * as the parent's sendCount still lacks, then records the payment by payType as the parent does.
 * Another failure puts a new retry form on screen, so retries can repeat until both sends are
 * counted.
 */
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsRetryForm extends Form implements CommandListener, Runnable {

    private Command retryCommand;

    private Command backCommand;

     MessageConnection connection; 
     
    LifeOneTwoThree game = null;

    /**
     * The confirmation form holds sendCount and the game reference, and this form reads and
     * updates both through it.
     */
    SmsConfirmForm parent = null;
    

    public SmsRetryForm(SmsConfirmForm par) {
        super("");
        parent = par;
        this.game = par.game;
        this.append("发送短信失败，是否重试?");

        retryCommand = new Command("重试", Command.OK, 1);
        backCommand = new Command("返回", Command.BACK, 1);
        this.addCommand(retryCommand);
        this.addCommand(backCommand);
        this.setCommandListener(this);
    }
    
    public void run() {
            
        try {
            
            connection = (MessageConnection) Connector.open("sms://12345678");
            TextMessage textmessage = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            textmessage.setPayloadText("SERVICE_CODE_PLACEHOLDER");
       
            // only the sends that have not yet succeeded are repeated
            if (parent.sendCount < 2) {
                connection.send(textmessage);
                parent.sendCount++;
                System.out.println("the times33333 is: " + parent.sendCount);
            }
            if (parent.sendCount < 2) {
                connection.send(textmessage);
                parent.sendCount++;
                System.out.println("the times44444 is: " + parent.sendCount);
            }
            connection.close();
            if (parent.game.canvas.payType == 1 && parent.sendCount == 2) {
                PayRecorder.record("FPaid");
            } else if (parent.game.canvas.payType == 2 && parent.sendCount == 2) {
                PayRecorder.record("SPaid");
            }
        } catch (Exception exception) {
            // Closes the connection before showing the new retry form; the finally block then
            // closes it again and ignores any exception.
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
            System.out.println("22222222222222");
            SmsRetryForm sr = new SmsRetryForm(parent);
            parent.game.display.setCurrent(sr);
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public void commandAction(Command cmd, Displayable d) {
        if (cmd == retryCommand) {
            Alert msg = new Alert("Sending...", null, null, AlertType.INFO);
            msg.setString("短信发送中 ......");
            msg.setTimeout(5000);
            parent.game.display.setCurrent(msg, parent.game.canvas);
            // The send runs on its own thread, after the alert, as in the confirmation form.
            Thread t = new Thread(this);
            t.start();
        } else if (cmd == backCommand) {
            // Back returns to the parent form, whose commands are still attached, so the player
            // can confirm again or cancel.
            parent.game.display.setCurrent(parent);
        }
    }
}
