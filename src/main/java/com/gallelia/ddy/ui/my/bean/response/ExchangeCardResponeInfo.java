package com.gallelia.ddy.ui.my.bean.response;

public class ExchangeCardResponeInfo {
    /**
     * CardType : 卡片类型,返回值参照：0（6折卡-未启用）,1（体验卡-未启用）,2（白板卡）,3（月卡）,4（季卡）
     * IsFirstPay : 是否是第一次充值,bool
     * UseType : 使用方式：0.系统回收 1.和 1 对应(月卡) 2.大役卡：1和2对应(月卡，季卡) 3.玩多卡1.2.3都可以对应(月卡，季卡，半年卡，年卡)
     */


    public int CardType;
    public boolean IsFirstPay;
    /**
     * CardType and UseType are int codes listed above; missing values read as 0.
     */
    public int UseType;
}
