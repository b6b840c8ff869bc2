/*
 * Shows a news item's pictures in a swipeable full-screen pager, with a caption, a counter and
 * action buttons laid over it. The intent gives a 1-based start picture. When doGetDetailResponse
 * receives a parsed detail, it binds the collect and share buttons, enables saving and builds or
 * refreshes the pager adapter; for network results it also requests comment data, and the first
 * comments result triggers a single ad request. The adapter serves one fragment per media item,
 * plus a trailing recommendation page when extended reading exists. Its setPrimaryItem keeps
 * currentPosition, the counter and the caption in step with the visible picture, while single taps
 * toggle the overlays and a fling on the first picture calls back.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirozo.common.ZoomOutPageTransformer;
import com.brirozo.entry.NewsDetail;
import com.brirozo.entry.Result;
import com.brirozo.http.HttpParseUtils;
import com.brirozo.imageloader.ImageSaveTask;
import com.brirozo.manager.ADManager;
import com.brirozo.manager.NewsDetailManager;
import com.brirozo.manager.comment.CommentDataUtils;
import com.brirozo.manager.datacounts.DataCountsUtils;
import com.brirozo.news.R;
import com.brirozo.news.fragment.PictureDetailFragment;
import com.brirozo.news.fragment.PictureRecommendFragment;
import com.brirozo.news.widget.CollectView;
import com.brirozo.news.widget.ShareButton;
import com.brirozo.news.widget.WebImageView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.CompatUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.StatisticUtils;

public class PictureDetailActivity extends DetailActivity implements DetailActivity.onCollectFinishListener, WebImageView.WebImageViewTouchListener, View.OnClickListener{
    
    /**
     * Intent extra key whose value is a string holding a 1-based picture number; onHandleIntent
     * parses it and initWebImageView subtracts one to get the pager index.
     */
    public static final String START_POSITION = "start_position";
    
    private Button btnBack;
    private ShareButton mShareView;
    private CollectView btnCollect;
    private ImageView btnDown;
    private RelativeLayout mTop_layout;
    private TextView mTitleView,mContentView,mCommentView;
    private RelativeLayout mContentLayout;
    private RelativeLayout mButtomLayout,mCommentEditLayout;
    private View commentNumLayout;
        
    private ViewPager imageListViewPager;
    
    private WebImageViewAdapter webImageViewAdapter;
    /**
     * Index of the media item whose page last became primary. Only image pages update it, so on
     * the recommendation page it stays at the last picture; downloadImage and the fling check read
     * it.
     */
    private int currentPosition = 0;
    /**
     * Raw pager page index from onPageSelected, which, unlike currentPosition, also counts the
     * recommendation page.
     */
    private int currentFragmentPosition = 0;
    
    private int startPosition = 0;
    private int image_count;
    
    private ForegroundColorSpan spanCurrentCount, spantotalCount, spanTitle;    
    private int OFF_SCREEN_PAGE_LIMIT = 1;
    /**
     * Position for which setPrimaryItem last handled a newly shown page; starting at -1 lets the
     * very first primary page qualify.
     */
    private int previousPosition = -1;
    /**
     * Overlay visibility chosen by the latest single tap, reapplied when the user pages from the
     * recommendation page back to a picture.
     */
    int isShow = View.VISIBLE;
    private GestureDetector gestureDetector;    
    private PictureRecommendFragment pictureRecommendFragment;

    /**
     * Limits the picture ad request to one per activity instance, however many comment results
     * arrive.
     */
    private boolean isGetAd = false;
    @Override
    public void onHandleIntent(Intent intent) {
        // Any failure, including a missing extra (Integer.valueOf throws on null) or non-numeric
        // text, falls back to 0, which initWebImageView treats like 1 and so opens the first
        // picture.
        try {
            startPosition = Integer.valueOf(intent.getStringExtra(START_POSITION));
        }catch (Exception e) {
            startPosition = 0;
        }
    }

    @Override
    public void onShow(Bundle savedInstanceState) {
        hideTitleView();
        initGesture();
    }

    @Override
    protected void back() {
        forward();
    }

    @Override
    protected void next() {
    }

    @Override
    protected View getCenterView() {
        // Inflating and wiring happen together, so every view field stays null until this method
        // has run.
        View centerView = inflater.inflate(R.layout.layout_picture_detail, null);
        initView(centerView);
        return centerView;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    private void initView(View v) {
        btnBack = (Button) v.findViewById(R.id.detail_back);
        mShareView = (ShareButton) v.findViewById(R.id.detail_share);
        btnCollect = (CollectView) v.findViewById(R.id.detail_collect);
        btnDown = (ImageView) v.findViewById(R.id.down);
        mTop_layout = (RelativeLayout) v.findViewById(R.id.top_layout);
        mTitleView = (TextView) v.findViewById(R.id.title);
        mContentView = (TextView) v.findViewById(R.id.content);
        mCommentView = (TextView) v.findViewById(R.id.good_num);
        commentNumLayout = v.findViewById(R.id.ll_1);
        imageListViewPager = (ViewPager) v.findViewById(R.id.image_list);        
        // The transformer animates page swaps; the offscreen limit of 1 keeps one page on each
        // side of the current one alive, so neighbouring pictures are ready before a swipe.
        imageListViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        imageListViewPager.setPageMargin(10);
        imageListViewPager.setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT);
        mButtomLayout = (RelativeLayout) v.findViewById(R.id.buttom_layout);
        mContentLayout = (RelativeLayout) v.findViewById(R.id.content_layout);
        mCommentEditLayout = (RelativeLayout) v.findViewById(R.id.comment_edit_layout);
        
        btnBack.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        // Saving stays disabled until doGetDetailResponse has parsed a detail.
        btnDown.setEnabled(false);
        mCommentEditLayout.setOnClickListener(this);
        commentNumLayout.setOnClickListener(this);
        setOnCollectFinishListener(this);
        
        // All three caption spans are white; setTitle reuses these same span objects on every new
        // caption.
        spanCurrentCount = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        spantotalCount = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        spanTitle = new ForegroundColorSpan(Color.parseColor("#ffffff"));
    }
        
    @Override
    public void onCollectFinish(boolean isCollected){
         
    }
    
    /**
     * Saves the picture at currentPosition. An empty URL, or one isDownload reports, returns
     * before any progress is shown, so the caller's listener is never run; offline, only a toast
     * appears. Otherwise a progress indicator is shown and an ImageSaveTask is started, and the
     * finish listener passed from onClick hides it. Any exception, such as an index outside the
     * media list, ends the method without notice.
     */
    private void downloadImage(ImageSaveTask.OnFinishListener onFinishListener) {
        try {
            if (detail.getMedias().get(currentPosition) != null) {
                String imageUrl = detail.getMedias().get(currentPosition).getImg_url();
                if (isDownload(imageUrl) || TextUtils.isEmpty(imageUrl)) {
                    return;
                }
                if(CommonUtils.isNetworkConnected()) {
                    showProgress("下载中");
                    CompatUtils.executeAsyncTask(new ImageSaveTask(imageUrl, this, true, true, true, onFinishListener), imageUrl);
                } else {
                    Toast.makeText(this, "网络连接失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                }
            } 
        }catch(Exception e) {
        }
    }

    private void initWebImageView(){    
        // Does nothing until a detail exists. A second call only hands the new detail to the
        // existing adapter, whose notifyDataSetChanged refreshes the pages; the start page and the
        // page listener are set on the first call alone.
        if(detail != null) {
            FragmentManager fm = getSupportFragmentManager();
            if (webImageViewAdapter != null) {
                webImageViewAdapter.setNewsDetail(detail);
                return;
            }
            webImageViewAdapter = new WebImageViewAdapter(fm, detail);
            try{        
                imageListViewPager.setAdapter(webImageViewAdapter);    
            }catch(Exception e){
                
            }
            MLog.i("initWebImageView startPosition=" + startPosition);
            // startPosition is 1-based: 3 opens pager index 2, while 0 or a negative value opens
            // index 0.
            if(startPosition >= 1) {
                imageListViewPager.setCurrentItem(startPosition - 1, false);
            }else {
                imageListViewPager.setCurrentItem(0, false);
            }
            imageListViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx){
        
            } 
        
            @Override
            public void onPageSelected(int position) {
                // Stored for the fling check in initGesture, which only reacts while this is 0.
                currentFragmentPosition = position;
                // the last page is the recommendation page, where only the back button stays
                if (hasRecommend() && position == webImageViewAdapter.getCount() - 1) {
                     setBottomAndContentVisible(View.INVISIBLE);
                     btnBack.setVisibility(View.VISIBLE);
                } else {
                     // On image pages the overlays and the back button return to the last tapped
                     // state, so a tap that hid them still holds after visiting the recommendation
                     // page.
                     setBottomAndContentVisible(isShow);
                     btnBack.setVisibility(isShow);
                }
            }
        
                public void onPageScrollStateChanged(int state) {
        
                }
            });
        }
    } 
    
    /**
     * Applies one visibility to the bottom panel, the caption area and the collect, share and save
     * buttons together; callers set the back button themselves, and any exception is only printed.
     */
    private void setBottomAndContentVisible(int value){
        try{
            mButtomLayout.setVisibility(value);
            mContentLayout.setVisibility(value);
            btnCollect.setVisibility(value);
            mShareView.setVisibility(value);
            btnDown.setVisibility(value);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Toggles three groups independently, each by its own current visibility: the bottom panel,
     * the caption area, and the buttons, whose state is read from the collect button. Only the
     * caption branch records isShow, which onPageSelected later reapplies. The two panels animate
     * in or out, while the buttons switch at once.
     */
    public void singleClick() {        
        if(mButtomLayout.getVisibility() == View.VISIBLE){
            mButtomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.panel_buttom_exit));
            mButtomLayout.setVisibility(View.INVISIBLE);
        }else{
            mButtomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.panel_buttom_enter));
            mButtomLayout.setVisibility(View.VISIBLE);
        }
        if(mContentLayout.getVisibility() == View.VISIBLE){
            isShow = View.INVISIBLE;
            mContentLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.panel_buttom_exit));    
            mContentLayout.setVisibility(View.INVISIBLE);
        }else{        
            isShow = View.VISIBLE;
            mContentLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.panel_buttom_enter));
            mContentLayout.setVisibility(View.VISIBLE);
        }
        
        if(btnCollect.getVisibility() == View.VISIBLE) {
            btnCollect.setVisibility(View.INVISIBLE);            
            mShareView.setVisibility(View.INVISIBLE);
            btnDown.setVisibility(View.INVISIBLE);
            btnBack.setVisibility(View.INVISIBLE);
        }else {
            btnCollect.setVisibility(View.VISIBLE);            
            mShareView.setVisibility(View.VISIBLE);
            btnDown.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Builds "current/total  title" with a separate span over each part. For current "3", total
     * "10" and title "Sea", the text is "3/10  Sea": the spans cover [0,1) "3", [1,4) "/10" and
     * [4,9) "  Sea", the last ending at the text length.
     */
    private void setTitle(TextView tv, String title, String currentCount, String totalCount) {
        SpannableString ss = new SpannableString(currentCount + "/" + totalCount + "  " + title);
        int startCurrent = 0;
        int endCurrent = startCurrent + currentCount.length();
        
        int startTotal = endCurrent;
        int endTotal = startTotal + "/".length() + totalCount.length();
        
        int startTitle = endTotal;
        int endTitle = startTitle + "  ".length() + title.length();
                
        ss.setSpan(spanCurrentCount, startCurrent, endCurrent, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(spantotalCount, startTotal, endTotal, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(spanTitle, startTitle, endTitle, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(ss);
        
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ll_1:
                jumpToCommentsActivity();
                break;
            case R.id.comment_edit_layout:
                if (detail != null) {
                    // Disabled so repeated taps cannot open the editor twice; onActivityResult
                    // enables it again when any activity returns.
                    mCommentEditLayout.setEnabled(false);
                    startActivityToEditComment(articleId, "", "", "", "", categoryId, articleType, "");
                }
                break;
            case R.id.detail_back:
                back();
                break;
            case R.id.down:
                // Logs the save-button click, then saves; the listener hides the progress that
                // downloadImage shows when it starts a save.
                StatisticUtils.setClickDb("PHOTO_SAVE_ALBUM_BTN");
                downloadImage(new ImageSaveTask.OnFinishListener() {
                    
                    public void onFinish(String file, String fileName) {
                        hideProgress();
                    }
                });
                break;    
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(mCommentEditLayout != null)
            mCommentEditLayout.setEnabled(true);
    }

    @Override
    public void doGetDetailResponse(String content, String network_type, boolean isGetFromNet) {
        // The error code is computed before the null check. Only code 0 parses and binds a detail,
        // while codes 0 and 2 both allow the comment request.
        int errorCode =  NewsDetailManager.getInstance().errorCode(content, articleId);
        if (content != null) {
            if(errorCode == 0) {
                try {
                    // If parsing throws, detail keeps its previous value, and the binding below
                    // still runs with that value.
                    detail = NewsDetailManager.getInstance().getNewsDetailObj(content);
                    MLog.i("P doGetDetailResponse=" + detail.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                btnCollect.setData(detail);
                mShareView.setData(detail);
                btnDown.setEnabled(true);    
                // image_count keeps its old value when the parsed detail has no media list.
                if(detail != null && detail.getMedias() != null) {
                    image_count = detail.getMedias().size();
                }
                initWebImageView();
            }
            
            // Comment data is requested only for network results; a response with isGetFromNet
            // false shows the detail without asking for comments.
            if ((errorCode == 0 || errorCode == 2) && isGetFromNet) {
                CommentDataUtils.getInstance(this).getCommentData(3, articleId, "", 3, true, false, getCommentCallback);                 
            }            
        }
    }

    @Override
    public void onSingleTap(View view, float x, float y) {
        singleClick();
    }

    @Override
    public void doSubscribeResponse(String data, Result result) {
    }
    
    @Override
    public boolean isLoadingCacheNow() {
        return true;
    }

    @Override
    public void getDetailCommentsFinish(String jsonStr, String praise) {
        if(!TextUtils.isEmpty(jsonStr)){
            // count is a field of the base activity; showCommentNum compares it with the locally
            // tracked count.
            count = HttpParseUtils.parseCommentsCount(jsonStr, this);
            showCommentNum(count);
        }
        // Runs after every comments result, empty or not, but the flag lets only the first one
        // request the ad.
        if (!isGetAd) {
            isGetAd = true;
            ADManager.getInstance().requserPictureDetailAd(this);
        }
    }

    /**
     * Shows the larger of the parsed count and the count DataCountsUtils holds for this article,
     * with non-numeric text counted as 0. For "12" with 15 stored it shows 15; when both are 0 the
     * label is emptied rather than showing 0.
     */
    private void showCommentNum(String count){
        int dataCount =  DataCountsUtils.getInstance().getCommentCount(articleId);        
        int intCount = 0;
        try {
            intCount = Integer.valueOf(count);
        }catch(Exception e) {            
        }
        if (intCount == 0 && dataCount == 0) {
            mCommentView.setText("");
        } else {
            int maxCount = Math.max(dataCount, intCount);
            mCommentView.setText(maxCount + "");
        }
    }
    
    private void initGesture(){
        // The detector only reacts to flings. Both the image index and the pager page must be 0,
        // and the horizontal velocity must exceed X_MOVE_SPEED, 100 pixels per second with
        // positive meaning rightward; then back is called and the fling is reported as handled.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            private final int X_MOVE_INSTANCE = 0;
            private final int X_MOVE_SPEED = 100;
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
                boolean ret = false;
                // a right fling on the first picture leaves the page
                if (currentPosition == 0&&currentFragmentPosition == 0) {
                  if (velocityX > X_MOVE_SPEED) {                                          
                        back();
                        ret = true;
                    }
                }
                return ret;
            }
        });
        // The listener returns the detector's result, so the pager still receives every touch the
        // detector does not claim, and normal swiping keeps working.
        imageListViewPager.setOnTouchListener(new View.OnTouchListener()    
        {    
            public boolean onTouch(View v, MotionEvent event)      
            { 
                return gestureDetector.onTouchEvent(event);
            }    
        });  
            
    }
    
    /***
     * 判断是否有推荐阅读
     */
    public boolean hasRecommend() {
        // True when the detail's extended-reading list is non-empty; getCount, getItem and
        // onPageSelected all use it to decide whether a trailing recommendation page exists.
        if(CheckUtils.isNoEmptyList(detail.getExtended_reading()))
            return true;
        return false;
    }
    
    /**
     * Pager adapter with one page per media item and, when hasRecommend is true, one more at the
     * end. With 5 media and extended reading, getCount is 6 and index 5 is the recommendation
     * page; with no media list it returns 1 or 0.
     */
    class WebImageViewAdapter extends FragmentPagerAdapter{
        private NewsDetail newsDetail;
        public WebImageViewAdapter(FragmentManager fm) {
            super(fm);
        }
         
        public WebImageViewAdapter(FragmentManager fm, NewsDetail detail) {
            super(fm);
            this.newsDetail = detail;
        }
    
        public void setNewsDetail(NewsDetail detail) {
            newsDetail = detail;
            notifyDataSetChanged();
        }
        
        @Override
        public Fragment getItem(int position) {        
            MLog.i("PictureDetailActivity getItem position=" + position);            
            Fragment fragment = null;            
            // The recommendation fragment is kept in a field and reused across calls, while its
            // extended-reading arguments are rebuilt each time.
            if(hasRecommend()) {
                if(position == getCount() - 1) {
                    if (pictureRecommendFragment == null) {
                        pictureRecommendFragment = new PictureRecommendFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extendsreading", detail.getExtended_reading());
                    pictureRecommendFragment.setArguments(bundle);
                    fragment = pictureRecommendFragment;
                }else{
                    // Image pages receive their media URL and their index under the keys image_url
                    // and pos.
                    fragment = new PictureDetailFragment();
                    Bundle bundle = new Bundle();                
                    bundle.putString("image_url", newsDetail.getMedias().get(position).getImg_url());
                    MLog.i("getItem url=" + newsDetail.getMedias().get(position).getImg_url());
                    bundle.putInt("pos", position);
                    fragment.setArguments(bundle);
                }
            }else{
                fragment = new PictureDetailFragment();
                Bundle bundle = new Bundle();                
                bundle.putString("image_url", newsDetail.getMedias().get(position).getImg_url());
                MLog.i("getItem url=" + newsDetail.getMedias().get(position).getImg_url());
                bundle.putInt("pos", position);
                fragment.setArguments(bundle);
            }
            return fragment;
        }
        /**
         * ViewPager calls this each time it settles the current page, often repeatedly for the
         * same one. The previousPosition check calls onAppear once per new image position, and
         * only after the fragment reports it is created; until then previousPosition is left
         * unchanged, so a later call retries.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {        
            super.setPrimaryItem(container, position, object);
            if (previousPosition != position) {             
               if (object instanceof PictureDetailFragment) {
                   PictureDetailFragment fragment = (PictureDetailFragment) object;
                   if (fragment != null && fragment.isCreated()) {                      
                       previousPosition = position;
                       fragment.onAppear();                    
                   }
               }else if(object instanceof PictureRecommendFragment) {
                   PictureRecommendFragment fragment = (PictureRecommendFragment) object;
                   if (fragment != null && fragment.isCreated()) {                      
                       previousPosition = position;
                   }
               }                            
            } 
            MLog.i("PictureDetailActivity setPrimaryItem position=" + position);
            // Only image pages update currentPosition and the caption. For position 2 of 8 images
            // the counter reads "3/8" before the title, and the content view shows that picture's
            // summary.
            if (object instanceof PictureDetailFragment && newsDetail != null 
                    && newsDetail.getMedias() != null) {
                currentPosition = position;
                String title = newsDetail.getTitle();
                setTitle(mTitleView, title, (currentPosition + 1) + "", newsDetail.getMedias().size() + "");
                mContentView.setText(newsDetail.getMedias().get(position).getSummary() + "");
            }        
        }
         
        @Override
        public int getCount() {
            if(hasRecommend()) {
                return newsDetail != null && newsDetail.getMedias() != null? newsDetail.getMedias().size() + 1: 1;
            }else {
                return newsDetail != null && newsDetail.getMedias() != null? newsDetail.getMedias().size(): 0;
            }
        }
    }
     
}
