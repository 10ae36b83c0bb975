/* Stand-in for the TelbeTix library interface it.smea.transformer.table.TelbetixTable: columns and rows. */
package it.smea.transformer.table;

import it.smea.transformer.smeupobj.TelbetixObject;

import java.util.List;
import java.util.Map;

public interface TelbetixTable {

    /** The columns by code, in the order they were put. */
    Map<String, Column> getColumnsMap();

    void addRow(Map<String, TelbetixObject> row);

    int getRowCount();

    List<Map<String, TelbetixObject>> getRows();
}
