/*
 * Base for parsed expressions, each tagged with a kind from any enum.
 */
package com.hh.frame.parser.base.exp;

public abstract class AbsExp {
    private Enum<?> type;

    public Enum<?> getType() {
        return type;
    }

    public void setType(Enum<?> type) {
        this.type = type;
    }
}
