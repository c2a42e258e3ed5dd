/*
 * Converts Oracle DDL text or parsed Oracle statements into MySQL statement objects, covering
 * CREATE TABLE, CREATE INDEX, ALTER TABLE and COMMENT. Each statement goes through toMysqlStmt,
 * which dispatches on its type to a converter that builds MySQL parser objects. Anything that
 * cannot be converted produces no statement, or a partial one, and an ERROR or WARNING ConverBean
 * is added to the caller's list. Converters set the shared mysqlTableName before they run. Column
 * definitions from CREATE TABLE and ALTER column statements are cached per table, so later CHECK
 * (col IS NOT NULL) constraints and column comments can be rewritten as full column alterations.
 * Statements therefore have to be converted in source order through one instance.
 */
package com.hh.frame.dbtrans.ora2mysql;

import com.hh.frame.common.util.EnumUtil;
import com.hh.frame.dbtrans.ConverBean;
import com.hh.frame.dbtrans.ConvertEnum;
import com.hh.frame.dbtrans.ora2mysql.util.Ora2MysqlUtil;
import com.hh.frame.parser.AbsStmt;
import com.hh.frame.parser.ParserUtil;
import com.hh.frame.parser.base.alter.AbsAlterTab;
import com.hh.frame.parser.base.alter.AbsAlterTabAction;
import com.hh.frame.parser.base.alter.AddTabCons;
import com.hh.frame.parser.base.alter.AlterTabCol;
import com.hh.frame.parser.base.cmmn.Constraint;
import com.hh.frame.parser.base.create.AbsCreate;
import com.hh.frame.parser.base.em.ConstraintEnum;
import com.hh.frame.parser.base.exp.AbsExp;
import com.hh.frame.parser.db_stmt.alter.DbAlterTabCol;
import com.hh.frame.parser.db_stmt.alter.DbAlterTabPropAction;
import com.hh.frame.parser.db_stmt.cmmn.MysqlColProp;
import com.hh.frame.parser.db_stmt.exp.DbVarExp;
import com.hh.frame.parser.db_stmt.stmt.DbAlterTabStmt;
import com.hh.frame.parser.db_stmt.stmt.DbCreateIndex;
import com.hh.frame.parser.db_stmt.stmt.DbCreateTabStmt;
import com.hh.frame.parser.mysql.exp.MysqlVarExp;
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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class Ora2MysqlTool {
    /**
     * Messages collect here; the constructor replaces this initial list with the caller's, so
     * every message ends up in the list the caller passed.
     */
    private List<ConverBean> converBeanList=new ArrayList<>();

    /**
     * Maps each MySQL table name, as produced by toMyqslName, to its known columns; only
     * addColInfoToCache writes whole entries.
     */
    private Map<String, List<Column>> colInfoList=new HashMap<>();

    /**
     * Table the current statement targets. Every CREATE, ALTER and COMMENT conversion sets it
     * first. It is never cleared, so it keeps the last table seen, and getColumnCache and
     * addColInfoToCache rely on it.
     */
    private String mysqlTableName;

    /**
     * Keeps a reference to the given list rather than a copy, so the caller sees each message as
     * soon as it is added.
     */
    public Ora2MysqlTool(List<ConverBean> converBeanList) {
        this.converBeanList = converBeanList;
    }

    public Map<String, List<Column>> getColInfoList() {
        return colInfoList;
    }

    public String getMysqlTableName() {
        return mysqlTableName;
    }

    /**
     * Joins each converted statement's text with ";\n". For example, two statements A and B give
     * "A;\nB;\n", and input with no convertible statements gives "".
     */
    public String toMysqlSql(String oraSql) throws Exception {
        StringBuffer sql=new StringBuffer();

        List<AbsStmt> absStmts=toMysqlStmt(oraSql);

        absStmts.forEach(stmt->{
            sql.append(stmt).append(";\n");
        });

        return sql.toString();
    }

    /**
     * Parses the whole text with ParserUtil.getOraStmts and converts the statements in order, so
     * an earlier CREATE TABLE fills the cache before a later COMMENT or ALTER needs it.
     */
    public List<AbsStmt> toMysqlStmt(String oraSql) throws Exception {
        List<AbsStmt> absStmts=new ArrayList<>();

        List<AbsStmt> oraStmts=ParserUtil.getOraStmts(oraSql);

        for(AbsStmt oraStmt:oraStmts){
            absStmts.addAll(toMysqlStmt(oraStmt));
        }
        return absStmts;
    }

    /**
     * Looks only in the current table's cache entry and compares names with case-sensitive equals.
     * Callers pass names through toMyqslName, so they match the cached names, which were converted
     * the same way. Returns null when the table has no entry or no column matches.
     */
    public Column getColumnCache(String colName){
        List<Column> cols=colInfoList.get(mysqlTableName);
        if(cols!=null){
            return cols.stream().filter(column -> column.getName().equals(colName)).findFirst().orElse(null);
        }
        return null;
    }

    /**
     * A null statement yields an empty list. checkOraStmt only records an error and does not stop
     * the conversion; the type is then cast to OraStmtEnum for the switch.
     */
    public List<AbsStmt> toMysqlStmt(AbsStmt stmt) throws Exception {
        if (stmt == null) {
            return new ArrayList<>();
        }

        checkOraStmt(stmt);

        OraStmtEnum type = (OraStmtEnum) stmt.getType();

        List<AbsStmt> stmts=new ArrayList<>();

        switch (type) {
            case CREATE:
                AbsCreate absCreate=(AbsCreate)stmt;
                stmts.addAll(toMysqlCreateStmt(absCreate));
                break;
            case ALTER:
                OraAlterTab oraAlterTab=(OraAlterTab)stmt;
                // Set before the call because toMysqlAlterTabStmt reads the field instead of
                // taking the name as a parameter.
                mysqlTableName= Ora2MysqlUtil.toMyqslName(oraAlterTab.getTabName());
                stmts.addAll(toMysqlAlterTabStmt(oraAlterTab));
                break;
            case COMMENT:
                OraCommentStmt oraCommentStmt=(OraCommentStmt) stmt;
                stmts.addAll(toMysqlCommentStmt(oraCommentStmt));
                break;
            default:
                // Other statement kinds give a WARNING and add nothing to the result.
                converBeanList.add(new ConverBean(ConvertEnum.WARNING, "\u4e0d\u652f\u6301Oracle  "+type+" \u8bed\u53e5\u5411Mysql\u8f6c\u6362", stmt.toString(), ""));
                break;
        }

        return stmts;
    }

    public List<AbsStmt> toMysqlCreateStmt(AbsCreate absCreate) throws Exception {
        List<AbsStmt> stmts=new ArrayList<>();

        checkOraStmt(absCreate);

        OraCreateEnum cType= (OraCreateEnum) absCreate.getCreateType();
        switch (cType) {
            case TAB:
                OraCreateTab oraCreateTab=(OraCreateTab)absCreate;
                // The name is set before the checks below, so a rejected table still becomes the
                // current table.
                mysqlTableName=Ora2MysqlUtil.toMyqslName(oraCreateTab.getName());
                // Partitioned tables, object tables and tables with nested-table storage each
                // record an ERROR and return an empty list; only plain tables reach
                // toMysqlCreateTab.
                if(oraCreateTab.getParBy()==null) {
                    if(StringUtils.isNotBlank(oraCreateTab.getTableOfType())){//Mysql不支持
                        converBeanList.add(new ConverBean(ConvertEnum.ERROR, "MYSQL\u4e0d\u652f\u6301\u5bf9\u8c61\u8868", absCreate.toString(), ""));
                        break;
                    }else if(oraCreateTab.getNestedStores()!=null&&oraCreateTab.getNestedStores().size()!=0){
                        converBeanList.add(new ConverBean(ConvertEnum.ERROR, "Mysql\u4e0d\u652f\u6301\u5d4c\u5957\u8868,\u6392\u9664\u5d4c\u5957\u8868\u76f8\u5173\u4fe1\u606f", absCreate.toString(), ""));
                        break;
                    }
                    stmts.addAll(toMysqlCreateTab(oraCreateTab));
                }else {
                    converBeanList.add(new ConverBean(ConvertEnum.ERROR, "\u6682\u65f6\u4e0d\u652f\u6301oracle\u5206\u533a\u8868\u5411mysql\u7684\u8f6c\u5316", absCreate.toString(), ""));
                    break;
                }
                break;
            case INDEX:
                OraCreateIndex oraCreateIndex=(OraCreateIndex) absCreate;
                // The index is converted before the partition check, so even for a partitioned
                // index the Oracle expressions are rewritten and a function-index ERROR may be
                // recorded before the index is rejected.
                mysqlTableName=Ora2MysqlUtil.toMyqslName(oraCreateIndex.getTabName());
                DbCreateIndex dbCreateIndex=toMysqlCreateIndex(oraCreateIndex);
                if(oraCreateIndex.getLocalPars()==null&&oraCreateIndex.getGlobalParBy()==null ) {
                    // A null result means toMysqlCreateIndex already recorded a function-index
                    // ERROR. A bitmap index is still emitted as a normal index, with a WARNING.
                    if(dbCreateIndex!=null) {
                        stmts.add(dbCreateIndex);
                        if(oraCreateIndex.isBitmap()) {
                            converBeanList.add(new ConverBean(ConvertEnum.WARNING, "mysql\u4e0d\u652f\u6301bitmap\u7d22\u5f15", absCreate.toString(), dbCreateIndex.toString()));
                        }
                    }
                }else {
                    converBeanList.add(new ConverBean(ConvertEnum.ERROR, "\u6682\u65f6\u4e0d\u652f\u6301oracle\u5206\u533a\u7d22\u5f15\u5411mysql\u7684\u8f6c\u5316", absCreate.toString(), ""));
                    break;
                }
                break;
            default:
                // Any other CREATE kind records an ERROR and returns an empty list.
                converBeanList.add(new ConverBean(ConvertEnum.ERROR, "\u4e0d\u652f\u6301" + cType + "\u5411mysql\u8f6c\u6362", absCreate.toString(), ""));
        }
        return stmts;
    }


    /**
     * Snapshot of one cached column definition. convertColumn turns a list of these back into a
     * DbAlterTabCol, so each change carries the stored name, type, default, nullability and
     * properties together.
     */
    class Column{
        private String name;
        /**
         * Null means nullability is unknown. Columns cached from CREATE TABLE start with null here
         * and in prop.
         */
        private Boolean isNull;
        private MysqlColProp prop;
        private AbsExp defExp;
        private String dataType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Boolean getNull() {
            return isNull;
        }

        public void setNull(Boolean aNull) {
            isNull = aNull;
        }

        public AbsExp getDefExp() {
            return defExp;
        }

        public void setDefExp(AbsExp defExp) {
            this.defExp = defExp;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public MysqlColProp getProp() {
            return prop;
        }

        public void setProp(MysqlColProp prop) {
            this.prop = prop;
        }
    }

    /**
     * getDataNames, getDataTypes and getdValues are read as parallel lists indexed by column. If
     * any type maps to a blank MySQL type, an ERROR is recorded and an empty list is returned. The
     * table is then neither emitted nor cached, even though earlier columns were already added to
     * createTab.
     */
    private List<AbsStmt> toMysqlCreateTab(OraCreateTab oraCreateTab) throws Exception {
        List<AbsStmt> list=new ArrayList<>();

        DbCreateTabStmt createTab=new DbCreateTabStmt();
        createTab.setName(mysqlTableName);

        for(int i=0;i<oraCreateTab.getDataNames().size();i++){
            createTab.addName(Ora2MysqlUtil.toMyqslName(oraCreateTab.getDataNames().get(i)));
            String mysqlType= Ora2MysqlUtil.ora2MysqlType(oraCreateTab.getDataTypes().get(i));
            if(StringUtils.isBlank(mysqlType)){
                converBeanList.add(new ConverBean(ConvertEnum.ERROR, "mysql\u4e0d\u652f\u6301\u7684\u5b57\u6bb5\u7c7b\u578b" + oraCreateTab.getDataTypes().get(i), oraCreateTab.toString(), ""));
                return list;
            }
            createTab.addType(mysqlType);
            MysqlVarExp mysqlVarExp=new MysqlVarExp();
            AbsExp exp=oraCreateTab.getdValues().get(i);
            // A missing default adds a null entry so that the value list stays aligned with the
            // names. An Oracle NULL default becomes the literal null, and any other default is
            // rewritten from its text by ora2MysqlDefVal.
            if(exp==null){
                mysqlVarExp=null;
            }else if(OraExpEnum.REAL_NULL==exp.getType()) {
                mysqlVarExp.setValue("null");
            }else {
                mysqlVarExp.setValue(Ora2MysqlUtil.ora2MysqlDefVal(exp.toString()));
            }
            createTab.addValue(mysqlVarExp);
        }

        // Only constraints whose getRefCols is not null are carried over. Their name, column names,
        // referenced table and referenced columns are rewritten in place on the Oracle constraint
        // object itself. Constraints with a null getRefCols are left out of the MySQL statement.
        oraCreateTab.getCons().stream().filter(cons->cons.getRefCols()!=null).forEach(cons->{
            cons.setName(Ora2MysqlUtil.toMyqslName(cons.getName()));
            cons.setRefCols(cons.getRefCols().stream().map(Ora2MysqlUtil::toMyqslName).collect(Collectors.toList()));
            cons.setfTab(Ora2MysqlUtil.toMyqslName(cons.getfTab()));
            cons.setfCols(cons.getfCols().stream().map(Ora2MysqlUtil::toMyqslName).collect(Collectors.toList()));
            createTab.addCons(cons);
        });

        // The cache is filled from the converted statement, so cached names and types are already
        // in MySQL form.
        list.add(createTab);

        addColInfoToCache(createTab);

        return list;
    }

    /**
     * Only two action kinds are converted: adding a constraint and adding or changing columns. Any
     * other action returns an empty list and records no message. The source position is copied to
     * the new statement.
     */
    private List<AbsStmt> toMysqlAlterTabStmt(OraAlterTab stmt) throws Exception {
        List<AbsStmt> list=new ArrayList<>();

        AbsAlterTab alterTab=new DbAlterTabStmt();
        alterTab.setTabName(mysqlTableName);
        alterTab.setPos(stmt.getPos());

        AbsAlterTabAction tabAction=stmt.getAction();
        if(tabAction instanceof AddTabCons){
            AddTabCons addTabCons=(AddTabCons)stmt.getAction();
            AddTabCons mysqlAddTabCons=new AddTabCons();
            OraConstraint constraint=(OraConstraint)addTabCons.getCons();
            // A CHECK is read as a group of sub-expressions. Each IS [NOT] NULL test becomes a
            // nullability change on the cached column; any other sub-expression records an ERROR.
            // For example, "col IS NOT NULL" has isNot true, so the column's null flag becomes
            // false.
            if(constraint.getConType()== ConstraintEnum.CHECK){
                OraGroupListExp oraGroupListExp=(OraGroupListExp)constraint.getCheckExp();
                List<Column> cols=new ArrayList<>();
                for(AbsExp absExp:oraGroupListExp.getSubExps()){
                    if(absExp instanceof NullExp) {
                        NullExp nullExp = (NullExp) absExp;
                        String columnName=nullExp.getExp().toString();
                        Column column=getColumnCache(Ora2MysqlUtil.toMyqslName(columnName));
                        if(column!=null){
                            // This changes the Column object held in the cache, so later
                            // conversions of this table see the new nullability. An empty prop is
                            // supplied so that convertColumn never passes a null property.
                            column.setNull(!nullExp.isNot());
                            if(column.getProp()==null){
                                column.setProp(new MysqlColProp());
                            }
                            cols.add(column);
                        }else {
                            // The column must have been cached by an earlier CREATE TABLE or ALTER
                            // column statement on this table.
                            converBeanList.add(new ConverBean(ConvertEnum.ERROR, "\u65e0\u6cd5\u83b7\u53d6" + mysqlTableName + "\u8868\u4fe1\u606f,\u65e0\u6cd5\u8f6c\u6362\u4e3amysql\u7684\u7ea6\u675f", stmt.toString(), ""));
                        }
                    }else {
                        converBeanList.add(new ConverBean(ConvertEnum.ERROR, "mysql\u4e0d\u652f\u6301CHECK(salary > 1000 and emp_id>0)\u7ea6\u675f", stmt.toString(), ""));
                    }
                }
                // The statement is emitted only if at least one column was resolved. With a mix,
                // the resolved columns are altered and an ERROR is recorded for each of the
                // others.
                if(cols.size()>0){
                    alterTab.setAction(convertColumn(cols));
                    list.add(alterTab);
                }
            }else {
                // Other constraints are copied into a fresh Constraint with every name passed
                // through toMyqslName. The foreign table is converted only when present, while
                // both column lists are mapped unconditionally.
                Constraint mysqlConstraint = new Constraint();

                mysqlConstraint.setConType(constraint.getConType());
                mysqlConstraint.setOnDelType(constraint.getOnDelType());
                if(constraint.getfTab()!=null){
                    mysqlConstraint.setfTab(Ora2MysqlUtil.toMyqslName(constraint.getfTab()));
                }
                mysqlConstraint.setName(Ora2MysqlUtil.toMyqslName(constraint.getName()));
                List<String> mysqlRefColList = constraint.getRefCols().stream().map(Ora2MysqlUtil::toMyqslName).collect(Collectors.toList());
                mysqlConstraint.setRefCols(mysqlRefColList);
                List<String> mysqlFColList = constraint.getfCols().stream().map(Ora2MysqlUtil::toMyqslName).collect(Collectors.toList());
                mysqlConstraint.setfCols(mysqlFColList);
                mysqlAddTabCons.setCons(mysqlConstraint);
                alterTab.setAction(mysqlAddTabCons);
                // RELY, VALIDATE and DISABLE settings are dropped; the statement is still emitted,
                // with a WARNING.
                if (constraint.getRely() != null || constraint.getValidate() != null || constraint.isDisable() != null) {
                    converBeanList.add(new ConverBean(ConvertEnum.WARNING, "mysql\u7ea6\u675f\u4e0d\u652f\u6301RELY/NORELY  DISABLE/ENABLE  NOVALIDATE/VALIDATE\u64cd\u4f5c", stmt.toString(), alterTab.toString()));
                }
                list.add(alterTab);
            }
        }else if(tabAction instanceof AlterTabCol){
            AlterTabCol alterTabCol=(AlterTabCol)tabAction;
            DbAlterTabCol dbAlterTabCol=new DbAlterTabCol();
            dbAlterTabCol.setAdd(alterTabCol.isAdd());
            List<String> mysqlColNames=new ArrayList<>();
            List<AbsExp> mysqlDefExps=new ArrayList<>();
            List<String> mysqlTypeDefines=new ArrayList<>();
            List<MysqlColProp> mysqlColProps=new ArrayList<>();
            // The per-column lists stay index-aligned with getColNames. A missing default becomes
            // a null entry, and each column gets an empty MysqlColProp. The mapped type is added
            // as returned, without the blank check used for CREATE TABLE.
            for(int i=0;i<alterTabCol.getColNames().size();i++){
                mysqlColNames.add(Ora2MysqlUtil.toMyqslName(alterTabCol.getColNames().get(i)));
                DbVarExp hhVarExp=new DbVarExp();
                if(alterTabCol.getDefExps().get(i)==null){
                    mysqlDefExps.add(null);
                }else {
                    hhVarExp.setValue(Ora2MysqlUtil.ora2MysqlDefVal(alterTabCol.getDefExps().get(i).toString()));
                    mysqlDefExps.add(hhVarExp);
                }
                mysqlTypeDefines.add(Ora2MysqlUtil.ora2MysqlType(alterTabCol.getTypeDefines().get(i)));
                mysqlColProps.add(new MysqlColProp());
            }
            // The nullability list is passed on unchanged from the Oracle action.
            dbAlterTabCol.setNulls(alterTabCol.getNulls());
            dbAlterTabCol.setColNames(mysqlColNames);
            dbAlterTabCol.setDefExps(mysqlDefExps);
            dbAlterTabCol.setTypeDefines(mysqlTypeDefines);
            dbAlterTabCol.setMysqlProps(mysqlColProps);

            alterTab.setAction(dbAlterTabCol);
            list.add(alterTab);
            // Cached after building, so this table's entry now includes the added or changed
            // columns.
            addColInfoToCache(alterTab);
        }

        return list;
    }

    /**
     * Returns null as soon as any expression is a function call, after recording an ERROR; by
     * then, earlier expressions in the Oracle index have already been replaced. Other expressions
     * keep their text with whitespace trimmed and one surrounding pair of double quotes removed,
     * for example "\"EMP_ID\"" becomes EMP_ID. They are not passed through toMyqslName.
     */
    private DbCreateIndex toMysqlCreateIndex(OraCreateIndex oraCreateIndex) throws Exception {
        DbCreateIndex createIndex = new DbCreateIndex();
        if (oraCreateIndex.isUnique()) {
            createIndex.setUnique(true);
        }
        mysqlTableName = Ora2MysqlUtil.toMyqslName(oraCreateIndex.getTabName());
        String indexName = Ora2MysqlUtil.toMyqslName(oraCreateIndex.getName());
        List<AbsExp> exps = new ArrayList<>();
        for (int i = 0; i < oraCreateIndex.getExps().size(); i++) {
            AbsExp exp = oraCreateIndex.getExps().get(i);
            OraExpEnum type = (OraExpEnum) exp.getType();
            MysqlVarExp mysqlVarExp=new MysqlVarExp();
            switch (type) {
                case FUN://Mysql没有对函数的索引
                    converBeanList.add(new ConverBean(ConvertEnum.ERROR, "mysql\u4e0d\u652f\u6301\u51fd\u6570\u7d22\u5f15", oraCreateIndex.toString(), ""));
                    return null;
                default:
                    // 去掉字段名两端的双引号
                    mysqlVarExp.setValue(StringUtils.removeEnd(StringUtils.removeStart(exp.toString().trim(),"\""),"\""));
                    exps.add(mysqlVarExp);
                    //替换字段名
                    oraCreateIndex.getExps().set(i,mysqlVarExp);
            }
        }
        createIndex.setTabName(mysqlTableName);
        createIndex.setName(indexName);
        createIndex.setExps(exps);
        // The orders list is taken directly from the Oracle index object.
        createIndex.setOrders(oraCreateIndex.getOrders());
        return createIndex;
    }

    private List<AbsStmt> toMysqlCommentStmt(OraCommentStmt stmt) {
        List<AbsStmt> list=new ArrayList<>();
        String objType= stmt.getObjType();
        String name= stmt.getName();
        String comment=stmt.getComment();

        // Only the object types "table" and "column" are matched, case-sensitively; any other
        // value records a WARNING.
        switch (objType){
            case "table":
                // A table comment becomes an ALTER TABLE statement with a property action that
                // carries the comment text.
                DbAlterTabStmt dbAlterTabPropStmt=new DbAlterTabStmt();
                mysqlTableName= Ora2MysqlUtil.toMyqslName(name);
                DbAlterTabPropAction action=new DbAlterTabPropAction();
                dbAlterTabPropStmt.setTabName(mysqlTableName);
                action.setComment(comment);
                dbAlterTabPropStmt.setAction(action);
                list.add(dbAlterTabPropStmt);
                break;
            case "column":
                // The name is split at the first dot, so "EMP.SALARY" gives table EMP and column
                // SALARY. A name without a dot gives the whole name as the table and an empty
                // column name.
                String tableName= StringUtils.substringBefore(name,".");
                String colName=StringUtils.substringAfter(name,".");

                mysqlTableName=Ora2MysqlUtil.toMyqslName(tableName);

                // A column comment needs the column's cached definition; without it only a WARNING
                // is recorded and no statement is produced.
                Column column=getColumnCache(Ora2MysqlUtil.toMyqslName(colName));
                if(column==null){
                    converBeanList.add(new ConverBean(ConvertEnum.WARNING, "\u65e0\u6cd5\u83b7\u53d6" + colName + "\u5217\u4fe1\u606f,\u65e0\u6cd5\u8f6c\u6362\u4e3amysql\u7684" + objType + "\u6ce8\u91ca", stmt.toString(), ""));
                    break;
                }

                DbAlterTabStmt dbAlterTabStmt=new DbAlterTabStmt();
                dbAlterTabStmt.setTabName(mysqlTableName);
                // A new prop holding only the comment replaces any prop the cached column had, and
                // the change is made on the cached object itself.
                MysqlColProp prop=new MysqlColProp();
                prop.setComment(comment);
                column.setProp(prop);
                // Unknown nullability is treated as nullable. For example, a column cached only
                // from CREATE TABLE has null here, so it is emitted as nullable.
                if(column.getNull()==null){
                    column.setNull(true);
                }
                // A single column, so convertColumn leaves the group flag unset.
                dbAlterTabStmt.setAction(convertColumn(Collections.singletonList(column)));
                list.add(dbAlterTabStmt);
                break;
            default:
                converBeanList.add(new ConverBean(ConvertEnum.WARNING, "\u6682\u4e0d\u652f\u6301oracle\u5411mysql\u7684" + objType + "\u6ce8\u91ca", stmt.toString(), ""));
        }

        return list;
    }

    /**
     * 检查Ora语句,不是Ora语句时记录错误
     */
    private void checkOraStmt(AbsStmt stmt) throws Exception {

        // The check matches the statement type's name against the OraStmtEnum constants. On a
        // mismatch it records an ERROR, and the caller continues anyway.
        if (!EnumUtil.contain(OraStmtEnum.class, stmt.getType().name()) && converBeanList!=null) {
            converBeanList.add(new ConverBean(ConvertEnum.ERROR, "Cannot covert none Oracle Statement to Mysql", stmt.toString(), null));
        }
    }

    /**
     * Nothing is cached while no table name is set. For CREATE TABLE, each column gets a name,
     * type and default, with nullability and prop left null. Statements of other kinds, and ALTERs
     * whose action is not a column change, leave the cache unchanged.
     */
    private void addColInfoToCache(AbsStmt stmt){
        List<Column> cols=new LinkedList<>();
        if(mysqlTableName==null) {
            return;
        }
        if(stmt instanceof DbCreateTabStmt){
            DbCreateTabStmt createTab=(DbCreateTabStmt)stmt;
            for(int i=0;i<createTab.getDataNames().size();i++){
                Column column=new Column();
                column.setName(createTab.getDataNames().get(i));
                column.setDataType(createTab.getDataTypes().get(i));
                column.setDefExp(createTab.getdValues().get(i));
                cols.add(column);
            }
        }else if(stmt instanceof DbAlterTabStmt){
            DbAlterTabStmt alterTabStmt=(DbAlterTabStmt)stmt;
            if(alterTabStmt.getAction() instanceof DbAlterTabCol){
                DbAlterTabCol alterTabCol=(DbAlterTabCol)alterTabStmt.getAction();
                // Starts from the cached columns, drops those being redefined, and appends the new
                // definitions. A redefined column therefore moves to the end: a cache of [A, B, C]
                // altered on B becomes [A, C, B].
                cols.addAll(colInfoList.getOrDefault(mysqlTableName, Collections.emptyList()));
                cols.removeIf(column -> alterTabCol.getColNames().contains(column.getName()));
                for(int i=0;i<alterTabCol.getColNames().size();i++){
                    Column column=new Column();
                    column.setName(alterTabCol.getColNames().get(i));
                    column.setDataType(alterTabCol.getTypeDefines().get(i));
                    column.setDefExp(alterTabCol.getDefExps().get(i));
                    column.setNull(alterTabCol.getNulls().get(i));
                    column.setProp(alterTabCol.getMysqlProps().get(i));
                    cols.add(column);
                }
            }
        }

        // An empty column list leaves any earlier cache entry for the table as it is. A non-empty
        // list replaces the whole entry; an ALTER ... column statement keeps the cached columns
        // and replaces only those it names.
        if(CollectionUtils.isNotEmpty(cols)) {
            colInfoList.put(mysqlTableName, cols);
        }
    }

    /**
     * Rebuilds a column-change action from cached columns, with the add flag set to false. The
     * five lists are built in the same column order so that they stay aligned. When there is more
     * than one column, for example two IS NOT NULL tests in one CHECK, the group flag is set.
     */
    private DbAlterTabCol convertColumn(List<Column> columns){
        DbAlterTabCol alterTabCol=new DbAlterTabCol();
        alterTabCol.setAdd(false);
        if(columns.size()>1){
            alterTabCol.setGroup(true);
        }
        alterTabCol.setColNames(columns.stream().map(Column::getName).collect(Collectors.toList()));
        alterTabCol.setNulls(columns.stream().map(Column::getNull).collect(Collectors.toList()));
        alterTabCol.setTypeDefines(columns.stream().map(Column::getDataType).collect(Collectors.toList()));
        alterTabCol.setDefExps(columns.stream().map(Column::getDefExp).collect(Collectors.toList()));
        alterTabCol.setMysqlProps(columns.stream().map(Column::getProp).collect(Collectors.toList()));
        return alterTabCol;
    }


    /**
     * With mysqlTableName null, ofNullable gives an empty Optional, so the map lookup is skipped
     * and nothing is printed.
     */
    public static void main(String[] args) {
        String mysqlTableName =null;
        Map<String, String> colInfoList=new HashMap<>();
        Optional<String> columns=Optional.ofNullable(mysqlTableName).map(name->colInfoList.get(name));
        if(columns.isPresent()){
            System.out.println(columns.get());
        }

    }




}
