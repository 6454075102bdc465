package com.gallelia.ddy.ui.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.utils.AccountUtils;
import com.gallelia.ddy.ui.login.bean.AccountInfo;

import java.util.List;

/**
 * Drop-down list of the saved login accounts under an anchor view. Tapping a row picks that
 * account; its delete icon removes the account from the saved list. The popup closes on a pick
 * and when the last account is deleted.
 */
public class AccountListPop extends PopupWindow {

    /**
     * Told which account was picked or deleted.
     */
    public interface AccountListCallBack {
        void onItemChoose(AccountInfo accountInfo);

        void onItemDelete(AccountInfo accountInfo);
    }

    private final Activity mActivity;
    private final AccountListCallBack mCallBack;
    private final List<AccountInfo> mAccounts;
    private final AccountAdapter mAdapter;

    public static AccountListPop showPopupWindow(Activity activity, View anchor, AccountListCallBack callBack) {
        AccountListPop pop = new AccountListPop(activity, anchor.getWidth(), callBack);
        pop.showAsDropDown(anchor);
        return pop;
    }

    public AccountListPop(Activity activity, int width, AccountListCallBack callBack) {
        super(activity);
        this.mActivity = activity;
        this.mCallBack = callBack;
        this.mAccounts = AccountUtils.getInstance().getAllAccount();
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_account_list, null);
        ListView listView = (ListView) view.findViewById(R.id.pop_account_list_lv);
        mAdapter = new AccountAdapter();
        listView.setAdapter(mAdapter);
        setContentView(view);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for a touch outside to close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private class AccountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAccounts.size();
        }

        @Override
        public AccountInfo getItem(int position) {
            return mAccounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_pop_account_list, parent, false);
            }
            final AccountInfo info = getItem(position);
            TextView tvName = (TextView) convertView.findViewById(R.id.item_pop_account_list_txt_name);
            ImageView ivDelete = (ImageView) convertView.findViewById(R.id.item_pop_account_list_img_delete);
            tvName.setText(info.userName);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mCallBack.onItemChoose(info);
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is AccountUtils' own cached list, so removing there updates it.
                    AccountUtils.getInstance().removeAccount(info);
                    mCallBack.onItemDelete(info);
                    if (mAccounts.isEmpty()) {
                        dismiss();
                    } else {
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }
}
