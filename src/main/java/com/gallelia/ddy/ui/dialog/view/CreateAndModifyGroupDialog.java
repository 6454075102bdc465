/*
 * Shows one dialog for naming a group: a new one when type is TYPE_CREATE, or a rename of the
 * given GroupInfo when it is TYPE_MODIFY. initView sets the title and, in modify mode, fills in
 * the current name. The save listener checks the text locally, locks both buttons and hands the
 * name to CreateMobilePacketDialogPresenter. The presenter answers through success or failed, and
 * both unlock the buttons; success also fires the caller's callback and closes the dialog. The
 * static sCreateAndModifyGroupDialog holds the live instance, and dismiss clears it so the next
 * showDialog builds a fresh dialog.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.ICreateMobilePacketCallBack;
import com.gallelia.ddy.ui.widget.AppLoadingImageView;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;
import com.gallelia.ddy.ui.ysj.contract.CreateMobilePacketDialogConstract;
import com.gallelia.ddy.ui.ysj.presenter.CreateMobilePacketDialogPresenter;

public class CreateAndModifyGroupDialog extends CommonDialog implements CreateMobilePacketDialogConstract.IView {
    private TextView mTxtCancle;
    private TextView mTxtSave;
    private EditText mEdtGroupName;
    private AppLoadingImageView mImgLoading;

    private ICreateMobilePacketCallBack mICreateMobilePacketCallBack;
    private CreateMobilePacketDialogPresenter mPresenter;
    private Context mContext;

    /**
     * Shared by showDialog and dissmissDialog and set back to null in dismiss, so it is non-null
     * only between a showDialog and the next dismiss.
     */
    public static CreateAndModifyGroupDialog sCreateAndModifyGroupDialog;
    public static final int TYPE_CREATE=1;//新建
    public static final int TYPE_MODIFY=2;//编辑
    private GroupInfo groupInfo;//当前所编辑的实体类
    /**
     * Chooses the title text and which presenter call save makes.
     */
    private int type;
    private TextView mTitle;

    public static CreateAndModifyGroupDialog showDialog(final Context context, GroupInfo groupInfo, ICreateMobilePacketCallBack iCreateMobilePacketCallBack, int type) {
        // Only one instance lives at a time; while it exists for the same context, later calls reuse
        // it and ignore the new group, callback and type.
        if (sCreateAndModifyGroupDialog == null || sCreateAndModifyGroupDialog.mContext != context) {
            sCreateAndModifyGroupDialog = new CreateAndModifyGroupDialog(context,groupInfo, iCreateMobilePacketCallBack,type);
        }

        sCreateAndModifyGroupDialog.show();

        return sCreateAndModifyGroupDialog;
    }


    /**
     * Only stores the arguments, because the views are looked up later in initView; groupInfo is
     * read only in modify mode.
     */
    public CreateAndModifyGroupDialog(final Context context,GroupInfo groupInfo, ICreateMobilePacketCallBack iCreateMobilePacketCallBack,int type) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        this.type = type;
        this.groupInfo = groupInfo;
        mICreateMobilePacketCallBack = iCreateMobilePacketCallBack;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_create_and_modify_group);

        mEdtGroupName = (EditText) findViewById(R.id.edtGroupName);
        // Caps typing at 20 characters, so the save checks never see a longer name.
        mEdtGroupName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mTitle= (TextView) findViewById(com.base.ali.R.id.title);
        mTxtCancle = (TextView) findViewById(R.id.btnCancel);
        mTxtSave = (TextView) findViewById(R.id.btnSave);
        mImgLoading = (AppLoadingImageView) findViewById(R.id.imgViewLoading);
        mImgLoading.setVisibility(View.GONE);
        // The field is filled in only for a rename whose group has a non-empty name; otherwise it
        // starts empty.
        if(type==TYPE_MODIFY){
            if(groupInfo!=null&&!TextUtils.isEmpty(groupInfo.GroupName)){
                String name = groupInfo.GroupName;
                mEdtGroupName.setText(name);
                try {
                    // Moves the caret past the filled-in text, so typing adds to the end; for a
                    // 6-character name the caret sits at index 6.
                    Selection.setSelection(mEdtGroupName.getText(), name.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Any type other than TYPE_MODIFY gets the create title.
        mTitle.setText(type==TYPE_MODIFY? R.string.pop_title_edit_groups_name:R.string.index_apply_create_new_group);
    }

    @Override
    public void initData() {
        // dismiss calls destory on this presenter, so the dialog must have run initData before it
        // is dismissed.
        mPresenter=new CreateMobilePacketDialogPresenter(this);
    }

    @Override
    public void dismiss() {
        // The static reference is cleared after the window closes, so a later showDialog builds a
        // new dialog with new arguments instead of reshowing this one.
        super.dismiss();
        mPresenter.destory();
        sCreateAndModifyGroupDialog = null;
    }

    public static void dissmissDialog() {
        if (sCreateAndModifyGroupDialog != null) {
            sCreateAndModifyGroupDialog.dismiss();
        }
    }

    @Override
    public void initListener() {
        mTxtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String groupName = mEdtGroupName.getText().toString();
                // Checks run from cheapest to costliest (empty text, then characters, then
                // network), and each failure toasts and returns with the buttons still enabled.
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtils.showLong(mContext.getString(R.string.group_name_empty));
                    return;
                }
                boolean match = RegexUtils.isMatch("^[a-zA-Z0-9\\u4e00-\\u9fa5\\!\\@\\#\\￥\\%\\^\\&\\*\\(\\)\\_\\=\\+\\-\\?\\~\\.\\-\\，\\。]+$", groupName);
                if (!match) {
                    ToastUtils.showLong(mContext.getString(R.string.zmgssryw));
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(mContext.getString(R.string.no_net));
                    return;
                }
                // Disabling both buttons stops a second tap from sending a second request while
                // the first is pending; success and failed turn them back on.
                mImgLoading.setVisibility(View.VISIBLE);
                mTxtSave.setEnabled(false);
                mTxtCancle.setEnabled(false);
                if(type==TYPE_CREATE){
                    // Create passes an empty string as the presenter's second argument; rename
                    // passes the GroupInfo being edited.
                    mPresenter.createGroup(groupName,"");
                }else if(type==TYPE_MODIFY){
                    mPresenter.renameGroup(groupName,groupInfo);
                }
            }
        });

        mTxtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgLoading.setVisibility(View.GONE);
                dissmissDialog();
            }
        });
    }

    @Override
    public Context getMyContext() {
        return mContext;
    }

    @Override
    public void success(String msg) {
        // The caller is notified before the toast and the dismiss, while this dialog is still on
        // screen.
        mICreateMobilePacketCallBack.createMobilePacketSuccessCallback();
        ToastUtils.showLong(msg);
        mTxtSave.setEnabled(true);
        mTxtCancle.setEnabled(true);
        mImgLoading.setVisibility(View.GONE);
        dissmissDialog();
    }

    @Override
    public void failed(String failedMsg) {
        mTxtSave.setEnabled(true);
        mTxtCancle.setEnabled(true);
        mImgLoading.setVisibility(View.GONE);
    }
}
