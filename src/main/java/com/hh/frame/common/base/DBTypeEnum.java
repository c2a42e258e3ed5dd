/*
 * Database kinds as enum constants; only mysql is declared.
 */
package com.hh.frame.common.base;

public enum DBTypeEnum {
    mysql
}
