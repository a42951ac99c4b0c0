/*
 * Account in the deletion cooling-off period; NavigaterUtil.doLoginUndoDialog shows its union_id.
 */
package com.brivania.platform.model;

/**
 * 处于注销冷静期的账号
 */
public class UndoModel {

    private String union_id;

    public String getUnion_id() {
        return union_id;
    }
}
