package com.hh.frame.parser.base.alter;

import com.hh.frame.parser.base.exp.AbsExp;

import java.util.ArrayList;
import java.util.List;

/**
 * Added (add true) or modified columns, one entry a column in each list. A null default means no
 * DEFAULT; a null in nulls means neither NULL nor NOT NULL was said.
 */
public class AlterTabCol extends AbsAlterTabAction {
    /**
     * False means MODIFY.
     */
    private boolean add;
    private List<String> colNames = new ArrayList<>();
    private List<String> typeDefines = new ArrayList<>();
    private List<AbsExp> defExps = new ArrayList<>();
    /**
     * Filled in step with the other lists from ParserUtil.column's return value, so index i of
     * each list is one column.
     */
    private List<Boolean> nulls = new ArrayList<>();

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public List<String> getColNames() {
        return colNames;
    }

    public void setColNames(List<String> colNames) {
        this.colNames = colNames;
    }

    public List<String> getTypeDefines() {
        return typeDefines;
    }

    public void setTypeDefines(List<String> typeDefines) {
        this.typeDefines = typeDefines;
    }

    public List<AbsExp> getDefExps() {
        return defExps;
    }

    public void setDefExps(List<AbsExp> defExps) {
        this.defExps = defExps;
    }

    public List<Boolean> getNulls() {
        return nulls;
    }

    public void setNulls(List<Boolean> nulls) {
        this.nulls = nulls;
    }
}
