/*
 * Backs a ViewPager banner of ad images. Each page inflates a layout and loads the ad's Img into
 * its ImageView through GlideManager, with a default drawable as placeholder. A tap builds a fresh
 * AdBaseInfo carrying a fixed source label, passes it to AdOnclick and records a statistics event.
 * The list given to the constructor is held by reference, so getCount and instantiateItem read
 * whatever it holds at call time.
 */
package com.gallelia.ddy.ui.my.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.tools.utils.AdOnclick;

import java.util.List;

public class MyViewAdPageBannerViewAdapter extends PagerAdapter
{
    private Context mContext;
    private List<AdBaseInfo> mAdInfoList;

    public MyViewAdPageBannerViewAdapter(List<AdBaseInfo> infos, Context context)
    {
        mAdInfoList = infos;
        mContext = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The object is the root view returned by instantiateItem, which isViewFromObject matches
        // by identity.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // attachToRoot is false because the page is added to the container explicitly further
        // down; attaching here as well would add it twice.
        View imageLayout = LayoutInflater.from(mContext).inflate(R.layout.item_my_view_page_banner_view, container, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.item_my_view_page_banner_view_img);
        //设置图片
        final AdBaseInfo infos = mAdInfoList.get(position);
        GlideManager.glide(mContext, imageView, infos.Img, R.drawable.bg_message_default_img);

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               toShowAd(infos);
            }
        });


        // The same view is both added and returned as the page key, which keeps destroyItem's cast
        // and isViewFromObject's identity check valid.
        container.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public int getCount()
    {
        return mAdInfoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }


    private void toShowAd(AdBaseInfo adBaseInfo)
    {
        // Copies only the jump command, title and parameter into a new object, so setting From
        // below never alters the entry held in the shared list.
        AdBaseInfo info = new AdBaseInfo();
        info.JumpCommand = adBaseInfo.JumpCommand;
        info.Title = adBaseInfo.Title;
        info.JumpParameter = adBaseInfo.JumpParameter;
        info.From = "我的页面-轮播图";
        new AdOnclick().adonClick(mContext, info,0);
        //UMENG
        UmengStatisticalManager.onEvent(mContext, "20003");
    }
}
