/*
 * Shows one notice from the intent extras: the header title, the notice title, the creation time
 * as a preformatted string, and the content. The unit name is shown only when the notice type
 * extra is "1". The back icon is the only click handled, and it closes the screen.
 */
package com.vs.happykey.ui.home.community_notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.utils.UiUtils;

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.tv_unit_name)
    TextView tvUnitName;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communit_notice_detail);
        ButterKnife.bind(this);
        UiUtils.setStatusBarColor(this, R.color.colorMain);
        // The activity itself handles clicks, so onClick dispatches on the clicked view's id.
        ivBack.setOnClickListener(this);

        Intent intent = getIntent();
        String noticeTitle = intent.getStringExtra("noticeTitle");
        String noticeContent = intent.getStringExtra("noticeContent");
        String createTime = intent.getStringExtra("createTime");
        String noticeType = intent.getStringExtra("noticeType");
        String unit = intent.getStringExtra("unit");
        String title = intent.getStringExtra("title");

        tvTitle.setText(title);

        tvNoticeTitle.setText(noticeTitle);
        tvCreateTime.setText(createTime);
        tvNoticeContent.setText(noticeContent);

        // The type extra must be present, since equals is called on it. For any value other than
        // "1", tvUnitName keeps whatever text the layout gives it.
        if (noticeType.equals("1")) {
            tvUnitName.setText(unit);
        }

    }

    @Override
    public void onClick(View v) {
        // default comes first but only matches ids not listed. Only iv_back has an effect.
        switch (v.getId()) {
            default:break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
