/* Stand-in for the TelbeTix library class it.smea.transformer.table.form.InputPanelUpdateResponse. */
package it.smea.transformer.table.form;

import it.smea.transformer.smeupobj.input.InputField;

import java.util.List;

public class InputPanelUpdateResponse {

    private List<InputField> fields;

    public List<InputField> getFields() {
        return fields;
    }

    public void setFields(List<InputField> fields) {
        this.fields = fields;
    }
}
