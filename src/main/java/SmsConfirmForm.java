/*
 * Asks the player to confirm a paid text message and then sends it. Confirming shows a sending
 * alert and starts run on a new thread. run sends the same message twice, counts each success in
 * sendCount, and records a payment through PayRecorder once both sends succeed. Any failure
 * switches to SmsRetryForm, which keeps using this form's sendCount. Cancelling resets the canvas
 * state and restarts the game.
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

public final class SmsConfirmForm extends Form implements CommandListener, Runnable {

    private Command confirmCommand = null, cancelCommand = null;

     MessageConnection connection = null;

    LifeOneTwoThree game = null;
     
    /**
     * Counts successful sends for this form and for its retry forms, which read and raise it
     * through their parent reference. A value of 2 means both sends went through.
     */
    int sendCount = 0;


    public SmsConfirmForm(LifeOneTwoThree game) {
        super("");
        this.game = game;
        
        // The canvas must have confirmText set before this form is built.
        append(game.canvas.confirmText);

        confirmCommand = new Command("是", Command.OK, 1);
        cancelCommand = new Command("否", Command.CANCEL, 1);
        this.addCommand(confirmCommand);
        this.addCommand(cancelCommand);
        this.setCommandListener(this);
    }

    /**
     * Clears the canvas flags and its active object before restartGame, so the new round does not
     * carry state from the abandoned one.
     */
    private void resetGame() {
        game.canvas.resetState();
        game.canvas.started = false;
        game.canvas.running = false;
        game.canvas.activeObject = null;
        System.gc();
        game.restartGame();
    }
    
    public void run() {
        try {
            
            connection = (MessageConnection) Connector.open("sms://12345678");
            TextMessage textmessage = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            textmessage.setPayloadText("SERVICE_CODE_PLACEHOLDER");
            // the message is sent twice; payment is recorded only after both sends
            connection.send(textmessage);
            sendCount++;
            connection.send(textmessage);
            sendCount++;
            connection.close();
            // payType 1 records "FPaid" and payType 2 records "SPaid"; any other value records
            // nothing. If the first send throws, sendCount stays 0; if the second throws, it stays
            // 1 and the retry form then sends only once.
            if (game.canvas.payType == 1 && sendCount == 2) {
                PayRecorder.record("FPaid");
            } else if (game.canvas.payType == 2 && sendCount == 2) {
                PayRecorder.record("SPaid");
            }
        } catch (Exception exception) {
            System.out.println("the exception is: " + " " + exception);
            SmsRetryForm sr = new SmsRetryForm(this);
            game.display.setCurrent(sr);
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
        if (cmd == confirmCommand) {
            Alert msg = new Alert("Sending...", null, null, AlertType.INFO);
            msg.setString("短信发送中 ......");
            msg.setTimeout(5000);
            game.display.setCurrent(msg, game.canvas);

             // Sending can block, so it runs off the command thread. It starts once the alert
             // is up, so that the retry form comes after the alert.
             Thread t = new Thread(this);
             t.start();
            System.out.println("1111111111111111111111111");
        } else if (cmd == cancelCommand) {
            // The reset runs before the alert, so the canvas shown after the four-second alert is
            // already back at its starting state.
            resetGame();
            Alert msg = new Alert("提示", null, null, AlertType.INFO);
            msg.setString("很抱歉！您选择了放弃，您不能继续游戏！");
            msg.setTimeout(4000);
            game.display.setCurrent(msg, game.canvas);
            
        }
    }
}
