/*
 * Describes one house member: name, photo bitmap, phone, upload time, an effective-time string and
 * an int member type, with the id held in BaseInfo. The two full constructors differ only in
 * whether they pass an id to BaseInfo, and the no-arg one leaves every field at its default.
 */
package com.vs.happykey.bean;

import android.graphics.Bitmap;

import java.util.Date;

public class HouseMemberInfo extends BaseInfo {
    private String name;
    private Bitmap photo;
    private String phone;
    private Date upTime;
    /**
     * effectiveTime is free text while upTime is a Date, so this class does no parsing or
     * comparison between them.
     */
    private String effectiveTime;
    private int memberType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Date getUpTime() {
        return upTime;
    }

    public void setUpTime(Date upTime) {
        this.upTime = upTime;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public HouseMemberInfo() {
    }

    /**
     * Takes no id, so BaseInfo's no-arg constructor runs implicitly and the id is whatever that
     * constructor sets.
     */
    public HouseMemberInfo(String name, Bitmap photo, String phone, Date upTime, String effectiveTime, int memberType) {
        this.name = name;
        this.photo = photo;
        this.phone = phone;
        this.upTime = upTime;
        this.effectiveTime = effectiveTime;
        this.memberType = memberType;
    }

    /**
     * Same as the constructor above, but passes id up to BaseInfo before the fields are assigned.
     */
    public HouseMemberInfo(int id, String name, Bitmap photo, String phone, Date upTime, String effectiveTime, int memberType) {
        super(id);
        this.name = name;
        this.photo = photo;
        this.phone = phone;
        this.upTime = upTime;
        this.effectiveTime = effectiveTime;
        this.memberType = memberType;
    }

}
