package com.hh.frame.parser;

/**
 * A parsed statement. toString gives its SQL: the source text for a parsed Oracle statement.
 */
public abstract class AbsStmt {
    /**
     * An enum constant such as OraStmtEnum.ALTER. Both fields stay null until set, so toString may
     * give null.
     */
    private Enum<?> type;
    private String srcSql;

    public Enum<?> getType() {
        return type;
    }

    public void setType(Enum<?> type) {
        this.type = type;
    }

    public void setSrcSql(String srcSql) {
        this.srcSql = srcSql;
    }

    @Override
    public String toString() {
        return srcSql;
    }
}
