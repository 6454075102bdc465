/*
 * Sends screen-record start or pause commands to a device whose ID is typed in. Each button
 * resolves the ID to device data and opens a ControlSocket to the device's control URL. On connect
 * the socket sends a JSON "screenrecord" command with play set by the button, a 60-second limit
 * and the current time. The socket is stored by control URL, then closed and removed when a
 * screenrecord reply or a failure arrives, and onDestroy closes any that remain.
 */
package com.zalrezo.ddy.lib_test;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.lib_test.util.HWDeviceUtils;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.oksocket.ControlSocket;
import com.zalrezo.ddy.media.oksocket.IControlSocketListener;

import java.util.HashMap;
import java.util.Map;

public class OtherTestActivity extends Activity{

    private EditText editTextPhoneID;
    private TextView textViewScreenRecordTip;

    /**
     * Keyed by control URL; a second press for the same device replaces the map entry with the new
     * socket.
     */
    private Map<String, ControlSocket> socketExecRemoteTars = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_test);

        editTextPhoneID = findViewById(R.id.editview_phoneid);
        textViewScreenRecordTip = findViewById(R.id.textview_screenrecord_tip);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (String key : socketExecRemoteTars.keySet())
            if (socketExecRemoteTars.get(key) != null)
            {
                socketExecRemoteTars.get(key).close();
            }
    }

    /**
     * Returns null after a toast when the trimmed field is empty or the ID is unknown, so callers
     * only need a null check.
     */
    private HWDeviceUtils.Data getPhoneData(){
        String phoneID = editTextPhoneID.getText().toString().trim();
        if (phoneID.isEmpty()){
            ToastUtils.showLong("请输入要操作的设备编号");
            return null;
        }

        HWDeviceUtils.Data data = HWDeviceUtils.getDataByPhoneId(this, phoneID);
        if (data == null)
        {
            ToastUtils.showLong("查无此设备编号，可尝试点击“更新设备编号”");
            return null;
        }
        return data;
    }

    public void ScreenRecordStart(View view) {
        final HWDeviceUtils.Data data = getPhoneData();
        if (data == null)
          return;

        ScreenRecord(data,true);
    }

    public void ScreenRecordPause(View view) {
        final HWDeviceUtils.Data data = getPhoneData();
        if (data == null)
            return;

        ScreenRecord(data,false);
    }

    /**
     * play true starts recording and false pauses it; the same socket flow serves both.
     */
    private void ScreenRecord(final HWDeviceUtils.Data data, final  boolean play){
        ControlSocket wsControlWebSocket = new ControlSocket(data.getTcpControlUrl(), "", new IControlSocketListener.OnCommandResponseInfoMessageListener() {
            @Override
            public void onConnected(ControlSocket socket) {
                // play is written as an unquoted JSON boolean and time as epoch milliseconds; for
                // a start press it reads "play":true with "maxseconds":60 and "startagain":false.
                String testData = String.format("{\"command\":\"screenrecord\",\"phoneid\":\"%s\",\"play\":%s,\"maxseconds\":60,\"time\":%s,\"startagain\":false}",
                        data.getPhoneID(),String.valueOf(play),String.valueOf(System.currentTimeMillis()));
                Log.i("screenrecord", testData);
                socket.sendMsg("screenrecord", testData);
            }

            @Override
            public void onSended(ControlSocket socket) {

            }
            @Override
            public void onMessage(CommandResponseInfo responseInfo, ControlSocket socket) {
                if (responseInfo.command.equals("screenrecord")) {
                    Log.i("OtherTestActivity", responseInfo.data);
                    // The reply is only logged; receiving it is what closes and unregisters the
                    // socket.
                    if (socketExecRemoteTars.containsKey(data.getTcpControlUrl())) {
                        socketExecRemoteTars.get(data.getTcpControlUrl()).close();
                        socketExecRemoteTars.remove(data.getTcpControlUrl());
                    }
                }
            }
            @Override
            public void onFailure(ControlSocket socket, String err) {
                Log.i("OtherTestActivity", "onFailure " + err);
                // EBADF errors are not toasted, but the socket is still closed and removed.
                if (!err.contains("EBADF"))
                    ToastUtils.showLong(data.getPhoneID() + "执行录制失败! " + err);
                if (socketExecRemoteTars.containsKey(data.getTcpControlUrl())) {
                    socketExecRemoteTars.get(data.getTcpControlUrl()).close();
                    socketExecRemoteTars.remove(data.getTcpControlUrl());
                }
            }
            @Override
            public void onClosed(String reason) {
            }
        });
        socketExecRemoteTars.put(data.getTcpControlUrl(),wsControlWebSocket);
    }
}
