package com.base.widget.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.base.widget.inf.IInitView;

/**
 * Base of self-building views: the constructor runs initDataBeforView, initView, initData and
 * initListener in that order, so subclasses inflate their content in initView.
 */
public abstract class BaseView extends FrameLayout implements IInitView {

    protected Context mContext;

    public BaseView(Context context) {
        super(context);
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initDataBeforView();
        initView();
        initData();
        initListener();
    }

    @Override
    public void initDataBeforView() {
    }
}
