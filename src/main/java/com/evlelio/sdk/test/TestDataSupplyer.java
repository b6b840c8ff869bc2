/*
 * Produces a JSON string for a mocked response. It builds an Hq → HqList → (HqTasks,
 * HqContentList) tree, fills the content list according to requestType using the
 * TestContentSupplyer factories, and serializes the tree with Hq.jsonStrWithObject.
 */
package com.evlelio.sdk.test;

import com.evlelio.sdk.base.data.Hq;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.data.HqContentList;
import com.evlelio.sdk.base.data.HqList;
import com.evlelio.sdk.base.data.HqTasks;

import java.util.Random;

public class TestDataSupplyer {

	public static final String testData(String requestType){
		
		// The tree is linked before any content is chosen, so items added to contentList.adContent
		// are reachable from hq when it is serialized.
		Hq hq = new Hq();
		HqList list = new HqList();
		hq.hq = list;
		HqTasks tasks = new HqTasks();
		list.tasks = tasks;
		HqContentList contentList = new HqContentList();
		list.adcontents = contentList;
		HqContent content = null;
		
		
		Random random = new Random();
		
		// Matches requestType as an exact string, so the combined codes must arrive in exactly
		// this form. Each of the three factories is picked with probability one third.
		if("1,2,3".equals(requestType)){
			int ran = random.nextInt(3);
			if(ran == 0){
				content = TestContentSupplyer.randomBannerTextLink();
			}else if(ran == 1){
				content = TestContentSupplyer.randomBannerPic();
			}else{
				content = TestContentSupplyer.randomVideo();
			}
		}else if("4".equals(requestType)){
			content = TestContentSupplyer.randomFullScreen();
		}else if("8".equals(requestType)){
			content = TestContentSupplyer.randomInsert();
		}else if("7".equals(requestType)){
			// Adds 40 offer-wall items here. One more is built below and added after the chain,
			// giving 41 entries.
			for(int i = 0;i < 40;i++){
				content = TestContentSupplyer.randomOfferWall();
				contentList.adContent.add(content);
			}
			content = TestContentSupplyer.randomOfferWall();
		}else if("5,6,9,10".equals(requestType)){
			int ran = random.nextInt(4);
			if(ran == 0){
				content = TestContentSupplyer.randomPushTextLink();
			}else if(ran == 1){
				content = TestContentSupplyer.randomPushPic();
			}else if(ran == 2){
				content = TestContentSupplyer.randomAlertTextLink();
			}else{
				content = TestContentSupplyer.randomAlertPic();
			}
		}
		// For a requestType that matches no branch, content is still null here, and that null is
		// added to the list.
		contentList.adContent.add(content);
		return Hq.jsonStrWithObject(hq);
	}
}
