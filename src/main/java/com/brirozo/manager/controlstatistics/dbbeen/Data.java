/*
 * Groups the stored rows of each statistics table into one object, one list per table, so the
 * upload can serialize them as a whole.
 */
package com.brirozo.manager.controlstatistics.dbbeen;

import java.util.List;

/**
 * The "data" of the statistics upload: the stored rows of each table.
 */
public class Data {

	/**
	 * A list stays null when its setter is never called; the list handed in is kept, not copied,
	 * so later changes to it show here.
	 */
	private List<Lanuch> lanuch;
	private List<Quit> quit;
	private List<Channel> channel;
	private List<News> news;
	private List<Push> push;
	private List<Download> download;
	private List<Share> share;
	private List<Advert> advert;
	private List<Click> click;

	public void setLanuch(List<Lanuch> lanuch) {
		this.lanuch = lanuch;
	}

	public void setQuit(List<Quit> quit) {
		this.quit = quit;
	}

	public void setChannel(List<Channel> channel) {
		this.channel = channel;
	}

	public void setNews(List<News> news) {
		this.news = news;
	}

	public void setPush(List<Push> push) {
		this.push = push;
	}

	public void setDownload(List<Download> download) {
		this.download = download;
	}

	public void setShare(List<Share> share) {
		this.share = share;
	}

	public void setAdvert(List<Advert> advert) {
		this.advert = advert;
	}

	public void setClick(List<Click> click) {
		this.click = click;
	}

}
