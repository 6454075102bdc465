/*
 * Holds the header label of a log-list group and writes the channel name into it; the expand flag
 * does not alter the label.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;

public class CloudHomeAdapterGroupHolder {
    private TextView groupText;

    public CloudHomeAdapterGroupHolder(View convertView) {
        groupText = (TextView) convertView.findViewById(R.id.groupText);
    }

    public void setGroupText(String channelName, boolean isExpand) {
        groupText.setText(channelName);

    }
}
