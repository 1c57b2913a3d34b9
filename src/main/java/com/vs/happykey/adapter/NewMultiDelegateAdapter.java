/*
 * Binds one list whose rows can be any of nine kinds of record, each wrapped in a NewEntityInfo.
 * The constructor installs a MultiTypeDelegate that reads each item's view type from getType() and
 * maps every type constant to its own row layout. The base adapter then inflates that layout and
 * calls convert, which switches on the view type and reads only the matching payload getter, so an
 * item's type and its filled payload must agree. Images load through Glide with mContext, and the
 * member branch reads the stored account row from LitePal on every bind.
 */
package com.vs.happykey.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.vs.happykey.R;
import com.vs.happykey.bean.AboutOurInfo;
import com.vs.happykey.bean.AddedServicesInfo;
import com.vs.happykey.bean.BoundDeviceInfo;
import com.vs.happykey.bean.CommunityNoticeInfo;
import com.vs.happykey.bean.GetHomeNotificationInfo;
import com.vs.happykey.bean.NewEntityInfo;
import com.vs.happykey.bean.NewHouseMemberInfo;
import com.vs.happykey.bean.NewNoticeInfo;
import com.vs.happykey.bean.OpeningRecordInfo;
import com.vs.happykey.bean.VisitorInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.utils.SwitchUtils;
import com.vs.happykey.utils.TimestampUtil;
import com.vs.happykey.utils.Util;

import java.util.List;

import org.litepal.LitePal;

public class NewMultiDelegateAdapter extends BaseQuickAdapter<NewEntityInfo, BaseViewHolder> {

    /**
     * Pixel size handed to Glide's override for member avatars and capture images, so those images
     * decode at 120 by 200 instead of the target view's measured size.
     */
    private int width = 120;
    private int height = 200;


