package com.hh.frame.parser.ora.alter;

import com.hh.frame.parser.base.alter.AbsAlterTab;
import com.hh.frame.parser.ora.em.OraStmtEnum;

/**
 * An Oracle ALTER statement; its action is null where the action is not one the parser reads.
 */
public class OraAlterTab extends AbsAlterTab {
    /**
     * The type is ALTER whether or not TABLE follows.
     */
    public OraAlterTab() {
        setType(OraStmtEnum.ALTER);
    }
}
