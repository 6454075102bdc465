/*
 * Binds one row of a log list: the time, an icon and the log text are looked up from the row view
 * once and then refreshed for each item.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.ysj.bean.HookLogItem;

public class CloudHomeAdapterChildHolder {
    private TextView childTime;
    private ImageView childIcon;
    private TextView childText;

    public CloudHomeAdapterChildHolder(View itemView) {
        childTime = (TextView) itemView.findViewById(R.id.childTime);
        childIcon = (ImageView) itemView.findViewById(R.id.childIcon);
        childText = (TextView) itemView.findViewById(R.id.childText);
    }

    public void setChildText(String loginTypeName) {
        // findViewById yields null when the layout has no such id, so the text is written only if
        // the view was found.
        if (childText != null) {
            childText.setText(loginTypeName);
        }
    }

    /**
     * isFirst picks the green icon for the first entry and the grey one for the rest. A null item
     * leaves the row showing whatever it showed before.
     */
    public void swapData(boolean isFirst, HookLogItem item, boolean isLast) {
        if (item != null) {
            childIcon.setImageResource(isFirst ? R.drawable.fw_ygj_game_jd_green_icon : R.drawable.fw_ygj_game_jd_grey_icon);
            childTime.setText(item.CreateTime);
            childText.setText(item.LogContent);
        }
    }
}
