/*
 * Declares a public class with no fields or methods of its own.
 */
package com.hh.frame.dbtrans;

public class TransBaseUtil {
}
