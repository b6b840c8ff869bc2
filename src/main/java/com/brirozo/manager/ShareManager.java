/*
 * Builds and launches a one-key social share for a news item or a generic share entry, and records
 * each share in a local statistics database. The public doShare overloads turn their input into a
 * flat set of fields and pass them to the private doShare. That method either copies the link to
 * the clipboard, or picks an SDK platform, fills an OnekeyShare with title, text, image and link,
 * writes a share-created record and shows the share UI. The SDK callbacks then update that
 * record's state through onFinishShare, count successful clicks through completeShare, and post a
 * result code to the static handler, which shows a toast. SHARE_TIME and SHARE_STATE are static,
 * so every instance sees the timestamp and state of the latest share.
 */
package com.brirozo.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.yixin.friends.Yixin;
import cn.sharesdk.yixin.moments.YixinMoments;

import com.brirozo.base.App;
import com.brirozo.base.FileCache;
import com.brirozo.entry.NewsDetail;
import com.brirozo.entry.ShareEntry;
import com.brirozo.manager.controlstatistics.ControlDb;
import com.brirozo.manager.controlstatistics.dbbeen.Share;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.EnityUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceNoClearUtils;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.StringUtils;
import com.brirozo.utils.Utils;

import java.io.File;
import java.util.HashMap;

import org.litepal.crud.DataSupport;

/**
 * 
 * 描述：分享任务管理器
 */
public class ShareManager {
	// 手机默认分享
	public static final int SHARE_MORE = 8;

	/**
	 * Position that copies the share link instead of opening the dialog. A position that matches
	 * no case in doShare, such as SHARE_MORE, sets no platform, so the dialog is shown without one
	 * preselected.
	 */
	public static final int COPY_URL = 5;

	// 分享到微信
	public static final int PLATFORM_WECHAT = 0;
	// 分享到微信朋友圈
	public static final int PLATFORM_WECHAT_MOMENTS = 1;
	// 分享到新浪微博
	public static final int PLATFORM_SINA_WEIBO = 2;
	// 分享到qq
	public static final int PLATFORM_QQ = 3;
	// 分享到qq空间
	public static final int PLATFORM_QZONE = 4;

	/**
	 * The Yixin codes are 7 and 6, not the next numbers after 5, and callers must pass these exact
	 * values as the position.
	 */
	public static final int PLATFORM_YIXIN = 7;
	
	public static final int PLATFORM_YIXIN_MOMENTS = 6;
	
	// 分享成功
	private static final int SHARE_SUCCESS = 0;
	// 分享失败
	private static final int SHARE_FAIL = 1;
	// 分享取消
	private static final int SHARE_CANCELL = 2;

	//分享时间
	public static String SHARE_TIME;

	//分享状态
	public static String SHARE_STATE="1";

