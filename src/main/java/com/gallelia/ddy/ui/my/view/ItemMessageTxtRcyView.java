/*
 * Binds a MessageDetailInfo to a text message row. swapData sets the time and turns escaped line
 * breaks into real ones. It colours the first case-insensitive match of HighlightWord blue through
 * an HTML font tag. The link view is shown only for the duration and month-card message types, and
 * refresh then shows the row only for non-null data.
 */
package com.gallelia.ddy.ui.my.view;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageDetailInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ItemMessageTxtRcyView extends RecyclerView.ViewHolder {
    private View view;
    /**
     * MsgType codes: swapData shows the link view for 1001, 1002, 1006 and 1007 and hides it for
     * any other value.
     */
    public static int DURATION_INSUFFICIENT_TYPE = 1001;//时间不足类
    public static int DURATION_PAST_DUE_TYPE = 1002;//时间到期类
    public static int PAY_SUCCESS_TYPE = 1004;//支付成功
    public static int VOUCHERCARD_GET_SUCCESS_TYPE = 1005;
    public static int MONTH_CARD_EXPIRE = 1006;//月卡即将到期
    public static int MONTH_CARD_EXPIRED = 1007;//月卡已到期
    public static final int SKIP_HOME_ORDER_TYPE = 1099;
    private MessageDetailInfo data;

    private TextView itemMessageTxtRcyViewTime;
    private TextView itemMessageTxtRcyViewTitle;
    private TextView itemMessageTxtRcyViewContent;
    private TextView itemMessageTxtRcyViewUrl;

    public ItemMessageTxtRcyView(View view) {
        super(view);
        this.view = view;
        itemMessageTxtRcyViewTime = (TextView) view.findViewById(R.id.item_message_txt_rcy_view_time);
        itemMessageTxtRcyViewTitle = (TextView) view.findViewById(R.id.item_message_txt_rcy_view_title);
        itemMessageTxtRcyViewContent = (TextView) view.findViewById(R.id.item_message_txt_rcy_view_content);
        itemMessageTxtRcyViewUrl = (TextView) view.findViewById(R.id.item_message_txt_rcy_view_url);
    }

    public View getView() {
        return view;
    }

    public MessageDetailInfo getData() {
        return data;
    }

    /**
     * 刷新
     */
    public void refresh() {
        if (this.data != null) {
            this.view.setVisibility(View.VISIBLE);
        } else {
            this.view.setVisibility(View.GONE);
        }
    }

    /**
     * 交换数据（会自动调用refresh）
     *
     * @param data
     */
    public void swapData(MessageDetailInfo data) {
        this.data = data;
        itemMessageTxtRcyViewTime.setText(data.CreateTime);
        // The four literal characters backslash r backslash n are turned into a real CRLF, so
        // MsgContent must be non-null here.
        String msgContext = data.MsgContent.replace("\\r\\n", "\r\n");
        if (!TextUtils.isEmpty(data.HighlightWord)) {
            String highLightWord = data.HighlightWord;
            // The highlight word is quoted before compiling, so characters like "." or
            // "(" match as literal text, not regex syntax.
            Pattern pattern = Pattern.compile(Pattern.quote(highLightWord), Pattern.CASE_INSENSITIVE);
            // $0 reinserts the matched text itself, so its casing is kept: highlight "vip" in "Get
            // VIP now" gives Get <font ...>VIP</font> now.
            String replaceTo = "<font color=\"#288bff\">$0</font>";
            Matcher matcher = pattern.matcher(msgContext);
            if (matcher.find()) {
                // Only the first occurrence is coloured, and with no match the text is still
                // parsed as HTML below.
                msgContext = matcher.replaceFirst(replaceTo);
            }
            // Here the whole content passes through Html.fromHtml, so line breaks collapse to
            // spaces and any markup renders, unlike the plain-text else branch.
            itemMessageTxtRcyViewTitle.setText(Html.fromHtml(msgContext));

        } else {
            itemMessageTxtRcyViewTitle.setText(msgContext);
        }
        if (data.MsgType == DURATION_INSUFFICIENT_TYPE || data.MsgType == DURATION_PAST_DUE_TYPE || data.MsgType == MONTH_CARD_EXPIRE || data.MsgType == MONTH_CARD_EXPIRED) {
            itemMessageTxtRcyViewUrl.setVisibility(View.VISIBLE);
        } else {
            itemMessageTxtRcyViewUrl.setVisibility(View.GONE);
        }
        refresh();
    }
}
