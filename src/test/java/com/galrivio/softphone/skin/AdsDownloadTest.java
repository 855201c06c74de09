package com.galrivio.softphone.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galrivio.softphone.util.Util;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ads: DownLoadFile fetches each advert's zip over HTTP, unpacks it and plays its pictures. */
@RunWith(RobolectricTestRunner.class)
public class AdsDownloadTest {

    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void advertZipIsDownloadedUnpackedAndPlayed() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("promo_en/call.jpg"));
            out.write(new byte[] { 1, 2, 3 });
            out.putNextEntry(new ZipEntry("promo_en/notes.txt"));
            out.write("not played".getBytes());
        }
        final byte[] body = zip.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads/promo_en.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        SimpleDateFormat f = new SimpleDateFormat("yyyy/M/d HH:mm:ss");
        long now = System.currentTimeMillis();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads/promo";
        Util.getSharedPreferences_sim().edit().putString(AdsInfo.AdsInfo, "[{\"AdvertInfo\":{\"Id\":\"7\",\"DownloadUrl\":\""
                + url + "\",\"Memo\":\"fade\",\"ShowUrl\":\"http://www.softphone.example/promo\"},\"Count\":\"3\","
                + "\"RefreshRules\":\"day\",\"ShowAdvertDateList\":[{\"Begin\":\"" + f.format(new Date(now - 86400000L))
                + "\",\"End\":\"" + f.format(new Date(now + 86400000L)) + "\"}]}]").commit();

        DownLoadFile.adsDownLoad();
        List<String> played = null;
        for (int i = 0; i < 100 && played == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            played = DownLoadFile.getPlayAdsPath();
        }

        assertNotNull(played);
        assertEquals(1, played.size());
        File picture = new File(played.get(0));
        assertEquals("call.jpg", picture.getName());
        assertEquals(3, picture.length());
        assertFalse(new File(picture.getParentFile().getParentFile(), "promo_en.zip").exists());
        assertEquals("fade", DownLoadFile.playAnimType());
        assertEquals("http://www.softphone.example/promo", DownLoadFile.getAds_JumpTo());
    }
}
