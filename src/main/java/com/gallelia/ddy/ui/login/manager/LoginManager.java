/*
 * Keeps the signed-in user for the whole process. The record is read lazily from shared
 * preferences (file "share_name_file", key "user_Info") on the first getInfo call and is cached in
 * mInfo. Every accessor goes through getInfo and returns a neutral default when no user is stored.
 * Setters change only the cached object and nothing here writes it back. clearUserInfo empties the
 * stored value and drops the cache.
 */
package com.gallelia.ddy.ui.login.manager;

import android.text.TextUtils;

import com.zalrezo.ddy.base.utils.MySharepreferenceUtil;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.login.bean.respone.DurationCardsInfo;
import com.gallelia.ddy.ui.login.bean.respone.MonthCardRemindInfo;
import com.gallelia.ddy.ui.login.bean.respone.NewWelFare;
import com.gallelia.ddy.ui.login.bean.respone.RemindInfo;
import com.gallelia.ddy.ui.login.bean.respone.UserInfo;
import com.gallelia.ddy.ui.welcome.bean.BulletinInfo;

import java.util.List;

public class LoginManager {

    private UserInfo mInfo = null;

    private LoginManager() {
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes this creation happen only once, even across threads.
     */
    private static class LazyHolder {
        private static final LoginManager INSTANCE = new LoginManager();
    }

    public static LoginManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * A user counts as logged in only when the record exists and its AutoLoginToken is non-empty.
     */
    public boolean isLogin() {
        UserInfo userInfo = getInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.AutoLoginToken)) {
            return true;
        } else {
            return false;
        }
    }

    public String getUCID() {
        return getInfo() == null ? "" : getInfo().UCID;
    }



    /**
     * Unlike getUCID and getAutoLoginToken, which return "" without a user, this returns null.
     */
    public String getUserToken() {
        return getInfo()== null?null:getInfo().UserToken;
    }

    public String getAutoLoginToken() {
        return getInfo() == null ? "" : getInfo().AutoLoginToken;
    }

    public int getUnReadMsgNum() {
        return getInfo() == null ? 0 : getInfo().MsgNum;
    }

    public int getUnReadSysMsgNum() {
        return getInfo() == null ? 0 : getInfo().SysMsgNum;
    }

    public int getUnReadVoucherCardNum() {
        return getInfo() == null ? 0 : getInfo().VoucherCardNum;
    }

    public long getRealUcid() {
        return getInfo() == null ? 0 : getInfo().RealUCID;
    }

    public String getPhoneNumber() {
        return getInfo() == null ? "" : getInfo().PhoneNumber;
    }

    public List<RemindInfo> getRemindInfo() {
        return getInfo() == null ? null : getInfo().RemindInfo_2;
    }

    public List<MonthCardRemindInfo> getVMonthRemindInfo(){
        return getInfo() == null ? null : getInfo().VMonthCardRemindInfo;
    }
    public List<MonthCardRemindInfo> getGMonthRemindInfo(){
        return getInfo() == null ? null : getInfo().GMonthCardRemindInfo;
    }
    public DurationCardsInfo getDurationCardsInfo(){
        return getInfo() == null ? null : getInfo().DurationCardsInfo;
    }
    /**
     * Null and empty avatars are both returned as "".
     */
    public String getHeadImg(){
        return getInfo() == null || TextUtils.isEmpty(getInfo().Avatar)? "":getInfo().Avatar;
    }

    public boolean isNewWelFare(){
        if(getInfo()!=null && getInfo().NewWelFare !=null && getInfo().NewWelFare.Visiable){
            return true;
        }else{
            return false;
        }
    }

    public boolean isBindPhone(){
        if(getInfo()!=null && getInfo().isBindPhone()){
            return true;
        }else{
            return false;
        }
    }

    public String getNewWelFareWelFareDesc(){
        if(getInfo()!=null && getInfo().NewWelFare !=null &&!TextUtils.isEmpty(getInfo().NewWelFare.WelFareDesc)){
            return getInfo().NewWelFare.WelFareDesc;
        }else{
            return "";
        }
    }

    public NewWelFare getNewWelfare(){
        if(getInfo()!=null && getInfo().NewWelFare !=null){
            return getInfo().NewWelFare;
        }else{
            return null;
        }
    }

    /**
     * Affects only the cached record; a later reload from storage brings the welfare back.
     */
    public void clearNewWelfare(){
        if(getInfo()!=null){
            getInfo().NewWelFare =null;
        }
    }

    public boolean getIsLock(){
        return getInfo()!=null?getInfo().IsLock:false;
    }

    public long getOrderNum(){
        return getInfo()==null?0:getInfo().OrderNum;
    }

    /**
     * Compares the text before the first space in SystemTime and RegTime, so "A B" and "A C"
     * match. A missing space makes indexOf return -1, and substring then throws. A null time also
     * throws. Both cases are caught and give false.
     */
    public boolean isNewUser(){
        boolean isNew = false;
        try {
            if (getInfo() != null) {
                String sysdate = getInfo().SystemTime.substring(0, getInfo().SystemTime.indexOf(" "));
                String regdate = getInfo().RegTime.substring(0, getInfo().RegTime.indexOf(" "));
                isNew = sysdate.equals(regdate);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isNew;
    }

    /**
     * Reloads from storage whenever the cache is empty. Any failure returns null and leaves mInfo
     * null, so the next call tries again.
     */
    public UserInfo getInfo() {
        try {
            if (mInfo == null) {
                mInfo = (UserInfo) SharepreferenceUtils.jsonToClass(BaseApplication.getInstance(), "share_name_file", "user_Info");
            }
            return mInfo;
        } catch (Exception e) {
            return null;
        }
    }

    public void setUesrInfoPhone(String phone){
        if(getInfo() !=null){
            getInfo().PhoneNumber =phone;
        }
    }

    public void setDeviceLockOnOff(boolean on){
        if(getInfo() !=null){
            getInfo().IsLock =on;
        }
    }

    public BulletinInfo getBulletinInfo(){
        return getInfo()==null?null:getInfo().Bulletin;
    }

    /**
     * The stored value is emptied before the cache is dropped, so the next getInfo reads the
     * cleared value.
     */
    public void clearUserInfo(){
        MySharepreferenceUtil.putSharePreStr(BaseApplication.getInstance(), "share_name_file", "user_Info","");
        mInfo = null;
    }
}
