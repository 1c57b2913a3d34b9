/*
 * Tagged wrapper for list entries. The type field selects one of nine kinds through the constants
 * 0 to 8, and one private field per kind holds the payload. Setting a payload does not change type
 * and nothing checks that they match, so a reader switches on getType and reads the matching
 * getter, while the rest stay null unless set. Unlike EntityInfo, the fields are private and
 * reachable only through accessors.
 */
package com.vs.happykey.bean;

/**
 * 新的实体entity
 */
public class NewEntityInfo {

    /**
     * The codes run from 0 to 8 with no gaps, one for each payload field below, so adding a kind
     * needs a new constant, a field and an accessor pair.
     */
    public static final int ROOM_MEMBER_INFO = 0;
    public static final int UNLOCK_RECORD_INFO = 1;
    public static final int GET_HOME_NOTIFICATION_INFO = 2;
    public static final int COMMUNITY_NOTICE_INFO = 3;
    public static final int ADDED_SERVICES_INFO = 4;
    public static final int BOUND_DEVICE_INFO = 5;
    public static final int VISITOR_INFO = 6;
    public static final int NEW_NOTICE_INFO = 7;
    public static final int ABOUT_OUR_INFO = 8;

    private NewHouseMemberInfo newHouseMemberInfo;
    private OpeningRecordInfo openingRecordInfo;
    private GetHomeNotificationInfo getHomeNotificationInfo;
    private CommunityNoticeInfo communityNoticeInfo;
    private AddedServicesInfo addedServicesInfo;
    private BoundDeviceInfo boundDeviceInfo;
    private VisitorInfo visitorInfo;
    private NewNoticeInfo newNoticeInfo;
    private AboutOurInfo aboutOurInfo;

    public AboutOurInfo getAboutOurInfo() {
        return aboutOurInfo;
    }

    public void setAboutOurInfo(AboutOurInfo aboutOurInfo) {
        this.aboutOurInfo = aboutOurInfo;
    }

    public NewNoticeInfo getNewNoticeInfo() {
        return newNoticeInfo;
    }

    public void setNewNoticeInfo(NewNoticeInfo newNoticeInfo) {
        this.newNoticeInfo = newNoticeInfo;
    }

    public VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public void setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
    }

    public BoundDeviceInfo getBoundDeviceInfo() {
        return boundDeviceInfo;
    }

    public void setBoundDeviceInfo(BoundDeviceInfo boundDeviceInfo) {
        this.boundDeviceInfo = boundDeviceInfo;
    }

    public AddedServicesInfo getAddedServicesInfo() {
        return addedServicesInfo;
    }

    public void setAddedServicesInfo(AddedServicesInfo addedServicesInfo) {
        this.addedServicesInfo = addedServicesInfo;
    }

    public CommunityNoticeInfo getCommunityNoticeInfo() {
        return communityNoticeInfo;
    }

    public void setCommunityNoticeInfo(CommunityNoticeInfo communityNoticeInfo) {
        this.communityNoticeInfo = communityNoticeInfo;
    }

    /**
     * The accessor has a doubled Get prefix because the payload class name itself begins with Get.
     */
    public GetHomeNotificationInfo getGetHomeNotificationInfo() {
        return getHomeNotificationInfo;
    }

    public void setGetHomeNotificationInfo(GetHomeNotificationInfo getHomeNotificationInfo) {
        this.getHomeNotificationInfo = getHomeNotificationInfo;
    }

    public OpeningRecordInfo getOpeningRecordInfo() {
        return openingRecordInfo;
    }

    public void setOpeningRecordInfo(OpeningRecordInfo openingRecordInfo) {
        this.openingRecordInfo = openingRecordInfo;
    }

    /**
     * type is declared after the payload fields but still defaults to 0, ROOM_MEMBER_INFO, so an
     * entry whose type is never set is read as a room member.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public NewHouseMemberInfo getNewHouseMemberInfo() {
        return newHouseMemberInfo;
    }

    public void setNewHouseMemberInfo(NewHouseMemberInfo newHouseMemberInfo) {
        this.newHouseMemberInfo = newHouseMemberInfo;
    }
}
