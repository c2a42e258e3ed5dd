/*
 * Lets a parenthesised list such as (a, b) stand wherever a single AbsExp is expected, keeping its
 * items in order in one list.
 */
package com.hh.frame.parser.ora.exp;

import com.hh.frame.parser.base.exp.AbsExp;

import java.util.ArrayList;
import java.util.List;

/**
 * The comma-separated expressions inside one parenthesis.
 */
public class OraGroupListExp extends AbsExp {
    private List<AbsExp> subExps = new ArrayList<>();

    public List<AbsExp> getSubExps() {
        return subExps;
    }
}
