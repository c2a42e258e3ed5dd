/*
 * Tests three static helpers of Ora2MysqlUtil one input at a time: Oracle type to MySQL type,
 * identifier conversion, and default-value conversion. The type cases pin the mappings the tool
 * test relies on, such as VARCHAR2(600) becoming text.
 */
package com.hh.frame.dbtrans.ora2mysql.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class Ora2MysqlUtilTest {
    @Test
    public void ora2MysqlType() {
        // Each pair is the Oracle type, then the expected MySQL type. VARCHAR2(600) becomes text,
        // but VARCHAR2(600 CHAR) keeps its length. NUMBER(9) maps to int(9), NUMBER(12,0) to
        // bigint(12) and NUMBER(19) to decimal(19). A negative scale is added to the precision, so
        // NUMBER(5,-3) becomes decimal(8). A scale above the precision widens the precision, so
        // NUMBER(2,5) becomes decimal(5,5).
        String[][] cases = {
                {"VARCHAR2(20)", "varchar(20)"}, {"NVARCHAR2(20)", "varchar(20)"}, {"VARCHAR2(600)", "text"},
                {"VARCHAR2(600 CHAR)", "varchar(600 CHAR)"}, {"INTERVAL DAY TO SECOND", "varchar(30)"},
                {"CHAR(10)", "CHAR(10)"}, {"CHAR(300)", "text"}, {"NUMBER", "double"}, {"NUMBER(9)", "int(9)"},
                {"NUMBER(12,0)", "bigint(12)"}, {"NUMBER(19)", "decimal(19)"}, {"NUMBER(5,-3)", "decimal(8)"},
                {"NUMBER(70,-3)", "double"}, {"NUMBER(10,2)", "decimal(10,2)"}, {"NUMBER(2,5)", "decimal(5,5)"},
                {"NUMBER(2,40)", "double"}, {"NUMBER(10, 2)", "double"}, {"INTEGER", "bigint"},
                {"BINARY_FLOAT", "double"}, {"BINARY_DOUBLE", "double"}, {"BLOB", "longblob"}, {"CLOB", "longtext"},
                {"DATE", "datetime"}, {"TIMESTAMP(6)", "timestamp"}, {"TIMESTAMP WITH TIME ZONE", "varchar(50)"},
                {"RAW(16)", "blob(16)"}, {"LONG", "long"}, {"SDO_GEOMETRY", ""}};
        for (String[] c : cases) {
            // The Oracle type serves as the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], Ora2MysqlUtil.ora2MysqlType(c[0]));
        }
    }

    @Test
    public void toMyqslName() {
        // An unquoted name is upper-cased, while a double-quoted name containing a space is
        // backquoted with its case and space kept.
        assertEquals("EMP", Ora2MysqlUtil.toMyqslName("emp"));
        assertEquals("`my col`", Ora2MysqlUtil.toMyqslName("\"my col\""));
        assertEquals("hr.Emp", Ora2MysqlUtil.toMyqslName("HR.\"Emp\""));
        assertEquals("Hr.EMP", Ora2MysqlUtil.toMyqslName("Hr.emp"));
    }

    @Test
    public void ora2MysqlDefVal() {
        // SYSDATE becomes now(), a to_date call shrinks to its date string, and double quotes
        // become single quotes while single-quoted text stays as is.
        assertEquals("now()", Ora2MysqlUtil.ora2MysqlDefVal("SYSDATE"));
        assertEquals("'2020-01-01'", Ora2MysqlUtil.ora2MysqlDefVal("to_date('2020-01-01','yyyy-mm-dd')"));
        assertEquals("'abc'", Ora2MysqlUtil.ora2MysqlDefVal("\"abc\""));
        assertEquals("'x'", Ora2MysqlUtil.ora2MysqlDefVal("'x'"));
    }
}
