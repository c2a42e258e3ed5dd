/*
 * Prints altered columns as MySQL clauses, one per column, built from the parallel lists of
 * AlterTabCol plus one MysqlColProp per column.
 */
package com.hh.frame.parser.db_stmt.alter;

import com.hh.frame.common.util.db.SqlStrUtil;
import com.hh.frame.parser.base.alter.AlterTabCol;
import com.hh.frame.parser.db_stmt.cmmn.MysqlColProp;

import java.util.ArrayList;
import java.util.List;

/**
 * MySQL ADD or MODIFY clauses, one a column, with each column's properties.
 */
public class DbAlterTabCol extends AlterTabCol {
    private boolean group;
    private List<MysqlColProp> mysqlProps;

    public void setGroup(boolean group) {
        this.group = group;
    }

    public List<MysqlColProp> getMysqlProps() {
        return mysqlProps;
    }

    public void setMysqlProps(List<MysqlColProp> mysqlProps) {
        this.mysqlProps = mysqlProps;
    }

    @Override
    public String toString() {
        List<String> clauses = new ArrayList<>();
        for (int i = 0; i < getColNames().size(); i++) {
            // Each clause repeats ADD or MODIFY, so two added columns print as ADD a INT, ADD b
            // INT.
            StringBuilder sql = new StringBuilder(isAdd() ? "ADD " : "MODIFY ");
            sql.append(getColNames().get(i)).append(" ").append(getTypeDefines().get(i));
            // The order is name, type, NULL or NOT NULL, DEFAULT, COMMENT. A null nullability
            // prints neither word.
            Boolean isNull = getNulls().get(i);
            if (isNull != null) {
                sql.append(isNull ? " NULL" : " NOT NULL");
            }
            if (getDefExps().get(i) != null) {
                sql.append(" DEFAULT ").append(getDefExps().get(i));
            }
            // mysqlProps needs an entry for each column, though an entry may be null. A comment is
            // quoted with inner quotes doubled, as in COMMENT 'it''s'.
            MysqlColProp prop = mysqlProps.get(i);
            if (prop != null && prop.getComment() != null) {
                sql.append(" COMMENT ").append(SqlStrUtil.toSqlStr(prop.getComment()));
            }
            clauses.add(sql.toString());
        }
        return String.join(", ", clauses);
    }
}
