/*
 * Keeps the in-memory list of followed organizations, which is loaded from and saved to a
 * serialized file, and answers questions about it. The shared instance from getInstance reads the
 * file on first use, and init replaces the list and writes it back through Syn. An entry counts as
 * followed only when is_del is "0". Entries added while offline are flagged so they can be listed
 * apart from the rest.
 */
package com.brirozo.manager;

import android.content.Context;
import android.widget.Toast;

import com.brirozo.base.App;
import com.brirozo.entry.Subscription;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class SubscribeManager {
	/**
	 * init keeps the caller's list itself rather than a copy, so later changes made by the caller
	 * also show up here.
	 */
	private ArrayList<Subscription> subscibeList;

	public static SubscribeManager subscribeManager = null;

	/**
	 * If getSyn returns null, setSubscibeList leaves an empty list, so subscibeList is never null
	 * after construction.
	 */
	public SubscribeManager() {
		this.setSubscibeList(getSyn());
	}

	public void clear() {
		subscibeList.clear();
	}

	public static SubscribeManager getInstance() {
		if (subscribeManager == null) {
			subscribeManager = new SubscribeManager();
		}
		return subscribeManager;
	}

	/**
	 * For null input, a new list is created the first time, or the current list is emptied if one
	 * exists. Otherwise the given list is adopted by reference.
	 */
	private void setSubscibeList(ArrayList<Subscription> arrayList) {
		if (arrayList == null) {
			if (subscibeList == null) {
				subscibeList = new ArrayList<Subscription>();
			} else {
				clear();
			}
		} else {
			subscibeList = arrayList;
		}

	}

	/**
	 * Returns a new list of the followed entries in their original order. Changing it does not
	 * change the stored list.
	 */
	public ArrayList<Subscription> getShowSubscibeList() {
		ArrayList<Subscription> temp = new ArrayList<Subscription>();
		for (Subscription subscription : subscibeList) {
			if ("0".equals(subscription.getIs_del())) {
				temp.add(subscription);
			}
		}

		return temp;
	}

	public void init(ArrayList<Subscription> arrayList) {
		this.setSubscibeList(arrayList);
		Syn();
	}

	/**
	 * 
	 * 描述：离线关注机构
	 * 
	 * @param mSubscription 要离线关注的机构
	 */
	public void setOffLineSubscription(Subscription mSubscription) {
		// Removes every entry with the same org_id, stepping the index back after each removal so
		// the next element is not skipped. The item is then flagged offline and appended, so
		// [A,B,A] with org A becomes [B,A']. Null input or an empty org_id changes nothing.
		if (mSubscription != null) {
			String org_id = mSubscription.getOrg_id();
			if (!CheckUtils.isEmptyStr(org_id)) {
				Iterator<Subscription> array = subscibeList.iterator();
				for (int i = 0; array.hasNext() && i < subscibeList.size(); i++) {
					Subscription temp = subscibeList.get(i);
					if (temp != null) {
						String itemOrg_id = temp.getOrg_id();
						if (!CheckUtils.isEmptyStr(itemOrg_id) && itemOrg_id.equals(org_id)) {
							subscibeList.remove(i);
							i--;
						}
					}
				}
				mSubscription.setOffLine(true);
				subscibeList.add(mSubscription);
			}
		}
	}
	
	/**
	 * Gives the same result as setOffLineSubscription, but removes the matching entries through
	 * Iterator.remove.
	 */
	public void setOffLineSubscription2(Subscription mSubscription) {
		if (mSubscription != null) {
			String org_id = mSubscription.getOrg_id();
			if (!CheckUtils.isEmptyStr(org_id)) {
				Iterator<Subscription> array = subscibeList.iterator();
				while (array.hasNext()) {
					String itemOrg_id = array.next().getOrg_id();
					if (CheckUtils.isNoEmptyStr(itemOrg_id) && itemOrg_id.equals(org_id)) {
						array.remove();
					}
				}
				mSubscription.setOffLine(true);
				subscibeList.add(mSubscription);
			}
		}
	}
	

	/**
	 * 
	 * 描述：离线关注机构列表
	 * 
	 * @return 离线关注的机构
	 */
	public ArrayList<Subscription> getOffLineSubscriptionList() {
		ArrayList<Subscription> temp = new ArrayList<Subscription>();
		for (Subscription subscription : subscibeList) {
			if (subscription.isOffLine()) {
				temp.add(subscription);
			}
		}
		return temp;
	}

	/**
	 * 是否关注
	 * 
	 * @param id
	 * @return
	 */
	public boolean query(String id) {
		// True only if an entry with this non-empty org_id has is_del "0". The search stops at the
		// first match, and any exception is logged, returning the result reached so far.
		boolean result = false;

		if (CheckUtils.isNoEmptyStr(id) && subscibeList != null) {
			try {
				for (Subscription subscription : subscibeList) {
					if (CheckUtils.isNoEmptyStr(subscription.getOrg_id()) && CheckUtils.isNoEmptyStr(id)
							&& subscription.getOrg_id().equals(id)) {
						if ("0".equals(subscription.getIs_del())) {
							result = true;
							break;
						}
					}
				}
			} catch (Exception e) {
				MLog.printStackTrace(e);
			}
		}
		return result;
	}

	/**
	 * Serializes the whole current list to the subscribe file. The return value is always false.
	 */
	public boolean Syn() {
		String path = FileUtils.getSubscribeFilePath();
		FileUtils.serializeObject(path, subscibeList);
		return false;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<Subscription> getSyn() {
		String path = FileUtils.getSubscribeFilePath();
		return (ArrayList<Subscription>) FileUtils.unserializeObject(path);
	}

	/**
	 * 获取所有关注订阅号的id列表
	 * 
	 * @return
	 */
	public String getAllId() {
		// Joins the org_ids of followed entries with commas, so ids 3 and 7 give "3,7". A
		// non-empty list with no followed ids gives "", and an empty list gives null.
		int size = subscibeList.size();
		String result;
		if (size > 0) {
			result = "";
			boolean isExist = false;
			for (int i = 0; i < size; i++) {
				Subscription temp = subscibeList.get(i);
				if (temp != null) {
					if ("0".equals(temp.getIs_del())) {
						String orgId = temp.getOrg_id();
						if (!CheckUtils.isEmptyStr(orgId)) {
							result += orgId + ",";
							isExist = true;
						}
					}
				}
			}
			if (isExist) {
				result = result.substring(0, result.length() - 1);
			}
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * The file is deleted before the in-memory list is cleared.
	 */
	public void deleteFile() {
		FileUtils.delFile(FileUtils.getSubscribeFilePath());
		clear();
	}

	public boolean isHasMessage() {
		// The message flag reads as true until it has been saved.
		return PreferenceUtils.getBoolPreference("gov_message", true,App.getInstance());
	}

	public void setHasMessage(boolean isHas) {
		PreferenceUtils.saveBoolPreference("gov_message", isHas,App.getInstance());
	}

	/**
	 * Compares by org_id and stops at the first match. A null item or an empty list gives false.
	 */
	public boolean isIn(Subscription offlineitem, ArrayList<Subscription> items) {
		boolean result = false;
		if (offlineitem != null) {
			if (!CheckUtils.isEmptyList(items)) {
				for (Subscription subscriptionItem : items) {
					if (offlineitem.getOrg_id().equals(subscriptionItem.getOrg_id())) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
	
	public void toastInstitution(Context context,String orgId){
		// Reads the follow state from the shared instance, not from this one, and chooses the
		// toast text from it.
		if (SubscribeManager.getInstance().query(orgId)) {
			Toast.makeText(context, "关注成功",Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "取消关注",Toast.LENGTH_SHORT).show();
		}
	}
}
