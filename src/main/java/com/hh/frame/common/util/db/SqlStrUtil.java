package com.hh.frame.common.util.db;

import com.hh.frame.common.base.DBTypeEnum;

public class SqlStrUtil {
    /**
     * A plain identifier is returned as it is, any other name in backquotes.
     */
    public static String toProperDbObjName(String name, DBTypeEnum dbType) {
        // A dot is outside the pattern, so s.t comes back as `s.t`, one quoted name.
        return name.matches("[A-Za-z_][A-Za-z0-9_$]*") ? name : "`" + name + "`";
    }

    /**
     * The text as a SQL string literal, a quote inside doubled.
     */
    public static String toSqlStr(String text) {
        // A quote is doubled, so it's becomes 'it''s'.
        return "'" + text.replace("'", "''") + "'";
    }
}
