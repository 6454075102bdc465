package com.gallelia.ddy.ui.welcome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.utils.IntentUtils;

/**
 * Second guide, for new users; its button marks it seen and opens the main screen on the first tab.
 */
public class NewUserGuideActivity extends LocalActivity implements View.OnClickListener {
    private TextView mTxtEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_guide);

        initView();

        initListener();
    }

    public void initView() {
        mTxtEnter = (TextView) findViewById(R.id.activity_new_user_guide_txt_enter);
    }

    public void initListener() {
        mTxtEnter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mTxtEnter.getId()) {
            SharepreferenceUtils.setSharePreferencesToBoolean(Constants.IS_VISIBLE_SECOND_GUIDE_ACTIVITY, false);
            IntentUtils.toMainActivity(this, Constants.INDEXT);
            finish();
        }
    }
}
