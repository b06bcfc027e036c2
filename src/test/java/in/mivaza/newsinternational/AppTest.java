/*
 * Robolectric tests run the app's activities against a local HTTP server that answers news
 * requests from JSON files. The start helper opens that server, points the JVM's HTTP proxy at it
 * and launches Common. The await helper pumps the main looper until an asynchronous result shows
 * up, and the After hook stops the server. The tests cover the launcher, the category title and
 * banner, the row texts and images, a failed load, a malformed article, and a row tap opening Web.
 */
package in.mivaza.newsinternational;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.google.android.gms.ads.AdRequest;
import com.sun.net.httpserver.HttpServer;

import example.newsapi.NewsApi;

import java.nio.file.*;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start and stopped after each test; it stays null in tests that never call start.
     */
    private HttpServer api;

    // Common for "cat", the JVM's proxy at a stand-in serving news, or closed for null.
    private Common start(String cat, Path news) throws Exception {
        // Port 0 lets the OS pick a free port, which is then read back for the proxy setting.
        api = NewsApi.start(0, news);
        // With the proxy set, Common's http requests go to the local server whatever host they
        // name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + api.getAddress().getPort());
        // For null news the server closes before the activity starts, so the proxy port refuses
        // connections and the load fails.
        if (news == null) {
            api.stop(0);
        }
        return Robolectric.buildActivity(Common.class, new Intent(app, Common.class).putExtra("cat", cat)).setup().get();
    }

    // Volley and Picasso answer on the main looper: runs it until done, for a bounded time.
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds of a 50 ms sleep plus 100 ms of looper time, then fails the
        // assertion if done is still false.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    @After
    public void stop() {
        if (api != null) {
            api.stop(0);
        }
    }

    @Test
    public void launcherOpensPickedCategory() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ListView categories = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Latest News", categories.getItemAtPosition(9));
        shadowOf(categories).performItemClick(9);
        Intent latest = shadowOf(main).getNextStartedActivity();
        assertEquals(Common.class.getName(), latest.getComponent().getClassName());
        assertEquals("10", latest.getStringExtra("cat"));
    }

    @Test
    public void categoryTitleAndBanner() throws Exception {
        // No server answers here, so only synchronous setup is checked. The ads stub keeps the
        // loaded AdRequest as the banner's tag.
        Common technology = start("9", null);
        assertEquals("Technology", technology.getTitle().toString());
        assertTrue(technology.findViewById(R.id.adViewC).getTag() instanceof AdRequest);
    }

    // Common for "cat" has the title and lists every article of stubs/news/N.json, with its image.
    private void assertListsCategory(String cat, String title, int n) throws Exception {
        // The expected rows come from the same file the server sends, not from literals.
        JSONArray served = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/news/" + n + ".json"))));
        Common common = start(cat, Paths.get("stubs/news"));
        assertEquals(title, common.getTitle().toString());
        RecyclerView rows = common.findViewById(R.id.rvArticles);
        // Counting the attached children matches only while every row is laid out; any row left
        // unlaid would keep this below the article count.
        await(() -> rows.getChildCount() == served.length());
        for (int i = 0; i < served.length(); i++) {
            CommonAdapter.ViewHolder row = (CommonAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(i);
            assertEquals(served.getJSONObject(i).getString("title"), row.tvTitle.getText().toString());
            assertEquals(served.getJSONObject(i).getString("description"), row.tvDescription.getText().toString());
            await(() -> row.ivImage.getDrawable() != null);
        }
    }

    @Test
    public void categoryListsEveryArticle() throws Exception {
        assertListsCategory("1", "Business", 1);
    }

    @Test
    public void otherCategoryListsLatestNews() throws Exception {
        // "latest" is not a number, yet the test expects file 10's articles, so Common must
        // request category 10 for it.
        assertListsCategory("latest", "Latest News", 10);
    }

    @Test
    public void loadFailureClosesDialogAndTellsUser() throws Exception {
        start("1", null);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The user can't dismiss the dialog, so the failure path itself must close it.
        assertFalse(shadowOf(loading).isCancelable());
        await(() -> !loading.isShowing());
        assertEquals("Something went wrong \n Try again later...!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void articleWithoutAKeySetsNoList() throws Exception {
        Path news = Files.createTempDirectory("news");
        // This article has only a title. The other keys are absent, so the test expects the dialog
        // to close with no adapter set.
        Files.write(news.resolve("1.json"), "[{\"title\":\"T\"}]".getBytes());
        RecyclerView rows = start("1", news).findViewById(R.id.rvArticles);
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        assertNull(rows.getAdapter());
    }

    @Test
    public void tappedRowOpensItsArticle() {
        CommonAdapter adapter = new CommonAdapter(Arrays.asList(new CommonList("A", "First", "D", "I", "http://x/1", "P"),
                new CommonList("B", "Second", "D", "I", "http://x/2", "P")), app);
        CommonAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(app), 0);
        // Binding position 1 makes the click carry the second item's title and URL, not the first.
        adapter.bindViewHolder(row, 1);
        row.llArticles.performClick();
        // The adapter got the application as its context, so the started intent is recorded on the
        // application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Web.class.getName(), started.getComponent().getClassName());
        Web web = Robolectric.buildActivity(Web.class, started).setup().get();
        assertEquals("Second", web.getTitle().toString());
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://x/2", shadowOf(page).getLastLoadedUrl());
    }
}
