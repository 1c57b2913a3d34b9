/*
 * Shows a sharing-record list built from three hard-coded records in a RecyclerView, using
 * SharingRecordListAdapter with the view_sharing_record_list_item layout. The view fields come
 * from ButterKnife in onCreate; initView sets the status bar color and initData fills the title
 * and the list.
 */
package com.vs.happykey.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.vs.happykey.R;
import com.vs.happykey.adapter.SharingRecordListAdapter;
import com.vs.happykey.bean.SharingRecordInfo;
import com.vs.happykey.utils.UiUtils;
import com.vs.happykey.view.TitleView;

import java.util.ArrayList;
import java.util.Date;

public class SharingRecordActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = SharingRecordActivity.class.getSimpleName();
    RecyclerView rvSharingRecordList;
    TitleView ptPageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharing_record);
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initView() {
        // Sets the status bar to the app's main color resource.
        UiUtils.setStatusBarColor(this, R.color.colorMain);
    }

    @Override
    protected void initData() {
        ptPageTitle.setTitleName("分享记录");
        // Each of the three records sets a name, a title of address, three dates, an access
        // password string, a QR bitmap and a mark.
        ArrayList<SharingRecordInfo> sharingRecords = new ArrayList<>();
        SharingRecordInfo sharingRecordInfo = new SharingRecordInfo();
        sharingRecordInfo.setName("王小红");
        sharingRecordInfo.setSex("女士");
        // Date takes milliseconds, so the seconds value 1562318227 (2019-07-05) is multiplied by
        // 1000. All nine dates here use this value.
        sharingRecordInfo.setShareTime(new Date(1562318227000L));
        sharingRecordInfo.setVisitTime(new Date(1562318227000L));
        sharingRecordInfo.setEffectiveTime(new Date(1562318227000L));
        sharingRecordInfo.setAccessPassword("访问密码:123441234");
        // The three records carry mark values 0, 1 and 2 in list order, so each value appears once
        // in the adapter's data.
        sharingRecordInfo.setMark(0);
        // Decodes the same QR drawable again for each record, using the RecyclerView's context,
        // which needs the ButterKnife binding to have run first.
        sharingRecordInfo.setQrCode(BitmapFactory.decodeResource(rvSharingRecordList.getContext().getResources(),R.drawable.qrcode));
        sharingRecords.add(sharingRecordInfo);

        SharingRecordInfo sharingRecordInfo1 = new SharingRecordInfo();
        sharingRecordInfo1.setName("张三");
        sharingRecordInfo1.setSex("先生");
        sharingRecordInfo1.setShareTime(new Date(1562318227000L));
        sharingRecordInfo1.setVisitTime(new Date(1562318227000L));
        sharingRecordInfo1.setEffectiveTime(new Date(1562318227000L));
        sharingRecordInfo1.setAccessPassword("访问密码:12344");
        sharingRecordInfo1.setQrCode(BitmapFactory.decodeResource(rvSharingRecordList.getContext().getResources(),R.drawable.qrcode));
        sharingRecordInfo1.setMark(1);
        sharingRecords.add(sharingRecordInfo1);

        SharingRecordInfo sharingRecordInfo2 = new SharingRecordInfo();
        sharingRecordInfo2.setName("李四");
        sharingRecordInfo2.setSex("先生");
        sharingRecordInfo2.setShareTime(new Date(1562318227000L));
        sharingRecordInfo2.setVisitTime(new Date(1562318227000L));
        sharingRecordInfo2.setEffectiveTime(new Date(1562318227000L));
        sharingRecordInfo2.setAccessPassword("访问密码:12344");
        sharingRecordInfo2.setQrCode(BitmapFactory.decodeResource(rvSharingRecordList.getContext().getResources(),R.drawable.qrcode));
        sharingRecordInfo2.setMark(2);
        sharingRecords.add(sharingRecordInfo2);
        // The linear layout manager, which is vertical by default, is set before the adapter so
        // that the list can lay out its rows.
        rvSharingRecordList.setLayoutManager(new LinearLayoutManager(this));
        SharingRecordListAdapter sharingRecordListAdapter = new SharingRecordListAdapter(R.layout.view_sharing_record_list_item, sharingRecords);
        rvSharingRecordList.setAdapter(sharingRecordListAdapter);

    }

    private void initEvent() {
    }
}
