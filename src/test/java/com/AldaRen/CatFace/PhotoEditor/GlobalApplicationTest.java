/*
 * Robolectric creates the manifest's application before the test, so this checks what
 * GlobalApplication sets up at start: the toast helper, shared preferences, the network endpoint
 * from BuildConfig with its REST service, and logging turned off.
 */
package com.AldaRen.CatFace.PhotoEditor;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.network.RestClient;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

    @Test
    public void applicationPreparesTheLibrariesBeforeAnyScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);

        // ShadowToast records the text, so this shows the helper has a usable context.
        T.show("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        SharePrefUtils.putString("key", "value");
        assertEquals("value", SharePrefUtils.getString("key", ""));

        // The endpoint has to match the build's SERVER_ENDPOINT field.
        assertEquals(BuildConfig.SERVER_ENDPOINT, NetworkConfig.getEndpoint());
        assertNotNull(RestClient.getInstance().getService());

        // A release build logs nothing.
        L.e("GlobalApplicationTest", "not logged");
        // ShadowLog collects the Log calls, so an empty list means L.e wrote nothing.
        assertTrue(ShadowLog.getLogsForTag("GlobalApplicationTest").isEmpty());
    }
}
