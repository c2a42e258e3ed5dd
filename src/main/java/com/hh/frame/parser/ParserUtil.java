/*
 * Tokenizes the whole Oracle script once, then parses each ';'-separated statement with its own
 * instance, which walks only that statement's token range. Parsing is recursive descent. read
 * picks a branch from the first keyword, and the branch methods move the cursor p with accept,
 * expect, name, until and next, building statement objects. No read goes past the statement's end,
 * because text throws there and isAt answers false. Any RuntimeException from a branch is wrapped
 * with the statement's text, and every returned statement gets that text as its SQL.
 */
package com.hh.frame.parser;

import com.hh.frame.parser.base.alter.AddTabCons;
import com.hh.frame.parser.base.alter.AlterTabCol;
import com.hh.frame.parser.base.create.AbsCreate;
import com.hh.frame.parser.base.em.ConstraintEnum;
import com.hh.frame.parser.base.exp.AbsExp;
import com.hh.frame.parser.db_stmt.exp.DbVarExp;
import com.hh.frame.parser.ora.OraConstraint;
import com.hh.frame.parser.ora.alter.OraAlterTab;
import com.hh.frame.parser.ora.create.OraCreateIndex;
import com.hh.frame.parser.ora.create.OraCreateTab;
import com.hh.frame.parser.ora.em.OraCreateEnum;
import com.hh.frame.parser.ora.em.OraExpEnum;
import com.hh.frame.parser.ora.em.OraStmtEnum;
import com.hh.frame.parser.ora.exp.NullExp;
import com.hh.frame.parser.ora.exp.OraGroupListExp;
import com.hh.frame.parser.ora.stmt.OraCommentStmt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads an Oracle DDL script into statements. Names, types and expressions keep the text as
 * written; keywords match in any case.
 */
public class ParserUtil {
    /** The words that end a column's type or DEFAULT value and start its constraints. */
    private static final String[] COL_STOPS = {"DEFAULT", "CONSTRAINT", "NOT", "NULL", "PRIMARY", "UNIQUE", "REFERENCES", "CHECK"};
    /** The words that start a table constraint. */
    private static final String[] CONS_STARTS = {"CONSTRAINT", "PRIMARY", "UNIQUE", "FOREIGN", "CHECK"};

    /**
     * The whole script. Every statement's instance shares it and the token list, and reads only
     * its own token range.
     */
    private final String sql;
    /** Start and end offset of each token in sql. */
    private final List<int[]> tokens;
    /** The index after the statement's last token. */
    private final int end;
    /**
     * Index of the next token to read. It starts at the statement's first token and the reader
     * methods advance it as they consume tokens.
     */
    private int p;
    /** What the last NULL or NOT NULL read said: TRUE for NULL, FALSE for NOT NULL. */
    private Boolean nullable;

    /**
     * start and end bound one statement's tokens as the range [start, end).
     */
    private ParserUtil(String sql, List<int[]> tokens, int start, int end) {
        this.sql = sql;
        this.tokens = tokens;
        this.p = start;
        this.end = end;
    }

    /**
     * One statement for each ';'-separated part of the script that holds a token. A statement
     * that cannot be read throws an Exception that quotes it.
     */
    public static List<AbsStmt> getOraStmts(String sql) throws Exception {
        // The script is tokenized once, so a ';' inside a string or comment never splits a
        // statement; only a token that starts with ';' does.
        List<int[]> tokens = tokens(sql);
        List<AbsStmt> stmts = new ArrayList<>();
        int start = 0;
        // Letting i reach tokens.size() flushes the last part, which may have no ';'. For "A; ;B"
        // the parts are [A], [] and [B], and the empty one is skipped by i > start.
        for (int i = 0; i <= tokens.size(); i++) {
            if (i == tokens.size() || sql.charAt(tokens.get(i)[0]) == ';') {
                if (i > start) {
                    stmts.add(new ParserUtil(sql, tokens, start, i).stmt());
                }
                start = i + 1;
            }
        }
        return stmts;
    }

