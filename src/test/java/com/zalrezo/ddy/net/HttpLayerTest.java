package com.zalrezo.ddy.net;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.Callable;

import testsupport.TestApp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** ActivityHttpHelper and OkHttpClientMethod when no server answers. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private final Object[] result = new Object[1];
    private final boolean[] onMainThread = new boolean[1];

    private final IUIDataListener listener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            onMainThread[0] = Looper.myLooper() == Looper.getMainLooper();
            result[0] = object;
        }

        @Override
        public void uiDataError(Exception error) {
            onMainThread[0] = Looper.myLooper() == Looper.getMainLooper();
            result[0] = error;
        }
    };

    @Before
    public void setUp() {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.finish();
    }

    private void awaitResult() {
        TestApp.waitUntil("the reply", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
    }

    @Test
    public void unreachableServerEndsInUiDataError() {
        ActivityHttpHelper<BaseResultWrapper<Object>> helper =
                new ActivityHttpHelper<>(new TypeToken<BaseResultWrapper<Object>>() {
                });
        helper.UpdateUIDataListener(listener);
        helper.sendPostRequest("http://127.0.0.1:1/App/Preset", new HashMap<String, String>(), 5000);
        awaitResult();

        assertTrue(onMainThread[0]);
        assertNotNull((Exception) result[0]);
    }
}
