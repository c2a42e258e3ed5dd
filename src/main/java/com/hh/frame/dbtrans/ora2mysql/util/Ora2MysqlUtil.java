/*
 * Converts Oracle identifiers, column type strings and column default values into MySQL forms
 * through three static helpers that share no state. Names are split into schema and object and
 * normalized for MySQL. Type strings run through a chain of prefix, exact-match and regex checks
 * where the first match wins. Default values have sysdate and to_date calls rewritten and
 * double-quoted literals switched to single quotes.
 */
package com.hh.frame.dbtrans.ora2mysql.util;

import com.hh.frame.common.base.DBTypeEnum;
import com.hh.frame.common.util.db.SqlStrUtil;
import com.hh.frame.dbtrans.TransBaseUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class Ora2MysqlUtil extends TransBaseUtil {
    public static String toMyqslName(String oraName) {
        if (oraName == null) {
            return null;
        }

        String schema = null;
        String objName = null;
        // Requiring an index above zero means a leading dot is not a separator. Splitting happens
        // at the first dot, so "a.b.c" gives schema "a" and object "b.c".
        if (oraName.indexOf(".") > 0) {
            schema = StringUtils.substringBefore(oraName, ".");
            objName = StringUtils.substringAfter(oraName, ".");
        } else {
            objName = oraName;
        }

        // A quoted object keeps its case with the quotes stripped, as "\"MyTab\"" becomes MyTab,
        // while an unquoted "emp" becomes EMP before the MySQL name normalizer runs.
        if (objName.startsWith("\"") && objName.endsWith("\"")) {
            objName = objName.substring(1, objName.length() - 1);
        } else {
            objName = objName.toUpperCase();
        }

        objName = SqlStrUtil.toProperDbObjName(objName, DBTypeEnum.mysql);

        if (schema == null) {
            return objName;
        }

        //如果schema全大写则字母小写
        if (schema.toUpperCase().equals(schema)) {
            schema = schema.toLowerCase();
        }

        return schema + "." + objName;
    }

    public static String ora2MysqlType(String fType) {
        // The lookbehind captures the text between the first "(" and the next ")". For
        // "VARCHAR2(600 CHAR)" this is "600 CHAR", which isNumeric rejects, so such lengths never
        // switch to text.
        String regex = "(?<=\\()[^\\)]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(fType);
        String precision = "";
        if (matcher.find()) {
            precision = matcher.group();
        }
        String tType = "";
        if (StringUtils.startsWithAny(fType.toUpperCase(), "VARCHAR2", "NCHAR", "NVARCHAR2")) {
            // NVARCHAR2 is replaced before VARCHAR2; the reverse order would turn "NVARCHAR2(20)"
            // into "Nvarchar(20)".
            tType = fType.toUpperCase().replaceAll("NVARCHAR2", "varchar")
                    .replaceAll("VARCHAR2", "varchar")
                    .replaceAll("NCHAR", "varchar");
            if (StringUtils.isNumeric(precision) && (Integer.parseInt(precision) >= 500)) {
                tType = "text";
            }
        } else if (fType.contains("INTERVAL")) {
            tType = "varchar(30)";
        } else if (StringUtils.startsWithAny(fType.toUpperCase(), "CHARACTER", "CHAR")) {
            tType = fType.toUpperCase().replaceAll("CHARACTER", "char");
            //检查字符串长度，防止char长度过长，无法转换
            Pattern p = Pattern.compile("\\d+");
            matcher = p.matcher(tType);
            //找到匹配
            if (matcher.find()) {
                int length = Integer.parseInt(matcher.group());
                if (length > 255) {
                    tType = "text";
                }
            }
        } else if (fType.toUpperCase().startsWith("NUMBER")) {
            // Drops the six letters of NUMBER, leaving a suffix such as "(12,2)". A suffix with a
            // space, as "(12, 2)", matches none of the patterns below and ends as double.
            fType = fType.substring(6);
            if (StringUtils.isBlank(fType)) {
                tType = "double";
            } else if (Pattern.compile("\\(\\d+,0\\)").matcher(fType).matches() || Pattern.compile("\\(\\d+\\)")
                    .matcher(fType).matches()) {
                String[] split = fType.substring(1, fType.length() - 1).split(",");
                // NUMBER(8) gives int(8), NUMBER(12) gives bigint(12), and NUMBER(20,0) gives
                // decimal(20).
                if (Integer.parseInt(split[0]) < 10) {
                    tType = "int";
                } else if (Integer.parseInt(split[0]) < 19) {
                    tType = "bigint";
                } else {
                    tType = "decimal";
                }
                tType += "(" + split[0] + ")";
            } else if (Pattern.compile("\\(\\d+,-\\d+\\)").matcher(fType).matches()) {
                String[] split = fType.substring(1, fType.length() - 1).split(",");
                // With a negative scale, the digit count is precision minus scale, so NUMBER(5,-2)
                // gives decimal(7). Results above 65 digits fall back to double.
                if (Integer.parseInt(split[0]) - Integer.parseInt(split[1]) <= 65) {
                    tType = "decimal(" + (Integer.parseInt(split[0]) - Integer.parseInt(split[1])) + ")";
                } else {
                    tType = "double";
                }
            } else if (Pattern.compile("\\(\\d+,[1-9]\\d*\\)").matcher(fType).matches()) {
                String[] split = fType.substring(1, fType.length() - 1).split(",");
                // NUMBER(10,2) maps directly to decimal(10,2). When the scale exceeds the
                // precision, as in NUMBER(3,5), the scale is used for both and gives decimal(5,5),
                // but only up to scale 30.
                if (Integer.parseInt(split[0]) >= Integer.parseInt(split[1])) {
                    tType = "decimal(" + split[0] + "," + split[1] + ")";
                } else if (Integer.parseInt(split[0]) < Integer.parseInt(split[1]) && Integer.parseInt(split[1]) <= 30) {
                    tType = "decimal(" + split[1] + "," + split[1] + ")";
                } else {
                    tType = "double";
                }
            } else {
                tType = "double";
            }
        } else if (StringUtils.equalsAnyIgnoreCase(fType, "INTEGER", "INT")) {
            tType = "bigint";
        } else if (StringUtils.equalsAnyIgnoreCase(fType, "BINARY_FLOAT", "FLOAT")) {
            tType = "double";
        } else if (StringUtils.equalsAnyIgnoreCase(fType, "BINARY_DOUBLE", "DOUBLE")) {
            tType = "double";
        } else if (StringUtils.equalsAnyIgnoreCase(fType, "LONG RAW", "BFILE", "RAW", "BLOB")) {
            tType = "longblob";
        } else if (StringUtils.equalsAnyIgnoreCase(fType, "CLOB", "NCLOB", "LOBG")) {
            tType = "longtext";
        } else if (StringUtils.equalsIgnoreCase(fType, "DATE")) {
            tType = "datetime";
        } else if (StringUtils.startsWithIgnoreCase(fType, "TIMESTAMP")) {
            if (fType.contains("TIME ZONE")) {
                tType = "varchar(50)";
            } else {
                tType = "timestamp";
            }
        } else if (fType.toUpperCase().replaceAll(" ", "").startsWith("RAW(")) {
            tType = fType.toUpperCase().replaceAll(" ", "").replaceAll("RAW", "blob");
        } else if (StringUtils.startsWithAny(fType.toUpperCase(), "FLOAT", "LONG", "VARCHAR")) {
            // Any type not matched by a branch returns the empty string.
            tType = fType.toLowerCase();
        }
        return tType;
    }

    /**
     * val must be non-null; a null fails at the startsWith call.
     */
    public static String ora2MysqlDefVal(String val) {
        String mysqlDefaultVal = val;
        if ("sysdate".equalsIgnoreCase(val)) {
            mysqlDefaultVal = "now()";
        } else if (val.startsWith("to_date")) {
            if ("sysdate".equalsIgnoreCase(val)) {
                mysqlDefaultVal = "now()";
            } else {
                // Keeps the text from the first quote, inclusive, up to the first comma, as
                // "to_date('X','fmt')" gives "'X'". Both characters must be present.
                mysqlDefaultVal = val.substring(val.indexOf("'"), val.indexOf(","));
            }
        } else if (val.startsWith("\"") && val.endsWith("\"")) {
            // For example "\"abc\"" becomes "'abc'".
            mysqlDefaultVal = "'" + val.substring(1, val.length() - 1) + "'";
        }
        return mysqlDefaultVal;
    }
}
