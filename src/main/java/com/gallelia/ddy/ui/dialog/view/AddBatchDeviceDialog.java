/*
 * Dialog for choosing how many devices to add in a batch and an optional group, then handing both
 * to a callback. The minus and plus buttons keep the count between 1 and 999. At most one instance
 * is kept in a static field: showDialog creates or reuses it, and dismiss clears it and
 * unregisters it from EventBus, where the constructor registered it. initData starts a group
 * request, and the result arrives as a GetGroupDataSuccessEvent that fills the list the group
 * popup shows. Confirm does not close the dialog; the callback has to do that through
 * dissmissDialog.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.IAddBatchDeviceCallBack;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.pop.ChooseGroupsPop;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.inf.ChoseDeviceGroupCallBack;
import com.gallelia.ddy.ui.ysj.model.GroupManageActivityModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddBatchDeviceDialog extends CommonDialog implements View.OnClickListener {

    /**
     * Single shared instance; it is null after dismiss, so the next showDialog builds a fresh one.
     */
    public static AddBatchDeviceDialog sAddBatchDeviceDialog;
    private ImageButton mImgSubtract;
    private EditText mEdtNum;
    private ImageButton mImgAdd;
    private TextView mTxtCancel;
    private TextView mTxtConfirm;
    private Context mContext;
    private IAddBatchDeviceCallBack IAddBatchDeviceCallBack;
    /**
     * Filled by onEventMainThread. The popup is handed this same list, so it is empty if the
     * groups have not arrived yet.
     */
    private List<GroupInfo> mDeviceGroupInfos;
    private TextView mTxtDeviceGroup;
    /**
     * Group id passed on confirm; it stays 0 unless a group is picked in the popup.
     */
    private long mSelectGroupId = 0;

    public static AddBatchDeviceDialog showDialog(Context context, IAddBatchDeviceCallBack IAddBatchDeviceCallBack) {
        // An instance tied to another context is unregistered and dropped, so a dialog is never
        // shown on an old context; within the same context the instance is reused.
        if (sAddBatchDeviceDialog != null && sAddBatchDeviceDialog.mContext != context) {
            EventBus.getDefault().unregister(sAddBatchDeviceDialog);
            sAddBatchDeviceDialog = null;
        }
        if (sAddBatchDeviceDialog == null) {
            sAddBatchDeviceDialog = new AddBatchDeviceDialog(context, IAddBatchDeviceCallBack);
        }
        sAddBatchDeviceDialog.show();
        CommSmallLoadingDialog.showDialog(context, context.getString(R.string.request_ing));
        return sAddBatchDeviceDialog;
    }

    public AddBatchDeviceDialog(Context context, IAddBatchDeviceCallBack IAddBatchDeviceCallBack) {
        super(context);
        mContext = context;
        this.IAddBatchDeviceCallBack = IAddBatchDeviceCallBack;
        setCanceledOnTouchOutside(false);
        // Pairs with the unregister calls in dismiss() and in showDialog's context switch; without
        // it the group-data event would never reach onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_add_batch_device);
        mImgSubtract = (ImageButton) findViewById(R.id.dialog_add_batch_device_img_subtract);
        mEdtNum = (EditText) findViewById(R.id.dialog_add_batch_device_edt_num);
        mImgAdd = (ImageButton) findViewById(R.id.dialog_add_batch_device_img_add);
        mTxtCancel = (TextView) findViewById(R.id.dialog_add_batch_device_txt_cancel);
        mTxtConfirm = (TextView) findViewById(R.id.dialog_add_batch_device_txt_confirm);
        mTxtDeviceGroup = (TextView) findViewById(R.id.dialog_add_batch_device_txt_device_group);
    }

    @Override
    public void initData() {
        mDeviceGroupInfos = new ArrayList<>();
        // Puts the cursor after any preset text in the count field.
        mEdtNum.setSelection(mEdtNum.length());
        new GroupManageActivityModel().requestGroupsDataToSer();
    }

    @Override
    public void initListener() {
        mImgSubtract.setOnClickListener(this);
        mImgAdd.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);
        mTxtConfirm.setOnClickListener(this);
        mTxtDeviceGroup.setOnClickListener(this);
        mEdtNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                    int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewrites a typed zero, for example "0" or "00", to "1", so the count is never
                // below 1. Digits beyond int range are rewritten to "1" as well.
                if (!TextUtils.isEmpty(mEdtNum.getText().toString()) && parseNum(mEdtNum.getText().toString()) == 0) {
                    mEdtNum.setText("1");
                    mEdtNum.setSelection(mEdtNum.length());
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        // Cleared so showDialog builds a new, registered instance next time; this one no longer
        // receives events once unregistered.
        sAddBatchDeviceDialog = null;
    }

    /**
     * Converts text to an int and returns 0 for anything Integer.parseInt rejects, such as "" or
     * "3000000000". Callers treat 0 as a request to use 1.
     */
    private static int parseNum(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void dissmissDialog() {
        if (sAddBatchDeviceDialog != null) {
            sAddBatchDeviceDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reads the count and falls back to 1 when the field is empty or parses to 0. For example,
        // "" gives 1 and "42" gives 42.
        int num = (!TextUtils.isEmpty(mEdtNum.getText().toString()) && parseNum(mEdtNum.getText().toString()) != 0) ? parseNum(mEdtNum.getText().toString()) : 1;
        if (id == mImgSubtract.getId()) {
            // Decrementing stops at 1: "5" becomes "4", while "1" stays unchanged.
            if (num > 1) {
                mEdtNum.setText("" + (num - 1));
                mEdtNum.setSelection(mEdtNum.length());
            }
        }
        if (id == mImgAdd.getId()) {
            // Incrementing stops at 999: "998" becomes "999", and a typed "1500" is clamped to
            // "999" rather than incremented.
            if (num < 999) {
                mEdtNum.setText("" + (num + 1));
            } else {
                num = 999;
                mEdtNum.setText("" + num);
            }
            mEdtNum.setSelection(mEdtNum.length());
        }
        if (id == mTxtConfirm.getId()) {
            // Passes the count and the selected group; closing the dialog is left to the callback.
            IAddBatchDeviceCallBack.addBatchDevice(num, mSelectGroupId);
        }
        if (id == mTxtCancel.getId()) {
            dissmissDialog();
        }
        if (id == mTxtDeviceGroup.getId()) {
            // The callback records the chosen group id and shows the group name in the group
            // field.
            ChooseGroupsPop pop = ChooseGroupsPop.showPopupWindow(mContext, mTxtDeviceGroup, new ChoseDeviceGroupCallBack() {

                @Override
                public void callBack(String GroupName, long GroupId) {
                    mSelectGroupId = GroupId;
                    mTxtDeviceGroup.setText(GroupName);
                }
            });
            pop.bingData(mDeviceGroupInfos);
        }
    }

    public void onEventMainThread(MyEvent.GetGroupDataSuccessEvent mGetGroupDataSuccessEvent) {
        // Replaces the list rather than appending to it, so repeated events leave only the latest
        // groups.
        mDeviceGroupInfos.clear();
        mDeviceGroupInfos.addAll(mGetGroupDataSuccessEvent.mGroupInfos);
    }

}
