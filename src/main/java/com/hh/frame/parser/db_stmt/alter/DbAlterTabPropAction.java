/*
 * ALTER TABLE action setting the table comment, printed as COMMENT = 'text' with inner quotes
 * doubled.
 */
package com.hh.frame.parser.db_stmt.alter;

import com.hh.frame.common.util.db.SqlStrUtil;
import com.hh.frame.parser.base.alter.AbsAlterTabAction;

public class DbAlterTabPropAction extends AbsAlterTabAction {
    private String comment;

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public String toString() {
        return "COMMENT = " + SqlStrUtil.toSqlStr(comment);
    }
}
