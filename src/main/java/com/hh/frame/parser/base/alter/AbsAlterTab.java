/*
 * Base for an ALTER TABLE statement, holding the table name, the statement's start offset and a
 * single action. The MySQL subclass prints these parts, while the Oracle one keeps its source
 * text.
 */
package com.hh.frame.parser.base.alter;

import com.hh.frame.parser.AbsStmt;

public abstract class AbsAlterTab extends AbsStmt {
    private String tabName;
    /** The statement's start offset in the parsed text. */
    private int pos;
    private AbsAlterTabAction action;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public AbsAlterTabAction getAction() {
        return action;
    }

    public void setAction(AbsAlterTabAction action) {
        this.action = action;
    }
}
