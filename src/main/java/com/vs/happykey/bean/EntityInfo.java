/*
 * Tagged wrapper that carries one of four payload kinds, with the type field compared against the
 * four constants and a separate field for each payload. Nothing links type to which payload is
 * set, so a reader switches on getType and then reads the matching getter; the other payloads stay
 * null unless set.
 */
package com.vs.happykey.bean;

/**
 * 目前有四类型的Entity
 */

public class EntityInfo {
    public final static int HOUSE_MEMBER_INFO = 0;
    public final static int FACE_SERVICE_INFO = 1;
    public final static int SETTING = 2;
    public final static int PERMISSION_SETTINGS = 3;


    /**
     * Every field is public as well as having accessors, so it can be changed directly without
     * going through the setters.
     */
    public int type;
    public HouseMemberInfo houseMemberInfo;
    public FaceServiceInfo FaceServiceInfo;
    public SettingInfo settingInfo;
    public PermissionSettingsInfo permissionSettingsInfo;

    public PermissionSettingsInfo getPermissionSettingsInfo() {
        return permissionSettingsInfo;
    }

    public void setPermissionSettingsInfo(PermissionSettingsInfo permissionSettingsInfo) {
        this.permissionSettingsInfo = permissionSettingsInfo;
    }

    public SettingInfo getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(SettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    public FaceServiceInfo getFaceServiceInfo() {
        return FaceServiceInfo;
    }

    public void setFaceServiceInfo(FaceServiceInfo faceServiceInfo) {
        FaceServiceInfo = faceServiceInfo;
    }

    /**
     * The no-arg constructor leaves type at 0, which equals HOUSE_MEMBER_INFO, so an untagged
     * instance reads as a house member entry.
     */
    public EntityInfo() {
    }

    public HouseMemberInfo getHouseMemberInfo() {
        return houseMemberInfo;
    }

    public void setHouseMemberInfo(HouseMemberInfo houseMemberInfo) {
        this.houseMemberInfo = houseMemberInfo;
    }


    /**
     * Sets only the tag; the matching payload must still be stored with its setter.
     */
    public EntityInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
