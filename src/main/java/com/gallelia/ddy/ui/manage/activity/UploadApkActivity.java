/*
 * Drives a screen that uploads installed app packages or arbitrary local files through a presenter
 * and the HWYunManager upload singleton, then tracks and manages those uploads. The presenter
 * pushes data back through the UploadApkContract.v callbacks, and upload progress arrives through
 * OnUploadListener. A main panel, swapped by the tab bar, lets the user pick packages from a
 * two-group list or browse external storage for non-apk files. A manager panel shows three lists:
 * running uploads, finished or failed uploads, and batch-install history. Setup depends on order:
 * initView finds the views, initData creates the presenter and the file adapter, and initListener
 * wires listeners to both, so it must run last.
 */
package com.gallelia.ddy.ui.manage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.ddy.thirdlib.lib_hwobs.HWYunManager;
import com.zalrezo.ddy.thirdlib.lib_hwobs.OnUploadListener;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.utils.IntentUtils;
import com.gallelia.ddy.ui.dialog.inf.IDeleteCallBack;
import com.gallelia.ddy.ui.dialog.inf.INetWorkCallBack;
import com.gallelia.ddy.ui.dialog.view.DeleteAppDialog;
import com.gallelia.ddy.ui.dialog.view.OrderDetailDialog;
import com.gallelia.ddy.ui.dialog.view.SpaceExpiredDialog;
import com.gallelia.ddy.ui.live.listview.FileListAdapter;
import com.gallelia.ddy.ui.manage.adapter.ApksEListViewAdpter;
import com.gallelia.ddy.ui.manage.adapter.HistoryEListViewAdapter;
import com.gallelia.ddy.ui.manage.adapter.UploadApksRecyclerViewAdpter;
import com.gallelia.ddy.ui.manage.adapter.UploadingApksRecyclerViewAdpter;
import com.gallelia.ddy.ui.manage.bean.response.BatchInstallLogResponeInfo;
import com.gallelia.ddy.ui.manage.bean.response.UploadUserResponeInfo;
import com.gallelia.ddy.ui.manage.contract.UploadApkContract;
import com.gallelia.ddy.ui.manage.event.ManageEvent;
import com.gallelia.ddy.ui.manage.presenter.UploadApkPresenter;
import com.gallelia.ddy.ui.manage.view.MyExpandableListView;
import com.gallelia.ddy.ui.my.activity.BaseActivity;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.ysj.inf.IFunctionRedCallback;
import com.gallelia.ddy.ui.ysj.inf.IorderdeatilCallback;
import com.gallelia.ddy.yun.HuaWeiLiveActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the contract view, upload listener, group-click handler, history-row listener,
 * buy-space dialog callback and history-list visibility listener, so most presenter and widget
 * callbacks land here.
 */