    /**
     * Words (letters, digits, _ $ #), "quoted names", 'strings' and single punctuation; white space
     * and comments are skipped.
     */
    private static List<int[]> tokens(String sql) throws Exception {
        List<int[]> tokens = new ArrayList<>();
        int i = 0;
        while (i < sql.length()) {
            char c = sql.charAt(i);
            int j = i + 1;
            if (Character.isWhitespace(c)) {
                i = j;
                continue;
            }
            if (sql.startsWith("--", i) || sql.startsWith("/*", i)) {
                j = c == '-' ? sql.indexOf('\n', i) : sql.indexOf("*/", i + 2) + 2;
                i = j < 2 ? sql.length() : j;
                continue;
            }
            if (c == '\'' || c == '"') {
                // j points just past the closing quote, or is 0 when none is found. For 'it''s' at
                // offset 0, the first close is at 3, the quote at 4 continues the string, and the
                // token ends at 8. A double quote is never doubled.
                j = sql.indexOf(c, j) + 1;
                // Two quotes inside a string stand for one.
                while (j > 0 && c == '\'' && sql.startsWith("'", j)) {
                    j = sql.indexOf(c, j + 1) + 1;
                }
                if (j == 0) {
                    throw new Exception("Unclosed quote: " + sql.substring(i));
                }
            } else if (isWordChar(c)) {
                while (j < sql.length() && isWordChar(sql.charAt(j))) {
                    j++;
                }
            }
            // Any other character is a one-character token, so '(' ',' '.' and ';' each stand
            // alone. A quoted token keeps its quotes.
            tokens.add(new int[]{i, j});
            i = j;
        }
        return tokens;
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
    }

    private AbsStmt stmt() throws Exception {
        // The text is taken before read moves p. It becomes both the statement's SQL and the error
        // message.
        String text = src(p, end);
        try {
            AbsStmt stmt = read();
            stmt.setSrcSql(text);
            return stmt;
        } catch (RuntimeException e) {
            throw new Exception("Cannot read the Oracle statement: " + text, e);
        }
    }

    private AbsStmt read() {
        // The first word, upper-cased, must name an OraStmtEnum constant; otherwise valueOf
        // throws.
        OraStmtEnum type = OraStmtEnum.valueOf(text(p++).toUpperCase());
        switch (type) {
            case CREATE:
                return create();
            case ALTER:
                return alter();
            case COMMENT:
                return comment();
            // Other statement types are not parsed further. They keep only their type and, set by
            // stmt, their source text.
            default:
                AbsStmt stmt = new AbsStmt() {
                };
                stmt.setType(type);
                return stmt;
        }
    }

    private AbsStmt create() {
        if (accept("OR")) {
            expect("REPLACE");
        }
        // UNIQUE must come before BITMAP. Both flags are ignored for TABLE.
        boolean unique = accept("UNIQUE");
        boolean bitmap = accept("BITMAP");
        String kind = text(p++).toUpperCase();
        if ("TABLE".equals(kind)) {
            return table();
        }
        if ("INDEX".equals(kind)) {
            return index(unique, bitmap);
        }
        AbsCreate create = new AbsCreate() {
        };
        create.setType(OraStmtEnum.CREATE);
        // kind is already upper-cased. A kind with no OraCreateEnum constant throws.
        create.setCreateType(OraCreateEnum.valueOf(kind));
        return create;
    }

    private OraCreateTab table() {
        OraCreateTab tab = new OraCreateTab();
        tab.setName(name());
        if (accept("OF")) {
            tab.setTableOfType(name());
        }
        if (accept("(")) {
            do {
                // An item that starts with a constraint word is a table constraint. Anything else
                // is a column, whose inline constraints join the same cons list.
                if (is(CONS_STARTS)) {
                    tab.getCons().add(constraint(null));
                } else {
                    column(tab.getDataNames(), tab.getDataTypes(), tab.getdValues(), tab.getCons());
                }
            } while (accept(","));
            expect(")");
        }
        // After the list, PARTITION keeps the rest of the statement as text and ends the scan.
        // NESTED TABLE col STORE AS name keeps that clause's text. Other tokens, and whole
        // parenthesised groups, are skipped.
        while (p < end) {
            if (is("PARTITION")) {
                tab.setParBy(src(p, end));
                p = end;
            } else if (accept("NESTED")) {
                // accept already consumed NESTED, so the clause starts one token back.
                int start = p - 1;
                expect("TABLE");
                text(p++);
                expect("STORE");
                expect("AS");
                name();
                tab.getNestedStores().add(src(start, p));
            } else {
                p = next(p);
            }
        }
        return tab;
    }

