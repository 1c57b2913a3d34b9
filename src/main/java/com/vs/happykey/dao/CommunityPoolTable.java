/*
 * A LitePal model holding one pool entry: a PostCode plus the AssignedCId and AssignedVId values
 * stored against it, with only getters and setters.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

public class CommunityPoolTable extends LitePalSupport {
    private int PostCode;
    /**
     * Both assigned values are int and read 0 until set.
     */
    private int AssignedCId;
    private int AssignedVId;

    public int getPostCode() {
        return PostCode;
    }

    public void setPostCode(int postCode) {
        PostCode = postCode;
    }

    public int getAssignedCId() {
        return AssignedCId;
    }

    public void setAssignedCId(int assignedCId) {
        AssignedCId = assignedCId;
    }

    public int getAssignedVId() {
        return AssignedVId;
    }

    public void setAssignedVId(int assignedVId) {
        AssignedVId = assignedVId;
    }
}
