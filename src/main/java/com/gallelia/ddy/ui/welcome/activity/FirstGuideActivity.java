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
 * Guide shown on the first start; its button marks it seen and leads to the new-user guide, or to
 * the main screen once that guide has been seen too.
 */
public class FirstGuideActivity extends LocalActivity implements View.OnClickListener {
    private TextView mTxtEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_guide);

        initView();

        initListener();
    }

    public void initView() {
        mTxtEnter = (TextView) findViewById(R.id.activity_first_guide_txt_enter);
    }

    public void initListener() {
        mTxtEnter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mTxtEnter.getId()) {
            SharepreferenceUtils.setSharePreferencesToBoolean(Constants.FIRST_GUI, false);
            if (SharepreferenceUtils.getSharedPreferencesToBoolean(Constants.IS_VISIBLE_SECOND_GUIDE_ACTIVITY, true)) {
                IntentUtils.toNewUserGuide(this);
            } else {
                IntentUtils.toMainActivity(this, Constants.INDEXT);
            }
            finish();
        }
    }
}
