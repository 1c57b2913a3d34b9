/*
 * Binds bound-room rows: each row shows the community name and room address with a check icon.
 * Clicks on the icon and on the detail row reach the adapter's child-click listener. Binding the
 * current room also persists it to LitePal row id 1, so that write runs on every bind of that row.
 */
package com.vs.happykey.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.happykey.R;
import com.vs.happykey.bean.BoundRoomInfo;

import java.util.List;

import org.litepal.LitePal;

public class HomeListAdapter extends BaseQuickAdapter<BoundRoomInfo, BaseViewHolder> {
    public HomeListAdapter(int layoutResId, List<BoundRoomInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoundRoomInfo item) {
        // The check icon set here is replaced in both branches below, so a recycled holder always
        // ends with the icon that matches its own item.
        helper.setImageResource(R.id.iv_my_home_icon, R.drawable.my_home_list)
                .setText(R.id.tv_my_home_list_community_name,item.getCommunityName())
                .setText(R.id.tv_my_home_list_room_address,item.getRoomAddress())
                .setImageResource(R.id.iv_my_home_list_check,R.drawable.icon_my_home_check_room)
                .addOnClickListener(R.id.iv_my_home_list_check)
                .addOnClickListener(R.id.rl_my_home_list_room_detail);
        // isCurrentRoom decides both the icon and whether storage is touched; binding a
        // non-current row never writes.
        if (item.isCurrentRoom()) {
            helper.setImageResource(R.id.iv_my_home_list_check, R.drawable.icon_my_home_normal_room);
            // Row id 1 serves as the stored current room. When absent, the item's fields are
            // copied into a new row marked current.
            BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
            if (boundRoomInfo == null) {
                boundRoomInfo = new BoundRoomInfo();
                boundRoomInfo.setCommunityID(item.getCommunityID());
                boundRoomInfo.setCommunityName(item.getCommunityName());
                boundRoomInfo.setRegionDesc(item.getRegionDesc());
                boundRoomInfo.setAddressDesc(item.getAddressDesc());
                boundRoomInfo.setRoomID(item.getRoomID());
                boundRoomInfo.setRoomNum(item.getRoomNum());
                boundRoomInfo.setRoomAddress(item.getRoomAddress());
                boundRoomInfo.setHouseID(item.getHouseID());
                boundRoomInfo.setCurrentRoom(true);
                boundRoomInfo.save();
            } else {
                // LitePal's update(1) writes this item's fields into the existing row with id 1
                // instead of inserting a new row.
                item.update(1);
            }
        } else {
            helper.setImageResource(R.id.iv_my_home_list_check, R.drawable.icon_my_home_check_room);
        }
    }

}
