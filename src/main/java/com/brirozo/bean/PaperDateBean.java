/*
 * Holds one dated issue record as an ORMLite-mapped row: an issue id, source and select ids, a
 * date in two forms, a number and an image. Every String field except key starts as an empty
 * string. Every getter passes its field through Tool.isNull before returning it, while the setters
 * store the argument as given, null included.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 时间
 *
 */
public class PaperDateBean implements Serializable {

	@DatabaseField
	private String id = "";

	@DatabaseField
	private String source_id = "";

	/**
	 * Primary-key column of the table, not the plain id field above, so two rows may share an id
	 * as long as their key differs. This class declares no getter or setter for key.
	 */
	@DatabaseField(id = true)
	private String key;

	@DatabaseField
	private String date = "";

	@DatabaseField
	private String date_lunar = "";

	@DatabaseField
	private String number = "";

	@DatabaseField
	private String img = "";

	@DatabaseField
	private String select_id = "";

	/**
	 * 获取期刊id
	 *
	 */
	public String getId() {
		return Tool.isNull(id);
	}

	/**
	 * 设置期刊id
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 获取期刊选号source_id
	 *
	 */
	public String getSource_id() {
		return Tool.isNull(source_id);
	}

	/**
	 * 期刊选号source_id
	 * @param source_id
	 */
	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}

	/**
	 * 获取期刊时间
	 *
	 */
	public String getDate() {
		return Tool.isNull(date);
	}

	/**
	 *设置期刊时间
	 * @param date
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * 获取期刊图片
	 *
	 */
	public String getImg() {
		return Tool.isNull(img);
	}

	/**
	 * 设置期刊图片
	 * @param img
	 */
	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * 期刊选号 select_id
	 *
	 */
	public String getSelect_id() {
		return Tool.isNull(select_id);
	}

	/**
	 * 期刊选号select_id
	 * @param select_id
	 */
	public void setSelect_id(String select_id) {
		this.select_id = select_id;
	}

	public String getDate_lunar() {
		return Tool.isNull(date_lunar);
	}

	public void setDate_lunar(String date_lunar) {
		this.date_lunar = date_lunar;
	}

	public String getNumber() {
		return Tool.isNull(number);
	}

	public void setNumber(String number) {
		this.number = number;
	}

}
