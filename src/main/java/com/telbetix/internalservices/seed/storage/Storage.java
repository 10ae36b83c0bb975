/*
 * Holds Employee records in a HashMap keyed by a string, starts with three entries, and lets
 * callers read or replace the whole map.
 */
package com.telbetix.internalservices.seed.storage;

import java.util.HashMap;
import java.util.Map;

public class Storage {

    Map<String, Employee> employees = new HashMap<>();
    
    public Storage(){
        // Each key repeats the Employee's first constructor argument.
        employees.put("1", new Employee("1", "ROSSI", "IT"));
        employees.put("2", new Employee("2", "BIANCHI", "MK"));
        employees.put("3", new Employee("3", "NERI", "MN"));
    }

    public Map<String, Employee> getEmployees() {
        // Returns the stored map itself, so changes made through it alter this storage.
        return employees;
    }

    public void setEmployees(Map<String, Employee> employees) {
        this.employees = employees;
    }

}
