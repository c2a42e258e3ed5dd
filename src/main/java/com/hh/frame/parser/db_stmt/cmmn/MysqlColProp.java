/*
 * MySQL-only column properties: just a comment, null when the column has none.
 */
package com.hh.frame.parser.db_stmt.cmmn;

public class MysqlColProp {
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
