/*
 * Wraps the app's HTTP API calls, turning each into a parameter map or JSON array body, a POST or
 * GET through HttpBot, and a parsed entity or result object. Requests go out either through the
 * shared HttpBot.getInstance() or a fresh HttpBot, or through getJsonStr, the retrying helper at
 * the end of the class. Parsing is done by HttpParseUtils, its shared Gson instance, or the
 * dedicated comment, channel, count, topic and news-group parsers. Most methods catch failures and
 * hand back null, so callers must check for it. Several methods also push what they fetch into
 * manager singletons, and the two sync methods merge the caller's list with the items the managers
 * hold offline, storing them offline again when the upload fails.
 */
package com.brirozo.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirozo.entry.AdrelationResult;
import com.brirozo.entry.AllParam;
import com.brirozo.entry.BaseResult;
import com.brirozo.entry.CollectionItem;
import com.brirozo.entry.Cover;
import com.brirozo.entry.FeedbackResult;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.HotWordRequestResult;
import com.brirozo.entry.Institution;
import com.brirozo.entry.Institution2;
import com.brirozo.entry.InstitutionAbout;
import com.brirozo.entry.InstitutionChild;
import com.brirozo.entry.InstitutionSystem;
import com.brirozo.entry.LifeServiceData;
import com.brirozo.entry.LocalCity;
import com.brirozo.entry.LoveQuantity;
import com.brirozo.entry.LoveRecommendResult;
import com.brirozo.entry.MyComment;
import com.brirozo.entry.PaperData;
import com.brirozo.entry.PaperHistoryData;
import com.brirozo.entry.PushDetailResult;
import com.brirozo.entry.Result;
import com.brirozo.entry.Result2;
import com.brirozo.entry.SearchRecommend;
import com.brirozo.entry.Subscription;
import com.brirozo.entry.SubscriptionRequestResult;
import com.brirozo.entry.TopicResult;
import com.brirozo.entry.Weather;
import com.brirozo.entry.result.LoveQuantityResult;
import com.brirozo.manager.ADManager;
import com.brirozo.manager.CollectManager;
import com.brirozo.manager.MyLoveManager;
import com.brirozo.manager.SubscribeManager;
import com.brirozo.manager.comment.MyCommentManager;
import com.brirozo.manager.live.LiveDataUtils;
import com.brirozo.manager.parser.json.CommentJsonParser;
import com.brirozo.manager.parser.json.DataCountsJsonParser;
import com.brirozo.manager.parser.json.NewsGroupResultJsonParser;
import com.brirozo.manager.parser.json.TopChannelJsonParser;
import com.brirozo.manager.parser.json.TopicJsonParser;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.EnityUtils;
import com.brirozo.utils.MLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpRequestUtils {
    /**
     * Request parameter names and JSON field names shared by the methods below; the string values
     * are what the server sees, so renaming a constant is harmless but changing its value changes
     * the wire format.
     */
    public static final String TAG_KEYWORD="name";
    public static final String TAG_ORG_NAME="org_name";
	public static final String TAG_ORG_LOGO="org_logo";
	public static final String TAG_ORG_LIKES="org_likes";
	public static final String TAG_ORG_ID="org_id";
	public static final String TAG_LIVE_TYPE="live_type";
	public static final String TAG_LIVEID="liveid";
	public static final String TAG_MAXID ="maxid";
    public static final String TAG_SINCEID="sinceid";
	public static final  String TAG_ARTICLEID="articleid";
	public static final String TAG_COMMENTID="commentid";
	public static final String TAG_REPCOMMENTID="repcommentid";
	public static final String TAG_CONTENT="content";
	public static final String TAG_REPLYUSERID="replyuserid";
	public static final String TAG_CATEGORYID="categoryid";
	public static final String TAG_UPLOAD_FILE="uploadfile";
	public static final String TAG_COUNT = "count";
    public static final String TAG_FLAG = "flag";
    public static final String TAG_TAGID = "tagid";
	public static final String TAG_WAP_URL ="org_wap_url";
	public static final String TAG_ORG_FULL_NAME ="org_full_name";
	public static final String TAG_ORG_DESCRIPTION ="org_description";
	public static final String TAG_ADTYPE =  "adtype";
	public static final String TAG_TYPE =  "type";
	public static final String TAG_TIMESTAMP =  "timestamp";
	public static final String TAG_UID =  "uid";
	public static final String TAG_USERNAME =  "username";
	public static final String TAG_REQUESTBODY =  "requestBody";
	public static final String TAG_IMEI =  "imei";
	public static final String TAG_REDIRECTS =  "redirects";
	public static final String TAG_REDIRECT_TYPES =  "redirect_types";
	public static final String TAG_REDIRECT_URLS =  "redirect_urls";
	public static final String TAG_SUPPORTTIMES =  "supporttimes";
	public static final String TAG_UNITIDS =  "unitids";
	public static final String TAG_SUBTYPE =  "subtype";
	public static final String TAG_SOURCES =  "sources";
	public static final String TAG_TIMES =  "times";
	public static final String TAG_TITLES =  "titles";
	public static final String TAG_POLLID =  "pollid";
	public static final String TAG_IS_DEL = "is_del";
	public static final String TAG_NEWS_ID = "news_id";
	public static final String TAG_TIME = "time";
	public static final String TAG_ID = "id";
	public static final String TAG_NEWS_REDIRECT_TYPE = "news_redirect_type";
	public static final String TAG_NEWS_REDIRECT_URL = "news_redirect_url";
	public static final String TAG_NEWS_TYPE = "news_type";
	public static final String TAG_NEWS_TITLE = "news_title";
	public static final String TAG_NEWS_TAGET_ID = "news_taget_id";
	public static final String TAG_EMAIL = "email";
	public static final String TAG_ITERMIDS = "itermids";
	public static final String TAG_ITEMID = "itemid";
	public static final String TAG_PUSHID = "pushid";
	public static final String TAG_FAVTYPE = "favtype";
	public static final String TAG_REDIRECT_TYPE = "redirect_type";
	public static final String TAG_REDIRECT_URL = "redirect_url";
	public static final String TAG_AUDIO_URL = "audiourls";
	public static final String TAG_LIVE_SORT = "sort"; 
	public static final String TAG_TAGIDS = "tagids"; 

	/**
	 * Posts with no parameters to the system menu endpoint and parses only a non-empty body; it
	 * returns null for an empty body or any exception, and logs both the raw JSON and the parsed
	 * list.
	 */
	public ArrayList<InstitutionSystem> getInstitutionParentBySystem(){
		ArrayList<InstitutionSystem> parentList = null;
		String requeturl = "http://newsapi.news-app.example:80/government/get?apiname=gov_menu";	
		try {
			String json = HttpBot.getInstance().post(requeturl, null);
			if (CheckUtils.isNoEmptyStr(json)) {
				parentList = HttpParseUtils.parseInstitutionParent(json);
			}
			Log.i("", "==============parseInstitutionParentjson="+json);
			Log.i("", "==============parseInstitutionParent="+parentList);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parentList;
	}
	/**
	 * Same menu endpoint with type=area, but parsed inline: the top-level object's "data" member
	 * is read back as a string and deserialized by Gson, so a body whose top level is not an
	 * object fails the cast and ends in null.
	 */
	public ArrayList<Institution2> getInstitutionParentByArea(){
		ArrayList<Institution2> parentList = null;
		String requeturl = "http://newsapi.news-app.example:80/government/get?apiname=gov_menu&type=area";	
		try {
			String json = HttpBot.getInstance().post(requeturl, null);
			Log.i("", "==============parseInstitutionParentjson="+json);
			if (CheckUtils.isNoEmptyStr(json)) {
				JSONTokener jsonTokener = new JSONTokener(json);
				JSONObject person = (JSONObject) jsonTokener.nextValue();
				String resultStr=person.optString("data");
				// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
				// Institution2 objects rather than generic maps for each list entry.
				Type type = new TypeToken<ArrayList<Institution2>>() {}.getType();
				parentList=HttpParseUtils.getGsonInstance().fromJson(resultStr, type);
			}			
		}  catch (Exception e) {
			e.printStackTrace();
		}
		return parentList;
	}
	/**
	 * Parses the response the same way as getInstitutionParentByArea, but sends through a new
	 * HttpBot instead of the shared singleton.
	 */
	public  ArrayList<Institution2> getGovRecommendInstitution(){
		ArrayList<Institution2> parentList = null;
		String requeturl = "http://newsapi.news-app.example:80/government/recommendnews";	
		try {
			String json = new HttpBot().post(requeturl, null);
			if (CheckUtils.isNoEmptyStr(json)) {
				
				JSONTokener jsonTokener = new JSONTokener(json);
				JSONObject person = (JSONObject) jsonTokener.nextValue();
				String resultStr=person.optString("data");
				Type type = new TypeToken<ArrayList<Institution2>>() {}.getType();
				parentList=HttpParseUtils.getGsonInstance().fromJson(resultStr, type);
			}			
		}  catch (Exception e) {
			e.printStackTrace();
		}
		return parentList;
	}
	/**
	 * URL and parameters come from the caller; the parser is called even when the body is empty,
	 * and any exception leaves the result null.
	 */
	public  InstitutionChild getInstitutionChild(String url,Map<String, String> map){
		InstitutionChild parentList = null;
		try {
			String json = HttpBot.getInstance().post(url, map);
			parentList = HttpParseUtils.parseInstitutionChild(json);
			Log.i("", "==============parseInstitutionChild="+parentList);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parentList;
	}
	/**
	 * Like getInstitutionChild, with the caller's URL and map, logging both the URL and the raw
	 * response before parsing.
	 */
	public InstitutionAbout getInstitutionAbout(String url,Map<String, String> map){
		InstitutionAbout parentList = null;
		try {
			Log.i("", "------------abouturl"+url);
			String json = HttpBot.getInstance().post(url, map);
			Log.i("", "------------aboutjson"+json);
			parentList = HttpParseUtils.paseInstitutionAbout(json);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parentList;
	}
	/**
	 * Sends the article id plus a "type" value taken from catId, then deserializes only the
	 * "result" member of the response into Result2.
	 */
	public  Result2 sendSupport(String id,String catId){
		Result2 result=null;
		String requeturl = "http://newsapi.news-app.example/content/support";	
		try {
			HashMap<String, String> params=new HashMap<String, String>();
			params.put(TAG_ARTICLEID, id);
			params.put("type", catId);
			String json = HttpBot.getInstance().post(requeturl, params);
			    if (CheckUtils.isNoEmptyStr(json)) {
					
					JSONTokener jsonParser = new JSONTokener(json);
					JSONObject person = (JSONObject) jsonParser.nextValue();
					// optString gives an empty string rather than throwing when "result" is
					// absent, so a missing member reaches Gson instead of the catch block.
					String resultStr=person.optString("result");
					result=HttpParseUtils.getGsonInstance().fromJson(resultStr, Result2.class);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Sends the keyword under the "name" key; only IOException is caught here, so any other
	 * exception from posting or parsing reaches the caller.
	 */
	public  ArrayList<Institution> getSearchSubscribeList(String keyword){

		ArrayList<Institution> parentList = null;
		String requeturl = "http://newsapi.news-app.example:80/government/get?apiname=org_search";	
		try {
			HashMap<String, String> params=new HashMap<String, String>();
			params.put(TAG_KEYWORD, keyword);
			String json = HttpBot.getInstance().post(requeturl, params);
			parentList = HttpParseUtils.parseInstitutionList(json);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return parentList;
	
	}
	/**
	 * Fire-and-forget: the response is discarded and any exception is only printed.
	 */
	public void sendSueryChoices(HashMap<String,String> params){
		String requeturl = "http://newsapi.news-app.example/views/addanswer";
		try {
			HttpBot.getInstance().post(requeturl, params);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	/**
	 * Posts the caller's map to the same support endpoint used by sendSupport, ignoring the reply.
	 */
	public void sendHelpData(HashMap<String,String> params){
		String requeturl = "http://newsapi.news-app.example/content/support";
		try {
			HttpBot.getInstance().post(requeturl, params);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}


	/**
	 * Fetches live updates for one article; liveId is sent as the article id, and sinceid and
	 * maxid are added only when non-empty, so either or both may be left out to bound the page.
	 */
	public BaseResult getLiveData(String liveId,String liveType,String sinceid,String maxid){
		BaseResult result = null;
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put(TAG_ARTICLEID, liveId);
			params.put(TAG_LIVE_TYPE, liveType);
			// Maps the current live status to a sort value: 0 or 1 gives 0, 2 gives 2, 3 gives 1,
			// and a negative or other status keeps the default 0; for example, status 3 sends
			// sort=1.
			int sort=0;
			if(LiveDataUtils.getCurLiveStatus()>=0){
				if(LiveDataUtils.getCurLiveStatus()==0 || LiveDataUtils.getCurLiveStatus()==1){
					sort=0;
				}else if(LiveDataUtils.getCurLiveStatus()==2){
					sort=2;
				}else if(LiveDataUtils.getCurLiveStatus()==3){
					sort=1;
				}
			}
			params.put(TAG_LIVE_SORT, ""+sort);
			if (CheckUtils.isNoEmptyStr(sinceid)) {
				params.put(TAG_SINCEID, sinceid);
			}
			if (CheckUtils.isNoEmptyStr(maxid)) {
				params.put(TAG_MAXID, maxid);
			}
			// Live type "3" additionally asks for a count of 3 items.
			if ("3".equals(liveType)) {
				params.put(TAG_COUNT, "3");
			}			
		     String url = "http://newsapi.news-app.example:80/live/live";
		String json = null;
		MLog.s("live:http:"+liveType);
		// Type "1" reads from the news API's live endpoint; every other type reads from the
		// comment server's comment_live endpoint. Both go through getJsonStr, so each gets up to
		// two attempts.
		if(!liveType.equals("1"))
		json = getJsonStr("http://comment.news-app.example/api/v2/async?a=hqtime&m=comment_live", params, "POST");
		else
		 json = getJsonStr(url, params, "POST");

		
		// Both endpoints are parsed by the same comment parser with isJson false, and an empty
		// body leaves the result null.
		if (CheckUtils.isNoEmptyStr(json)) {		
					result = new CommentJsonParser().parserComments(json, false);
			}
		} catch (Exception e) {
			e.printStackTrace();	
				
		}
		return result;
	}


/**
 * Uploads the caller's favorites together with those stored offline. When online, it returns the
 * parsed server reply. When offline, or when anything in the online path throws, it stores the
 * merged list offline and returns null.
 */
public Result synCollections(ArrayList<CollectionItem> synList){
	JSONArray favorlist = new JSONArray();
	try {
		
		// The network check decides the path; without a connection nothing is sent and control
		// falls through to the offline save below.
		if(CommonUtils.isNetworkConnected()){
			ArrayList<CollectionItem> offLineCollectionList = CollectManager.getInstance().getOffineCollectionList();
			ArrayList<CollectionItem> mergeItems = new ArrayList<CollectionItem>();
			if (CheckUtils.isNoEmptyList(synList)) {
				mergeItems.addAll(synList);
			}
			if (CheckUtils.isNoEmptyList(offLineCollectionList)) {			
				for (CollectionItem item : offLineCollectionList) {
					// An offline item is added only when CollectManager does not find it in
					// synList, so for a duplicate the caller's version is the one uploaded.
					boolean isIn = CollectManager.getInstance().isIn(item, synList);
					if (!isIn) {
						mergeItems.add(item);
					}
				}
			}

			if(CheckUtils.isNoEmptyList(mergeItems)){
				for (CollectionItem item : mergeItems) {
					JSONObject jsonObject=new JSONObject();
					jsonObject.put(TAG_NEWS_ID, item.getNews_id());
					jsonObject.put(TAG_TIME, item.getTime());
					// The collect state is sent in the is_del field, so the same payload carries
					// both additions and removals.
					jsonObject.put(TAG_IS_DEL, item.getCollectState());
					jsonObject.put(TAG_NEWS_TITLE, item.getNews_title());
					jsonObject.put(TAG_NEWS_REDIRECT_URL, item.getNews_redirect_url());
					jsonObject.put(TAG_NEWS_TYPE, item.getNews_type());
					favorlist.put(jsonObject);
				}
			}

			String requeturl = "http://interface.news-app.example/api.php?t=hqtime&m=favorsync";
			// The JSON array is sent as the raw request body through postJS rather than as form
			// parameters.
			String json = HttpBot.getInstance().postJS(requeturl,null,favorlist.toString(),"POST");
			return HttpParseUtils.parseMyCollection(json);
		

		}
	} catch (Exception e) {
		MLog.printStackTrace(e);
	}
	// 无网络或同步失败时，保存到离线收藏
	ArrayList<CollectionItem> collectionList = CollectManager.getInstance().getSyn();
	ArrayList<CollectionItem> mergeItems = new ArrayList<CollectionItem>();
	if (CheckUtils.isNoEmptyList(synList)) {
		int size = synList.size();
		for (int i = 0; i < size; i++) {
			CollectionItem item = synList.get(i);
			// Each caller item has its current collect state copied into its offline intent before
			// being stored, so the stored list records what the user last did.
			item.setOffLineIntent(item.getCollectState());
			mergeItems.add(item);
		}
	}	
	// Items from CollectManager.getSyn() are merged in only when absent from synList, mirroring
	// the rule used on the online path.
	if (CheckUtils.isNoEmptyList(collectionList)) {			
		for (CollectionItem item : collectionList) {
			boolean isIn = CollectManager.getInstance().isIn(item, synList);
			if (!isIn) {
				mergeItems.add(item);
			}
		}
	}
	CollectManager.getInstance().saveInOffLine(mergeItems);
	
	
		return null;
	
}

/**
 * Uploads the given subscriptions plus any offline ones not already among them, then replaces
 * SubscribeManager's state with the server's list. A null parse result returns null. An exception
 * returns an empty SubscriptionRequestResult after storing the caller's subscriptions offline, so
 * the two failure kinds can be told apart.
 */
public SubscriptionRequestResult synSubscription(ArrayList<Subscription> myOftenVisited,String flag){
	MLog.s("end1::"+System.currentTimeMillis());
	JSONArray favorlist = new JSONArray();
	SubscriptionRequestResult requestResult =null;
    try {
    	if(myOftenVisited!=null){
		    // Every field of each subscription is copied into the array, including is_del, which
		    // carries whether it is being removed.
		    for (Subscription mySubscription:myOftenVisited) {
		    	JSONObject jsonObject=new JSONObject();
		    	jsonObject.put(TAG_ORG_ID, mySubscription.getOrg_id());
		    	jsonObject.put(TAG_TIME, mySubscription.getTime());
		    	jsonObject.put(TAG_ORG_LIKES, mySubscription.getOrg_likes());
		    	jsonObject.put(TAG_ORG_LOGO, mySubscription.getOrg_logo());
		    	jsonObject.put(TAG_ORG_NAME, mySubscription.getOrg_name());
		    	jsonObject.put(TAG_WAP_URL, mySubscription.getOrg_wap_url());
		    	jsonObject.put(TAG_ORG_FULL_NAME, mySubscription.getOrg_full_name());
		    	jsonObject.put(TAG_ORG_DESCRIPTION, mySubscription.getOrg_description());
		    	jsonObject.put(TAG_IS_DEL, mySubscription.getIs_del());
		    	favorlist.put(jsonObject);
			}
    	}
	    ArrayList<Subscription> offlineSubscriptionList = SubscribeManager.getInstance().getOffLineSubscriptionList();
	    if(offlineSubscriptionList!=null){
	    	for (Subscription mySubscription:offlineSubscriptionList) {
			    	// Offline entries are skipped when SubscribeManager finds them in
			    	// myOftenVisited, so a subscription in both lists is sent once, with the
			    	// caller's values.
			    	boolean isIn=SubscribeManager.getInstance().isIn(mySubscription,myOftenVisited);
			    	if(!isIn){
			    	JSONObject jsonObject=new JSONObject();
			    	jsonObject.put(TAG_ORG_ID, mySubscription.getOrg_id());
			    	jsonObject.put(TAG_IS_DEL, mySubscription.getIs_del());
			    	jsonObject.put(TAG_ORG_LIKES, mySubscription.getOrg_likes());
			    	jsonObject.put(TAG_ORG_LOGO, mySubscription.getOrg_logo());
			    	jsonObject.put(TAG_ORG_NAME, mySubscription.getOrg_name());
			    	jsonObject.put(TAG_WAP_URL, mySubscription.getOrg_wap_url());
			    	jsonObject.put(TAG_ORG_FULL_NAME, mySubscription.getOrg_full_name());
			    	jsonObject.put(TAG_TIME, mySubscription.getTime());
			    	jsonObject.put(TAG_ORG_DESCRIPTION, mySubscription.getOrg_description());
			    	favorlist.put(jsonObject);
			    	}
				}
	    }
    	MLog.s("end2::"+System.currentTimeMillis());
    	
				String requeturl = "http://interface.news-app.example/api.php?t=hqtime&m=subsync";
				// The flag is appended unencoded only when non-empty; for example, flag "1" yields
				// "...&m=subsync&flag=1", and an empty flag leaves the URL unchanged.
				if(CheckUtils.isNoEmptyStr(flag))
					requeturl = requeturl+"&flag="+flag;
				MLog.s("url==================:"+requeturl);
				HttpBot httpHelp = new HttpBot();
				String json = httpHelp.postJS(requeturl,null,favorlist.toString(),"POST");
				MLog.s("end3::"+System.currentTimeMillis());
				requestResult = HttpParseUtils.parseSubscriptionRequestResult(json);
			// The server's list becomes the manager's new state via init, rather than being merged
			// with what the manager held.
			if (requestResult != null) {
				ArrayList<Subscription> array = requestResult.getData();
				SubscribeManager.getInstance().init(array);
			}
				MLog.s("end4::"+System.currentTimeMillis());
	} catch (Exception e) {
		MLog.printStackTrace(e);
		// On failure each caller subscription is queued offline one by one before Syn() runs; an
		// empty or null list skips both steps.
		if(myOftenVisited!=null&&myOftenVisited.size()>0){
		for(Subscription id:myOftenVisited){
		SubscribeManager.getInstance().setOffLineSubscription2(id);	
		}
		MLog.s("ends3");
		SubscribeManager.getInstance().Syn();
		
		}
		requestResult = new SubscriptionRequestResult();
	}
	return requestResult;
}

/**
 * Wraps a single subscription in a list and syncs it with an empty flag, so no flag parameter is
 * added; a null argument sends nothing and returns null.
 */
public SubscriptionRequestResult addOrDelSubscription(Subscription temp){
	SubscriptionRequestResult result = null;
	if (temp != null) {
		ArrayList<Subscription> array = new ArrayList<Subscription>();
		array.add(temp);
		result = synSubscription(array, "");
	}

	return result;

}

/**
 * Turns off HttpBot's lon/lat addition on the shared instance before posting the caller's
 * parameters. The two timeout catches are IOException subclasses listed first, and all three
 * branches just print and return null.
 */
public Weather requestLocalWeather(Map<String, String> params){
	Weather weather = null;
	String requeturl = "http://newsapi.news-app.example:80/views/weather";
	try {
	    HttpBot hifs = HttpBot.getInstance();
	    hifs.setAddLonLat(false);
		String json = hifs.post(requeturl, params);
		weather = HttpParseUtils.parseWeather(json);
	} catch (ConnectTimeoutException e) {
		e.printStackTrace();
	} catch (SocketTimeoutException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
	return weather;
}

/**
 * Posts the caller's parameters for the city list; like requestLocalWeather, any IOException,
 * including timeouts, yields null.
 */
public LocalCity requestLocalCity(Map<String, String> params){
	LocalCity local = null;
	String requeturl = "http://newsapi.news-app.example:80/menu/getcitylist";
	try {
	    String json = HttpBot.getInstance().post(requeturl, params);
	    local = HttpParseUtils.parseLocalCity(json);
	} catch (ConnectTimeoutException e) {
		e.printStackTrace();
	} catch (SocketTimeoutException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
	return local;
}


	public List<MyComment> getMyCommentData(int page){
		List<MyComment> mLayoutList = null;
		try{
			HashMap<String, String> params=null;
			// Page 0 sends no parameters at all; any other page sends pageId, for example page 2
			// sends pageId=2.
			if(page!=0 ){
				params = new HashMap<String, String>();
				 params.put("pageId", ""+page);	

			}
			String json = HttpBot.getInstance().post("http://interface.news-app.example/api.php?t=hqtime&m=/api/v2/comment/list", params);
			BaseResult result = CommentJsonParser.parserMyComments(json);
			if (result != null) {
				// The parsed data is cast to a raw List and handed to MyCommentManager, so the
				// manager holds whatever page was fetched last.
				mLayoutList =  (List)result.getData();
				MyCommentManager.getInstance().init(mLayoutList);
				
			}
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
		return mLayoutList;
		
	}
/**
 * Deletes comments by id and returns the parsed reply. A null or empty set sends nothing and
 * returns null, and exceptions are swallowed, which also yields null.
 */
public Result delMyComments(HashSet<String> ids){
	Result result = null;
	try{
		if(ids!=null&&ids.size()>0){
			StringBuilder sb=new StringBuilder();
			for(String s:ids){
				sb.append(s).append(",");
			}
			// Joins the ids with commas and trims the trailing one; for the set {"7","9"} the
			// builder holds "7,9," and the substring gives "7,9" (HashSet iteration order is not
			// defined).
			String commentIds=sb.substring(0,sb.lastIndexOf(","));
		HashMap<String, String> params=new HashMap<String, String>();
			params.put("commentIds", commentIds);	
			String json = HttpBot.getInstance().post("http://interface.news-app.example/api.php?t=hqtime&m=/api/v2/comment/delete", params);
			result = HttpParseUtils.parseMyCommentDelResult(json);
		}
	}catch(Exception e){
		
	}
	return result;
	
}
public BaseResult getMyLoveQuantity(int page){
	BaseResult result = null;
	try{
		Map<String, String> params = new HashMap<String, String>();
		// pageId is sent for every page, including 0, unlike getMyCommentData.
		params.put("pageId", ""+page);
		HttpBot mhttp =new HttpBot();
		String json = mhttp.post("http://interface.news-app.example/api.php?t=hqtime&m=/api/v2/help",params);
		Log.i("tttttt", "http://interface.news-app.example/api.php?t=hqtime&m=/api/v2/help"+"?pageId="+page);
		Log.i("tttttt", "love-----"+json);
		
		// The whole body is deserialized by Gson into LoveQuantityResult, so the response's
		// top-level fields map straight onto that class.
		result = HttpParseUtils.getGsonInstance().fromJson(json, LoveQuantityResult.class); 
		// Only page 1 refreshes MyLoveManager, so loading later pages leaves the manager's cached
		// first page untouched.
		if (page == 1) {
			
			if(result != null){
				LoveQuantity datas = (LoveQuantity) result.getData();
				MyLoveManager.getInstance().init(datas);
			}
		} 
	}catch (Exception e) {
		e.printStackTrace();
		result = null;
	}
	return result;
}

public BaseResult getMyLoveRecommend(){
	BaseResult result = null;
	try{
		// Goes through getJsonStr, so a null after two failed tries reaches Gson, which returns
		// null for null input, and the manager is then not updated.
		String json = getJsonStr("http://newsapi.news-app.example/views/recommendhelp", null, "POST");
		
		result = HttpParseUtils.getGsonInstance().fromJson(json, LoveRecommendResult.class); 
		if(result != null){
			// The recommended groups are cast to a raw List and stored through initRecom.
			List<GroupData> datas = (List)result.getData();
			MyLoveManager.getInstance().initRecom(datas);
			
		}
		
		
	}catch(Exception e){
		result = null;
	}
	return result;
}




/**
 * Uses the same comma join as delMyComments, posted under "ids". The parsed Result is wrapped in a
 * new BaseResult, and null is returned when the set is empty or any step throws.
 */
public BaseResult delMyLoveQuantity(HashSet<String> ids){
	BaseResult baseResult=new BaseResult();
	try{
		if(ids!=null&&ids.size()>0){
			StringBuilder sb=new StringBuilder();
			for(String s:ids){
				sb.append(s).append(",");
			}
			String idsSubString=sb.substring(0,sb.lastIndexOf(","));
			HashMap<String, String> params=new HashMap<String, String>();
			params.put("ids", idsSubString);	
			String json = new HttpBot().post("http://interface.news-app.example/api.php?t=hqtime&m=/api/v2/help/delete", params);
			Result result = HttpParseUtils.parseMyCommentDelResult(json);
			baseResult.setResult(result);
			return baseResult;
		}
	}catch(Exception e){
		
	}
	return null;
	
}

public BaseResult getAdvert(String adtyp, String categoryid) {
	BaseResult mResult = null;
	try {
		Map<String, String> params = new HashMap<String, String>();
		// adtype is sent as given; categoryid is added only when non-empty.
		params.put(TAG_ADTYPE, adtyp);
		if(CheckUtils.isNoEmptyStr(categoryid)){
			params.put(TAG_CATEGORYID, categoryid);	
			}
		String json =  getJsonStr("http://newsapi.news-app.example:80/advert/getlist", params, "POST");
		if(CheckUtils.isNoEmptyStr(json)){
			// An empty body or any exception leaves the result null, since the catch block is
			// empty.
			mResult = new NewsGroupResultJsonParser().getParse(json);
		}
	} catch (Exception e) {
	}
	return mResult;
}

/**
 * Declares its network exceptions instead of catching them, so the caller handles timeouts and IO
 * errors; the whole body is deserialized into LifeServiceData.
 */
public BaseResult getLifeService() throws ConnectTimeoutException, SocketTimeoutException, IOException{
	String json = HttpBot.getInstance().post("http://newsapi.news-app.example/views/lifeservice", null);
	BaseResult result = HttpParseUtils.getGsonInstance().fromJson(json, LifeServiceData.class);
			
	return result;
}
public BaseResult getPushDetail(String pushid) {
	Map<String, String> params = new HashMap<String, String>();
	params.put(TAG_PUSHID, pushid);
	try {
		// The push id is the only parameter; on any IOException, including timeouts, the method
		// falls through to return null.
		String json = HttpBot.getInstance().post("http://newsapi.news-app.example:80/content/getpushdetail", params);
		return HttpParseUtils.getGsonInstance().fromJson(json, PushDetailResult.class);
	} catch (ConnectTimeoutException e) {
		e.printStackTrace();
	} catch (SocketTimeoutException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	return null;
}
public BaseResult getFeedBack(HashMap<String,String> data){
	try {
		// The caller's map is sent unchanged, and the whole body is deserialized into
		// FeedbackResult.
		String json = HttpBot.getInstance().post("http://newsapi.news-app.example:80/views/getfeedback", data);
		return HttpParseUtils.getGsonInstance().fromJson(json, FeedbackResult.class);
	} catch (ConnectTimeoutException e) {
		e.printStackTrace();
	} catch (SocketTimeoutException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	return null;
}
public BaseResult getAdrelation(){
	AdrelationResult result = null;
	try {
		String json = HttpBot.getInstance().post("http://newsapi.news-app.example:80/views/adrelation", null);
		// On a non-null result the cover ad ids in its data are saved through ADManager before the
		// typed result is returned; failures print and return null.
		result = HttpParseUtils.getGsonInstance().fromJson(json, AdrelationResult.class);
		if (result != null) {
			ADManager.getInstance().saveCoverAdId(result.getData());
		}
	} catch (ConnectTimeoutException e) {
		e.printStackTrace();
	} catch (SocketTimeoutException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	return result;
}

/**
 * 搜索推荐请求
 * @return
 */
 public SearchRecommend getSearchRecommend() {
		
		SearchRecommend mSearchRecommend = null;
		try {
			// Posts with no parameters; an empty body or any exception returns null.
			String json = HttpBot.getInstance().post("http://newsapi.news-app.example:80/search/info", null);
			if(CheckUtils.isNoEmptyStr(json)){
				mSearchRecommend = HttpParseUtils.getGsonInstance().fromJson(json, SearchRecommend.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return mSearchRecommend;
	}
 
 /**
  * 搜索热词请求
  * @return
  */
 public HotWordRequestResult getHotWord() {
 		HotWordRequestResult mHotWordRequestResult = null;
 		try {
 			// Same request and parse pattern as getSearchRecommend, against the hot word endpoint.
 			String json = HttpBot.getInstance().post("http://newsapi.news-app.example:80/search/hotword", null);
 			if(CheckUtils.isNoEmptyStr(json)){
 				mHotWordRequestResult = HttpParseUtils.getGsonInstance().fromJson(json, HotWordRequestResult.class);
 			}
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 		return mHotWordRequestResult;
 	}

 /**
  * 焦点图
  * @return
  */
public BaseResult getFocusData() {

	BaseResult mResult = null;
	String url = "http://newsapi.news-app.example:80/views/focusimg";
	MLog.i("getFocusData url="+url);
	try {
		// The only GET in this class; it goes through getJsonStr, so it gets two attempts, and a
		// failure is logged without the stack trace.
		String json =  getJsonStr(url, null, "GET");
		MLog.i("getFocusData json="+json);
		if(CheckUtils.isNoEmptyStr(json)){
			mResult = HttpParseUtils.parserFocusData(json);
		}
	} catch (Exception e) {
		MLog.i("getFocusData Exception=");
	}
	return mResult;

}

public PaperData getPaper(String date, String pageSize,String isEnglish) {
	
	PaperData data = null;
	try {
		HashMap<String, String> params=new HashMap<String, String>();
		// Date, page size and the English flag are passed through as given, with no checks.
		params.put("date", date);
		params.put("pages_size", pageSize);
		params.put("isenglish", isEnglish);
		
		String json = HttpBot.getInstance().post("http://newsapi.news-app.example:80/paper/getlist", params);
		data = HttpParseUtils.parsePaperData(json) ;
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	return data;

}
public PaperHistoryData getPaperHistory() {
	
	
	PaperHistoryData data = null;
	try {
		HashMap<String, String> params=new HashMap<String, String>();
		// Sends an empty but non-null parameter map through a fresh HttpBot.
		String json = new HttpBot().post("http://newsapi.news-app.example:80/paper/prepaper", params);
		data = HttpParseUtils.parsePaperHistoryData(json);
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	return data;

}

/**
 * 根据tag得到不同的评论
 * 
 * @param articleid
 *            文章id
 * @param maxid
 *            最大id
 * @param count
 *            评论量
 * @param mTag
 *            1：评论列表；2、3：热门评论
 * @param isJson
 *            传给解析器的标志
 * @return
 * @throws Exception
 */
public BaseResult getComment(String articleid, String maxid,int count, final int mTag,boolean isJson)
		throws Exception {

	BaseResult mResult = null;
	String url = null;
	// Tag 1 reads the full comment list, while tags 2 and 3 share the hot comment endpoint; the
	// two differ only through the isJson flag passed to the parser.
	switch (mTag) {
	case 1:
		url = "http://comment.news-app.example/api/v2/async?a=hqtime&m=comment_list";
		break;
	case 2:
		url = "http://comment.news-app.example/api/v2/async?a=hqtime&m=comment_hot";
		break;
	case 3:
		url = "http://comment.news-app.example/api/v2/async?a=hqtime&m=comment_hot";
		break;
	}
	HashMap<String, String> params = new HashMap<String, String>();
	params.put(TAG_ARTICLEID, articleid);
	// maxid and count are always sent, with count turned into text; for example, 20 becomes "20".
	params.put(TAG_MAXID, maxid);
	params.put(TAG_COUNT, "" + count);
	// Exceptions from getJsonStr or the parser are not caught and reach the caller, as the throws
	// clause allows.
	String json = getJsonStr(url, params, "POST");
	if (CheckUtils.isNoEmptyStr(json)) {
		mResult = new CommentJsonParser().parserComments(json,isJson);
	}
	return mResult;
}

public BaseResult submitComment(String articleid, String commentid,
		String repcommentid, String content, String replyuserid,String categoryid,String type,File file) {
	BaseResult mResult = null;
	String url = "http://comment.news-app.example/api/v2/async?a=hqtime&m=addnew";
	HashMap<String, String> params = new HashMap<String, String>();
	// Each value is joined to "" first, so a null argument is sent as the literal text "null"
	// instead of being dropped.
	params.put(TAG_ARTICLEID, "" + articleid);
	// When commentid equals articleid, an empty comment id is sent in its place.
	if(articleid!=null&&articleid.equals(commentid))
	params.put(TAG_COMMENTID, "");
	else
	params.put(TAG_COMMENTID, "" + commentid);
	params.put(TAG_REPCOMMENTID, "" + repcommentid);
	params.put(TAG_CONTENT, "" + content);
	params.put(TAG_REPLYUSERID, "" + replyuserid);
	params.put(TAG_CATEGORYID, "" + categoryid);
	params.put(TAG_TYPE, "" + type);
	// The file map stays empty when no file is given, and the same postFile call handles both
	// cases.
	Map<String , File> mapFile=new HashMap<String, File>();
	if(file!=null)
	mapFile.put(TAG_UPLOAD_FILE, file);
        
	HttpBot htBot=new HttpBot();
	String json=htBot.postFile(url, params,mapFile);
	if (CheckUtils.isNoEmptyStr(json)) {
		// Only the "result" part of the reply is deserialized and wrapped in a new BaseResult; an
		// empty response returns null.
		String resultJson = HttpParseUtils.getResult(json);
		Result result = HttpParseUtils.getGsonInstance().fromJson(resultJson,Result.class);
		mResult = new BaseResult();
		mResult.setResult(result);
		MLog.s("Result::"+result);
	}

	return mResult;
}
 /**
  * Package-private. It sends the article and comment ids to the dig endpoint and wraps the
  * "result" part just as submitComment does.
  */
 BaseResult supportComment(String articleid, String commentid)
		throws Exception {

	BaseResult mResult = null;
	HashMap<String, String> params = new HashMap<String, String>();
	params.put(TAG_ARTICLEID, articleid);
	params.put(TAG_COMMENTID, commentid);

	String json = getJsonStr("http://comment.news-app.example/api/v2/async?a=hqtime&m=dig", params,
			"POST");
	if (CheckUtils.isNoEmptyStr(json)) {
		String resultJson = HttpParseUtils.getResult(json);
		Result result = HttpParseUtils.getGsonInstance().fromJson(resultJson,
				Result.class);
		mResult = new BaseResult();
		mResult.setResult(result);
	}

	return mResult;
}

/**
 * Looks up one comment by id; parsing is delegated to the comment parser with the caller's isJson
 * flag, and exceptions propagate.
 */
public BaseResult getCommentDetail(String commentid, boolean isJson)
		throws Exception {

	BaseResult mResult = null;
	HashMap<String, String> params = new HashMap<String, String>();
	params.put(TAG_COMMENTID, commentid);

	String json = getJsonStr("http://comment.news-app.example/api/v2/async?a=hqtime&m=comment_detail", params,"POST");
	if (CheckUtils.isNoEmptyStr(json)) {
		mResult = new CommentJsonParser().parserCommentDetail(json,isJson);
	}

	return mResult;
}

	/**
	 * 请求专题合集数据
	 * @param articleid
	 * @param categoryid
	 * @return
	 */
	public TopicResult getSubject(String articleid,String categoryid) {
		// The topic's article id and category id form the whole request; any exception leaves the
		// result null.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(TAG_ARTICLEID, articleid);
		map.put(TAG_CATEGORYID, categoryid);
		TopicResult topicResult = null;
		try {
			String json = HttpBot.getInstance().post("http://newsapi.news-app.example:80/content/getlistbytopicid", map);
			topicResult = TopicJsonParser.getTopicResult(json);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return topicResult;
	}
	
public BaseResult getChannels() {
	BaseResult mResult = null;
	String url = "http://newsapi.news-app.example:80/menu/gettaglist";
	try {
		// Posts with no parameters through getJsonStr and parses the channel list; failures are
		// swallowed and yield null.
		String json =  getJsonStr(url, null, "POST");
		if(CheckUtils.isNoEmptyStr(json)){
			mResult = TopChannelJsonParser.parserChannels(json);
		}
	} catch (Exception e) {
		
	}
	return mResult;
	
	

}
	
public BaseResult getDataCounts(List<String> articleids) {
	BaseResult mResult = null;
	String url = "http://newsapi.news-app.example:80/views/counts";
	try {
		int size= articleids.size();
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<size;i++){
			sb.append(articleids.get(i));
			if(i<size-1)
				sb.append(",");
		}
		Map<String, String> params = new HashMap<String, String>();
		// The ids sent to the server come from EnityUtils.getArticleIds.
		params.put(TAG_ARTICLEID, EnityUtils.getArticleIds(articleids));
		String json =  getJsonStr(url, params, "POST");
		if(CheckUtils.isNoEmptyStr(json)){
			mResult = DataCountsJsonParser.parserCounts(json);
		}
	} catch (Exception e) {
		
	}
	return mResult;
	
	
}
public BaseResult getMessageData(){
	BaseResult mResult = null;
	MLog.s("Messsage==getMessageDataurl");
	String url =  "http://interface.news-app.example/api.php?t=hqtime&m=/api/v2/reddot";
	try {
		// postJS is given an empty body string rather than a parameter map; an empty reply or an
		// exception returns null.
		String json =  new HttpBot().postJS(url, null,"","POST");
		if(CheckUtils.isNoEmptyStr(json)){
			mResult = HttpParseUtils.parseMessage(json);
		}
	} catch (Exception e) {
		
	}
	return mResult;

}
public BaseResult delMessageDataAll(){
	// Returns a non-null BaseResult in every case; its Result stays unset when the reply is empty
	// or the request throws.
	BaseResult mResult = new BaseResult();
	String url = "http://interface.news-app.example/api.php?t=hqtime&m=/api/v2/reddot/clearAll";
	try {
		String json = new HttpBot().postJS(url,null,"","POST");
		Result result = null;
		if(CheckUtils.isNoEmptyStr(json)){
			String resultJson = HttpParseUtils.getResult(json);
			result = HttpParseUtils.getGsonInstance()
					.fromJson(resultJson,Result.class);
			mResult.setResult(result);
		}
	} catch (Exception e) {
	}
	return mResult;
}	
/**
 * Like delMessageDataAll it returns a non-null BaseResult, filling both parts from one body:
 * "result" becomes a Result, and "data" becomes AllParam, parsed with the same Gson instance.
 */
public BaseResult getOverAll(){
	BaseResult mResult = new BaseResult();
	
	try {
		String json =  getJsonStr("http://newsapi.news-app.example:80/views/overall", null, "POST");
		if(CheckUtils.isNoEmptyStr(json)){
			Gson gson = HttpParseUtils.getGsonInstance() ;
			String resultJson = HttpParseUtils.getResult(json);
			Result result = gson.fromJson(resultJson, Result.class);
			mResult.setResult(result);
			
			String dataJson = HttpParseUtils.getData(json);
			AllParam data = gson.fromJson(dataJson, AllParam.class);
			mResult.setData(data);

		}
	} catch (Exception e) {
	}
	return mResult;
}
public BaseResult getCoverPage(){
	BaseResult mResult = new BaseResult();
	
	try {
		// Same two-part parse as getOverAll, with the data part deserialized into Cover instead of
		// AllParam.
		String json =  getJsonStr("http://newsapi.news-app.example:80/views/coverpages", null, "POST");
		if(CheckUtils.isNoEmptyStr(json)){
			Gson gson = HttpParseUtils.getGsonInstance() ;
			String resultJson = HttpParseUtils.getResult(json);
			Result result = gson.fromJson(resultJson, Result.class);
			mResult.setResult(result);
			
			String dataJson = HttpParseUtils.getData(json);
			Cover data = gson.fromJson(dataJson, Cover.class);
			mResult.setData(data);

		}
	} catch (Exception e) {
	}
	return mResult;
}

// 最多请求两次，均失败时返回null
protected String getJsonStr(String url, final Map<String, String> params,
		String httpType) throws Exception {
	// Uses its own HttpBot per call rather than the shared singleton.
	HttpBot http = new HttpBot();
	int tryNum = 2;
	while (tryNum > 0) {
		try {
			if ("POST".equalsIgnoreCase(httpType)) {
				// A successful attempt returns at once, and the finally block still closes the
				// HttpBot before the value reaches the caller.
				return http.post(url, params);
			} else if ("GET".equalsIgnoreCase(httpType)) {
				return http.get(url);
			}
		} catch (Exception e) {
			// Any exception costs one attempt; after the second failure the loop ends and null is
			// returned rather than an exception being thrown.
			tryNum--;
		} finally {
			http.close();
		}
	}
	return null;
}
}
