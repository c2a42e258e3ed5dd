/*
 * Prints ALTER TABLE, the table name and the action's own text, separated by spaces.
 */
package com.hh.frame.parser.db_stmt.stmt;

import com.hh.frame.parser.base.alter.AbsAlterTab;

public class DbAlterTabStmt extends AbsAlterTab {
    @Override
    public String toString() {
        return "ALTER TABLE " + getTabName() + " " + getAction();
    }
}
