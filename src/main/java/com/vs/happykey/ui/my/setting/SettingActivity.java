/*
 * Runs the settings screen: onCreate inflates the layout, fills the view fields through
 * ButterKnife and then hooks every clickable row to onClick, which opens the matching sub-screen,
 * closes the screen or shows a toast. logout and unregister read the stored account row from
 * LitePal and post a JSON body to the server. On code "200" they clear the saved user keys and the
 * account row, then send a message to mHandler. handleMessage then shows a toast, opens the login
 * screen, finishes this one and posts a string on EventBus. ButterKnife.bind must run after
 * setContentView and before initEvent, or the fields are still null when listeners are set.
 */
package com.vs.happykey.ui.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.params.ButtonParams;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.adapter.MultiDelegateAdapter;
import com.vs.happykey.bean.EntityInfo;
import com.vs.happykey.bean.SettingInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.login.NewLoginActivity;
import com.vs.happykey.ui.my.setting.about.AboutOurActivity;
import com.vs.happykey.ui.my.setting.notification.MessagePushNotificationActivity;
import com.vs.happykey.ui.my.setting.safe.SafeActivity;
import com.vs.happykey.utils.UiUtils;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are written directly by SettingActivity_ViewBinding, so they must stay
     * non-private and keep these names.
     */
    ImageView ivBack;
    LinearLayout llSafetySettings;
    LinearLayout llNotifySettings;
    LinearLayout llPermissionSettings;
    TextView tvVersionName;
    LinearLayout llVersionUpdate;
    LinearLayout llAboutOur;

    /**
     * Each value is a Message.what code for mHandler; the five codes must stay distinct, or
     * handleMessage would send one event down another branch.
     */
    private static final int LOGOUT_SUCCESS = 0; //登出成功
    private static final int LOGOUT_FAILURE = 1;    //登出失败

    private static final int UNREGISTER_SUCCESS = 2;
    private static final int UNREGISTER_FAILURE = 3;

    private static final int TABLE_EMPTY = 4;

    /**
     * The no-argument Handler runs handleMessage on the looper of the thread that builds the
     * activity, which is the main thread. The failure branches expect the error number in
     * msg.arg1, not in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGOUT_SUCCESS:
                    logoutSuccess();
                    break;
                case LOGOUT_FAILURE:
                    logoutFailure(msg);
                    break;
                case UNREGISTER_SUCCESS:
                    unregisterSuccess();
                    break;
                case UNREGISTER_FAILURE:
                    unregisterFailure(msg);
                    break;
                case TABLE_EMPTY:
                    ToastUtils.showShort("数据库为空或不存在");
                    break;
                default:
                    break;
            }
        }
    };

    //登出成功
    private void logoutSuccess() {
        // Opening the login screen before finish leaves it as the top screen, and the "logout"
        // event is posted after both calls.
        ToastUtils.showShort("已成功退出当前账号");
        startActivity(new Intent(SettingActivity.this, NewLoginActivity.class));
        finish();
        EventBus.getDefault().post("logout");
    }

    //登出失败
    private void logoutFailure(Message msg) {
        // arg1 equal to -6 gets its own re-login message; any other value is shown as is, so arg1
        // = 5 shows "操作失败，错误码：5".
        int errno = msg.arg1;
        if (errno == -6) {
            ToastUtils.showShort("操作失败，请重新登录");
        } else {
            ToastUtils.showShort("操作失败，错误码：" + errno);
        }
    }

    //注销成功
    private void unregisterSuccess() {
        ToastUtils.showShort("已成功注销当前账号");
        // Navigation is shared with restartLogin, so both paths open the same login screen and
        // finish this one.
        restartLogin();
    }

    //重新登录
    private void restartLogin() {
        //登录界面
        startActivity(new Intent(SettingActivity.this, NewLoginActivity.class));
        // finish only marks the activity for closing, so the EventBus post below still runs.
        // Subscribers receive the "unregister" string rather than "logout".
        finish();
        EventBus.getDefault().post("unregister");
    }

    //注销失败
    private void unregisterFailure(Message msg) {
        // Same branching as logoutFailure: -6 asks the user to log in again, and other codes are
        // printed in the toast.
        int errno = msg.arg1;
        if (errno == -6) {
            ToastUtils.showShort("操作失败，请重新登录");
        } else {
            ToastUtils.showShort("操作失败，错误码：" + errno);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // bind fills the view fields from the inflated layout, so it has to follow setContentView.
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending message and callback, so a server reply that arrives
        // late cannot open the login screen or show a toast after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView() {
        UiUtils.setStatusBarColor(this, R.color.colorMain);
    }

    @Override
    protected void initData() {
        // The name gets a "v" prefix, so a version name of 1.2.0 shows as "v1.2.0".
        tvVersionName.setText("v" + AppUtils.getAppVersionName());
    }

    /**
     * 初始化点击事件
     */
    private void initEvent() {
        //返回
        ivBack.setOnClickListener(this);
        //安全设置
        llSafetySettings.setOnClickListener(this);
        //消息提醒设置
        llNotifySettings.setOnClickListener(this);
        //权限设置
        llPermissionSettings.setOnClickListener(this);
        //检查更新
        llVersionUpdate.setOnClickListener(this);
        //关于我们
        llAboutOur.setOnClickListener(this);
    }

    /**
     * Builds six rows that all have type 2 and gives them to a MultiDelegateAdapter. The ids run
     * 0, 1 and then 2 for the last four rows.
     */
    private void initSettingInfo() {
        ArrayList<EntityInfo> entityList = new ArrayList<>();
        EntityInfo entityInfo = new EntityInfo();
        SettingInfo settingInfo = new SettingInfo();
        settingInfo.setId(0);
        settingInfo.setName("xx");
        settingInfo.setChildNode(true);
        entityInfo.setSettingInfo(settingInfo);
        entityInfo.setType(2);
        entityList.add(entityInfo);

        settingInfo = new SettingInfo();
        entityInfo = new EntityInfo();
        settingInfo.setId(1);
        settingInfo.setName("呼叫顺序");
        settingInfo.setChildNode(false);
        entityInfo.setSettingInfo(settingInfo);
        entityInfo.setType(2);
        entityList.add(entityInfo);

        settingInfo = new SettingInfo();
        entityInfo = new EntityInfo();
        settingInfo.setId(2);
        settingInfo.setName("消息提醒设置");
        settingInfo.setChildNode(false);
        entityInfo.setSettingInfo(settingInfo);
        entityInfo.setType(2);
        entityList.add(entityInfo);

        settingInfo = new SettingInfo();
        entityInfo = new EntityInfo();
        settingInfo.setId(2);
        settingInfo.setName("权限设置");
        settingInfo.setChildNode(true);
        entityInfo.setSettingInfo(settingInfo);
        entityInfo.setType(2);
        entityList.add(entityInfo);

        settingInfo = new SettingInfo();
        entityInfo = new EntityInfo();
        settingInfo.setId(2);
        settingInfo.setName("检查更新");
        settingInfo.setChildNode(true);
        entityInfo.setSettingInfo(settingInfo);
        entityInfo.setType(2);
        entityList.add(entityInfo);

        settingInfo = new SettingInfo();
        entityInfo = new EntityInfo();
        settingInfo.setId(2);
        settingInfo.setName("关于我们");
        settingInfo.setChildNode(true);
        entityInfo.setSettingInfo(settingInfo);
        entityInfo.setType(2);
        entityList.add(entityInfo);

        // The child-click handler ignores position, so a click on any row opens the same
        // single-button dialog.
        MultiDelegateAdapter adapter = new MultiDelegateAdapter(entityList);
        //点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                new CircleDialog.Builder()
                        .setText("当前已经是最新版本")
                        .configPositive(new ConfigButton() {
                            @Override
                            public void onConfig(ButtonParams params) {
                                // Sets the disable flag on the positive button's params before the
                                // dialog is shown.
                                params.disable = true;
                            }
                        })
                        .setPositive("确定", null)
                        .show(getSupportFragmentManager());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The cases match the ids bound in SettingActivity_ViewBinding.
        switch (v.getId()) {
            // An id not listed here falls to default and is ignored.
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_safety_settings:
                //安全设置
                startActivity(new Intent(this, SafeActivity.class));
                break;
            case R.id.ll_notify_settings:
                //消息提醒设置
                startActivity(new Intent(this, MessagePushNotificationActivity.class));
                break;
            case R.id.ll_permission_settings:
                //权限设置
                startActivity(new Intent(this, PermissionSetActivity.class));
                break;
            case R.id.ll_version_update:
                //检查更新
                ToastUtils.showShort("检查更新");
                break;
            case R.id.ll_about_our:
                //关于我们
                startActivity(new Intent(this, AboutOurActivity.class));
                break;
            default:
                break;
        }
    }

    //登出
    private void logout() {
        //获取用户账号
        UserAccountTable userAccount = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        // A missing row or a blank user name sends no request; it goes through mHandler as
        // TABLE_EMPTY instead.
        if (userAccount == null || userAccount.getUserName().equals("")) {
            LogUtils.eTag("logout", "user account is empty!");

            Message message = mHandler.obtainMessage();
            message.what = TABLE_EMPTY;
            mHandler.sendMessage(message);
        } else {
            //用户账号
            String userName = userAccount.getUserName();
            // The body is a single field, so a user named u1 sends {"userName":"u1"}.
            JsonObject json = new JsonObject();
            json.addProperty("userName", userName);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            // Tagging the request with the activity lets OkGo requests be found or cancelled by
            // this tag.
            OkGo.<String>post(Constant.USER_LOGOUT)
                    .tag(this)
                    .upRequestBody(body)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String res = response.body();
                            LogUtils.i("response: " + res);
                            // code is compared as the string "200". data is parsed a second time
                            // from its string form, and this yields null when the field is absent.
                            JSONObject obj = JSONObject.parseObject(res);
                            String code = obj.getString("code");
                            JSONObject data = JSONObject.parseObject(obj.getString("data"));
                            // On success the saved keys userID, userPhone and password become "",
                            // and userType becomes 0. The row's name and password are then blanked
                            // and saved, so a later call takes the TABLE_EMPTY path.
                            if (code.equals("200")) {
                                //登出成功
                                //清空用户信息
                                SPUtils.getInstance().put("userID", "");
                                SPUtils.getInstance().put("userPhone", "");
                                SPUtils.getInstance().put("password", "");
                                SPUtils.getInstance().put("userType", 0);
                                //更新数据库表UserAccountTable
                                userAccount.setUserName("");
                                userAccount.setPassword("");
                                userAccount.save();
                                //返回登录界面
                                Message message = mHandler.obtainMessage();
                                message.what = LOGOUT_SUCCESS;
                                mHandler.sendMessage(message);
                            } else {
                                //失败
                                String errno = data == null ? "" : data.getString("errno");
                                if (errno.equals("-7")) {
                                    ToastUtils.showShort("登出失败，错误码：-7");
                                    LogUtils.e("登出失败，错误码：-7");
                                } else if (errno.equals("-6")) {
                                    ToastUtils.showShort("token缺失或过期，请重新登录");
                                    LogUtils.e("token缺失或过期，请重新登录");
                                } else {
                                    ToastUtils.showShort("登出失败，未知错误");
                                    LogUtils.e("登出失败，未知错误");
                                }
                            }
                        }

                        // A transport or HTTP failure only shows a toast; no stored user data is
                        // changed.
                        @Override
                        public void onError(Response<String> response) {
                            ToastUtils.showShort("登出失败");
                        }
                    });
        }
    }

    //注销
    private void unregister() {
        //获取用户账号
        UserAccountTable userAccount = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        // Same guard as logout: with no stored account, no request is sent and only TABLE_EMPTY is
        // queued.
        if (userAccount == null || userAccount.getUserName().equals("")) {
            LogUtils.eTag("unregister", "user account is empty!");

            Message message = mHandler.obtainMessage();
            message.what = TABLE_EMPTY;
            mHandler.sendMessage(message);
        } else {
            //账号
            String userName = userAccount.getUserName();
            //token
            String token = CacheMemoryUtils.getInstance().get("token");

            // The token is read from the in-memory cache, so it is whatever a previous step stored
            // under "token", and it is sent beside the user name.
            LogUtils.iTag("unregister_request", "userName：" + userName);
            JsonObject json = new JsonObject();
            json.addProperty("userName", userName);
            json.addProperty("token", token);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            OkGo.<String>post(Constant.USER_UNREGISTER)
                    .tag(this)
                    .upRequestBody(requestBody)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String res = response.body();
                            JSONObject obj = JSONObject.parseObject(res);
                            String code = obj.getString("code");
                            JSONObject data = JSONObject.parseObject(obj.getString("data"));
                            // Success clears more than logout does: the row's userID too, and the
                            // communityName, communityId and roomNum keys. The message is sent
                            // only after these writes.
                            if (code.equals("200")) {
                                //注销成功
                                //清空用户信息
                                SPUtils.getInstance().put("userID", "");
                                SPUtils.getInstance().put("userPhone", "");
                                SPUtils.getInstance().put("password", "");
                                //清空当前数据库表UserAccountTable
                                userAccount.setUserName("");
                                userAccount.setPassword("");
                                userAccount.setUserID("");
                                userAccount.save();
                                //清除小区信息
                                SPUtils.getInstance().put("communityName", "");
                                SPUtils.getInstance().put("communityId", "");
                                SPUtils.getInstance().put("roomNum", "");
                                //跳转页面
                                Message message = mHandler.obtainMessage();
                                message.what = UNREGISTER_SUCCESS;
                                mHandler.sendMessage(message);
                            } else {
                                //注销失败
                                String errno = data == null ? "" : data.getString("errno");
                                if (errno.equals("-7")) {
                                    ToastUtils.showShort("注销失败，错误码：-7");
                                    LogUtils.e("注销失败，错误码：-7");
                                } else if (errno.equals("-6")) {
                                    ToastUtils.showShort("token缺失或过期，请重新登录");
                                    LogUtils.e("token缺失或过期，请重新登录");
                                } else {
                                    ToastUtils.showShort("注销失败，未知错误");
                                    LogUtils.e("注销失败，未知错误");
                                }
                            }
                        }

                        // Network or HTTP errors only toast; the account row and saved keys stay
                        // as they were.
                        @Override
                        public void onError(Response<String> response) {
                            ToastUtils.showShort("注销失败");
                        }
                    });
        }
    }
}
