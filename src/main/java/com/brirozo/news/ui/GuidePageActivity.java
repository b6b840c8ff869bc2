/*
 * Shows a full-screen image for each page in a swipeable pager and leaves for the home screen when
 * the last page is tapped. The pager is built in code, so onCreate gives it an id itself. The
 * adapter makes one ImageView per page on demand, and destroyItem removes it again. Only the last
 * page gets a click listener, and that listener starts the home activity and finishes this one.
 */
package com.brirozo.news.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirozo.news.R;

/**
 * The guide shown on the first start (CoverPageActivity opens it once, and detail screens opened
 * with to_act "guide" return to it): a few pages to swipe; a tap on the last page opens the home.
 */
public class GuidePageActivity extends Activity {

    /**
     * Page order; the last drawable is the page whose tap leaves the guide.
     */
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        // A view built in code has no id, and Android saves and restores view state by id.
        pager.setId(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // finds the page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView page = new ImageView(GuidePageActivity.this);
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageResource(PAGES[position]);
                // Only the last page is clickable; on the first two a tap does nothing.
                if (position == PAGES.length - 1) {
                    page.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intoHome();
                        }
                    });
                }
                // The pager shows only views added to the container here; destroyItem removes the
                // same object.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
    }

    private void intoHome() {
        // The home screen is named by its full class name as a string, not by a class reference.
        startActivity(new Intent().setClassName(this, "com.brirozo.news.ui.HomeTabActivity"));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        // Finishing keeps the back button from returning to the guide.
        finish();
    }
}
