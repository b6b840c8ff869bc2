/*
 * Opens picture set 103 in PictureDetailActivity and checks its pages and its native ad. open()
 * waits until the ViewPager has an adapter, since the set loads asynchronously. Its pages are the
 * pictures followed by a page of recommendations. The ad test opens the set twice: the first open
 * fetches the picture ad, and the second set carries it as the last row of the recommendations
 * list, where the impression and click are checked.
 */
package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.entry.ExtendReading;
import com.brirozo.manager.ADManager;
import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PictureDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        stubs.server.ReplacementServer.start();
    }

    /** The picture set as a list row opens it (DetailsDispatcher: categoryid, articleid, articletype "img"). */
    private static PictureDetailActivity open() throws InterruptedException {
        // The three extras a list row uses to open a picture set, with type "img".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureDetailActivity.class)
                .putExtra("categoryid", "1").putExtra("articleid", "103").putExtra("articletype", "img");
        PictureDetailActivity activity = Robolectric.buildActivity(PictureDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.image_list);
        // The adapter is set only once the set has loaded, so no page can be read before this.
        waitFor(() -> pager.getAdapter() != null);
        return activity;
    }

    private static String text(PictureDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void viewAPictureSet() throws Exception {
        PictureDetailActivity activity = open();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.image_list);
        // Three pages for two pictures: the titles count "1/2" and "2/2", and the third page holds
        // the recommendations.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1/2  Lanterns over the old town", text(activity, R.id.title));
        assertEquals("The first lantern", text(activity, R.id.content));
        pager.setCurrentItem(1);
        // Runs the work the page change posted, which updates the title and caption to the new
        // picture.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2  Lanterns over the old town", text(activity, R.id.title));
        assertEquals("The river", text(activity, R.id.content));
        // its last page recommends the other picture sets
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem returns the fragment the pager already holds for page 2; its list is
        // found inside that fragment's view.
        ListView list = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.listView);
        View tiles = list.getAdapter().getView(0, null, list);
        // The first row shows tiles, and title_0 is the first recommended set.
        assertEquals("Autumn in the hills", ((TextView) tiles.findViewById(R.id.title_0)).getText().toString());
    }

    @Test
    public void thePictureSetCarriesItsNativeAdItsImpressionIsReportedAndAClickOpensItsPage() throws Exception {
        open();
        // the picture set asks the ad server for its picture ad, which the next picture set carries
        waitFor(() -> {
            // Probes with a throwaway one-item list: once the ad has arrived,
            // insertPictureDetailAd adds it and the list grows past one entry.
            ArrayList<ExtendReading> probe = new ArrayList<>();
            probe.add(new ExtendReading());
            ADManager.getInstance().insertPictureDetailAd(probe);
            return probe.size() > 1;
        });
        // Baseline of position-4 impressions taken before the second set shows its ad.
        long shown = stubs.server.CotiRoutes.impressions.stream().filter(t -> t.startsWith("pos4-")).count();
        PictureDetailActivity activity = open();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.image_list);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        ListView list = (ListView) page.findViewById(R.id.listView);
        // its other picture sets and articles, then the ad
        int rows = activity.detail.getExtended_reading().size() + 1;
        assertEquals(rows, list.getAdapter().getCount());
        View ad = list.getAdapter().getView(rows - 1, null, list);
        // The ad row is labelled "推广" (promoted), which tells it apart from the recommendation
        // rows.
        assertEquals("推广", ((TextView) ad.findViewById(R.id.tag0)).getText().toString());
        waitFor(() -> stubs.server.CotiRoutes.impressions.stream().filter(t -> t.startsWith("pos4-")).count() > shown);

        ad.findViewById(R.id.img0_lay).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingAdWebActivity.class.getName(), next.getComponent().getClassName());
        // The ad's landing page travels in the "articleid" extra of the started
        // LoadingAdWebActivity.
        assertEquals("http://ads.example/pub/page?pos=4", next.getStringExtra("articleid"));
    }
}
