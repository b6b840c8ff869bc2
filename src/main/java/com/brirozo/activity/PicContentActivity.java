/*
 * Shows one article's pictures in a swipeable pager, with its title, HTML text and a page counter,
 * read from the local database row whose id comes in the launching intent. When the stored row has
 * no image list, getData requests the article from the server, writes it through
 * Tool.updateContentDB and calls itself again to re-read the row. The header buttons are routed
 * through onclickHeadMenu to back, share, collect and save. Saving downloads on a background
 * thread and reports back through a Handler on the main thread. The database helper is taken in
 * onCreate and released in onDestroy.
 */
package com.brirozo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirozo.adapter.PicContentAdapter;
import com.brirozo.bean.ContentResponseBean;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.fragment.PicContentFragment;
import com.brirozo.news.R;
import com.brirozo.tool.DatabaseHelper;
import com.brirozo.tool.NetLoad;
import com.brirozo.tool.Tool;
import com.brirozo.tool.Value;
import com.brirozo.view.HeadBannerView;
import com.brirozo.view.ImgViewPager;
import com.brirozo.view.NumView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;

@SuppressLint("ResourceAsColor")
public class PicContentActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, PicContentFragment.OnClick, HeadBannerView.OnclickHeadMenuListener {
	/**
	 * Static, so every instance's initViews overwrites it with its own bottom banner.
	 */
	public static LinearLayout banner;
	private ImgViewPager viewpager;
	private TextView title,content;
	private NumView time;
	private PicContentAdapter adapter;
	private PaperDbBean picBean;
	private Intent intent;
	/**
	 * Stays null until getData parses the row's image list; share and save check it before
	 * indexing it by the current page.
	 */
	private List<String> imgList = null;
	private DatabaseHelper	databaseHelper;
	private Dao<PaperDbBean, Integer> paperDao;
	private HeadBannerView headBanner;
	private RelativeLayout picLay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper and DAO must exist before initViews, because getData queries paperDao; if
		// getPaperBeanDao throws, paperDao stays null.
		databaseHelper = OpenHelperManager.getHelper(this,
				DatabaseHelper.class);
			try {
				paperDao = databaseHelper.getPaperBeanDao();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		setContentView(R.layout.activity_main_piccontent);
		initViews();
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the getHelper call in onCreate.
		OpenHelperManager.releaseHelper();
		databaseHelper = null;
	}

	public void initViews() {
		picLay=(RelativeLayout) findViewById(R.id.pic_lay);
		headBanner = (HeadBannerView) findViewById(R.id.head_menu_view);
		headBanner.addButton(R.drawable.ico_back_w, 1, 1);
		headBanner.addButton(R.drawable.ico_share_w, 2, 1);
		headBanner.addButton(R.drawable.ico_like_w, 2, 2);
		headBanner.addButton(R.drawable.ico_save_w, 2, 3);
		headBanner.setOnclickHeadMenuListener(this);
		banner =(LinearLayout) findViewById(R.id.piccontent_bottombanner);
		viewpager =(ImgViewPager) findViewById(R.id.piccontent_viewpager);
		title=(TextView) findViewById(R.id.piccontent_title);
		content=(TextView) findViewById(R.id.piccontent_content);
		time=(NumView) findViewById(R.id.piccontent_num);
		time.setColor(R.color.white);
		viewpager.setOnPageChangeListener(this);
			// The intent must carry a PaperDbBean under "PicDbBean", because getData reads its id;
			// only that id is used before the stored row replaces it.
			picBean = (PaperDbBean)getIntent().getSerializableExtra("PicDbBean");
			getData();
	}

