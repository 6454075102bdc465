package com.gallelia.ddy.ui.ysj.bean.respone;

/**
 *消息内容
 */

public class MessageDetailInfo {

    public String Title;//	标题
    public String MsgContent;//	消息内容
    public String CreateTime;//	创建时间
    public String JumpCommand;//	跳转命令
    public String HighlightWord;//	重点词汇
    public String JumpParameter;//	跳转参数
    public String ImgUrl;//	图片地址
    /**
     * 0 marks an ordinary message list entry, 1 a system message.
     */
    public int MsgType;//	0 消息列表  1系统消息列表
}
