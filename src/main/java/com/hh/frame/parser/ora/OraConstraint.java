/*
 * Adds to Constraint the parts of Oracle syntax the base class has no field for: a CHECK
 * expression and the RELY, VALIDATE and DISABLE states.
 */
package com.hh.frame.parser.ora;

import com.hh.frame.parser.base.cmmn.Constraint;
import com.hh.frame.parser.base.exp.AbsExp;

/**
 * An Oracle constraint. rely, validate and disable are null where the statement does not say them.
 */
public class OraConstraint extends Constraint {
    /**
     * Set only for CHECK, where the parser stores one group holding each comma-separated
     * expression.
     */
    private AbsExp checkExp;
    private Boolean rely;
    private Boolean validate;
    private Boolean disable;

    public AbsExp getCheckExp() {
        return checkExp;
    }

    public void setCheckExp(AbsExp checkExp) {
        this.checkExp = checkExp;
    }

    public Boolean getRely() {
        return rely;
    }

    public void setRely(Boolean rely) {
        this.rely = rely;
    }

    public Boolean getValidate() {
        return validate;
    }

    public void setValidate(Boolean validate) {
        this.validate = validate;
    }

    /**
     * May return null, so unboxing it without a check throws NullPointerException.
     */
    public Boolean isDisable() {
        return disable;
    }

    public void setDisable(Boolean disable) {
        this.disable = disable;
    }
}
