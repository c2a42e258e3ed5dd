package com.hh.frame.parser.ora.em;

/**
 * The kinds of CREATE; TAB is CREATE TABLE.
 */
public enum OraCreateEnum {
    /**
     * TAB, not TABLE, stands for CREATE TABLE; OraCreateTab sets it.
     */
    TAB, INDEX, VIEW, SEQUENCE, SYNONYM, TRIGGER, PROCEDURE, FUNCTION, PACKAGE, TYPE
}
