/*
 * Lets the user pick a phone label and a game entry from two tables built in code, then asks that
 * phone to fetch and run the game's package. The start button resolves the chosen phone to device
 * data and opens a ControlSocket to its control URL. On connect it sends an "execremotetar"
 * command carrying URL-encoded JSON built from the game's prefix. A reply without an error marker
 * ends the activity with RESULT_OK and the device's JSON under "item"; errors only show a toast.
 * Open sockets live in a map keyed by control URL, which blocks a second start on the same device
 * until the callbacks remove the entry.
 */
package com.zalrezo.ddy.lib_test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.lib_test.util.HWDeviceUtils;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.oksocket.ControlSocket;
import com.zalrezo.ddy.media.oksocket.IControlSocketListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseGameActivity extends Activity{

    private TableLayout tableLayout_phones;
    private TableLayout tableLayout_games;
    /**
     * Current selection: the phone label here, and in textview_game the game's display name as
     * text and its prefix as the view's tag.
     */
    private TextView textview_phone;
    private TextView textview_game;

    private List<String> phones = new ArrayList<>();
    private List<GameData> games = new ArrayList<>();
    /**
     * One in-flight socket per device control URL; callbacks close and remove entries, and
     * onDestroy closes whatever is still registered.
     */
    private Map<String, ControlSocket> socketExecRemoteTars = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_game);
        tableLayout_phones  = findViewById(R.id.tableLayout_phones);
        tableLayout_games  = findViewById(R.id.tableLayout_games);
        textview_phone  = findViewById(R.id.textview_phone);
        textview_game  = findViewById(R.id.textview_game);

        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes each socket still registered when the screen goes away; entries already removed
        // by a callback were closed there.
        for (String key : socketExecRemoteTars.keySet())
            if (socketExecRemoteTars.get(key) != null)
            {
                socketExecRemoteTars.get(key).close();
            }
    }

    private void initData() {
        // Builds 30 labels; for example i=2601 gives "Phone-02601", from which onClickStart later
        // strips "Phone-" to leave "02601".
        for (int i=2601;i<=2630;i++){
            phones.add("Phone-0"+i);
        }
        // Each entry pairs a display name with the prefix used to form the tar and script names
        // sent to the device.
        games.add(new GameData("三国志2017-华为","startgame-sgz-huawei"));
        games.add(new GameData("三国志2017-星汉","startgame-sgz-xh"));
        games.add(new GameData("三国志2017-360","startgame-sgz-360"));
        games.add(new GameData("三国志2017-腾讯","startgame-sgz-tencent"));
        games.add(new GameData("三国志2017-九游","startgame-sgz-uc"));
        games.add(new GameData("三国志2017-VIVO","startgame-sgz-vivo"));
        games.add(new GameData("问道-雷霆","startgame-atm-leiting"));
    }

    private void initView() {
        for (String phone : phones)
        {
            tableLayout_phones.addView(addPhoneTableRow(phone));
        }
        for (GameData data : games)
        {
            tableLayout_games.addView(addGameTableRow(data));
        }

        // Defaults to the first phone and game, so both lists must be non-empty; initData runs
        // before initView in onCreate for this reason.
        textview_phone.setText(phones.get(0));
        textview_game.setText(games.get(0).gameName);
        textview_game.setTag(games.get(0).tarName);
    }

    private TableRow addPhoneTableRow(final String phone)
    {
        TableRow tableRow = new TableRow(this);

        TextView tv=new TextView(this);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
        layoutParams.weight=-2;
        // Height -2 is WRAP_CONTENT, and the final weight of 1 splits the row evenly between the
        // label and the button.
        layoutParams.height=-2;
        layoutParams.weight=1;
        tv.setLayoutParams(layoutParams);
        tv.setText(phone);
        tableRow.addView(tv);

        Button bt=new Button(this);
        TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams();
        layoutParams1.weight=-2;
        layoutParams1.height=-2;
        layoutParams1.weight=1;
        bt.setLayoutParams(layoutParams1);
        bt.setText("选择设备");
        // The click copies this row's phone label into the selection view; the final parameter is
        // captured per row.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             textview_phone.setText(phone);
            }
        });
        tableRow.addView(bt);
        return tableRow;
    }

    private TableRow addGameTableRow(final GameData data)
    {
        TableRow tableRow = new TableRow(this);

        TextView tv=new TextView(this);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
        layoutParams.weight=-2;
        layoutParams.height=-2;
        layoutParams.weight=1;
        tv.setLayoutParams(layoutParams);
        tv.setText(data.gameName);
        tableRow.addView(tv);

        Button bt=new Button(this);
        TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams();
        layoutParams1.weight=-2;
        layoutParams1.height=-2;
        layoutParams1.weight=1;
        bt.setLayoutParams(layoutParams1);
        bt.setText("选择游戏");
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is for display, while the tag holds the prefix that onClickStart passes to
                // startGame.
                textview_game.setText(data.gameName);
                textview_game.setTag(data.tarName);
            }
        });
        tableRow.addView(bt);
        return tableRow;
    }

    public void onClickStart(View view) {
        // Example: "Phone-02601" becomes "02601". The tag is cast to String, so it must have been
        // set by initView or a game row.
        startGame(textview_phone.getText().toString().replace("Phone-",""),(String)textview_game.getTag());
    }

    private class GameData
    {
        public String gameName;
        public String  tarName;

        public GameData(String g,String t){
            gameName = g;
            tarName = t;
        }
    }

    /**
     * Looks up the device, refuses a second start while a socket for the same control URL is
     * registered, otherwise opens a socket and registers it.
     */
    private void startGame(final String phoneID, final String gamePrefix)
    {
        // An empty ID returns silently, without a toast.
        if (phoneID.isEmpty()) return;

        final HWDeviceUtils.Data data = HWDeviceUtils.getDataByPhoneId(this, phoneID);
        if (data == null)
        {
            ToastUtils.showLong("查无此设备编号");
        }
        else
        {
            // A socket is already open for this device, so the user is only told it is starting.
            if (socketExecRemoteTars.containsKey(data.getTcpControlUrl()) )
            {
                ToastUtils.showLong(phoneID+"启动游戏中...");
            }
            else
            {
                ToastUtils.showShort("启动游戏中...");
                final String websocketUrl = data.getTcpControlUrl();
                // The work happens in the listener callbacks; the socket is put into the map right
                // after construction so the callbacks can find and remove it by URL.
                ControlSocket wsControlWebSocket = new ControlSocket(websocketUrl, "", new IControlSocketListener.OnCommandResponseInfoMessageListener(){
                    @Override
                    public void onConnected(ControlSocket socket) {
                        // Every field derives from the prefix; for "startgame-sgz-xh" the remote
                        // URL ends in "startgame-sgz-xh.tar", localname is "startgame-sgz-xh.tar"
                        // and shellname is "startgame-sgz-xh.sh", unpacked under
                        // /data/local/tmp/quickgame.
                        String s = String.format("{\"remoteurl\":\"%s\",\"localdir\":\"%s\",\"localname\":\"%s\",\"shellname\":\"%s\"}",
                                "https://storage.example/DevOps/Temp/quickgame/"+gamePrefix+".tar",
                                "/data/local/tmp/quickgame", gamePrefix+".tar",gamePrefix+".sh");
                        String testData = null;
                        try {
                            // The whole JSON is URL-encoded before sending; if encoding fails,
                            // nothing is sent and the socket stays registered.
                            testData = URLEncoder.encode(s,"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            ToastUtils.showLong(phoneID+" "+e.getMessage());
                            return;
                        }

                        socket.sendMsg("execremotetar", testData);
                    }

                    @Override
                    public void onSended(ControlSocket socket) {

                    }

                    @Override
                    public void onMessage(CommandResponseInfo responseInfo, ControlSocket socket) {
                        // Only replies to execremotetar are handled; any other command leaves the
                        // socket open and registered.
                        if (responseInfo.command.equals("execremotetar"))
                        {
                            try {
                                String msg = URLDecoder.decode(responseInfo.data,"utf-8");
                                Log.i("ChooseGameActivity", "onMessage: "+msg);
                                // Failure is detected by substring, so a message containing
                                // "error:" or "Error:" anywhere counts as failed.
                                if (msg.contains("error:") || msg.contains("Error:")){
                                    ToastUtils.showLong(phoneID+"启动游戏失败! \n"+ msg);
                                }
                                else
                                {
                                    // When the device reports that the game was already running
                                    // and brought to the front, the calling thread blocks for 3000
                                    // ms before returning the result.
                                    if (msg.contains("its current task has been brought to the front")){
                                        ToastUtils.showShort(phoneID+"后台初始化游戏中，请稍候...");
                                        Thread.sleep(3000);
                                    }
                                    toLive(data.toStringByJson());
                                }
                            } catch (UnsupportedEncodingException e) {
                                ToastUtils.showLong(phoneID+"启动游戏失败! "+ e.getMessage());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // After any handled reply, success or not, the socket is closed and
                            // unregistered so the same device can be started again.
                            if (socketExecRemoteTars.containsKey(websocketUrl)){
                                socketExecRemoteTars.get(websocketUrl).close();
                                socketExecRemoteTars.remove(websocketUrl);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ControlSocket socket, String err) {
                        Log.i("ChooseGameActivity", "onFailure "+err);
                        // EBADF failures are logged but not toasted; the socket is still closed
                        // and unregistered.
                        if (!err.contains("EBADF"))
                            ToastUtils.showLong(phoneID+"启动游戏失败! "+err);
                        if (socketExecRemoteTars.containsKey(websocketUrl)){
                            socketExecRemoteTars.get(websocketUrl).close();
                            socketExecRemoteTars.remove(websocketUrl);
                        }
                    }

                    @Override
                    public void onClosed(String reason) {
                        // Closing also unregisters, so a dropped connection does not leave the
                        // device blocked from a retry.
                        if (socketExecRemoteTars.containsKey(websocketUrl)){
                            socketExecRemoteTars.get(websocketUrl).close();
                            socketExecRemoteTars.remove(websocketUrl);
                        }
                    }

                    private void toLive(final String item){
                        // setResult and finish run on the UI thread; the activity that started
                        // this one receives the device JSON under key "item".
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putString("item", item);
                                Intent intent = new Intent();
                                intent.putExtras(bundle);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        });
                    }

                });
                socketExecRemoteTars.put(websocketUrl, wsControlWebSocket);
            }
        }
    }
}
