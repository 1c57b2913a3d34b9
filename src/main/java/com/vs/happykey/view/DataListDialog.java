/*
 * Dialog that lists HouseInfoTable entries in a vertical RecyclerView through BuildListAdapter.
 * Tapping a row writes that entry's house name into the given TextView and dismisses the dialog.
 */
package com.vs.happykey.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vs.happykey.R;
import com.vs.happykey.dao.HouseInfoTable;
import com.vs.happykey.home.bindingcommunity.BuildListAdapter;

import java.util.List;

/**
 * 楼栋/单元选择框：点选一项后把它的名称写进 textView 并关闭。
 */
public class DataListDialog extends Dialog {

    public DataListDialog(Activity activity, int layoutResId, final List<HouseInfoTable> list, final TextView textView) {
        super(activity);
        // requestWindowFeature must run before setContentView, otherwise Dialog throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        // The given layout must contain a RecyclerView with id rv_dialog_content, or the next line
        // throws.
        RecyclerView rvDialogContent = findViewById(R.id.rv_dialog_content);
        rvDialogContent.setLayoutManager(new LinearLayoutManager(activity));
        BuildListAdapter adapter = new BuildListAdapter(R.layout.view_data_list_item, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the adapter was built with, so that list must
                // not change behind the adapter's back.
                textView.setText(list.get(position).getHouseName());
                dismiss();
            }
        });
        rvDialogContent.setAdapter(adapter);
    }
}
