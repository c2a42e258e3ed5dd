/*
 * Severity of a conversion message: either an error or a warning.
 */
package com.hh.frame.dbtrans;

public enum ConvertEnum {
    ERROR, WARNING
}
