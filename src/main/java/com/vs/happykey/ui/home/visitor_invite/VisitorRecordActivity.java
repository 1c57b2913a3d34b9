/*
 * Shows visitor records in three tabs: all, not visited and visited. Each tab is a
 * VisitorRecordFragment given a status filter string. setViewPager pairs fragments with titles by
 * position, so the fragment list and the title array must keep the same order and length.
 */
package com.vs.happykey.ui.home.visitor_invite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;

import java.util.ArrayList;

/*
 * @desc   : 访客记录。
 */
public class VisitorRecordActivity extends BaseActivity {

    private SlidingTabLayout tab;
    private ViewPager vpFangkeRecord;

    private ArrayList<Fragment> mFragments;

    /**
     * Filter values passed to the fragments: empty for all records, "0" for not visited, "1" for
     * visited.
     */
    private String allVisit = "";
    private String notVisit = "0";
    private String haveVisit = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_record);

        tab = findViewById(R.id.tab);
        vpFangkeRecord = findViewById(R.id.vp_fangke_record);

        mFragments = new ArrayList<>();
        mFragments.add(new VisitorRecordFragment(allVisit));
        mFragments.add(new VisitorRecordFragment(notVisit));
        mFragments.add(new VisitorRecordFragment(haveVisit));
        String[] mTitles = {
                "全  部",
                "未到访",
                "已到访"
        };
        tab.setViewPager(vpFangkeRecord, mTitles, this, mFragments);
    }

    /**
     * Only the back button is handled; any other view id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
