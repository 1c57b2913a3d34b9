/*
 * A LitePal model for one room: the community and house it belongs to, its RoomID and RoomNum, and
 * a MasterUserID, reached only through getters and setters.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

public class RoomInfoTable extends LitePalSupport {

    private long CommunityID;

    private int HouseID;

    private int RoomID;

    private String RoomNum;

    /**
     * MasterUserID is a String while UserID in the other tables is int, so matching them needs a
     * conversion, which fails on null or non-digit text.
     */
    private String MasterUserID;

    public long getCommunityID() {
        return CommunityID;
    }

    public void setCommunityID(long communityID) {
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

    public String getMasterUserID() {
        return MasterUserID;
    }

    public void setMasterUserID(String masterUserID) {
        MasterUserID = masterUserID;
    }
}
