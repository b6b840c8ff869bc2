/*
 * Sharing and account helpers built on ShareSDK. Each share method fills that platform's
 * ShareParams, looks up the Platform by its NAME, attaches the caller's PlatformActionListener and
 * calls share, so results reach that listener instead of being returned. shareWeixi works with the
 * WeChat SDK directly and first needs registerApp to succeed, the same test chackWeixin performs,
 * while shareEmail uses a plain ACTION_SEND intent. The check, login and logout helpers for Sina
 * Weibo, Tencent Weibo and QZone all act on the Platform object ShareSDK returns for that name.
 */
package com.brirozo.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brirozo.news.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;

public class ShareAbout {

	/**
	 * Creates a WeChat API handle with the app id from resources and returns whether registering
	 * that id succeeded.
	 */
	public static boolean chackWeixin(Context context) {// check weixin
		final IWXAPI api = WXAPIFactory.createWXAPI(context,
				context.getString(R.string.weixin_appid), true);
        return api.registerApp(context.getString(R.string.weixin_appid));
	}

	/**
	 * The image URL is attached only when img_rl is VISIBLE, so a hidden preview shares text alone
	 * even if img is non-empty.
	 */
	public static void shareSina(Context context,PlatformActionListener listener,View img_rl,String edit,String img) {//sina share
		final SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.setText(edit);
		if (img_rl.getVisibility()==View.VISIBLE) {
			sp.setImageUrl(img);
		}
		Platform weibo =ShareSDK.getPlatform(context,SinaWeibo.NAME);
		weibo.setPlatformActionListener(listener);  
		weibo.share(sp);
	}

	/**
	 * Here the image URL is attached whenever img is non-null and non-empty.
	 */
	public static void shareQQweibo(Context context,PlatformActionListener listener,View img_rl,String edit, String img) {//qqweibo share
		TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
		sp.setText(edit);
		if (img != null && !img.equals("")) {
			sp.setImageUrl(img);
		}
		Platform weibo = ShareSDK.getPlatform(context,TencentWeibo.NAME);
		weibo.setPlatformActionListener(listener);
		weibo.share(sp);
	}

