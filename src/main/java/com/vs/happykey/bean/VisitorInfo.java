/*
 * Holds one visitor record as plain fields with getters, setters and a toString, and no logic of
 * its own. Every time value is kept as an unparsed String, and every id or code is kept as an int
 * or String exactly as set, so callers do any parsing or validation. Only the implicit no-argument
 * constructor exists, so instances start with 0 and null fields and are filled through setters.
 */
package com.vs.happykey.bean;

public class VisitorInfo {

    private int houseID;
    private int visitorType;
    /**
     * invalidTime, makeTime, visitTime and validTime are all Strings. Comparing them as text
     * orders them correctly only if every value uses the same fixed-width pattern, such as
     * yyyy-MM-dd HH:mm:ss.
     */
    private String invalidTime;
    private String userID;
    private int roomID;
    private String makeTime;
    private String visitTime;
    private String roomNum;
    private String validTime;
    private int id;
    private int usedState;
    private int state;
    /**
     * communityID is a String while houseID and roomID are ints, so the three are compared and
     * passed in different ways.
     */
    private String communityID;
    /**
     * An int code here, unlike the String sex in SharingRecordInfo, so moving data between the two
     * needs a conversion.
     */
    private int visitorSex;
    /**
     * Stored as an int, so digits that begin with 0 lose their leading zeros when read back or
     * printed; for example, 012345 becomes 12345.
     */
    private int tmpPassWord;
    private String visitorSurname;

    public int getHouseID() {
        return houseID;
    }

    public void setHouseID(int houseID) {
        this.houseID = houseID;
    }

    public int getVisitorType() {
        return visitorType;
    }

    public void setVisitorType(int visitorType) {
        this.visitorType = visitorType;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getRoomID() {
        return roomID;
    }

    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUsedState() {
        return usedState;
    }

    public void setUsedState(int usedState) {
        this.usedState = usedState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCommunityID() {
        return communityID;
    }

    public void setCommunityID(String communityID) {
        this.communityID = communityID;
    }

    public int getVisitorSex() {
        return visitorSex;
    }

    public void setVisitorSex(int visitorSex) {
        this.visitorSex = visitorSex;
    }

    public int getTmpPassWord() {
        return tmpPassWord;
    }

    public void setTmpPassWord(int tmpPassWord) {
        this.tmpPassWord = tmpPassWord;
    }

    public String getVisitorSurname() {
        return visitorSurname;
    }

    public void setVisitorSurname(String visitorSurname) {
        this.visitorSurname = visitorSurname;
    }

    /**
     * Prints all sixteen fields, including userID and tmpPassWord. String fields are wrapped in
     * single quotes, and a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "VisitorInfo{" +
                "houseID=" + houseID +
                ", visitorType=" + visitorType +
                ", invalidTime='" + invalidTime + '\'' +
                ", userID='" + userID + '\'' +
                ", roomID=" + roomID +
                ", makeTime='" + makeTime + '\'' +
                ", visitTime='" + visitTime + '\'' +
                ", roomNum='" + roomNum + '\'' +
                ", validTime='" + validTime + '\'' +
                ", id=" + id +
                ", usedState=" + usedState +
                ", state=" + state +
                ", communityID='" + communityID + '\'' +
                ", visitorSex=" + visitorSex +
                ", tmpPassWord=" + tmpPassWord +
                ", visitorSurname='" + visitorSurname + '\'' +
                '}';
    }
}