    private OraCreateIndex index(boolean unique, boolean bitmap) {
        OraCreateIndex index = new OraCreateIndex();
        index.setUnique(unique);
        index.setBitmap(bitmap);
        index.setName(name());
        expect("ON");
        index.setTabName(name());
        expect("(");
        do {
            index.getExps().add(exp("ASC", "DESC"));
            // orders gets exactly one entry per expression, null when neither ASC nor DESC
            // follows, which keeps both lists index-aligned.
            index.getOrders().add(is("ASC", "DESC") ? text(p++).toUpperCase() : null);
        } while (accept(","));
        expect(")");
        // LOCAL and GLOBAL each keep the text from that word to the statement end. The scan goes
        // on afterwards, skipping groups whole.
        for (; p < end; p = next(p)) {
            if (is("LOCAL")) {
                index.setLocalPars(src(p, end));
            } else if (is("GLOBAL")) {
                index.setGlobalParBy(src(p, end));
            }
        }
        return index;
    }

    private OraAlterTab alter() {
        OraAlterTab alter = new OraAlterTab();
        // read consumed ALTER, so p - 1 is its token, and pos is that token's character offset in
        // the script.
        alter.setPos(tokens.get(p - 1)[0]);
        if (!accept("TABLE")) {
            return alter;
        }
        alter.setTabName(name());
        boolean add = accept("ADD");
        // ADD followed by a constraint word gives an AddTabCons. Otherwise ADD, or MODIFY not
        // followed by a constraint word, gives an AlterTabCol. && binds tighter than ||, and
        // MODIFY is never tried when add is true. Any other action leaves action null and its
        // tokens unread.
        if (add && is(CONS_STARTS)) {
            AddTabCons addTabCons = new AddTabCons();
            addTabCons.setCons(constraint(null));
            alter.setAction(addTabCons);
        } else if (add || accept("MODIFY") && !is(CONS_STARTS)) {
            AlterTabCol cols = new AlterTabCol();
            cols.setAdd(add);
            // The column list may be bare or parenthesised. Inline constraints go to a throwaway
            // list, so only name, type, default and nullability are kept.
            boolean group = accept("(");
            do {
                cols.getNulls().add(column(cols.getColNames(), cols.getTypeDefines(), cols.getDefExps(), new ArrayList<>()));
            } while (accept(","));
            if (group) {
                expect(")");
            }
            alter.setAction(cols);
        }
        return alter;
    }

    private OraCommentStmt comment() {
        OraCommentStmt comment = new OraCommentStmt();
        expect("ON");
        int start = p;
        // Moves p to the first token of the name, which is the token followed by '.' or IS.
        // COMMENT ON MATERIALIZED VIEW s.mv IS 'x' gives objType "materialized view" and name
        // "s.mv"; COMMENT ON TABLE t IS 'x' gives "table" and "t".
        while (p < end && !isAt(p + 1, ".", "IS")) {
            p++;
        }
        comment.setObjType(src(start, p).toLowerCase());
        comment.setName(name());
        expect("IS");
        String text = text(p++);
        // The token after IS is read as a quoted string. Its outer quotes are cut and doubled
        // quotes undone, so 'it''s' becomes it's.
        comment.setComment(text.substring(1, text.length() - 1).replace("''", "'"));
        return comment;
    }

