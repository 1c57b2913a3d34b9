/*
 * Picker for a type chosen from a list of plain strings. A tap writes the chosen string into the
 * TextView, shows or hides a layout owned by the caller depending on the choice, and then
 * dismisses the dialog.
 */
package com.vs.happykey.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.happykey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份类型选择框：点选后把类型写进 textView 并关闭；只有“租客”显示有效期一行。
 */
public class DataListDialog3 extends Dialog {

    /**
     * rlInvalidTime is changed only when an item is tapped, so its visibility stays as the caller
     * set it until a choice is made.
     */
    public DataListDialog3(Activity activity, int layoutResId, final ArrayList<String> list, final TextView textView,
                           final RelativeLayout rlInvalidTime) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        RecyclerView rvDialogContent = findViewById(R.id.rv_dialog_content);
        rvDialogContent.setLayoutManager(new LinearLayoutManager(activity));
        TypeListAdapter adapter = new TypeListAdapter(R.layout.view_data_list_item, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String type = list.get(position);
                textView.setText(type);
                // Only the exact string "租客" makes the row visible. Any other choice sets it to
                // GONE, so the row takes no space. The list must contain that exact text for the
                // row ever to appear.
                rlInvalidTime.setVisibility("租客".equals(type) ? View.VISIBLE : View.GONE);
                dismiss();
            }
        });
        rvDialogContent.setAdapter(adapter);
    }

    /**
     * Binds each string unchanged into tv_community_name. It is static, so it keeps no reference
     * to the dialog.
     */
    private static class TypeListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        TypeListAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_community_name, item);
        }
    }
}
