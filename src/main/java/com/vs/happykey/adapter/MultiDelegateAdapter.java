/*
 * Single RecyclerView adapter for four row kinds: house members, face records, setting entries and
 * permission-setting prompts. The constructor maps each EntityInfo's type field to a layout.
 * convert reads the holder's view type to choose which nested info object to read and which views
 * to fill. Each case reads only the info object for its own type, so an item's type and its
 * payload have to agree.
 */
package com.vs.happykey.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.vs.happykey.R;
import com.vs.happykey.bean.EntityInfo;
import com.vs.happykey.bean.FaceServiceInfo;
import com.vs.happykey.bean.HouseMemberInfo;
import com.vs.happykey.bean.HousesEnum;
import com.vs.happykey.bean.PermissionSettingsInfo;
import com.vs.happykey.bean.SettingInfo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * @Description: 多条目Adapter
 */
public class MultiDelegateAdapter extends BaseQuickAdapter<EntityInfo, BaseViewHolder> {

    public MultiDelegateAdapter(List<EntityInfo> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<EntityInfo>() {
            @Override
            protected int getItemType(EntityInfo entity) {
                // The returned value must be one of the four codes registered below.
                return entity.type; //根据实体类来判断布局类型
            }
        });

        // The codes are 0 for house member, 1 for face service, 2 for setting and 3 for permission
        // prompt; convert's cases use the same numbers.
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.view_house_member_list_item)
                .registerItemType(1, R.layout.face_serve_item)
                .registerItemType(2, R.layout.view_setting_list_item)
                .registerItemType(3, R.layout.view_permission_settings_list_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, EntityInfo item) {
        switch (helper.getItemViewType()) {
            case 0:
                //房屋成员
                HouseMemberInfo info = item.getHouseMemberInfo();
                helper.setImageBitmap(R.id.iv_house_member_photo, info.getPhoto())
                        .setText(R.id.tv_house_member_name, info.getName())
                        .setText(R.id.tv_house_member_phone, info.getPhone())
                        .setText(R.id.tv_house_member_uptime, TimeUtils.millis2String(info.getUpTime().getTime()))
                        .setText(R.id.tv_house_member_effectiveTime, info.getEffectiveTime());
                // The member-type code is compared with each HousesEnum code in turn; a code that
                // matches none leaves the type label as it was.
                if (info.getMemberType() == HousesEnum.HOMEOWNER.getCode()) {
                    helper.setText(R.id.tv_house_member_type, HousesEnum.HOMEOWNER.getDescription());
                } else if (info.getMemberType() == HousesEnum.TENANT.getCode()) {
                    helper.setText(R.id.tv_house_member_type, HousesEnum.TENANT.getDescription());
                } else if (info.getMemberType() == HousesEnum.MEMBER.getCode()) {
                    helper.setText(R.id.tv_house_member_type, HousesEnum.MEMBER.getDescription());
                }
                // Only the delete area reports clicks, through the adapter's child-click listener.
                helper.addOnClickListener(R.id.ll_house_member_ondelete);
                break;
            case 1:
                //人脸
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                FaceServiceInfo faceServiceInfo = item.getFaceServiceInfo();
                helper.setImageBitmap(R.id.iv_user_portrait,faceServiceInfo.getPhoto());
                helper.setText(R.id.tv_user_name,faceServiceInfo.getName())
                        .setText(R.id.tv_user_id,""+faceServiceInfo.getId())
                        .setText(R.id.tv_update_time,"更新日期："+ dateFormat.format(faceServiceInfo.getUpTime()));
                if (faceServiceInfo.getMemberType() == HousesEnum.HOMEOWNER.getCode()) {
                    helper.setImageResource(R.id.iv_user_type,R.drawable.chengyuan_huzhu);
                } else if (faceServiceInfo.getMemberType() == HousesEnum.MEMBER.getCode()) {
                    helper.setImageResource(R.id.iv_user_type,R.drawable.chengyuan_chengyuan);
                } else if (faceServiceInfo.getMemberType() == HousesEnum.TENANT.getCode()) {
                    helper.setImageResource(R.id.iv_user_type,R.drawable.chengyuan_zuke);
                }
                // The switch reflects the record's enable flag; no change listener is attached
                // here.
                helper.setChecked(R.id.switch_enable_face_swiping,faceServiceInfo.getEnable());
                break;
            case 2:

                SettingInfo settingInfo = item.getSettingInfo();
                // The image is shown only for entries whose getChildNode is true.
                helper.setVisible(R.id.iv_setting_img, settingInfo.getChildNode());
                helper.setText(R.id.tv_setting_name, settingInfo.getName());
                // The whole card is the click target for setting rows.
                helper.addOnClickListener(R.id.cardView);

                break;
            case 3:
                //权限设置弹框条目
                int postion = helper.getPosition();
                PermissionSettingsInfo permissionSettingsInfo = item.getPermissionSettingsInfo();
                // Integer addition happens before string joining: at position 2 the sum 3 is
                // formed first, then the text becomes "3:  " followed by the explanation.
                helper.setText(R.id.tv_permission_setting_explanation, postion + 1 + ":  " + permissionSettingsInfo.getExplanation());//说明
                helper.setText(R.id.tv_permission_setting_prompt,permissionSettingsInfo.getPrompt());//提示
                helper.setText( R.id.tv_permission_setting_but,"立即设置");//按钮
                helper.addOnClickListener(R.id.tv_permission_setting_but);
                break;
        }
    }
}
