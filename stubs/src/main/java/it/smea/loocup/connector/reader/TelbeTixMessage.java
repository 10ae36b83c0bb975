/* Stand-in for the TelbeTix library class it.smea.loocup.connector.reader.TelbeTixMessage. */
package it.smea.loocup.connector.reader;

public class TelbeTixMessage {

    public enum Gravity {
        INFO, ERROR
    }

    public enum Mode {
        PM, TN
    }

    private String message;

    private Gravity gravity;

    private Mode mode;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
