/*
 * Uploads a new avatar image for the account. loadToSer builds the helper once, logs the file
 * path, and sends the file together with the request fields through the helper's upload call
 * rather than a plain post. destory stops an upload that is in flight.
 */
package com.gallelia.ddy.ui.my.model;

import android.util.Log;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.my.bean.request.AmendHeadRequestInfo;
import com.gallelia.ddy.ui.my.bean.response.AmendHeadResponeInfo;
import com.gallelia.ddy.ui.my.contract.PersonalCenterActivityContract;

public class PersonalCenterActivityModel implements PersonalCenterActivityContract.Imodel {
    /**
     * Typed to the avatar response. It stays null until the first upload.
     */
    private ActivityHttpHelper<BaseResultWrapper<AmendHeadResponeInfo>> httpHelper;

    public void loadToSer(IUIDataListener iUIDataListener, AmendHeadRequestInfo requestInfo, String filePath) {
        TypeToken<BaseResultWrapper<AmendHeadResponeInfo>> jsonType;
        try {
            if (httpHelper == null) {
                jsonType = new TypeToken<BaseResultWrapper<AmendHeadResponeInfo>>() {
                };
                httpHelper = new ActivityHttpHelper(jsonType);
            }
            BaseHttpRequest httpRequest = new BaseHttpRequest();
            // Logs the path exactly as the caller supplied it, including a null path, which helps
            // trace a failed upload.
            Log.i(PersonalCenterActivityModel.class.getSimpleName(), "picPath:" + filePath);
            httpHelper.UpdateUIDataListener(iUIDataListener);
            // The file path and the mapped request fields go out in one upload call, using the
            // standard post timeout from MyValues.
            httpHelper.uploadResourcePost(HttpConstants.account_edit_avatar, filePath, httpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            // A bad path or a mapping error is printed here instead of being thrown.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no upload was ever started.
     */
    public void destory() {
        if (httpHelper != null) {
            httpHelper.stopRequest();
        }
    }
}
