/*
 * Builds HqContent objects filled with random ids and fixed resource strings, with one static
 * factory for each adViewType value "1" to "10". Each factory sets aoid to random.nextInt(10000)
 * as text, fills only the view fields its type uses, and then passes the object to makeClickEvent.
 * makeClickEvent chooses one of two click types with a coin flip and points both stat urls at the
 * same report url. A single shared Random backs every call.
 */
package com.evlelio.sdk.test;

import com.evlelio.sdk.base.data.HqContent;

import java.util.Random;

public class TestContentSupplyer{
	
	private static final String URL_BANNER = "http://www.media.example/common/originalityimages/11424215701820110704104658066.jpg";
	private static final String URL_LOGO = "http://www.media.example/events/20110704/img/huazhuang.png";
	private static final String URL_BIGBKG = "http://www.media.example/events/20110704/img/bigbkg.jpg";
	private static final String URL_BKG = "http://www.media.example/events/20110704/img/bkg.jpg";
	private static final String URL_VIDEO = "http://www.media.example/events/20110704/brand/resource/brand.mp4";
	private static final String URL_DOWN = "http://mp3.baidu.com";
	private static final String URL_WEB = "http://is.gd/5Zhhj9";
	private static final String URL_REPORT = "http://www.baidu.com";
	private static final String URL_HTML5 = "http://www.effectgames.com/demos/canvascycle/";
	private static final String PHONENUMBER = "tel://13800138000";
	
	/**
	 * Shared by every factory and by makeClickEvent, so successive calls draw from one random
	 * sequence.
	 */
	private static final Random random = new Random();

	// Randomly picks a download or web click action and sets the stat urls
	private static final HqContent makeClickEvent(HqContent content){
		
		if(random.nextBoolean()){
			content.adClickType = "2";
			content.adClickUrl1 = URL_DOWN;
		}else{
			content.adClickType = "1";
			content.adClickUrl1 = URL_WEB;
		}
		content.adStatUrl1 = URL_REPORT;
		content.adStatUrl2 = URL_REPORT;
		return content;
	}
	
	 /**
	  * aoid is random.nextInt(10000) concatenated with "", so it is text from "0" to "9999", and
	  * ids can repeat across calls. The title gets a 0–99 suffix, for example "textlinktitle42".
	  */
	 public static final HqContent randomBannerTextLink(){
		HqContent content = new HqContent();
		content.aoid = random.nextInt(10000) +"";
		content.adViewType = "1";
		content.adViewUrl1 = "textlinktitle"+random.nextInt(100);
		return makeClickEvent(content);
	}
	
	 /**
	  * Same shape as the text link, but adViewUrl1 holds the banner image url instead of a
	  * generated title.
	  */
	 public static final HqContent randomBannerPic(){
		 HqContent content = new HqContent();
		 content.aoid = random.nextInt(10000) +"";
		 content.adViewType = "2";
		 content.adViewUrl1 = URL_BANNER;
		 return makeClickEvent(content);
	}
	
	 /**
	  * Differs from randomBannerPic only in adViewType.
	  */
	 public static final HqContent randomVideo(){
		 HqContent content = new HqContent();
		 content.aoid = random.nextInt(10000) +"";
		 content.adViewType = "3";
		 content.adViewUrl1 = URL_BANNER;
		 return makeClickEvent(content);
	}
	
	 /**
	  * Puts the same image url in both adViewUrl2 and adViewUrl3, leaves adViewUrl1 unset, and
	  * adds a fixed endTime string.
	  */
	 public static final HqContent randomFullScreen(){
		 HqContent content = new HqContent();
		 content.aoid = random.nextInt(10000) +"";
		 content.adViewType = "4";
		 content.adViewUrl2 = URL_BIGBKG;
		 content.adViewUrl3 = URL_BIGBKG;
		 content.endTime = "2022-10-11";
		 return  makeClickEvent( content);
	}
	
	 /**
	  * Fills url2 and url3 like the full-screen factory, plus a title in param1 and body text in
	  * param2, each with its own independent 0–99 suffix.
	  */
	 public static final HqContent randomPushTextLink(){
		 HqContent content = new HqContent();
		 content.aoid = random.nextInt(10000) +"";
		 content.adViewType = "5";
		 content.adViewUrl2 = URL_BIGBKG;
		 content.adViewUrl3 = URL_BIGBKG;
		 content.adViewParam1 = "pushtextlinktitle"+random.nextInt(100);
		 content.adViewParam2 = "pushtextlinkcontent"+random.nextInt(100);
		 return makeClickEvent(content);
	}
	
	 public static final HqContent randomPushPic(){
		 HqContent content = new HqContent();
		 content.aoid = random.nextInt(10000) +"";
		 content.adViewType = "6";
		 content.adViewUrl2 = URL_BIGBKG;
		 content.adViewUrl3 = URL_BIGBKG;
		 content.adViewParam1 = "pushpictitle"+random.nextInt(100);
		 content.adViewParam2 = "pushpiccontent"+random.nextInt(100);
		 return makeClickEvent(content);
	}
	
	 /**
	  * adViewParam3 is a bare number from "0" to "99", and appType is one of "apptype0",
	  * "apptype1" or "apptype2". pkgName is the same fixed string on every call.
	  */
	 public static final HqContent randomOfferWall(){
		 HqContent content = new HqContent();
		 content.aoid = random.nextInt(10000) +"";
		 content.adViewType = "7";
		 content.adViewUrl1 = URL_LOGO;
		 content.adViewParam1 = "offerwalltitle"+random.nextInt(100);
		 content.adViewParam2 = "offerwallcontent"+random.nextInt(100);
		 content.adViewParam3 = ""+random.nextInt(100);
		 content.appType = "apptype"+random.nextInt(3);
		 content.pkgName = "com.baidu.tieba";
		 return makeClickEvent(content);
	}
	
	 /**
	  * Only url2 and url3 are set, with no param fields.
	  */
	 public static final HqContent randomInsert(){
		 HqContent content = new HqContent();
		 content.aoid = random.nextInt(10000) +"";
		 content.adViewType = "8";
		 content.adViewUrl2 = URL_BIGBKG;
		 content.adViewUrl3 = URL_BIGBKG;
		 return makeClickEvent(content);
	}
	
	 /**
	  * Sets no url fields, only the title and content params.
	  */
	 public static final HqContent randomAlertTextLink(){
		 HqContent content = new HqContent();
		 content.aoid = random.nextInt(10000) +"";
		 content.adViewType = "9";
		 content.adViewParam1 = "alerttextlinktitle"+random.nextInt(100);
		 content.adViewParam2 = "alerttextlinkcontent"+random.nextInt(100);
		 return makeClickEvent(content);
	}
	
	 /**
	  * Identical to randomInsert apart from adViewType "10".
	  */
	 public static final HqContent randomAlertPic(){
		 HqContent content = new HqContent();
		 content.aoid = random.nextInt(10000) +"";
		 content.adViewType = "10";
		 content.adViewUrl2 = URL_BIGBKG;
		 content.adViewUrl3 = URL_BIGBKG;
		 return makeClickEvent(content);
	}
}
