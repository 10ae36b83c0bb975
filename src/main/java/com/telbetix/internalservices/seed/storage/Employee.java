/*
 * Holds an employee's identifier, surname and department, set once by the constructor and then
 * only read, as the class has no setters.
 */
package com.telbetix.internalservices.seed.storage;

public class Employee {

    private String identifier;

    private String surname;

    private String department;

    /**
     * Stores the values as given without checks, so getters can return null.
     */
    public Employee(String identifier, String surname, String department) {
        this.identifier = identifier;
        this.surname = surname;
        this.department = department;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getSurname() {
        return surname;
    }

    public String getDepartment() {
        return department;
    }

}
