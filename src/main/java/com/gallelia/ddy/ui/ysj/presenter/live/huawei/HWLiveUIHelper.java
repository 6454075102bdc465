/*
 * Static helper that builds, toggles and removes the overlay views of a live stream screen inside
 * one RelativeLayout. Each overlay is found again through a string tag set when it is added, so
 * adding, toggling and removal must all use the same tag. Three static flags (landscape, operation
 * panel shown, profession panel shown) are shared by every caller and feed setMediaViewSize, which
 * recomputes the margins of the container child so the video area avoids the visible panels.
 * rotateUI updates the landscape flag, which views created afterwards receive in their
 * constructors.
 */
package com.gallelia.ddy.ui.ysj.presenter.live.huawei;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.ysj.contract.QualityDefinition;
import com.gallelia.ddy.ui.ysj.event.LiveEvent;
import com.gallelia.ddy.ui.ysj.view.live.LiveLoadingView;
import com.gallelia.ddy.ui.ysj.view.live.LiveSpeedView;
import com.gallelia.ddy.ui.ysj.view.live.LiveTouchCheckView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveControlView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveListView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveOperaView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveProfessionView;
import com.gallelia.ddy.ui.ysj.view.live.huawei.HWLiveSlowNetView;

import de.greenrobot.event.EventBus;

public class HWLiveUIHelper {
    /**
     * rotateUI treats only ROTATE_TYPE_HORIZONTAL as landscape; any other value, this one
     * included, means portrait.
     */
    public static final int ROTATE_TYPE_HORIZONTAL = 0x02;
    public static final int ROTATE_TYPE_VERTICAL = 0x01;

    private static int operaViewHeight;

    static {
        // 36dp is converted to pixels once, when the class loads, and is used as the margin that
        // keeps video clear of the operation panel.
        operaViewHeight = SizeUtils.dp2px(36);
    }

    /**
     * Static for the whole process and shared by every layout passed in; none of these flags is
     * reset when a screen closes.
     */
    private static boolean bIsLand = false;
    private static boolean bShowOp = false;
    private static boolean bShowProfessionView = false;

    /**
     * tagName must match the tag set when the view was added: loading and slow-network views use
     * the full class name, the others the simple name.
     */
    public static void removeView(RelativeLayout viewGroup, String tagName) {
        if (viewGroup != null) {
            View tempView = viewGroup.findViewWithTag(tagName);
            if (tempView != null) {
                tempView.setVisibility(View.GONE);
                viewGroup.removeView(tempView);
            }
        }
    }

