/*
 * Fills each sharing-record row from one SharingRecordInfo: its name, sex and access password as
 * text, three timestamps as formatted strings, and a mark icon chosen by a code.
 */
package com.vs.happykey.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.happykey.R;
import com.vs.happykey.bean.SharingRecordInfo;

import java.util.List;

public class SharingRecordListAdapter extends BaseQuickAdapter<SharingRecordInfo, BaseViewHolder> {


    /**
     * The caller supplies the row layout, which must contain every view ID that convert writes to.
     */
    public SharingRecordListAdapter(int layoutResId, List<SharingRecordInfo> datas) {
        super(layoutResId,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharingRecordInfo sharingRecordInfo) {
            helper.setText(R.id.tv_sharing_record_addres, sharingRecordInfo.getName())
                    .setText(R.id.tv_user_type, sharingRecordInfo.getSex())
                    .setText(R.id.tv_sharing_record_access_password, sharingRecordInfo.getAccessPassword())
                    .setText(R.id.tv_sharing_record_share_time_value, TimeUtils.millis2String(sharingRecordInfo.getShareTime().getTime()))
                    .setText(R.id.tv_sharing_record_visit_time_value, TimeUtils.millis2String(sharingRecordInfo.getVisitTime().getTime()))
                    .setText(R.id.tv_sharing_record_effective_time_value, TimeUtils.millis2String(sharingRecordInfo.getEffectiveTime().getTime()));
        // Mark codes 0, 1 and 2 each pick an icon. Any other value sets no image, so the row keeps
        // the icon it last showed.
        if(sharingRecordInfo.getMark() == 0){
            helper.setImageResource( R.id.tv_sharing_record_mark,R.drawable.lock);
        }else if(sharingRecordInfo.getMark() == 1){
            helper.setImageResource( R.id.tv_sharing_record_mark,R.drawable.unlock);
        }else if(sharingRecordInfo.getMark() == 2){
            helper.setImageResource( R.id.tv_sharing_record_mark,R.drawable.stop);
        }

    }


}
