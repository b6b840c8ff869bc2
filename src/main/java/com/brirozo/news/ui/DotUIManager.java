package com.brirozo.news.ui;

import android.view.View;

import com.brirozo.entry.MessageData;
import com.brirozo.manager.message.MessageDBManager;
import com.brirozo.manager.message.MessageDataUtils;

public class DotUIManager {
    public static DotUIManager manager;
    
    public static DotUIManager getInStance(){
    	if(manager==null){
    		manager=new DotUIManager();
    	}
    	return manager;
    }
    
    private DotUIManager() {

	};
    
    public int isAskVisible(){
    	return getAskCount() !=0? View.VISIBLE:View.INVISIBLE;
    }
    
    public int isCommentVisible(){
    	return getCommentCount() !=0? View.VISIBLE:View.INVISIBLE;
    }
    
    public int isGovSubVisible(){
    	return getGovsubCount() !=0? View.VISIBLE:View.INVISIBLE;
    }
    
    public int isLoveVisible(){
    	return getLoveCount() !=0? View.VISIBLE:View.INVISIBLE;
    }
    
    public int isMyVisible(){
    	return getAllCount() !=0? View.VISIBLE:View.INVISIBLE;
    }
    
    public int isFeedBackVisible(){
    	return getFeedbackCount() !=0? View.VISIBLE:View.INVISIBLE;
    }

    private int askCount=0;
    
    /**
	 * @return the askCount
	 */
	public int getAskCount() {
		return askCount;
	}

	/**
	 * @param askCount the askCount to set
	 */
	public  void setAskCount(int askCount) {
		this.askCount = askCount;
		MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_ASK);
	}

	/**
	 * @return the commentCount
	 */
	public int getCommentCount() {
		return commentCount;
	}

	/**
	 * @param commentCount the commentCount to set
	 */
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
		  	MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_COMMENT);
	}

	/**
	 * @return the govsubCount
	 */
	public int getGovsubCount() {
		return govsubCount;
	}

	/**
	 * @param govsubCount the govsubCount to set
	 */
	public void setGovsubCount(int govsubCount) {
		this.govsubCount = govsubCount;
		MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_SUB);
	}

	/**
	 * @return the loveCount
	 */
	public int getLoveCount() {
		return loveCount;
	}

	/**
	 * @param loveCount the loveCount to set
	 */
	public void setLoveCount(int loveCount) {
		this.loveCount = loveCount;
		MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_HELP);
	}

	/**
	 * @return the feedbackCount
	 */
	public int getFeedbackCount() {
		return feedbackCount;
	}

	/**
	 * @param feedbackCount the feedbackCount to set
	 */
	public void setFeedbackCount(int feedbackCount) {
		this.feedbackCount = feedbackCount;
		MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_FEEDBACK);
	}
	private int commentCount=0;
    private int govsubCount=0;
    private int loveCount=0;
    private int feedbackCount;
    
    private int allCount=0;
    
    public void setData(){
    	MessageData data= MessageDataUtils.getInstance().getMessageDatas();
    	if(data!=null){
    		askCount=data.getAsk();
    		commentCount=data.getComment();
    		govsubCount=data.getSubscription();
    		loveCount=data.getHelp();
    		feedbackCount=data.getFeedback();
    		allCount=data.getAllCount();
    	}
    }

	/**
	 * @return the allCount
	 */
	public int getAllCount() {
		setData();
		return allCount;
	}

	/**
	 * @param allCount the allCount to set
	 */
	public void setAllCount(int allCount) {
		this.allCount = allCount;
		MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_ALL);
	}
	
	public void setMyAllCountGone() {
       if(getAllCount()==1)
       {
    	   setAllCount(0);
    	   MessageDataUtils.getInstance().dispelAllCount();
       }
	}
}
