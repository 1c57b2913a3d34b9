/*
 * Settings screen for the background-related permissions the app relies on. Four rows (auto-start,
 * protected in background, keep running, floating window) only show a toast naming the row, while
 * the app row opens the system's app-details settings page for this package, where the user can
 * grant permissions by hand. initView looks up the five row labels, and onClick maps each clicked
 * row id to its action.
 */
package com.vs.happykey.ui.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;

public class PermissionSetActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPermissionKaijiziqi;
    private TextView tvPermissionHoutaiShoubaohu;
    private TextView tvPermissionHoutaiChixuYunxing;
    private TextView tvPermissionHoutaiXuanfuchuang;
    private TextView tvPermissionApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_set);

    }

    @Override
    public void initView() {

        tvPermissionKaijiziqi = findViewById(R.id.tv_permission_kaijiziqi);
        tvPermissionHoutaiShoubaohu = findViewById(R.id.tv_permission_houtai_shoubaohu);
        tvPermissionHoutaiChixuYunxing = findViewById(R.id.tv_permission_houtai_chixu_yunxing);
        tvPermissionHoutaiXuanfuchuang = findViewById(R.id.tv_permission_houtai_xuanfuchuang);
        tvPermissionApp = findViewById(R.id.tv_permission_houtai_app);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow closes the screen.
            case R.id.iv_back:
                finish();
                break;
            // This row and the next three give feedback only; none opens a system screen.
            case R.id.fl_permission_kaijiziqi:
                ToastUtils.showShort("开机自启");
                break;
            case R.id.fl_permission_houtai_shoubaohu:
                ToastUtils.showShort("后台受保护");
                break;
            case R.id.fl_permission_houtai_chixu_yunxing:
                ToastUtils.showShort("后台持续运行");
                break;
            case R.id.fl_permission_houtai_xuanfuchuang:
                ToastUtils.showShort("悬浮窗");
                break;
            // The only row that leaves the app, via gotoAppDetailIntent.
            case R.id.fl_permission_app:
                gotoAppDetailIntent(this);
                break;
        }

    }

    /**
     * 跳转到应用设置
     */
    private void gotoAppDetailIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // ACTION_APPLICATION_DETAILS_SETTINGS reads its target from a "package:" URI, so the
        // details page shown is the one for this app's own package.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
