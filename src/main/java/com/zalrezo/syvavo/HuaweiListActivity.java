/*
 * Shows a list of device entries taken from HuaweiManager and, on a tap, parses the entry's JSON,
 * fills the edit fields and opens HuaWeiLiveActivity for that device. Buttons query orders or
 * devices through HuaweiListActivityPresenter, and the shared RequestType field decides how the
 * presenter's reply is rendered in updateDeviceOrders. Remote test runs and logcat requests open a
 * ControlSocket to the device's control URL and record it in socketExecRemoteTars, so each URL has
 * at most one command in flight; the entry is dropped when a reply or failure arrives, and
 * onDestroy closes whatever is left. Check boxes and media-server fields are kept in SPUtils so
 * they come back on the next launch.
 */
package com.zalrezo.syvavo;

import android.app.ListActivity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ShellUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.lib_test.ActivityRequestCode;
import com.zalrezo.ddy.lib_test.util.HWDeviceUtils;
import com.zalrezo.ddy.lib_test.util.RemoteAdbHelper;
import com.zalrezo.ddy.lib_test.util.RemoteQueryDeviceHelper;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.oksocket.ControlSocket;
import com.zalrezo.ddy.media.oksocket.IControlSocketListener;
import com.zalrezo.syvavo.bean.response.QueryOrderIdsOrDeiceIdsResponseInfo;
import com.zalrezo.syvavo.contract.HuaweiListActivityContract;
import com.zalrezo.syvavo.presenter.HuaweiListActivityPresenter;
import com.gallelia.ddy.ui.main.MainActivity;
import com.gallelia.ddy.yun.HuaWeiLiveActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the contract's view side: the presenter reports results through updateDeviceOrders
 * and errors through failed.
 */
