/* Stand-in for the TelbeTix library class it.smea.transformer.table.TelbetixTableImpl. */
package it.smea.transformer.table;

import it.smea.transformer.smeupobj.TelbetixObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TelbetixTableImpl implements TelbetixTable {

    private final Map<String, Column> columns = new LinkedHashMap<>();

    private final List<Map<String, TelbetixObject>> rows = new ArrayList<>();

    @Override
    public Map<String, Column> getColumnsMap() {
        return columns;
    }

    @Override
    public void addRow(Map<String, TelbetixObject> row) {
        rows.add(row);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public List<Map<String, TelbetixObject>> getRows() {
        return rows;
    }
}
