/*
 * Stores one room the user is bound to, with house, room, address, region and community
 * identifiers and names, plus a flag marking the current room. Extending LitePalSupport makes each
 * instance a LitePal model, so its fields are stored as columns in a local SQLite table and
 * instances gain LitePal's save, update and delete calls. All identifiers here are kept as
 * strings.
 */
package com.vs.happykey.bean;

import org.litepal.crud.LitePalSupport;

public class BoundRoomInfo extends LitePalSupport {
    private String houseID;
    private String roomNum;
    private String addressDesc;
    private String roomAddress;
    private String regionDesc;
    private String communityName;
    /**
     * communityID is a String here, while BannerImageInfo and CommunityName hold a community id as
     * a long.
     */
    private String communityID;
    private String roomID;
    /**
     * The accessors follow the boolean bean pattern, isCurrentRoom and setCurrentRoom. Nothing in
     * this class keeps the flag unique across stored rows, so more than one room can carry it at
     * once.
     */
    private boolean isCurrentRoom;

    public boolean isCurrentRoom() {
        return isCurrentRoom;
    }

    public void setCurrentRoom(boolean currentRoom) {
        isCurrentRoom = currentRoom;
    }

    public String getHouseID() {
        return houseID;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getAddressDesc() {
        return addressDesc;
    }

    public void setAddressDesc(String addressDesc) {
        this.addressDesc = addressDesc;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    public String getRegionDesc() {
        return regionDesc;
    }

    public void setRegionDesc(String regionDesc) {
        this.regionDesc = regionDesc;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityID() {
        return communityID;
    }

    public void setCommunityID(String communityID) {
        this.communityID = communityID;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    /**
     * Prints the nine fields declared here; nothing inherited from LitePalSupport is included.
     */
    @Override
    public String toString() {
        return "BoundRoomInfo{" +
                "houseID='" + houseID + '\'' +
                ", roomNum='" + roomNum + '\'' +
                ", addressDesc='" + addressDesc + '\'' +
                ", roomAddress='" + roomAddress + '\'' +
                ", regionDesc='" + regionDesc + '\'' +
                ", communityName='" + communityName + '\'' +
                ", communityID='" + communityID + '\'' +
                ", roomID='" + roomID + '\'' +
                ", isCurrentRoom=" + isCurrentRoom +
                '}';
    }
}