public class HuaweiListActivity extends ListActivity
        implements HuaweiListActivityContract.IView {

    /**
     * RequestType is read when the reply arrives, not when the request was sent, so if another
     * query button is tapped in between, the newer value picks the branch; values other than 1 and
     * 2 show nothing.
     */
    @Override
    public void updateDeviceOrders(List<QueryOrderIdsOrDeiceIdsResponseInfo> infos) {
        //if RequestType为1 请求1接口，获取某台设备的所有订单
        //if RequestType为2 请求2接口，获取某个订单的设备编号
        String dataStr = "";
        if (RequestType == 1) {
            for (int i = 0; i < infos.size(); i++) {
                // Joining rule: with two or more entries every id gets a trailing comma, the last
                // one included, so ["A","B"] gives "A,B," while ["A"] gives "A"; an empty list
                // gives "" and the dialog still opens with an empty message.
                if (infos.size() > 1) {
                    dataStr += infos.get(i).OrderId + ",";
                } else {
                    dataStr += infos.get(i).OrderId;
                }
            }
            CLog.d(HuaweiListActivity.class.getSimpleName(), "订单号:" + dataStr);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("运行中的订单号:");
            builder.setMessage(dataStr);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            // The boolean returned by copy is ignored, so the toast appears even when the
            // clipboard write failed.
            copy(dataStr);
            ToastUtils.showLong("已拷贝");
        }
        if (RequestType == 2) {
            for (int i = 0; i < infos.size(); i++) {
                if (infos.size() > 1) {
                    dataStr += infos.get(i).DeviceCode + ",";
                } else {
                    dataStr += infos.get(i).DeviceCode;
                }
            }
            CLog.d(HuaweiListActivity.class.getSimpleName(), "32位设备号:" + dataStr);
            // The dialog shows whatever HWDeviceUtils.getPhoneId returns for the whole joined
            // string, while the clipboard below receives the unconverted joined codes.
            String showDataStr = HWDeviceUtils.getPhoneId(dataStr);

            CLog.d(HuaweiListActivity.class.getSimpleName(), "5位设备号:" + showDataStr);
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("运行中的设备号:").setMessage(showDataStr)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
            copy(dataStr);
            ToastUtils.showLong("已拷贝");
        }
    }

    /**
     * Presenter error callback: the message is logged and shown as is, and RequestType keeps its
     * value.
     */
    @Override
    public void failed(String failedMsg) {
        CLog.d(HuaweiListActivity.class.getSimpleName(), "接口返回失败 failed:" + failedMsg);
        ToastUtils.showLong(failedMsg);
    }

    private Button mBtnDeviceIds;
    private Button mBtnOrderIds;
    private Button mBtnGetGroupOrderIds;
    private HuaweiListActivityPresenter mPresenter;
    /**
     * Starts at 0; the order-lookup and group buttons set it to 1 and the device-lookup button
     * sets it to 2 just before calling the presenter, and updateDeviceOrders branches on it.
     */
    private int RequestType;
    private EditText edtPhoneID;
    private EditText mEdtOrderIds;

    private Button mBtnOrderTestMediaServer;
    private EditText mEditMediaServer;
    private EditText mEditMediaServerType;

    private CheckBox anboxCheckBox, cbSaveVideo, cbSaveAudio, cbH265;
    private EditText edtphone, edtControlIP, edtStreamIP, edtParam;

    /**
     * Backed by huaweiList; every refresh clears that list, refills it from HuaweiManager and
     * calls notifyDataSetChanged, on the UI thread.
     */
    private ArrayAdapter<String> adapter;
    private List<String> huaweiList = new ArrayList<>();

    /**
     * Keyed by control URL; an entry means a command is still running on that device, and
     * testJUTest and logcatHandle refuse a second one for the same URL until onMessage or
     * onFailure removes it.
     */
    private Map<String, ControlSocket> socketExecRemoteTars = new HashMap<>();
    private RemoteAdbHelper remoteAdbHelper = new RemoteAdbHelper();
    private RemoteQueryDeviceHelper queryDeviceHelper = new RemoteQueryDeviceHelper();
    private CheckBox showIFrameCheckBox;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HuaweiListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HWDeviceUtils is set up before any lookup by phone id; UploadHwDeviceInfo calls the same
        // method with both flags true.
        HWDeviceUtils.tryInit(this,false,false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_huawei_list);
        mPresenter = new HuaweiListActivityPresenter(this);

        //MVP 查询根据输入的PhoneID设备编号
        edtPhoneID = findViewById(R.id.edtPhoneID);

        mEdtOrderIds = findViewById(R.id.edt_order_id);
        // Restores the values SetDebugOrder stored last time; SPUtils returns an empty string for
        // a missing key, so a first launch shows empty fields.
        mEdtOrderIds.setText(SPUtils.getInstance("mediaserver").getString("lastorderid"));

        mBtnOrderIds = findViewById(R.id.btn_query_device_id);

        mEditMediaServer = findViewById(R.id.edt_media_server);
        mEditMediaServer.setText(SPUtils.getInstance("mediaserver").getString("lastipport"));

        mEditMediaServerType = findViewById(R.id.edt_media_server_type);
        mEditMediaServerType.setText(SPUtils.getInstance("mediaserver").getString("lastserverType"));

        mBtnOrderTestMediaServer = findViewById(R.id.btn_test_device_mediaserver);

        mBtnDeviceIds = findViewById(R.id.btn_query_order_id);

        mBtnGetGroupOrderIds = findViewById(R.id.btn_query__group_order_id);


        anboxCheckBox = findViewById(R.id.anboxCheckBox);
        edtphone = findViewById(R.id.edtphone);
        edtStreamIP = findViewById(R.id.edtstream);
        edtControlIP = findViewById(R.id.edtcontrol);
        edtParam = findViewById(R.id.edtparam);

        showIFrameCheckBox = findViewById(R.id.showIFrame);

        cbSaveVideo = findViewById(R.id.savevideo);

        cbSaveAudio = findViewById(R.id.saveaudio);

        cbH265 = findViewById(R.id.h265);

        TextView tv_AppVersion = findViewById(R.id.tv_appVersion);
        tv_AppVersion.setText("2.1.8.1406");

        // The adapter works on this copy, not on the manager's list, so later changes in
        // HuaweiManager show only after an explicit refill.
        huaweiList.clear();
        huaweiList.addAll(getHuaweiList());
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, huaweiList) {
            @NonNull
            @Override
            public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                String item = getItem(position);
                return super.getView(position, convertView, parent);
            }
        };
        setListAdapter(adapter);

        //华为初始化配置
        HWDeviceUtils.tryInit(this,false,false);

        //MainActivity未创建时，隐藏各功能分组
        tryToInitGameUI();

        //按钮监听，查看设备的所有订单
        initListener();
    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute needs; it
     * hides the orders table.
     */
    public void showGroupOrders(View view) {
        findViewById(R.id.tl_orders).setVisibility(View.GONE);
    }

    /**
     * Hides the unit-test table.
     */
    public void showGroupUnittest(View view) {
        findViewById(R.id.tl_unittest).setVisibility(View.GONE);
    }

    /**
     * Hides the "other" table.
     */
    public void showGroupOther(View view){
        findViewById(R.id.tl_other).setVisibility(View.GONE);
    }


    /**
     * Must run after onCreate has bound every view, since each listener and restored check state
     * dereferences those fields.
     */
    private void initListener() {
        mBtnDeviceIds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全局标记，Request为根据编号，查找订单号，请求1
                RequestType = 1;
                // Empty input only toasts; the phone id is not trimmed before the lookup.
                if (!TextUtils.isEmpty(edtPhoneID.getText().toString())) {

                    //通过5位设备号，先从全局设备列表List中获取该5位设备号的PhoneIMEI
                    HWDeviceUtils.Data data = HWDeviceUtils.getDataByPhoneId(HuaweiListActivity.this,edtPhoneID.getText().toString());
                    //如果获取到PhoneIMEI，则进行请求1接口，查询order订单号
                    if (data != null) {
                        // The presenter is given the PhoneIMEI of the matched entry, not the typed
                        // phone id.
                        mPresenter.queryDeviceOrders(RequestType, data.getPhoneIMEI());
                    } else {
                        //如果不存在,该设备编号没有获取到PhoneIMEI
                        ToastUtils.showLong("该设备编号没有获取到PhoneIMEI");
                    }
                } else {
                    ToastUtils.showLong("请输入设备ID");
                }

            }
        });

        mBtnOrderIds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全局标记，Request为根据订单号，查找设备号，请求2
                RequestType = 2;
                // Unlike the phone-id paths, the order text is sent as typed, without trimming or
                // number parsing.
                String orderIds = mEdtOrderIds.getText().toString();
                if (!TextUtils.isEmpty(orderIds)) {
                    mPresenter.queryDeviceOrders(RequestType, orderIds);
                } else {
                    ToastUtils.showLong("请输入订单ID");
                }
            }
        });

        // Three cases: with the ip field empty, the pair saved under the per-order keys is used
        // (order "123" reads "123ipport" and "123serverType") and both must exist; with ip filled,
        // it needs a ':' and a non-empty server type; anything else only toasts.
        mBtnOrderTestMediaServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderid = mEdtOrderIds.getText().toString();
                if (orderid.isEmpty()) {
                    ToastUtils.showShort("订单信息不能为空，请重试");
                } else {
                    String ipport = mEditMediaServer.getText().toString();
                    String serverType = mEditMediaServerType.getText().toString();
                    if (ipport.isEmpty()) {
                        ipport = SPUtils.getInstance("mediaserver").getString(orderid+"ipport");
                        serverType = SPUtils.getInstance("mediaserver").getString(orderid+"serverType");
                        // Either saved value being empty ends the action with a toast and no
                        // presenter call.
                        if (ipport.isEmpty() || serverType.isEmpty()){
                            ToastUtils.showShort(String.format("%s订单，无指定编码",orderid));
                        }else{
                            //缓存读取到历史记录
                            SetDebugOrder(orderid, ipport, serverType);
                        }
                    } else if (ipport.contains(":") && !serverType.isEmpty()) {
                        SetDebugOrder(orderid, ipport, serverType);
                    }else{
                        ToastUtils.showShort("指定编码信息格式错误，请重试");
                    }

                }
            }
            // The per-order keys are written before the presenter call and the "last" keys after
            // it. Input that is not an int is refused after the per-order pair is stored, and the
            // fields restored on the next launch are not updated.
            private void SetDebugOrder(String orderid,String ipport,String serverType) {
                SPUtils.getInstance("mediaserver").put(orderid+"ipport",ipport);
                SPUtils.getInstance("mediaserver").put(orderid+"serverType",serverType);
                try {
                    mPresenter.setDebugOrder(Integer.valueOf(orderid), ipport,
                            Integer.valueOf(serverType));
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("指定编码信息格式错误，请重试");
                    return;
                }
                //保存下最近一次输入的记录
                SPUtils.getInstance("mediaserver").put("lastorderid",orderid);
                SPUtils.getInstance("mediaserver").put("lastipport",ipport);
                SPUtils.getInstance("mediaserver").put("lastserverType",serverType);
            }
        });

        //按钮监听，查看设备的所有组订单信息
        mBtnGetGroupOrderIds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //全局标记，Request为查看设备的全部组订单信息，复用请求1响应接口
                RequestType = 1;
                if (!TextUtils.isEmpty(edtPhoneID.getText().toString())) {
                    //通过5位设备号，先从全局设备列表GroupList中获取该5位设备号的所属组的PhoneIMEI(订单数据结构DeviceCode) 格式为xxx,xxx,xxx,
                    String deviceCodes = HWDeviceUtils.getGroupDeviceCodes(HuaweiListActivity.this,edtPhoneID.getText().toString());
                    //如果获取到该设备编号所属的组，进行获取该组下的全部(正在运行中的)order订单号
                    CLog.d(HuaweiListActivity.class.getSimpleName(), "通过设备编号获取该组的所有订单:" + deviceCodes);
                    if (!TextUtils.isEmpty(deviceCodes)) {
                        // Removes the final character, the trailing comma of the group list:
                        // "A,B," becomes "A,B".
                        String deviceCodes_cutout = deviceCodes.substring(0, deviceCodes.length() - 1);
                        mPresenter.queryDeviceOrders(RequestType, deviceCodes_cutout);
                    } else {
                        //该设备编号没有找到所属的组，找不到全部组的PhoneIMEI
                        ToastUtils.showLong("该设备编号没有获取到全部组的PhoneIMEI");
                    }
                } else {
                    ToastUtils.showLong("请输入设备ID");
                }

            }
        });

        //仅显示关键帧
        showIFrameCheckBox.setChecked(SPUtils.getInstance().getBoolean("onlyShowIFrame"));
        showIFrameCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //保存下记录
                SPUtils.getInstance().put("onlyShowIFrame",isChecked);
            }
        });

        //保存视频数据
        cbSaveVideo.setChecked(SPUtils.getInstance().getBoolean("debug_savevideo",false));
        cbSaveVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ToastUtils.showShort("文件将保存为/sdcard/ddy.h264");
                }
                SPUtils.getInstance().put("debug_savevideo",isChecked);
            }
        });

        //保存音频数据
        cbSaveAudio.setChecked(SPUtils.getInstance().getBoolean("debug_saveaudio",false));
        cbSaveAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ToastUtils.showShort("文件将保存为/sdcard/ddy.aac");
                }
                SPUtils.getInstance().put("debug_saveaudio",isChecked);
            }
        });

        //编码流H265
        cbH265.setChecked(SPUtils.getInstance().getBoolean("debug_h265",false));
        cbH265.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    ToastUtils.showShort("编码流为h265");
                }
                SPUtils.getInstance().put("debug_h265",isChecked);
            }
        });

    }

    /*
        MainActivity未创建时，隐藏设备、订单、单元测试和其他分组
     */
    private void tryToInitGameUI() {
        // MainActivity.isCreated is a static flag; when it is false the four function tables are
        // hidden. Called from onCreate, runOnUiThread is already on the UI thread and runs the
        // block at once.
        boolean bInGameUI = !MainActivity.isCreated;

        if (bInGameUI) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.tl_devices).setVisibility(View.GONE);
                    findViewById(R.id.tl_orders).setVisibility(View.GONE);
                    findViewById(R.id.tl_unittest).setVisibility(View.GONE);
                    findViewById(R.id.tl_other).setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Closes every socket still recorded; the map itself is not cleared, and the presenter is
     * released afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (String key : socketExecRemoteTars.keySet()) {
            if (socketExecRemoteTars.get(key) != null) {
                socketExecRemoteTars.get(key).close();
            }
        }
        mPresenter.destory();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 华为更新设备编号
     *
     * @param view
     */
    public void UploadHwDeviceInfo(View view) {
        // Only starts the refresh; the toast shows at once and does not wait for the update to
        // end.
        HWDeviceUtils.tryInit(HuaweiListActivity.this,true,true);
        ToastUtils.showLong("更新设备编号中...");
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The row is read again from HuaweiManager by adapter position, so the two agree only
        // while the manager's list is unchanged since the adapter was last refilled.
        String item = getHuaweiList().get(position);
        Log.i("HuaweiListActivity", "onListItemClick: " + item);
        // requestCode 0 asks for a plain start; the phone id returned is "" when the entry's JSON
        // could not be read.
        String phoneID = toHuaWeiLiveActivity(item, 0);
        edtPhoneID.setText(phoneID);
    }

    /**
     * Needs the keys stream, ctrl, phone, adb, param and an int under type; a missing or mistyped
     * key throws JSONException, which returns "" and launches nothing. The clipboard is written
     * before the keys are read, so it holds the JSON even when parsing fails.
     */
    private String toHuaWeiLiveActivity(String item, int requestCode) {
        String phoneID = "";
        try {
            JSONObject jsonObject = new JSONObject(item);
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", jsonObject.toString()));

            String tcppullurl = jsonObject.getString("stream");
            String tcpsocketUrl = jsonObject.getString("ctrl");
            phoneID = jsonObject.getString("phone");
            String adb = jsonObject.getString("adb");
            int type = jsonObject.getInt("type");
            String param = jsonObject.getString("param");

            edtphone.setText(phoneID);
            edtStreamIP.setText(tcppullurl);
            edtControlIP.setText(tcpsocketUrl);
            edtParam.setText(param);

            // Apart from the parsed fields and the H265 check box, the constructor gets fixed
            // values.
            MWYSdkBean request = new MWYSdkBean(phoneID, tcppullurl, param,
                    "1500", tcpsocketUrl, adb, 0, type, "",
                    cbH265.isChecked(), false);
            // 0 starts the live screen without a result; any other code starts it for a result, as
            // onActivityResult does with RequestCode_Live.
            if (requestCode == 0) {
                HuaWeiLiveActivity.toHuaWeiLiveActivity(this, request);
            } else {
                HuaWeiLiveActivity.toHuaWeiLiveActivityResult(requestCode, this, request);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            phoneID = "";
        }
        return phoneID;
    }

    private List<String> getHuaweiList() {
        return HuaweiManager.getInstance().getHuaweiList();
    }

    /**
     * phoneID must parse as an int, or Integer.valueOf throws; leading zeros are lost, so "00123"
     * and "123" both map to ".../syvavo/runTest/123/". The SD card root is used when available,
     * else the app's files directory.
     */
    private String getTestPath(String phoneID){
        String destPath = getApplicationContext().getFilesDir().getAbsolutePath();
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            destPath = SDCardUtils.getSDCardPathByEnvironment();
        }
        return String.format("%s/syvavo/runTest/%d/",destPath,Integer.valueOf(phoneID));
    }
    /**
     * Same root choice as getTestPath; logcat.txt and ddylog.txt are written under this directory.
     */
    private String getLogPath(){
        String destPath = getApplicationContext().getFilesDir().getAbsolutePath();
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            destPath = SDCardUtils.getSDCardPathByEnvironment();
        }
        return String.format("%s/syvavo/",destPath);
    }

    /**
     * Empty input returns with no message. For ".sys" the result file is "<now>sub.sys_test.txt"
     * in the device's test directory, and for "" it is "<now>all_test.txt"; any stale file of that
     * name is deleted first.
     */
    public void testJUTest(String testpackage) {
        final String phoneID = edtPhoneID.getText().toString().trim();
        if (!phoneID.isEmpty()) {
            HWDeviceUtils.Data data = HWDeviceUtils.getDataByPhoneId(this,phoneID);
            if (data == null) {
                ToastUtils.showLong("查无此设备编号，可尝试点击“更新设备编号”");
            } else {
                final String websocketUrl = data.getTcpControlUrl();
                if (websocketUrl == null) {
                    ToastUtils.showLong(phoneID + "查无此设备TCP端口，可尝试点击“更新设备编号”");
                } else if (socketExecRemoteTars.containsKey(websocketUrl)) {
                    ToastUtils.showLong(phoneID + "仍在运行中，请稍候...");
                } else {
                    ToastUtils.showShort(phoneID + "开始测试");
                    final String destFile = getTestPath(phoneID)+
                                    TimeUtils.getNowString()+(testpackage.isEmpty()?"all_test.txt":"sub"+testpackage+"_test.txt");
                    FileUtils.delete(destFile);
                    ControlSocket wsControlWebSocket = new ControlSocket(websocketUrl, "", new IControlSocketListener.OnCommandResponseInfoMessageListener() {
                        @Override
                        public void onConnected(ControlSocket socket) {
                            // The JSON is built by formatting with testpackage inserted as is,
                            // then URL-encoded before it is sent with the execremotetar command.
                            String s = String.format("{\"remoteurl\":\"%s\",\"localdir\":\"%s\",\"localname\":\"%s\",\"shellname\":\"%s\",\"shellparam\":\"%s\"}",
                                    "https://test.company.example/DevOps/App/android/JUnit4/new/deviceEnvirCheck.tar",
                                    "/data/local/tmp/deviceEnvirCheck",
                                    "deviceEnvirCheck.tar",
                                    "runTest.sh",
                                    testpackage);
                            String s2;
                            try {
                                s2 = URLEncoder.encode(s, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                ToastUtils.showLong(phoneID + " " + e.getMessage());
                                return;
                            }
                            socket.sendMsg("execremotetar", s2);
                        }

                        @Override
                        public void onSended(ControlSocket socket) {

                        }

                        @Override
                        public void onMessage(CommandResponseInfo responseInfo, ControlSocket socket) {
                            // Replies for other commands are ignored and leave the entry in the
                            // map.
                            if (responseInfo.command.equals("execremotetar")) {
                                try {
                                    String msg = URLDecoder.decode(responseInfo.data, "utf-8");
                                    Log.i("HuaweiListActivity", msg);
                                    // The decoded reply replaces the file content (append is
                                    // false), and the socket is then closed and dropped from the
                                    // map.
                                    FileIOUtils.writeFileFromString(destFile,msg,false);
                                    ToastUtils.showLong(destFile+" Saved.");
                                } catch (UnsupportedEncodingException e) {
                                }
                                if (socketExecRemoteTars.containsKey(websocketUrl)) {
                                    socketExecRemoteTars.get(websocketUrl).close();
                                    socketExecRemoteTars.remove(websocketUrl);
                                }
                            }
                        }

                        @Override
                        public void onFailure(ControlSocket socket, String err) {
                            Log.i("HuaweiListActivity", "onFailure " + err);
                            // Failures whose text contains EBADF are not shown; every failure
                            // still closes the socket and drops its map entry.
                            if (err.contains("EBADF")) {
                            } else {
                                ToastUtils.showLong(phoneID + "执行测试失败! " + err);
                            }
                            if (socketExecRemoteTars.containsKey(websocketUrl)) {
                                socketExecRemoteTars.get(websocketUrl).close();
                                socketExecRemoteTars.remove(websocketUrl);
                            }
                        }

                        @Override
                        public void onClosed(String msg) {

                        }
                    });
                    // Recorded only after the constructor returns; the listener looks the socket
                    // up by URL, so a callback that arrives before this put finds no entry.
                    socketExecRemoteTars.put(websocketUrl, wsControlWebSocket);
                }
            }
        }
    }
    /**
     * An empty package selects the "all" run; the two methods below pass ".sys" and ".bin".
     */
    public void testAllJUTest(View view){
        testJUTest("");
    }

    public void testSysJUTest(View view){
        testJUTest(".sys");
    }
    public void testBinJUTest(View view){
        testJUTest(".bin");
    }

    /**
     * 单元测试结果
     *
     * @param view
     */
    public void testResultVisit(View view) {
        // getTestPath parses the id as an int, so non-numeric input throws before the directory
        // check.
        String phoneID = edtPhoneID.getText().toString().trim();
        if (phoneID.isEmpty()) {
            ToastUtils.showShort("请输入设备ID");
        } else {
            String destPath = getTestPath(phoneID);
            if (!FileUtils.isDir(destPath)) {
                ToastUtils.showShort(destPath+"还不存在.");
            } else {
                openDir(destPath);
            }
        }
    }

    /**
     * adb连接测试
     *
     * @param view
     */
    public void testAdbConnect(View view) {
        // Empty input does nothing, with no toast; the result arrives through one of the three
        // callbacks.
        final String phoneID = edtPhoneID.getText().toString().trim();
        if (!phoneID.isEmpty()) {
            HWDeviceUtils.Data data = HWDeviceUtils.getDataByPhoneId(this,phoneID);
            if (data == null) {
                ToastUtils.showLong("查无此设备编号，可尝试点击“更新设备编号”");
            } else {
                remoteAdbHelper.testAdbConnect(data.getAdbInfo(), new RemoteAdbHelper.ConnectCallback() {
                    @Override
                    public void success() {
                        ToastUtils.showShort("Phone-" + phoneID + " adb 连接正常");
                    }

                    @Override
                    public void failure(String e) {
                        ToastUtils.showShort("Phone-" + phoneID + " adb 连接失败(" + e + ")");
                    }

                    @Override
                    public void exception() {
                        ToastUtils.showShort("网络异常，无法进行adb测试");
                    }
                });
            }
        }
    }

    /**
     * Implicit intent by action name; if nothing handles it the exception text is shown, and a
     * result is handled in onActivityResult.
     */
    public void openTestGame(View view){
        try {
            Intent intent = new Intent("com.zalrezo.ddy.lib_test.ChooseGameActivity");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivityForResult(intent,ActivityRequestCode.RequestCode_ChooseGame);
        } catch (Exception e) {
            ToastUtils.showShort(e.getMessage());
        }
    }

    public void addDataToList(View view){
        String phoneID = edtPhoneID.getText().toString().trim();
        if (phoneID.isEmpty()) {
            ToastUtils.showLong("请输入要操作的设备编号");
        } else {
            try {
                // Numbers are zero-padded to five digits behind a dash with Locale.US digits:
                // "123" becomes "-00123"; input that does not parse, such as "12a", is just
                // prefixed, giving "-12a".
                phoneID = String.format(Locale.US, "-%05d",Integer.valueOf(phoneID));
            } catch (Exception e) {
                phoneID = String.format("-%s",phoneID);
            }
            queryDeviceHelper.qureyByPhoneid(phoneID, new RemoteQueryDeviceHelper.QueryCallback() {
                @Override
                public void success(RemoteQueryDeviceHelper.Data data) {
                    // Only a single matching row is added; several rows ask for more precise
                    // input, and no rows or an unsuccessful reply toast the returned data.
                    if (data.isSuccess() && !data.getRows().isEmpty()) {
                        if (data.getRows().size() > 1) {
                            ToastUtils.showLong("查询到" + data.getRows().size() + "个结果，请再精确输入");
                        } else {
                            RemoteQueryDeviceHelper.Data.RowsBean bean = data.getRows().get(0);
                            HuaweiManager.getInstance().addHuaweiDevice(bean.toJsonString(false));
                            // Rows of type 2 are added twice, once with toJsonString(false) and
                            // once with toJsonString(true).
                            if(bean.getType()==2){
                                HuaweiManager.getInstance().addHuaweiDevice(bean.toJsonString(true));
                            }
                            ToastUtils.showShort("已添加" + bean.getPhone());
                            // The reply comes on the socket's thread (as logcatHandleByAdb expects):
                            // the list is refreshed on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    huaweiList.clear();
                                    huaweiList.addAll(getHuaweiList());
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } else {
                        ToastUtils.showLong("查询无结果。" + data.getData());
                    }
                }
                @Override
                public void failure(String e) {
                    ToastUtils.showLong(e);
                    Log.e("remoteQuery","failure " + e);
                }
                @Override
                public void exception() {
                    ToastUtils.showLong("网络异常，无法进行查询");
                    Log.e("remoteQuery","exception ");
                }
            });
        }

    }

    /**
     * After clearing, the list shows whatever HuaweiManager still returns.
     */
    public void ClearUserDefList(View view){
        HuaweiManager.getInstance().clear();
        huaweiList.clear();
        huaweiList.addAll(getHuaweiList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks run in order: stream, control and param fields must be non-empty, then stream and
     * control need a ':' and param needs a ':' or a '|'. The phone field may be empty.
     */
    public void addUserDefToList(View view) {
        String phone = edtphone.getText().toString().trim();

        String streamIP = edtStreamIP.getText().toString().trim();
        if (streamIP.isEmpty()) {
            ToastUtils.showLong("请输入视频流地址");
        } else {
            String controlIP = edtControlIP.getText().toString().trim();
            if (controlIP.isEmpty()) {
                ToastUtils.showLong("请输入反控流地址");
            }else {
                final String adbParam = edtParam.getText().toString().trim();
                if (adbParam.isEmpty()) {
                    ToastUtils.showLong("请输入参数（Adb内部IP：WS反控端口）地址");
                } else {
                    if (!streamIP.contains(":") || !controlIP.contains(":") || !(adbParam.contains(":") || adbParam.contains("|"))) {
                        ToastUtils.showLong("地址格式错误，请输入IP:端口");
                        return;
                    }
                    boolean isAnbox = anboxCheckBox.isChecked();

                    HWDeviceUtils.Data data = new HWDeviceUtils.Data();
                    data.bOrgPort = true;
                    data.PhoneID = phone;
                    data.StreamIp = streamIP.substring(0, streamIP.lastIndexOf(":"));
                    data.StreamPort = Integer.valueOf(streamIP.substring(streamIP.lastIndexOf(":") + 1));

                    data.DeviceIp = controlIP.substring(0, controlIP.lastIndexOf(":"));
                    data.DeviceTcpPort = Integer.valueOf(controlIP.substring(controlIP.lastIndexOf(":") + 1));

                    if(adbParam.contains("|")){
                        int flag= adbParam.indexOf(":");
                        if(flag==-1){
                            flag= adbParam.indexOf("|");
                        }
                        data.LocalIp = adbParam.substring(0, flag);
                        data.StreamParam=adbParam;
                    }else {
                        data.LocalIp = adbParam.substring(0, adbParam.lastIndexOf(":"));
                        data.DevicePort = Integer.valueOf(adbParam.substring(adbParam.lastIndexOf(":") + 1));
                    }

                    data.AdbPort = 0;
                    // Anbox entries get type 2, others type 1, the same value the query path tests
                    // with getType()==2.
                    data.DeviceType = isAnbox?2:1;
                    HuaweiManager.getInstance()
                            .addHuaweiDevice(data.toStringByJson(), true);

                    // Refilled on the calling thread, which for a button handler is the UI thread.
                    huaweiList.clear();
                    huaweiList.addAll(getHuaweiList());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void deployRomVersion(View view) {
        String phoneID = edtPhoneID.getText().toString().trim();
        if (phoneID.isEmpty()) {
            ToastUtils.showLong("请输入要操作的设备编号");
        } else {
            HWDeviceUtils.Data data = HWDeviceUtils.getDataByPhoneId(this,phoneID);
            if (data == null) {
                ToastUtils.showLong("查无此设备编号，可尝试点击“更新设备编号”");
            } else {
                try {
                    Intent intent = new Intent("com.zalrezo.ddy.lib_test.DepolyActivity");
                    // Passes the phone id held in the matched entry, not the typed text.
                    intent.putExtra("phoneID",data.getPhoneID());
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivityForResult(intent,ActivityRequestCode.RequestCode_Depoly);
                } catch (Exception e) {
                    ToastUtils.showShort(e.getMessage());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("HuaweiListActivity","ActivityRequestCode.RequestCode_"+ requestCode + ", resultCode=" + resultCode);
        // Only a successful ChooseGame result is acted on; its data intent is assumed present and
        // its "item" extra is the same JSON a list row holds. Other request codes are only logged.
        if (requestCode == ActivityRequestCode.RequestCode_ChooseGame && resultCode==RESULT_OK) {
            Bundle b = data.getExtras();
            String item = b.getString("item");
            // Started with RequestCode_Live, so the live screen's result also returns here and is
            // only logged.
            toHuaWeiLiveActivity(item, ActivityRequestCode.RequestCode_Live);
        }
    }

    private void saveLogcatUrls(String PhoneID,String url){
        Log.i("logcatHandle","Phone-"+PhoneID+" url="+url);
        // Locking the activity keeps lines from the socket path and the adb path from
        // interleaving; each call appends one line, "<now>  Phone-<id> url=<url>", to logcat.txt.
        synchronized (this) {
            String filePath = getLogPath()+"logcat.txt";
            String content = String.format("%s  Phone-%s url=%s\n",TimeUtils.getNowString(),PhoneID,url);
            FileIOUtils.writeFileFromString(filePath,content,true);

        }
    }

    /**
     * Same guards as testJUTest; empty input does nothing. The adb info is read now, because
     * onFailure needs it for the adb path after the socket has gone.
     */
    public void logcatHandle(View view) {
        final String phoneID = edtPhoneID.getText().toString().trim();
        if (!phoneID.isEmpty()) {
            HWDeviceUtils.Data data = HWDeviceUtils.getDataByPhoneId(this,phoneID);
            if (data == null) {
                ToastUtils.showLong("查无此设备编号，可尝试点击“更新设备编号”");
            } else {
                final String websocketUrl = data.getTcpControlUrl();
                if (websocketUrl == null) {
                    ToastUtils.showLong(phoneID + "查无此设备TCP端口，可尝试点击“更新设备编号”");
                } else if (socketExecRemoteTars.containsKey(websocketUrl)) {
                    ToastUtils.showLong(phoneID + "仍在运行中，请稍候...");
                } else {
                    ToastUtils.showLong(phoneID + "发送命令");
                    final String adbInfo=data.getAdbInfo();
                    ControlSocket socket = new ControlSocket(websocketUrl, "", new IControlSocketListener.OnCommandResponseInfoMessageListener() {
                        @Override
                        public void onConnected(ControlSocket socket) {
                            socket.sendMsg("logcat","");
                        }

                        @Override
                        public void onSended(ControlSocket socket) {

                        }

                        @Override
                        public void onMessage(CommandResponseInfo responseInfo, ControlSocket socket) {
                            if (responseInfo.command.equals("logcat")) {
                                // The reply text has one host name replaced by another before it
                                // is copied and logged.
                                final String data = responseInfo.data.replace("down.company.example","log.company.example");
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean copeRet = copy(data);
                                        saveLogcatUrls(phoneID,data);
                                        ToastUtils.showLong("logcat地址已复制到黏贴板！" + copeRet);
                                    }
                                };
                                // Posting through the clicked view runs the clipboard write, file
                                // append and toast on the UI thread.
                                view.post(runnable);
                                if (socketExecRemoteTars.containsKey(websocketUrl)) {
                                    socketExecRemoteTars.get(websocketUrl).close();
                                    socketExecRemoteTars.remove(websocketUrl);
                                }
                            }
                        }

                        @Override
                        public void onFailure(ControlSocket socket, String err) {
                            if (socketExecRemoteTars.containsKey(websocketUrl)) {
                                socketExecRemoteTars.get(websocketUrl).close();
                                socketExecRemoteTars.remove(websocketUrl);
                            }
                            // Any socket failure falls back to asking for the logcat over adb.
                            logcatHandleByAdb(phoneID,view,adbInfo);
                        }

                        @Override
                        public void onClosed(String s) {

                        }
                    });
                    socketExecRemoteTars.put(websocketUrl, socket);
                }
            }
        }
    }

    private void logcatHandleByAdb(final String phoneID, final View view, String adbinfo) {
        // Only success reports anything; failure and exception are silent, so the user sees no
        // message when both paths fail.
        remoteAdbHelper.adbLogcat(adbinfo,2.0f,new RemoteAdbHelper.LogcatCallback(){
            @Override
            public void success(final String url) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        boolean copeRet = copy(url);
                        saveLogcatUrls(phoneID,url);
                        ToastUtils.showLong("logcat地址已复制到黏贴板！" + copeRet);
                    }
                };
                view.post(runnable);
            }
            @Override
            public void failure(String e) {
            }
            @Override
            public void exception() {
            }
        });
    }

    /**
     * Returns false instead of throwing when anything fails, for example a missing clipboard
     * service; callers show this value in their toast.
     */
    private boolean copy(String copyStr) {
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * The target activity gets the directory as the destPath extra; a missing handler is reported
     * by toast.
     */
    private void openDir(String path){
       try {
           Intent intent = new Intent("com.zalrezo.ddy.lib_test.VisitDirFileActivity");
           intent.putExtra("destPath",path);
           intent.addCategory(Intent.CATEGORY_DEFAULT);
           startActivityForResult(intent,ActivityRequestCode.RequestCode_VisitDirFile);
       } catch (Exception e) {
           ToastUtils.showShort(e.getMessage());
       }
    }

    /**
     * Same implicit-intent pattern as openTestGame, with its own request code.
     */
    public void otherTest(View view){
        try {
            Intent intent = new Intent("com.zalrezo.ddy.lib_test.OtherTestActivity");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivityForResult(intent,ActivityRequestCode.RequestCode_OtherTest);
        } catch (Exception e) {
            ToastUtils.showShort(e.getMessage());
        }
    }

    public void ddyLogcat(View view){
        String logPath = getLogPath()+"ddylog.txt";
        // -d dumps the current log and exits, grep keeps lines containing "ddy", and '>' replaces
        // ddylog.txt on each run; false runs it without root.
        ShellUtils.execCmd("logcat -v time -d|grep ddy > "+logPath,false);
        openDir(getLogPath());
    }
}
