/*
 * Tests BackActivity under Robolectric. Each test sets the more-apps feed URL as a system property
 * before building the activity. The feed tests answer that URL from a local HttpServer through
 * serve(), which checks the progress bar while loading and then polls until it is gone. The grid,
 * toasts and store links are checked after that. The other tests use a URL that no test server
 * answers and exercise the rate, exit and back-press paths.
 */
package com.minefen.picmerger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    static final String PLAY = "https://play.google.com/store/apps/details?id=";
    /**
     * Compared with equals, so the launches must carry exactly these two flags and no others.
     */
    static final int NEW_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    private HttpServer server;

    @After
    public void stop() {
        // Only serve() creates a server, so the tests that never start one skip this.
        if (server != null) server.stop(0);
    }

    /**
     * The property is set before setup() runs the lifecycle, so the activity is built with this
     * URL already in place.
     */
    private BackActivity start(String url) {
        System.setProperty("picmerger.moreAppsUrl", url);
        return Robolectric.buildActivity(BackActivity.class).setup().get();
    }

    /**
     * Polls up to 200 times, about 10 seconds in all. Each round sleeps 50 ms of real time so the
     * server's own threads can answer, then advances the main looper by 50 ms so posted callbacks
     * run. It returns quietly on timeout, so callers assert the condition again afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private BackActivity serve(int status, byte[] png, String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Written with single quotes and turned into valid JSON by the replace. Each '@' becomes
        // this server's /t.png, so both thumbnails are fetched from here. The titles carry HTML
        // tags that the grid is expected to show as plain text.
        String json = ("{'songs_download_list':[{'song_name':'<b>One</b>','song_url':'a.one','thumbnail_img':'@'},"
                + "{'song_name':'<i>Two</i>','song_url':'b.two','thumbnail_img':'@'}]}")
                .replace('\'', '"').replace("@", base + "/t.png");
        server.createContext("/", x -> {
            // Paths ending in .png always get the image with status 200. Every other path gets the
            // chosen status and the custom body, or the built JSON when body is null.
            boolean img = x.getRequestURI().getPath().endsWith(".png");
            byte[] b = img ? png : (body != null ? body : json).getBytes();
            x.sendResponseHeaders(img ? 200 : status, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        BackActivity a = start(base + "/apps.json");
        View bar = a.findViewById(R.id.progress_bar);
        // Checked before server.start(), so the fetch can't have been answered yet.
        assertEquals(View.VISIBLE, bar.getVisibility());
        server.start();
        await(() -> bar.getVisibility() == View.GONE);
        assertEquals(View.GONE, bar.getVisibility());
        return a;
    }

    @Test
    public void gridShowsFetchedAppsAndOpensStore() throws Exception {
        var png = new ByteArrayOutputStream();
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        BackActivity a = serve(200, png.toByteArray(), null);
        var grid = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.recycler_view);
        // Four spans, and equal tops for the first two children show that both items sit in one
        // row.
        assertEquals(4, ((android.support.v7.widget.StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        ImageView[] thumbs = new ImageView[2];
        for (int n = 0; n < 2; n++) {
            View item = grid.getChildAt(n);
            assertEquals(n == 0 ? "One" : "Two", ((TextView) item.findViewById(R.id.title)).getText().toString());
            ImageView t = thumbs[n] = item.findViewById(R.id.thumbnail);
            // Waits for the thumbnail to load; width 7 and height 5 show that the served PNG is
            // shown at its own size.
            await(() -> ((BitmapDrawable) t.getDrawable()).getBitmap().getWidth() == 7);
            assertEquals(5, ((BitmapDrawable) t.getDrawable()).getBitmap().getHeight());
        }
        thumbs[0].performClick();
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=a.one", market.getDataString());
        // From here on an intent that resolves to no activity can't start, so the market link
        // fails. The second click is then expected to fall back to the https store page, which the
        // fake browser registered below accepts.
        shadowOf(a.getApplication()).checkActivities(true);
        var web = new ComponentName("org.web", "org.web.Browser");
        var f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("https");
        var pm = shadowOf(a.getPackageManager());
        pm.addActivityIfNotPresent(web);
        pm.addIntentFilterForActivity(web, f);
        thumbs[1].performClick();
        assertEquals(PLAY + "b.two", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void serverErrorToastsAndLeavesGridEmpty() throws Exception {
        BackActivity a = serve(500, null, null);
        assertEquals("Failed to fetch data!", ShadowToast.getTextOfLatestToast());
        assertNull(a.findViewById(R.id.recycler_view).findViewById(R.id.thumbnail));
    }

    @Test
    public void bodyThatIsNotJsonToastsFailure() throws Exception {
        serve(200, null, "not json");
        assertEquals("Failed to fetch data!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itemWithoutTitleShowsEmptyTitle() {
        BackActivity a = start("http://127.0.0.1:9/x");
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.recycler_view);
        // A GridItem with nothing set checks that a missing title binds as empty text.
        grid.setAdapter(new GridAdapter(a, java.util.List.of(new GridItem())));
        shadowOf(getMainLooper()).idle();
        assertEquals("", ((TextView) grid.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void rateYesAndNo() {
        BackActivity a = start("http://127.0.0.1:9/x");
        a.findViewById(R.id.tt_Rate).performClick();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(PLAY + "com.minefen.picmerger", rate.getDataString());
        assertEquals(NEW_TASK, rate.getFlags());
        // With checking on and no browser registered, the second rate click can't start anything
        // and must show a toast instead.
        shadowOf(a.getApplication()).checkActivities(true);
        a.findViewById(R.id.tt_Rate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnNo).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(NEW_TASK, home.getFlags());
        // btnNo opens MainActivity in a fresh task but leaves this activity running; btnyes
        // finishes it.
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btnyes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void doubleBackExits() {
        BackActivity a = start("http://127.0.0.1:9/x");
        // Pass 0 waits 2 seconds, so the snackbar is gone and the exit window has lapsed. The
        // press in pass 1 then shows the snackbar again instead of exiting. The third press comes
        // right after it and finishes the activity.
        for (int n = 0; n < 2; n++) {
            a.onBackPressed();
            shadowOf(getMainLooper()).idle();
            TextView bar = (TextView) a.findViewById(R.id.snackbar_text);
            assertEquals("click BACK again to exit", bar.getText().toString());
            assertEquals(Color.WHITE, bar.getCurrentTextColor());
            assertFalse(a.isFinishing());
            if (n == 0) {
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
                assertNull(a.findViewById(R.id.snackbar_text));
            }
        }
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
