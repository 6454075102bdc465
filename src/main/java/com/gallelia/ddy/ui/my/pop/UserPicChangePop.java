/*
 * Shows the images returned by Utils.getSDcardPics in a full-screen, three-column grid popup and
 * passes the path of the tapped one to the IUpdateUserCallBack before closing. The constructor
 * runs the IInitView steps so that initView creates mView before initData attaches the adapter and
 * initListener registers handlers, both of which dereference it. mPics is the one list given to
 * the adapter and read by the click handler, so a grid position always names the same entry in
 * both.
 */
package com.gallelia.ddy.ui.my.pop;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ConvertUtils;
import com.zalrezo.ddy.base.utils.Utils;
import com.base.widget.inf.IInitView;
import com.gallelia.ddy.ui.my.adapter.UserPicChangeItemAdapter;
import com.gallelia.ddy.ui.my.inf.IUpdateUserCallBack;

import java.util.List;

public class UserPicChangePop extends PopupWindow implements IInitView {
	private Context mContext;
	private GridView mView;
	public final static int CAPTURE_RESULT_CODE = 1;
	public final static int CAPTURE_CUT_PIC_RESULT_CODE = 2;
	public static String mPath;
	private List<String> mPics;
	private UserPicChangeItemAdapter mAdapter;
	private IUpdateUserCallBack mCallBack;

	public UserPicChangePop(Context context,IUpdateUserCallBack callBack) {
		super();
		this.mContext = context;
		this.mCallBack = callBack;
		initDataBeforView();
		initView();
		initData();
		initListener();
	}

	@Override
	public void initData() {
		mPics = Utils.getSDcardPics(mContext);
		mAdapter = new UserPicChangeItemAdapter(mContext, mPics);
		mView.setAdapter(mAdapter);
	}

	@Override
	public void initDataBeforView() {

	}

	@Override
	public void initListener() {
		mView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean is = false;
				// Only the back key is consumed; other keys return false so the grid keeps its
				// default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					is = true;
				}
				return is;
			}
		});
		mView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				mCallBack.updateUSer(mPics.get(position));
				dismiss();
			}
		});
	}

	@Override
	public void initView() {
		mView = new GridView(mContext);
		mView.setHorizontalSpacing(ConvertUtils.px2dp(2f));
		mView.setVerticalSpacing(ConvertUtils.px2dp(2f));
		mView.setNumColumns(3);
		setContentView(mView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focus lets the popup receive key events such as back while it is shown.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new PaintDrawable());
	}

}
