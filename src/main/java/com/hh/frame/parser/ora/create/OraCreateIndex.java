/*
 * Holds a parsed Oracle CREATE INDEX: the flags and table from its header, index expressions
 * paired by position with their sort orders, and any partition clause as raw text.
 */
package com.hh.frame.parser.ora.create;

import com.hh.frame.parser.base.create.AbsCreate;
import com.hh.frame.parser.base.exp.AbsExp;
import com.hh.frame.parser.ora.em.OraCreateEnum;
import com.hh.frame.parser.ora.em.OraStmtEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * An Oracle CREATE INDEX. orders holds "ASC", "DESC" or null for each expression; localPars and
 * globalParBy hold the text of the LOCAL and GLOBAL PARTITION BY clauses, null when absent.
 */
public class OraCreateIndex extends AbsCreate {
    private String tabName;
    private boolean unique;
    /**
     * True for CREATE BITMAP INDEX.
     */
    private boolean bitmap;
    /**
     * exps and orders start empty and are filled through their getters, one order per expression,
     * so index i in each belongs together.
     */
    private List<AbsExp> exps = new ArrayList<>();
    private List<String> orders = new ArrayList<>();
    /**
     * The text from LOCAL to the statement end, including any partition list.
     */
    private String localPars;
    private String globalParBy;

    /**
     * The type and createType are fixed here, so every instance reports CREATE and INDEX without
     * the parser setting them.
     */
    public OraCreateIndex() {
        setType(OraStmtEnum.CREATE);
        setCreateType(OraCreateEnum.INDEX);
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public boolean isUnique() {
        return unique;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public boolean isBitmap() {
        return bitmap;
    }

    public void setBitmap(boolean bitmap) {
        this.bitmap = bitmap;
    }

    public List<AbsExp> getExps() {
        return exps;
    }

    public List<String> getOrders() {
        return orders;
    }

    public String getLocalPars() {
        return localPars;
    }

    public void setLocalPars(String localPars) {
        this.localPars = localPars;
    }

    public String getGlobalParBy() {
        return globalParBy;
    }

    public void setGlobalParBy(String globalParBy) {
        this.globalParBy = globalParBy;
    }
}
