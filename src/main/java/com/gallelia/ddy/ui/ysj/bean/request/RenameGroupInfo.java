/*
 * Request body giving a group's ID and the new name it should take.
 */
package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 *修改分组名称
 */

public class RenameGroupInfo extends BaseRequestValueInfo {

        public String GroupName;//	分组名称
        public long GroupID;//	分组ID
}
