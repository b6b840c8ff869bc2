/*
 * Holds one topic's content: a Focus, lists of Button, Layouts and NewsGroup, and a share logo and
 * share URL, each with a plain getter and setter. share_url starts as an empty string while every
 * other field starts null.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicObject implements Serializable {

	private static final long serialVersionUID = 7170887092045891088L;
	private Focus focus;
	private ArrayList<Button> button;
	private ArrayList<Layouts> layouts;
	private ArrayList<NewsGroup> newsGroups;

	private String share_logo;
	
	private String share_url = "";
	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public ArrayList<NewsGroup> getNewsGroups() {
		return newsGroups;
	}

	public void setNewsGroups(ArrayList<NewsGroup> newsGroups) {
		this.newsGroups = newsGroups;
	}

	public Focus getFocus() {
		return focus;
	}

	public void setFocus(Focus focus) {
		this.focus = focus;
	}

	public ArrayList<Button> getButton() {
		return button;
	}

	public void setButton(ArrayList<Button> button) {
		this.button = button;
	}

	public ArrayList<Layouts> getLayouts() {
		return layouts;
	}

	public void setLayouts(ArrayList<Layouts> layouts) {
		this.layouts = layouts;
	}

	public String getShare_logo() {
		return share_logo;
	}

	public void setShare_logo(String share_logo) {
		this.share_logo = share_logo;
	}

	/**
	 * Prints each of the four content fields twice, once directly and once through its getter,
	 * then the class, the hash code and Object's own toString. share_logo and share_url are not
	 * included. Calling super.toString rather than toString keeps this method from calling itself.
	 */
	@Override
	public String toString() {
		return "TopicObject [focus=" + focus + ", button=" + button
				+ ", layouts=" + layouts + ", newsGroups=" + newsGroups
				+ ", getNewsGroups()=" + getNewsGroups() + ", getFocus()="
				+ getFocus() + ", getButton()=" + getButton()
				+ ", getLayouts()=" + getLayouts() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

}
