/*
 * toString returns the stored text unchanged, so printing the expression gives back exactly the
 * value set.
 */
package com.hh.frame.parser.db_stmt.exp;

import com.hh.frame.parser.base.exp.AbsExp;

/**
 * An expression held as its text.
 */
public class DbVarExp extends AbsExp {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