    /**
     * Reads "name type [DEFAULT exp]" into the three lists, then the column's constraints, adding
     * each PRIMARY KEY, UNIQUE, REFERENCES and CHECK to cons. Gives TRUE for NULL, FALSE for NOT
     * NULL and null when neither is said.
     */
    private Boolean column(List<String> names, List<String> types, List<AbsExp> defs, List<OraConstraint> cons) {
        String name = text(p++);
        names.add(name);
        // until skips parenthesised groups whole. In "amount NUMBER(10, 2) DEFAULT 0 NOT NULL" the
        // type is therefore "NUMBER(10, 2)", comma included. A column with no type, as in MODIFY
        // (c NOT NULL), gets "".
        types.add(until(COL_STOPS));
        defs.add(accept("DEFAULT") ? exp(COL_STOPS) : null);
        // nullable is shared by all columns, so it is cleared here. Without this, a column saying
        // neither NULL nor NOT NULL would return the previous column's value.
        nullable = null;
        // DEFAULT must come before the constraints. A later word that starts no constraint falls
        // through to expect("NOT") and throws. NULL and NOT NULL yield a constraint with no type,
        // which is dropped.
        while (p < end && !is(",", ")")) {
            OraConstraint constraint = constraint(Collections.singletonList(name));
            if (constraint.getConType() != null) {
                cons.add(constraint);
            }
        }
        return nullable;
    }

    /**
     * Reads a constraint and the RELY, ENABLE and VALIDATE words after it. cols are an inline
     * constraint's column, null for a table constraint, which names its own. NULL and NOT NULL
     * give a constraint with no type and set nullable.
     */
    private OraConstraint constraint(List<String> cols) {
        OraConstraint cons = new OraConstraint();
        if (accept("CONSTRAINT")) {
            cons.setName(name());
        }
        if (accept("PRIMARY")) {
            expect("KEY");
            cons.setConType(ConstraintEnum.PRIMARY_KEY);
            // An inline constraint uses the column it follows; a table constraint reads its own
            // (a, b) list.
            cons.setRefCols(cols == null ? cols() : cols);
        } else if (accept("UNIQUE")) {
            cons.setConType(ConstraintEnum.UNIQUE);
            cons.setRefCols(cols == null ? cols() : cols);
        } else if (is("FOREIGN", "REFERENCES")) {
            // The table form names its columns with FOREIGN KEY (...). The inline form starts at
            // REFERENCES and keeps the column passed in.
            if (accept("FOREIGN")) {
                expect("KEY");
                cols = cols();
            }
            expect("REFERENCES");
            cons.setConType(ConstraintEnum.FOREIGN_KEY);
            cons.setRefCols(cols);
            cons.setfTab(name());
            if (is("(")) {
                cons.setfCols(cols());
            }
            // Only ON DELETE CASCADE and ON DELETE SET NULL are accepted; any other word after ON
            // throws in expect.
            if (accept("ON")) {
                expect("DELETE");
                if (accept("CASCADE")) {
                    cons.setOnDelType("CASCADE");
                } else {
                    expect("SET");
                    expect("NULL");
                    cons.setOnDelType("SET NULL");
                }
            }
        } else if (accept("CHECK")) {
            cons.setConType(ConstraintEnum.CHECK);
            OraGroupListExp group = new OraGroupListExp();
            // Each comma-separated expression at depth 0 becomes one sub-expression, so CHECK (a >
            // 0 AND b < 5) gives a single one.
            expect("(");
            do {
                group.getSubExps().add(exp());
            } while (accept(","));
            expect(")");
            cons.setCheckExp(group);
        } else if (accept("NULL")) {
            nullable = true;
        } else {
            expect("NOT");
            expect("NULL");
            nullable = false;
        }
        // Stops at ',' or ')' or a stop word, leaving the next inline constraint to column's loop.
        // Other words, such as USING INDEX (...), are skipped, with groups skipped whole.
        while (p < end && !is(",", ")") && !is(COL_STOPS)) {
            if (is("RELY", "NORELY")) {
                cons.setRely(is("RELY"));
            } else if (is("ENABLE", "DISABLE")) {
                cons.setDisable(is("DISABLE"));
            } else if (is("VALIDATE", "NOVALIDATE")) {
                cons.setValidate(is("VALIDATE"));
            }
            p = next(p);
        }
        return cons;
    }

