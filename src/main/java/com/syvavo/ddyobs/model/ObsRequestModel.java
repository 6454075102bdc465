/*
 * Sends POST requests to the OBS file service (certificate, delete, list, and single and batch
 * sync status) and to the device order API. Each method fills a request bean, turns it into
 * parameters with BaseHttpReq.toMapPrames, and posts it through its own ActivityHttpHelper, which
 * is created on first use. The helper's TypeToken decides how the reply is parsed. The methods
 * return nothing; the IUIDataListener passed in is handed to the helper to receive the reply.
 */
package com.syvavo.ddyobs.model;

import com.zalrezo.ddy.net.bean.base.BaseHttpReq;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.syvavo.ddyobs.bean.request.CreatCertRequestInfo;
import com.syvavo.ddyobs.bean.request.DeviceOrderRequest;
import com.syvavo.ddyobs.bean.request.FileRequestInfo;
import com.syvavo.ddyobs.bean.request.FileSyncInfoRequestInfo;
import com.syvavo.ddyobs.bean.request.FilesInfoRequestInfo;
import com.syvavo.ddyobs.bean.response.CreatCertResponse;
import com.syvavo.ddyobs.bean.response.DeviceOrderResponse;
import com.syvavo.ddyobs.bean.response.FileSyncInfoResponse;
import com.syvavo.ddyobs.bean.response.FilesInfoResponse;
import com.syvavo.ddyobs.constans.ObsHttpConstans;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ObsRequestModel {

    /**
     * One helper per endpoint; each is built on the first call of its method and reused
     * afterwards, so its TypeToken is created only once.
     */
    private ActivityHttpHelper mObsCreatCertHttpHelper;
    private ActivityHttpHelper mObsDelFileHttpHelper;
    private ActivityHttpHelper mObsFilesHttpHelper;
    private ActivityHttpHelper mObsFileSyncHttpHelper;
    private ActivityHttpHelper mObsFileSyncInfoHttpHelper;
    /**
     * Unlike the other helpers, this one posts to the general API base URL rather than the OBS
     * one.
     */
    private ActivityHttpHelper mApiDeviceOrder;

    /**
     * 申请授权
     */
    public void requestObsCreatCert(int optype, int deviceRegion, String filename, String ucid, IUIDataListener listener) {
        // Any exception while building or sending the request is caught below and only printed;
        // the catch block does not call the listener.
        try {
            if (mObsCreatCertHttpHelper == null) {
                // The anonymous subclass keeps the generic type
                // BaseResultWrapper<CreatCertResponse> at runtime, which Gson needs in order to
                // parse the reply into that shape.
                TypeToken<BaseResultWrapper<CreatCertResponse>> token = new TypeToken<BaseResultWrapper<CreatCertResponse>>() {
                };
                mObsCreatCertHttpHelper = new ActivityHttpHelper(token);
            }
            CreatCertRequestInfo requestInfo = new CreatCertRequestInfo();
            requestInfo.UCID = ucid;
            requestInfo.OpType = optype;
            requestInfo.DeviceRegion = deviceRegion;
            requestInfo.FileName = filename;
            BaseHttpReq baseHttpRequest = new BaseHttpReq();
            // The listener is set on the shared helper before each send; because the helper is
            // reused, the listener from the latest call replaces the earlier one.
            mObsCreatCertHttpHelper.UpdateUIDataListener(listener);
            // A new ObsHttpConstans is built on each call, so the URL comes from
            // DomainUtils.getObsBaseHttpUrl() at send time rather than being fixed once.
            mObsCreatCertHttpHelper.sendPostRequest(new ObsHttpConstans().obs_creatcert, baseHttpRequest.toMapPrames(requestInfo), ObsHttpConstans.TIME_OUT4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除obs文件
     */
    public void requestObsDelFile(String filename, String ucid, IUIDataListener listener) {
        try {
            if (mObsDelFileHttpHelper == null) {
                // Raw BaseResultWrapper with no payload type, so the delete reply is parsed
                // without a typed result.
                TypeToken<BaseResultWrapper> token = new TypeToken<BaseResultWrapper>() {
                };
                mObsDelFileHttpHelper = new ActivityHttpHelper(token);
            }
            FileRequestInfo requestInfo = new FileRequestInfo();
            requestInfo.UCID = ucid;
            // Delete and single-file sync both use FileRequestInfo, which identifies the file by
            // name together with UCID.
            requestInfo.FileName = filename;
            BaseHttpReq baseHttpRequest = new BaseHttpReq();
            mObsDelFileHttpHelper.UpdateUIDataListener(listener);
            mObsDelFileHttpHelper.sendPostRequest(new ObsHttpConstans().obs_delfile, baseHttpRequest.toMapPrames(requestInfo), ObsHttpConstans.TIME_OUT4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求obs文件列表
     */
    public void requestObsFiles(String dirpath, String ucid, IUIDataListener listener) {
        try {
            if (mObsFilesHttpHelper == null) {
                // The list reply is parsed as a List of FilesInfoResponse entries.
                TypeToken<BaseResultWrapper<List<FilesInfoResponse>>> token = new TypeToken<BaseResultWrapper<List<FilesInfoResponse>>>() {
                };
                mObsFilesHttpHelper = new ActivityHttpHelper(token);
            }
            FilesInfoRequestInfo requestInfo = new FilesInfoRequestInfo();
            requestInfo.UCID = ucid;
            requestInfo.DirPath = dirpath;
            BaseHttpReq baseHttpRequest = new BaseHttpReq();
            mObsFilesHttpHelper.UpdateUIDataListener(listener);
            mObsFilesHttpHelper.sendPostRequest(new ObsHttpConstans().obs_files, baseHttpRequest.toMapPrames(requestInfo), ObsHttpConstans.TIME_OUT4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取obs文件状态
     */
    public void requestObsFileSync(String filename, String ucid, IUIDataListener listener) {
        try {
            if (mObsFileSyncHttpHelper == null) {
                // A single-file status comes back as one FileSyncInfoResponse, while
                // requestObsFileSyncInfo expects a list.
                TypeToken<BaseResultWrapper<FileSyncInfoResponse>> token = new TypeToken<BaseResultWrapper<FileSyncInfoResponse>>() {
                };
                mObsFileSyncHttpHelper = new ActivityHttpHelper(token);
            }
            FileRequestInfo requestInfo = new FileRequestInfo();
            requestInfo.UCID = ucid;
            requestInfo.FileName = filename;
            BaseHttpReq baseHttpRequest = new BaseHttpReq();
            mObsFileSyncHttpHelper.UpdateUIDataListener(listener);
            mObsFileSyncHttpHelper.sendPostRequest(new ObsHttpConstans().obs_filesync, baseHttpRequest.toMapPrames(requestInfo), ObsHttpConstans.TIME_OUT4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取obs文件状态列表
     */
    public void requestObsFileSyncInfo(List<String> fileId, String ucid, IUIDataListener listener) {
        try {
            if (mObsFileSyncInfoHttpHelper == null) {
                TypeToken<BaseResultWrapper<List<FileSyncInfoResponse>>> token = new TypeToken<BaseResultWrapper<List<FileSyncInfoResponse>>>() {
                };
                mObsFileSyncInfoHttpHelper = new ActivityHttpHelper(token);
            }
            FileSyncInfoRequestInfo requestInfo = new FileSyncInfoRequestInfo();
            requestInfo.UCID = ucid;
            // The whole ID list goes out in one request, and the reply is a List of
            // FileSyncInfoResponse, each holding a FileId and a SyncState.
            requestInfo.FileId = fileId;
            BaseHttpReq baseHttpRequest = new BaseHttpReq();
            mObsFileSyncInfoHttpHelper.UpdateUIDataListener(listener);
            mObsFileSyncInfoHttpHelper.sendPostRequest(new ObsHttpConstans().obs_filesyncinfo, baseHttpRequest.toMapPrames(requestInfo), ObsHttpConstans.TIME_OUT4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取云机信息
     */
    public void requestApiDeviceOrder(DeviceOrderRequest requestInfo, IUIDataListener listener) {
        try {
            if (mApiDeviceOrder == null) {
                TypeToken<BaseResultWrapper<List<DeviceOrderResponse>>> token = new TypeToken<BaseResultWrapper<List<DeviceOrderResponse>>>() {
                };
                mApiDeviceOrder = new ActivityHttpHelper(token);
            }
            // The caller builds the DeviceOrderRequest, so unlike the other methods no fields are
            // set here and it is posted as given.
            BaseHttpReq baseHttpRequest = new BaseHttpReq();
            mApiDeviceOrder.UpdateUIDataListener(listener);
            // Posted to DomainUtils.getApiBaseHttpUrl() plus "Device/Order"; the reply is parsed
            // as a List of DeviceOrderResponse.
            mApiDeviceOrder.sendPostRequest(new ObsHttpConstans().api_deviceorder, baseHttpRequest.toMapPrames(requestInfo), ObsHttpConstans.TIME_OUT4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
