package com.gallelia.ddy.ui.extend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.ui.extend.view.ExtendView;

/**
 * 扩展服务 of one order: the extend tab's ExtendView built for the order id (back button shown,
 * remaining time per service). ExtendView leaves its back button to the host.
 */
public class ExtendServiceActivity extends LocalActivity {
    private static final String KEY_ORDER_ID = "key_order_id";

    public static void toExtendServiceActivity(Context context, long orderId) {
        Intent intent = new Intent(context, ExtendServiceActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExtendView extendView = new ExtendView(this, getIntent().getLongExtra(KEY_ORDER_ID, 0));
        setContentView(extendView);
        extendView.findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
