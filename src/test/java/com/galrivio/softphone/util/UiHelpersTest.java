package com.galrivio.softphone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galrivio.softphone.util.imagedowloader.AsyncImageLoader;
import com.galrivio.softphone.view.CustomLinearLayoutManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The adapters and helpers that screens hand their views, touches and image URLs to. */
@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** MainTabActivity's Home watch: a Home press, a long press, and nothing once stopped. */
    @Test
    public void homeWatcherReportsHomeKeysWhileWatching() {
        final List<String> events = new ArrayList<String>();
        HomeWatcher watcher = new HomeWatcher(activity);
        watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            public void onHomePressed() {
                events.add("home");
            }

            public void onHomeLongPressed() {
                events.add("long");
            }
        });
        watcher.startWatch();
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        watcher.stopWatch();
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[home, long]", events.toString());
    }

    /** FragmentMessage scrolls by the offset VoiceMailScrollHelp reads from its layout manager. */
    @Test
    public void scrollOffsetOfTheMessageListComesFromItsLayoutManager() {
        RecyclerView list = new RecyclerView(activity);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(activity);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 20;
            }
        });
        activity.setContentView(list);
        layout(list, 300, 500);
        list.scrollBy(0, 250);
        assertEquals(250, VoiceMailScrollHelp.getScollYDistance(manager));
    }

    /** ExchangeCodeActivity's pictures: a served image arrives on the main thread, a missing one as null. */
    @Test
    public void imageLoaderHandsBackTheImageOrNull() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 3,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/face.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            final List<Object> results = new ArrayList<Object>();
            AsyncImageLoader.ImageCallback callback = new AsyncImageLoader.ImageCallback() {
                public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                    assertSame(Looper.getMainLooper(), Looper.myLooper());
                    results.add(imageUrl);
                    results.add(bitmap);
                }
            };
            AsyncImageLoader loader = new AsyncImageLoader(activity.getApplicationContext());
            loader.downloadImage(base + "/face.png", callback);
            loader.downloadImage(base + "/none.png", callback);
            for (int i = 0; i < 100 && results.size() < 4; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(4, results.size());
            int served = results.indexOf(base + "/face.png");
            Bitmap bitmap = (Bitmap) results.get(served + 1);
            assertNotNull(bitmap);
            assertEquals(4, bitmap.getWidth());
            assertNull(results.get(results.indexOf(base + "/none.png") + 1));
        } finally {
            server.stop(0);
        }
    }
}
