/*
 * Stores per-category message counters as a LitePal DataSupport record, so instances can be saved
 * and queried through LitePal and also passed around as Serializable.
 */
package com.brirozo.entry;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class MessageData extends DataSupport implements Serializable {

	private static final long serialVersionUID = 5016822966122638630L;

	/**
	 * allCount is stored on its own. Nothing here sums the other counters into it, so it holds
	 * whatever the caller last set.
	 */
	private int allCount;
	private int ask;
	private int help;
	private  int subscription;
	private int comment;
	private int feedback;
	
	public int getAsk() {
		return ask;
	}
	public void setAsk(int ask) {
		this.ask = ask;
	}
	public int getHelp() {
		return help;
	}
	public void setHelp(int help) {
		this.help = help;
	}
	public int getSubscription() {
		return subscription;
	}
	public void setSubscription(int subscription) {
		this.subscription = subscription;
	}
	public int getComment() {
		return comment;
	}
	public void setComment(int comment) {
		this.comment = comment;
	}
	public int getAllCount() {
		return allCount;
	}
	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}
	public int getFeedback() {
		return feedback;
	}
	public void setFeedback(int feedback) {
		this.feedback = feedback;
	}
	
	/**
	 * Prints ask, help, subscription and comment only; allCount and feedback are left out.
	 */
	@Override
	public String toString() {
		return "Message----ask="+ask+"  ,help=  "+help +"  ,sub="+subscription+",comemnt="+comment;
		
	}
	
}
