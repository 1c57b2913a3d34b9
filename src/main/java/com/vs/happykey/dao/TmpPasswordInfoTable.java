/*
 * A LitePal model for one temporary password issued to a visitor. It records the community, house,
 * room and user the code belongs to; the visitor's type, surname and sex; the code itself; three
 * time values; a used state; and a visit time. Only plain accessors are coded, and persistence is
 * inherited from LitePalSupport.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

/**
 *  Description:临时密码
 */

public class TmpPasswordInfoTable extends LitePalSupport {

    private int CommunityID;

    private int HouseID;

    /**
     * VisitorType and VisitorSex are codes stored as given, and a new object reads 0 for both.
     */
    private int VisitorType;

    private String VisitorSurname;

    private int VisitorSex;

    /**
     * MakeTime, ValidTime and InvalidTime are ints and no order is enforced here, so whether a
     * code is in force must be worked out by the caller from these values.
     */
    private int MakeTime;

    private int ValidTime;

    private int InvalidTime;

    private int UserID;

    private int RoomID;

    private String RoomNum;

    /**
     * Held as a String, like PassWord in PasswordInfoTable, so leading zeros and long codes survive.
     */
    private String TmpPassWord;

    /**
     * UsedState is only stored and never changed by this class; marking a code as used means
     * setting this field and saving the row again.
     */
    private int UsedState;

    /**
     * VisitTime is a separate int and is not derived from the other time values here.
     */
    private int VisitTime;

    public int getCommunityID() {
        return CommunityID;
    }

    public void setCommunityID(int communityID) {
        CommunityID = communityID;
    }

    public int getHouseID() {
        return HouseID;
    }

    public void setHouseID(int houseID) {
        HouseID = houseID;
    }

    public int getVisitorType() {
        return VisitorType;
    }

    public void setVisitorType(int visitorType) {
        VisitorType = visitorType;
    }

    public String getVisitorSurname() {
        return VisitorSurname;
    }

    public void setVisitorSurname(String visitorSurname) {
        VisitorSurname = visitorSurname;
    }

    public int getVisitorSex() {
        return VisitorSex;
    }

    public void setVisitorSex(int visitorSex) {
        VisitorSex = visitorSex;
    }

    public int getMakeTime() {
        return MakeTime;
    }

    public void setMakeTime(int makeTime) {
        MakeTime = makeTime;
    }

    public int getValidTime() {
        return ValidTime;
    }

    public void setValidTime(int validTime) {
        ValidTime = validTime;
    }

    public int getInvalidTime() {
        return InvalidTime;
    }

    public void setInvalidTime(int invalidTime) {
        InvalidTime = invalidTime;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getRoomID() {
        return RoomID;
    }

    public void setRoomID(int roomID) {
        RoomID = roomID;
    }

    public String getRoomNum() {
        return RoomNum;
    }

    public void setRoomNum(String roomNum) {
        RoomNum = roomNum;
    }

    public String getTmpPassWord() {
        return TmpPassWord;
    }

    public void setTmpPassWord(String tmpPassWord) {
        TmpPassWord = tmpPassWord;
    }

    public int getUsedState() {
        return UsedState;
    }

    public void setUsedState(int usedState) {
        UsedState = usedState;
    }

    public int getVisitTime() {
        return VisitTime;
    }

    public void setVisitTime(int visitTime) {
        VisitTime = visitTime;
    }
}
