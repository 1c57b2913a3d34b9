/*
 * Shows and edits the signed-in user's profile. On creation it posts the locally stored user ID to
 * the server and fills in the name, ID number, gender, portrait and authentication avatar from the
 * reply. One bottom dialog is reused for two choices: its labels are rewritten before each show,
 * and a tap is routed by the label text either to a gender update or to picking or taking a photo.
 * Photos go from the camera or gallery to ClipImageActivity, and onActivityResult then decodes the
 * cropped file and uploads it as Base64. Name and ID number are edited in child activities whose
 * results return through onActivityResult. Logout clears stored credentials, push aliases and
 * tags, then restarts at the login screen.
 */
package com.vs.happykey.ui.my.my_info_setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.bean.UserInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.event.LogoutEvent;
import com.vs.happykey.ui.login.NewLoginActivity;
import com.vs.happykey.utils.ActivityManagerUtil;
import com.vs.happykey.utils.FileUtil;
import com.vs.happykey.utils.ImageUtil;
import com.vs.happykey.view.BxDialog;
import com.vs.happykey.view.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * The activity is its own click listener, so one onClick switch serves the bound rows, the logout
 * text and the three options of the shared dialog, told apart by view ID.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The views below are filled by ButterKnife.bind in onCreate, so they are null before that
     * call; the generated binding's unbind sets them back to null.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_user_portrait)
    LinearLayout llUserPortrait;
    @BindView(R.id.ll_username)
    LinearLayout llUsername;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.ll_qr_code)
    LinearLayout llQrCode;
    @BindView(R.id.ll_identify)
    LinearLayout llIdentify;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    @BindView(R.id.iv_user_head_image)
    CircleImageView ivUserHeadImage;

    /**
     * Loaded from the authentication avatar value used as a full URL, unlike the head image, which
     * is appended to Constant.IMAGE_BASE_URL.
     */
    @BindView(R.id.iv_auth_portrait)
    CircleImageView ivAuthPortrait;


    //拍照
    private static final int REQUEST_CAPTURE = 300;
    //裁剪相片
    private static final int REQUEST_CROP_PHOTO = 400;
    //选择照片
    private static final int REQUEST_PICK = 500;

    /**
     * Request codes for the child screens that edit the name and ID number. onActivityResult
     * matches them in the same switch as the photo codes 300, 400 and 500, so all five values must
     * stay distinct.
     */
    private static final int UPDATE_USERNAME = 600;
    private static final int UPDATE_IDENTITY = 700;

    /**
     * Title and two option views of the shared dialog, found in initDialog. onClick rewrites their
     * text before each show, and sexCameraDoChoose acts on that text, so the labels double as the
     * command.
     */
    private TextView tvChooseTitle;
    private TextView tvChooseFrist;
    private TextView tvChooseSconed;

    /**
     * Target file of a camera capture. It is created in gotoCamera and read again when the
     * REQUEST_CAPTURE result arrives, and it is null until a capture has started.
     */
    private File tempFile;
    /**
     * A single dialog, reused for both the portrait source choice and the gender choice.
     */
    private BxDialog sexCamreaDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_zi_liao);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        // The camera's target file outlives this activity being dropped while the camera is open.
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
        initEvent();
        initDatas();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreate under the same "tempFile" key; File is Serializable,
        // so it can be stored in the Bundle.
        outState.putSerializable("tempFile", tempFile);
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        llUserPortrait.setOnClickListener(this);
        llUsername.setOnClickListener(this);
        llGender.setOnClickListener(this);
        llQrCode.setOnClickListener(this);
        llIdentify.setOnClickListener(this);
        tvLoginOut.setOnClickListener(this);
    }

    /**
     * 根据用户ID获取用户信息
     */
    private void initDatas() {
        // Reads the local account row by Constant.USER_ACCOUNT_TABLE_ID. Each request method
        // repeats this lookup rather than caching the row in a field.
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        String selectUserID = userAccountTable.getUserID();

        JsonObject json = new JsonObject();
        json.addProperty("userID", selectUserID);
        // The body is sent as raw JSON of the form {"userID": ...} rather than as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        // Tagging the request with this activity lets OkGo address it by that tag.
        OkGo.<String>post(Constant.GET_USER_INFO_BY_USER_ID)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A reply after the screen was destroyed (recreated or left) has nothing left to fill in.
                        if (isDestroyed()) {
                            return;
                        }
                        String body = response.body();
                        // Three guards stop before any view is touched: an empty body, a code
                        // other than 200, and a missing or empty {} data object. Each of them only
                        // logs.
                        if (body == null || body.equals("")) {
                            LogUtils.e("请求房间列表数据失败1");
                            return;
                        }
                        LogUtils.i("body: " + body);
                        JSONObject jsonObject = JSONObject.parseObject(body);
                        if (jsonObject.getInteger("code") != 200) {
                            LogUtils.e("请求房间列表数据失败2");
                            return;
                        }
                        String data = jsonObject.getString("data");
                        if (data == null || data.equals("{}")) {
                            LogUtils.e("请求房间列表数据失败3");
                            return;
                        }
                        // fastjson maps data onto UserInfo. The empty-string checks below skip
                        // Glide when no image is set, so the layout's default image stays.
                        UserInfo userInfo = JSONObject.parseObject(data, UserInfo.class);
                        LogUtils.e(jsonObject.toJSONString());
                        if (!userInfo.getHeadImage().equals("")) {
                            // The head image value is a path relative to Constant.IMAGE_BASE_URL,
                            // so the two are joined before loading.
                            Glide.with(MyInfoActivity.this).load(Constant.IMAGE_BASE_URL + userInfo.getHeadImage()).into(ivUserHeadImage);
                        }

                        if (!userInfo.getUserAuthAvatar().equals("")) {
                            Glide.with(MyInfoActivity.this).load(userInfo.getUserAuthAvatar()).into(ivAuthPortrait);
                        }

                        tvUserName.setText(userInfo.getIdName());
                        tvIdentity.setText(userInfo.getIdNumber());

                        // Sex arrives as a string code: "1" shows the male label, "0" shows the
                        // female label, and any other value leaves the gender text unchanged.
                        if (userInfo.getSex().equals("1")) {
                            tvGender.setText("男");
                        } else if (userInfo.getSex().equals("0")) {
                            tvGender.setText("女");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("请求网络出错");
                    }
                });
    }

    @Override
    protected void initData() {
        // Overrides the base-class hook to build the shared dialog. onClick writes into the
        // dialog's views, so the portrait and gender rows need this to have run first.
        initDialog();
    }

    private void initDialog() {
        sexCamreaDialog = new BxDialog(this, R.style.BxDialog);
        sexCamreaDialog.loadLayout(R.layout.sex_camrea_dialog);
        sexCamreaDialog.TCXY(0.6f, Gravity.BOTTOM, 0, 20);
        // Tapping outside the dialog closes it, just as the cancel option does.
        sexCamreaDialog.setGCCanceledOnTouchOutside(true);

        tvChooseTitle = sexCamreaDialog.findViewById(R.id.tv_choose_title);
        tvChooseFrist = sexCamreaDialog.findViewById(R.id.tv_choose_first);
        tvChooseSconed = sexCamreaDialog.findViewById(R.id.tv_choose_second);
        tvChooseFrist.setOnClickListener(this);
        tvChooseSconed.setOnClickListener(this);
        // Cancel uses the activity listener and only dismisses; the two option views go through
        // sexCameraDoChoose.
        sexCamreaDialog.findViewById(R.id.tv_choose_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Option order matters: the first option becomes the gallery and the second the
            // camera, because sexCameraDoChoose dispatches on these texts.
            case R.id.ll_user_portrait:  //更换头像
                tvChooseTitle.setText("请选择头像");
                tvChooseFrist.setText("相册");
                tvChooseSconed.setText("拍照");
                sexCamreaDialog.show();
                break;
            case R.id.ll_gender:
                tvChooseTitle.setText("请选择性别");
                tvChooseFrist.setText("男");
                tvChooseSconed.setText("女");
                sexCamreaDialog.show();
                break;
            case R.id.ll_qr_code:
                startActivity(new Intent(this, MyQrCodeActivity.class));
                break;
            case R.id.ll_username:
                // Both edit screens are started for a result; the new value comes back as an extra
                // and is shown without a fresh profile request.
                startActivityForResult(new Intent(this, ChangeUserNameActivity.class), UPDATE_USERNAME);
                break;
            case R.id.ll_identify:
                startActivityForResult(new Intent(this, ChangeSFZActivity.class), UPDATE_IDENTITY);
                break;
            case R.id.tv_login_out:  //退出登录
                loginOut();
                break;
            case R.id.tv_choose_first:
                // The view is passed rather than its ID because the action depends on the label
                // shown now. For example, after the gender row the first option reads 男, which
                // updates sex to 1.
                sexCameraDoChoose(tvChooseFrist);
                break;
            case R.id.tv_choose_second:
                sexCameraDoChoose(tvChooseSconed);
                break;
            case R.id.tv_choose_cancle:
                if (sexCamreaDialog != null) {
                    sexCamreaDialog.dismiss();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 退出登录
     */
    public void loginOut() {
        // Logout needs two local rows: the account row and the bound room row with ID 1. If the
        // room row is missing, the method returns with no request and no message.
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo == null) {
            return;
        }
        // An empty user name is the signed-out state that signOut leaves behind, so a second
        // logout stops here with only a log entry.
        if (userAccountTable == null || userAccountTable.getUserName().equals("")) {
            LogUtils.eTag("logout", "user account is empty!");
            return;
        }
        String userID = userAccountTable.getUserID();
        String userName = userAccountTable.getUserName();
        String communityID = boundRoomInfo.getCommunityID();

        JsonObject json = new JsonObject();
        // Only the user name is sent to the logout endpoint.
        json.addProperty("userName", userName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        OkGo.<String>post(Constant.USER_LOGOUT)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        LogUtils.i("response: " + body);
                        JSONObject rst = JSONObject.parseObject(body);
                        // Here code is read as a string and compared with "200", and data is
                        // parsed as a nested JSON object that may be absent.
                        String code = rst.getString("code");
                        JSONObject data = JSONObject.parseObject(rst.getString("data"));
                        if (!code.equals("200")) {  //登出失败
                            // On failure the server's errstr is shown, or a generic failure text
                            // when data is missing. One specific error text is treated as a
                            // finished logout and still signs out locally.
                            String errStr = data == null ? "登出失败" : data.getString("errstr");
                            if (errStr.equals("未绑定房屋用户找到多个")) {
                                signOut();
                                return;
                            }
                            ToastUtils.showShort(errStr);
                            return;
                        }
                        // A success code still needs a data object before the local state is
                        // cleared.
                        if (data == null) {  // 缺少user data 参数，不正常...
                            ToastUtils.showShort("登出失败");
                            return;
                        }
                        signOut();
                    }

                    // Runs only after the server accepts the logout or returns the one error text
                    // handled above. It is declared inside the callback so it can use the captured
                    // userAccountTable.
                    private void signOut() {
                        // Clears the stored login keys and marks the user as logged out in shared
                        // preferences. The LitePal row keeps its user ID but loses its name and
                        // password, which is what the empty-name check in loginOut detects next
                        // time.
                        SPUtils.getInstance().put("userID", "");
                        SPUtils.getInstance().put("userPhone", "");
                        SPUtils.getInstance().put("password", "");
                        SPUtils.getInstance().put("loginTag", false);
                        userAccountTable.setUserName("");
                        userAccountTable.setPassword("");
                        userAccountTable.save();

                        //EventBus通知已退出登录
                        EventBus.getDefault().post(new LogoutEvent());
                        ToastUtils.showShort("退出登录成功");
                        // Alias and tag removal run asynchronously and are not awaited, so the
                        // navigation at the end starts without waiting for them.
                        PushServiceFactory.getCloudPushService().listAliases(new CommonCallback() {
                            @Override
                            public void onSuccess(String aliases) {
                                LogUtils.e("获取Aliases成功");
                                LogUtils.e(aliases);
                                // The alias list arrives as one comma-separated string, and each
                                // part is removed with its own call.
                                String[] nickname = aliases.split(",");
                                for (int i = 0; i < nickname.length; i++) {
                                    // A copy of the loop index is needed because the anonymous
                                    // callback can capture only effectively final locals.
                                    int finalI = i;
                                    PushServiceFactory.getCloudPushService().removeAlias(nickname[i], new CommonCallback() {
                                        @Override
                                        public void onSuccess(String s) {
                                            LogUtils.e("remove alias " + nickname[finalI] + " success" + "\n");
                                        }

                                        @Override
                                        public void onFailed(String errorCode, String errorMessage) {
                                            LogUtils.e("add alias " + nickname[finalI] + " failed.errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailed(String s, String s1) {

                            }
                        });
                        // Tags are listed and unbound with the same target value 1, one tag per
                        // unbind call.
                        PushServiceFactory.getCloudPushService().listTags(1, new CommonCallback() {
                            @Override
                            public void onSuccess(String tags) {
                                String[] stags = tags.split(",");
                                for (int i = 0; i < stags.length; i++) {
                                    PushServiceFactory.getCloudPushService().unbindTag(1
                                            , new String[]{stags[i]}, null, new CommonCallback() {
                                                @Override
                                                public void onSuccess(String s) {
                                                    LogUtils.e("delete tag success");
                                                }

                                                @Override
                                                public void onFailed(String s, String s1) {
                                                    LogUtils.e("delete tag failed");
                                                }
                                            });
                                }

                            }

                            @Override
                            public void onFailed(String s, String s1) {

                            }
                        });
                        // On the main thread, closes the activities tracked by
                        // ActivityManagerUtil, opens the login screen and finishes this activity.
                        runOnUiThread(() -> {
                            ActivityManagerUtil.getManager().finishAllActivity();
                            startActivity(new Intent(MyInfoActivity.this, NewLoginActivity.class));
                            finish();
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("登出失败");
                    }
                });

    }

    /**
     * Dispatches on the label shown, so the same two option views serve both dialogs. A label that
     * matches no case does nothing, and the dialog is dismissed in every case.
     */
    private void sexCameraDoChoose(TextView view) {
        String text = view.getText().toString();
        switch (text) {
            case "男":
                updateUserSex("男");
                break;
            case "女":
                updateUserSex("女");
                break;
            case "相册":
                gotoPhoto();
                break;
            case "拍照":
                gotoCamera();
                break;
        }

        if (sexCamreaDialog != null) {
            sexCamreaDialog.dismiss();
        }
    }

    private void updateUserSex(final String sex) {
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        String selectUserID = userAccountTable.getUserID();

        //性别，0=女，1=男
        int sexNumber = -1;
        // -1 would be sent only if sex matched neither label; both calls from sexCameraDoChoose
        // pass one of them, so 女, for example, gives 0.
        if (sex.equals("男")) {
            sexNumber = 1;
        } else if (sex.equals("女")) {
            sexNumber = 0;
        }

        JsonObject json = new JsonObject();
        json.addProperty("userID", selectUserID);
        // Sex is sent here as a JSON number, while the profile reply returns it as a string.
        json.addProperty("sex", sexNumber);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        OkGo.<String>post(Constant.UPDATE_USER_INFO)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null || body.equals("")) {
                            LogUtils.e("请求房间列表数据失败1");
                            return;
                        }
                        LogUtils.i("body: " + body);
                        JSONObject jsonObject = JSONObject.parseObject(body);
                        if (jsonObject.getInteger("code") != 200) {
                            LogUtils.e("请求房间列表数据失败2");
                            return;
                        }
                        String data = jsonObject.getString("data");
                        if (data == null || data.equals("{}")) {
                            LogUtils.e("请求房间列表数据失败3");
                            return;
                        }

                        // The label changes only after the server answers with code 200 and
                        // non-empty data; on any failure the old gender text stays.
                        tvGender.setText(sex);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("请求网络出错");
                    }
                });
    }


    private void gotoCamera() {
        // Each capture gets a new file in an image/ directory on external storage, named by the
        // current time in milliseconds. The directory path is passed through FileUtil.checkDirPath
        // first.
        tempFile = new File(FileUtil.checkDirPath(Environment
                .getExternalStorageDirectory().getPath() + "/image/"), System
                .currentTimeMillis() + ".jpg");
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openCameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // 将拍取的照片保存到指定URI
            Uri uri = FileProvider.getUriForFile(this, "com.vs.happykey", tempFile);
            openCameraIntent .putExtra(MediaStore.EXTRA_OUTPUT, uri);

        } else {
            // 将拍取的照片保存到指定URI
            Uri uri = Uri.fromFile(tempFile);
            // Versions before API 24 accept the plain file URI.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // The camera writes straight into tempFile, so onActivityResult rebuilds the URI from
        // tempFile instead of reading it from the result intent.
        startActivityForResult(openCameraIntent, REQUEST_CAPTURE);
    }

    private void gotoPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chooser lets the user pick which gallery app handles the request; the result returns
        // under REQUEST_PICK with the image URI in data.
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
    }

    /**
     * 响应startActivityForResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == RESULT_OK) {
                    // This file URI is passed only to the clip screen inside this app. If the
                    // activity was recreated in the meantime, tempFile here is the value restored
                    // in onCreate.
                    Uri uri = Uri.fromFile(tempFile);
                    gotoClipActivity(uri);
                }
                break;

            // Both photo paths end here: ClipImageActivity returns the cropped image's URI, which
            // is turned into a file path and decoded to a Bitmap for upload.
            case REQUEST_CROP_PHOTO: //调用剪裁后返回
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    } else {
                        Uri uri = data.getData();
                        if (uri == null) {
                            return;
                        }

                        String resultImagePath = FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                        Bitmap bm = BitmapFactory.decodeFile(resultImagePath);

                        uploadHeadImage(bm);
                    }
                }
                break;

            case REQUEST_PICK:  //调用相册后返回
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    // A null URI is dropped inside gotoClipActivity.
                    gotoClipActivity(uri);
                }
                break;

            case UPDATE_USERNAME:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    // The extra keys "username" and "identity" must match the ones the child
                    // activities put in their result intents.
                    String newUsername = data.getStringExtra("username");
                    tvUserName.setText(newUsername);
                }
                break;
            case UPDATE_IDENTITY:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    String identity = data.getStringExtra("identity");
                    tvIdentity.setText(identity);
                }
                break;
        }
    }

    /**
     * Sends the bitmap as a Base64 string inside the JSON body. The portrait view is set from the
     * local bitmap only after a code 200 reply with data, without reloading it from the server.
     */
    private void uploadHeadImage(final Bitmap bm) {
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        String selectUserID = userAccountTable.getUserID();

        //Bitmap -> Base64字符串
        String imageBase64 = ImageUtil.bitmapToBase64(bm);

        JsonObject json = new JsonObject();
        json.addProperty("userID", selectUserID);
        json.addProperty("headImage", imageBase64);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        OkGo.<String>post(Constant.UPLOAD_HEAD_IMAGE)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null || body.equals("")) {
                            LogUtils.e("请求房间列表数据失败1");
                            return;
                        }
                        LogUtils.i("body: " + body);
                        JSONObject jsonObject = JSONObject.parseObject(body);
                        if (jsonObject.getInteger("code") != 200) {
                            LogUtils.e("请求房间列表数据失败2");
                            return;
                        }
                        String data = jsonObject.getString("data");
                        if (data == null || data.equals("{}")) {
                            LogUtils.e("请求房间列表数据失败3");
                            return;
                        }

                        ivUserHeadImage.setImageBitmap(bm);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("请求网络出错");
                    }
                });
    }


    /**
     * Shared step after both the camera and the gallery. ClipImageActivity receives the image URI
     * as intent data, and its result comes back as REQUEST_CROP_PHOTO.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(this, ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }
}
