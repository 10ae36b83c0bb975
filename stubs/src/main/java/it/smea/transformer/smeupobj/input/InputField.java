/* Stand-in for the TelbeTix library class it.smea.transformer.smeupobj.input.InputField: a field of an input panel. */
package it.smea.transformer.smeupobj.input;

import it.smea.loocup.connector.reader.TelbeTixMessage;
import it.smea.transformer.smeupobj.TelbetixObject;

import java.util.List;

public class InputField {

    private String name;

    private String value;

    private String io;

    private boolean autoEnter;

    private String length;

    private GraphComp graphComp;

    private String extension;

    private List<TelbetixObject> comboValues;

    private TelbeTixMessage message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setIO(String io) {
        this.io = io;
    }

    public void setAutoEnter(boolean autoEnter) {
        this.autoEnter = autoEnter;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setGraphComp(GraphComp graphComp) {
        this.graphComp = graphComp;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public List<TelbetixObject> getComboValues() {
        return comboValues;
    }

    public void setComboValues(List<TelbetixObject> comboValues) {
        this.comboValues = comboValues;
    }

    public TelbeTixMessage getMessage() {
        return message;
    }

    public void setMessage(TelbeTixMessage message) {
        this.message = message;
    }
}
