/*
 * Turns JSON response bodies from the app's HTTP layer into entry objects, mixing org.json lookups
 * with one shared Gson instance. Most parsers first pull the "data" or "result" member out of the
 * top-level object through getData, which hands back nested objects and arrays as JSON text. That
 * text is then parsed a second time, either field by field or by Gson. Most failures are caught
 * and become a null return, but some Gson-only parsers let exceptions reach the caller.
 * parseMyCollection also pushes the parsed collection list into CollectManager, and parseMessage
 * joins a Result and a MessageData into one BaseResult.
 */
package com.brirozo.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirozo.entry.Ask;
import com.brirozo.entry.BaseResult;
import com.brirozo.entry.CityEntry;
import com.brirozo.entry.CollectionItem;
import com.brirozo.entry.FocusDataResult;
import com.brirozo.entry.Institution;
import com.brirozo.entry.InstitutionAbout;
import com.brirozo.entry.InstitutionChild;
import com.brirozo.entry.InstitutionParent;
import com.brirozo.entry.InstitutionSystem;
import com.brirozo.entry.KeyWord;
import com.brirozo.entry.LocalCity;
import com.brirozo.entry.MessageData;
import com.brirozo.entry.PaperData;
import com.brirozo.entry.PaperHistoryData;
import com.brirozo.entry.Result;
import com.brirozo.entry.SubscriptionRequestResult;
import com.brirozo.entry.Weather;
import com.brirozo.manager.CollectManager;
import com.brirozo.manager.message.MessageDBManager;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.EnityUtils;
import com.brirozo.utils.MLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpParseUtils {
    /**
     * Top-level keys that split a response into a status part and a payload part; getData and
     * getResult read them, and parseMessage uses the same literal names.
     */
    public static final String TAG_DATA = "data";
    public static final String TAG_RESULT = "result";

    public static final String TAG_ERROR = "error";
    public static final String TAG_OK = "ok";
    public static final String TAG_REDIRECT = "redirect";

    public static final String TAG_TIMESTAMP = "timestamp";
    public static final String TAG_STATUSTEXT = "statusText";
    public static final String TAG_TYPETEXT = "typeText";
    public static final String TAG_SOURCE = "source";

    public static final String TAG_REDIRECT_TYPE = "redirectType";
    public static final String TAG_REDIRECT_URL = "redirectUrl";

    public static final String TAG_COMMTENTS_ITEMS = "comments_items";
    public static final String TAG_NEWCOMMENTS = "newcomments";
    /**
     * Read by parseCommentsCount from the object found under "data", not from the top level.
     */
    public static final String TAG_COMMENT_COUNT = "count";
    public static final String TAG_ORGID = "orgid";
    public static final String TAG_SUBSCRIBE = "subscribe";
    public static final String TAG_TAGID = "tagid";
    public static final String TAG_ITEMID = "itemid";

    public static final String TAG_CONTENT = "content";
    /**
     * Read by parseSubscribeResult as a numeric status text that becomes the Result error code,
     * with TAG_MESSAGE as its message.
     */
    public static final String TAG_STATUS = "status";

    /**
     * Field names read one by one by parseInstitution and parseKeyList; TAG_ID and TAG_NAME are
     * used by both.
     */
    public static final String TAG_NAME = "name";
    public static final String TAG_PINYIN = "pinyin";
    public static final String TAG_AREA_ID = "area_id";
    public static final String TAG_ID = "id";
    public static final String TAG_SUBNUM = "subnum";
    public static final String TAG_WAP_URL = "wap_url";
    public static final String TAG_MESSAGE = "message";

    public static final String TAG_SPEAKERROLE = "speakerRole";
    public static final String TAG_SPEAKERNAME = "speakerName";
    public static final String TAG_PUBLISHTIME = "publishTime";
    public static final String TAG_USERPIC = "userPic";
    public static final String TAG_AUDIO_URL = "audiourl";
    public static final String TAG_PICPATHS = "picPaths";
    public static final String TAG_TITLE = "title";

    public static final String TAG_STRLIKES = "strlikes";
    public static final String TAG_UNREAD_NUM = "unread_num";

    /**
     * One Gson instance used by every Gson-based parser here and handed out by getGsonInstance;
     * the field is public and not final, so reassigning it changes what all of them use.
     */
    public static Gson gson = new Gson();

    public static Gson getGsonInstance() {
        return gson;
    }

    /**
     * Returns the member named TAG of the top-level JSON object as text. The result is null when
     * the input fails the CheckUtils.isNoEmptyStr guard or is not a JSON object, and an empty
     * string when the key is absent. A nested object or array comes back as its JSON text, which
     * is what lets callers parse the payload again. Example: {"data":{"count":"3"}} with "data"
     * gives {"count":"3"}.
     */
    public static String getData(String str, String TAG) {
        if (CheckUtils.isNoEmptyStr(str)) {
            String datastr = null;
            JSONObject object = null;
            try {
                object = new JSONObject(str);
                datastr = object.optString(TAG);
                return datastr;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }


    /**
     * 解析整个json代码的data字段部分
     *
     * @param mStr
     * @return
     */
    public static String getData(String mStr) {
        return getData(mStr, TAG_DATA);
    }

    /**
     * Same lookup under the "result" key; parseResult feeds its text to Gson.
     */
    public static String getResult(String mStr) {
        return getData(mStr, TAG_RESULT);
    }

    /**
     * Reads the "data" member as a JSON array and builds one Institution per element through
     * parseInstitution. An empty array, a missing or non-array payload, or a parse error all yield
     * null rather than an empty list. An element that is not an object adds a null entry, because
     * optJSONObject returns null and parseInstitution passes it through.
     */
    static ArrayList<Institution> parseInstitutionList(String string) {
        String dataStr = getData(string);
        ArrayList<Institution> list = null;
        if (CheckUtils.isNoEmptyStr(dataStr)) {
            JSONArray ja = null;
            try {
                ja = new JSONArray(dataStr);
                if (ja != null) {
                    int size = ja.length();
                    if (size > 0) {
                        list = new ArrayList<Institution>();
                        for (int i = 0; i < size; i++) {
                            JSONObject askJSONObject = ja.optJSONObject(i);
                            Institution mInstitution = parseInstitution(askJSONObject);
                            list.add(mInstitution);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Lets Gson map the whole response onto InstitutionParent and returns its getData list; null
     * when the guard rejects the string or anything in the mapping throws, including a null from
     * fromJson.
     */
    static ArrayList<InstitutionSystem> parseInstitutionParent(String string) {
        ArrayList<InstitutionSystem> list = null;
        try {
            if (CheckUtils.isNoEmptyStr(string)) {
                InstitutionParent institutionParent = gson.fromJson(string, InstitutionParent.class);
                list = institutionParent.getData();
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps the whole response onto InstitutionChild with Gson, returning null for a rejected
     * string or a caught parse failure.
     */
    static InstitutionChild parseInstitutionChild(String string) {
        InstitutionChild children = null;
        try {
            if (CheckUtils.isNoEmptyStr(string)) {
                children = gson.fromJson(string, InstitutionChild.class);
                return children;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return children;
    }


    /**
     * Maps the whole response onto InstitutionAbout; there is no try block here, so a Gson parse
     * exception goes to the caller, and only a rejected string gives null.
     */
    static InstitutionAbout paseInstitutionAbout(String string) {
        InstitutionAbout detail = null;
        if (CheckUtils.isNoEmptyStr(string)) {
            detail = gson.fromJson(string, InstitutionAbout.class);
            return detail;
        }
        return detail;
    }

    /**
     * 解析解析评论个数
     *
     * @param string
     * @param mContext
     * @return
     */
    public static String parseCommentsCount(String string, Context mContext) {

        // Two getData steps: the outer one extracts the "data" object as text, the inner one reads
        // "count" from it. Example: {"data":{"count":"12"}} yields "12". With no "count" key the
        // result is an empty string, and with no usable "data" it stays null.
        String countStr = null;

        if (!TextUtils.isEmpty(string)) {
            try {
                String dataStr = null;
                dataStr = getData(string);
                if (!TextUtils.isEmpty(dataStr)) {
                    countStr = getData(dataStr, TAG_COMMENT_COUNT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return countStr;
    }

    /**
     * Extracts the "result" member and maps it onto Result with Gson; null when the member is
     * missing, empty, or cannot be mapped onto Result.
     */
    public static Result parseResult(String json) {
        String resultStr;
        Result mResult = null;
        try {
            resultStr = getResult(json);
            if (CheckUtils.isNoEmptyStr(resultStr)) {
                mResult = gson.fromJson(resultStr, Result.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResult;
    }

    /**
     * Walks the "data" array as parseInstitutionList does, but builds each KeyWord by hand from
     * id, name and unread_num. Elements that are not objects are skipped, so the list holds no
     * nulls; it is still null for an empty array or on error.
     */
    static ArrayList<KeyWord> parseKeyList(String string) {
        String dataStr = getData(string);
        ArrayList<KeyWord> list = null;
        if (CheckUtils.isNoEmptyStr(dataStr)) {
            JSONArray ja = null;
            try {
                ja = new JSONArray(dataStr);
                if (ja != null) {
                    int size = ja.length();
                    if (size > 0) {
                        list = new ArrayList<KeyWord>();
                        for (int i = 0; i < size; i++) {
                            JSONObject json = ja.optJSONObject(i);
                            if (json != null) {
                                KeyWord mKeyWord = new KeyWord();
                                mKeyWord.setId(json.optString(TAG_ID));
                                mKeyWord.setName(json.optString(TAG_NAME));
                                mKeyWord.setNum(json.optString(TAG_UNREAD_NUM));
                                list.add(mKeyWord);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Copies fixed fields out of one JSON object. Missing string fields become empty strings and a
     * missing subscribe flag becomes false, as optString and optBoolean return those defaults. A
     * null object gives null.
     */
    public static Institution parseInstitution(JSONObject json) {
        Institution institution = null;
        if (json != null) {
            try {
                institution = new Institution();
                institution.setId(json.optString(TAG_ID));
                institution.setName(json.optString(TAG_NAME));
                institution.setAreaId(json.optString(TAG_AREA_ID));
                institution.setPinyin(json.optString(TAG_PINYIN));
                institution.setSubnum(json.optString(TAG_SUBNUM));
                institution.setSubscribe(json.optBoolean(TAG_SUBSCRIBE));
                institution.setWap_url(json.optString(TAG_WAP_URL));
                institution.setStrlikes(json.optString(TAG_STRLIKES));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return institution;
    }

    /**
     * 解析解析订阅后返回的数据
     *
     * @param json
     * @return
     */

    public static Result parseSubscribeResult(String json) {
        // Reads status and message from the top-level object. The status text must be an integer,
        // since Integer.valueOf throws otherwise and the method returns null. Example:
        // {"status":"1","message":"done"} gives a Result with error code 1 and message "done". A
        // missing status, or a top level that is not an object (the cast fails), also gives null.
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject object = (JSONObject) jsonParser.nextValue();
            String status = object.optString(TAG_STATUS);
            if (CheckUtils.isNoEmptyStr(status)) {
                String msg = object.optString(TAG_MESSAGE);
                Result result = new Result();
                result.setErrorCode(Integer.valueOf(status));
                result.setErrorMsg(msg);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析天气情况返回的数据
     *
     * @param json
     * @return
     */

    public static Weather parseWeather(String json) {
        // Maps the whole body onto Weather; parse errors are swallowed without logging and give
        // null.
        Weather weather = null;
        if (CheckUtils.isNoEmptyStr(json)) {
            try {
                weather = gson.fromJson(json, Weather.class);
            } catch (Exception e) {
            }
        }
        return weather;
    }

    /**
     * 解析获取当前城市
     *
     * @param json
     * @return
     */

    public static LocalCity parseLocalCity(String json) {
        // Reads "data" as a JSON array of CityEntry with Gson, then lets EnityUtils.swapToCity
        // build the LocalCity from it. Any failure, including a top level that is not an object,
        // leaves the result null without logging.
        LocalCity mLocalCity = null;

        if (CheckUtils.isNoEmptyStr(json)) {
            try {
                JSONTokener jsonParser = new JSONTokener(json);
                JSONObject object = (JSONObject) jsonParser.nextValue();
                String dataStr = object.optString(TAG_DATA);

                if (CheckUtils.isNoEmptyStr(dataStr)) {
                    // The anonymous TypeToken subclass keeps the generic element type CityEntry at
                    // runtime, so Gson builds CityEntry objects instead of generic maps.
                    Type listType = new TypeToken<ArrayList<CityEntry>>() {
                    }.getType();
                    ArrayList<CityEntry> mCityEntry = gson.fromJson(dataStr, listType);
                    mLocalCity = EnityUtils.swapToCity(mCityEntry);
                }

            } catch (Exception e) {
            }
        }
        return mLocalCity;
    }

    /**
     * 解析收藏返回的数据
     *
     * @param json
     * @return
     */
    public static Result parseMyCollection(String json) {
        // Parses the status part from "result", then parses the "data" list again from the full
        // body and hands it to CollectManager.init, even when that list is null. If reading
        // "result" throws, CollectManager is not initialised and null is returned. An exception
        // from init still returns the Result already parsed; no exception is logged.
        Result result = null;
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject object = (JSONObject) jsonParser.nextValue();
            String resultStr = object.optString(TAG_RESULT);
            result = gson.fromJson(resultStr, Result.class);
            ArrayList<CollectionItem> list = parseMyCollectionList(json);
            MLog.list("ffff==", list);
            CollectManager.getInstance().init(list);
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * Private helper for parseMyCollection: extracts "data" through getData and maps it to an
     * ArrayList of CollectionItem through a TypeToken, returning null on a caught failure.
     */
    private static ArrayList<CollectionItem> parseMyCollectionList(String json) {
        ArrayList<CollectionItem> list = null;
        String dataStr;
        try {
            dataStr = getData(json);


            if (CheckUtils.isNoEmptyStr(json)) {
                Type listType = new TypeToken<ArrayList<CollectionItem>>() {
                }.getType();
                list = gson.fromJson(dataStr, listType);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * 解析解析订阅返回的数据
     *
     * @param json
     * @return
     */
    public static SubscriptionRequestResult parseSubscriptionRequestResult(
            String json) {
        // Maps the whole body with Gson and has no try block, so malformed JSON throws to the
        // caller; only a string the guard rejects returns null.
        SubscriptionRequestResult mSubscriptionRequestResult = null;
        if (CheckUtils.isNoEmptyStr(json)) {
            mSubscriptionRequestResult = gson.fromJson(json,
                    SubscriptionRequestResult.class);
        }
        return mSubscriptionRequestResult;
    }

    /**
     * 解析删除我的评论返回数据
     *
     * @param json
     * @return
     */
    public static Result parseMyCommentDelResult(String json) {
        // Only the "result" member is read and the rest of the body is ignored; any failure
        // quietly gives null.
        Result result = null;
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject object = (JSONObject) jsonParser.nextValue();
            String resultStr = object.optString(TAG_RESULT);
            result = gson.fromJson(resultStr, Result.class);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 解析我的每日报纸返回的数据
     *
     * @param json
     * @return
     */
    public static PaperData parsePaperData(String json) {
        // Whole-body Gson mapping without a try block: a rejected string gives null, and malformed
        // JSON throws to the caller.
        PaperData mPaperData = null;
        if (CheckUtils.isNoEmptyStr(json)) {
            mPaperData = gson.fromJson(json, PaperData.class);
        }
        return mPaperData;
    }

    /**
     * 解析我的每日报纸历史返回的数据
     *
     * @param json
     * @return
     */
    public static PaperHistoryData parsePaperHistoryData(String json) {
        // Same pattern as parsePaperData, for PaperHistoryData.
        PaperHistoryData mPaperHistoryData = null;
        if (CheckUtils.isNoEmptyStr(json)) {
            mPaperHistoryData = gson.fromJson(json, PaperHistoryData.class);
        }
        return mPaperHistoryData;
    }

    /**
     * 解析焦点返回的数据
     *
     * @param json
     */
    public static BaseResult parserFocusData(String json) {
        // Maps the whole body onto FocusDataResult, which is returned through its BaseResult
        // supertype, so callers must cast to reach focus-specific data; parse errors give null.
        BaseResult mResult = null;
        try {
            mResult = getGsonInstance().fromJson(json, FocusDataResult.class);
        } catch (Exception e) {
        }
        return mResult;
    }

    /**
     * 我的提问
     *
     * @param json
     * @return
     */

    public static List<Ask> parseMyAsk(String json) {
        // Reads "data" as a list of Ask with Gson. A missing or empty "data" gives null, and
        // exceptions are logged through MLog and also give null.
        List<Ask> list = null;
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject object = (JSONObject) jsonParser.nextValue();
            String dataStr = object.optString(TAG_DATA);

            if (CheckUtils.isNoEmptyStr(dataStr)) {
                Type listType = new TypeToken<ArrayList<Ask>>() {
                }.getType();
                list = gson.fromJson(dataStr, listType);
            }

        } catch (Exception e) {
            MLog.printStackTrace(e);

        }
        return list;
    }


    /**
     * 信息盒子各类消息数量
     *
     * @param json
     * @return
     */

    public static BaseResult parseMessage(String json) {
        // Builds a BaseResult from two parts: "result" mapped onto Result with Gson, and "data"
        // read as an object of per-category counts. A null body, a top level that is not an
        // object, a "result" Gson cannot map, or a "data" that is not an object all end in the
        // outer catch and return null.
        if (json != null) {
            try {
                JSONTokener jsonParser = new JSONTokener(json);
                JSONObject allobject = (JSONObject) jsonParser.nextValue();
                String resultJson = allobject.optString("result");
                BaseResult baseResult = new BaseResult();
                Result result = gson.fromJson(resultJson, Result.class);
                String dataJson = allobject.optString("data");
                JSONObject object = new JSONObject(dataJson);
                MessageData messageData = new MessageData();
                // Each count is read as a string and must parse as an int. A missing key gives an
                // empty string, which Integer.parseInt rejects. The setters run only after all six
                // parses succeed, so one bad count leaves every count unset while the BaseResult
                // is still returned.
                try {
                    int help = Integer.parseInt(object.optString(MessageDBManager.MSG_HELP));
                    int sub = Integer.parseInt(object.optString(MessageDBManager.MSG_SUB));
                    int ask = Integer.parseInt(object.optString(MessageDBManager.MSG_ASK));
                    int comment = Integer.parseInt(object.optString(MessageDBManager.MSG_COMMENT));
                    int feedback = Integer.parseInt(object.optString(MessageDBManager.MSG_FEEDBACK));
                    int all = Integer.parseInt(object.optString("all"));
                    messageData.setHelp(help);
                    messageData.setSubscription(sub);
                    messageData.setAsk(ask);
                    messageData.setComment(comment);
                    messageData.setFeedback(feedback);
                    messageData.setAllCount(all);
                } catch (Exception e) {

                }
                baseResult.setData(messageData);
                baseResult.setResult(result);

                return baseResult;
            } catch (Exception e) {
            }
        }
        return null;
    }

}
