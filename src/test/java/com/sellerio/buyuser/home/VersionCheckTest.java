/*
 * Checks the upgrade prompt that Activity_shouGai raises from the test server's "version" record.
 * While the server names the app's own version, no dialog titled "版本升级" appears. After the
 * record's versionName and updateLog are changed in place, a newly built activity shows the dialog
 * with that log text. Pressing its positive button queues exactly one DownloadManager request for
 * the record's downloadUrl. Reading that URL returns the same bytes as target/app.ap_.
 */
package com.sellerio.buyuser.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.TestSupport;
import com.sellerio.buyuser.activity.Activity_shouGai;
import com.sellerio.buyuser.utils.StreamUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finish();
    }

    @Test
    public void onlyANewerVersionIsOfferedAndItsDownloadComesFromTheServer() throws Exception {
        // the server names the app's own version 1.0: no dialog
        Robolectric.buildActivity(Activity_shouGai.class).setup();
        // A dialog that never appears cannot be polled for, so the test waits a fixed 1500 ms for
        // the server's answer before checking that none was shown.
        TestSupport.settle(1500);
        assertNull(updateDialog());

        // The record is edited in the server's live JSON, so the request made by the second
        // activity already sees version 1.1.
        JsonObject version = server.Server.db.getAsJsonObject("version");
        version.addProperty("versionName", "1.1");
        version.addProperty("updateLog", "新增砍价活动");
        Robolectric.buildActivity(Activity_shouGai.class).setup();
        assertTrue(TestSupport.waitUntil(() -> updateDialog() != null, 5000));
        Dialog dialog = updateDialog();
        assertEquals("新增砍价活动", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());

        dialog.findViewById(R.id.btn_pos).performClick();
        // The download service here is the Robolectric shadow, which records requests rather than
        // fetching them, so the file is fetched separately below.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        String url = shadowOf(downloads.getRequest(0)).getUri().toString();
        assertEquals(version.get("downloadUrl").getAsString(), url);
        // Opening the URL directly shows that the server itself serves the file named in
        // downloadUrl.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get("target/app.ap_")), StreamUtils.readBytes(in));
        }
    }

    /**
     * Returns the first shown dialog whose txt_title view reads "版本升级", or null if there is none.
     * Dialogs without that view are skipped.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = (TextView) d.findViewById(R.id.txt_title);
            if (title != null && title.getText().toString().equals("版本升级")) return d;
        }
        return null;
    }
}