	/**
	 * Bound to the looper of the thread that first loads this class, so the SDK callbacks can hand
	 * their result code to it and the toast is shown from handleMessage. Any message code other
	 * than the three result codes is ignored.
	 */
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHARE_SUCCESS:
				Toast.makeText(App.getContext(), R.string.share_success, Toast.LENGTH_SHORT).show();
				break;
			case SHARE_FAIL:
				Toast.makeText(App.getContext(), R.string.share_fail, Toast.LENGTH_SHORT).show();
				break;
			case SHARE_CANCELL:
				Toast.makeText(App.getContext(), R.string.share_cancel, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	

	private Context context;
	/**
	 * Set by the three-argument doShare before each share. Callbacks that fire later read the
	 * value from the most recent call.
	 */
	private boolean isNews=true;
	/**
	 * Platform tag written into the quit and share records. It is set per position, and a position
	 * that matches no case keeps the tag from the previous call.
	 */
	private String identifier="";
	/**
	 * Number of dialogs this instance has shown. Records are written only while it is zero, so
	 * only the first share of an instance creates a database row.
	 */
	private int shareCount=0;
	/**
	 * Statistic key recorded when a share succeeds. It is left empty for platforms that have no
	 * success statistic.
	 */
	private String clickType="";
	
	
	/**
	 * The context is used for SDK init, string resources, preferences, the clipboard and showing
	 * the dialog.
	 */
	public ShareManager(Context context) {
		super();
		this.context = context;
	}

	/*
	 * 为其它界面提供调用的接口
	 * 
	 * @param position
	 * 
	 * @param newsDetail
	 */
	public void doShare(final int position, NewsDetail newsDetail) {
		// Converts the detail through EnityUtils and marks it as news, so a successful share also
		// records a click statistic.
		doShare(position, EnityUtils.NewsDetailToShareEntry(newsDetail),true);
	}
	
	public void doShare(final int position, ShareEntry item,boolean isNews) {
		this.isNews=isNews;
		doShare(position, item.getId(), item.getTitle(), item.getDesc(), item.getShare_url(), item.getImg_url(),item.getExtenson_url(),item.getMusic_url(),item.getShare_type_img(),item.getShare_type_media(),item.getShare_logo());
	}
	
	private void doShare(final int position,String id, String title, String description,String share_url,String img_url,String extenson_url, String music_url,
			                  String share_type_img,String share_type_media,String share_logo) {
		
		MLog.s("======doShare_position" + position);
		MLog.s("======doShare_id" + id);
		MLog.s("======doShare_title" + title);
		MLog.s("======doShare_description" + description);
		MLog.s("======doShare_shareUrl" + share_url);
		MLog.s("======doShare_imgUrl" + img_url);
		MLog.s("======doShare_extenson_url" + extenson_url);
		MLog.s("======doShareshare_type_img" + share_type_img);
		MLog.s("======doShareshare_type_media" + share_type_media);
		MLog.s("======doSharemusic_url" + music_url);
		
		// Image choice: share_logo when it is non-empty, else img_url. When both are empty, the
		// image is chosen further down from share_type_img.
		String share_img_url=img_url;
		
		//文字分享用该地址
		if(CheckUtils.isEmptyStr(share_url)){
			// Fallback link used when the entry has no share URL, so title, site and link fields
			// are never empty.
			share_url ="http://m.brirozo.com/";
		}

		//Share_logo为专门用来替换转动图的图片
		if(CheckUtils.isNoEmptyStr(share_logo)){
			share_img_url = share_logo;
		}
		
		//部分分享内容带有<br>标签
		if (title!=null) {
			// Removes only the literal "<br>" tag, so "A<br>B" becomes "AB". Other markup is left
			// in place.
			title=title.replaceAll("<br>", "");
		}

		// Copying skips the SDK entirely: no dialog, no share record, no callbacks and no count.
		if (position ==COPY_URL) {
			StringUtils.copyText(context, share_url);
		} else {
			// The SDK must be initialised before getPlatform is called below.
			ShareSDK.initSDK(context);
			Platform plat = null;

			// Each case sets identifier, which goes into the records, and clickType, which is the
			// success statistic. QQ, QZone and both Yixin cases leave clickType empty, so
			// completeShare records nothing for them.
			switch (position) {
			case PLATFORM_WECHAT:
				identifier="TENCENT.WX";
				clickType="CNT_WXSHARE_SUCCESS";
				plat = ShareSDK.getPlatform(context, Wechat.NAME);
				break;
			case PLATFORM_WECHAT_MOMENTS:
				identifier="TENCENT.WX.FRIEND";
				clickType="CNT_WXPYQSHARE_SUCCESS";
				plat = ShareSDK.getPlatform(context, WechatMoments.NAME);
				break;
			case PLATFORM_SINA_WEIBO:
				identifier="SINA.WEIBO";
				clickType="CNT_WBSHARE_SUCCESS";
				plat = ShareSDK.getPlatform(context, SinaWeibo.NAME);
				break;
			case PLATFORM_QQ:
				identifier=" TENCENT.QQ.FRIEND";
				clickType="";
				plat = ShareSDK.getPlatform(context, QQ.NAME);
				
				break;
			case PLATFORM_QZONE:
				clickType="";
				identifier="TENCENT.QQ.ZONE";
				plat = ShareSDK.getPlatform(context, QZone.NAME);
				
				break;
			case PLATFORM_YIXIN_MOMENTS:
				identifier="NETEASE.YX";
				clickType="";
				plat = ShareSDK.getPlatform(context, YixinMoments.NAME);

				break;
			case PLATFORM_YIXIN:
				identifier="NETEASE.YX.FRIEND";
				clickType="";
				plat = ShareSDK.getPlatform(context, Yixin.NAME);
				
				break;

			default:
				break;
			}

			final OnekeyShare oks = new OnekeyShare();
			oks.setAddress("");
			oks.setTitle(title);
			oks.setTitleUrl(share_url);

			// An empty description is replaced by a default text: the government text for the
			// share_gov_news and share_gov_institution image types, and the general text
			// otherwise.
			if (CheckUtils.isEmptyStr(description)) {
				if ("share_gov_news".equals(share_type_img) || "share_gov_institution".equals(share_type_img)) {
					description=context.getString(R.string.news_default_description_gov);
				}else {
					description=context.getString(R.string.news_default_description);
				}
				
			}
			
			
			// 新浪微博分享时使用标题作为分享文字
			if(position == PLATFORM_SINA_WEIBO &&  !CheckUtils.isEmptyStr(title)){
				oks.setText(context.getString(R.string.from_share)+"「" + title + "」");
			}else{
				if (TextUtils.isEmpty(description)) {
					oks.setText(title);
				}else {
					oks.setText(description+"   ");
				}
			}
			
			
			// A remote image URL is passed through Utils.convertImageUrl before use.
			if (CheckUtils.isNoEmptyStr(share_img_url)) {
				share_img_url = Utils.convertImageUrl(share_img_url);
				oks.setImageUrl(share_img_url);
			}else{
				
				// Every branch uses the same bundled logo file, except the government types when
				// they have an extension URL.
				if ("share_normal_news".equals(share_type_img)) {
					setDefaultLogo(oks, "brirozo_logo.png");
				}else 
				if ("share_gov_news".equals(share_type_img)
						|| "share_gov_institution".equals(share_type_img)) {
					
					if (CheckUtils.isNoEmptyStr(extenson_url)) {
						// Extension URLs that end in "__.webp" are passed through convertImageUrl;
						// any other extension URL is used as it is.
						if(extenson_url.endsWith("__.webp")){
							share_img_url=Utils.convertImageUrl(extenson_url);
						}else{
							share_img_url=extenson_url;
						}
						oks.setImageUrl(share_img_url);
					}else{
						setDefaultLogo(oks, "brirozo_logo.png");	
					}
					
					
				}else 
					if ("share_comment".equals(share_type_img)){
					setDefaultLogo(oks, "brirozo_logo.png");
				}else {
					setDefaultLogo(oks,"brirozo_logo.png");
				}
			}
			
			// A music URL is attached only for the WeChat and Yixin targets with the audio media
			// type. The video type sets nothing extra.
			if (position==PLATFORM_WECHAT || position==PLATFORM_WECHAT_MOMENTS 
					|| position ==PLATFORM_YIXIN || position ==PLATFORM_YIXIN_MOMENTS) {
				if ("share_type_media_audio".equals(share_type_media)) {
					oks.setMusicUrl(music_url);
					
				}else if ("share_type_media_video".equals(share_type_media)) {
					
					
				}
			}
			oks.setUrl(share_url);
			
			
			
			// The site name is read from the string resources of the com.dd.music package, not
			// from this app's R.
			oks.setSite(context.getString(com.dd.music.R.string.app_name));
			oks.setSiteUrl(share_url);

			// 是否直接分享
			oks.setSilent(false);
			// When plat is null, no platform is preset on the dialog.
			if (plat != null) {
				oks.setPlatform(plat.getName());
			}

			// 在自动授权时禁用SSO方式
			oks.disableSSOWhenAuthorize();

			// This callback only logs the platform name and leaves the share parameters unchanged.
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

				@Override
				public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
					Log.d("wdp", "platform" + platform.getName());
				}

			});
			
