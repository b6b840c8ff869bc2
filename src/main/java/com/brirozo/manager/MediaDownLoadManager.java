/*
 * Tracks downloads of audio and video items. Each media URL maps to a local file named by the MD5
 * of the URL, downloads run through DownloadManager, and finished NewsGroup entries are kept in a
 * list serialized under MEDIA_DIR. The singleton holds two pieces of state: groups, loaded once at
 * construction and rewritten after each change, and downloadList, the in-memory set of URLs
 * currently downloading. getStatus checks downloadList first and the disk second, and getMediaPath
 * uses it to return a local path only for finished files. Every group is read through its first
 * group-data item.
 */
package com.brirozo.manager;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MD5Util;
import com.brirozo.utils.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频下载管理
 */
public class MediaDownLoadManager {

	/**
	 * Status codes returned by getStatus.
	 */
	public static final int UNDOWNLOAD = 0;
	public static final int DOWNLOADING = 1;
	public static final int DOWNLOADED = 2;
	private ArrayList<NewsGroup> groups;
	public static MediaDownLoadManager manager;
	public static final String MEDIA_DIR = "mediadata";
	private ArrayList<String> downloadList = new ArrayList<String>();

	/**
	 * Returns the shared instance, creating it and loading the saved list on the first call.
	 */
	public static MediaDownLoadManager getInStance(int type) {
		if (manager == null) {
			manager = new MediaDownLoadManager();
		}
		return manager;
	}

	private MediaDownLoadManager() {
		setNewsGroup();
	}

	/**
	 * The extension is kept only if a dot follows the last slash: ".../clip.m4a" gives md5+".m4a",
	 * while ".../track" gives md5+".mp3" for audio or md5+".mp4" otherwise. An empty url yields
	 * the empty path.
	 */
	private String getDownLoadFilePath(String url, String type) {
		String path = "";
		if (CheckUtils.isNoEmptyStr(url)) {
			String name = MD5Util.getMD5(url.getBytes());
			if (url.lastIndexOf(".") > url.lastIndexOf("/")) {
				name += url.substring(url.lastIndexOf("."));
			} else if (isAudio(type)) {
				name += ".mp3";
			} else {
				name += ".mp4";
			}
			path = FileUtils.getMediaFilePath(name);
		}
		return path;
	}

	public boolean isDownLoad(String url, String type) {
		File file = new File(getDownLoadFilePath(url, type));
		MLog.i("isDownload url=" + url);
		if (file.exists() && file.length() != 0) {
			MLog.i("isDownload 22222 file path=" + file.getAbsolutePath());
			return true;
		} else {
			// A zero-length file counts as not downloaded and is deleted, so a later download
			// starts from no file.
			if (file.exists() && file.length() == 0) {
				file.delete();
			}
			MLog.i("isDownload 11111");
			return false;
		}
	}

	public String getMediaPath(String url, String type) {
		int status = getStatus(url, type);
		if (status == DOWNLOADED) {
			return getDownLoadFilePath(url, type);
		} else {

			return url;
		}

	}

	public int getStatus(String url, String type) {
		int status;
		// Checking downloadList first means a file still being written is reported as DOWNLOADING,
		// not DOWNLOADED.
		if (downloadList.contains(url)) {
			status = DOWNLOADING;
		} else if (isDownLoad(url, type)) {
			status = DOWNLOADED;
		} else {
			status = UNDOWNLOAD;
		}

		return status;
	}

	/**
	 * Reads the saved list from disk on every call rather than using groups. It keeps entries
	 * whose first item's type equals type, which must be non-null.
	 */
	public ArrayList<NewsGroup> getMediaDownloadInfo(String type) {
		ArrayList<NewsGroup> tempArray = new ArrayList<NewsGroup>();
		ArrayList<NewsGroup> array = getSync();
		MLog.list("getMediaDownloadInfo=", array);
		if (CheckUtils.isNoEmptyList(array)) {
			for (NewsGroup news : array) {
				if (type.equals(news.getGroup_data().get(0).getType())) {
					tempArray.add(news);
				}
			}
		}
		return tempArray;
	}

