/* Stand-in for the TelbeTix library class it.smea.transformer.smeupobj.TelbetixObject. */
package it.smea.transformer.smeupobj;

public class TelbetixObject {

    private String tipo;

    private String parametro;

    private String codice;

    private String testo;

    public TelbetixObject(String tipo, String parametro, String codice) {
        this.tipo = tipo;
        this.parametro = parametro;
        this.codice = codice;
    }

    /** From "tipo;parametro;codice": ";;3" is the object of codice 3 with no tipo and parametro. */
    public TelbetixObject(String object) {
        String[] parts = object.split(";", 3);
        this.tipo = parts[0];
        this.parametro = parts[1];
        this.codice = parts[2];
    }

    public String getCodice() {
        return codice;
    }

    public String getTesto() {
        return testo;
    }

    public void setTesto(String testo) {
        this.testo = testo;
    }
}
