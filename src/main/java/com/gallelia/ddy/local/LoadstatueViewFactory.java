/*
 * Creates the loading, empty and failed state views that sit beside a content view. Each factory
 * method except getLoadEmptyView1 inflates a layout, hides it with GONE, and through addView
 * inserts it into the given view's parent as a full-size sibling. The caller must show the view
 * when needed. Only RelativeLayout and LinearLayout parents are accepted.
 */
package com.gallelia.ddy.local;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.syvavo.R;

public class LoadstatueViewFactory {

    /**
     * If the given view has no parent, the state view is returned unattached.
     */
    private static void addView(View loadView, View view) {
        View target = (View) view.getParent();
        if (target != null) {
            if (target instanceof RelativeLayout) {
                RelativeLayout targetRela = (RelativeLayout) target;
                // The view is added before its params are copied because inflating with a null
                // root leaves no LayoutParams. addView assigns default ones, which the copy
                // constructor needs to be non-null.
                targetRela.addView(loadView);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(loadView.getLayoutParams());
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                loadView.setLayoutParams(lp);
            } else if (target instanceof LinearLayout) {
                LinearLayout targetRela = (LinearLayout) target;
                targetRela.addView(loadView);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(loadView.getLayoutParams());
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;
                loadView.setLayoutParams(lp);
            } else {
                // Any other parent type throws before anything is added.
                throw new IllegalArgumentException("ParentView must be a RelativeLayout or LinearLayout!!!");
            }
        }
    }

    public static View getLoadEmptyView(Context context, int layoutId, View view, OnClickListener onClick) {
        View loadView = LayoutInflater.from(context).inflate(layoutId, null);
        // Unlike the failed-view variants, this sets the listener even when it is null.
        loadView.setOnClickListener(onClick);
        loadView.setVisibility(View.GONE);
        addView(loadView, view);
        return loadView;
    }

    public static View getLoadFailedView(Context context, int layoutId, View view, OnClickListener onClick) {
        View loadView = LayoutInflater.from(context).inflate(layoutId, null);
        // A null listener is skipped, so the inflated layout's own click setup is kept.
        if (onClick != null) {
            loadView.setOnClickListener(onClick);
        }
        loadView.setVisibility(View.GONE);
        addView(loadView, view);
        return loadView;
    }

    public static View getLoadDefaultEmptyView(Context context, View view, OnClickListener onClick) {
        View loadView = LayoutInflater.from(context).inflate(R.layout.nodata, null);
        loadView.setOnClickListener(onClick);
        loadView.setVisibility(View.GONE);
        addView(loadView, view);
        return loadView;
    }

    public static View getLoadDefaultFailedView(Context context, View view, OnClickListener onClick) {
        View loadView = LayoutInflater.from(context).inflate(R.layout.nodata_outline, null);
        TextView textView = loadView.findViewById(R.id.nodata_outline_txt_agein_request);
        if (onClick != null) {
            loadView.setOnClickListener(onClick);
        }
        loadView.setVisibility(View.GONE);
        addView(loadView, view);
        return loadView;
    }

    public static View getLoadDefaultLoadingView(Context context, View view) {
        // The default loading view is always the icon variant.
        return getLoadDefaultLoadingViewIcon(context, view);
    }

    public static View getLoadDefaultLoadingViewIcon(Context context, View view) {
        View loadView = LayoutInflater.from(context).inflate(R.layout.loading_view_layout, null);
        LinearLayout textView = loadView.findViewById(R.id.loadingViewPicture);
        // The inner picture container is made visible while the whole view stays GONE until the
        // caller shows it.
        textView.setVisibility(View.VISIBLE);
        loadView.setVisibility(View.GONE);
        addView(loadView, view);
        return loadView;
    }

    public static View getLoadEmptyView(Context context, int resId, String emptyText, View view, OnClickListener onClick){
        View loadView = LayoutInflater.from(context).inflate(R.layout.view_message_empty_view, null);
        ImageView ivNodata = loadView.findViewById(R.id.view_message_empty_view_img);
        TextView tvNodata = loadView.findViewById(R.id.view_message_empty_view_txt);
        // A resId of 0 keeps the layout's own image, and a null or empty emptyText keeps the
        // layout's own text.
        if(resId != 0){
            ivNodata.setImageResource(resId);
        }
        if(!TextUtils.isEmpty(emptyText)){
            tvNodata.setText(emptyText);
        }
        loadView.setOnClickListener(onClick);
        loadView.setVisibility(View.GONE);
        addView(loadView, view);
        return loadView;
    }

    /**
     * This only inflates the layout: it does not hide or attach the view, and it does not apply
     * resId, emptyText or the listener.
     */
    public static View getLoadEmptyView1(Context context, int resId, String emptyText, View view, OnClickListener onClick){
        View loadView = LayoutInflater.from(context).inflate(R.layout.view_message_empty_view1, null);
        return loadView;
    }
}
