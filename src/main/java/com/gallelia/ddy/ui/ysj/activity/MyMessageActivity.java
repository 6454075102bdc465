/*
 * Message center with two pages, notices and system messages, shown in a ViewPager whose tabs are
 * linked by ViewPageViewHelp. The page to open comes from the KEY_INDEX extra set by
 * toMyMessageActivity and defaults to 0, the notice page. The helper reports tab selection back
 * through setSelected, which recolours the titles, marks the chosen tab with a background and
 * hides the unread red dot once the system tab is shown.
 */
package com.gallelia.ddy.ui.ysj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.widget.viewpager.ViewPageViewHelp;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.view.NoticeMsgView;
import com.gallelia.ddy.ui.my.view.SystemMsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心页面
 */
public class MyMessageActivity extends LocalActivity implements ViewPageViewHelp.IViewpageViewHelpCallBack{
	private ImageView mImgGoBack;
	private TextView mTxtNoticeTitle;
	private TextView mTxtSysTitle;
	private RelativeLayout mRlaNoticeMsg;
	private RelativeLayout mRlaSystemMsg;
	private View mUnReadMsgRedDot;
	/**
	 * Extra key for the starting page: 0 is the notice page and 1 the system page, matching the
	 * order in which initView adds the pages.
	 */
	private static final String KEY_INDEX = "key_index";
	public static void toMyMessageActivity(Context context,int index){
		Intent intent = new Intent(context,MyMessageActivity.class);
		intent.putExtra(KEY_INDEX,index);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		initView();
		initData();
		initListener();
	}

	public void initView() {
		mImgGoBack = (ImageView) findViewById(R.id.activity_my_message_img_go_back);
		ViewPager pageView = (ViewPager) findViewById(R.id.activity_my_view_vpg);
		mTxtNoticeTitle = (TextView) findViewById(R.id.activity_my_view_txt_notice_msg);
		mTxtSysTitle = (TextView) findViewById(R.id.activity_my_view_txt_system_msg);
		mRlaNoticeMsg = (RelativeLayout) findViewById(R.id.activity_my_view_rla_notice_msg);
		mRlaSystemMsg = (RelativeLayout) findViewById(R.id.activity_my_view_rla_system_msg);
		mUnReadMsgRedDot = findViewById(R.id.activity_my_view_txt_system_msg_red_dot);
		// The dot is shown only here, from the unread count at creation time; setSelected hides it
		// later.
		if (LoginManager.getInstance().getUnReadSysMsgNum() > 0) {//如果存在未读消息
			mUnReadMsgRedDot.setVisibility(View.VISIBLE);
		} else {
			mUnReadMsgRedDot.setVisibility(View.GONE);//隐藏小红点
		}
		mTxtNoticeTitle.setText("通知");
		mTxtSysTitle.setText("系统");
		// Pages and tab views are added in the same order, notice then system, so position i in
		// each list belongs to the same tab.
		List<View> views = new ArrayList<View>();
		views.add(new NoticeMsgView(this));
		views.add(new SystemMsgView(this));
		List<View> tabviews = new ArrayList<View>();
		tabviews.add(findViewById(R.id.activity_my_view_rla_notice_msg));
		tabviews.add(findViewById(R.id.activity_my_view_rla_system_msg));
		ViewPageViewHelp help = new ViewPageViewHelp();
		int index = getIntent().getIntExtra(KEY_INDEX, 0);
		help.setData(pageView, views, tabviews,index,this);
		// Runs the selection handling directly for the starting index, so the first tab shown is
		// styled.
		help.onPageSelected(index);
	}

	public void initData() {
		
	}
	
	public void initListener(){
		mImgGoBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setSelected(View v, boolean b) {
		// The cast requires every tab view to be a RelativeLayout. The reference checks match
		// because tabviews were looked up by the same ids as mRlaNoticeMsg and mRlaSystemMsg.
		RelativeLayout rela = (RelativeLayout) v; 
		if(b){
			if(mRlaNoticeMsg==rela){
				UmengStatisticalManager.onEvent(this, "20019");
				mTxtNoticeTitle.setTextColor(Color.parseColor("#4286ee"));
				mTxtSysTitle.setTextColor(Color.parseColor("#112641"));
			}
			if(mRlaSystemMsg==rela){
				UmengStatisticalManager.onEvent(this, "20020");
				// Only the dot is hidden here; the unread count kept by LoginManager is not
				// changed.
				mUnReadMsgRedDot.setVisibility(View.GONE);
				mTxtNoticeTitle.setTextColor(Color.parseColor("#112641"));
				mTxtSysTitle.setTextColor(Color.parseColor("#4286ee"));
			}
			v.setBackgroundResource(R.drawable.bg_message_tab_blue_line);
		}else{
			// Resource id 0 clears the background of the tab that loses selection.
			v.setBackgroundResource(0);
		}
	}

	@Override
	public void load(View view) {
	}
	
	@Override
	protected void onDestroy() {
		CLog.i(CLog.class.getSimpleName(), MyMessageActivity.class.getSimpleName() +"----onDestroy --- 1");
		super.onDestroy();
	}
}
