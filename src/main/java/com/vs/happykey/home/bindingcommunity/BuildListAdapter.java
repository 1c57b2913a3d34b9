/*
 * List adapter for HouseInfoTable rows: the base adapter inflates the given layout for each item,
 * and convert writes that item's house name into the tv_community_name text view.
 */
package com.vs.happykey.home.bindingcommunity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.happykey.R;
import com.vs.happykey.dao.HouseInfoTable;

import java.util.List;

@SuppressWarnings("all")
public class BuildListAdapter extends BaseQuickAdapter<HouseInfoTable, BaseViewHolder> {

    public BuildListAdapter(int layoutResId, List<HouseInfoTable> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseInfoTable item) {
        helper.setText(R.id.tv_community_name, item.getHouseName());
    }
}
