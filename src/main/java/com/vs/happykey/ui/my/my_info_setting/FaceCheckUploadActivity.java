/*
 * Shows a face photo view with back, retake and upload buttons. Back closes the screen; retake and
 * upload only show a short toast and leave the image untouched.
 */
package com.vs.happykey.ui.my.my_info_setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;

public class FaceCheckUploadActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivFacePic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_check_upload);

        // Only the image view is looked up here; the three buttons are matched by view ID in
        // onClick.
        ivFacePic = findViewById(R.id.iv_face_pic);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_chongpai:
                ToastUtils.showShort("重拍");
                break;
            case R.id.iv_shangchuan:
                ToastUtils.showShort("上传");
                break;
        }
    }
}
