/*
 * Collects a table's columns and constraints through the add methods and prints them as one MySQL
 * CREATE TABLE.
 */
package com.hh.frame.parser.db_stmt.stmt;

import com.hh.frame.parser.base.cmmn.Constraint;
import com.hh.frame.parser.base.create.AbsCreate;
import com.hh.frame.parser.base.exp.AbsExp;

import java.util.ArrayList;
import java.util.List;

/**
 * A MySQL CREATE TABLE: one entry a column in dataNames, dataTypes and dValues (null for no
 * DEFAULT), then the table's constraints.
 */
public class DbCreateTabStmt extends AbsCreate {
    private List<String> dataNames = new ArrayList<>();
    private List<String> dataTypes = new ArrayList<>();
    private List<AbsExp> dValues = new ArrayList<>();
    private List<Constraint> cons = new ArrayList<>();

    public List<String> getDataNames() {
        return dataNames;
    }

    public List<String> getDataTypes() {
        return dataTypes;
    }

    public List<AbsExp> getdValues() {
        return dValues;
    }

    /**
     * addName, addType and addValue must each be called once per column, in step, because toString
     * pairs the lists by index. Pass null to addValue for no DEFAULT.
     */
    public void addName(String name) {
        dataNames.add(name);
    }

    public void addType(String type) {
        dataTypes.add(type);
    }

    public void addValue(AbsExp value) {
        dValues.add(value);
    }

    public void addCons(Constraint constraint) {
        cons.add(constraint);
    }

    @Override
    public String toString() {
        List<String> items = new ArrayList<>();
        // Columns print first, then constraints, all joined by commas. Columns id INT and name
        // VARCHAR(10) DEFAULT 'x', with a primary key on id, give CREATE TABLE t (id INT, name
        // VARCHAR(10) DEFAULT 'x', PRIMARY KEY (id)).
        for (int i = 0; i < dataNames.size(); i++) {
            AbsExp value = dValues.get(i);
            items.add(dataNames.get(i) + " " + dataTypes.get(i) + (value == null ? "" : " DEFAULT " + value));
        }
        for (Constraint constraint : cons) {
            items.add(constraint.toString());
        }
        return "CREATE TABLE " + getName() + " (" + String.join(", ", items) + ")";
    }
}
