/*
 * Holds one banner advertisement record as plain mutable state. Each of its eleven fields has a
 * matching getter and setter with no validation, and toString prints every field. Times are kept
 * as strings and states as bare ints, so their format and meaning are set by whoever fills the
 * object.
 */
package com.vs.happykey.bean;

public class BannerImageInfo {
    private int id; //id
    /**
     * The community id is a long here, while BoundRoomInfo keeps its community id as a String, so
     * values passed between the two need a conversion.
     */
    private long communityID;   //社区id
    private String image; //广告图url
    private String imgPosition; //图片位置
    private String makeTime;    //上传时间
    /**
     * A raw int state code that defaults to 0 until set; no constants in this class name its
     * values.
     */
    private int adState;    //广告处理状态
    private String verifyTime;  //审核时间
    private String verifyUser;  //审核人
    private String cause; //广告处理原因，即未通过原因或其他描述
    /**
     * Like adState, a bare int code defaulting to 0; this class attaches no meaning to any value.
     */
    private int adType; // 广告类型
    private String adContent;   //广告内容

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCommunityID() {
        return communityID;
    }

    public void setCommunityID(long communityID) {
        this.communityID = communityID;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImgPosition() {
        return imgPosition;
    }

    public void setImgPosition(String imgPosition) {
        this.imgPosition = imgPosition;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public int getAdState() {
        return adState;
    }

    public void setAdState(int adState) {
        this.adState = adState;
    }

    public String getVerifyTime() {
        return verifyTime;
    }

    public void setVerifyTime(String verifyTime) {
        this.verifyTime = verifyTime;
    }

    public String getVerifyUser() {
        return verifyUser;
    }

    public void setVerifyUser(String verifyUser) {
        this.verifyUser = verifyUser;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null image prints
        // as image='null' while an unset adState prints as adState=0.
        return "BannerImageInfo{" +
                "id=" + id +
                ", communityID=" + communityID +
                ", image='" + image + '\'' +
                ", imgPosition='" + imgPosition + '\'' +
                ", makeTime='" + makeTime + '\'' +
                ", adState=" + adState +
                ", verifyTime='" + verifyTime + '\'' +
                ", verifyUser='" + verifyUser + '\'' +
                ", cause='" + cause + '\'' +
                ", adType=" + adType +
                ", adContent='" + adContent + '\'' +
                '}';
    }
}
