/*
 * Single-instance, non-cancelable dialog that lists the permissions about to be requested with
 * their explanations, then starts the system request when either button is tapped. Every
 * showDialog overload ends in the list-and-callback one. That overload closes any open dialog,
 * merges the list through Constant.handlerPermissionList and falls back to toast messages when no
 * callback is given. The static sDialog holds the one live instance, and dismiss clears it so
 * dismissDialog never acts on a closed dialog.
 */
package com.evvario.permission.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.evvario.permission.PermissionCallback;
import com.evvario.permission.PermissionsHelp;
import com.evvario.permission.R;
import com.evvario.permission.adapter.RootPermissionAdapter;
import com.evvario.permission.bean.PermissionBean;
import com.evvario.permission.util.Constant;
import com.evvario.permission.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class RootPermissionDialog extends BaseDialog {
    private RecyclerView recyclerView;
    private RootPermissionAdapter mAdapter;
    private List<PermissionBean> mList;
    private PermissionCallback permissionCallback;
    private Context mContext;

    //申请权限调用方法1(申请简单权限)
    public static RootPermissionDialog showDialog(Context mContext, String... mPermissionName) {
        return showDialog(mContext, null, mPermissionName);
    }

    //申请权限调用方法2(申请简单权限，带回调)
    public static RootPermissionDialog showDialog(Context mContext, PermissionCallback permissionCallback, String... mPermissionName) {
        // Names become beans with no Remarks, so the adapter falls back to Constant's built-in
        // explanations.
        List<PermissionBean> mList = new ArrayList<>();
        for (String s : mPermissionName) {
            PermissionBean bean = new PermissionBean();
            bean.PermissionName = s;
            mList.add(bean);
        }
        return showDialog(mContext, permissionCallback, mList);
    }

    //申请权限调用方法3(申请高级权限)
    public static RootPermissionDialog showDialog(Context mContext, List<PermissionBean> mList) {
        return showDialog(mContext, null, mList);
    }

    //申请权限调用方法4(申请高级权限，带回调)
    public static RootPermissionDialog showDialog(final Context mContext, PermissionCallback permissionCallback, List<PermissionBean> mList) {
        // Only one dialog can be open at a time; a second call replaces the first instead of
        // stacking on top of it.
        dismissDialog();
        sDialog = new RootPermissionDialog(mContext);
        sDialog.mContext = mContext;
        // Grouped permissions collapse into one row per group. For example, READ_ and
        // WRITE_EXTERNAL_STORAGE become a single storage entry with their remarks joined.
        sDialog.mList = Constant.handlerPermissionList(mList);
        // The default callback only shows toasts. Its not-remind message lists readable group
        // names through Constant.getPermissionNames.
        if (permissionCallback == null) {
            sDialog.permissionCallback = new PermissionCallback() {
                @Override
                public void requestPermissionsSuccess() {
                    Toast.makeText(mContext, "申请权限成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void denyPermission(@NonNull String[] deniedPermission) {
                    Toast.makeText(mContext, "申请权限失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void denyNotRemindPermission(@NonNull String[] deniedPermission) {
                    Toast.makeText(mContext, "您禁止了" + Constant.getPermissionNames(deniedPermission) + "，请到系统设置页面允许", Toast.LENGTH_LONG).show();
                }
            };
        } else {
            sDialog.permissionCallback = permissionCallback;
        }

        sDialog.show();
        return sDialog;
    }

    public static void dismissDialog() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the static reference whichever way the dialog closes, so it does not outlive the
        // window.
        sDialog = null;
    }

    private RootPermissionDialog(Context context) {
        super(context, R.style.RootPermissionDialog);
    }

    private static RootPermissionDialog sDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Centers the window at the current screen width over a half-dark backdrop. It blocks
     * back-press and outside taps, so the only exits are the two buttons.
     */
    @Override
    public void initDataBeforView() {
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        lp.width = ScreenUtil.getCurrentScreenWidth(getContext());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f; // 灰度
        getWindow().setAttributes(lp);
        setCancelable(false); // 点击其他区域对话框不消失
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_root_permission);
        recyclerView = findViewById(R.id.recyclerView);
        // mContext and mList are assigned in showDialog before show() is called, and the adapter
        // reads the merged list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new RootPermissionAdapter(mList);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // The close icon and the confirm button behave the same: closing still starts the system
        // request.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });

        findViewById(R.id.iv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
    }

    private void requestPermission() {
        // Only the names left after merging are requested, so each group is asked for by the first
        // member name seen. For example, if WRITE_EXTERNAL_STORAGE came first, only that name is
        // requested.
        List<String> MPermissions = new ArrayList<>();
        for (PermissionBean b : mList) {
            MPermissions.add(b.PermissionName);
        }
        String[] mPermissionName = MPermissions.toArray(new String[MPermissions.size()]);
        PermissionsHelp mPermissionsHelp = new PermissionsHelp();
        // The Context given to showDialog must be an Activity, or this cast throws
        // ClassCastException. 101 is the request code handed to PermissionsHelp along with the
        // callback.
        mPermissionsHelp.requestPermission((Activity) mContext, 101, permissionCallback, mPermissionName);
        // The dialog closes right after the request starts, and the outcome is left to
        // permissionCallback.
        dismissDialog();
    }
}
