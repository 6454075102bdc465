package com.gallelia.ddy.ui.my.bean.response;

import java.util.List;

public class NoReadCouponResponeInfo {

    /**
     * RedeemCodeImg : Img
     * ID : 券CD的ID
     * CDKey : 兑换码,string
     * UsableBT : 有效期开始时间
     * UsableBTStr : 有效期开始时间字符串
     * UsableET : 有效期结束时间
     * UsableETStr : 有效期结束时间字符串
     * UsableETFullStr : 有效期结束全日期字符串
     * BatchID : 批次ID
     * BatchName : 批次名称
     * CardType : 子卡型:0.强制年卡 1.试练卡 2.白板卡 3.体验卡 4.月卡 5.季卡 6.半年卡 7.年卡,int
     * TriggerAmount : 触发金额(大于0时，满减，等于0，免费)
     * Discount : 折扣（只有触发金额等于0时才有效，并且只有4种类型：0.1.0.35.0.5.0.6.0.7.0.8）
     * ApplyProductIDs : 适用商品ID(一般为玩多卡的ID,有多个,分割)
     * ApplyProductType : 适用商品类型,0：通用 1：玩多卡 2：租赁卡
     * LimtDesc : 使用限制描述
     * IsCanUse : 是否可用
     */

    public String RedeemCodeImg;
    /**
     * Null when the reply omits Datas; callers should check before iterating.
     */
    public List<DatasBean> Datas;

    /**
     * CardType codes here differ from ExchangeCardResponeInfo's: 4 is month card here, 3 there.
     */
    public static class DatasBean {
        public long ID;
        public long BatchID;
        public String BatchName;
        public int CardType;
        /**
         * Per the field comment, Discount applies only when TriggerAmount is 0; above 0 means a
         * threshold reduction.
         */
        public float TriggerAmount;
        public float Discount;
        /**
         * Several product IDs may be packed into this one string, separated by commas.
         */
        public String ApplyProductIDs;
        public int ApplyProductType;
        public String LimtDesc;
        public String CDKey;
        /**
         * Validity times are kept as strings, not parsed dates.
         */
        public String UsableET;
        public String UsableBT;
        public String UsableETStr;
        public String UsableBTStr;
        public String UsableETFullStr;
        public boolean IsCanUse;
    }
}
