/*
 * Adds a family member or a tenant to the user's current house. Views are found in onCreate and
 * the title is set in initData. Tapping add validates the name and phone, reads the bound room and
 * the logged-in account from LitePal, and posts them with the member's details and type. A 200
 * reply closes the page. Any other reply shows the server's errstr or a default text, and a
 * network failure shows a toast; in both cases the form keeps its values for another try.
 */
package com.vs.happykey.ui.my.home_member;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.view.TitleView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

/**
 * 添加住房成员：姓名、手机号、成员类型（3 家庭成员，4 租客），添加到当前房屋（BoundRoomInfo 第 1 行）
 */
public class NewHouseMemberAddActivity extends BaseActivity implements View.OnClickListener {

    private TitleView ptPageTitle;
    private EditText etMemberName;
    private EditText etMemberPhone;
    private RadioGroup rgMemberType;
    private TextView tvMemberAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_member_add);
        ptPageTitle = findViewById(R.id.pt_page_title);
        etMemberName = findViewById(R.id.et_member_name);
        etMemberPhone = findViewById(R.id.et_member_phone);
        rgMemberType = findViewById(R.id.rg_member_type);
        tvMemberAdd = findViewById(R.id.tv_member_add);
        tvMemberAdd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ptPageTitle.setTitleName("添加成员");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_member_add:
                addMember();
                break;
        }
    }

    private void addMember() {
        // Both inputs are trimmed, so an entry made only of spaces counts as empty.
        String memberName = etMemberName.getText().toString().trim();
        String memberPhone = etMemberPhone.getText().toString().trim();
        if ("".equals(memberName)) {
            ToastUtils.showShort("姓名不能为空");
            return;
        }
        if ("".equals(memberPhone)) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        // The emptiness check runs first so that a blank phone gets its own message rather than
        // the format message.
        if (!RegexUtils.isMobileExact(memberPhone)) {
            ToastUtils.showShort("手机号格式有误，请重新输入");
            return;
        }
        // The house is always row 1 of BoundRoomInfo; if there is no such row, no request is sent.
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo == null) {
            ToastUtils.showShort("请先绑定房屋");
            return;
        }
        // 3 家庭成员，4 租客（与成员列表的类型一致）
        int memberType = rgMemberType.getCheckedRadioButtonId() == R.id.rb_member_type_tenant ? Constant.UserType.TENANT : Constant.UserType.FAMILY;
        // Read by the fixed account id; its userID identifies who is adding the member.
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);

        JsonObject jsonObject = new JsonObject();
        // The community, house and room ids are copied from the bound room, so the member is added
        // to that exact room.
        jsonObject.addProperty("communityID", boundRoomInfo.getCommunityID());
        jsonObject.addProperty("houseID", boundRoomInfo.getHouseID());
        jsonObject.addProperty("roomID", boundRoomInfo.getRoomID());
        jsonObject.addProperty("userID", userAccountTable.getUserID());
        jsonObject.addProperty("memberName", memberName);
        jsonObject.addProperty("memberPhoneNum", memberPhone);
        // memberType is sent as a JSON number. With no radio button checked,
        // getCheckedRadioButtonId returns -1, which is not the tenant id, so the type falls back
        // to family member.
        jsonObject.addProperty("memberType", memberType);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        OkGo.<String>post(Constant.ADD_FAMILY_MEMBER)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null || body.equals("")) {
                            LogUtils.e("数据为空");
                            return;
                        }
                        JSONObject object = JSONObject.parseObject(body);
                        // Any code other than 200 counts as failure, and errstr is read from the
                        // nested data object.
                        if (object.getInteger("code") != 200) {
                            JSONObject data = JSONObject.parseObject(object.getString("data"));
                            ToastUtils.showShort(data == null ? "添加成员失败" : data.getString("errstr"));
                            return;
                        }
                        ToastUtils.showShort("添加成员成功");
                        // The page finishes only on success; on failure the typed values stay for
                        // a retry.
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("添加成员失败，请检查网络");
                    }
                });
    }
}
