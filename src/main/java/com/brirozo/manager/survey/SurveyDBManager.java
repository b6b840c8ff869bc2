/*
 * Records which news ids have been voted on in a LitePal table. Saving deletes old rows before
 * inserting one, and failures are logged through MLog and reported as false.
 */
package com.brirozo.manager.survey;

import com.brirozo.entry.MySurvey;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;

import java.util.List;

import org.litepal.crud.DataSupport;

public class SurveyDBManager {

	/**
	 * 保存投票的newsid
	 * */
	public static boolean saveSurveyId(String newsId) {
		try {
			DataSupport.deleteAll(MySurvey.class, "newsid = ?", newsId);
			
			MySurvey mysurvey = new MySurvey();
			mysurvey.setNewsid(newsId);
			mysurvey.save();
			return true;
		} catch (Exception e) {
			MLog.printStackTrace(e);
			return false;
		}
	}
	
	
	/**
	 * 判断此投票是否已经投过
	 * */
	public static boolean isSurveyd(String newsId){
		// Starts as false, so both an empty result and an exception read as not voted.
		boolean bool = false;
		try{
			List<MySurvey> mylist = DataSupport.where("newsid = ?",newsId).find(MySurvey.class);
			if(!CheckUtils.isEmptyList(mylist))
				bool = true;
		}catch (Exception e) {
			MLog.printStackTrace(e);
			bool = false;
		}
		return bool;
	}
	
	
	
}
