/*
 * Shows the details of one house passed in by the launching intent. Region, location, room id,
 * address and call number are copied from string extras into text views, and three label values
 * get fixed text. Views are bound in onCreate before initEvent runs. The title and status bar
 * colour are set in initView and initData.
 */
package com.vs.happykey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vs.happykey.R;
import com.vs.happykey.utils.UiUtils;
import com.vs.happykey.view.TitleView;

public class EditMyHouseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.pt_page_title)
    TitleView ptPageTitle;
    @BindView(R.id.tv_region_content)
    TextView tvRegionContent;
    @BindView(R.id.tv_location_content)
    TextView tvLocationContent;
    @BindView(R.id.tv_edit_my_house_id_value)
    TextView tvEditMyHouseIdValue;
    @BindView(R.id.tv_edit_my_house_house_value)
    TextView tvEditMyHouseHouseValue;
    @BindView(R.id.tv_edit_my_house_call_number_value)
    TextView tvEditMyHouseCallNumberValue;
    @BindView(R.id.tv_edit_my_house_label1_value)
    TextView tvEditMyHouseLabel1Value;
    @BindView(R.id.tv_edit_my_house_label2_value)
    TextView tvEditMyHouseLabel2Value;
    @BindView(R.id.tv_edit_my_house_label3_value)
    TextView tvEditMyHouseLabel3Value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_house);
        // Fields are null until this bind, so it must come before initEvent and any use of the
        // views.
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void initView() {
        UiUtils.setStatusBarColor(this, R.color.colorMain);
    }

    @Override
    protected void initData() {
        ptPageTitle.setTitleName("房屋编辑");
        Intent intent = getIntent();
        // getStringExtra gives null for a missing key, and setText(null) then shows an empty field
        // rather than failing.
        String regionDesc = intent.getStringExtra("regionDesc");
        String addressDesc = intent.getStringExtra("addressDesc");
        String roomID = intent.getStringExtra("roomID");
        String roomNum = intent.getStringExtra("roomNum");
        String roomAddress = intent.getStringExtra("roomAddress");
        tvRegionContent.setText(regionDesc);
        tvLocationContent.setText(addressDesc);
        tvEditMyHouseIdValue.setText(roomID);
        // The names cross over here: roomAddress fills the house value field, and roomNum fills
        // the call number field.
        tvEditMyHouseHouseValue.setText(roomAddress);
        tvEditMyHouseCallNumberValue.setText(roomNum);
        // The three label values are fixed text and do not depend on the intent.
        tvEditMyHouseLabel1Value.setText("家");
        tvEditMyHouseLabel2Value.setText("公司");
        tvEditMyHouseLabel3Value.setText("单位");
    }

    private void initEvent() {

    }
}