	/**
	 * When img is null or empty, the app icon bitmap is sent as image data instead, so a QQ share
	 * always carries an image.
	 */
	public static void shareQQ(Context context, PlatformActionListener listener,View img_rl,
			String edit, String img, String url, String title) {//qq share
		Bitmap bitmap;
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setText(edit);
		sp.setTitleUrl(url); // 标题的超链接
		sp.setTitle(title);
		bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon);
		if (img != null && !img.equals("")) {
			sp.setImageUrl(img);
		} else {
			sp.setImageData(bitmap);
		}
		Platform weibo = ShareSDK.getPlatform(context, QQ.NAME);
		weibo.setPlatformActionListener(listener);
		weibo.share(sp);
	}

	/**
	 * Title, text and url are always set, and the image URL is added only when img is non-empty.
	 */
	public static void shareWeixin(Context context,PlatformActionListener listener,View img_rl,
			String title, String edit, String img, String url) {//weixin share
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setShareType(4);
		sp.setTitle(title);
		sp.setText(edit);
		if (img != null && !img.equals("")) {
			sp.setImageUrl(img);
		}
		sp.setUrl(url);
		Platform weibo = ShareSDK.getPlatform(
				context, Wechat.NAME);
		weibo.setPlatformActionListener(listener);
		weibo.share(sp);
}
     
		
    /**
     * Sends a webpage object for url, with title and edit as the description and the app icon
     * scaled to a 150x150 thumbnail. When i is true it goes to a chat session, and when false to
     * the timeline. If registerApp fails a toast is shown instead, which casts context to
     * Activity, so callers must pass an Activity.
     */
    public static void shareWeixi(Context context,String title, String url,String edit, String pic, boolean i) throws IOException {//weixin share
		IWXAPI api = WXAPIFactory.createWXAPI(context,
				context.getString(R.string.weixin_appid), true);
		if (api.registerApp(context.getString(R.string.weixin_appid))) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = edit;
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.icon);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
			// The full-size icon is not needed once the scaled thumbnail exists.
			bmp.recycle();
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction =  buildTransaction("webpage");
			req.message = msg;
			if (i) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}

			api.sendReq(req);
		} else {
			Tool.toast((Activity) context,
					context.getString(R.string.no_weixin));
		}

	}

    /**
     * Tags a request with the current time in milliseconds prefixed by type, e.g. "webpage"
     * followed by the millis; a null type gives the millis alone.
     */
    private static String buildTransaction(final String type) {
	        return (type == null) ? String.valueOf(System.currentTimeMillis()): type + System.currentTimeMillis();
	    }
	public static void shareWeixinMoments(Context context,PlatformActionListener listener,View img_rl,
			String title, String edit, String img, String url) {//Weixinmoments share
			WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
			sp.setShareType(4);
			sp.setTitle(title);
			sp.setText(edit);
			if (img != null && !img.equals("")) {
				sp.setImageUrl(img);
			}
			sp.setUrl(url);
			Platform weibo = ShareSDK.getPlatform(context, WechatMoments.NAME);
		    weibo.setPlatformActionListener(listener);
			weibo.share(sp);
	}
	
	/**
	 * edit is used both as the text and as the site field, and url both as the title link and as
	 * the site link.
	 */
	public static void shareQQZone(Context context,PlatformActionListener listener,View img_rl,
			String title, String edit, String img, String url) {//QQzone share
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(url); // 标题的超链接
		sp.setText(edit);
		sp.setSite(edit);
		sp.setSiteUrl(url);
		if (img != null && !img.equals("")) {
			sp.setImageUrl(img);
		}
		Platform weibo = ShareSDK.getPlatform(
				context, QZone.NAME);
		weibo.setPlatformActionListener(listener);
		weibo.share(sp);
	}
	public static void shareFaceBook(Context context,PlatformActionListener listener,
			String edit, String img,View img_rl) {//facebook share
		Facebook.ShareParams sp = new Facebook.ShareParams();
		sp.setText(edit);
		Platform weibo = ShareSDK.getPlatform(context, Facebook.NAME);
		weibo.setPlatformActionListener(listener);
		weibo.share(sp);
	}
	public static void shareTwitter(Context context,PlatformActionListener listener,
			String edit, String img,View img_rl) {//twitter share
		Twitter.ShareParams sp = new Twitter.ShareParams();
		sp.setText(edit);
		Platform weibo = ShareSDK.getPlatform(context, Twitter.NAME);
		weibo.setPlatformActionListener(listener);
		weibo.share(sp);
	}
	/**
	 * The subject is the AppBaseTheme string, a full-width colon and then title; the intent is
	 * started directly, without a chooser.
	 */
	public static void shareEmail(Context context, String title,
			String content) {

		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		email.setType("text/plain");
		email.putExtra(
				android.content.Intent.EXTRA_SUBJECT,
				context.getString(com.brirozo.news.R.string.AppBaseTheme) + "："
						+ title);
		email.putExtra(android.content.Intent.EXTRA_TEXT, content);
		context.startActivity(email);

	}
	/**
	 * Returns the Platform without authorizing, so callers can inspect its state, for example with
	 * isValid as logoutSina does.
	 */
	public static Platform checkSina(Context context) {//check_get SinaWeibo authorization
		return ShareSDK
				.getPlatform(context, SinaWeibo.NAME);
	}
	/**
	 * authorize starts the login flow, and its outcome reaches listener.
	 */
	public static void loginSina(Context context,PlatformActionListener listener) {//Sina authorization
		Platform weibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		weibo.setPlatformActionListener(listener);
		weibo.authorize();

	}
	/**
	 * removeAccount is called only when the platform currently holds a valid authorization;
	 * otherwise nothing happens.
	 */
	public static void logoutSina(Context context) {//logout of Sina
		Platform weibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		if (weibo.isValid()) {
			weibo.removeAccount(true);
		}
	}
	
	public static Platform checkTX(Context context) {//check_get TX weibo authorization
		return ShareSDK
				.getPlatform(context, TencentWeibo.NAME);
	}
	public static void loginTX(Context context,PlatformActionListener listener) {//TXweibo authorization
		Platform weibo = ShareSDK.getPlatform(context,TencentWeibo.NAME);
		weibo.setPlatformActionListener(listener);
		weibo.authorize();

	}
	public static void logoutTX(Context context) {//logout of  TXweibo 
		Platform weibo = ShareSDK.getPlatform(context, TencentWeibo.NAME);
		if (weibo.isValid()) {
			weibo.removeAccount(true);
		}
	}
	
	/**
	 * The QQ check, login and logout helpers all operate on the QZone platform rather than
	 * QQ.NAME.
	 */
	public static Platform checkQQ(Context context) {//check_get QQ authorization
		return ShareSDK
				.getPlatform(context, QZone.NAME);
	}
	public static void loginQQ(Context context,PlatformActionListener listener) {//QQ authorization
		Platform qzone = ShareSDK.getPlatform(context, QZone.NAME);
		qzone.setPlatformActionListener(listener);
		qzone.authorize();
	}
	public static void logoutQQ(Context context) {//logout of QQ
		Platform qzone = ShareSDK.getPlatform(context, QZone.NAME);
		if (qzone.isValid()) {
			qzone.removeAccount(true);
		}
	}
}
