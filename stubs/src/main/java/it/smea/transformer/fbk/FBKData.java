/* Stand-in for the TelbeTix library class it.smea.transformer.fbk.FBKData: the answer of an exec function. */
package it.smea.transformer.fbk;

import com.telbetix.telbetix.connector.fun.FUN;

import it.smea.loocup.connector.reader.TelbeTixMessage;

import java.util.List;

public class FBKData {

    private FUN fun;

    private List<TelbeTixMessage> messages;

    public void setFun(FUN fun) {
        this.fun = fun;
    }

    public List<TelbeTixMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<TelbeTixMessage> messages) {
        this.messages = messages;
    }
}
