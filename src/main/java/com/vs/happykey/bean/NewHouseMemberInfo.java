/*
 * Describes one room member in flat form: user and member ids, a portrait URL string, name, phone,
 * an int type, int valid and focus status codes, and the start and end of validity as longs. Every
 * field has a plain getter and setter with no checks, so nothing here keeps memberValidTime before
 * memberInvalidTime.
 */
package com.vs.happykey.bean;

public class NewHouseMemberInfo {
    /**
     * userID and memberId are separate fields and are set independently; nothing here ties one to
     * the other.
     */
    private String userID;
    private String memberId;
    private int memberType;
    private String memberPortraitUrl;
    private String memberName;
    private String memberPhoneNum;
    /**
     * The valid and focus statuses are raw ints defaulting to 0; no constants here name their
     * values.
     */
    private int memberValidStatus;
    private int memberFocusStatus;
    /**
     * Both ends of the validity window are longs defaulting to 0, so an unset window reads as
     * starting and ending at the same instant.
     */
    private long memberValidTime;
    private long memberInvalidTime;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getMemberPortraitUrl() {
        return memberPortraitUrl;
    }

    public void setMemberPortraitUrl(String memberPortraitUrl) {
        this.memberPortraitUrl = memberPortraitUrl;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPhoneNum() {
        return memberPhoneNum;
    }

    public void setMemberPhoneNum(String memberPhoneNum) {
        this.memberPhoneNum = memberPhoneNum;
    }

    public int getMemberValidStatus() {
        return memberValidStatus;
    }

    public void setMemberValidStatus(int memberValidStatus) {
        this.memberValidStatus = memberValidStatus;
    }

    public int getMemberFocusStatus() {
        return memberFocusStatus;
    }

    public void setMemberFocusStatus(int memberFocusStatus) {
        this.memberFocusStatus = memberFocusStatus;
    }

    public long getMemberValidTime() {
        return memberValidTime;
    }

    public void setMemberValidTime(long memberValidTime) {
        this.memberValidTime = memberValidTime;
    }

    public long getMemberInvalidTime() {
        return memberInvalidTime;
    }

    public void setMemberInvalidTime(long memberInvalidTime) {
        this.memberInvalidTime = memberInvalidTime;
    }
}
