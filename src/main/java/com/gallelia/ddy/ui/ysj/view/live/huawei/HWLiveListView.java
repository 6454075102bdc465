/*
 * Builds the side menu overlay of the live screen, with buttons for back, virtual keyboard, video
 * quality, upload and mode switch, plus a panel for picking the stream resolution. The constructor
 * inflates the layout, loads the current quality from the hosting activity's presenter, then wires
 * click handlers that either act on sibling views in the parent RelativeLayout through
 * HWLiveUIHelper or post EventBus events. The quality state is kept in two places: the
 * qualityDefinition field and the persisted "video_rate_is_auto" flag, and the auto flag always
 * wins when the icons and selection are redrawn. setUIType picks which parts show and, in
 * landscape, rotates the content into place; EventBus registration follows attach and detach.
 */
package com.gallelia.ddy.ui.ysj.view.live.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.NiceUtil;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.live.listview.LiveHomeViewPagerView;
import com.gallelia.ddy.ui.manage.event.ManageEvent;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.ysj.contract.QualityDefinition;
import com.gallelia.ddy.ui.ysj.event.LiveEvent;
import com.gallelia.ddy.ui.ysj.presenter.live.huawei.HWLiveUIHelper;
import com.gallelia.ddy.yun.HuaWeiLiveActivity;
import com.gallelia.ddy.yun.HuaWeiLiveActivityConstract;
import com.gallelia.ddy.yun.HuaWeiLiveActivityPresenter;

import de.greenrobot.event.EventBus;