    private List<String> cols() {
        List<String> cols = new ArrayList<>();
        expect("(");
        do {
            // Each column name is a single token.
            cols.add(text(p++));
        } while (accept(","));
        expect(")");
        return cols;
    }

    /**
     * Reads an expression of at least one token, up to the end of its clause.
     */
    private AbsExp exp(String... stops) {
        int start = p;
        // next consumes the first token, or the group it opens, before until checks for stops. So
        // DEFAULT NULL still reads NULL as the value, although NULL is a stop word.
        p = next(p);
        until(stops);
        return exp(start, p);
    }

    private AbsExp exp(int start, int stop) {
        // Looks for a trailing IS NULL or IS NOT NULL, with isPos where IS must be. For tokens a
        // IS NOT NULL at 0..3, NOT at 2 puts isPos at 1, giving a NullExp over a with not true.
        int isPos = isAt(stop - 2, "NOT") ? stop - 3 : stop - 2;
        if (isAt(stop - 1, "NULL") && isPos > start && isAt(isPos, "IS")) {
            NullExp nullExp = new NullExp();
            nullExp.setExp(exp(start, isPos));
            nullExp.setNot(isPos == stop - 3);
            return nullExp;
        }
        DbVarExp exp = new DbVarExp();
        exp.setValue(src(start, stop));
        // A lone NULL is REAL_NULL. An expression that is wholly name(...) is FUN, as with NVL(a,
        // 0), while f(a) + 1 stays VAR because its group closes before stop.
        if (stop == start + 1 && isAt(start, "NULL")) {
            exp.setType(OraExpEnum.REAL_NULL);
        } else if (isAt(start + 1, "(") && next(start + 1) == stop) {
            exp.setType(OraExpEnum.FUN);
        } else {
            exp.setType(OraExpEnum.VAR);
        }
        return exp;
    }

    /**
     * Reads up to a ',' or ')' at this depth or one of the stop words, and gives the text read.
     */
    private String until(String... stops) {
        int start = p;
        while (p < end && !is(",", ")") && !is(stops)) {
            p = next(p);
        }
        return src(start, p);
    }

    /**
     * The index after token i, or after the parenthesis that it opens.
     */
    private int next(int i) {
        // depth counts open parentheses, and the loop runs while inside a group. From the '(' of (
        // a , b ) it returns the index after ')'. On a lone ')' depth drops to -1 and it returns i
        // + 1. An unclosed group reaches text's end check and throws.
        int depth = 0;
        do {
            String token = text(i++);
            depth += "(".equals(token) ? 1 : ")".equals(token) ? -1 : 0;
        } while (depth > 0);
        return i;
    }

    /**
     * A name with the schema or table before it, as written.
     */
    private String name() {
        String name = text(p++);
        while (accept(".")) {
            // Parts are joined without spaces, so s . t gives s.t. Quoted parts keep their quotes.
            name += "." + text(p++);
        }
        return name;
    }

    private String text(int i) {
        // Tokens at or past end belong to the next statement, so reading there throws, and stmt
        // wraps the exception.
        if (i >= end) {
            throw new IllegalStateException("Unexpected end of the statement");
        }
        return sql.substring(tokens.get(i)[0], tokens.get(i)[1]);
    }

    private String src(int from, int to) {
        // Spans from the first character of token from to the last of token to - 1, keeping the
        // original spacing and comments between. An empty range gives "".
        return from >= to ? "" : sql.substring(tokens.get(from)[0], tokens.get(to - 1)[1]);
    }

    private boolean isAt(int i, String... words) {
        // Past the end it answers false instead of throwing, so lookahead at the statement's end
        // simply fails to match.
        if (i >= end) {
            return false;
        }
        String token = text(i);
        for (String word : words) {
            if (word.equalsIgnoreCase(token)) {
                return true;
            }
        }
        return false;
    }

    private boolean is(String... words) {
        return isAt(p, words);
    }

    private boolean accept(String word) {
        if (is(word)) {
            p++;
            return true;
        }
        return false;
    }

    private void expect(String word) {
        if (!accept(word)) {
            // The message names only the missing word; stmt adds the statement text.
            throw new IllegalStateException("Expected " + word);
        }
    }
}
