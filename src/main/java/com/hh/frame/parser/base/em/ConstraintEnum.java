/*
 * The four constraint kinds; Constraint prints each with '_' as a space.
 */
package com.hh.frame.parser.base.em;

public enum ConstraintEnum {
    PRIMARY_KEY, UNIQUE, FOREIGN_KEY, CHECK
}
