package com.hh.frame.parser.ora.exp;

import com.hh.frame.parser.base.exp.AbsExp;

/**
 * exp IS NULL, or exp IS NOT NULL when not is true.
 */
public class NullExp extends AbsExp {
    private AbsExp exp;
    /**
     * False by default, so a NullExp left unset reads as IS NULL.
     */
    private boolean not;

    public AbsExp getExp() {
        return exp;
    }

    public void setExp(AbsExp exp) {
        this.exp = exp;
    }

    public boolean isNot() {
        return not;
    }

    public void setNot(boolean not) {
        this.not = not;
    }
}
