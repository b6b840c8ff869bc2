/*
 * Wraps LitePal's DataSupport for nine statistics tables. Setters insert one record each and
 * getters return every row of one table. setEmpty deletes all rows of all nine tables, and
 * getAllCount sums their row counts. One shared instance is created lazily by getInstance and
 * holds no state of its own.
 */
package com.brirozo.manager.controlstatistics;

import com.brirozo.manager.controlstatistics.dbbeen.Advert;
import com.brirozo.manager.controlstatistics.dbbeen.Channel;
import com.brirozo.manager.controlstatistics.dbbeen.Click;
import com.brirozo.manager.controlstatistics.dbbeen.Download;
import com.brirozo.manager.controlstatistics.dbbeen.Lanuch;
import com.brirozo.manager.controlstatistics.dbbeen.News;
import com.brirozo.manager.controlstatistics.dbbeen.Push;
import com.brirozo.manager.controlstatistics.dbbeen.Quit;
import com.brirozo.manager.controlstatistics.dbbeen.Share;

import java.util.List;

import org.litepal.crud.DataSupport;

public class NewStatisticsDBManage {

	private static NewStatisticsDBManage dbManage;

	public static NewStatisticsDBManage getInstance() {

		if (dbManage == null) {
			dbManage = new NewStatisticsDBManage();
		}
		return dbManage;
	}

	/** 保存启动数据 */
	public boolean setLanuch(Lanuch lanuch) {
		// Returns LitePal's save success flag; the callers in ControlDb ignore it.
		return lanuch.save();
	}

	/** 保存退出数据，同一时间戳只保存一次 */
	public boolean setQuit(Quit quit) {
		if (quit != null) {
			// The deduplication key is the ctime string only. Two quits both stamped "12345" store
			// just the first, and a null quit or a duplicate returns false.
			int num = DataSupport.where("ctime = ?", quit.getCtime()).count(
					Quit.class);
			if (num == 0) {
				return quit.save();
			}
		}

		return false;
	}

	public boolean setChannel(Channel channel) {
		return channel.save();
	}

	public boolean setNews(News news) {
		return news.save();
	}

	public boolean setPush(Push push) {
		return push.save();
	}

	public boolean setShare(Share share) {
		return share.save();
	}

	public boolean setDownload(Download download) {
		return download.save();
	}

	public boolean setAdvert(Advert advert) {
		return advert.save();
	}

	public boolean setClick(Click click) {
		return click.save();
	}

	/** 删除所有底层表的数据 */
	public void setEmpty() {
		// Tables are cleared one call at a time, so an exception partway leaves the later tables
		// as they were.
		DataSupport.deleteAll(Lanuch.class);
		DataSupport.deleteAll(Channel.class);
		DataSupport.deleteAll(News.class);
		DataSupport.deleteAll(Push.class);
		DataSupport.deleteAll(Quit.class);
		DataSupport.deleteAll(Share.class);
		DataSupport.deleteAll(Download.class);
		DataSupport.deleteAll(Advert.class);
		DataSupport.deleteAll(Click.class);

	}

	/** 获取所有的启动数据 */
	public List<Lanuch> getLanuch() {
		// Every row of the table as a list, empty when the table has none.
		return DataSupport.findAll(Lanuch.class);
	}

	/** 获取当前退出数据 */
	public List<Quit> getQuit() {
		return DataSupport.findAll(Quit.class);
	}

	/** 获取频道数据 */
	public List<Channel> getChannel() {
		return DataSupport.findAll(Channel.class);
	}

	/** 获取新闻数据 */
	public List<News> getNews() {
		return DataSupport.findAll(News.class);
	}

	/** 获取推送数据 */
	public List<Push> getPush() {
		return DataSupport.findAll(Push.class);
	}

	/** 获取分享数据 */
	public List<Share> getShare() {
		return DataSupport.findAll(Share.class);
	}

	/** 获取下载数据 */
	public List<Download> getDownload() {
		return DataSupport.findAll(Download.class);
	}

	/** 获取广告数据 */
	public List<Advert> getAdvert() {
		return DataSupport.findAll(Advert.class);
	}

	/** 获取点击数据 */
	public List<Click> getClick() {
		return DataSupport.findAll(Click.class);
	}

	/** 获取所有的数据大小 */
	public int getAllCount() {
		// One count query per table, summed; e.g. 4 news rows and 6 clicks with the rest empty
		// gives 10.
		int newsNum = DataSupport.count(News.class);
		int shareNum = DataSupport.count(Share.class);
		int pushNum = DataSupport.count(Push.class);
		int chanNum = DataSupport.count(Channel.class);
		int quitNum = DataSupport.count(Quit.class);
		int lanuchNum = DataSupport.count(Lanuch.class);
		int advertNum = DataSupport.count(Advert.class);
		int clickNum = DataSupport.count(Click.class);
		int downNum = DataSupport.count(Download.class);
		return newsNum + shareNum + pushNum + chanNum + quitNum
				+ lanuchNum + advertNum + clickNum + downNum;
	}
}
