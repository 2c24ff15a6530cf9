/*
 * Checks NetworkHelper's text cleaning and its internet check. The internet check runs against a
 * MockWebServer bound to the JVM's proxy port, so the helper's requests land there.
 */
package com.talvovan.internet.gratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {

    @Test
    public void cleanTextDropsEscapedAndRealLineBreaksAndTabs() {
        // The input mixes written escapes (backslash r, n and t, and a backslash before a slash)
        // with real line breaks and tabs; every break and tab vanishes and the escaped slash
        // becomes a plain one.
        assertEquals("<ul><li>Abre</li><li>Elige</li></ul>",
                NetworkHelper.cleanText("<ul>\\r\\n\\t<li>Abre</li>\r\n\t<li>Elige<\\/li>\\n</ul>\n"));
    }

    @Test
    public void hasInternetAccessNeedsAnActiveNetworkAndA200Answer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        MockWebServer google = new MockWebServer();
        // Four answers are queued: 200, 200, 302 and 200. The two connected calls take the 200s
        // and the third takes the 302 and fails. With no active network the last call sends
        // nothing, so three requests arrive and the last answer is left over.
        google.enqueue(new MockResponse());
        google.enqueue(new MockResponse());
        google.enqueue(new MockResponse().setResponseCode(302));
        google.enqueue(new MockResponse());
        // Needs the http.proxyPort system property; without it getInteger gives null and the port
        // cannot be unboxed.
        google.start(InetAddress.getByName("127.0.0.1"), Integer.getInteger("http.proxyPort"));
        try {
            assertTrue(NetworkHelper.hasInternetAccess(app));
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            assertTrue(NetworkHelper.hasInternetAccess(app));
            assertFalse(NetworkHelper.hasInternetAccess(app));
            shadowOf(connectivity).setActiveNetworkInfo(null);
            assertFalse(NetworkHelper.hasInternetAccess(app));
            assertEquals(3, google.getRequestCount());
        } finally {
            google.shutdown();
        }
    }
}
