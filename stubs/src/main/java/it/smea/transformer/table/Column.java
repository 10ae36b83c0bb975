/* Stand-in for the TelbeTix library class it.smea.transformer.table.Column: a column of a table. */
package it.smea.transformer.table;

public class Column {

    private String code;

    private String text;

    private String lun;

    private String ogg;

    public Column(String code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLun(String lun) {
        this.lun = lun;
    }

    public void setOgg(String ogg) {
        this.ogg = ogg;
    }
}