    /**
     * 添加操作面板控件
     *
     * @param context
     * @param viewGroup
     */
    public static void addControlView(Context context, RelativeLayout viewGroup) {
        final HWLiveControlView liveControlView = new HWLiveControlView(context, bIsLand, viewGroup);
        liveControlView.setTag(HWLiveControlView.class.getSimpleName());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        liveControlView.setLayoutParams(lp);

        // This full-size layer is added before the control view, so it is drawn underneath the
        // control view.
        LinearLayout llControl = new LinearLayout(context);
        RelativeLayout.LayoutParams llLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llControl.setLayoutParams(llLp);
        llControl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EventBus.getDefault().post(new LiveEvent.LiveControlVisibleEvent());
                // Returning false leaves the touch unconsumed, so views below still receive it
                // after the visibility event is posted.
                return false;
            }
        });
        viewGroup.addView(llControl);
        viewGroup.addView(liveControlView);
    }

    /**
     * The first call creates the panel; later calls flip it between shown and hidden. It returns 0
     * when shown and 8 when hidden, matching View.VISIBLE and View.GONE.
     */
    public static int addOperaView(Context context, RelativeLayout viewGroup) {
        int iVisable = 0;//0显示 8不显示
        HWLiveOperaView liveOperaView = (HWLiveOperaView) viewGroup.findViewWithTag(HWLiveOperaView.class.getSimpleName());
        if (liveOperaView == null) {
            liveOperaView = new HWLiveOperaView(context, bIsLand, viewGroup);
            liveOperaView.setTag(HWLiveOperaView.class.getSimpleName());

            int nIndexHorizontal = 0;
            int nIndexVertical = 0;

            // Because the loop keeps overwriting, each index ends up as the last position of its
            // type, and 0 when the type is absent.
            int nCount = viewGroup.getChildCount();
            for (int i = 0; i < nCount; i++) {
                View tempview = viewGroup.getChildAt(i);
                if (tempview instanceof HWLiveListView) {
                    nIndexHorizontal = i;
                } else if (tempview instanceof HWLiveProfessionView) {
                    nIndexVertical = i;
                }
            }

            // Example: with a profession view at index 3 and no list view, min(0, 3) puts the
            // panel at index 0, the bottom of the drawing order. With a list view at 4 and a
            // profession view at 2, it goes in at 2, beneath both.
            if (viewGroup.getChildCount() > 0 && (nIndexHorizontal > 0 || nIndexVertical > 0)) {
                viewGroup.addView(liveOperaView, Math.min(nIndexHorizontal, nIndexVertical));
            } else
                viewGroup.addView(liveOperaView);
        } else if (liveOperaView.isShown()) {
            iVisable = 8;
            liveOperaView.setVisibility(View.GONE);
        } else
            liveOperaView.setVisibility(View.VISIBLE);
        // The flag must change before setMediaViewSize runs, because the margins are read from it.
        bShowOp = iVisable == 0;
        setMediaViewSize(viewGroup);

        return iVisable;
    }

    /**
     * The flag is stored even when no profession view exists, and the margins follow the flag.
     */
    public static void showProfessionView(boolean bPro, RelativeLayout viewGroup) {
        HWLiveProfessionView liveProfessionView = (HWLiveProfessionView) viewGroup.findViewWithTag(HWLiveProfessionView.class.getSimpleName());
        if (liveProfessionView != null) {
            liveProfessionView.showOrHideProfessionView(bPro);
        }
        bShowProfessionView = bPro;
        setMediaViewSize(viewGroup);
    }

    public static int addProfessionView(Context context, RelativeLayout viewGroup) {
        int iVisable = 0;//0显示 8不显示
        HWLiveProfessionView liveProfessionView = (HWLiveProfessionView) viewGroup.findViewWithTag(HWLiveProfessionView.class.getSimpleName());
        if (liveProfessionView == null) {
            liveProfessionView = new HWLiveProfessionView(context, bIsLand, viewGroup);
            liveProfessionView.setTag(HWLiveProfessionView.class.getSimpleName());
            // Unlike the operation panel, this view is appended at the end and is drawn above the
            // children already present.
            viewGroup.addView(liveProfessionView);
        } else if (liveProfessionView.isShown()) {
            iVisable = 8;
            liveProfessionView.setVisibility(View.GONE);
        } else
            liveProfessionView.setVisibility(View.VISIBLE);
        bShowProfessionView = iVisable == 0;
        setMediaViewSize(viewGroup);

        return iVisable;
    }

    public static int getOperaViewVisible(RelativeLayout viewGroup) {
        // Reports 8 when the group is null or holds no operation panel.
        int iVisable = 8;//0显示 8不显示
        if (viewGroup != null) {
            HWLiveOperaView liveOperaView = (HWLiveOperaView) viewGroup.findViewWithTag(HWLiveOperaView.class.getSimpleName());
            if (liveOperaView != null) {
                if (liveOperaView.isShown())
                    iVisable = 0;
                else
                    iVisable = 8;
            }
        }
        return iVisable;
    }

    /**
     * 触摸屏幕
     *
     * @param context
     * @param viewGroup
     */
    public static void addInterceptTouchView(Context context, RelativeLayout viewGroup) {
        final LiveTouchCheckView liveOperaView = new LiveTouchCheckView(context);
        liveOperaView.setTag(LiveTouchCheckView.class.getSimpleName());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveOperaView.setLayoutParams(lp);
        viewGroup.addView(liveOperaView);
        // bringToFront puts it above every current child, but views added later are still drawn
        // above it.
        liveOperaView.bringToFront();
    }

    /**
     * 操作反馈
     *
     * @param context
     * @param viewGroup
     */
    public static void addSpeedView(Context context, RelativeLayout viewGroup) {
        final LiveSpeedView liveSpeedView = new LiveSpeedView(context);
        liveSpeedView.setTag(LiveSpeedView.class.getSimpleName());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveSpeedView.setLayoutParams(lp);
        viewGroup.addView(liveSpeedView);
        liveSpeedView.bringToFront();
    }

    /**
     * 增加加载圈
     *
     * @param context
     * @param viewGroup
     */
    public static void addLoadingView(Context context, RelativeLayout viewGroup) {
        LiveLoadingView liveLoadingView = new LiveLoadingView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveLoadingView.setLayoutParams(lp);
        viewGroup.addView(liveLoadingView);
        // Tagged with the full class name, which is the key removeLoadingView uses.
        liveLoadingView.setTag(LiveLoadingView.class.getName());
    }

    /**
     * 网络不良警告
     *
     * @param context
     * @param viewGroup
     * @param qualityDefinition
     */
    public static void addSlowNetView(final Context context, final RelativeLayout viewGroup, final QualityDefinition qualityDefinition) {
        HWLiveListView liveListView = (HWLiveListView) viewGroup.findViewWithTag(HWLiveListView.class.getSimpleName());
        // While the list view is visible, no warning is added and the preference stays untouched.
        if (liveListView != null && liveListView.isShown()) {
            //不显示
        } else if (false == SPUtils.getInstance().getBoolean("remind_slow_network", false)) {
            // The preference is written before the view is built, so the warning appears only once
            // until the preference is cleared.
            SPUtils.getInstance().put("remind_slow_network", true);
            HWLiveSlowNetView slowNetView = new HWLiveSlowNetView(context, qualityDefinition);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            slowNetView.setLayoutParams(lp);
            viewGroup.addView(slowNetView);
            slowNetView.setTag(HWLiveSlowNetView.class.getName());
        }
    }

    public static void removeLoadingView(RelativeLayout viewGroup) {
        if (viewGroup != null) {
            LiveLoadingView liveLoadingView = (LiveLoadingView) viewGroup.findViewWithTag(LiveLoadingView.class.getName());
            if (liveLoadingView != null) {
                liveLoadingView.setVisibility(View.GONE);
                viewGroup.removeView(liveLoadingView);
            }
        }
    }

    /**
     * 添加列表
     *
     * @param context
     * @param viewGroup
     * @param iType
     * @return
     */
    public static int addListView(Context context, RelativeLayout viewGroup, int iType) {
        // A newly created list is always reported as VISIBLE; only an existing one toggles.
        int iVisible = View.VISIBLE;//0显示 8不显示
        HWLiveListView liveListView = (HWLiveListView) viewGroup.findViewWithTag(HWLiveListView.class.getSimpleName());
        if (liveListView == null) {
            liveListView = new HWLiveListView(context, bIsLand);
            liveListView.setTag(HWLiveListView.class.getSimpleName());
            viewGroup.addView(liveListView);
            // The UI type is applied on every call, whether the list is created or toggled.
            liveListView.setUIType(iType);
        } else {
            liveListView.setUIType(iType);
            if (liveListView.isShown()) {
                iVisible = View.GONE;
                liveListView.setVisibility(View.GONE);
            } else
                liveListView.setVisibility(View.VISIBLE);
        }
        return iVisible;
    }

    /**
     * 清除列表
     *
     * @param viewGroup
     */
    public static void removeListView(RelativeLayout viewGroup) {
        if (viewGroup != null) {
            HWLiveListView liveListView = (HWLiveListView) viewGroup.findViewWithTag(HWLiveListView.class.getSimpleName());
            QualityDefinition definition = null;
            if (liveListView != null) {
                // The list's quality definition is captured before removal and passed to the
                // control view; it stays null when there is no list.
                definition = liveListView.getDefinition();
                liveListView.setVisibility(View.GONE);
                viewGroup.removeView(liveListView);
            }
            HWLiveControlView liveControlView = (HWLiveControlView) viewGroup.findViewWithTag(HWLiveControlView.class.getSimpleName());
            if (liveControlView != null) {
                liveControlView.resetView(definition);
            }
        }
    }

    public static void rotateUI(int iType, RelativeLayout viewGroup) {
        // The flag is updated even when viewGroup is null, so later views still get the new
        // orientation.
        bIsLand = iType == ROTATE_TYPE_HORIZONTAL;
        if (viewGroup != null) {
            HWLiveControlView liveControlView = (HWLiveControlView) viewGroup.findViewWithTag(HWLiveControlView.class.getSimpleName());
            HWLiveListView liveListView = (HWLiveListView) viewGroup.findViewWithTag(HWLiveListView.class.getSimpleName());
            HWLiveOperaView liveOperaView = (HWLiveOperaView) viewGroup.findViewWithTag(HWLiveOperaView.class.getSimpleName());
            HWLiveProfessionView professionView = (HWLiveProfessionView) viewGroup.findViewWithTag(HWLiveProfessionView.class.getSimpleName());

            if (liveControlView != null) {
                liveControlView.rotateView(bIsLand, true);
            }
            if (liveListView != null) {
                // The list is removed instead of rotated, so opening it again creates a new one in
                // the new orientation.
                removeListView(viewGroup);
            }
            if (liveOperaView != null) {
                liveOperaView.rotateView(bIsLand);
            }
            if (professionView != null) {
                professionView.rotateView(bIsLand);
            }
            setMediaViewSize(viewGroup);
        }
    }

    public static boolean isbIsLand() {
        return bIsLand;
    }

    public static void flushControlView(RelativeLayout viewGroup) {
    }

    private static void setMediaViewSize(RelativeLayout viewGroup) {
        // Expects a LinearLayout with id container whose params are RelativeLayout params;
        // otherwise the cast or the null layout throws.
        LinearLayout layout = (LinearLayout) viewGroup.findViewById(R.id.container);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Example, landscape with the operation panel shown and the profession panel hidden: right
        // = operaViewHeight pixels, and left, top and bottom = 0.
        if (bIsLand) {
            if (bShowOp) {
                lp.rightMargin = operaViewHeight;
                lp.bottomMargin = 0;
            } else {
                lp.rightMargin = 0;
                lp.bottomMargin = 0;
            }
            if (bShowProfessionView) {
                lp.leftMargin = HWLiveProfessionView.HEIGHT;
                lp.topMargin = HWLiveProfessionView.HEIGHT;
            } else {
                lp.leftMargin = 0;
                lp.topMargin = 0;
            }
        } else {
            if (bShowOp) {
                lp.bottomMargin = operaViewHeight;
                lp.rightMargin = 0;
            } else {
                lp.bottomMargin = 0;
                lp.rightMargin = 0;
            }
            // This runs after the operation-panel branch, so a shown profession panel overrides
            // rightMargin. With both panels shown in portrait: bottom = operaViewHeight, top =
            // right = HEIGHT, left = 0.
            if (bShowProfessionView) {
                lp.leftMargin = 0;
                lp.topMargin = HWLiveProfessionView.HEIGHT;
                lp.rightMargin = HWLiveProfessionView.HEIGHT;
            } else {
                lp.topMargin = 0;
                lp.rightMargin = 0;
            }
        }
        layout.setLayoutParams(lp);
    }
}
