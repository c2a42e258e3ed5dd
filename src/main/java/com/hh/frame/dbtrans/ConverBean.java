package com.hh.frame.dbtrans;

/**
 * One conversion message: what could not be carried over, the source SQL and the SQL given for it.
 */
public class ConverBean {
    /**
     * ERROR or WARNING. The fields are set only by the constructor, since there are no setters.
     */
    private ConvertEnum type;
    private String msg;
    private String srcSql;
    private String destSql;

    public ConverBean(ConvertEnum type, String msg, String srcSql, String destSql) {
        this.type = type;
        this.msg = msg;
        this.srcSql = srcSql;
        this.destSql = destSql;
    }

    public ConvertEnum getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getSrcSql() {
        return srcSql;
    }

    public String getDestSql() {
        return destSql;
    }
}
