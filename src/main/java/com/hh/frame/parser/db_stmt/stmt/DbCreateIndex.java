/*
 * Prints a MySQL CREATE INDEX from its name, table, expressions and their sort orders.
 */
package com.hh.frame.parser.db_stmt.stmt;

import com.hh.frame.parser.base.create.AbsCreate;
import com.hh.frame.parser.base.exp.AbsExp;

import java.util.ArrayList;
import java.util.List;

public class DbCreateIndex extends AbsCreate {
    private boolean unique;
    private String tabName;
    private List<AbsExp> exps;
    /** "ASC", "DESC" or null, one entry an expression. */
    private List<String> orders;

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setExps(List<AbsExp> exps) {
        this.exps = exps;
    }

    public void setOrders(List<String> orders) {
        this.orders = orders;
    }

    @Override
    public String toString() {
        List<String> cols = new ArrayList<>();
        for (int i = 0; i < exps.size(); i++) {
            // exps and orders must be set and of equal length, and a null order prints the
            // expression alone. Name ix, table t, unique, exps [a, b] and orders [null, DESC]
            // print CREATE UNIQUE INDEX ix ON t (a, b DESC).
            cols.add(orders.get(i) == null ? exps.get(i).toString() : exps.get(i) + " " + orders.get(i));
        }
        return "CREATE " + (unique ? "UNIQUE " : "") + "INDEX " + getName() + " ON " + tabName + " (" + String.join(", ", cols) + ")";
    }
}
