package com.gallelia.ddy.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.ddy.base.utils.NiceUtil;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.tools.glide.GlideManager;

import java.util.ArrayList;
import java.util.List;

public class CardAdvertView extends RelativeLayout implements View.OnClickListener {

    private static final int NULL_ID = -1;

    private Context mContext;

    private ViewPager mVp;
    private List<AdBaseInfo> mList = new ArrayList<>();
    private ViewPagerAdapter mAdapter;
    private Callback mCallback;

    public CardAdvertView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CardAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public CardAdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void setData(List<AdBaseInfo> list) {
        // A null list is ignored and keeps the current cards; an empty list clears every card,
        // placeholder included.
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setListener(Callback callback) {
        mCallback = callback;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_card_advert, this);
        mVp = (ViewPager) findViewById(R.id.card_advert_vp);

        initListener();

        mVp.setPageMargin(NiceUtil.dp2px(mContext, 15));
        // Keeps up to six pages on each side alive, so cards do not reload while swiping.
        mVp.setOffscreenPageLimit(6);

        // A placeholder with ID -1 keeps one empty card visible until setData supplies real ads.
        AdBaseInfo info = new AdBaseInfo();
        info.ID = NULL_ID;
        mList.add(info);
        mAdapter = new ViewPagerAdapter(mList);
        mVp.setAdapter(mAdapter);
    }

    private void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    public interface Callback {
        void event(int position);
    }

    public class ViewPagerAdapter extends PagerAdapter {

        private List<AdBaseInfo> mList;

        public ViewPagerAdapter(List<AdBaseInfo> list) {
            // Shares the view's list, so setData changes reach the adapter without copying.
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_advert, null);
            container.addView(view);

            // The placeholder card gets no click listener and hides its text block.
            if (mList.get(position).ID != NULL_ID) {

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the page position, which is the index into the list last passed
                        // to setData; a callback must be set before real cards are clicked.
                        mCallback.event(position);
                    }
                });

                ImageView iv = (ImageView) view.findViewById(R.id.advert_iv);
                TextView title = (TextView) view.findViewById(R.id.advert_title_tv);
                TextView info = (TextView) view.findViewById(R.id.advert_info_tv);

                GlideManager.glide(mContext, iv, mList.get(position).Img);
                title.setText(mList.get(position).Title);
                info.setText(mList.get(position).AdDesc);

            } else {

                LinearLayout ll = (LinearLayout) view.findViewById(R.id.advert_tv);
                ll.setVisibility(GONE);
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view added in instantiateItem from the container.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public float getPageWidth(int position) {
            return 1f;
        }
    }
}
