/*
 * Polls a server once a minute while the service is started, to learn whether the stored user's
 * account has been closed, and logs the user out if it has. onCreate starts a Timer whose task
 * calls initUserState. That method posts the user ID and inspects the JSON reply. A "close" status
 * leads to signOut, which wipes saved credentials, notifies subscribers, unbinds push aliases and
 * tags, and restarts the app at the login screen. onDestroy cancels the timer to stop polling.
 */
package com.vs.happykey.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.event.LogoutEvent;
import com.vs.happykey.ui.login.NewLoginActivity;
import com.vs.happykey.utils.ActivityManagerUtil;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class UserStateService extends Service {
    private static final String TAG = "UserStateService";
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Read from LitePal once, when the service object is constructed; every poll reuses the user
     * ID from this snapshot rather than re-reading the row.
     */
    private UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);

    public UserStateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service runs only through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A Timer runs its tasks on its own background thread, so each check starts off the main
        // thread. With delay 0 and period 60000 ms, the first check runs at once and then repeats
        // every 60 seconds.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                initUserState();
            }
        };
        //每分钟查询一次
        timer.schedule(timerTask,0,60000);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the task and then the timer stops further polls and ends the timer's thread;
        // nulling the fields lets the null checks skip a repeated call.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //获取用户状态
    private void initUserState() {
        // The user ID is sent as the only property of a JSON body, posted with a UTF-8 JSON
        // content type.
        String userID = userAccountTable.getUserID();
        //封装请求参数
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("userID", userID);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObj.toString());
        // Tagging the request with this service groups it under OkGo's tag for this instance.
        OkGo.<String>post(Constant.is_close_account)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String content = response.body();
                        // An empty body, a code other than 200, or data that is "{}" or an empty
                        // string each ends the check with only a log entry, leaving the user
                        // signed in until the next poll.
                        if(content == null||content.equals("")) {
                            LogUtils.e("获取销户状态结果异常1");
                            return;
                        }
                        JSONObject json = JSONObject.parseObject(content);
                        int code = json.getInteger("code");
                        if(code != 200) {
                            LogUtils.e("获取销户状态结果异常2");
                            return;
                        }
                        String data = json.getString("data");
                        if(data.equals("{}")) {
                            LogUtils.e("获取销户状态结果异常3");
                            return;
                        }
                        if(data.equals(""))
                        {
                            LogUtils.e("获取销户状态结果异常4");
                            return;
                        }
                        //有返回
                        LogUtils.e("aaaaaaaaaaaaaaaaaa");
                        LogUtils.e(data);
                        // The data field is read a second time, now as an object, to get
                        // isCloseAccount; only the exact string close triggers sign-out, and any
                        // other value leaves the session alone.
                        JSONObject jsonData = json.getJSONObject("data");
                        //状态是否为close
                        String isCloseAccount = jsonData.getString("isCloseAccount");
                        if(isCloseAccount.equals("close"))
                        {
                            UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
                            //调转到登录界面
                            signOut();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request shows a toast each time, so a lasting outage repeats it
                        // every minute.
                        ToastUtils.showShort("获取审批结果失败，请检查网络");
                        LogUtils.e("获取审批结果失败，请检查网络");
                    }
                });
    }

    /**
     * Clears local login state, tells subscribers through a LogoutEvent, removes the device's push
     * aliases and tags, then sends the user to the login screen. The push removals are
     * asynchronous, and the screen change does not wait for them.
     */
    private void signOut() {
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        // Blanking these SharedPreferences keys and setting loginTag to false, together with the
        // blank name and password saved to the account row, leaves no stored credentials behind.
        SPUtils.getInstance().put("userID","");
        SPUtils.getInstance().put("userPhone","");
        SPUtils.getInstance().put("password","");
        SPUtils.getInstance().put("loginTag",false);
        userAccountTable.setUserName("");
        userAccountTable.setPassword("");
        userAccountTable.save();
        //发送注销信息
        //账户注销EventBus
        EventBus.getDefault().post(new LogoutEvent());
        //提示退出登录
        ToastUtils.showShort("退出登录成功");
        //移除推送别名和标签
        PushServiceFactory.getCloudPushService().listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String aliasList) {
                LogUtils.e("获取Aliases成功");
                LogUtils.e(aliasList);
                // The alias list arrives as one comma-separated string; for example, "a,b" splits
                // into two removeAlias calls, one per alias.
                final String[] aliases = aliasList.split(",");
                for (int i = 0; i < aliases.length; i++) {
                    // The loop index is copied into an effectively final local so the callbacks
                    // can name the alias they handled.
                    int finalI = i;
                    PushServiceFactory.getCloudPushService().removeAlias(aliases[i], new CommonCallback() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.e("remove alias " + aliases[finalI] + " success\n");
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            LogUtils.e("add alias " + aliases[finalI] + " failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n");
                        }
                    });
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
        PushServiceFactory.getCloudPushService().listTags(1, new CommonCallback() {
            @Override
            public void onSuccess(String tagList) {
                // Tags are split the same way, and each one is unbound in its own unbindTag call.
                final String[] tags = tagList.split(",");
                for (int i = 0; i < tags.length; i++) {
                    PushServiceFactory.getCloudPushService().unbindTag(1, new String[]{tags[i]}, null, new CommonCallback() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.e("delete tag success");
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            LogUtils.e("delete tag failed");
                        }
                    });

                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
        // Finishing activities and starting one are posted to the main thread. All open screens
        // are closed before the login screen is started.
        HttpUtils.runOnUiThread(() -> {
            ActivityManagerUtil.getManager().finishAllActivity();
            //从Service启动Activity需要新任务栈
            Intent intent = new Intent(this,NewLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

    }
}
