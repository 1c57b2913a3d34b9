/*
 * Builds an about screen with a version line, an agreement line whose two colored phrases each
 * open a web page, and a three-row list. The rows dial a support number, open the feedback screen
 * or open a web screen on a video address. onCreate binds views, wires the back button, then
 * initDatas fills everything in one pass. getData appends the rows to newEntityInfos before the
 * adapter is built on that list. The click handler picks its action by row position, so the order
 * of the adds in getData decides what each row does.
 */
package com.vs.happykey.ui.my.setting.about;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.adapter.NewMultiDelegateAdapter;
import com.vs.happykey.bean.AboutOurInfo;
import com.vs.happykey.bean.NewEntityInfo;
import com.vs.happykey.ui.home.WebActivity;

import java.util.ArrayList;

public class AboutOurActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Row list handed to the adapter; getData fills it once during onCreate.
     */
    private ArrayList<NewEntityInfo> newEntityInfos = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_our);
        ButterKnife.bind(this);
        initEvent();
        initDatas();
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
    }

    private void initDatas() {
        // The version string resource is used as a format pattern, and the installed app's version
        // name fills its placeholder.
        tvVersionName.setText(String.format(getResources().getString(R.string.current_version_name), AppUtils.getAppVersionName()));
        SpannableString spannableString = new SpannableString("用户服务协议 | 隐私政策");
        // Span ends are exclusive. In the 13-character text the first phrase is indices 0 to 5 and
        // the second is 9 to 12, so the ranges 0 to 6 and 9 to 13 color and link those phrases
        // while the separator at 6 to 8 stays plain. Changing the text means recounting these
        // offsets.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_4D7BF4, null)), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementClickableSpan("https://www.company.example/userAgreement.html"), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_4D7BF4, null)), 9, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementClickableSpan("https://www.company.example/privacy.html"), 9, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans; the
        // transparent highlight keeps a tapped phrase from showing a colored background.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(Color.TRANSPARENT);
        tvAgreement.setText(spannableString);

        getData();
        recyclerView.setLayoutManager(new LinearLayoutManager(AboutOurActivity.this));
        NewMultiDelegateAdapter mPageMultiDelegateAdapter = new NewMultiDelegateAdapter(newEntityInfos);
        recyclerView.setAdapter(mPageMultiDelegateAdapter);
        // Position 0 dials the number stored as the first row's content; positions 1 and 2 ignore
        // the row data and open fixed screens.
        mPageMultiDelegateAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                call(((NewEntityInfo) adapter.getData().get(position)).getAboutOurInfo().getContent());
            } else if (position == 1) {
                opinion();
            } else if (position == 2) {
                video();
            }
        });
    }

    private void getData() {
        NewEntityInfo newEntityInfo = new NewEntityInfo();
        AboutOurInfo aboutOurInfo = new AboutOurInfo();
        aboutOurInfo.setIcon(R.drawable.service_icon);
        aboutOurInfo.setTitle("客服电话");
        aboutOurInfo.setContent("13800000000");
        newEntityInfo.setType(8);
        newEntityInfo.setAboutOurInfo(aboutOurInfo);
        newEntityInfos.add(newEntityInfo);

        newEntityInfo = new NewEntityInfo();
        aboutOurInfo = new AboutOurInfo();
        aboutOurInfo.setIcon(R.drawable.opinion_icon);
        aboutOurInfo.setTitle("意见反馈");
        // Only the first row's content is ever read, by the dial action, so the later rows leave
        // it empty.
        aboutOurInfo.setContent("");
        newEntityInfo.setType(8);
        newEntityInfo.setAboutOurInfo(aboutOurInfo);
        newEntityInfos.add(newEntityInfo);

        newEntityInfo = new NewEntityInfo();
        aboutOurInfo = new AboutOurInfo();
        aboutOurInfo.setIcon(R.drawable.video_icon);
        aboutOurInfo.setTitle("乐呼视频");
        aboutOurInfo.setContent("");
        newEntityInfo.setType(8);
        newEntityInfo.setAboutOurInfo(aboutOurInfo);
        newEntityInfos.add(newEntityInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void call(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivity(mIntent);
    }

    private void opinion() {
        Intent mIntent = new Intent(AboutOurActivity.this, FeedbackActivity.class);
        startActivity(mIntent);
    }

    private void video() {
        Intent mIntent = new Intent(AboutOurActivity.this, WebActivity.class);
        // Passes the video address under the same "webUrl" extra key that AgreementClickableSpan
        // uses for its pages.
        mIntent.putExtra("webUrl", "http://media.company.example/propagate/20200109/promo.mp4");
        startActivity(mIntent);
    }

    /**
     * Inner, non-static class, so onClick can start activities through AboutOurActivity.this; each
     * instance carries the page address for one phrase.
     */
    class AgreementClickableSpan extends ClickableSpan {
        private String content;

        private AgreementClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips ClickableSpan's default link color and underline, so the
            // phrase keeps its ForegroundColorSpan color and shows no underline.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent mIntent = new Intent(AboutOurActivity.this, WebActivity.class);
            mIntent.putExtra("webUrl", content);
            startActivity(mIntent);
        }
    }
}
