/*
 * Shows one door-opening record on its own screen. Every value comes from Intent extras put by
 * OpeningRecordActivity under the keys OpenDoorTime, HouseGateName, UserType, OpenDoorType and
 * CaptureImage. initData reads them, turns the timestamp into text, maps the two numeric codes to
 * labels through Util, and loads the capture picture with Glide. The view fields it writes to are
 * filled by ButterKnife.bind in onCreate.
 */
package com.vs.happykey.ui.home.unlock_record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.utils.TimestampUtil;
import com.vs.happykey.utils.UiUtils;
import com.vs.happykey.utils.Util;
import com.vs.happykey.view.TitleView;

public class OpenDoorRecordDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.pt_page_title)
    TitleView ptPageTitle;    //标题

    @BindView(R.id.tv_unlock_record_detail_unlock_time)
    TextView tvUnlockRecordDetailUnlockTime;    //开门时间

    @BindView(R.id.tv_unlock_record_detail_gate)
    TextView tvUnlockRecordDetailGate;     //开门大门

    @BindView(R.id.tv_unlock_record_detail_user_type)
    TextView tvUnlockRecordDetailUserType;     //开门用户

    @BindView(R.id.tv_unlock_record_detail_unlock_type)
    TextView tvUnlockRecordDetailUnlockType;     //开门类型

    @BindView(R.id.iv_unlock_record_detail_face_picture)
    ImageView ivUnlockRecordDetailFacePicture;     //开门抓拍照片

    private String TAG = OpenDoorRecordDetailsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in it
        // and fails if one is missing.
        setContentView(R.layout.activity_opening_record_details);
        ButterKnife.bind(this);    //绑定初始化控件
        initEvent();    //初始化事件

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initView() {
        UiUtils.setStatusBarColor(this, R.color.colorMain);    //设置状态栏的颜色

    }

    @Override
    protected void initData() {

        // The extra keys read below must match, letter for letter, those written in
        // OpeningRecordActivity's item click handler.
        ptPageTitle.setTitleName("开门详情");

        // A missing long or int extra gives 0 here, so an absent time or code is shown as whatever
        // the formatter and Util return for 0 rather than raising an error.
        long openDoorTimestamp = getIntent().getLongExtra("OpenDoorTime", 0);   //开门时间

        String  houseGateName = getIntent().getStringExtra("HouseGateName");    //门口机名称


        int userType = getIntent().getIntExtra("UserType", 0);  //用户类型
        int openDoorType = getIntent().getIntExtra("OpenDoorType", 0);      //开门类型
        String  captureImage= getIntent().getStringExtra("CaptureImage");    //抓拍照片


        //开门时间时间戳转字符串
        String openDoorTime = TimestampUtil.getDateFromTimestamp(openDoorTimestamp, "yyyy-MM-dd HH:mm:ss");

        //刷新门禁记录详情页面的开门记录信息
        tvUnlockRecordDetailUnlockTime.setText(openDoorTime);
        // When the extra is absent the string is null and the text view shows nothing.
        tvUnlockRecordDetailGate.setText(houseGateName);
        tvUnlockRecordDetailUserType.setText(Util.getUserType(userType));
        tvUnlockRecordDetailUnlockType.setText(Util.getOpenDoorType(openDoorType));
        // Glide loads the picture away from the main thread and then sets it into the image view,
        // and with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(captureImage).into(ivUnlockRecordDetailFacePicture);

    }

    private void initEvent() {


    }

}
