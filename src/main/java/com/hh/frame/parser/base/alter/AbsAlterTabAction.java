/*
 * Base type, with no members, for the action an ALTER TABLE carries.
 */
package com.hh.frame.parser.base.alter;

public abstract class AbsAlterTabAction {
}
