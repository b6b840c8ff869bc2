/*
 * Keeps a singleton in-memory cache of the channel layout in three lists, tops, classifys and
 * locals, plus the current channel and tag id. getTopChannels fills tops from the cache, then the
 * database, then the bundled asset list, and reports through the callback with tag 8. After that
 * it refreshes from the server on a background thread, and the refresh writes only to the
 * database. saveCustomChannels writes the concatenated lists back. Both database writes share
 * saveLock.
 */
package com.brirozo.manager.channel;

import android.content.Context;

import com.brirozo.entry.BaseResult;
import com.brirozo.entry.Result;
import com.brirozo.entry.TopChannel;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.http.NetCallBack;
import com.brirozo.manager.TopChannelManager;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelDataUtils {
	/** 频道标识 **/
	private String currentTagId = "3";
	/** 自定义频道全局位置信息 **/
	private int customPosition = 0;
	/**
	 * Created lazily on the worker thread that getWebChannels starts.
	 */
	private HttpRequestUtils httpRequestUtils;
	/** 可见的频道 **/
	private List<TopChannel> tops;
	/** 分类频道 **/
	private List<TopChannel> classifys;
	/** 本地频道 **/
	private List<TopChannel> locals;
	/** 当前的频道 **/
	private TopChannel currentTopChannel;

	private static ChannelDataUtils utils;
	/** Serializes the database channel writes from the main and worker threads **/
	private final Object saveLock = new Object();

	/**
	 * Lazy singleton, created without synchronization.
	 */
	public static ChannelDataUtils getInstance() {
		if (utils == null)
			utils = new ChannelDataUtils();
		return utils;
	}

	public String getCurrentTagId() {
		// A null tag is replaced by "", so callers never get null.
		if (currentTagId == null)
			currentTagId = "";
		return currentTagId;
	}

	public void setCurrentTagId(String currentTagId) {
		this.currentTagId = currentTagId;
	}

	public List<TopChannel> getChannels() {
		return tops;
	}

	public void setChannels(List<TopChannel> channels) {
		this.tops = channels;
	}

	/**
	 * Get currentTopChannel
	 * 
	 * @return currentTopChannel
	 */

	public TopChannel getCurrentTopChannel() {
		return currentTopChannel;
	}

	/**
	 * Set currentTopChannel
	 * 
	 * @param currentTopChannel
	 */

	public void setCurrentTopChannel(TopChannel currentTopChannel) {
		this.currentTopChannel = currentTopChannel;
	}
	
	public void setCurrentTopChannel(int position) {
		// Leaves the current channel unchanged when tops is null, position is past the end, or the
		// entry is null.
		if (tops != null && position < tops.size() && tops.get(position) != null) {
			currentTopChannel = tops.get(position);
		}
		
	}

	/**
	 * Get classifys
	 * 
	 * @return classifys
	 */

	public List<TopChannel> getClassifys() {
		// Reloads from the database when the cached list fails the non-empty check; that query
		// also returns hidden local channels.
		if (CheckUtils.isNoEmptyList(classifys))
			return classifys;
		else
			classifys = ChannelDBManager.getInstance().getClassifyChannels();
		return classifys;
	}

	/**
	 * Set classifys
	 * 
	 * @param classifys
	 */

	public void setClassifys(List<TopChannel> classifys) {
		this.classifys = classifys;
	}

	/**
	 * Get locals
	 * 
	 * @return locals
	 */

	public List<TopChannel> getLocals() {
		if (CheckUtils.isNoEmptyList(locals))
			return locals;
		else
			locals = ChannelDBManager.getInstance().getLocalChannels();

		return locals;
	}

	/**
	 * Set locals
	 * 
	 * @param locals
	 */

	public void setLocals(List<TopChannel> locals) {
		this.locals = locals;
	}

	public void saveCustomChannels() {
		// All three lists must be non-null; a null one makes addAll throw, the exception is
		// swallowed and nothing is saved.
		try {
			List<TopChannel> cha = new ArrayList<TopChannel>();
			cha.addAll(tops);
			cha.addAll(classifys);
			cha.addAll(locals);
			// ordercol becomes the concatenated index; e.g. 3 tops, 2 classifys and 1 local give
			// 0-2, 3-4 and 5.
			int size = cha.size();
			for (int i = 0; i < size; i++) {
				cha.get(i).setOrdercol(i);
			}
			synchronized (saveLock) {
				ChannelDBManager.getInstance().saveCustomChannels(cha);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 获取频道
	 * 
	 * @param context
	 * @param callBack
	 */
	public void getTopChannels(final Context context, final NetCallBack callBack) {
		// A cached list answers at once and skips both the database and the web refresh.
		if (CheckUtils.isNoEmptyList(tops)) {
			callBack.onSuccess(8, tops, null);
		} else {

			tops = ChannelDBManager.getInstance().getVisibleChannels();

			try {
				if (CheckUtils.isEmptyList(tops)) {
					// Falls back to the bundled asset list, which getVisibleChannels splits into
					// tops and classifys while setting locals to an empty list.
					tops = TopChannelManager.getInstance().getTopChannelByAssest();
					getVisibleChannels(tops);
				} else {
					classifys = ChannelDBManager.getInstance().getClassifyChannels();
					locals = ChannelDBManager.getInstance().getLocalChannels();
				}
			} catch (Exception ex) {

			}

			// Tag 8 is reported with null arguments on failure.
			if (CheckUtils.isEmptyList(tops)) {
				callBack.onFailure(8, null, null);
			} else {
				callBack.onSuccess(8, tops, null);
			}

			// Runs after either outcome; its callback runs on the worker thread and only updates
			// the database, so the in-memory lists stay as they are.
			getWebChannels(context, new NetCallBack() {
				@Override
				public void onFailure(int tag, Throwable t, Result r) {

				}

				@Override
				public void onSuccess(int tag, Object object, Result r) {
					if (8 == tag) {
						List<TopChannel> chas = (List<TopChannel>) object;
						synchronized (saveLock) {
							ChannelDBManager.getInstance().saveWebChannels(chas, context);
						}
					}
				}

				@Override
				public void onNetworkUnavailable(int tag) {

				}
			});
		}
	}

	/**
	 * 
	 * @description 把频道进行分类
	 * 
	 * @param channels
	 */
	public void getVisibleChannels(List<TopChannel> channels) {
		// Only non-empty input replaces the lists; every hidden channel goes to classifys and
		// locals always ends up empty.
		if (!CheckUtils.isEmptyList(channels)) {
			List<TopChannel> visibles = new ArrayList<TopChannel>();
			List<TopChannel> middles = new ArrayList<TopChannel>();
			List<TopChannel> bottoms = new ArrayList<TopChannel>();
			int size = channels.size();
			for (int i = 0; i < size; i++) {
				TopChannel ch = channels.get(i);
				if (ch.isVisible()) {
					visibles.add(ch);
				} else {
					middles.add(ch);
				}
			}
			tops = visibles;
			classifys = middles;
			locals = bottoms;
		}
	}

	private void getWebChannels(final Context context, final NetCallBack callBack) {

		// Each call starts a new thread.
		new Thread() {
			@Override
			public void run() {
				if (httpRequestUtils == null) {
					httpRequestUtils = new HttpRequestUtils();
				}
				BaseResult result = httpRequestUtils.getChannels();

				// The callback is invoked only when data arrives; a null result never reaches it.
				if (null != result && null != result.getData()) {
					callBack.onSuccess(8, result.getData(), result.getResult());
				}
			}
		}.start();
	}

	/**
	 * 检查频道是否有“帮助” 有的情况下，返回帮助频道的位置，如果没有，返回0
	 * 
	 * @return
	 */
	public int getHelpPosition() {
		// Returns 0 both when "help" is first and when it is absent.
		if (CheckUtils.isNoEmptyList(tops)) {
			final int size = tops.size();
			for (int i = 0; i < size; i++) {
				TopChannel cha = tops.get(i);
				if ("help".equals(cha.getCategory_type())) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * 获取频道所在的position
	 * 
	 * @param id
	 * @return 未初始化或未找到 -1，其他 id 所在的position
	 */
	public int getChannelPostionById(String id) {
		// Returns -1 when tops is empty, id is empty, or no category_id matches.
		if (CheckUtils.isNoEmptyList(tops) && CheckUtils.isNoEmptyStr(id)) {
			int size = tops.size();
			for (int i = 0; i < size; i++) {
				TopChannel cha = tops.get(i);
				if (id.equals(cha.getCategory_id())) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 获取“纸蛋”的CategoryId
	 * 
	 * @return
	 */
	public String getPaperCategoryId() {
		// Searches tops, then classifys, then locals, returning the first "paper" match or "" when
		// none exists.
		if (CheckUtils.isNoEmptyList(tops)) {
			int size = tops.size();
			for (int i = 0; i < size; i++) {
				TopChannel cha = tops.get(i);
				if ("paper".equals(cha.getSys_type())) {
					return cha.getCategory_id();
				}
			}
		}
		if (CheckUtils.isNoEmptyList(classifys)) {
			int size = classifys.size();
			for (int i = 0; i < size; i++) {
				TopChannel cha = classifys.get(i);
				if ("paper".equals(cha.getSys_type())) {
					return cha.getCategory_id();
				}
			}
		}
		if (CheckUtils.isNoEmptyList(locals)) {
			int size = locals.size();
			for (int i = 0; i < size; i++) {
				TopChannel cha = locals.get(i);
				if ("paper".equals(cha.getSys_type())) {
					return cha.getCategory_id();
				}
			}
		}
		return "";
	}

	/**
	 * @param customPosition
	 *            the customPosition to set
	 */
	public void setCustomPosition(int customPosition) {
		this.customPosition = customPosition;
	}

	/**
	 * @return the customPosition
	 */
	public int getCustomPosition() {
		return customPosition;
	}

}
