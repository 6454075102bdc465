package com.gallelia.ddy.ui.ysj.bean.respone;

/**新手朋友点券*/

public class NewUserWelfareResponeInfo  {

    /**
     * IsFirstPay : false
     */
    public boolean IsFirstPay;

}
