/*
 * Carries one vote: its id, the flag strings for multiple choice, early ending and showing
 * results, its style, end time and question, and a list of SurveyChoice entries. Every String
 * starts empty rather than null, while survey_choice stays null until setSurvey_choice is called.
 * Getters and setters store and return values unchanged, and toString lists all eight fields.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 投票的实体类
 * 
 */
public class Survey implements Serializable {

	private static final long serialVersionUID = -777370767209952087L;
	private String survey_id = "";// 投票id
	private String is_multiple = "";// 1:多选,0:单选
	private String is_endearly = "";// 1:提前结束;0:到时间结束
	private String is_showresult = "";// 投票后是否显示结果(1显示,0不显示)
	private String survey_style = "";// 投票样式
	private String survey_endtime = "";// 投票结束时间
	private String survey_question = "";// 投票问题
	/**
	 * This is null, not an empty list, when no choices were set, so callers must check it before
	 * iterating.
	 */
	private ArrayList<SurveyChoice> survey_choice;// 投票的选项

	public String getSurvey_id() {
		return survey_id;
	}

	public void setSurvey_id(String survey_id) {
		this.survey_id = survey_id;
	}

	public String getIs_multiple() {
		return is_multiple;
	}

	public void setIs_multiple(String is_multiple) {
		this.is_multiple = is_multiple;
	}

	public String getIs_endearly() {
		return is_endearly;
	}

	public void setIs_endearly(String is_endearly) {
		this.is_endearly = is_endearly;
	}

	public String getIs_showresult() {
		return is_showresult;
	}

	public void setIs_showresult(String is_showresult) {
		this.is_showresult = is_showresult;
	}

	public String getSurvey_style() {
		return survey_style;
	}

	public void setSurvey_style(String survey_style) {
		this.survey_style = survey_style;
	}

	public String getSurvey_endtime() {
		return survey_endtime;
	}

	public void setSurvey_endtime(String survey_endtime) {
		this.survey_endtime = survey_endtime;
	}

	public String getSurvey_question() {
		return survey_question;
	}

	public void setSurvey_question(String survey_question) {
		this.survey_question = survey_question;
	}

	public ArrayList<SurveyChoice> getSurvey_choice() {
		return survey_choice;
	}

	public void setSurvey_choice(ArrayList<SurveyChoice> survey_choice) {
		this.survey_choice = survey_choice;
	}

	/**
	 * Prints the choices through ArrayList.toString, which calls SurveyChoice.toString for each
	 * entry, or prints "null" when no list was set.
	 */
	@Override
	public String toString() {
		return "Survey [survey_id=" + survey_id + ", is_multiple="
				+ is_multiple + ", is_endearly=" + is_endearly
				+ ", is_showresult=" + is_showresult + ", survey_style="
				+ survey_style + ", survey_endtime=" + survey_endtime
				+ ", survey_question=" + survey_question + ", survey_choice="
				+ survey_choice + "]";
	}

}
