/*
 * Base for CREATE statements, keeping the kind of object created, as any enum constant, and the
 * new object's name.
 */
package com.hh.frame.parser.base.create;

import com.hh.frame.parser.AbsStmt;

public abstract class AbsCreate extends AbsStmt {
    private Enum<?> createType;
    private String name;

    public Enum<?> getCreateType() {
        return createType;
    }

    public void setCreateType(Enum<?> createType) {
        this.createType = createType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
