/*
 * A DbVarExp that adds nothing and prints its stored text unchanged.
 */
package com.hh.frame.parser.mysql.exp;

import com.hh.frame.parser.db_stmt.exp.DbVarExp;

public class MysqlVarExp extends DbVarExp {
}
