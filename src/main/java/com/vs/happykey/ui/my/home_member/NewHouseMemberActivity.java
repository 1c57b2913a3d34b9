/*
 * Shows the members of the locally bound room in a list and lets the signed-in user follow or
 * unfollow them and, as owner, delete, enable or disable them. initData reads the bound room
 * (LitePal row 1) and the signed-in account row, posts them as JSON to fetch the member list, and
 * displayHouseMemberList wraps each member in a type-0 NewEntityInfo, installs a new adapter and
 * works out currentUserType from the entry whose userID matches. Taps on a row's child views drive
 * careAbout and cancelCareAbout, while long presses open showChooseDialog, which leads to
 * deleteMember, enabledMemberPermission or disableMemberPermission. Each action posts to its own
 * endpoint and, on code 200, changes the matching houseMemberList entry in place, so the list and
 * adapter must already exist from a finished member-list load.
 */
package com.vs.happykey.ui.my.home_member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.adapter.NewMultiDelegateAdapter;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.bean.NewEntityInfo;
import com.vs.happykey.bean.NewHouseMemberInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.utils.UiUtils;
import com.vs.happykey.view.BxDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

/**
 * Views marked with BindView are filled by ButterKnife.bind in onCreate, and the class is its own
 * click listener so onClick can serve both the back and the add icons.
 */
