/*
 * Room picker dialog that follows the same flow as the house picker. The list holds RoomInfoTable
 * rows, which a private adapter renders, and a tap writes the room number into the TextView before
 * the dialog is dismissed.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.happykey.R;
import com.vs.happykey.dao.RoomInfoTable;

import java.util.List;

/**
 * 房间选择框：点选一项后把房间号写进 textView 并关闭。
 */
public class DataListDialog2 extends Dialog {

    public DataListDialog2(Activity activity, int layoutResId, final List<RoomInfoTable> list, final TextView textView) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        RecyclerView rvDialogContent = findViewById(R.id.rv_dialog_content);
        rvDialogContent.setLayoutManager(new LinearLayoutManager(activity));
        // Each row uses the view_data_list_item layout and shows the room number in its
        // tv_community_name text view.
        RoomListAdapter adapter = new RoomListAdapter(R.layout.view_data_list_item, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the list passed to the constructor, which is also the
                // adapter's data.
                textView.setText(list.get(position).getRoomNum());
                dismiss();
            }
        });
        rvDialogContent.setAdapter(adapter);
    }

    /**
     * Static, so it holds no reference to the dialog. convert binds one RoomInfoTable per row by
     * putting its room number into the row's single text view.
     */
    private static class RoomListAdapter extends BaseQuickAdapter<RoomInfoTable, BaseViewHolder> {

        RoomListAdapter(int layoutResId, List<RoomInfoTable> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomInfoTable item) {
            helper.setText(R.id.tv_community_name, item.getRoomNum());
        }
    }
}
