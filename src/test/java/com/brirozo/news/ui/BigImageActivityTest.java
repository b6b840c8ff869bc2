/*
 * Checks that BigImageActivity opens its pager of three images at the requested position and keeps
 * the index title in step as the page changes.
 */
package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.brirozo.entry.DetailImage;
import com.brirozo.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.brirozo.base.App;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BigImageActivityTest {

    @Test
    public void opensAtThePictureTappedAndShowsItsIndex() {
        ArrayList<DetailImage> images = new ArrayList<DetailImage>();
        // Three images with numbered urls become the detailImage extra.
        for (int i = 1; i <= 3; i++) {
            DetailImage image = new DetailImage();
            image.setImg_url("http://newsapi.news-app.example/img/" + i + ".png");
            images.add(image);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class)
                .putExtra("detailImage", images).putExtra("start_position", 2);
        BigImageActivity activity = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        TextView index = (TextView) activity.findViewById(R.id.title);
        // start_position is one-based, so a value of 2 puts the pager on item 1 with the title
        // "2/3". Moving to item 2 must update the title to "3/3", which shows the title follows
        // page changes rather than being set once.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", index.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
    }
}
