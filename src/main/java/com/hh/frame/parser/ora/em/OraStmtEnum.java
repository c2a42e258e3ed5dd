package com.hh.frame.parser.ora.em;

/**
 * The first words of the Oracle statements the parser reads.
 */
public enum OraStmtEnum {
    /**
     * Only the leading word; the kind of CREATE goes in OraCreateEnum.
     */
    CREATE, ALTER, COMMENT, DROP, INSERT, UPDATE, DELETE, SELECT, GRANT, TRUNCATE
}
