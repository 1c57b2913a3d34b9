/*
 * Gives each fragment page a single inflated root view and a fixed setup order, so a subclass only
 * supplies a layout id and fills in its two hooks.
 */
package com.vs.happykey;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：由 getResourceId() 的布局生成 mView，然后依次调用 initView() 和 initialize()
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        mView = inflater.inflate(getResourceId(), container, false);
        initView();
        initialize();
        return mView;
    }

    /**
     * 布局资源 id
     */
    public abstract int getResourceId();

    /**
     * 查找控件，mView 已生成
     */
    public abstract void initView();

    /**
     * 初始化数据，在 initView() 之后
     */
    public abstract void initialize();
}
