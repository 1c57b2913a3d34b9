/*
 * Pairs a community's numeric id and name with an int bind state, as plain mutable fields with
 * getters and setters and no validation.
 */
package com.vs.happykey.bean;

public class CommunityName {
    private long communityID;
    /**
     * A raw int code that defaults to 0; no constants here name its values.
     */
    private int communityBindState;
    private String communityName;

    public long getCommunityID() {
        return communityID;
    }

    public void setCommunityID(long communityID) {
        this.communityID = communityID;
    }

    public int getCommunityBindState() {
        return communityBindState;
    }

    public void setCommunityBindState(int communityBindState) {
        this.communityBindState = communityBindState;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
