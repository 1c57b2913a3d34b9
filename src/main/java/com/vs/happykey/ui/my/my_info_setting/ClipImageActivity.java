/*
 * Turns a picked photo into a square avatar file. initData, run by BaseActivity after the views
 * are found, decodes the image from the intent's Uri at reduced size. It crops the centred square,
 * shrinks it to at most CLIP_SIZE on a side and shows it. Confirm writes that bitmap as a JPEG
 * into the cache and returns its file Uri; cancel returns RESULT_CANCELED with no data.
 */
package com.vs.happykey.ui.my.my_info_setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪头像：把传入的图片（intent 的 data）裁成居中的正方形，保存成文件，并把文件的 Uri 作为结果的 data 返回
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 头像的最大边长
     */
    private static final int CLIP_SIZE = 480;

    private ImageView ivClipImage;
    private TextView tvClipCancel;
    private TextView tvClipConfirm;

    /**
     * Set in initData and read by saveClipImage. A failed load finishes the page before the user
     * can tap confirm.
     */
    private Bitmap clipBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        ivClipImage = findViewById(R.id.iv_clip_image);
        tvClipCancel = findViewById(R.id.tv_clip_cancel);
        tvClipConfirm = findViewById(R.id.tv_clip_confirm);
        tvClipCancel.setOnClickListener(this);
        tvClipConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bitmap source = loadBitmap(getIntent().getData());
        if (source == null) {
            ToastUtils.showShort("图片加载失败");
            finish();
            return;
        }
        // 居中裁成正方形
        int side = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square: for a 1000x750 bitmap, side is 750, x starts at 125 and y
        // at 0.
        clipBitmap = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // Only larger squares are scaled, so a 300x400 photo stays a 300x300 avatar.
        if (side > CLIP_SIZE) {
            clipBitmap = Bitmap.createScaledBitmap(clipBitmap, CLIP_SIZE, CLIP_SIZE, true);
        }
        ivClipImage.setImageBitmap(clipBitmap);
    }

    /**
     * Decodes the image behind a file:// or content:// Uri, sampled down so its shorter side stays
     * near CLIP_SIZE.
     */
    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and allocates no pixels. A stream can be read
            // only once, so a second stream is opened for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            int sampleSize = 1;
            // The power-of-two sample keeps doubling while halving again still leaves the shorter
            // side at least CLIP_SIZE. For 4000x3000, 3000/2 and 3000/4 pass but 3000/8 = 375
            // fails, so sampleSize is 4 and the image decodes at 1000x750.
            while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= CLIP_SIZE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            LogUtils.e("读取图片失败: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clip_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_clip_confirm:
                saveClipImage();
                break;
        }
    }

    private void saveClipImage() {
        // Uses the internal cache directory whenever no external cache directory is available.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The timestamp in the name gives each confirm its own file.
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG has no alpha channel, so any transparent area is flattened; quality 90 keeps
            // the file small.
            clipBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            LogUtils.e("保存图片失败: " + e.getMessage());
            ToastUtils.showShort("保存图片失败");
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(file));
        setResult(RESULT_OK, intent);
        finish();
    }
}
