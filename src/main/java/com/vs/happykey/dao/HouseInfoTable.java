/*
 * A LitePal model for one house: an id, the owning community, a nullable house id, name, type,
 * image and creation time, with field access only.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

/**
 * Description:House table 住房/家居信息
 */

public class HouseInfoTable extends LitePalSupport {

    /**
     * id is the field LitePal maps to the row key, and it is filled in on save.
     */
    private long id;

    private long communityID;

    /**
     * houseID is a boxed Long, so it reads null until set; assigning getHouseID() to a long at
     * that point throws NullPointerException.
     */
    private Long houseID;

    private String houseName;

    private int houseType;

    private String houseImage;

    /**
     * makeTime is a String here, unlike the int MakeTime used elsewhere.
     */
    private String makeTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCommunityID() {
        return communityID;
    }

    public void setCommunityID(long communityID) {
        this.communityID = communityID;
    }

    public Long getHouseID() {
        return houseID;
    }

    public void setHouseID(Long houseID) {
        this.houseID = houseID;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setHouseImage(String houseImage) {
        this.houseImage = houseImage;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public String getMakeTime() {
        return makeTime;
    }


    public String getHouseImage() {
        return houseImage;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }
}
