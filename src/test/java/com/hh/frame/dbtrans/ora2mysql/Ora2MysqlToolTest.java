/*
 * Tests Ora2MysqlTool end to end: each case joins Oracle statements into one script, converts it,
 * and checks both the MySQL text returned and the types of the messages the tool adds to a shared
 * list. Each converted statement ends in a semicolon and newline, and unquoted names in table
 * definitions come out upper-cased. Statements the tool cannot convert are left out of the output
 * and show up only as ERROR or WARNING entries. JUnit 4 builds a new instance for each test
 * method, so the list starts empty in each test.
 */
package com.hh.frame.dbtrans.ora2mysql;

import com.hh.frame.dbtrans.ConverBean;
import com.hh.frame.dbtrans.ConvertEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import static com.hh.frame.dbtrans.ConvertEnum.ERROR;
import static com.hh.frame.dbtrans.ConvertEnum.WARNING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class Ora2MysqlToolTest {
    /**
     * Shared by every convert call within one test, so messages pile up across calls and their
     * positions follow statement order.
     */
    private final List<ConverBean> messages = new ArrayList<>();

    /**
     * Joins the pieces with newlines, so one statement may span several arguments; each call
     * builds a new tool but hands it the same messages list.
     */
    private String convert(String... oraSql) throws Exception {
        return new Ora2MysqlTool(messages).toMysqlSql(String.join("\n", oraSql));
    }

    /**
     * Reduces the messages to their types so one assertion can compare the whole sequence.
     */
    private List<ConvertEnum> types() {
        return messages.stream().map(ConverBean::getType).collect(Collectors.toList());
    }

    @Test
    public void createTable() throws Exception {
        // dept shows an inline PRIMARY KEY moved to a table-level clause and NOT NULL dropped. emp
        // shows NUMBER(10) as bigint(10), NUMBER(5) as int(5), VARCHAR2(600) as text, sysdate as
        // now(), and TABLESPACE dropped.
        assertEquals("CREATE TABLE DEPT (ID int(5), DNAME varchar(30), PRIMARY KEY (ID));\n"
                + "CREATE TABLE EMP (ID bigint(10), NAME varchar(50) DEFAULT 'none', SALARY decimal(10,2), "
                + "HIRED datetime DEFAULT now(), NOTE text, DEPT_ID int(5), CONSTRAINT PK_EMP PRIMARY KEY (ID), "
                + "CONSTRAINT FK_EMP_DEPT FOREIGN KEY (DEPT_ID) REFERENCES DEPT (ID) ON DELETE CASCADE);\n",
                convert("CREATE TABLE dept (id NUMBER(5) PRIMARY KEY, dname VARCHAR2(30) NOT NULL);",
                        "CREATE TABLE emp (id NUMBER(10), name VARCHAR2(50) DEFAULT 'none', salary NUMBER(10,2),",
                        "  hired DATE DEFAULT sysdate, note VARCHAR2(600), dept_id NUMBER(5),",
                        "  CONSTRAINT pk_emp PRIMARY KEY (id),",
                        "  CONSTRAINT fk_emp_dept FOREIGN KEY (dept_id) REFERENCES dept (id) ON DELETE CASCADE",
                        ") TABLESPACE users;"));
        // None of those dropped clauses raises a message.
        assertEquals(Arrays.asList(), types());
    }

    @Test
    public void scriptSyntax() throws Exception {
        // Semicolons inside a line comment, a block comment and a string literal must not split
        // the script, and the empty statement after ';;' yields nothing. Quoted HR."Emp" becomes
        // hr.Emp, the named inline NOT NULL is dropped, the inline REFERENCES becomes a
        // table-level FOREIGN KEY, and a bare NUMBER with DEFAULT NULL becomes double DEFAULT
        // null.
        assertEquals("CREATE TABLE hr.Emp (ID int(5), NOTE varchar(10) DEFAULT 'a;b', BOSS int(5), X double DEFAULT null, "
                + "FOREIGN KEY (BOSS) REFERENCES hr.Emp (ID));\n",
                convert("-- a comment; with a semicolon", "create table HR.\"Emp\" ( /* ; */ id number(5) constraint nn not null enable,",
                        "note varchar2(10) default 'a;b', boss number(5) references HR.\"Emp\" (id), x number default NULL);;"));
    }

    @Test
    public void unsupportedStatements() throws Exception {
        // A partitioned table, an object table, a nested table, a column type that Ora2MysqlUtil
        // maps to an empty string, a view and a DROP all produce no output.
        assertEquals("", convert("CREATE TABLE sales (id NUMBER(10), sold DATE) PARTITION BY RANGE (sold) (PARTITION p1 VALUES LESS THAN (MAXVALUE));",
                "CREATE TABLE people OF person_t;",
                "CREATE TABLE orders (id NUMBER(10), items item_list) NESTED TABLE items STORE AS items_tab;",
                "CREATE TABLE shapes (id NUMBER(10), geom SDO_GEOMETRY);",
                "CREATE VIEW v AS SELECT * FROM emp;",
                "DROP TABLE old_emp;"));
        // The five CREATE statements each give an ERROR, while the DROP gives only a WARNING.
        assertEquals(Arrays.asList(ERROR, ERROR, ERROR, ERROR, ERROR, WARNING), types());
        // The reported source text is the statement without its closing semicolon.
        assertEquals("DROP TABLE old_emp", messages.get(5).getSrcSql());
        try {
            // An unclosed statement must throw instead of being reported as a message, and the
            // exception text must quote the statement.
            convert("CREATE TABLE t (id NUMBER");
            // Reached only when no exception was thrown.
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("CREATE TABLE t (id NUMBER"));
        }
    }

    @Test
    public void createIndex() throws Exception {
        // Table and index names are upper-cased but index columns keep their case, and DESC
        // survives while TABLESPACE is dropped. BITMAP turns into a plain index. The
        // function-based index and the LOCAL index produce no output.
        assertEquals("CREATE TABLE EMP (ID bigint(10), NAME varchar(50), HIRED datetime, DEPT_ID int(5));\n"
                + "CREATE UNIQUE INDEX IDX_EMP_NAME ON EMP (name, hired DESC);\n"
                + "CREATE INDEX IDX_EMP_DEPT ON EMP (dept_id);\n",
                convert("CREATE TABLE emp (id NUMBER(10), name VARCHAR2(50), hired DATE, dept_id NUMBER(5));",
                        "CREATE UNIQUE INDEX idx_emp_name ON emp (name, hired DESC) TABLESPACE users;",
                        "CREATE BITMAP INDEX idx_emp_dept ON emp (dept_id);",
                        "CREATE INDEX idx_emp_upper ON emp (UPPER(name));",
                        "CREATE INDEX idx_emp_part ON emp (hired) LOCAL;"));
        assertEquals(Arrays.asList(WARNING, ERROR, ERROR), types());
    }

    @Test
    public void alterAddConstraint() throws Exception {
        // PRIMARY KEY, FOREIGN KEY and UNIQUE constraints pass through upper-cased, with ENABLE
        // NOVALIDATE dropped. CHECK (salary IS NOT NULL) becomes a MODIFY that restates the
        // column's converted type, decimal(10,2), plus NOT NULL. The other CHECK, the unknown
        // table and DROP COLUMN produce no output.
        assertEquals("CREATE TABLE DEPT (ID int(5), DNAME varchar(30));\n"
                + "CREATE TABLE EMP (ID bigint(10), NAME varchar(50), SALARY decimal(10,2), DEPT_ID int(5));\n"
                + "ALTER TABLE DEPT ADD CONSTRAINT PK_DEPT PRIMARY KEY (ID);\n"
                + "ALTER TABLE EMP ADD CONSTRAINT FK_EMP_DEPT FOREIGN KEY (DEPT_ID) REFERENCES DEPT (ID) ON DELETE SET NULL;\n"
                + "ALTER TABLE EMP ADD CONSTRAINT UK_EMP_NAME UNIQUE (NAME);\n"
                + "ALTER TABLE EMP MODIFY SALARY decimal(10,2) NOT NULL;\n",
                convert("CREATE TABLE dept (id NUMBER(5), dname VARCHAR2(30));",
                        "CREATE TABLE emp (id NUMBER(10), name VARCHAR2(50), salary NUMBER(10,2), dept_id NUMBER(5));",
                        "ALTER TABLE dept ADD CONSTRAINT pk_dept PRIMARY KEY (id);",
                        "ALTER TABLE emp ADD CONSTRAINT fk_emp_dept FOREIGN KEY (dept_id) REFERENCES dept (id) ON DELETE SET NULL;",
                        "ALTER TABLE emp ADD CONSTRAINT uk_emp_name UNIQUE (name) ENABLE NOVALIDATE;",
                        "ALTER TABLE emp ADD CONSTRAINT ck_emp_sal CHECK (salary IS NOT NULL);",
                        "ALTER TABLE emp ADD CONSTRAINT ck_emp_pos CHECK (salary > 1000);",
                        "ALTER TABLE nosuch ADD CONSTRAINT ck_x CHECK (x IS NOT NULL);",
                        "ALTER TABLE emp DROP COLUMN dname;"));
        // Only the sequence of the three message types is checked, not which statement raised each
        // one.
        assertEquals(Arrays.asList(WARNING, ERROR, ERROR), types());
    }

    @Test
    public void alterColumns() throws Exception {
        // A parenthesised ADD becomes one ALTER with an ADD for each column, with NOT NULL placed
        // before DEFAULT. CHECK (age IS NOT NULL) becomes a MODIFY using int(3). MODIFY to
        // VARCHAR2(600) maps to text and keeps the explicit NULL.
        assertEquals("CREATE TABLE EMP (ID bigint(10), NAME varchar(50));\n"
                + "ALTER TABLE EMP ADD EMAIL varchar(100) NOT NULL DEFAULT 'n/a', ADD AGE int(3);\n"
                + "ALTER TABLE EMP MODIFY AGE int(3) NOT NULL;\n"
                + "ALTER TABLE EMP MODIFY EMAIL text NULL;\n",
                convert("CREATE TABLE emp (id NUMBER(10), name VARCHAR2(50));",
                        "ALTER TABLE emp ADD (email VARCHAR2(100) DEFAULT 'n/a' NOT NULL, age NUMBER(3));",
                        "ALTER TABLE emp ADD CONSTRAINT ck_emp_age CHECK (age IS NOT NULL);",
                        "ALTER TABLE emp MODIFY email VARCHAR2(600) NULL;"));
        // None of these conversions raises a message.
        assertEquals(Arrays.asList(), types());
    }

    @Test
    public void comment() throws Exception {
        // A table comment becomes ALTER TABLE ... COMMENT =. A column comment becomes a MODIFY
        // that restates the column's converted type, NULL and its DEFAULT from the earlier CREATE
        // TABLE, with the doubled quote kept.
        assertEquals("CREATE TABLE EMP (ID bigint(10), NAME varchar(50) DEFAULT 'none');\n"
                + "ALTER TABLE EMP COMMENT = 'Employees';\n"
                + "ALTER TABLE EMP ADD EMAIL varchar(100);\n"
                + "ALTER TABLE EMP MODIFY NAME varchar(50) NULL DEFAULT 'none' COMMENT 'Full name, as it''s written';\n",
                convert("CREATE TABLE emp (id NUMBER(10), name VARCHAR2(50) DEFAULT 'none');",
                        "COMMENT ON TABLE emp IS 'Employees';",
                        "ALTER TABLE emp ADD email VARCHAR2(100);",
                        "COMMENT ON COLUMN emp.name IS 'Full name, as it''s written';",
                        "COMMENT ON COLUMN emp.nosuch IS 'x';",
                        "COMMENT ON MATERIALIZED VIEW mv_emp IS 'x';"));
        // Two WARNINGs and no ERROR, although the comments on the unknown column and on the
        // materialized view produce no output.
        assertEquals(Arrays.asList(WARNING, WARNING), types());
    }
}
