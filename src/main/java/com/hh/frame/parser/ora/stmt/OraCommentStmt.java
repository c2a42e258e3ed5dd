/*
 * Holds one parsed COMMENT ON statement as three strings filled through setters, each null until
 * set; the constructor marks the statement kind as COMMENT so it can be told apart from other
 * AbsStmt results.
 */
package com.hh.frame.parser.ora.stmt;

import com.hh.frame.parser.AbsStmt;
import com.hh.frame.parser.ora.em.OraStmtEnum;

/**
 * COMMENT ON objType name IS 'comment': objType in lower case, name as written, comment unquoted.
 */
public class OraCommentStmt extends AbsStmt {
    private String objType;
    private String name;
    private String comment;

    public OraCommentStmt() {
        setType(OraStmtEnum.COMMENT);
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