public class UploadApkActivity extends BaseActivity implements View.OnClickListener, UploadApkContract.v, OnUploadListener,
        ExpandableListView.OnGroupClickListener, HistoryEListViewAdapter.OnHistoryClickListener, INetWorkCallBack, MyExpandableListView.onVisibilityChangedListener {

    /**
     * Created in initData, so code that can run earlier, such as onRefresh and
     * onVisibilityChanged, checks it for null first.
     */
    private UploadApkContract.p persenter;

    // 右上角编辑列表
    private TextView tvCheckFilesSize;
    private EditText etSearch;
    private ImageView ivSearchClear;
    private TextView tvSearchNoData;
    private TextView uploadFile;
    private ExpandableListView elvApks;
    private ApksEListViewAdpter apksEListViewAdpter;

    // 上传进度条界面控件
    private LinearLayout rl_main;
    private RelativeLayout rl_manager;
    private TextView tvManager;
    private ImageView ivUploadingBack;
    private RecyclerView rvUploading;
    private UploadingApksRecyclerViewAdpter rvUploadingAdpter;
    //上传成功列表
    private RecyclerView rvUploadOver;
    //上传成功列表
    private UploadApksRecyclerViewAdpter rvUploadOverAdpter;
    //正在上传和上传完成
    private CheckedTextView tvUploading, tvUploadOver;
    private CheckedTextView tvInstallHistory;
    //批量安装记录
    private MyExpandableListView elvInstallResult;
    private HistoryEListViewAdapter historyEListViewAdapter;
    private TextView tvUploadingToDevice;
    private TextView tvCurFilesSize;

    /**
     * Intent extra key that carries the tab index to select when the screen opens.
     */
    private static final String TAB_MENU_INDEX = "tabLocation";
    private TabLayout tabLayout;
    private TextView pathView;
    private RelativeLayout tabMenuApkLayout;
    private RelativeLayout tabMenuFileLayout;
    private RecyclerView fileRecyclerView;
    private FileListAdapter mFileAdapter;
    /**
     * Paths shown by the file browser, optionally led by the go-up sentinel entry. The adapter
     * keeps a reference to this list and is told to redraw after it changes.
     */
    private List<String> fileDataList = new ArrayList<>();
    /**
     * Reset to the storage root each time the file tab is refreshed.
     */
    private String mRootDir = Environment.getExternalStorageDirectory().getPath();
    //当前路径  返回上一级目录使用
    private String mTempCurrentPath;
    //记录选中的文件
    private List<String> selectedFileList = new ArrayList<>();
    /**
     * Non-null only when the screen is opened with this extra. It decides whether the top bar
     * shows a plain back button or a to-device button, and whether gotoDeviceShow opens the live
     * screen.
     */
    private MWYSdkBean mwySdkBean;
    /**
     * Set when the user starts an upload. It is cleared by the first Uploading state callback,
     * which switches the view to the running-uploads list once.
     */
    private boolean bNeedJumpToUpdating = false;

    /**
     * Puts the launch count, the optional SDK bean and the starting tab into the intent; the bean
     * is added only when it is non-null, so readers must handle its absence.
     */
    public static void toUploadApkActivity(Context context, int jumpToUploadApkTimes, MWYSdkBean mwySdkBean, int tabIndex) {
        Intent intent = new Intent(context, UploadApkActivity.class);
        intent.putExtra("jumpToUploadApkTimes", jumpToUploadApkTimes);
        if (mwySdkBean != null) {
            intent.putExtra(MWYSdkBean.class.getName(), mwySdkBean);
        }
        intent.putExtra(TAB_MENU_INDEX, tabIndex);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
        // second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_apk);

        // Registration lets onEventMainThread receive batch-install events. onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        persenter.unInitData();
        // Clears this activity from the singleton upload manager so progress callbacks stop
        // reaching a destroyed screen.
        HWYunManager.getInstance().setOnUploadListener(null);
    }

    @Override
    public void initView() {
        elvApks = findViewById(R.id.activity_manager_upload_apk_ex_list_view_apk_s);
        // Removes the default expand arrow, and groups can't be toggled by tapping because
        // onGroupClick consumes the click.
        elvApks.setGroupIndicator(null);
        tvCheckFilesSize = findViewById(R.id.activity_manager_upload_apk_btn_upload);
        uploadFile      = (TextView)findViewById(R.id.uploadFile);
        tvSearchNoData = findViewById(R.id.no_data_manage_list);
        etSearch = findViewById(R.id.manage_list_search_text);
        ivSearchClear = findViewById(R.id.icon_manage_list_search_clear);

        // Must come after elvApks and tvCheckFilesSize are found, because the adapter callback
        // writes to tvCheckFilesSize.
        InitViewApkInfos();

        rl_main = (LinearLayout) findViewById(R.id.activity_manager_upload_apk_main);
        rl_manager = (RelativeLayout) findViewById(R.id.activity_manager_upload_apk_manager);
        tvManager = (TextView) findViewById(R.id.activity_manager_upload_apk_go_to_manager);

        rvUploading = (RecyclerView) findViewById(R.id.activity_manager_upload_apk_list_view_ing);
        rvUploading.setLayoutManager(new LinearLayoutManager(this));

        // The running-uploads list only allows cancelling. Without a network connection the
        // request is dropped with a toast, and only entries still in the Uploading state are sent
        // to the presenter.
        rvUploadingAdpter = new UploadingApksRecyclerViewAdpter(this, new UploadingApksRecyclerViewAdpter.Callback() {
            @Override
            public void cancle(UploadApkInfo info) {
                if (!NetworkUtils.isConnected()) {
                    showToast(R.string.no_net);
                    return;
                }

                if (info.getState() == UploadApkInfo.EState.Uploading) {
                    persenter.cancelFile(info);
                }
            }
        });
        rvUploading.setAdapter(rvUploadingAdpter);

        rvUploadOver = (RecyclerView) findViewById(R.id.activity_manager_upload_apk_list_view_over);
        rvUploadOver.setLayoutManager(new LinearLayoutManager(this));
        // Callbacks from the finished-uploads list. Each action checks its own state precondition,
        // so a button on a row in the wrong state does nothing.
        rvUploadOverAdpter = new UploadApksRecyclerViewAdpter(this, new UploadApksRecyclerViewAdpter.Callback() {
            @Override
            public void upTotolFilesSize(long totolFilesSize) {
                persenter.upTotolFilesSize(totolFilesSize);
            }

            @Override
            public void refresh(UploadApkInfo info) {
                if (!NetworkUtils.isConnected()) {
                    showToast(R.string.no_net);
                    return;
                }

                // Retry applies only to failed uploads. The presenter checks a one-element list
                // against the user's quota, and only if it fits is the row removed and the upload
                // restarted, so it can reappear through updateUpdoadState.
                if (info.getState() == UploadApkInfo.EState.UploadFaile) {
                    List<UploadApkInfo> bRefresh = new ArrayList<>();
                    bRefresh.add(info);
                    if (!persenter.isWillBeyondUserPermission(bRefresh)) {
                        rvUploadOverAdpter.removeItem(info);

                        persenter.refreshFile(info);
                    }

                }
            }

            @Override
            public void delete(UploadApkInfo info) {
                if (!NetworkUtils.isConnected()) {
                    showToast(R.string.no_net);
                    return;
                }

                // Deleting a stored package requires a successful upload and a confirmation in the
                // delete dialog before the presenter removes it.
                if (info.getState() == UploadApkInfo.EState.UploadSuccess) {
                    DeleteAppDialog.showDialog(UploadApkActivity.this, new IDeleteCallBack() {
                        @Override
                        public void callback() {
                            persenter.deleteObsApkFile(info);
                        }
                    });
                }
            }

            @Override
            public void cancle(UploadApkInfo info) {
                if (!NetworkUtils.isConnected()) {
                    showToast(R.string.no_net);
                    return;
                }

                // On the finished list, cancel applies only to failed entries. Running uploads are
                // cancelled through the other adapter.
                if (info.getState() == UploadApkInfo.EState.UploadFaile) {
                    persenter.cancelFile(info);
                }
            }

            @Override
            public void install(UploadApkInfo info) {
                // 判断安装是否超限
                if (!persenter.isBeyondInstallPermission(info)) {
                    // Opens device selection only when the presenter reports that installing this
                    // package stays within the user's install limit.
                    SelectDevicesActivity.toSelectDevicesActivity(UploadApkActivity.this, info);
                }
            }
        });

        rvUploadOver.setAdapter(rvUploadOverAdpter);

        tvUploading = (CheckedTextView) findViewById(R.id.man_message_tab_item_ing);
        // The running-uploads list starts as the checked tab, matching showUploading.
        tvUploading.setChecked(true);
        ivUploadingBack = (ImageView) findViewById(R.id.activity_manager_upload_apk_back);
        tvUploadingToDevice = (TextView) findViewById(R.id.activity_manager_upload_apk_to_device);
        tvUploadOver = (CheckedTextView) findViewById(R.id.man_message_tab_item_over);
        tvInstallHistory = (CheckedTextView) findViewById(R.id.man_message_tab_item_install_history);
        //批量安装记录
        elvInstallResult = (MyExpandableListView) findViewById(R.id.activity_install_history_expand);
        historyEListViewAdapter = new HistoryEListViewAdapter(this);
        elvInstallResult.setAdapter(historyEListViewAdapter);
        elvInstallResult.setGroupIndicator(null);
        //tab选择菜单
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        pathView = (TextView) findViewById(R.id.pathView);
        tabMenuApkLayout = (RelativeLayout) findViewById(R.id.tabMenuApkLayout);
        tabMenuFileLayout = (RelativeLayout) findViewById(R.id.tabMenuFileLayout);
        fileRecyclerView = (RecyclerView) findViewById(R.id.fileRecyclerView);
        //初始化TabLayout
        initTabLayout();

        tvCurFilesSize = findViewById(R.id.activity_manager_upload_apk_man_tx_footer);

        // Reads the same extra key that toUploadApkActivity writes, and picks which top-bar button
        // is visible.
        mwySdkBean = getIntent().getParcelableExtra(MWYSdkBean.class.getName());
        if (null == mwySdkBean) {
            ivUploadingBack.setVisibility(View.VISIBLE);
            tvUploadingToDevice.setVisibility(View.GONE);
        } else {
            ivUploadingBack.setVisibility(View.GONE);
            tvUploadingToDevice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the two groups in fixed order: group 0 is installed apps and group 1 is not
     * installed. addInstalledApkInfos and addUnInstalledApkInfos depend on those indices. A
     * LinkedHashMap keeps the keys in that order.
     */
    private void InitViewApkInfos() {
        List<String> groupLists = new ArrayList<>();
        groupLists.add("已安装");
        groupLists.add("未安装");
        LinkedHashMap<String, List<UploadApkInfo>> maps = new LinkedHashMap<>();
        maps.put("已安装", new ArrayList<UploadApkInfo>());
        maps.put("未安装", new ArrayList<UploadApkInfo>());
        apksEListViewAdpter = new ApksEListViewAdpter(groupLists, maps, this, new ApksEListViewAdpter.Callback() {
            @Override
            public void upCheckFilesSize(String checkedFilesSize) {
                if (null != checkedFilesSize) {
                    tvCheckFilesSize.setText("上传" + checkedFilesSize);
                } else {
                    tvCheckFilesSize.setText("上传");
                }
            }

            @Override
            public boolean bCheckable(int checkedItems) {
                // The adapter asks before allowing another checkbox. The count goes to the
                // presenter's permission check, which decides.
                return persenter.isCheckableUserPermission(checkedItems);
            }
        });
        elvApks.setAdapter(apksEListViewAdpter);

        // Both groups start expanded, because collapsing by tap is blocked in onGroupClick.
        elvApks.expandGroup(0);
        elvApks.expandGroup(1);
    }

    // 初始化 TabLayout
    private void initTabLayout() {
        // Adds two tabs in order, packages then files. The positions 0 and 1 are compared with
        // Constants.TAB_APK and Constants.TAB_FILE elsewhere.
        TabLayout.Tab tabApk = tabLayout.newTab();
        tabApk.setCustomView(R.layout.tab_item_apk_layout);
        tabLayout.addTab(tabApk);

        TabLayout.Tab tabFile = tabLayout.newTab();
        tabFile.setCustomView(R.layout.tab_item_file_layout);
        tabLayout.addTab(tabFile);
    }

    // 设置 TabLayout 选中项
    private void setHeaderTab(int tab_position) {
        // Positions outside the tab range return null and are ignored.
        TabLayout.Tab tabAt = tabLayout.getTabAt(tab_position);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    /**
     * Defaults to the package tab when the intent has no tab extra.
     */
    private void initTabPosition() {
        int position = getIntent().getIntExtra(TAB_MENU_INDEX, Constants.TAB_APK);
        setHeaderTab(position);
        // Called directly, not left to the tab listener. Selecting a tab that is already selected,
        // such as the first tab that TabLayout auto-selects, fires only a reselect, which does
        // nothing here, so the panels would otherwise not be set.
        onTabSelected(position);
    }

    /**
     * Relies on initView having run: it uses fileRecyclerView, and the tab positioning at the end
     * uses tabLayout and the panel layouts.
     */
    @Override
    public void initData() {
        // The launch count defaults to 1 when the extra is missing.
        persenter = new UploadApkPresenter(this, this, getIntent().getIntExtra("jumpToUploadApkTimes", 1));

        persenter.initData();

        // The user-info response, through updateUserInfo, triggers loading of the stored and local
        // package lists, so those lists fill only after this call succeeds.
        persenter.refreshUserInfo();

        // The adapter receives both the path list and the selection list, so row checkboxes and
        // the click handler below work on the same selection state.
        mFileAdapter = new FileListAdapter(fileDataList, selectedFileList);
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFileAdapter.bindToRecyclerView(fileRecyclerView);

        initTabPosition();
    }

    /**
     * Must run after initData, since it attaches a click listener to mFileAdapter, which initData
     * creates.
     */
    @Override
    public void initListener() {
        findViewById(R.id.uploadFile).setOnClickListener(this);
        findViewById(R.id.activity_manager_upload_apk_btn_upload).setOnClickListener(this);
        findViewById(R.id.activity_manager_upload_apk_back).setOnClickListener(this);
        findViewById(R.id.activity_manager_upload_apk_to_device).setOnClickListener(this);
        findViewById(R.id.activity_manager_upload_apk_go_to_manager).setOnClickListener(this);
        findViewById(R.id.activity_manager_upload_apk_back_main).setOnClickListener(this);
        findViewById(R.id.activity_manager_upload_apk_back_device).setOnClickListener(this);
        findViewById(R.id.man_message_tab_item_ing).setOnClickListener(this);
        findViewById(R.id.man_message_tab_item_over).setOnClickListener(this);
        findViewById(R.id.man_message_tab_item_install_history).setOnClickListener(this);
        elvApks.setOnGroupClickListener(this);
        historyEListViewAdapter.setOnHistoryClickListener(this);
        elvInstallResult.setOnGroupClickListener(this);
        elvInstallResult.setOnVisibilityChangedListener(this);
        ivSearchClear.setOnClickListener(this);
        findViewById(R.id.activity_manager_upload_apk_man_tx_footer_url).setOnClickListener(this);

        // From here the upload manager reports progress to this activity through progress().
        HWYunManager.getInstance().setOnUploadListener(this);

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    UmengStatisticalManager.onEvent(v.getContext(), "10042");
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = etSearch.getText().toString();

                if (TextUtils.isEmpty(keyword)) {
                    ivSearchClear.setVisibility(View.GONE);
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                }

                if (apksEListViewAdpter.searchItem(keyword)) {
                    tvSearchNoData.setVisibility(View.GONE);
                    elvApks.setVisibility(View.VISIBLE);
                } else {
                    tvSearchNoData.setVisibility(View.VISIBLE);
                    elvApks.setVisibility(View.GONE);
                }
            }
        });

        // Tab 切换监听事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                UploadApkActivity.this.onTabSelected(position);

                if (position == Constants.TAB_APK) {
                    UmengStatisticalManager.onEvent(UploadApkActivity.this, "10043");
                } else if (position == Constants.TAB_FILE) {
                    UmengStatisticalManager.onEvent(UploadApkActivity.this, "10044");
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 文件列表点击事件
        mFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                String path = (String) adapter.getItem(position);
                if (TextUtils.equals(path, "返回上一级目录")) {
                    // Works because the sentinel is added only below the storage root, so
                    // mTempCurrentPath always has a parent here.
                    initFileListData(FileUtils.getFileByPath(mTempCurrentPath).getParent());
                } else if (FileUtils.isDir(path)) {
                    initFileListData(path);
                } else {
                    // Rows without the checkbox view are ignored.
                    CheckBox checkBox = view.findViewById(R.id.itemCheck);
                    if (checkBox == null) {
                        return;
                    }

                    // The checkbox is toggled by hand and the selection list is then synced from
                    // its new state. The contains check prevents duplicate paths if a row is
                    // checked again after being redrawn.
                    checkBox.toggle();

                    if (checkBox.isChecked()) {
                        if (!selectedFileList.contains(path)) {
                            selectedFileList.add(path);
                        }
                    } else {
                        selectedFileList.remove(path);
                    }

                    // The total is recomputed from every selected path on each click rather than
                    // kept as a running sum.
                    if (!selectedFileList.isEmpty()) {
                        long size = 0;
                        for (String s : selectedFileList) {
                            long len = FileUtils.getFileLength(s);
                            size += len;
                        }

                        // Shows the count and total in MB with two decimals. For example, two
                        // files of 1,048,576 and 2,621,440 bytes give 3,670,016 bytes, divided by
                        // 1024 twice to 3.5, shown as "3.50".
                        uploadFile.setText(String.format("上传(%s)(%sMB)", selectedFileList.size(), new DecimalFormat("###,###,##0.00").format(size / 1024f / 1024f)));
                    } else {
                        uploadFile.setText("上传");
                    }
                }
            }
        });

    }

    /**
     * Shows one panel and hides the other, then reloads the content of whichever tab is selected.
     * Other position values leave the panels unchanged but still refresh.
     */
    private void onTabSelected(int position) {
        if (position == Constants.TAB_APK) {
            tabMenuApkLayout.setVisibility(View.VISIBLE);
            tabMenuFileLayout.setVisibility(View.GONE);

        } else if (position == Constants.TAB_FILE) {
            tabMenuApkLayout.setVisibility(View.GONE);
            tabMenuFileLayout.setVisibility(View.VISIBLE);
        }

        onRefresh();
    }

    private void onRefresh() {
        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        // -1 means no tab is selected yet, which is treated like the package tab.
        if (selectedTabPosition == Constants.TAB_APK || selectedTabPosition == -1) {
            if (null != persenter) {
                persenter.refreshApkFiles();
            }
        } else {
            // Entering the file tab always restarts browsing at the storage root, but
            // selectedFileList is not cleared, so earlier selections stay counted.
            mRootDir = Environment.getExternalStorageDirectory().getPath();
            initFileListData(mRootDir);
        }

    }

    /**
     * 获取指定目录下的所有文件。
     *
     * @param strPath 如果strPath不是一个目录，则返回值为null。
     * @param filter  文件过滤
     */
    public static File[] getFilesFromDir(String strPath, FileFilter filter) {
        // Returns null when the path is not a directory or the listing fails, and a null filter
        // lists every entry.
        File dir = new File(strPath);
        File[] files = null;
        if (dir.isDirectory()) {
            if (filter != null)
                files = dir.listFiles(filter);
            else
                files = dir.listFiles();
        }
        return files;
    }

    /**
     * @param dir 自定义方法: 得到该目录下的所有文件路径
     */
    private void initFileListData(String dir) {
        // Records the directory first, so a later go-up click can resolve its parent.
        mTempCurrentPath = dir;
        pathView.setText(mTempCurrentPath);
        // 过滤器
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String tmp = pathname.getName();
                // Hides apk files, which are uploaded through the package tab, and hidden entries
                // whose names start with a dot.
                return !tmp.endsWith(".apk") && !tmp.startsWith(".");
            }
        };

        File[] files = getFilesFromDir(dir, fileFilter);

        // The list is cleared in place because the adapter holds this same list object.
        fileDataList.clear();

        if (files != null) {
            for (File f : files) {
                fileDataList.add(f.getPath());
            }
        }

        // 排序: 目录在前
        Collections.sort(fileDataList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Directories rank 2 and files 1, and the higher rank sorts first.
                // Collections.sort is stable, so the listing order within each group is kept.
                int s1 = FileUtils.isDir(o1) ? 2 : 1;
                int s2 = FileUtils.isDir(o2) ? 2 : 1;
                return s1 > s2 ? -1 : s1 < s2 ? 1 : 0;
            }
        });

        // The go-up entry goes in front after sorting so that it stays at index 0. It is left out
        // at the storage root so browsing can't leave it.
        if (!TextUtils.equals(dir, Environment.getExternalStorageDirectory().getPath())) {
            fileDataList.add(0, "返回上一级目录");
        }

        mFileAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An invisible main panel means the manager panel is showing, so Back returns to the
            // main panel. Otherwise Back leaves through gotoDeviceShow. The key is always
            // consumed.
            if (rl_main.getVisibility() == View.INVISIBLE) {
                rl_manager.setVisibility(View.INVISIBLE);
                rl_main.setVisibility(View.VISIBLE);
            } else {
                gotoDeviceShow();
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_manager_upload_apk_btn_upload:
                UmengStatisticalManager.onEvent(UploadApkActivity.this, "10045");
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(UploadApkActivity.this.getResources().getString(R.string.no_net));
                    return;
                }

                // Package upload: needs a network and at least one checked package. The quota
                // check covers the whole batch at once, so either every chosen package is queued
                // or none is.
                List<UploadApkInfo> bInstallApks = apksEListViewAdpter.getChooseApkInfos();
                if (bInstallApks.isEmpty()) {
                    ToastUtils.showShort("请先选择上传的应用");
                    return;
                }

                // Set before the quota check, so it stays set even when the batch is refused.
                bNeedJumpToUpdating = true;

                // 判断上传是否超限
                if (!persenter.isWillBeyondUserPermission(bInstallApks)) {
                    for (int i = 0; i < bInstallApks.size(); i++) {
                        persenter.uploadFile(bInstallApks.get(i));
                    }
                }

                break;
            case R.id.activity_manager_upload_apk_back:
                finish();
                break;
            case R.id.activity_manager_upload_apk_to_device:
                gotoDeviceShow();
                break;
            case R.id.activity_manager_upload_apk_go_to_manager:
                UmengStatisticalManager.onEvent(UploadApkActivity.this, "10041");
                // Opening the manager hides the main panel, which onKeyUp uses to decide what Back
                // does.
                rl_main.setVisibility(View.INVISIBLE);
                rl_manager.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_manager_upload_apk_back_main:
                rl_manager.setVisibility(View.INVISIBLE);
                rl_main.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_manager_upload_apk_back_device:
                UmengStatisticalManager.onEvent(UploadApkActivity.this, "10047");
                // Returns to the main screen at the tab index given by Constants.INDEXT and closes
                // this one.
                IntentUtils.toMainActivity(UploadApkActivity.this, Constants.INDEXT);
                finish();
                break;
            case R.id.man_message_tab_item_ing:
                UmengStatisticalManager.onEvent(UploadApkActivity.this, "10048");
                showUploading();
                break;
            case R.id.man_message_tab_item_over:
                UmengStatisticalManager.onEvent(UploadApkActivity.this, "10049");
                showUploaded();
                break;
            case R.id.man_message_tab_item_install_history:
                UmengStatisticalManager.onEvent(UploadApkActivity.this, "10050");
                showInstallHistory();
                break;
            case R.id.activity_manager_upload_apk_man_tx_footer_url:
                UmengStatisticalManager.onEvent(UploadApkActivity.this, "10046");
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(UploadApkActivity.this.getResources().getString(R.string.no_net));
                    return;
                }
                goBuySpace();
                break;
            case R.id.icon_manage_list_search_clear:
                // Triggers afterTextChanged, which hides the clear icon and resets the search.
                etSearch.setText("");
                break;
            case R.id.uploadFile:
                UmengStatisticalManager.onEvent(UploadApkActivity.this, "10045");
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(UploadApkActivity.this.getResources().getString(R.string.no_net));
                    return;
                }

                if (selectedFileList.isEmpty()) {
                    ToastUtils.showShort("请先选择上传的文件");
                    return;
                }

                // This local list shadows the directory-listing field of the same name, which is
                // left untouched. Each selected path becomes an UploadApkInfo that starts in the
                // Checked state.
                List<UploadApkInfo> fileDataList = new ArrayList<>();
                for (String s : selectedFileList) {
                    UploadApkInfo uploadApkInfo = new UploadApkInfo();
                    uploadApkInfo.setName(FileUtils.getFileNameNoExtension(s));
                    uploadApkInfo.setFileName(uploadApkInfo.getName());
                    uploadApkInfo.setPath(s);
                    uploadApkInfo.setSize(FileUtils.getFileLength(s));
                    uploadApkInfo.setSsize(FileUtils.getSize(s));
                    // Hashes the whole file here, before the quota check, so this loop takes
                    // longer as the selected files grow.
                    uploadApkInfo.setMd5(EncryptUtils.encryptMD5File2String(s));
                    uploadApkInfo.setIconUrl("");
                    uploadApkInfo.setIcon(null);
                    uploadApkInfo.setState(UploadApkInfo.EState.Checked);
                    // Plain files are marked with a fixed package name and type 2, which sets them
                    // apart from the package uploads built elsewhere.
                    uploadApkInfo.setPackageName("com.zalrezo.file");
                    uploadApkInfo.setType(2);
                    fileDataList.add(uploadApkInfo);
                }

                bNeedJumpToUpdating = true;

                // 判断上传是否超限
                if (!persenter.isWillBeyondUserPermission(fileDataList)) {
                    // As with packages, the batch is queued only if all of it fits the quota.
                    for (int i = 0; i < fileDataList.size(); i++) {
                        persenter.uploadFile(fileDataList.get(i));
                    }
                }

                break;

            default:
                break;

        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public void showToast(int stringResID) {
        ToastUtils.showLong(stringResID);
    }

    /**
     * Group index 0 is the installed group built in InitViewApkInfos.
     */
    @Override
    public void addInstalledApkInfos(UploadApkInfo info) {
        apksEListViewAdpter.addItem(0, info);
    }

    /**
     * Group index 1 is the not-installed group.
     */
    @Override
    public void addUnInstalledApkInfos(UploadApkInfo info) {
        apksEListViewAdpter.addItem(1, info);
    }

    /**
     * Moves an entry between the lists according to its new state. Uploading adds it to the
     * running list. Success or failure moves it to the finished list. Cancel removes it from both
     * lists, and Deleted removes it from the finished list.
     */
    @Override
    public void updateUpdoadState(UploadApkInfo info, boolean bToUploaded) {

        if (info.getState() == UploadApkInfo.EState.Uploading) {
            // The second argument differs from the finished list's call below, which passes true.
            // Its meaning is defined by the adapter.
            rvUploadingAdpter.addItem(info, false);

            if (bNeedJumpToUpdating) {
                bNeedJumpToUpdating = false;
                // performClick goes through onClick, so this opens the manager panel and selects
                // the running-uploads tab exactly as user taps would, including their statistics
                // events.
                tvManager.performClick();
                tvUploading.performClick();
            }
        } else if (info.getState() == UploadApkInfo.EState.UploadSuccess || info.getState() == UploadApkInfo.EState.UploadFaile) {
            // A negative position means the adapter reported no row to scroll to.
            int pos = rvUploadOverAdpter.addItem(info, true);
            if (pos >= 0) {
                rvUploadOver.scrollToPosition(pos);
            }
            rvUploadingAdpter.removeItem(info);
            // Switches to the finished list only when the caller asks and the user is currently
            // watching the running list.
            if (bToUploaded && rvUploading.getVisibility() == View.VISIBLE) {
                showUploaded();
            }
        } else if (info.getState() == UploadApkInfo.EState.UploadCancle) {
            // A cancelled item may sit in either list, depending on whether it was running or had
            // failed, so it is removed from both.
            rvUploadingAdpter.removeItem(info);
            rvUploadOverAdpter.removeItem(info);
        } else if (info.getState() == UploadApkInfo.EState.UploadDeleted) {
            rvUploadOverAdpter.removeItem(info);
        }

        // Refreshes the shared empty-state view for whichever upload list is visible. When the
        // history list is showing, it is left alone.
        if (rvUploading.getVisibility() == View.VISIBLE) {
            findViewById(R.id.activity_manager_upload_apk_no_data).setVisibility(rvUploadingAdpter.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (rvUploadOver.getVisibility() == View.VISIBLE) {
            findViewById(R.id.activity_manager_upload_apk_no_data).setVisibility(rvUploadOverAdpter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateUserInfo(UploadUserResponeInfo info) {
        // User info arriving is the signal to load both the stored and the local package lists.
        persenter.refreshObsApkFiles();

        persenter.refreshApkFiles();
    }

    @Override
    public void updateUserInfoFaile() {
        // The screen can't work without the user's upload permissions, so it closes after the
        // toast.
        ToastUtils.showShort("获取用户上传权限失败，请重试");
        finish();
    }

    @Override
    public void updateUserFilesSize(float total, float cur) {
        // Adding 0.5 before truncating rounds to the nearest MB for non-negative values. For
        // example, cur 12.6 and total 1024.4 display as "13MB/1024MB".
        tvCurFilesSize.setText(String.format("%dMB/%dMB", ((Float) (cur + 0.5f)).intValue(), ((Float) (total + 0.5f)).intValue()));
    }

    @Override
    public void progress(final long taskID, final int percentage, final long offSet) {
        // Adapter updates are posted to the UI thread, so views are only touched there whichever
        // thread the upload manager reports on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rvUploadingAdpter.updateProgress(taskID, percentage, offSet);
            }
        });
    }

    @Override
    public void setHistoryData(List<BatchInstallLogResponeInfo> infos) {
        historyEListViewAdapter.setNewData(infos);

        // The empty-state view is updated only while the history list is the visible one, so it
        // doesn't override the upload lists' state.
        if (elvInstallResult.getVisibility() == View.VISIBLE) {
            findViewById(R.id.activity_manager_upload_apk_no_data).setVisibility(historyEListViewAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showOrderDetail(final OrderInfoRespone orderInfo) {
        // Orders with status -2 get only the maintenance toast and no dialog.
        if (orderInfo.OrderStatus == -2) {
            ToastUtils.showLong("正在维护中,无法操作");
            return;
        }
        // The dialog's actions are forwarded as EventBus events carrying the order id. The remark
        // change is posted sticky, so a subscriber that registers later still receives it. The
        // red-dot hooks return null or do nothing.
        OrderDetailDialog.showDialog(this, orderInfo, Constants.POSITON, new IorderdeatilCallback() {
            @Override
            public void AlterListinfo(String remark) {
                EventBus.getDefault()
                        .postSticky(new MyEvent.ALterDis(remark));
            }

            @Override
            public void Restart() {
                EventBus.getDefault().post(new MyEvent.ReStartAndOver(Constants.CARD_VIEW_SYNCHRONIZATION_LIST_VIEW_RESTART, orderInfo.OrderId));
            }

            @Override
            public void over() {
                EventBus.getDefault().post(new MyEvent.ReStartAndOver(Constants.CARD_VIEW_SYNCHRONIZATION_LIST_VIEW_OVER, orderInfo.OrderId));
            }

            @Override
            public void Reset() {
                EventBus.getDefault().post(new MyEvent.ReStartAndOver(Constants.CARD_VIEW_SYNCHRONIZATION_LIST_VIEW_RESET, orderInfo.OrderId));
            }

            @Override
            public Map<String, IFunctionRedCallback.Data> getFunctionRed() {
                return null;
            }

            @Override
            public void setFunctionRedRead(String functionflag, long orderid) {

            }
        });
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View groupView, int groupPosition, long id) {
        // Returning true consumes every group-header click on both expandable lists, so groups
        // never toggle on a tap. History groups change only through onBatchInstallExpand.
        return true;
    }

    /**
     * Called by the history adapter's own row control. Expanding is animated, collapsing is not.
     */
    @Override
    public void onBatchInstallExpand(int groupPosition, boolean bExpand) {
        if (bExpand) {
            elvInstallResult.expandGroup(groupPosition, true);
        } else {
            elvInstallResult.collapseGroup(groupPosition);
        }
    }

    @Override
    public void onBatchInstallDeviceInfo(int orderID) {
        // The presenter fetches the order and answers through showOrderDetail.
        persenter.getOrderDetail(orderID);
    }

    /**
     * Called by the space-expired dialog that toBuyAsk shows, and opens the purchase page.
     */
    @Override
    public void callback() {
        goBuySpace();
    }

    @Override
    public void toBuyAsk() {
        SpaceExpiredDialog.showDialog(this, this);
    }

    /**
     * History fetching runs only while the history list is visible. The null check covers calls
     * that arrive before initData creates the presenter.
     */
    @Override
    public void onVisibilityChanged(boolean bVisible) {
        if (null != persenter) {
            if (bVisible) {
                persenter.startGetInstallHistory();
            } else {
                persenter.stopGetInstallHistory();
            }
        }
    }

    /**
     * Each show method makes one manager list visible and checks its tab while hiding and
     * unchecking the other two, keeping the tab checks and the visible list in step.
     */
    private void showUploading() {
        rvUploading.setVisibility(View.VISIBLE);
        tvUploading.setChecked(true);
        rvUploadOver.setVisibility(View.GONE);
        tvUploadOver.setChecked(false);
        elvInstallResult.setVisibility(View.GONE);
        tvInstallHistory.setChecked(false);
        findViewById(R.id.activity_manager_upload_apk_no_data).setVisibility(rvUploadingAdpter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showUploaded() {
        rvUploadOver.setVisibility(View.VISIBLE);
        tvUploadOver.setChecked(true);

        rvUploading.setVisibility(View.GONE);
        tvUploading.setChecked(false);

        elvInstallResult.setVisibility(View.GONE);
        tvInstallHistory.setChecked(false);
        findViewById(R.id.activity_manager_upload_apk_no_data).setVisibility(rvUploadOverAdpter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the two upload views, this one leaves the empty-state view as it is. setHistoryData
     * updates it when data arrives.
     */
    private void showInstallHistory() {
        elvInstallResult.setVisibility(View.VISIBLE);
        tvInstallHistory.setChecked(true);

        rvUploadOver.setVisibility(View.GONE);
        tvUploadOver.setChecked(false);

        rvUploading.setVisibility(View.GONE);
        tvUploading.setChecked(false);
    }

    private void gotoDeviceShow() {
        // finish() is called first, but starting the live screen still works because the activity
        // stays usable until the callback returns. The live screen opens only when the SDK bean
        // came with the intent.
        finish();

        if (null != mwySdkBean) {
            HuaWeiLiveActivity.toHuaWeiLiveActivity(getBaseContext(), mwySdkBean);
        }
    }

    private void goBuySpace() {
        String url = PresetManger.getInstance().getExtendedCapacityPage();
        // The purchase page opens only when the preset manager has a URL configured. Otherwise the
        // call does nothing.
        if (!TextUtils.isEmpty(url)) {
            WXPayEntryActivity.toWXPayEntryActivity(this, url, "购买上传空间", 0);
        }
    }

    /**
     * 在主线程中回调
     * 管理界面可见时切换到安装记录列表
     *
     * @param batchInstallCommitSuccess
     */
    public void onEventMainThread(ManageEvent.BatchInstallCommitSuccess batchInstallCommitSuccess) {
        // Switches to the install-history list only if the manager panel is already showing, so a
        // submit while on the main panel doesn't change the view.
        if (rl_manager.getVisibility() == View.VISIBLE) {
            showInstallHistory();
        }
    }
}