	public void downLoad(final NewsGroup group,
			final DownloadManager.IDownloadFinishListener listener) {
		// Audio uses audio_link and everything else uses video_link_1. delete applies the same
		// rule, so both compute the same local path.
		final String type = group.getGroup_data().get(0).getType();
		String tempUrl;
		if (isAudio(type)) {
			tempUrl = group.getGroup_data().get(0).getAudio_link();
		} else {
			tempUrl = group.getGroup_data().get(0).getVideo_link_1();
		}
		final String url = tempUrl;
		// Returns without notifying the listener when the URL is already downloading or on disk.
		if (DOWNLOADING == getStatus(url, type)
				|| DOWNLOADED == getStatus(url, type)) {
			return;
		}
		DownloadManager.download(url, getDownLoadFilePath(url, type),
				new DownloadManager.IDownloadFinishListener() {
					// On success, the URL leaves downloadList, the group is appended and the whole
					// list is saved. For audio, any entry in the player's music list with the
					// remote URL is repointed to the local file.
					public void onSuccess(String url, String filePath) {
						listener.onSuccess(url, filePath);
						downloadList.remove(url);
						groups.add(group);
						Sync();
						MLog.i("onSuccess url=" + url);
						MLog.i("onSuccess path=" + filePath);
						if (isAudio(type)) {
							List<Music> musics = DDAudioManager.getInstance(App.getInstance())
									.getMusicList();
							if (musics != null) {
								for (Music music : musics) {
									if (music.getUrl().equals(url)) {
										music.setUrl(filePath);
									}
								}
							}
						}
					}

					public void onStart() {
						listener.onStart();
						// The URL enters downloadList only here, so between the download call and
						// onStart, getStatus can still report UNDOWNLOAD.
						downloadList.add(url);
						group.getGroup_data().get(0)
								.setDownLoadTime(System.currentTimeMillis());
					}

					public void onFail() {
						listener.onFail();
						MLog.s("download::onFail");
						downloadList.remove(url);
					}
				});
	}

	/**
	 * Overwrites the saved file with the whole in-memory groups list.
	 */
	public boolean Sync() {
		String path = FileUtils.getDownloadFileUrl(MEDIA_DIR);
		FileUtils.serializeObject(path, groups);
		return false;
	}

	public ArrayList<NewsGroup> getSync() {
		String path = FileUtils.getDownloadFileUrl(MEDIA_DIR);
		MLog.i("getSync ");
		return (ArrayList<NewsGroup>) FileUtils
				.unserializeObject(path);
	}

	public void setNewsGroup() {
		groups = getSync();
		// With no saved list, groups starts empty so that later add calls have a list to append
		// to.
		if (groups == null) {
			groups = new ArrayList<NewsGroup>();
		}
	}

	/**
	 * For each given group, this removes every saved group whose first item has the same id and
	 * deletes the local file derived from the given group's URL and type. The file is saved once
	 * after all removals, and the list is then reread from disk.
	 */
	public List<NewsGroup> delete(List<NewsGroup> temp) {
		String tempId;
		String tempUrl;
		if (CheckUtils.isNoEmptyList(temp)) {
			for (NewsGroup newsGroup : temp) {
				tempId = newsGroup.getGroup_data().get(0).getId();
				String type = newsGroup.getGroup_data().get(0).getType();
				if (isAudio(type)) {
					tempUrl = newsGroup.getGroup_data().get(0).getAudio_link();
				} else {
					tempUrl = newsGroup.getGroup_data().get(0).getVideo_link_1();
				}
				for (int i = 0; i < groups.size(); i++) {
					NewsGroup group = groups.get(i);
					if (tempId.equals(group.getGroup_data().get(0).getId())) {
						groups.remove(i);
						// Stepping i back keeps the scan on the element that shifted into the
						// removed slot.
						i--;
						/*********** 删除本地视频 ***********/
						File file = new File(getDownLoadFilePath(tempUrl,newsGroup.getGroup_data().get(0).getType()));
						if (file.exists()) {
							file.delete();
						}
					}
				}
			}
			Sync();
		}
		return getSync();

	}

	public boolean isAudio(String type) {
		return "audio".equals(type);
	}
}
