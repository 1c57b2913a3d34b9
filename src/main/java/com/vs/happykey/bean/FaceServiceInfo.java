/*
 * Describes one face service entry: a name, service id, photo bitmap, upload time, show and enable
 * flags and a member type, with the id held in BaseInfo. Constructors come in pairs, one without
 * an id and one that passes an id to BaseInfo, for both the full field set and the name alone. The
 * show and enable flags are Boolean objects, so they are null until set and unboxing them into
 * boolean would throw a NullPointerException.
 */
package com.vs.happykey.bean;

import android.graphics.Bitmap;

import java.util.Date;

 public class FaceServiceInfo extends BaseInfo {

     private String name;
    private String serviceId;
    private Bitmap photo;
    private Date upTime;
    private Boolean isShow;
    private Boolean isEnable;
    private int memberType;

    /**
     * Accessors for isShow are named getShow and setShow, and for isEnable getEnable and
     * setEnable, so the bean property names are show and enable.
     */
    public Boolean getShow() {
        return isShow;
    }

    public void setShow(Boolean show) {
        isShow = show;
    }

    @Override
    public String toString() {
        return "FaceServiceInfo{" +
                "name='" + name + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", photo=" + photo +
                ", upTime=" + upTime +
                ", isShow=" + isShow +
                ", isEnable=" + isEnable +
                ", memberType=" + memberType +
                ", id=" + id +
                '}';
    }

    public FaceServiceInfo() {
    }



    /**
     * Takes no id, so BaseInfo's no-arg constructor runs implicitly and the id is whatever that
     * constructor gives.
     */
    public FaceServiceInfo(String name, String serviceId, Bitmap photo, Date upTime, Boolean isShow, Boolean isEnable, int memberType) {
        this.name = name;
        this.serviceId = serviceId;
        this.photo = photo;
        this.upTime = upTime;
        this.isShow = isShow;
        this.isEnable = isEnable;
        this.memberType = memberType;
    }

    public FaceServiceInfo(int id, String name, String serviceId, Bitmap photo, Date upTime, Boolean isShow, Boolean isEnable, int memberType) {
        super(id);
        this.name = name;
        this.serviceId = serviceId;
        this.photo = photo;
        this.upTime = upTime;
        this.isShow = isShow;
        this.isEnable = isEnable;
        this.memberType = memberType;
    }



    /**
     * Sets only the name; the Boolean flags stay null and memberType stays 0.
     */
    public FaceServiceInfo(String name) {
        this.name = name;
    }

    public FaceServiceInfo(int id, String name) {
        super(id);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public Date getUpTime() {
        return upTime;
    }

    public void setUpTime(Date upTime) {
        this.upTime = upTime;
    }

    public Boolean getEnable() {
        return isEnable;
    }

    public void setEnable(Boolean enable) {
        isEnable = enable;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }
}
