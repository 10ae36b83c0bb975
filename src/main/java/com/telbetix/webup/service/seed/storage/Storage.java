/*
 * Keeps employees in memory in a map keyed by id, filled with three entries on construction;
 * callers read or replace the whole map.
 */
package com.telbetix.webup.service.seed.storage;

import java.util.HashMap;
import java.util.Map;

public class Storage {
	
	Map<String,Employee> employees = new HashMap<String,Employee>();
	
	public Storage() {
		employees.put("1", new Employee("1","VALDONI","IT"));
		employees.put("2", new Employee("2","FERRANTI","MK"));
		employees.put("3", new Employee("3","CASTELLI","MN"));
	}

	public Map<String, Employee> getEmployees() {
		// Returns the field itself, not a copy, so callers' changes alter this storage.
		return employees;
	}

	public void setEmployees(Map<String, Employee> employees) {
		this.employees = employees;
	}

}