			// Marks the share as in progress. The SDK callbacks overwrite this with their action
			// code through onFinishShare.
			SHARE_STATE="4";
			
			// Writes a quit event, then a share-created row with state "1". The row carries the
			// timestamp that onFinishShare later matches against the endtime column.
			if (shareCount<1) {
				
				String userName=UserCenterManager.getUserName(context);
				String userType=UserCenterManager.getUserType(context);
				String userId=UserCenterManager.getUserId(context);
				// These preference keys must match the keys used when the location was saved.
				String lat = PreferenceNoClearUtils.getStringPreference("latitude", "", context);
				String lon = PreferenceNoClearUtils.getStringPreference("lontitude", "", context);
				
				//设置退出新闻页事件时间
				ControlDb.getInstance().setQuitDb(identifier, userName,userType,userId,lat,lon);
				SHARE_TIME=System.currentTimeMillis()+"";
				//设置分享创建事件
				ControlDb.getInstance().setShareDb("SHARE",id,title,identifier,"1",SHARE_TIME,userName,userType,userId,lat,lon);
				
				
			}

			// On success the order is completeShare, then the record update, then the toast
			// message. Error and cancel skip the click statistic.
			oks.setCallback(new PlatformActionListener() {
				@Override
				public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
					
					//分享成功后的处理工作
					completeShare();
					//更新控制记录表
					onFinishShare(action);
					handler.sendMessage(handler.obtainMessage(SHARE_SUCCESS));

				}

				@Override
				public void onError(Platform platform, int action, Throwable arg2) {
					//更新控制记录表
					onFinishShare(action);
					handler.sendMessage(handler.obtainMessage(SHARE_FAIL));

				}

				@Override
				public void onCancel(Platform platform, int action) {
					//更新控制记录表
					onFinishShare(action);
					handler.sendMessage(handler.obtainMessage(SHARE_CANCELL));

				}
			});
			oks.show(context);
			// Incremented after the dialog is shown, so the record block above runs only on the
			// first call of this instance.
			shareCount++;
		}
		
	}

	/*
	 * 社会化分享默认图片
	 */
	public void setDefaultLogo(OnekeyShare oks,String logoName){
		// Does nothing when oks is null or the logo directory is empty. Otherwise the image path
		// is the directory, a separator and the logo name.
		if (oks!=null) {
		String sdCard = FileCache.getDefaultLogoPath();
		if (!CheckUtils.isEmptyStr(sdCard)) {
			
			oks.setImagePath(sdCard + File.separator + logoName);
		}
		}
	}
	
	/*
	 * 分享结束后更新分享记录的状态
	 */
	public void onFinishShare(int action) {
		// action is the SDK's action code, stored as text. SHARE_TIME is static, so the rows updated
		// are those of the most recently created share record, across all instances.
		SHARE_STATE=action+"";
		
		// Through LitePal, sets state on every Share row whose endtime equals the static
		// SHARE_TIME.
		ContentValues values = new ContentValues();
		values.put("state", action+"");
		DataSupport.updateAll(Share.class, values, "endtime=?", SHARE_TIME);
	}
	
  /*
   * 成功提交分享数据之后的操作
   */
	public void completeShare() {
		// Records a click only for news shares whose platform has a statistic key.
		if (isNews && CheckUtils.isNoEmptyStr(clickType)) {
			
			//记录分享成功的点击统计
			StatisticUtils.setClickDb(clickType);
		}
	}
	
	
	/**
	 * Opens a system chooser with an ACTION_SEND intent. When a URI is parsed from imagePath, the
	 * intent is an image share carrying the stream and an sms_body; otherwise it is plain text.
	 * The content is always put in EXTRA_TEXT.
	 */
	@SuppressWarnings("unused")
	private void shareBySystem(Context context, String imagePath,
			String title, String content) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		Uri imageUri = null;
		try {
			imageUri = Uri.parse(imagePath);
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}

		if (imageUri != null) {
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			shareIntent.setType("image/*");
			shareIntent.putExtra("sms_body", content);
		} else {
			shareIntent.setType("text/plain");
		}

		shareIntent.putExtra(Intent.EXTRA_TEXT, content);
		context.startActivity(Intent.createChooser(shareIntent, title));
	}
}
