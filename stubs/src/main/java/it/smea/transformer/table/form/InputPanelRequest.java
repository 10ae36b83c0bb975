/* Stand-in for the TelbeTix library class it.smea.transformer.table.form.InputPanelRequest. */
package it.smea.transformer.table.form;

import it.smea.transformer.smeupobj.input.InputField;

import java.util.ArrayList;
import java.util.List;

public class InputPanelRequest {

    /** The fields of the panel as the user left them. */
    private final List<InputField> after = new ArrayList<>();

    public List<InputField> getAfter() {
        return after;
    }

    public boolean isFieldInAfter(String name) {
        return after.stream().anyMatch(field -> name.equals(field.getName()));
    }
}
