/*
 * Supplies pages to a ViewPager from a mixed List<Object>. Page 0 is always an add-device view,
 * NewWelFare entries become welfare pages, and all other entries are cast to OrderInfoRespone and
 * shown as cloud home pages. Because getItemPosition returns POSITION_NONE, every
 * notifyDataSetChanged from appList or remove rebuilds all pages. As that happens, destroyItem
 * stops each cloud home page's connection.
 */
package com.gallelia.ddy.ui.ysj.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.ui.login.bean.respone.NewWelFare;
import com.gallelia.ddy.ui.ysj.view.YSJAddDeviceView;
import com.gallelia.ddy.ui.ysj.view.YSJCloudHomePageView;
import com.gallelia.ddy.ui.ysj.view.YSJNewWelFarePageView;

import java.util.List;

public class ViewPageCardAdapter extends PagerAdapter {

    private Context context;

    private List<Object> list;

    public ViewPageCardAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    public void appList(List<Object> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void AlterOrder(OrderInfoRespone infoRespone, int positon) {

    }

    @Override
    public int getCount() {
        // With no list there is still one page, the add-device view, because position 0 never
        // reads the list.
        return list == null ? 1 : list.size();//返回页面个数
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page view itself is the key object returned by instantiateItem.
        return arg0 == arg1;//viewPage的标准写法
    }

    @Override public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout view;
        // The entry at index 0 is never shown. For example, with [a, welfare, order], page 1 is a
        // welfare page and page 2 is a cloud home page given position 2 and size 3.
        if (position == 0) {
            view = new YSJAddDeviceView(context);// 添加设备View
            container.addView(view);
        } else if (list.get(position) instanceof NewWelFare) {
            view = new YSJNewWelFarePageView(context, (NewWelFare) list.get(position));
            container.addView(view);
        } else {
            view = new YSJCloudHomePageView(context);// 云设备首页View
            container.addView(view);
            ((YSJCloudHomePageView) view).setData((OrderInfoRespone) list.get(position), position,list.size());
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof YSJCloudHomePageView) {
            ((YSJCloudHomePageView) object).stopConnect();
        }
        container.removeView((View) object);//将view从ViewGroup中移除
    }

    public void remove(int pos) {
        // An index at or past the list size is ignored.
        if (list != null && list.size() > pos) {
            list.remove(pos);
            notifyDataSetChanged();
        }
    }

}
