/*
 * Drives the article, audio and native-ad flows of NewsDetailActivity. The article text reaches
 * the page through a javascript: URL loaded after the asset page, so page() signals that load by
 * hand and returns the WebView. The tests call the page's jsObj interface directly and check the
 * results through the server's answers, toasts and started activities. The ad test needs two
 * articles, because the first one's ad request fills the ad that the second article carries.
 */
package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brirozo.manager.CollectManager;
import com.brirozo.news.R;
import com.dd.music.audio.DDAudioManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        stubs.server.ReplacementServer.start();
    }

    /** The article as the list opens it (DetailsDispatcher: categoryid, articleid, articletype). */
    static Intent article(String id) {
        // Category 1 and type "normal" open a plain article; callers may override extras on the
        // returned intent.
        return new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("categoryid", "1").putExtra("articleid", id).putExtra("articletype", "normal");
    }

    /** The page's JavaScript once the asset page has loaded; waits for the detail first. */
    static WebView page(NewsDetailActivity activity) throws InterruptedException {
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.new_detail_center_view_web_layout);
        // The WebView is added to this layout from code, so it is taken as the layout's first
        // child rather than by id.
        WebView web = (WebView) layout.getChildAt(0);
        // Waits until the activity has set its WebViewClient, which is the client the load is
        // signalled to below.
        waitFor(() -> shadowOf(web).getWebViewClient() != null);
        assertEquals("file:///android_asset/new_detail/index.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView does not load pages, so the finish of the asset page is reported
        // to the client by hand; only then does the activity push the article into the page.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/new_detail/index.html");
        return web;
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole body as UTF-8, so two answers can be compared as whole strings.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void openAnArticlePraiseItCollectItShareIt() throws Exception {
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, article("101")).setup().get();
        WebView web = page(activity);
        // After the page finishes, the last load is the render call whose arguments carry the
        // article, including its title.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:indexRender.init("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("City opens the new river bridge"));

        // The counts are snapshotted before the praise; the wait below only needs the answer to
        // change, not a specific number.
        String before = get("http://newsapi.news-app.example/views/counts?articleid=101");
        ((NewsDetailActivity.ForJsMethods) shadowOf(web).getJavascriptInterface("jsObj")).praiseArticle("101", 1);
        waitFor(() -> {
            try {
                return !get("http://newsapi.news-app.example/views/counts?articleid=101").equals(before);
            } catch (Exception e) {
                // A failed request stops the wait with an error instead of being treated as "not
                // changed yet".
                throw new AssertionError(e);
            }
        });

        activity.findViewById(R.id.detail_collect).performClick();
        String collected = activity.getString(R.string.local_collect_succeed_notify_text);
        // The collect confirmation appears as a toast, so the test waits for its text before
        // asking CollectManager.
        waitFor(() -> collected.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CollectManager.getInstance().query("101"));

        activity.findViewById(R.id.detail_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        // Runs the work the share click posted, so the share and its success toast have happened
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("City opens the new river bridge", cn.sharesdk.onekeyshare.OnekeyShare.getLastShown().get("title"));
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAudioArticlePlaysItsAudio() throws Exception {
        String audio = "http://www.media.example/audio/107.mp3";
        // Tells ShadowMediaPlayer that this URL is 300000 ms long and prepares with no delay, so
        // the player can start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(300000, 0));
        // putExtra replaces the category and type set by article(), turning article 107 into an
        // audio article.
        Intent intent = article("107").putExtra("categoryid", "5").putExtra("articletype", "audio");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        DDAudioManager player = DDAudioManager.getInstance(activity);
        waitFor(() -> player.isPlaying() && audio.equals(player.getCurrentMusic().getUrl()));
        assertEquals("Morning news in five minutes", player.getCurrentMusic().getTitle());
        // The player is shared beyond this activity, so its list is cleared to keep this track out
        // of later tests.
        player.cleanList();
    }

    /** Impressions reported for the detail ad position (3 in the ad relations). */
    private static long detailImpressions() {
        // Counts only impressions whose tag starts with "pos3-", so impressions from other ad
        // positions do not move the count.
        return stubs.server.CotiRoutes.impressions.stream().filter(t -> t.startsWith("pos3-")).count();
    }

    @Test
    public void anArticleCarriesItsNativeAdItsImpressionIsReportedAndAClickOpensItsPage() throws Exception {
        NewsDetailActivity first = Robolectric.buildActivity(NewsDetailActivity.class, article("102")).setup().get();
        page(first);
        // the article asks the ad server for its detail ad, which the next article carries
        waitFor(() -> !first.detail.getWeb_view().isEmpty());

        // Baseline for the second article's impression, which must raise the count above it.
        long shown = detailImpressions();
        NewsDetailActivity second = Robolectric.buildActivity(NewsDetailActivity.class, article("101")).setup().get();
        WebView web = page(second);
        // The ad image URL appears JSON-escaped in the render call, as
        // "h5txt":"http:\/\/ads.example\/pub\/img\/3.png"; the Java literal doubles each
        // backslash.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"h5txt\":\"http:\\/\\/ads.example\\/pub\\/img\\/3.png\""));
        waitFor(() -> detailImpressions() > shown);

        ((NewsDetailActivity.ForJsMethods) shadowOf(web).getJavascriptInterface("jsObj")).sendClkData("0");
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(LoadingAdWebActivity.class.getName(), next.getComponent().getClassName());
        LoadingAdWebActivity ad = Robolectric.buildActivity(LoadingAdWebActivity.class, next).setup().get();
        // The ad screen must load the ad's landing page at position 3.
        assertEquals("http://ads.example/pub/page?pos=3", shadowOf(ad.getWebView()).getLastLoadedUrl());
    }
}
