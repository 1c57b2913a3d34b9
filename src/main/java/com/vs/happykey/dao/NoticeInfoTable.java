/*
 * A LitePal model for one community notice holding a title, content and creation time, with only
 * getters and setters.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

/**
 *  Description:公告信息
 */

public class NoticeInfoTable extends LitePalSupport {

    private long communityID;

    private String noticeTitle;

    private String noticeContent;

    /**
     * makeTime is a long here while other tables keep MakeTime as int, so it can hold values past
     * Integer.MAX_VALUE.
     */
    private long makeTime;

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public long getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(long makeTime) {
        this.makeTime = makeTime;
    }

    public long getCommunityID() {
        return communityID;
    }

    public void setCommunityID(long communityID) {
        this.communityID = communityID;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }
}
