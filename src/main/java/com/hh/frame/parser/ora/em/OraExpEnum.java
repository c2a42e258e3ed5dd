package com.hh.frame.parser.ora.em;

/**
 * REAL_NULL is the literal NULL, FUN a function call, VAR any other expression.
 */
public enum OraExpEnum {
    /**
     * Only the bare NULL literal is REAL_NULL; anything else not a call is VAR.
     */
    REAL_NULL, FUN, VAR
}
