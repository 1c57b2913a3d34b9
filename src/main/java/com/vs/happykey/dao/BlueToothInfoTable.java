/*
 * A LitePal model in which each instance is one row of Bluetooth entries tied to a community,
 * house and room; the only code is plain getters and setters, and saving and querying come from
 * LitePalSupport.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

/**
 *  Description:   蓝牙
 */

public class BlueToothInfoTable extends LitePalSupport {

    /**
     * CommunityID, HouseID and RoomID together place the entry; all three are int, so any one left
     * unset reads 0.
     */
    private int CommunityID;

    private int HouseID;

    private int RoomID;

    private String RoomNum;

    /**
     * The Bluetooth address is kept as text, and nothing here checks its format.
     */
    private String BtMAC;

    private String PhoneDesc;

    /**
     * MakeTime, ValidTime and InvalidTime are plain ints; nothing here orders them or checks
     * ValidTime against InvalidTime.
     */
    private int MakeTime;

    private int ValidTime;

    private int InvalidTime;

    private int UserID;

    /**
     * The state code is stored as given; because LitePal's update() skips fields at their default
     * value, writing 0 to an existing row needs setToDefault.
     */
    private int BTState;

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

    public String getBtMAC() {
        return BtMAC;
    }

    public void setBtMAC(String btMAC) {
        BtMAC = btMAC;
    }

    public String getPhoneDesc() {
        return PhoneDesc;
    }

    public void setPhoneDesc(String phoneDesc) {
        PhoneDesc = phoneDesc;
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

    public int getBTState() {
        return BTState;
    }

    public void setBTState(int BTState) {
        this.BTState = BTState;
    }
}
