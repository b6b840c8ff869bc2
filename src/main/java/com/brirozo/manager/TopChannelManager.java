/*
 * Supplies top-level channel data. It parses the bundled topchannel.json asset into TopChannel
 * objects, and it finds the index of the channel whose category type is "local" or "classify". The
 * no-argument lookups search the list held by ChannelDataUtils, and getLocalTopChannel reads that
 * same list at the local position.
 */
package com.brirozo.manager;

import com.brirozo.base.App;
import com.brirozo.entry.TopChannel;
import com.brirozo.manager.channel.ChannelDataUtils;
import com.brirozo.manager.parser.json.TopChannelJsonParser;
import com.brirozo.utils.StringUtils;

import java.util.List;

/**
 * 用户栏目data管理类
 * 
 */
public class TopChannelManager extends BaseManager {
	public static final String ISSELECTLOCAL = "isselectlocal";
	/**
	 * One shared instance, created on first use while the class lock is held.
	 */
	private static TopChannelManager manager;

	public synchronized static TopChannelManager getInstance() {
		if (manager == null) {
			manager = new TopChannelManager();
		}
		return manager;
	}

	public List<TopChannel> getTopChannelByAssest() throws Exception {
		String defaultJson = StringUtils.readFromAssets(App.getInstance(),
                "topchannel.json");
		try {
			TopChannelJsonParser topChannelJsonParser = new TopChannelJsonParser();
			return (List<TopChannel>) topChannelJsonParser.parserChannels(
					defaultJson).getData();
		} catch (Exception e) {
			// Any failure from the parser reaches the caller unchanged.
			throw e;
		}
	}

	/**
	 * 获取本地栏目的位置
	 */
	public int getLocalPos(List<TopChannel> topChannels) {
		// Example: for types [news, local, video] the loop returns 1. For [news, video] it ends
		// with -1, which becomes 0, so callers get the first channel.
		int i = -1;
		for (int k = 0; k < topChannels.size(); k++) {
			String name = topChannels.get(k).getCategory_type();
			if ("local".equals(name)) {
				i = k;
				return i;
			}
		}
		if (i == -1) {
			i = 0;
		}
		return i;
	}

	public int getLocalPos() {
		return getLocalPos(ChannelDataUtils.getInstance().getChannels());
	}

	/**
	 * 获取分类栏目的位置
	 */
	public int getClassPos(List<TopChannel> topChannels) {
		int i = -1;
		// Same search as getLocalPos but for "classify", with the same fallback to 0.
		for (int k = 0; k < topChannels.size(); k++) {
			String name = topChannels.get(k).getCategory_type();

			if ("classify".equals(name)) {
				i = k;
				return i;
			}
		}
		if (i == -1) {
			i = 0;
		}
		return i;
	}
	public int getClassPos() {
		return getClassPos(ChannelDataUtils.getInstance().getChannels());
	}

	public TopChannel getLocalTopChannel() {
		return ChannelDataUtils.getInstance().getChannels()
				.get(getLocalPos());
	}
}
