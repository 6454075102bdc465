/*
 * Shows a draggable floating control panel over a live stream. Its buttons quit the activity,
 * toggle the opera view and list view through HWLiveUIHelper, and track which is showing with
 * VISIBLE (0) or GONE (8) results. Touches on iv_control either drag the panel or, on a short tap,
 * toggle the list view. The view registers with EventBus while attached and unregisters on detach.
 * Ping events recolour iv_control and feed autoCheckRate. That method counts consecutive latency
 * samples per band and, after six in a row, posts a quality change or shows a slow-network view.
 */
package com.gallelia.ddy.ui.ysj.view.live.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.NiceUtil;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.base.utils.SpeedUtils;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.ysj.contract.QualityDefinition;
import com.gallelia.ddy.ui.ysj.event.LiveEvent;
import com.gallelia.ddy.ui.ysj.presenter.live.huawei.HWLiveUIHelper;
import com.gallelia.ddy.yun.HuaWeiLiveActivity;
import com.gallelia.ddy.yun.HuaWeiLiveActivityConstract;
import com.gallelia.ddy.yun.HuaWeiLiveActivityPresenter;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class HWLiveControlView extends RelativeLayout {
    private boolean bIsLand;
    /**
     * Holds the shared visibility of the four nav buttons. Its initial 0 equals View.VISIBLE, so
     * the first toggle in showOrHideFunctionLayout1 hides them.
     */
    private int visible = 0;
    private ImageView iv_home;
    private ImageView iv_clarity;
    private ImageView iv_list;
    private ImageView iv_back;
    private View container;
    private ImageView iv_control;
    private ImageButton virtualKeyBoard;
    private View parentView;
    private QualityDefinition definition = QualityDefinition.Standard;
    //监听移动参数
    private boolean showToast = true;
    private boolean hideToast = true;
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Accumulated absolute movement in pixels since ACTION_DOWN. It is compared against 25 to tell
     * a drag from a tap.
     */
    private float tx = 0;
    private float ty = 0;
    private float mLastX;
    private float mLastY;
    private boolean isMove;
    /**
     * The same LayoutParams object is mutated and reapplied on every drag, reset and snap, so all
     * three share one position state.
     */
    private RelativeLayout.LayoutParams mainLayoutParam;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    /**
     * Counts consecutive ping samples in each latency band. Only the counter for the current band
     * grows, because the other three are zeroed.
     */
    private int rate1080Times = 0;
    private int rate720Times = 0;
    private int rate480Times = 0;
    private int rate360Times = 0;
    /**
     * Set only by startCheckNetQuality. It is disposed in onDetachedFromWindow.
     */
    private Disposable disposable;

    public HWLiveControlView(Context context, boolean bIsLand, View parentView) {
        super(context);
        this.bIsLand = bIsLand;
        this.parentView = parentView;
        // initView must run first because it creates the buttons and mainLayoutParam. rotateView
        // then needs iv_home in order to post its reset.
        initView();
        rotateView(bIsLand, true);
        initData();
        initListener();
    }

    private void initListener() {
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast directly to HuaWeiLiveActivity, so this view is expected to
                // live inside that activity.
                HuaWeiLiveActivity instance = (HuaWeiLiveActivity) getContext();
                if (instance != null) {
                    instance.quitActivity(true);
                }
            }
        });
        iv_home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // addOperaView returns the opera view's resulting visibility: 0 (VISIBLE) or 8
                // (GONE). The icon is chosen from that result.
                int i = HWLiveUIHelper.addOperaView(getContext(), (RelativeLayout) getParent());
                if (i == 0) {
                    iv_home.setImageResource(R.drawable.ic_float_nav_hide);
                } else if (i == 8) {
                    iv_home.setImageResource(R.drawable.ic_float_nav_keyboard);
                }
            }
        });
        virtualKeyBoard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = HWLiveUIHelper.addOperaView(getContext(), (RelativeLayout) getParent());
                if (i == 0) {
                    virtualKeyBoard.setImageResource(R.drawable.ic_search_game_button_key_look);
                    showToast();
                    // Stores the chosen state so that setOperaViewVisible can restore it the next
                    // time the view is attached.
                    SharepreferenceUtils.setSharePreferencesToBoolean("VIRTUAL_KEY_BOARD_SHOW_OR_HIDE", true);
                } else if (i == 8) {
                    virtualKeyBoard.setImageResource(R.drawable.ic_search_game_button_key);
                    hideToast();
                    SharepreferenceUtils.setSharePreferencesToBoolean("VIRTUAL_KEY_BOARD_SHOW_OR_HIDE", false);
                }
            }
        });
        iv_clarity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        iv_list.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the list view in the same way the tap branch of the iv_control touch
                // handler does.
                int i = HWLiveUIHelper.addListView(getContext(), (RelativeLayout) getParent(), HWLiveListView.UI_DEFAULT);
                if (i == 0) {
                    iv_list.setImageResource(R.drawable.ic_float_nav_hide);
                } else if (i == 8) {
                    iv_list.setImageResource(R.drawable.ic_float_nav_keyboard);
                }
            }
        });
        //监听
        iv_control.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Clears the drag state and refreshes the parent size, so that clamping on
                        // release uses the current screen dimensions.
                        tx = 0;
                        ty = 0;
                        isMove = false;

                        startTime = System.currentTimeMillis();
                        setScreenXY();
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // dx and dy are measured from the last applied position. Before the
                        // threshold is crossed, mLastX and mLastY stay at the down point. For
                        // example, a press at x=100 that moves to 110 and then 120 gives tx = 10 +
                        // 20 = 30. That exceeds 25, so the whole 20 px shift since down is applied
                        // at once.
                        int dx = (int) (event.getRawX() - mLastX);
                        int dy = (int) (event.getRawY() - mLastY);
                        tx += Math.abs(dx);
                        ty += Math.abs(dy);

                        if (tx > 25 || ty > 25) {
                            isMove = true;
                            mLastX = event.getRawX();
                            mLastY = event.getRawY();

                            mainLayoutParam.leftMargin = getLeft() + dx;
                            mainLayoutParam.topMargin = getTop() + dy;
                            // The right and bottom margins are derived so that all four margins
                            // describe the same box within the parent. updateUILayout tests them
                            // for negative values to detect overflow.
                            mainLayoutParam.rightMargin = mScreenWidth - mainLayoutParam.leftMargin - getWidth();
                            mainLayoutParam.bottomMargin = mScreenHeight - mainLayoutParam.topMargin - getHeight();
                            setLayoutParams(mainLayoutParam);

                            mLastX = (int) event.getRawX();
                            mLastY = (int) event.getRawY();
                        } else {
                            isMove = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        // A press is treated as a drag if it moved past the threshold or lasted at
                        // least 200 ms. In that case the panel is snapped back inside the parent.
                        // Anything shorter and stiller counts as a tap.
                        if (isMove || endTime - startTime >= 200)//判断为移动事件
                        {
                            updateUILayout();
                        } else {

                            showOrHideFunctionLayout();
                        }
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the ACTION_MOVE and ACTION_UP events coming to this
                // listener.
                return true;
            }
        });
    }

    private void initData() {

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_control, this, true);
        container = findViewById(R.id.container);
        iv_home = findViewById(R.id.iv_home);
        virtualKeyBoard = findViewById(R.id.virtualKeyBoard);
        iv_clarity = findViewById(R.id.iv_clarity);
        iv_back = findViewById(R.id.iv_back);

        iv_control = findViewById(R.id.iv_control);
        // The icon set depends on whether Utils.getNetWorkType returns 4. The same test picks the
        // icon family in the PingShow handler.
        boolean isWifi = Utils.getNetWorkType(getContext()) == 4;
        iv_control.setImageResource(isWifi ? R.drawable.ic_search_game_button_card_green : R.drawable.ic_search_game_button_notice_green);

        iv_list = findViewById(R.id.iv_list);
        // The parent may not have been laid out yet, in which case both sizes read as 0.
        // rotateView re-reads them after layout.
        setScreenXY();
        mainLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(mainLayoutParam);
        // Stays invisible until rotateView's posted runnable has positioned it, so the panel does
        // not show at a stale position.
        setVisibility(View.INVISIBLE);
    }

    public void setOperaViewVisible() {
        // The stored preference defaults to true. So unless the user has hidden the virtual
        // keyboard, it is shown on attach.
        boolean showOrHideVirtualKeyBoard = SharepreferenceUtils.getSharedPreferencesToBoolean("VIRTUAL_KEY_BOARD_SHOW_OR_HIDE", true);
        CLog.d(HWLiveControlView.class.getSimpleName(), "showOrHideVirtualKeyBoard:" + showOrHideVirtualKeyBoard);
        if (showOrHideVirtualKeyBoard) {
            // The opera view is only added when it is currently GONE (8). This avoids toggling it
            // off when it is already showing.
            int operaViewVisible = HWLiveUIHelper.getOperaViewVisible((RelativeLayout) getParent());
            if (operaViewVisible == 8) {//虚拟键盘隐藏
                HWLiveUIHelper.addOperaView(getContext(), (RelativeLayout) getParent());
            }
            virtualKeyBoard.setImageResource(R.drawable.ic_search_game_button_key_look);
        } else {
            virtualKeyBoard.setImageResource(R.drawable.ic_search_game_button_key);
        }
    }

    private void hideToast() {
        if (hideToast) {
            hideToast = false;
            ToastUtils.showShort(R.string.virtual_keyboard_hide);
        }

    }

    private void showToast() {
        if (showToast) {
            showToast = false;
            ToastUtils.showShort(R.string.virtual_keyboard_show);
        }
    }

    /**
     * 更新UI位置
     */
    private void updateUILayout() {
        // This value is read only for the log line. The snapping below works on mainLayoutParam.
        RelativeLayout.LayoutParams lll = (RelativeLayout.LayoutParams) getLayoutParams();

        CLog.i("XBYModel", "start getright:" + getRight() + ",leftMargin:" + lll.leftMargin + ",topMargin:" + lll.topMargin + ",rightMargin:" + lll.rightMargin + ",bottomMargin:" + lll.bottomMargin
                + ",mScreenWidth:" + mScreenWidth + ",mScreenHeight:" + mScreenHeight + ",getWidth():" + getWidth() + ",getHeight()：" + getHeight());

        int left = mainLayoutParam.leftMargin;
        int right = mainLayoutParam.rightMargin;
        int top = mainLayoutParam.topMargin;
        int bottom = mainLayoutParam.bottomMargin;

        // Each edge that overflows the parent is pulled back in, and its opposite margin becomes
        // the free space. For example, with a parent height of 1000 and a view height of 200,
        // topMargin -30 becomes top 0 and bottom 800. The top check runs last, so it takes
        // priority over the bottom check.
        if (left < 0) {
            right = (mScreenWidth - getWidth());
            left = 0;
        }
        if (right < 0) {
            left = mScreenWidth - getWidth();
            right = 0;
        }
        if (bottom < 0) {
            top = mScreenHeight - getHeight();
            bottom = 0;
        }

        if (top < 0) {
            bottom = mScreenHeight - getHeight();
            top = 0;
        }
        // The horizontal margins are always cleared here. After any drag only the vertical
        // position survives, and the panel returns to the left edge.
        left = 0;
        right = 0;

        mainLayoutParam.leftMargin = left;

        mainLayoutParam.rightMargin = right;
        mainLayoutParam.bottomMargin = bottom;
        mainLayoutParam.topMargin = top;

        setLayoutParams(mainLayoutParam);
        CLog.i("XBYModel", "end getright:" + getRight() + ",leftMargin:" + mainLayoutParam.leftMargin + ",topMargin:" + mainLayoutParam.topMargin + ",rightMargin:" + mainLayoutParam.rightMargin + ",bottomMargin:" + mainLayoutParam.bottomMargin
                + ",mScreenWidth:" + mScreenWidth + ",mScreenHeight:" + mScreenHeight + ",getWidth():" + getWidth() + ",getHeight()：" + getHeight());
    }

    /**
     * 重置位置
     */
    private void resetLayoutPos() {
        if (mainLayoutParam != null) {
            mainLayoutParam.leftMargin = 0;
            mainLayoutParam.rightMargin = 0;
            // The top margin is set to the value ConvertUtils.px2dp(250) returns, applied as a
            // pixel margin. The other margins are reset to 0.
            mainLayoutParam.topMargin = ConvertUtils.px2dp(250);
            mainLayoutParam.bottomMargin = 0;
            setLayoutParams(mainLayoutParam);
        }
    }

    public void setScreenXY() {

        // The size is taken from the parentView passed to the constructor, not from getParent().
        // It reads as 0 until that view has been laid out.
        mScreenWidth = parentView.getWidth();
        mScreenHeight = parentView.getHeight();

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the cached parent size is refreshed on rotation. The current margins are kept until
        // the next drag or rotateView call.
        repeatLocationLayout();
    }

    private void repeatLocationLayout() {
        setScreenXY();
    }


    private void showOrHideFunctionLayout() {
        // Records an analytics event before toggling the list view. The icon then follows the
        // visibility that addListView returns.
        UmengStatisticalManager.onEvent(getContext(), "50001");
        int i = HWLiveUIHelper.addListView(getContext(), (RelativeLayout) getParent(), HWLiveListView.UI_DEFAULT);
        if (i == 0) {
            iv_list.setImageResource(R.drawable.ic_float_nav_hide);
        } else if (i == 8) {
            iv_list.setImageResource(R.drawable.ic_float_nav_keyboard);
        }
    }


    private void showOrHideFunctionLayout1() {
        // Flips the shared visible field between GONE and VISIBLE and applies it to all four nav
        // buttons.
        if (visible == View.GONE) {
            visible = View.VISIBLE;
        } else {
            visible = View.GONE;
        }
        iv_home.setVisibility(visible);
        iv_back.setVisibility(visible);
        iv_clarity.setVisibility(visible);
        iv_list.setVisibility(visible);
    }

    /**
     * The EventBus delivers this on the main thread, so the tap toggle can be triggered from
     * elsewhere in the same way.
     */
    public void onEventMainThread(LiveEvent.LiveListViewVisibleEvent event) {
        showOrHideFunctionLayout();
    }

    public void onEventMainThread(LiveEvent.LiveControlVisibleEvent event) {
        // Forces the buttons to GONE and records that in visible, so a later toggle makes them
        // VISIBLE again.
        visible = View.GONE;
        iv_home.setVisibility(visible);
        iv_back.setVisibility(visible);
        iv_clarity.setVisibility(visible);
        iv_list.setVisibility(visible);
    }

    public void onEventMainThread(MyEvent.PingShow event) {
        boolean isWifi = Utils.getNetWorkType(getContext()) == 4;
        String avg = event.avg;
        if (iv_control != null) {
            // Keeps only the integer part before the first dot. For example, "85.3" gives 85,
            // which is between 70 and 200, so the orange icon is used. autoCheckRate(85) then
            // falls into the under-100 band.
            String substring = avg.substring(0, avg.indexOf("."));
            int aLong = Integer.valueOf(substring).intValue();
            if (aLong < 70) {
                iv_control.setImageResource(isWifi ? R.drawable.ic_search_game_button_card_green : R.drawable.ic_search_game_button_notice_green);
            } else if (aLong > 200) {
                iv_control.setImageResource(isWifi ? R.drawable.ic_search_game_button_card_red : R.drawable.ic_search_game_button_notice_red);
            } else {
                iv_control.setImageResource(isWifi ? R.drawable.ic_search_game_button_card_orange : R.drawable.ic_search_game_button_notice_orange);
            }
            autoCheckRate(aLong);

        }
    }

    /**
     * 自动检查
     *
     * @param aLong
     */
    private void autoCheckRate(long aLong) {
        // Reads the auto-quality setting once per sample. It decides between posting a quality
        // change and only showing the slow-network view.
        boolean isAutoRate = SPUtils.getInstance().getBoolean("video_rate_is_auto");
        if (aLong < 100) {
            rate1080Times++;
            rate720Times = 0;
            rate480Times = 0;
            rate360Times = 0;
        } else if (aLong < 150) {
            rate720Times++;
            rate1080Times = 0;
            rate480Times = 0;
            rate360Times = 0;
        } else if (aLong < 300) {
            rate480Times++;
            rate1080Times = 0;
            rate720Times = 0;
            rate360Times = 0;
        } else {
            rate360Times++;
            rate1080Times = 0;
            rate720Times = 0;
            rate480Times = 0;
        }
        // The current definition is refreshed from the presenter when available. Otherwise the
        // value last set by resetView, or the initial Standard, is compared below.
        Activity activity = NiceUtil.scanForActivity(getContext());
        if (activity instanceof HuaWeiLiveActivity) {
            HuaWeiLiveActivityConstract.IPresenter huaWeiLiveActivityPresenter = ((HuaWeiLiveActivity) activity).getHuaWeiLiveActivityPresenter();
            if (huaWeiLiveActivityPresenter instanceof HuaWeiLiveActivityPresenter) {
                definition = huaWeiLiveActivityPresenter.getQualityDefinition();
            }
        }
        // A counter above 5 means six consecutive samples in that band, since any other band
        // zeroes it. Both the under-100 and under-150 bands target High. No change is posted if
        // the quality is already High or SupHigh.
        if (rate1080Times > 5 || rate720Times > 5) {
            rate720Times = 0;
            rate1080Times = 0;
            if (definition != QualityDefinition.High && definition != QualityDefinition.SupHigh) {
                if (isAutoRate) {
                    Log.d("HWLiveControlView", "autoCheckRate: [720]= High");
                    EventBus.getDefault().post(new LiveEvent.ChangeVideoQuality(QualityDefinition.High));
                }
            }
        } else if (rate480Times > 5) {
            // Only this counter is reset. It then takes six more samples in this band before the
            // check can fire again.
            rate480Times = 0;
            if (definition != QualityDefinition.Standard) {
                Log.d("HWLiveControlView", "autoCheckRate: [480]= Standard");
                if (isAutoRate) {
                    EventBus.getDefault().post(new LiveEvent.ChangeVideoQuality(QualityDefinition.Standard));
                } else {
                    // Without auto quality, the slow-network prompt for Standard is shown only
                    // when stepping down from High.
                    if (definition == QualityDefinition.High) {
                        addSlowNetView(QualityDefinition.Standard);
                    }
                }

            }
        } else if (rate360Times > 5) {
            rate360Times = 0;
            if (definition != QualityDefinition.Fluent) {
                Log.d("HWLiveControlView", "autoCheckRate: [360]= Fluent");
                if (isAutoRate) {
                    EventBus.getDefault().post(new LiveEvent.ChangeVideoQuality(QualityDefinition.Fluent));
                } else {
                    // Without auto quality, the Fluent prompt is shown from any quality other than
                    // Fluent.
                    addSlowNetView(QualityDefinition.Fluent);
                }
            }
        }
    }

    private void addSlowNetView(QualityDefinition quality) {
        HWLiveUIHelper.addSlowNetView(getContext(), (RelativeLayout) getParent(), quality);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The isRegistered guard avoids an unregister call for an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration pairs with the unregister in onDetachedFromWindow, so events arrive only
        // while the view is attached.
        EventBus.getDefault().register(this);
        setOperaViewVisible();
    }

    /**
     * 网络速度监测
     */
    @Deprecated
    private void startCheckNetQuality() {
        // Emits immediately and then once per second, on the main thread. Each tick reads the
        // receive rate and parses it as a long.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String rxRate = SpeedUtils.getRxRate();

                        long aLong1 = Long.valueOf(rxRate).longValue();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                })
                .subscribe();
    }

    /**
     * Returns the definition last stored by resetView or refreshed in autoCheckRate, or Standard
     * if neither has run.
     */
    public QualityDefinition getDefinition() {
        return definition;
    }

    private void setKeyboardView() {
        // Syncs the iv_home icon with the opera view's actual visibility, 0 (VISIBLE) or 8 (GONE).
        // Any other value leaves the icon unchanged.
        int operaViewVisible = HWLiveUIHelper.getOperaViewVisible((RelativeLayout) getParent());
        if (iv_home != null) {
            if (operaViewVisible == 0) {
                iv_home.setImageResource(R.drawable.ic_float_nav_hide);
            } else if (operaViewVisible == 8) {
                iv_home.setImageResource(R.drawable.ic_float_nav_keyboard);
            }
        }
    }

    public void resetView(QualityDefinition definition) {
        if (iv_list != null) {
            iv_list.setImageResource(R.drawable.ic_float_nav_keyboard);
        }
        setKeyboardView();
        // The definition is stored even when null, but icons are only updated for a non-null
        // value. SupHigh and High share one icon, and Standard or any other value uses the normal
        // icon.
        this.definition = definition;
        if (definition != null) {
            if (iv_clarity != null) {
                if (definition == QualityDefinition.SupHigh) {
                    iv_clarity.setImageResource(R.drawable.ic_float_nav_high_definition);
                } else if (definition == QualityDefinition.High) {
                    iv_clarity.setImageResource(R.drawable.ic_float_nav_high_definition);
                } else if (definition == QualityDefinition.Fluent) {
                    iv_clarity.setImageResource(R.drawable.ic_float_nav_high_fluency);
                } else {
                    iv_clarity.setImageResource(R.drawable.ic_float_nav_high_normal);
                }
            }
        }
    }

    public void rotateView(final boolean bIsLand, final boolean needShow) {
        this.bIsLand = bIsLand;
        if (iv_home != null) {
            // Posting defers the work until after the pending layout pass, so setScreenXY reads
            // real parent dimensions before the position is reset.
            iv_home.post(new Runnable() {
                @Override
                public void run() {
                    setScreenXY();
                    resetLayoutPos();
                    if (needShow) {
                        // The view is only revealed when needShow is true. The constructor passes
                        // true, which ends the INVISIBLE state set in initView.
                        setVisibility(VISIBLE);
                    }
                }
            });
        }
    }
}
