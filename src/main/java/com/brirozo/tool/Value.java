/*
 * Holds app-wide settings as static fields: API URL roots and the endpoint URLs built from them,
 * ad slot ids, database name and version, source codes, storage paths, preference keys and channel
 * id tables. Many fields are not final, so any class can read or reassign them at run time. URLs
 * joined from url_head or url_head_new in field initialisers are fixed once, when the class loads.
 * The two methods instead read url_head_new and device each time they build a query URL.
 */
package com.brirozo.tool;

import android.graphics.Typeface;

public class Value {
	public static final String fontPath = "fonts/jpw2.ttf";
	/**
	 * Starts null, and nothing in this class assigns it, so readers must handle null until some
	 * caller sets it.
	 */
	public static Typeface typeface = null;
	//////////////////////////////////////////////////////
	public static String um_pic_sz = "31-139";
	public static String um_pic_js = "31-141";
	public static String um_pic_sj = "31-142";
	public static String um_pic_sh = "31-140";
	public static String um_paper_zh = "2-1";// 中文报纸
	public static String um_paper_en = "3-1";// 英文报纸
	public static final String package_name = "com.brirozo.news";
	/////////////////////////////////////////////////////
	public static final String HQSZ = "33-1";
	public static final String HQJS = "33-2";
	public static final String HQCJ = "33-3";
	public static final String HQSS = "33-4";
	public static final String HQTJ = "33-170";

	//////////////////////////////////////////////////////
	public static boolean isAdLoaded = false;
	public static String ad_banner = "216";
	public static String ad_quanping = "215";
	public static String ad_content_banner = "221";
	public static String ad_push_totext = "219";
	public static String ad_jifenqiang = "274";

	///////////////数据库///////////////////////////
	public static String DB_NAME = "news";
	public static int DB_VERSION = 4;
	public static String device = "3";// 设备
	public static String paper_source = "0";
	public static String glob_source = "1";
	public static String pic_source = "2";
	public static String hqtime_source = "3";
	public static String past_source = "past";
	public static int pic_pageSize = 10;
	public static int collect_max_size = 1000;
	public static int no_net_load_maxsize = 50;
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public static String downloading_text = "离线下载";
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public static final int HTTP_TIMEOUT = 30 * 1000;

	public static final int MOST_DATE = 7;
	public static String url_brirozo = "http://m.newsapp.example";
	//////////////////////////////////////////////////////////////////////////////////////////////
	public static String url_head="http://api.newsapp.example/cms/index.php?r=api/";
	/**
	 * Ends with "&", so each endpoint below appends its "a=..." parameter directly.
	 */
	public static String url_head_new = "http://api.newsapp.example/cms/index.php?r=api2/index&";
	/**
	 * Built once when the class loads, so reassigning url_head later does not change this URL or
	 * the other initialisers that use url_head or url_head_new.
	 */
	public static String url_update = url_head + "getNewVersion&type=0";

	public static String url_paper_new = "http://api.newsapp.example/cms/index.php?r=api/getNewArticle&type=3&source=0";
	/**
	 * Ends with "id=", so callers append the id value themselves; url_content, url_offline and
	 * url_push follow the same pattern.
	 */
	public static String url_channel = url_head + "getChannelBySourceId&id=";
	public static String url_date = url_head_new + "a=getPicture&sourceId=";
	public static String url_content = url_head_new + "a=getArticleById&id=";
	/**
	 * Unlike url_content, this one carries no id parameter.
	 */
	public static String url_content_post = url_head_new + "a=getArticleById";
	public static String url_articleList = url_head_new	+ "a=getArticleListByChannelId";
	public static String url_zhuantilist =url_head_new	+"a=getArticleListByZhuantiId";
	public static String url_offline  =url_head_new + "a=download&type=3&id=";

	public static String url_push = url_head + "getPushInfo&id=";

	///////////////////////////////////////////////////////////////////////////////////////////

	public static String savepicUrl = "file:///sdcard/brirozoTime/pic/";
	public static String PicUrl = "/brirozoTime/pic/";

	// ////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String saveUrl = "/data/data/" + package_name + "/files/";
	/**
	 * Both paths sit under the app-private directory named by package_name.
	 */
	public static String dataBasePath = "/data/data/" + package_name
			+ "/databases/";
	// //////////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////
	public static int REQUEST_FOR_NAV = 100;
	public static int RESULT_FOR_GLOBALTIME = 101;
	public static String LASTLOAD_TIME = "last_load_time";
	public static String guide = "is_show_guide";
	public static boolean isRefreshData = false;
	public static String first_load = "is_first_load";
	public static String first_load_global = "is_first_load_glob";
	public static String first_load_detail = "is_first_load_detail";
	/**
	 * Takes paper_source's value ("0") when the class loads; last_source starts at "-1", which
	 * matches none of the four source codes.
	 */
	public static String now_source = paper_source;
	public static String last_source = "-1";
	public static String UPDATE_TIME = "updateTime";
	public static String GUIDE = "guide";
	// ////////////////////////////////////////////////////////////////////////////////////////////

	// ///////////////////////////////////////////////////////////////////
	public static final String[] cChannel_0={ "环球要闻", "143", "147", "144"};
	public static final String[] cChannel_1={
			 "153", "146", "149", "4", "148", "150",
			"155", "156", "158", "157"
	};
	public static final String[] eChannel_0={"News", "151", "159", "162"};
	public static final String[] eChannel_1={"163", "160", "161", "166", "167"};

	///////////////////////////////////////////////////////////////////
	public static String getPaperUrlByDate(String date, String type,
			String source) {
		// Arguments are inserted unescaped, e.g. date "d", type "3", source "0" gives url_head_new
		// + "a=getArticleByDate&date=d&type=3&source=0".
		return url_head_new+ "a=getArticleByDate&date=" + date + "&type="
				+ type + "&source=" + source;
	}
    public static String getPicByChannelId(String id, String time,String ud){
    	String url=url_head_new+"a=getArticleListByChannelId&type="+device+"&id="+id+"&time="+time+"&ud="+ud;
    	// With a null time the URL is rebuilt without the time parameter, so it never carries
    	// "time=null"; a null ud is still written as the text "null".
    	if(time==null){
    		url=url_head_new+"a=getArticleListByChannelId&type="+device+"&id="+id+"&ud="+ud;
    	}
    	return url;
    }
}
