/*
 * ALTER TABLE action that adds one constraint, printed as ADD followed by the constraint's own
 * text.
 */
package com.hh.frame.parser.base.alter;

import com.hh.frame.parser.base.cmmn.Constraint;

public class AddTabCons extends AbsAlterTabAction {
    private Constraint cons;

    public Constraint getCons() {
        return cons;
    }

    public void setCons(Constraint cons) {
        this.cons = cons;
    }

    @Override
    public String toString() {
        return "ADD " + cons;
    }
}
