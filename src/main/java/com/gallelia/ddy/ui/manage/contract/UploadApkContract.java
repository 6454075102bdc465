/*
 * Defines the presenter and view contracts for the APK upload screen, built from four private
 * groups: aboutLocalApk, aboutObsApk, aboutUser and InstallHistory. Because the groups are
 * private, outside code reaches their methods only through the public p and v interfaces, which
 * extend all four. A presenter implementing p must provide every group's methods plus initData and
 * unInitData. A view implementing v likewise provides every view callback plus the two showToast
 * overloads.
 */
package com.gallelia.ddy.ui.manage.contract;

import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.ui.manage.bean.response.BatchInstallLogResponeInfo;
import com.gallelia.ddy.ui.manage.bean.response.UploadUserResponeInfo;

import java.util.List;

public class UploadApkContract {

    /**
     * <关于本地Apk文件>
     */
    private interface aboutLocalApk {

        /**
         * <关于本地缓存Apk文件View>
         */
        interface v {
            /**
             * Each call hands over a single UploadApkInfo, so the view builds this list entry by
             * entry as the presenter delivers them.
             */
            void addInstalledApkInfos(UploadApkInfo uploadApkInfo);

            /**
             * Counterpart of addInstalledApkInfos for the other list; entries also arrive one at a
             * time.
             */
            void addUnInstalledApkInfos(UploadApkInfo uploadApkInfo);
        }

        /**
         * <关于本地缓存Apk文件  逻辑>
         */
        interface p {
            /**
             * <读取本地缓存apk文件列表>
             */
            void refreshApkFiles();
        }
    }

    /**
     * <关于助手Apk文件>
     */
    private interface aboutObsApk {
        /**
         * <关于助手缓存Apk文件View>
         */
        interface v {
            /**
             * <更新上传状态>
             */
            void updateUpdoadState(UploadApkInfo uploadApkInfo, boolean bIsCancel);
        }

        /**
         * <关于助手缓存Apk文件  逻辑>
         */
        interface p {

            /**
             * <刷新助手缓存Apk文件列表>
             */
            void refreshObsApkFiles();

            /**
             * <上传文件>
             *
             * @param uploadApkInfo Apk包信息
             */
            void uploadFile(UploadApkInfo uploadApkInfo);

            /**
             * <取消上传文件>
             *
             * @param uploadApkInfo Apk包信息
             */
            void cancelFile(UploadApkInfo uploadApkInfo);

            /**
             * <刷新下载文件>
             *
             * @param uploadApkInfo Apk包信息
             */
            void refreshFile(UploadApkInfo uploadApkInfo);

            /**
             * <删除助手缓存的Apk文件>
             *
             * @param uploadApkInfo Apk包信息
             */
            void deleteObsApkFile(UploadApkInfo uploadApkInfo);
        }
    }

    /**
     * <关于用户信息>
     */
    private interface aboutUser {

        /**
         * <关于用户信息View>
         */
        interface v {
            /**
             * <请求文件容量、任务量出错>
             */
            void updateUserInfoFaile();

            /**
             * <更新用户信息>
             *
             * @param obsFileConfigInfo 文件信息
             */
            void updateUserInfo(UploadUserResponeInfo obsFileConfigInfo);

            /**
             * <更新文件信息>
             *
             * @param usedSize 使用的文件
             * @param allSize  全部文件
             */
            void updateUserFilesSize(float usedSize, float allSize);

            /**
             * <请求文件容量、任务量接口出错>
             */
            void toBuyAsk();
        }

        /**
         * <关于用户信息  逻辑>
         */
        interface p {

            /**
             * <刷新用户信息>
             */
            void refreshUserInfo();

            /**
             * <检测是否小于今日最大任务数量>
             *
             * @param nWillUploadSize 要上传的任务数量
             * @return true 可以上传，false，不可以上传
             */
            boolean isCheckableUserPermission(int nWillUploadSize);

            /**
             * <检测是否超过下一个最大上传容量>
             *
             * @return true 可以上传，false，不可以上传
             */
            boolean isBeyondInstallPermission(UploadApkInfo mWillUploadApkInfo);

            /**
             * <其他页面更新的上传容量>
             *
             * @param nUpdoadSize 上传容量
             */
            void upTotolFilesSize(long nUpdoadSize);

            /**
             * <预测是否将要超过总容量, 不加入当前上传的文件>
             */
            boolean isWillBeyondUserPermission(List<UploadApkInfo> allWillUploadApksList);

            /**
             * <更新用户上传历史记录>
             */
            void refreshUserHistoryInfo(List<UploadApkInfo> uploadApkInfoList);
        }
    }

    /**
     * <关于提交批量上传记录>
     */
    private interface InstallHistory {
        interface v {
            /**
             * Receives the same element type that BatchInstallLogInfoModel decodes, so a presenter
             * can pass that model's result straight through.
             */
            void setHistoryData(List<BatchInstallLogResponeInfo> result);

            /**
             * Takes the same OrderInfoRespone type that BatchInstallApkContract's
             * commitBatchInstall accepts as its list of targets.
             */
            void showOrderDetail(OrderInfoRespone orderInfo);
        }

        /**
         * getOrderDetail takes only an int, while the view's showOrderDetail expects a whole
         * OrderInfoRespone, so the presenter must obtain the order between the two calls.
         */
        interface p {
            /**
             * <开始刷新历史提交订单>
             */
            void startGetInstallHistory();

            /**
             * <停止刷新历史提交订单>
             */
            void stopGetInstallHistory();

            /**
             * <获取某单的订单详情>
             */
            void getOrderDetail(int nOrderType);
        }
    }


    /**
     * p can be public while the four groups it extends stay private, because Java allows this
     * among members of the same enclosing class.
     */
    public interface p extends aboutLocalApk.p, aboutObsApk.p,
            aboutUser.p, InstallHistory.p {

        /**
         * <初始化数据>
         */
        void initData();

        /**
         * <反初始化>
         */
        void unInitData();
    }

    /**
     * Combines the four private view groups into one public type and adds toast display.
     */
    public interface v extends aboutLocalApk.v, aboutObsApk.v, aboutUser.v, InstallHistory.v {

        /**
         * Two overloads: this one shows ready-made text, the next one takes a string resource id.
         */
        void showToast(String message);

        void showToast(int messageId);

    }
}
