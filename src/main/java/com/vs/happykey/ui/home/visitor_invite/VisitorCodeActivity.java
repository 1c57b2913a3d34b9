/*
 * Shows a visitor password passed in by the invite screen, both as text and as a QR code bitmap,
 * and offers ways to share it. onCreate binds the views, sets up the QQ and WeChat SDK handles,
 * wires the clicks, builds the QR image from the "tempPassword" extra and prepares a bottom share
 * dialog, in that order. The share button sends a plain-text message through the system chooser.
 * The dialog's WeChat-friend entry sends the QR bitmap through the WeChat SDK instead. The QR
 * bitmap is shared by display, WeChat and QQ sharing, and it is recycled in onDestroy.
 */
package com.vs.happykey.ui.home.visitor_invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.vondear.rxfeature.tool.RxQRCode;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.view.BxDialog;

import org.litepal.LitePal;

public class VisitorCodeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VisitorCodeActivity";

    /**
     * Package-private so VisitorCodeActivity_ViewBinding, which ButterKnife.bind locates by name,
     * can assign these views. They are null before bind and after unbind.
     */
    ImageView ivBack;
    TextView tvVisitorCode;
    ImageView ivVisitorQrCode;

    TextView tvShareVisitorQrCode;

    /**
     * Set once in initQrCode from the "tempPassword" extra. It is shown in tvVisitorCode, encoded
     * into the QR bitmap and embedded in the text that shareText sends.
     */
    private String visitorCode;

    /**
     * Built from visitorCode and displayed in ivVisitorQrCode. It is also the source of the WeChat
     * image and thumbnail and the file saved for QQ. It is recycled in onDestroy, so no share path
     * may touch it after that.
     */
    private Bitmap qrCodeBitmap;

    /**
     * Created and registered in initWXApi. isWeiXinAppInstall recreates it without the registerApp
     * call if it is ever null.
     */
    private IWXAPI wxapi;

    /**
     * Built once in initDialog. Every entry dismisses it after acting.
     */
    private BxDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initEvent and initQrCode, because both dereference the
        // bound view fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_code);
        ButterKnife.bind(this);
        initQQApi();
        initWXApi();
        initEvent();
        initQrCode();
        initDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initQrCode assigned the bitmap.
        // Recycling releases its pixel memory, which is why nothing may draw or share it
        // afterwards.
        if (qrCodeBitmap != null) {
            qrCodeBitmap.recycle();
        }
    }

    private Tencent mTencent;

    private void initQQApi() {
        // Creates the QQ handle only once, so repeated calls keep the same instance.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
    }

    private void initWXApi() {
        // The handle is created and then registered with the same app id, which the SDK requires
        // before requests are sent.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvShareVisitorQrCode.setOnClickListener(this);
    }

    private void initQrCode() {
        Intent intent = getIntent();
        visitorCode = intent.getStringExtra("tempPassword");
        // The label is the fixed prefix followed by the raw extra, so an absent extra shows as
        // "null".
        tvVisitorCode.setText("访客密码：" + visitorCode);
        qrCodeBitmap = RxQRCode.creatQRCode(visitorCode);
        ivVisitorQrCode.setImageBitmap(qrCodeBitmap);
    }

    private void initDialog() {
        // Loads the share layout into a dialog anchored at the bottom, which closes when the user
        // touches outside it.
        shareDialog = new BxDialog(this, R.style.BxDialog);
        shareDialog.loadLayout(R.layout.share_dialog);
        shareDialog.TCXY(0.6f, Gravity.BOTTOM, 0, 20);
        shareDialog.setGCCanceledOnTouchOutside(true);
        shareDialog.findViewById(R.id.tv_choose_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        // 微信好友。
        shareDialog.findViewById(R.id.ll_weixin_haoyou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares first and then dismisses. shareToWX only sends anything when
                // isWXAppSupportAPI passes.
                shareToWX();
                shareDialog.dismiss();
            }
        });
        // 微信朋友圈。
        shareDialog.findViewById(R.id.ll_weixin_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort("功能未开放");
                shareDialog.dismiss();
            }
        });
        // The QQ entry goes through shareText, the system text chooser, and not through
        // shareImageOnQQ.
        shareDialog.findViewById(R.id.ll_qq_haoyou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareText();
                shareDialog.dismiss();
            }
        });
    }

    private void shareText() {
        // Expects a bound room record with id 1 whose address has at least four characters. The
        // address loses its last four characters, then keeps only what follows the first "市".
        // Example: "X市Y1234" becomes "X市Y", then "Y". With no "市", indexOf gives -1 and +1 gives
        // 0, so the whole trimmed address is kept.
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        String roomAddress = boundRoomInfo.getRoomAddress();
        String trimmedAddress = roomAddress.substring(0, roomAddress.length() - 4);
        String visitAddress = trimmedAddress.substring(trimmedAddress.indexOf("市") + 1);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "您好，您访问的【 " + visitAddress + " 】的乐呼访客密码为：" + visitorCode);
        // The chooser wrapper makes the user pick a target app on each share instead of reusing a
        // default.
        shareIntent = Intent.createChooser(shareIntent, "乐呼访客密码");
        startActivity(shareIntent);
    }

    private void shareImage() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, "https://static.oschina.net/uploads/cover/3187891_bpiVm_bi.jpg");
        shareIntent = Intent.createChooser(shareIntent, "分享");
        startActivity(shareIntent);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the share text button goes straight to the text chooser without
        // the dialog.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share_visitor_qr_code:
                shareText();
                break;
        }
    }

    /**
     * One listener serves both shareToQQ and the result forwarded in onActivityResult, so success,
     * error and cancel always reach the same handlers.
     */
    private IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Log.i(TAG, "onComplete: " + o.toString());
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showShort("onError:" + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtils.showShort("onCancel:");
        }
    };

    /**
     * 分享图片到QQ好友。
     */
    public void shareImageOnQQ() {
        // The QR bitmap is written as a PNG at the root of external storage, and that local path
        // is handed to the QQ SDK. The bundle keys and the req_type value are passed as they
        // stand.
        String imageLocalUrl = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/share.png");
        ImageUtils.save(qrCodeBitmap, imageLocalUrl, Bitmap.CompressFormat.PNG);
        Bundle bundle = new Bundle();
        bundle.putString("imageLocalUrl", imageLocalUrl);
        bundle.putString("appName", "乐呼");
        bundle.putInt("req_type", 6);
        mTencent.shareToQQ(this, bundle, iUiListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the QQ SDK, which picks out its own request codes and
        // calls iUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
    }

    /**
     * 通过微信分享图片。
     */
    private void shareToWX() {
        // When WeChat is missing, isWeiXinAppInstall has already shown a toast. When it is
        // installed but below the required support level, nothing is sent and nothing is shown.
        if (isWXAppSupportAPI()) {
            //微信聊天页面
            WxBitmapShare(SendMessageToWX.Req.WXSceneSession);
        }
    }

    //是否已经安装微信，并且版本支持分享
    public boolean isWXAppSupportAPI() {
        // Short-circuits: the support level is only queried when WeChat is installed, and it must
        // be at least 4.
        return isWeiXinAppInstall() && wxapi.getWXAppSupportAPI() >= 4;
    }

    //是否已经安装微信
    public boolean isWeiXinAppInstall() {
        // Recreates the handle lazily if needed, and shows the "not installed" toast itself so
        // callers need no message of their own.
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        if (wxapi.isWXAppInstalled()) {
            return true;
        } else {
            ToastUtils.showShort("未安装微信");
            return false;
        }
    }

    /**
     * scene is passed straight through as req.scene.
     */
    public void WxBitmapShare(int scene) {
        //初始化一个WXImageObject对象
        WXImageObject wxImageObject = new WXImageObject(qrCodeBitmap);
        //初始化一个WXMediaMessage对象
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        // The full QR bitmap is the image payload; the thumbnail is built separately below.
        wxMediaMessage.mediaObject = wxImageObject;
        // The 50x50 thumbnail is scaled from the QR bitmap, which stays shown on this screen.
        Bitmap bitmap = Bitmap.createScaledBitmap(qrCodeBitmap, 50, 50, true);
        // Encodes the thumbnail as PNG; PNG is lossless, so the quality value 100 has no effect.
        wxMediaMessage.thumbData = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.PNG, 100);
        //构造一个请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //初始化req
        req.transaction = String.valueOf(System.currentTimeMillis());
        // transaction is the current millisecond count, giving each request its own identifier
        // string.
        req.message = wxMediaMessage;
        req.scene = scene;
        //调用api接口发送数据到微信
        wxapi.sendReq(req);
    }

}
