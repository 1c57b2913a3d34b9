/*
 * A LitePal model for one link between a user and a room, placed by community and house, with a
 * validity window and a state code; only accessors are coded.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

public class UserRoomMapTable extends LitePalSupport {

    /**
     * id is the field LitePal maps to the row key, and it is filled in on save.
     */
    private int id;

    private int CommunityID;

    private int HouseID;

    private int UserID;

    private int RoomID;

    /**
     * ValidTime and InvalidTime are ints with no order enforced, and ValidState is stored apart
     * from them, so nothing here keeps the state in step with the times.
     */
    private int ValidTime;

    private int InvalidTime;

    private int ValidState;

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

    public int getValidState() {
        return ValidState;
    }

    public void setValidState(int validState) {
        ValidState = validState;
    }
}
