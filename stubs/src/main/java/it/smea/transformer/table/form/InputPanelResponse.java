/* Stand-in for the TelbeTix library class it.smea.transformer.table.form.InputPanelResponse. */
package it.smea.transformer.table.form;

import com.telbetix.telbetix.connector.fun.FUN;

import it.smea.loocup.connector.reader.TelbeTixMessage;

import java.util.List;

public class InputPanelResponse {

    private FUN fun;

    private InputPanelSetupResponse setupResponse;

    private InputPanelUpdateResponse updateResponse;

    private List<TelbeTixMessage> messages;

    private String update;

    public void setFun(FUN fun) {
        this.fun = fun;
    }

    public InputPanelSetupResponse getSetupResponse() {
        return setupResponse;
    }

    public void setSetupResponse(InputPanelSetupResponse setupResponse) {
        this.setupResponse = setupResponse;
    }

    public InputPanelUpdateResponse getUpdateResponse() {
        return updateResponse;
    }

    public void setUpdateResponse(InputPanelUpdateResponse updateResponse) {
        this.updateResponse = updateResponse;
    }

    public List<TelbeTixMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<TelbeTixMessage> messages) {
        this.messages = messages;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
