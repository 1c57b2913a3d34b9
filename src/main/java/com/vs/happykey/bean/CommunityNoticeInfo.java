/*
 * Holds one community notice from the server: its title, body, publish time and unit. Every setter
 * stores its value unchanged, with no checks.
 */
package com.vs.happykey.bean;

/**
 * 社区公告（服务器 JSON）
 */
public class CommunityNoticeInfo {

    private String noticeTitle;
    private String noticeContent;
    /**
     * 发布时间，毫秒
     */
    private long makeTime;
    private String unit;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    /**
     * The value is in milliseconds, so it can go straight to a date formatter without scaling.
     */
    public long getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(long makeTime) {
        this.makeTime = makeTime;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
