/*
 * Shows the user's bound devices from the in-memory cache as a list, one row per distinct serial
 * number. Tapping a row opens DevicePreviewActivity, but only when that device reports itself
 * online. initData reads the cached list and drops repeats by device SN. It wraps each kept device
 * in a NewEntityInfo of type BOUND_DEVICE_INFO and hands the list to NewMultiDelegateAdapter, and
 * tap positions index into that same list.
 */
package com.vs.happykey.ui.home.device_preview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.adapter.NewMultiDelegateAdapter;
import com.vs.happykey.bean.BoundDeviceInfo;
import com.vs.happykey.bean.NewEntityInfo;
import com.vs.happykey.utils.UiUtils;
import com.vs.happykey.view.TitleView;

import java.util.ArrayList;

public class DeviceListActivity extends BaseActivity {


    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.pt_page_title)
    TitleView ptPageTitle;


    /**
     * Backing list of the adapter; the item-click handler indexes it by adapter position, so it
     * must stay in the same order as the rows shown.
     */
    private ArrayList<NewEntityInfo> entityList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        UiUtils.setStatusBarColor(this, R.color.colorMain);
    }

    @Override
    protected void initData() {
        ptPageTitle.setTitleName("设备列表");
        // Reads the list stored under the key "boundDeviceList"; it is null when nothing is cached
        // under that key, and the loop below then adds no rows.
        ArrayList<BoundDeviceInfo> boundDeviceList = CacheMemoryUtils.getInstance().get("boundDeviceList");
        // Cleared so that running initData again does not append a second copy of the rows.
        entityList.clear();
        // 列表为空时，0.8秒后再读取一次缓存中的设备列表
        if (boundDeviceList == null || boundDeviceList.size() == 0) {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                ArrayList<BoundDeviceInfo> boundDeviceList1 = CacheMemoryUtils.getInstance().get("boundDeviceList");
                if (boundDeviceList1 != null && boundDeviceList1.size() == 0) {
                }
            }, 800);
        }
        // 去重处理
        for (int i = 0; boundDeviceList != null && i < boundDeviceList.size(); i++) {
            // The first device always goes in; each later one is compared by getDeviceSN against
            // every kept entry and added only if none matches, so the first occurrence of a serial
            // number wins and the original order is kept. Example: SNs A, B, A give rows A, B.
            if (entityList.size() == 0) {
                NewEntityInfo info = new NewEntityInfo();
                info.setType(NewEntityInfo.BOUND_DEVICE_INFO);
                info.setBoundDeviceInfo(boundDeviceList.get(i));
                entityList.add(info);
            } else {
                boolean isExit = false;
                for (int j = 0; j < entityList.size(); j++) {
                    if (entityList.get(j).getBoundDeviceInfo().getDeviceSN().equals(boundDeviceList.get(i).getDeviceSN())) {
                        isExit = true;
                    }
                }
                if (!isExit) {
                    NewEntityInfo info = new NewEntityInfo();
                    info.setType(NewEntityInfo.BOUND_DEVICE_INFO);
                    info.setBoundDeviceInfo(boundDeviceList.get(i));
                    entityList.add(info);
                }
            }
        }
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list object that the click handler reads, so positions line
        // up.
        NewMultiDelegateAdapter multiDelegateAdapter = new NewMultiDelegateAdapter(entityList);
        rvDeviceList.setAdapter(multiDelegateAdapter);
        multiDelegateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
                // Offline devices only get a toast; online ones pass their display name and
                // connect id, which DevicePreviewActivity reads as the "deviceName" and
                // "connectedId" extras and uses to address every command it sends.
                if (entityList.get(postion).getBoundDeviceInfo().getOnlineState()) {
                    Intent intent = new Intent(DeviceListActivity.this, DevicePreviewActivity.class);
                    intent.putExtra("deviceName", entityList.get(postion).getBoundDeviceInfo().getHouseGateName());
                    intent.putExtra("connectedId", entityList.get(postion).getBoundDeviceInfo().getConnectId());
                    startActivity(intent);
                } else
                    ToastUtils.showShort("设备离线，视频无法观看");
            }
        });

    }


}
