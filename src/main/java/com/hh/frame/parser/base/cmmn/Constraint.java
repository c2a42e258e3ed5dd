/*
 * Keeps a constraint's parts in separate fields, filled by the parser, and joins them into
 * constraint text only when toString is called.
 */
package com.hh.frame.parser.base.cmmn;

import com.hh.frame.parser.base.em.ConstraintEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * A table constraint. refCols are the constrained columns (null for CHECK), fTab and fCols the
 * referenced table and columns. toString gives the MySQL text.
 */
public class Constraint {
    private String name;
    private ConstraintEnum conType;
    private List<String> refCols;
    private String fTab;
    /**
     * Starts as an empty list rather than null, so toString can test isEmpty. Empty means the
     * referenced columns are not named.
     */
    private List<String> fCols = new ArrayList<>();
    /**
     * The ON DELETE action text, such as CASCADE or SET NULL, or null for no clause.
     */
    private String onDelType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ConstraintEnum getConType() {
        return conType;
    }

    public void setConType(ConstraintEnum conType) {
        this.conType = conType;
    }

    public List<String> getRefCols() {
        return refCols;
    }

    public void setRefCols(List<String> refCols) {
        this.refCols = refCols;
    }

    public String getfTab() {
        return fTab;
    }

    public void setfTab(String fTab) {
        this.fTab = fTab;
    }

    public List<String> getfCols() {
        return fCols;
    }

    public void setfCols(List<String> fCols) {
        this.fCols = fCols;
    }

    public String getOnDelType() {
        return onDelType;
    }

    public void setOnDelType(String onDelType) {
        this.onDelType = onDelType;
    }

    @Override
    public String toString() {
        StringBuilder sql = new StringBuilder();
        if (name != null) {
            sql.append("CONSTRAINT ").append(name).append(" ");
        }
        // conType and refCols must be set before this runs. The enum name prints with '_' as a
        // space. For example, name fk, FOREIGN_KEY, refCols [dept_id], fTab dept, fCols [id] and
        // onDelType CASCADE give CONSTRAINT fk FOREIGN KEY (dept_id) REFERENCES dept (id) ON
        // DELETE CASCADE.
        sql.append(conType.name().replace('_', ' ')).append(" (").append(String.join(", ", refCols)).append(")");
        if (fTab != null) {
            sql.append(" REFERENCES ").append(fTab);
            if (!fCols.isEmpty()) {
                sql.append(" (").append(String.join(", ", fCols)).append(")");
            }
        }
        if (onDelType != null) {
            sql.append(" ON DELETE ").append(onDelType);
        }
        return sql.toString();
    }
}
