/*
 * Shows an article's pictures full screen. MActivity's onCreate calls getCenterView, which reads
 * the picture list and builds a black frame holding a ViewPager and a white index label. onCreate
 * then moves to the requested start page. Each page is a PhotoView that loads its picture, and
 * tapping any page finishes the screen.
 */
package com.brirozo.news.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirozo.entry.DetailImage;
import com.brirozo.news.R;
import com.brirozo.utils.ImageUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * The pictures of an article, one zoomable picture per page. Extras: "detailImage" (ArrayList of
 * DetailImage) and "start_position", 1-based. The title shows "n/total"; a tap closes the screen.
 * isActiving is set by the opener before it starts this screen and cleared when it closes.
 */
public class BigImageActivity extends MActivity {

    public static boolean isActiving;

    private ArrayList<DetailImage> images;
    private TextView indexView;

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // images and pager are already set here because super.onCreate ran getCenterView.
        layout_title.setVisibility(View.GONE);
        // The extra is 1-based with a default of 1, so 3 opens index 2. Values below 1 or past the
        // end of the list fall back to the first page.
        int start = getIntent().getIntExtra("start_position", 1) - 1;
        if (start < 0 || start >= images.size()) {
            start = 0;
        }
        pager.setCurrentItem(start);
        // Called directly because setCurrentItem to the page already shown, such as 0 on a new
        // pager, does not fire onPageSelected.
        showIndex(start);
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void next() {
    }

    /** Called from MActivity's onCreate: the pictures' pager with the index over it. */
    @SuppressWarnings("unchecked")
    @Override
    protected View getCenterView() {
        images = (ArrayList<DetailImage>) getIntent().getSerializableExtra("detailImage");
        // A missing extra gives an empty list, so the pager has no pages and the index label stays
        // empty.
        if (images == null) {
            images = new ArrayList<DetailImage>();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        pager = new ViewPager(this);
        pager.setId(R.id.pager);
        indexView = new TextView(this);
        indexView.setId(R.id.title);
        indexView.setTextColor(0xFFFFFFFF);
        root.addView(pager);
        root.addView(indexView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photo = new PhotoView(BigImageActivity.this);
                ImageUtils.loadBitmapOnlyWifi(images.get(position).getImg_url(), photo, false, R.drawable.default_imag);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page view is the key object, so it can be removed directly.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each swipe updates the label to the newly selected page.
                showIndex(position);
            }
        });
        return root;
    }

    private void showIndex(int position) {
        // Index 2 of 5 pictures shows 3/5.
        indexView.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    protected void onDestroy() {
        isActiving = false;
        super.onDestroy();
    }
}
