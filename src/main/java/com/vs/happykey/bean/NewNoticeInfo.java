/*
 * Holds one pushed message: content, title, an int type, an int read state, an id, the community
 * and unit it belongs to, the two users it links, and creation and update times as longs. All
 * eleven fields have a getter and a setter and appear in toString.
 */
package com.vs.happykey.bean;

/**
 * 新消息推送,新的数据对象
 */

public class NewNoticeInfo {
    
    private String msgContent;  //消息的内容
    private long msgCreateTime; //消息产生的时间
    private int msgType;    //消息的类型
    private String msgTitle;    //消息的标题
    /**
     * The read state is an int, not a boolean, reached through getIsRead and setIsRead, and it
     * starts at 0.
     */
    private int isRead; //消息的读取状态
    private int id; //消息的唯一ID
    /**
     * communityId is a String here, unlike the long communityID in BannerImageInfo and
     * CommunityName.
     */
    private String communityId; //消息推送所在社区ID
    private String careForUser; //推送信息所关心的人
    private String careByUser;  //关心推送信息的人
    /**
     * Kept apart from msgCreateTime, and both default to 0; nothing here keeps the update time at
     * or after the creation time.
     */
    private long msgUpdateTime; //更换消息时间
    private String unit;    //楼栋单元信息

    public String getCareForUser() {
        return careForUser;
    }

    public void setCareForUser(String careForUser) {
        this.careForUser = careForUser;
    }

    public String getCareByUser() {
        return careByUser;
    }

    public void setCareByUser(String careByUser) {
        this.careByUser = careByUser;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public long getMsgCreateTime() {
        return msgCreateTime;
    }

    public void setMsgCreateTime(long msgCreateTime) {
        this.msgCreateTime = msgCreateTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public long getMsgUpdateTime() {
        return msgUpdateTime;
    }

    public void setMsgUpdateTime(long msgUpdateTime) {
        this.msgUpdateTime = msgUpdateTime;
    }

    @Override
    public String toString() {
        // Strings print in single quotes and numbers bare, so a message with id 5 and read state 0
        // shows as isRead=0, id=5.
        return "NewNoticeInfo{" +
                "msgContent='" + msgContent + '\'' +
                ", msgCreateTime=" + msgCreateTime +
                ", msgType=" + msgType +
                ", msgTitle='" + msgTitle + '\'' +
                ", isRead=" + isRead +
                ", id=" + id +
                ", communityId='" + communityId + '\'' +
                ", careForUser='" + careForUser + '\'' +
                ", careByUser='" + careByUser + '\'' +
                ", msgUpdateTime=" + msgUpdateTime +
                ", unit='" + unit + '\'' +
                '}';
    }
}