	private void getData() {
		try {
			// Sorting by time descending and taking the first match gives the newest row with this
			// id; no match sets picBean to null and nothing is shown, while a SQLException keeps
			// the intent's bean.
			picBean = paperDao.queryBuilder().orderBy("time", false)
					.where().eq("id", picBean.getid())
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if(picBean!=null){
			try {
				// A JSONException leaves imgList as it was, which is null on the first call.
				imgList = Tool.getPicurl(picBean.getimglist());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (imgList!=null&&imgList.size()>0) {
				adapter = new PicContentAdapter(
						getSupportFragmentManager(), imgList,this);
				viewpager.setAdapter(adapter);
				// With five images the counter reads "1" and "/5"; onPageSelected changes only the
				// number.
				time.setMax("/" + imgList.size());
				time.setNum( "1");
			}else if (!contentFetched) {
			// no images stored yet: fetch the content from the server and reload
			int i=Tool.NetworkDetector(PicContentActivity.this);
			switch (i) {
			case 0:
				Tool.toast(PicContentActivity.this,
						getResources().getString(R.string.error_net));
				break;

			default:
				Class<ContentResponseBean> clazz = ContentResponseBean.class;
				// The request URL is the content base URL followed by the article id.
				String url = Value.url_content + picBean.getid();
				Response.Listener<ContentResponseBean> listener = new Response.Listener<ContentResponseBean>() {
					@Override
					public void onResponse(ContentResponseBean response) {
						// Non-empty data or code "21" counts as content to store; any other reply
						// shows the no-data toast.
						if ((response.getData() != null && response.getData().length > 0)
								|| response.getCode().equals("21")) {
							// The fetched content is written to the database first, and getData
							// then re-reads that row. If the stored row still yields no images,
							// getData does not request it again.
							PaperDbBean paperDbBean = Tool.updateContentDB(
									PicContentActivity.this, response, picBean.getid());
							if (paperDbBean != null) {
								// shareUrl is assigned here after a fetch.
								shareUrl = paperDbBean.geturl();
								picBean.setcontent(paperDbBean.getcontent());
								picBean.setimglist(paperDbBean.getimglist());
								contentFetched = true;
								getData();
							}
						} else {
							Tool.toast(PicContentActivity.this,getResources().getString(R.string.nodata));
						}
					}
				};
				Response.ErrorListener errorListener = new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Tool.toast(PicContentActivity.this,getResources()
								.getString(R.string.error_net));
					}
				};
				// The request is asynchronous, so getData goes on below and shows the current
				// title and text at once; the callback's getData shows them again after the row is
				// updated.
				NetLoad.loadGetGson(PicContentActivity.this, clazz,
						listener, errorListener, url);
				break;
			}
		}
			// A URL set from a fetch takes precedence; otherwise the stored row's URL is used.
			if (shareUrl == null) {
				shareUrl = picBean.geturl();
			}
			title.setText(picBean.gettitle());
			// The stored content is rendered as styled text, so it must not be null here.
			content.setText(Html.fromHtml(picBean.getcontent()));
			// Called again after every collect toggle in onclickHeadMenu, so the header matches
			// picBean's collect field.
			Tool.refreshCollectIcon(PicContentActivity.this,picBean,headBanner,2);
		}		
	}
	private String shareUrl;
	private boolean contentFetched = false;
	/**
	 * Downloading runs off the main thread; the resulting path is posted as message 1 so the
	 * dialogs run on the main thread.
	 */
	public void saveImg(final String url){
		new Thread(){
			public void run() {
				super.run();
				String picurl=Tool.downLoadPic(url);
				Message msg = getNoticeImg_handler.obtainMessage(1,picurl);
				getNoticeImg_handler.sendMessage(msg);
			}
		}.start();
	}
    /**
     * Built with the main thread's looper as the activity is constructed; a null or empty path
     * counts as a failed save, and any other path is shown as saved and handed to Tool.scanPhotos.
     */
    Handler getNoticeImg_handler = new Handler(){            	
		@Override
		public void handleMessage(Message msg) {
		   super.handleMessage(msg);
		   String picPath=(String) msg.obj;
		   if(picPath!=null&&!picPath.equals("")){
 			   Tool.ToastDialog(PicContentActivity.this, R.drawable.down_success, getString(R.string.save_success));
 			   Tool.scanPhotos((String) msg.obj, PicContentActivity.this);
 		   }else{
 			   Tool.ToastDialog(PicContentActivity.this, R.drawable.down_fail, getString(R.string.save_failed));
 		   }
	  }
  };
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions start at 0, so page 0 shows "1".
		time.setNum( (position + 1) + "");
	}

	@Override
	public void onClick(int arg0) {
		// Both bars are toggled together and the argument is ignored; INVISIBLE keeps their layout
		// space, so the pager does not resize.
		if (banner.getVisibility()==View.VISIBLE) {
			banner.setVisibility(View.INVISIBLE);
			headBanner.setVisibility(View.INVISIBLE);
		} else {
			banner.setVisibility(View.VISIBLE);
			headBanner.setVisibility(View.VISIBLE);
		}
		
		
	}

    /**
     * lor and num match the addButton calls in initViews: (1,1) is back, (2,1) share, (2,2)
     * collect and (2,3) save the picture.
     */
    @Override
    public void onclickHeadMenu(int lor, int num) {
        switch (lor) {
        case 1:
        	switch (num) {
			case 1:
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;
			default:
				break;
			}
        	break;
        case 2:
        	switch (num) {
			case 1:
				// Sharing needs a network and at least one image; the shared image is the URL of
				// the page currently shown.
				if (Tool.NetworkDetector(PicContentActivity.this)==0) {
					Tool.toast(PicContentActivity.this, getString(R.string.no_net));
				} else if (imgList != null && !imgList.isEmpty()) {
					int textLimit=140-picBean.gettitle().length()-20;
					Tool.showShareAlert(PicContentActivity.this, picLay, content.getText().toString(), shareUrl, imgList.get(viewpager.getCurrentItem()), 40, picBean.gettitle());
				}
				break;
			case 2:
				// A collect value of "0" means not collected, and collecting stores the current
				// time in milliseconds; the third branch is reached only when the article is not
				// collected and Tool.isCanCollect refuses.
				if (picBean.getcollect().equals("0")&&Tool.isCanCollect(PicContentActivity.this)) {
					Tool.collect(PicContentActivity.this, picBean.getid(),true);
					picBean.setcollect(System.currentTimeMillis() + "");
					Tool.toast(PicContentActivity.this, getResources().getString(R.string.collected));
				} else if(!picBean.getcollect().equals("0")) {
					Tool.collect(PicContentActivity.this, picBean.getid(),false);
					picBean.setcollect( "0");
					Tool.toast(PicContentActivity.this, getResources().getString(R.string.not_collected));
				}else if (!Tool.isCanCollect(PicContentActivity.this)) {
					Tool.toast(PicContentActivity.this, getResources().getString(R.string.max_collected));
				}
				Tool.refreshCollectIcon(PicContentActivity.this,picBean,headBanner,2);
				break;
			case 3:
				// Saves the image of the page currently shown.
				if (imgList != null && !imgList.isEmpty()) {
					saveImg(imgList.get(viewpager.getCurrentItem()));
				}
				break;
			default:
				break;
        	}
        	break;
        default:
        	break;
        }
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes the gallery with the slide-out animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		// After finishing, the key is still passed to the superclass and its result is returned.
		return super.onKeyDown(keyCode, event);
	}
}