    public NewMultiDelegateAdapter(List<NewEntityInfo> data) {
        super(data);
        // The delegate has to be installed before the registerItemType chain below, because
        // getMultiTypeDelegate returns the delegate set here.
        setMultiTypeDelegate(new MultiTypeDelegate<NewEntityInfo>() {
            @Override
            protected int getItemType(NewEntityInfo e) {
                return e.getType();
            }
        });

        getMultiTypeDelegate()
                .registerItemType(NewEntityInfo.ROOM_MEMBER_INFO, R.layout.house_member_item)
                .registerItemType(NewEntityInfo.UNLOCK_RECORD_INFO, R.layout.view_opening_record_list_item)
                .registerItemType(NewEntityInfo.GET_HOME_NOTIFICATION_INFO, R.layout.view_get_home_notification_item)
                .registerItemType(NewEntityInfo.COMMUNITY_NOTICE_INFO, R.layout.view_communit_notice_list_item)
                .registerItemType(NewEntityInfo.ADDED_SERVICES_INFO, R.layout.view_added_service_item)
                .registerItemType(NewEntityInfo.BOUND_DEVICE_INFO, R.layout.view_device_list_item)
                .registerItemType(NewEntityInfo.VISITOR_INFO, R.layout.view_visitor_record_list_item)
                .registerItemType(NewEntityInfo.NEW_NOTICE_INFO, R.layout.view_new_notice_list_item)
                .registerItemType(NewEntityInfo.ABOUT_OUR_INFO, R.layout.view_about_our_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewEntityInfo newEntityInfo) {
        // The holder's view type is the value getType() returned for this item. There is no
        // default branch, so a type with no case below leaves the row's views as they were.
        switch (holder.getItemViewType()) {
            case NewEntityInfo.ROOM_MEMBER_INFO: // house member
                NewHouseMemberInfo newHouseMemberInfo = newEntityInfo.getNewHouseMemberInfo();
                ImageView ivMemberAvatar = holder.getView(R.id.iv_member_pic);
                // The placeholder avatar shows until Glide finishes the load.
                Glide.with(mContext).load(newHouseMemberInfo.getMemberPortraitUrl()).override(width, height).
                        placeholder(R.drawable.wode_moren_touxiang).into(ivMemberAvatar);

                // Member type codes 1, 3 and 4 each pick a badge; any other code, for example 2,
                // shows the unknown-type icon.
                if(newHouseMemberInfo.getMemberType() == 1) {
                    holder.setImageResource(R.id.iv_member_type,R.drawable.member_huzhu);
                }else if(newHouseMemberInfo.getMemberType() == 3) {
                    holder.setImageResource(R.id.iv_member_type,R.drawable.chengyuan_chengyuan);
                }else if(newHouseMemberInfo.getMemberType() == 4) {
                    holder.setImageResource(R.id.iv_member_type,R.drawable.chengyuan_zuke);
                }else {
                    holder.setImageResource(R.id.iv_member_type,R.drawable.user_type_unknown_icon);
                }

                // The database is queried on every bind of a member row, to fetch the account row
                // stored under Constant.USER_ACCOUNT_TABLE_ID for the comparisons below.
                UserAccountTable accountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
                // setGone's boolean means visible. The iv_oneself mark is shown only on the entry
                // whose user ID equals the stored account's, and is set GONE on every other row.
                if(newHouseMemberInfo.getUserID().equals(accountTable.getUserID())) {
                    holder.setGone(R.id.iv_oneself,true);
                }else {
                    holder.setGone(R.id.iv_oneself,false);
                }

                // Status 1 hides the badge but keeps its space (INVISIBLE), and status 9 shows it.
                // Any other value leaves the badge's visibility as this recycled row last had it.
                if (newHouseMemberInfo.getMemberValidStatus() == 1) {
                    holder.getView(R.id.iv_member_jinyong).setVisibility(View.INVISIBLE);
                }else if(newHouseMemberInfo.getMemberValidStatus() == 9) {
                    holder.getView(R.id.iv_member_jinyong).setVisibility(View.VISIBLE);
                }

                // The focus heart image is set only for members other than the account itself, and
                // only for focus codes 0 and 1.
                if (!newHouseMemberInfo.getUserID().equals(accountTable.getUserID()) ) {
                    if (newHouseMemberInfo.getMemberFocusStatus() == 0) {
                        holder.setImageResource(R.id.iv_member_xin,R.drawable.member_xin_nochoose);
                    }else if (newHouseMemberInfo.getMemberFocusStatus() == 1) {
                        holder.setImageResource(R.id.iv_member_xin,R.drawable.member_xin_choose);
                    }
                }
                // Taps on the heart are reported through the adapter's child-click listener for
                // every member row, including the account's own row.
                holder.addOnClickListener(R.id.iv_member_xin);

                // An empty member name falls back to a fixed name. Both dates are formatted to day
                // precision, with a label before each.
                holder.setText(R.id.tv_member_name,!newHouseMemberInfo.getMemberName().equals("")?newHouseMemberInfo.getMemberName():"可爱淘")
                        .setText(R.id.tv_member_phone,newHouseMemberInfo.getMemberPhoneNum())
                        .setText(R.id.tv_member_start_time,"更新时间："+TimestampUtil.getDateFromTimestamp(newHouseMemberInfo.getMemberValidTime(),"yyyy-MM-dd"))
                        .setText(R.id.tv_member_end_time,"截至时间："+TimestampUtil.getDateFromTimestamp(newHouseMemberInfo.getMemberInvalidTime(),"yyyy-MM-dd"));
                break;
            case NewEntityInfo.UNLOCK_RECORD_INFO: // opening record
                OpeningRecordInfo openingRecordInfo = newEntityInfo.getOpeningRecordInfo();
                ImageView ivCaptureImage = holder.getView(R.id.iv_capture);
                // The image is cropped to fill the view, then decoded at the fixed override size
                // with its own placeholder.
                Glide.with(mContext).load(openingRecordInfo.getCaptureImage()).centerCrop().
                        override(width, height).placeholder(R.drawable.wode_bieshu_kaihu).into(ivCaptureImage);

                // Formatted once to second precision and used for tv_open_time below.
                String openDoorTime = TimestampUtil.getDateFromTimestamp(openingRecordInfo.getOpenDoorTime(),"yyyy-MM-dd HH:mm:ss");
                // An empty user name shows the layout's "未知用户", also on a recycled row.
                if(!openingRecordInfo.getUserName().equals("")) {
                    holder.setText(R.id.tv_user_name, openingRecordInfo.getUserName());
                }else {
                    holder.setText(R.id.tv_user_name, "未知用户");
                }
                // The door-type code is turned into a label by SwitchUtils here, while the
                // arrived-home branch uses Util for the same kind of code.
                holder.setText(R.id.tv_open_type, SwitchUtils.getOpenDoorType(openingRecordInfo.getOpenDoorType())).setText(R.id.tv_open_time,openDoorTime);
                // Record user type codes 1, 4, 3 and 10 each pick a badge; any other code shows
                // the unknown-type icon.
                if (openingRecordInfo.getUserType() == 1) {
                    holder.setImageResource(R.id.iv_user_type,R.drawable.member_huzhu);
                }else if (openingRecordInfo.getUserType() == 4) {
                    holder.setImageResource(R.id.iv_user_type,R.drawable.member_zuke);
                }else if (openingRecordInfo.getUserType() == 3) {
                    holder.setImageResource(R.id.iv_user_type,R.drawable.member_chengyuan);
                }else if (openingRecordInfo.getUserType() == 10) {
                    holder.setImageResource(R.id.iv_user_type,R.drawable.iv_fangke);
                }else {
                    holder.setImageResource(R.id.iv_user_type,R.drawable.user_type_unknown_icon);
                }
                break;
            case NewEntityInfo.GET_HOME_NOTIFICATION_INFO: // arrived-home notification
                GetHomeNotificationInfo getHomeNotificationInfo = newEntityInfo.getGetHomeNotificationInfo();
                ImageView ivHeadPic = holder.getView(R.id.iv_head_pic);
                // There is no override here, so Glide sizes this image to the view.
                Glide.with(mContext).load(getHomeNotificationInfo.getCaptureImage()).placeholder(R.drawable.app_launcher).into(ivHeadPic);
                // An empty ID name falls back to the same fixed name the member rows use.
                holder.setText(R.id.tv_name, !getHomeNotificationInfo.getIdName().equals("") ? getHomeNotificationInfo.getIdName() : "可爱淘")
                        .setText(R.id.tv_open_door_type, Util.getOpenDoorType(getHomeNotificationInfo.getOpenDoorType()))
                        .setText(R.id.tv_time, TimestampUtil.getDateFromTimestamp(getHomeNotificationInfo.getOpenDoorTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            case NewEntityInfo.COMMUNITY_NOTICE_INFO: // community notice
                CommunityNoticeInfo communityNoticeInfo = newEntityInfo.getCommunityNoticeInfo();
                holder.setText(R.id.tv_notice_title,communityNoticeInfo.getNoticeTitle())
                        .setText(R.id.tv_create_time,TimestampUtil.getDateFromTimestamp(communityNoticeInfo.getMakeTime(),"yyyy-MM-dd HH:mm:ss"));
                break;
            case NewEntityInfo.ADDED_SERVICES_INFO: // added service
                AddedServicesInfo addedServicesInfo = newEntityInfo.getAddedServicesInfo();
                holder.setText(R.id.tv_service_name,addedServicesInfo.getServeName());
                ImageView imageView = holder.getView(R.id.iv_service_icon);
                String url = addedServicesInfo.getServeImgUrl();
                // No placeholder is set, so the icon stays empty until the URL loads.
                Glide.with(mContext).load(url).into(imageView);
                break;
            case NewEntityInfo.BOUND_DEVICE_INFO: // bound device
                BoundDeviceInfo boundDeviceInfo = newEntityInfo.getBoundDeviceInfo();
                // Every device row gets the same capture icon; only the online-state icon changes
                // with the data.
                holder.setImageResource(R.id.iv_device_capture,R.drawable.bound_device_normal_icon);
                holder.setText(R.id.tv_entrance_name,boundDeviceInfo.getHouseGateName());
                boolean isOnline = boundDeviceInfo.getOnlineState();
                if(isOnline) {
                    holder.setImageResource(R.id.iv_online_state,R.drawable.bound_device_online_icon);
                }else {
                    holder.setImageResource(R.id.iv_online_state,R.drawable.bound_device_offline_icon);
                }
                break;
            case NewEntityInfo.VISITOR_INFO: // visitor record
                VisitorInfo visitorInfo = newEntityInfo.getVisitorInfo();
                // Both bounds are converted with Long.valueOf and formatted to minute precision,
                // then joined into one range below.
                String validTime = TimestampUtil.getDateFromTimestamp(Long.valueOf(visitorInfo.getValidTime()),"yyyy-MM-dd HH:mm");
                String invalidTime = TimestampUtil.getDateFromTimestamp(Long.valueOf(visitorInfo.getInvalidTime()),"yyyy-MM-dd HH:mm");
                // Only states 0 and 1 set the status icon; any other value keeps the recycled
                // row's icon.
                if(visitorInfo.getState() == 0) {
                    holder.setImageResource(R.id.iv_visitor_status,R.drawable.wei_daofang);
                }else if(visitorInfo.getState() == 1) {
                    holder.setImageResource(R.id.iv_visitor_status,R.drawable.yi_daofang);
                }
                // Only sex codes 0 and 1 write a gender label; any other code leaves the previous
                // text.
                if(visitorInfo.getVisitorSex() == 0) {
                    holder.setText(R.id.tv_visitor_gender,"女");
                }else if(visitorInfo.getVisitorSex() == 1) {
                    holder.setText(R.id.tv_visitor_gender,"男");
                }
                holder.setText(R.id.tv_visitor_name,visitorInfo.getVisitorSurname())
                        .setText(R.id.tv_visitor_phone,"10000000000")
                        .setText(R.id.tv_visitor_password,"访客密码："+visitorInfo.getTmpPassWord())
                        .setText(R.id.tv_valid_time,"时间："+validTime+" ～ "+invalidTime);
                break;
            case NewEntityInfo.NEW_NOTICE_INFO: // new notice
                NewNoticeInfo newNoticeInfo = newEntityInfo.getNewNoticeInfo();
                // setVisible switches between VISIBLE and INVISIBLE, so the unread dot keeps its
                // space when hidden. Read flags other than 0 or 1 leave it unchanged.
                if(newNoticeInfo.getIsRead() == 0) {
                    holder.setVisible(R.id.iv_unread_notice,true);
                }else if(newNoticeInfo.getIsRead() == 1) {
                    holder.setVisible(R.id.iv_unread_notice,false);
                }
                holder.setText(R.id.tv_notice_title,newNoticeInfo.getMsgTitle())
                        .setText(R.id.tv_notice_content,newNoticeInfo.getMsgContent())
                        .setText(R.id.tv_notice_create_data,TimestampUtil.getDateFromTimestamp(newNoticeInfo.getMsgCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                break;
            case NewEntityInfo.ABOUT_OUR_INFO: // about us
                AboutOurInfo aboutOurInfo = newEntityInfo.getAboutOurInfo();
                // The icon is a drawable resource ID carried in the bean, set directly without
                // Glide.
                holder.setImageResource(R.id.iv_icon,aboutOurInfo.getIcon())
                        .setText(R.id.tv_title,aboutOurInfo.getTitle())
                        .setText(R.id.tv_content,aboutOurInfo.getContent());
                break;
        }
    }
}