public class HWLiveListView extends FrameLayout {
    public static final int UI_DEFAULT = 1;
    public static final int UI_ORDER_LIST = 2;
    public static final int UI_QUALITY = 3;
    /**
     * Set to View.GONE when a LiveControlVisibleEvent arrives.
     */
    private int visible = 0;
    private LinearLayout container;
    private LinearLayout contentContainer;
    private View orderPanel;
    private TextView iv_home_txt;
    private TextView iv_clarity_txt;
    private TextView iv_back_txt;
    private TextView iv_upload_txt;
    /**
     * Last manual quality: starts as Standard and is replaced by resetView or by a manual pick in
     * rateChangeListener, while choosing auto leaves it as it was.
     */
    private QualityDefinition qualityDefinition = QualityDefinition.Standard;
    private long startTime = 0;
    private long endTime = 0;
    private float tx = 0.0f, ty = 0f;
    private int mScreenWidth = 0, mScreenHeight = 0;
    /**
     * Width in pixels of the content panel, 268dp converted by setScreenXY, used as both the panel
     * width and the basis of the landscape offsets.
     */
    private int mContentWidth;
    private View modeContainer;
    private TextView modeSwitch;
    private float mLastX, mLastY;
    private boolean isMove;
    /**
     * Longer and shorter screen sides in pixels, so they stay the same whichever way the device is
     * held.
     */
    private int mMaxLenth, mMinLenth;
    private FrameLayout mLayoutContent;
    private LiveHomeViewPagerView mViewPager;
    /**
     * Removes this whole list view from its RelativeLayout parent; also run by rateChangeListener
     * after a pick and by taps on the container.
     */
    View.OnClickListener hideListViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HWLiveUIHelper.removeListView((RelativeLayout) getParent());
        }
    };
    /**
     * Shared by the five resolution buttons; the view id picks the level and its toast label, and
     * any unknown id falls back to auto.
     */
    View.OnClickListener rateChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isAutoRate = false;
            String rate = "自动";
            switch (v.getId()) {
                case R.id.rate1080:
                    qualityDefinition = QualityDefinition.SupHigh;
                    rate = "超清 1080P";
                    break;
                case R.id.rate720:
                    qualityDefinition = QualityDefinition.High;
                    rate = "高清 720P";
                    break;
                case R.id.rate480:
                    qualityDefinition = QualityDefinition.Standard;
                    rate = "普通 480P";
                    break;
                case R.id.rate360:
                    qualityDefinition = QualityDefinition.Fluent;
                    rate = "流畅 360P";
                    break;
                case R.id.rateAuto:
                    isAutoRate = true;
                    rate = "自动";
                    break;
                default:
                    rate = "自动";
                    isAutoRate = true;
                    break;
            }
            // The auto flag is stored before the redraw calls because both initStreamRate and
            // setQualityDefinition read it back from SPUtils rather than from the local variable.
            SPUtils.getInstance().put("video_rate_is_auto", isAutoRate);
            initStreamRate();
            setQualityDefinition();
            // The list view is taken off its parent once the panel has been redrawn, and the toast
            // below still shows.
            hideListViewListener.onClick(v);
            // Only a manual pick is sent on; choosing auto posts nothing and leaves
            // qualityDefinition at the previous manual level.
            if (!isAutoRate) EventBus.getDefault().post(new LiveEvent.ChangeVideoQuality(qualityDefinition));
            ToastUtils.showShort(String.format("已切换至%s", rate));
        }
    };
    private View topBarLayout;
    private View bottomBarLayout;
    private TextView rate1080;
    private TextView rate720;
    private TextView rate480;
    private TextView rate360;
    private TextView rateAuto;
    private View streamRatePanel;
    private LinearLayout qualityView;
    private TextView showPing;
    private int uiType;
    private boolean bIsLand;

    /**
     * initView must run first because initData and initListener both use the views it looks up.
     */
    public HWLiveListView(Context context, boolean isLandscape) {
        super(context);
        this.bIsLand = isLandscape;
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        iv_back_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalManager.onEvent(v.getContext(), "50004");
                // The context is cast straight to HuaWeiLiveActivity, so this view relies on being
                // created with that activity as its context.
                HuaWeiLiveActivity activity = (HuaWeiLiveActivity) getContext();
                if (null != activity) activity.quitActivity(false);
            }
        });
        iv_home_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalManager.onEvent(v.getContext(), "50005");
                // addOperaView reports the operation view's new visibility; VISIBLE swaps in the
                // hide icon and stores true, GONE swaps in the show icon and stores false, and any
                // other result changes nothing.
                int visible = HWLiveUIHelper.addOperaView(getContext(), (RelativeLayout) getParent());
                if (visible == View.VISIBLE) {
                    Drawable drawable = getResources().getDrawable(R.drawable.images_ic_left_nav_keyboard_hide);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    iv_home_txt.setCompoundDrawables(null, drawable, null, null);
                    iv_home_txt.setText(R.string.text_keyboard_hide);
                    SharepreferenceUtils.setSharePreferencesToBoolean("VIRTUAL_KEY_BOARD_SHOW_OR_HIDE", true);
                } else if (visible == View.GONE) {
                    Drawable drawable = getResources().getDrawable(R.drawable.images_ic_left_nav_keyboard);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    iv_home_txt.setCompoundDrawables(null, drawable, null, null);
                    iv_home_txt.setText(R.string.text_keyboard);
                    SharepreferenceUtils.setSharePreferencesToBoolean("VIRTUAL_KEY_BOARD_SHOW_OR_HIDE", false);
                }
            }
        });
        iv_clarity_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalManager.onEvent(v.getContext(), "50002");
                changePanel();
            }
        });
        iv_upload_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalManager.onEvent(v.getContext(), "50003");
                HuaWeiLiveActivity activity = (HuaWeiLiveActivity) getContext();
                MWYSdkBean mwySdkBean = null;
                if (null != activity) {
                    // The SDK bean is read before finish(); the event is posted even when the
                    // activity is null, in which case it carries a null bean.
                    mwySdkBean = activity.getSdkBean();
                    activity.finish();
                }
                EventBus.getDefault().post(new ManageEvent.StartUploadApkActivity(mwySdkBean));
            }
        });

        modeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatisticalManager.onEvent(v.getContext(), "50006");
                // Switches to the profession view: shows it, drops the control view found by its
                // simple class name, makes sure the operation view is showing with the keyboard
                // flag stored as true, and removes this list view last, after every step that
                // needs getParent().
                HWLiveUIHelper.showProfessionView(true, (RelativeLayout) getParent());
                HWLiveUIHelper.removeView((RelativeLayout) getParent(), HWLiveControlView.class.getSimpleName());

                if (HWLiveUIHelper.getOperaViewVisible((RelativeLayout) getParent()) == GONE) {
                    HWLiveUIHelper.addOperaView(getContext(), (RelativeLayout) getParent());
                    SharepreferenceUtils.setSharePreferencesToBoolean("VIRTUAL_KEY_BOARD_SHOW_OR_HIDE", true);
                }
                HWLiveUIHelper.removeListView((RelativeLayout) getParent());
            }
        });
        container.setOnClickListener(hideListViewListener);
        rate1080.setOnClickListener(rateChangeListener);
        rate720.setOnClickListener(rateChangeListener);
        rate480.setOnClickListener(rateChangeListener);
        rate360.setOnClickListener(rateChangeListener);
        rateAuto.setOnClickListener(rateChangeListener);
    }

    /**
     * Redraws the quality button from the auto flag and qualityDefinition; a level matching none
     * of the four branches leaves the button unchanged.
     */
    private void setQualityDefinition() {
        if (SPUtils.getInstance().getBoolean("video_rate_is_auto")) {
            Drawable drawable = getResources().getDrawable(R.drawable.images_ic_left_nav_high_auto);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iv_clarity_txt.setCompoundDrawables(null, drawable, null, null);
            iv_clarity_txt.setText(R.string.my_devices_list_dpi_text_auto);
        } else if (qualityDefinition == QualityDefinition.SupHigh) {
            Drawable drawable = getResources().getDrawable(R.drawable.images_ic_left_nav_super_definition);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iv_clarity_txt.setCompoundDrawables(null, drawable, null, null);
            iv_clarity_txt.setText(R.string.text_super_definition);
        } else if (qualityDefinition == QualityDefinition.High) {
            Drawable drawable = getResources().getDrawable(R.drawable.images_ic_left_nav_high_definition);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iv_clarity_txt.setCompoundDrawables(null, drawable, null, null);
            iv_clarity_txt.setText(R.string.text_definition);
        } else if (qualityDefinition == QualityDefinition.Fluent) {
            Drawable drawable = getResources().getDrawable(R.drawable.images_ic_left_nav_high_fluency);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iv_clarity_txt.setCompoundDrawables(null, drawable, null, null);
            iv_clarity_txt.setText(R.string.text_fluency);
        } else if (qualityDefinition == QualityDefinition.Standard) {
            Drawable drawable = getResources().getDrawable(R.drawable.images_ic_left_nav_high_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iv_clarity_txt.setCompoundDrawables(null, drawable, null, null);
            iv_clarity_txt.setText(R.string.text_normal);
        }
    }

    /**
     * Toggles between the two panels: if the order panel is showing it opens the quality panel,
     * which also refreshes the selected resolution; otherwise it shows the order panel and hides
     * the rate panel.
     */
    private void changePanel() {
        if (orderPanel.getVisibility() == VISIBLE) {
            showQualityView();
        } else {
            streamRatePanel.setVisibility(GONE);
            orderPanel.setVisibility(VISIBLE);
        }
    }

    /**
     * Marks exactly one resolution button as selected: all are cleared first so the previous pick
     * does not stay highlighted, then auto wins over any stored level.
     */
    private void initStreamRate() {
        resetRateView();
        if (SPUtils.getInstance().getBoolean("video_rate_is_auto")) {
            rateAuto.setSelected(true);
        } else if (qualityDefinition == QualityDefinition.SupHigh) {
            rate1080.setSelected(true);
        } else if (qualityDefinition == QualityDefinition.High) {
            rate720.setSelected(true);
        } else if (qualityDefinition == QualityDefinition.Standard) {
            rate480.setSelected(true);
        } else if (qualityDefinition == QualityDefinition.Fluent) {
            rate360.setSelected(true);
        }
    }

    private void resetRateView() {
        rate1080.setSelected(false);
        rate720.setSelected(false);
        rate480.setSelected(false);
        rate360.setSelected(false);
        rateAuto.setSelected(false);
    }

    /**
     * Draws the keyboard button from the stored flag, which defaults to true (the hide icon) when
     * nothing has been saved; a missing button is skipped.
     */
    private void setKeyboardView() {
        boolean showOrHide = SharepreferenceUtils.getSharedPreferencesToBoolean("VIRTUAL_KEY_BOARD_SHOW_OR_HIDE",
                true);
        if (iv_home_txt != null) {
            if (showOrHide) {
                Drawable drawable = getResources().getDrawable(R.drawable.images_ic_left_nav_keyboard_hide);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                iv_home_txt.setCompoundDrawables(null, drawable, null, null);
                iv_home_txt.setText(R.string.text_keyboard_hide);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.images_ic_left_nav_keyboard);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                iv_home_txt.setCompoundDrawables(null, drawable, null, null);
                iv_home_txt.setText(R.string.text_keyboard);
            }
        }
    }

    private void initData() {
        // The activity is found by walking the context chain; if it is not a HuaWeiLiveActivity,
        // or its presenter is not a HuaWeiLiveActivityPresenter, resetView is never called, so the
        // keyboard and quality buttons keep their layout defaults and qualityDefinition stays
        // Standard.
        Activity activity = NiceUtil.scanForActivity(getContext());
        if (activity instanceof HuaWeiLiveActivity) {
            HuaWeiLiveActivityConstract.IPresenter presenter = ((HuaWeiLiveActivity) activity).getHuaWeiLiveActivityPresenter();
            if (presenter instanceof HuaWeiLiveActivityPresenter) {
                QualityDefinition showLevel = presenter.getQualityDefinition();
                resetView(showLevel);

            }
        }
    }

    private void initView() {
        int layoutId = R.layout.view_live_list_huawei;
        // Inflates with attachToRoot true so the layout's views become children of this
        // FrameLayout and the findViewById calls below resolve against it.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        container = (LinearLayout) findViewById(R.id.container);
        contentContainer = (LinearLayout) findViewById(R.id.contentContainer);
        qualityView = (LinearLayout) findViewById(R.id.qualityView);
        orderPanel = findViewById(R.id.orderPanel);
        modeContainer = findViewById(R.id.modeContainer);
        modeSwitch = (TextView) findViewById(R.id.modeSwitch);
        topBarLayout = findViewById(R.id.topBarLayout);
        bottomBarLayout = findViewById(R.id.bottomBarLayout);

        rate1080 = (TextView) findViewById(R.id.rate1080);
        rate720 = (TextView) findViewById(R.id.rate720);
        rate480 = (TextView) findViewById(R.id.rate480);
        rate360 = (TextView) findViewById(R.id.rate360);
        rateAuto = (TextView) findViewById(R.id.rateAuto);
        streamRatePanel = findViewById(R.id.streamRatePanel);

        iv_home_txt = (TextView) findViewById(R.id.iv_home_txt);
        iv_clarity_txt = (TextView) findViewById(R.id.iv_clarity_txt);
        iv_back_txt = (TextView) findViewById(R.id.iv_back_txt);
        iv_upload_txt = (TextView) findViewById(R.id.iv_upload_txt);
        showPing = (TextView) findViewById(R.id.showPing);
        mLayoutContent = (FrameLayout) findViewById(R.id.layout_content);
        mViewPager = new LiveHomeViewPagerView(getContext());
        Log.e("HWLiveListView", "initView: " + mLayoutContent);
        // The pager is always created, but it is added only when the layout has a layout_content
        // frame.
        if (mLayoutContent != null)
            mLayoutContent.addView(mViewPager);
        setScreenXY();
        // The layout parameters are LinearLayout ones filling the parent in both directions; the
        // parent's own layout decides how they are applied.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }

    /**
     * 设置屏幕画布宽高
     */
    public void setScreenXY() {
        // Reads the current display size, so after a rotation the width and height swap while
        // mMaxLenth and mMinLenth stay the same; for example 1080x1920 and 1920x1080 both give
        // 1920 and 1080.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        mContentWidth = SizeUtils.dp2px(268);
        mMaxLenth = Math.max(mScreenWidth, mScreenHeight);
        mMinLenth = Math.min(mScreenWidth, mScreenHeight);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the cached sizes are refreshed here; positions already set by setUIType stay until
        // setUIType is called again.
        repeatLocationLayout();
    }

    private void repeatLocationLayout() {
        setScreenXY();
    }

    // 监听控制栏显示出来的事件
    public void onEventMainThread(LiveEvent.LiveControlVisibleEvent event) {
        // Called by EventBus on the main thread while this view is attached.
        visible = View.GONE;
    }

    public void onEventMainThread(LiveEvent.ListViewEvent event) {
        // Another part of the app can close this list view by posting a ListViewEvent.
        HWLiveUIHelper.removeListView((RelativeLayout) getParent());
    }

    public void onEventMainThread(MyEvent.PingShow event) {
        String avg = event.avg;
        if (showPing != null) {
            showPing.setVisibility(View.VISIBLE);
            // avg must contain a decimal point, and only the whole part before it is shown; for
            // example "85.3" gives 85, which lies between 70 and 200, so the middle style and link
            // icon are used and the text ends in "85ms".
            String substring = avg.substring(0, avg.indexOf("."));
            int number = Integer.valueOf(substring).intValue();
            if (number < 70) {
                showPing.setTextAppearance(getContext(), R.style.my_devices_list_bottom_time);
                showPing.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_run, 0, 0, 0);
            } else if (number > 200) {
                showPing.setTextAppearance(getContext(), R.style.my_devices_list_bottom_time_400);
                showPing.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_run, 0, 0, 0);
            } else {
                showPing.setTextAppearance(getContext(), R.style.my_devices_list_bottom_time_200);
                showPing.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_link, 0, 0, 0);
            }
            showPing.setText(getResources().getString(R.string.net_delay) + substring + "ms");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detach reverses the attach: the pager drops its subscriptions and this view leaves
        // EventBus, with the isRegistered check guarding against unregistering twice.
        if (mViewPager != null)
            mViewPager.unsubcriber();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers on every attach, so event handlers run only while the view is on screen.
        EventBus.getDefault().register(this);
    }

    public QualityDefinition getDefinition() {
        return qualityDefinition;
    }

    /**
     * Stores the level from the caller, then redraws the keyboard and quality buttons; the auto
     * flag takes priority, and any level other than SupHigh, High or Fluent, or a null level when
     * auto is off, shows the normal icon, unless the level is null, in which case nothing is
     * drawn.
     */
    public void resetView(QualityDefinition showLevel) {
        setKeyboardView();
        qualityDefinition = showLevel;
        if (SPUtils.getInstance().getBoolean("video_rate_is_auto") && null != iv_clarity_txt) {
            Drawable drawable = getResources().getDrawable(R.drawable.images_ic_left_nav_high_auto);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            iv_clarity_txt.setCompoundDrawables(null, drawable, null, null);
            iv_clarity_txt.setText(R.string.my_devices_list_dpi_text_auto);
        } else if (null != showLevel && null != iv_clarity_txt) {

            if (showLevel == QualityDefinition.SupHigh) {
                Drawable drawable = getResources().getDrawable(R.drawable.images_ic_left_nav_super_definition);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                iv_clarity_txt.setCompoundDrawables(null, drawable, null, null);
                iv_clarity_txt.setText(R.string.text_super_definition);
            } else if (showLevel == QualityDefinition.High) {
                Drawable drawable = getResources().getDrawable(R.drawable.images_ic_left_nav_high_definition);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                iv_clarity_txt.setCompoundDrawables(null, drawable, null, null);
                iv_clarity_txt.setText(R.string.text_definition);
            } else if (showLevel == QualityDefinition.Fluent) {
                Drawable drawable = getResources().getDrawable(R.drawable.images_ic_left_nav_high_fluency);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                iv_clarity_txt.setCompoundDrawables(null, drawable, null, null);
                iv_clarity_txt.setText(R.string.text_fluency);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.images_ic_left_nav_high_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                iv_clarity_txt.setCompoundDrawables(null, drawable, null, null);
                iv_clarity_txt.setText(R.string.text_normal);
            }

        }
    }

    /**
     * Null checks let this run even if the layout lacks either panel.
     */
    public void showOrderPanel() {
        if (orderPanel != null) orderPanel.setVisibility(VISIBLE);
        if (streamRatePanel != null) streamRatePanel.setVisibility(GONE);
    }

    /**
     * UI_DEFAULT shows the top bar, the bottom bar and the mode switch with the order panel;
     * UI_ORDER_LIST and UI_QUALITY hide those bars and show only one panel. Any other value
     * changes no visibility but still resets the position to 0,0.
     */
    public void setUIType(int uiType) {
        this.uiType = uiType;
        if (uiType == UI_DEFAULT) {
            topBarLayout.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.VISIBLE);
            modeContainer.setVisibility(VISIBLE);
            showOrderPanel();
        } else if (uiType == UI_ORDER_LIST) {
            topBarLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            modeContainer.setVisibility(GONE);
            showOrderPanel();
        } else if (uiType == UI_QUALITY) {
            topBarLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            modeContainer.setVisibility(GONE);
            showQualityView();
        }
        if ((uiType == UI_ORDER_LIST || uiType == UI_QUALITY)) {
            // In landscape the panel is sized to the long edge and rotated, instead of moving the
            // whole view.
            if (bIsLand) {
                ViewGroup.LayoutParams qualityParams;
                if (uiType == UI_QUALITY) {
                    qualityParams = qualityView.getLayoutParams();
                    qualityParams.width = mContentWidth;
                    qualityView.setLayoutParams(qualityParams);
                    // Shifts the quality list left by half the gap between 400dp and the panel
                    // width; for example, at a density where 268dp is 804px and 400dp is 1200px,
                    // the shift is (804 - 1200) / 2 = -198.
                    qualityView.setX((mContentWidth - SizeUtils.dp2px(400)) / 2);
                }
                ViewGroup.LayoutParams layoutParams;
                layoutParams = contentContainer.getLayoutParams();
                layoutParams.width = mContentWidth;
                layoutParams.height = mMaxLenth;
                contentContainer.setLayoutParams(layoutParams);
                // Content is rotated -90 degrees, so position it centred along the long edge
                int offset = (mMaxLenth - mContentWidth) / 2;
                contentContainer.setX(HWLiveProfessionView.HEIGHT + offset);
                contentContainer.setY(mMinLenth - mContentWidth - offset);
                contentContainer.setRotation(-90);
            } else {
                // In portrait the whole view moves down by the profession view's height, so that
                // view stays visible above it.
                setX(0);
                setY(HWLiveProfessionView.HEIGHT);
            }
        } else {
            setX(0);
            setY(0);
        }
    }

    /**
     * Shows the rate panel instead of the order panel and highlights the current resolution.
     */
    private void showQualityView() {
        streamRatePanel.setVisibility(VISIBLE);
        orderPanel.setVisibility(GONE);
        initStreamRate();
    }
}
