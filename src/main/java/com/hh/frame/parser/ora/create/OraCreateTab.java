/*
 * Holds one parsed Oracle CREATE TABLE as lists and strings, with the constructor fixing its
 * statement kind to CREATE and its create kind to TAB. The list getters hand out the fields
 * themselves, so a parser fills the table by adding to them in place; only parBy and tableOfType
 * have setters, and they stay null until set.
 */
package com.hh.frame.parser.ora.create;

import com.hh.frame.parser.base.create.AbsCreate;
import com.hh.frame.parser.base.exp.AbsExp;
import com.hh.frame.parser.ora.OraConstraint;
import com.hh.frame.parser.ora.em.OraCreateEnum;
import com.hh.frame.parser.ora.em.OraStmtEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * An Oracle CREATE TABLE: one entry a column in dataNames, dataTypes (as written) and dValues
 * (null for no DEFAULT). parBy and tableOfType are null when absent.
 */
public class OraCreateTab extends AbsCreate {
    /**
     * dataNames, dataTypes and dValues are read by index together, so adding a column means adding
     * to all three, with a null default when there is none.
     */
    private List<String> dataNames = new ArrayList<>();
    private List<String> dataTypes = new ArrayList<>();
    private List<AbsExp> dValues = new ArrayList<>();
    private List<OraConstraint> cons = new ArrayList<>();
    private String parBy;
    private String tableOfType;
    private List<String> nestedStores = new ArrayList<>();

    public OraCreateTab() {
        setType(OraStmtEnum.CREATE);
        setCreateType(OraCreateEnum.TAB);
    }

    public List<String> getDataNames() {
        return dataNames;
    }

    public List<String> getDataTypes() {
        return dataTypes;
    }

    public List<AbsExp> getdValues() {
        return dValues;
    }

    public List<OraConstraint> getCons() {
        return cons;
    }

    public String getParBy() {
        return parBy;
    }

    public void setParBy(String parBy) {
        this.parBy = parBy;
    }

    public String getTableOfType() {
        return tableOfType;
    }

    public void setTableOfType(String tableOfType) {
        this.tableOfType = tableOfType;
    }

    public List<String> getNestedStores() {
        return nestedStores;
    }
}
