package com.gallelia.ddy.push;

import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.Accounts;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JPushHelperTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.finish();
    }

    /** Logging in registers the user with the push and analytics services. */
    @Test
    public void loginSetsPushAliasAndTag() {
        Accounts.User user = TestApp.loginNewUser();

        assertEquals(user.UCID, JPushHelper.getAlias());
        assertEquals(Collections.singleton("YDL" + user.UCID), JPushHelper.getPushTags());
        assertEquals(String.valueOf(user.RealUCID), UmengStatisticalManager.getAlias());
        assertEquals("YDL" + user.UCID, UmengStatisticalManager.getPushTag());
    }
}
