/* Stand-in for the TelbeTix library class it.smea.transformer.table.form.InputPanelSetupResponse. */
package it.smea.transformer.table.form;

import it.smea.transformer.smeupobj.input.InputField;

import java.util.Map;

public class InputPanelSetupResponse {

    private Map<String, InputField> fields;

    private Map<String, InputField> comboFields;

    private boolean update;

    public Map<String, InputField> getFields() {
        return fields;
    }

    public void setFields(Map<String, InputField> fields) {
        this.fields = fields;
    }

    public Map<String, InputField> getComboFields() {
        return comboFields;
    }

    public void setComboFields(Map<String, InputField> comboFields) {
        this.comboFields = comboFields;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
