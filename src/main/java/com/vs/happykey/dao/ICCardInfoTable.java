/*
 * A LitePal model for one IC card entry: its placement by community, house, room and user, the
 * card number and type, holder and issuer text, state, and three time values. Only accessors are
 * coded, and LitePalSupport supplies saving and queries.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

/**
 *  Description:IC卡信息
 */

public class ICCardInfoTable extends LitePalSupport {

    /**
     * id is the field LitePal maps to the row's key, and it is assigned on save.
     */
    private int id;

    private int CommunityID;

    private int HouseID;

    private int RoomID;

    private String RoomNum;

    private int UserID;

    /**
     * ICNum is a String, so leading zeros and numbers longer than an int or long are kept
     * unchanged.
     */
    private String ICNum;

    /**
     * ICType and ICState are codes stored as given, with no range check.
     */
    private int ICType;

    /**
     * Cardholder and Issuer are free text and may be null.
     */
    private String Cardholder;

    private String Issuer;

    private int ICState;

    /**
     * MakeTime, ValidTime and InvalidTime are ints and nothing here checks their order, so any
     * expiry test must be done by the caller.
     */
    private int MakeTime;

    private int ValidTime;

    private int InvalidTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getICNum() {
        return ICNum;
    }

    public void setICNum(String ICNum) {
        this.ICNum = ICNum;
    }

    public int getICType() {
        return ICType;
    }

    public void setICType(int ICType) {
        this.ICType = ICType;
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

    public String getCardholder() {
        return Cardholder;
    }

    public void setCardholder(String cardholder) {
        Cardholder = cardholder;
    }

    public String getIssuer() {
        return Issuer;
    }

    public void setIssuer(String issuer) {
        Issuer = issuer;
    }

    public int getICState() {
        return ICState;
    }

    public void setICState(int ICState) {
        this.ICState = ICState;
    }
}
