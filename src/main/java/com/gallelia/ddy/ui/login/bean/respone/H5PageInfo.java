package com.gallelia.ddy.ui.login.bean.respone;

import java.io.Serializable;

/**
 * Addresses of the web pages the app opens, from the preset.
 */
public class H5PageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String PayPage;
    public String MyPackagesPage;
    public String HelpUrl;
    public String AgreeMent;
    public String PrivacyPolicy;
    public String CustomerUrl;
    public String VoucherCardPage;
    public String CouponRedeemCode;
    public String ExtendedCapacityPage;
    public String VMonthCardPayPage;
    public String GMonthCardPayPage;
    public String MonthCardRenewPage;
    public String ExtendServiceRetrieve;
    public String ExtendServiceUseTutorial;
}