public class NewHouseMemberActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_add_member)
    ImageView ivAddMember;
    @BindView(R.id.tv_current_room_address)
    TextView tvCurrentRoomAddress;
    @BindView(R.id.rv_house_member)
    RecyclerView rvHouseMember;

    /**
     * Member type of the signed-in user as found in the last loaded list; it stays 0 until
     * displayHouseMemberList finds a matching userID, and it decides whether long presses may open
     * the action dialog.
     */
    private int currentUserType;          //当前用户类型


    /**
     * Title view of the most recently built action dialog, reassigned on every showChooseDialog
     * call.
     */
    private TextView tvChooseTitle;

    /**
     * Created anew on each member-list load; the follow, delete and enable/disable callbacks call
     * notifyDataSetChanged on it, so they rely on a list having been shown first.
     */
    private NewMultiDelegateAdapter newMultiDelegateAdapter;
    /**
     * Follow-status value for a member that is not followed; compared with getMemberFocusStatus to
     * choose between follow and unfollow, and written back after a successful unfollow.
     */
    private int NOT_FOCUS = 0;  //未关注
    /**
     * 成员列表
     */
    ArrayList<NewEntityInfo> houseMemberList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_member);
        // Must run before initEvent, which dereferences the bound ivBack and ivAddMember.
        ButterKnife.bind(this);
        //给状态栏设置颜色
        UiUtils.setStatusBarColor(this, R.color.colorMain);
        initEvent();
    }

    /**
     * Shows the add icon for owners, then asks the server for the members of the bound room;
     * nothing is requested when no bound room row exists.
     */
    @Override
    protected void initData() {
        //判断当前用户类型
        int userType =  SPUtils.getInstance().getInt("userType");
        // Only the owner type turns the add icon visible; for any other stored type the icon keeps
        // whatever visibility the layout gives it.
        if (Constant.UserType.OWNER == userType){
            ivAddMember.setVisibility(View.VISIBLE);
        }

        super.initData();
        // Row id 1 is the single bound room read by every request in this class; when it is
        // missing, loading stops after a log line, leaving the list empty and the adapter unset.
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo == null) {
            LogUtils.i("没有房屋成员数据，请先绑定房屋");
            return;
        }
        String roomAddress = boundRoomInfo.getRoomAddress();
        tvCurrentRoomAddress.setText(roomAddress);
        String communityID = boundRoomInfo.getCommunityID();
        String roomID = boundRoomInfo.getRoomID();

        // The body carries communityID and roomID from the bound room plus userID from the
        // signed-in account row.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID", communityID);
        jsonObject.addProperty("roomID", roomID);
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        jsonObject.addProperty("userID", userAccountTable.getUserID());

        // Sent as a raw JSON request body rather than as form fields.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        // The tag ties the request to this activity so OkGo can cancel requests by that tag.
        OkGo.<String>post(Constant.GET_HOUSE_MEMBER_LIST)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // A null or empty body only logs an error; a parsed body whose code is
                        // anything other than 200 is dropped without any message.
                        if ((body != null) && (!body.equals(""))) {
                            //解析后台返回的数据
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(body);
                            Integer code = jsonObject.getInteger("code");

                            if (code == 200) {
                                // The data field holds a JSON array, which fastjson turns into a
                                // list of NewHouseMemberInfo objects.
                                String data = jsonObject.getString("data");
                                List<NewHouseMemberInfo> houseMemberInfos = JSONObject.parseArray(data, NewHouseMemberInfo.class);
                                //展示家庭成员列表
                                displayHouseMemberList(houseMemberInfos);
                            }
                        } else {
                            LogUtils.e("获取家庭成员列表失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("访客码生成失败，请检查网络");
                    }
                });
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        ivAddMember.setOnClickListener(this);
    }

    /**
     * Rebuilds houseMemberList from the server members, installs a fresh layout manager and
     * adapter, derives currentUserType, and registers the tap, long-press and child-click
     * listeners on the new adapter.
     */
    private void displayHouseMemberList(List<NewHouseMemberInfo> houseMemberInfos) {
        houseMemberList.clear();
        for (int i = 0; i < houseMemberInfos.size(); i++) {
            NewEntityInfo newEntityInfo = new NewEntityInfo();
            // Type 0 is the only item type this screen puts into the multi-delegate adapter.
            newEntityInfo.setType(0);
            newEntityInfo.setNewHouseMemberInfo(houseMemberInfos.get(i));
            houseMemberList.add(newEntityInfo);
        }

        // A new adapter is made on every load, which is why all listeners below are attached again
        // each time.
        rvHouseMember.setLayoutManager(new LinearLayoutManager(this));
        newMultiDelegateAdapter = new NewMultiDelegateAdapter(houseMemberList);
        rvHouseMember.setAdapter(newMultiDelegateAdapter);

        // Scans every entry and keeps the member type of the last one whose userID equals the
        // signed-in user's; if no entry matches, currentUserType keeps its earlier value, so a
        // user absent from the list is refused on long press unless a previous load matched.
        String userID = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID).getUserID();
        for (int i = 0; i < houseMemberList.size(); i++) {
            if (userID.equals(houseMemberList.get(i).getNewHouseMemberInfo().getUserID())) {
                currentUserType = houseMemberList.get(i).getNewHouseMemberInfo().getMemberType();
            }

        }

        newMultiDelegateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row only shows a toast; no member detail screen is opened.
                ToastUtils.showShort("查看成员信息");
            }
        });
        newMultiDelegateAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only an owner may act, and never on another owner: a non-owner gets an
                // illegal-operation toast, an owner pressing an owner entry gets a refusal toast,
                // and every other case opens the action dialog.
                if (currentUserType != Constant.UserType.OWNER) {
                    ToastUtils.showShort("非法操作!");
                } else {
                    // The entry is read from the adapter data at the pressed position, so it is
                    // the same object the dialog's actions later change.
                    NewEntityInfo newEntityInfo = (NewEntityInfo) adapter.getData().get(position);
                    if (newEntityInfo.getNewHouseMemberInfo().getMemberType() != Constant.UserType.OWNER) {
                        showChooseDialog(newEntityInfo);
                    } else {
                        ToastUtils.showShort("无法对业主进行此操作");
                    }
                }
                return false;
            }
        });
        newMultiDelegateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
                // findViewById on the clicked child returns that child itself when its id is
                // iv_member_xin, or searches inside it otherwise; the unfollow path updates this
                // icon directly.
                final ImageView ivMemberXin = view.findViewById(R.id.iv_member_xin);
                final NewEntityInfo newEntityInfo = (NewEntityInfo) adapter.getData().get(position);
                final NewHouseMemberInfo newHouseMemberInfo = newEntityInfo.getNewHouseMemberInfo(); //成员信息
                // A not-followed member is followed at once; a followed one is unfollowed only
                // after the user confirms in the AlertDialog.
                if (newHouseMemberInfo.getMemberFocusStatus() == NOT_FOCUS) {
                    careAbout(newHouseMemberInfo);
                } else {
                    AlertDialog dlg = new AlertDialog.Builder(NewHouseMemberActivity.this)
                            .setMessage("确定取消对 " + newHouseMemberInfo.getMemberName() + " 的关注？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelCareAbout(ivMemberXin, newHouseMemberInfo);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                // The negative button adds no action of its own; AlertDialog
                                // dismisses itself when either button is pressed.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    dlg.show();
                }
            }
        });
    }

    /**
     * 关注成员
     * @param newHouseMemberInfo
     */
    private void careAbout(final NewHouseMemberInfo newHouseMemberInfo) {
        // Posts the signed-in user as careForUser and the chosen member as careByUser to
        // CARE_STATUS; the account row is read before the bound-room check, and a missing room
        // stops the call after logging.
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo == null) {
            LogUtils.i("没有房屋成员数据，请先绑定房屋");
            return;
        }
        String communityID = boundRoomInfo.getCommunityID();
        //关注操作
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID", communityID);
        jsonObject.addProperty("careForUser", userAccountTable.getUserID());
        jsonObject.addProperty("careByUser", newHouseMemberInfo.getUserID());

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        OkGo.<String>post(Constant.CARE_STATUS)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // As in the list load, an empty body only logs and any code other than 200
                        // leaves the member unchanged.
                        if ((body != null) && (!body.equals(""))) {
                            //解析后台返回的数据
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(body);
                            Integer code = jsonObject.getInteger("code");
                            if (code == 200) {
                                ToastUtils.showShort("关注成功");
                                //更新ui
                                newHouseMemberInfo.setMemberFocusStatus(1);
                                newMultiDelegateAdapter.notifyDataSetChanged();
                            }
                        } else {
                            LogUtils.e("获取家庭成员列表失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("访客码生成失败，请检查网络");
                    }
                });
    }

    /**
     * 取消关注成员
     * @param ivMemberXin
     * @param newHouseMemberInfo
     */
    private void cancelCareAbout(final ImageView ivMemberXin, final NewHouseMemberInfo newHouseMemberInfo) {
        // Same request shape as careAbout but sent to CANCEL_CARE_STATUS; on success it changes
        // only the passed icon and the entry, without refreshing the adapter.
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo == null) {
            LogUtils.i("没有房屋成员数据，请先绑定房屋");
            return;
        }
        String communityID = boundRoomInfo.getCommunityID();
        //取消关注操作
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID", communityID);
        jsonObject.addProperty("careForUser", userAccountTable.getUserID());
        jsonObject.addProperty("careByUser", newHouseMemberInfo.getUserID());

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        OkGo.<String>post(Constant.CANCEL_CARE_STATUS)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if ((body != null) && (!body.equals(""))) {
                            //解析后台返回的数据
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(body);
                            Integer code = jsonObject.getInteger("code");
                            if (code == 200) {
                                ToastUtils.showShort("取消关注成功");
                                //更新ui
                                ivMemberXin.setImageResource(R.drawable.member_xin_nochoose);
                                newHouseMemberInfo.setMemberFocusStatus(NOT_FOCUS);
                            }
                        } else {
                            LogUtils.e("获取家庭成员列表失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("访客码生成失败，请检查网络");
                    }
                });
    }

    /**
     * Builds a bottom dialog from the chooser layout with delete, enable/disable and cancel rows
     * for one member. Each missing row view returns early, and because show() is the last step, a
     * missing row means the dialog is never shown.
     */
    private void showChooseDialog(final NewEntityInfo newEntityInfo) {
        final BxDialog bxDialog = new BxDialog(this, R.style.BxDialog);
        bxDialog.loadLayout(R.layout.sex_camrea_dialog);
        bxDialog.TCXY(0.6f, Gravity.BOTTOM, 0, 20);
        bxDialog.setGCCanceledOnTouchOutside(true);
        //选择title：选择操作
        tvChooseTitle = bxDialog.findViewById(R.id.tv_choose_title);
        final TextView tvChooseFirst = bxDialog.findViewById(R.id.tv_choose_first);  //删除
        final TextView tvChooseSecond = bxDialog.findViewById(R.id.tv_choose_second); //禁用or启用
        TextView tvChooseCancel = bxDialog.findViewById(R.id.tv_choose_cancle); //取消

        // Delete always calls deleteMember for this entry and closes the dialog without waiting
        // for the server reply.
        if (tvChooseFirst == null) return;
        tvChooseFirst.setText("删除");
        tvChooseFirst.setTextColor(Color.parseColor("#FF7663"));
        tvChooseFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMember(newEntityInfo);
                bxDialog.dismiss();
            }
        });

        if (tvChooseSecond == null) return;
        final NewHouseMemberInfo newHouseMemberInfo = newEntityInfo.getNewHouseMemberInfo();
        // The second row's label and action follow the valid status: 9 labels it enable and calls
        // enabledMemberPermission, 1 labels it disable and calls disableMemberPermission; any
        // other status keeps the layout's text, and a tap then only dismisses.
        if (newHouseMemberInfo.getMemberValidStatus() == 9) {
            tvChooseSecond.setText("启用");
        } else if (newHouseMemberInfo.getMemberValidStatus() == 1) {
            tvChooseSecond.setText("禁用");
        }
        tvChooseSecond.setTextColor(Color.parseColor("#000000"));
        tvChooseSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again at tap time, so the action matches the entry's current
                // value rather than the one used for the label.
                if (newHouseMemberInfo.getMemberValidStatus() == 9) {
                    enabledMemberPermission(newEntityInfo);
                } else if (newHouseMemberInfo.getMemberValidStatus() == 1) {
                    disableMemberPermission(newEntityInfo);
                }
                bxDialog.dismiss();
            }
        });

        if (tvChooseCancel == null) return;
        tvChooseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only shows a toast and closes the dialog.
                ToastUtils.showShort("取消");
                bxDialog.dismiss();
            }
        });

        bxDialog.show();
    }

    /**
     * 删除成员
     * @param newEntityInfo
     */
    private void deleteMember(final NewEntityInfo newEntityInfo) {
        // Posts communityID, houseID and roomID of the bound room plus the member's userID to
        // REMOVE_FAMILY_MEMBER; on code 200 the entry leaves houseMemberList and the adapter is
        // refreshed.
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo == null) {
            LogUtils.i("没有房屋成员数据，请先绑定房屋");
            return;
        }
        String roomAddress = boundRoomInfo.getRoomAddress();
        // The room address label is set again from the bound room before the request goes out.
        tvCurrentRoomAddress.setText(roomAddress);
        String communityID = boundRoomInfo.getCommunityID();
        String houseID = boundRoomInfo.getHouseID();
        String roomID = boundRoomInfo.getRoomID();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID", communityID);
        jsonObject.addProperty("houseID", houseID);
        jsonObject.addProperty("roomID", roomID);
        jsonObject.addProperty("userID", newEntityInfo.getNewHouseMemberInfo().getUserID());

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        OkGo.<String>post(Constant.REMOVE_FAMILY_MEMBER)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if ((body != null) && (!body.equals(""))) {
                            //解析后台返回的数据
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(body);
                            Integer code = jsonObject.getInteger("code");
                            if (code == 200) {
                                ToastUtils.showShort("删除成员成功");
                                //更新ui
                                houseMemberList.remove(newEntityInfo);
                                newMultiDelegateAdapter.notifyDataSetChanged();
                            }
                        } else {
                            LogUtils.e("数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("访客码生成失败，请检查网络");
                    }
                });
    }

    /**
     * 启用成员
     * @param newEntityInfo
     */
    private void enabledMemberPermission(final NewEntityInfo newEntityInfo) {
        // Sends the same body as deleteMember to ENABLED_FAMILY_MEMBER; on code 200 the member's
        // valid status becomes 1, so the next dialog for this member offers disable.
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo == null) {
            LogUtils.i("没有房屋成员数据，请先绑定房屋");
            return;
        }
        String roomAddress = boundRoomInfo.getRoomAddress();
        tvCurrentRoomAddress.setText(roomAddress);
        String communityID = boundRoomInfo.getCommunityID();
        String houseID = boundRoomInfo.getHouseID();
        String roomID = boundRoomInfo.getRoomID();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID", communityID);
        jsonObject.addProperty("houseID", houseID);
        jsonObject.addProperty("roomID", roomID);
        jsonObject.addProperty("userID", newEntityInfo.getNewHouseMemberInfo().getUserID());

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        OkGo.<String>post(Constant.ENABLED_FAMILY_MEMBER)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if ((body != null) && (!body.equals(""))) {
                            //解析后台返回的数据
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(body);
                            Integer code = jsonObject.getInteger("code");
                            // Any code other than 200 leaves the status as it was and shows
                            // nothing.
                            if (code == 200) {
                                ToastUtils.showShort("启用成员成功");
                                //更新ui
                                newEntityInfo.getNewHouseMemberInfo().setMemberValidStatus(1);      //成员状态改为使用中
                                newMultiDelegateAdapter.notifyDataSetChanged();
                            }
                        } else {
                            LogUtils.e("数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("访客码生成失败，请检查网络");
                    }
                });
    }

    /**
     * 禁用成员
     * @param newEntityInfo
     */
    private void disableMemberPermission(final NewEntityInfo newEntityInfo) {
        // Mirror of enabledMemberPermission: posts to DISABLE_FAMILY_MEMBER and on code 200 sets
        // the valid status to 9, so the next dialog for this member offers enable.
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo == null) {
            LogUtils.i("没有房屋成员数据，请先绑定房屋");
            return;
        }
        String roomAddress = boundRoomInfo.getRoomAddress();
        tvCurrentRoomAddress.setText(roomAddress);
        String communityID = boundRoomInfo.getCommunityID();
        String houseID = boundRoomInfo.getHouseID();
        String roomID = boundRoomInfo.getRoomID();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID", communityID);
        jsonObject.addProperty("houseID", houseID);
        jsonObject.addProperty("roomID", roomID);
        jsonObject.addProperty("userID", newEntityInfo.getNewHouseMemberInfo().getUserID());

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        OkGo.<String>post(Constant.DISABLE_FAMILY_MEMBER)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if ((body != null) && (!body.equals(""))) {
                            //解析后台返回的数据
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(body);
                            Integer code = jsonObject.getInteger("code");
                            // Any code other than 200 leaves the status as it was and shows
                            // nothing.
                            if (code == 200) {
                                ToastUtils.showShort("禁用成员成功");
                                //更新ui
                                newEntityInfo.getNewHouseMemberInfo().setMemberValidStatus(9);      //成员状态改为禁用
                                newMultiDelegateAdapter.notifyDataSetChanged();
                            }
                        } else {
                            LogUtils.e("数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("访客码生成失败，请检查网络");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Handles only the two views registered in initEvent; clicks from any other view fall
        // through the switch and do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_member: //添加住房成员
                Intent intent = new Intent(this, NewHouseMemberAddActivity.class);
                startActivity(intent);
                break;
        }
    }
}
