package com.brirozo.manager.survey;

/**
 * Delegates to SurveyDBManager; a database failure shows as false from both methods.
 */
public class SurveyDateUtils {

	/**
	 * 保存投票的newsid
	 * @param newsId String 页面对应的newsid
	 * @return boolean  true 保存插入成功，false 保存失败
	 * */
	public static boolean saveSurveyNewsId(String newsId){
		return SurveyDBManager.saveSurveyId(newsId);
	}

	/**
	 * 查询此newsid是否已经投过，防止重复投票
	 * @param newsId String 页面对应的newsid
	 * @return boolean  true 表示投过
	 * */
	public static boolean isSurvey(String newsId){
		return SurveyDBManager.isSurveyd(newsId);
	}
}
