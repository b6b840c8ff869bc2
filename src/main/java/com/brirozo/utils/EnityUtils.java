package com.brirozo.utils;

import com.brirozo.entry.CityEntry;
import com.brirozo.entry.DetailImage;
import com.brirozo.entry.ExtendReading;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.LocalCity;
import com.brirozo.entry.LocalCityData;
import com.brirozo.entry.NewsDetail;
import com.brirozo.entry.NewsGroup;
import com.brirozo.entry.ShareEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Turns one entity into another: shares, list items, city lists, counter ids, big pictures. */
public class EnityUtils {

	/** Separates an article id from its type in the ids the counters are asked for. */
	static final String TYPE_SEPARATOR = "_";

	/** How many list rows from the first visible one have their counters asked for. */
	static final int COUNT_ROWS = 10;

	public static ShareEntry NewsDetailToShareEntry(NewsDetail detail) {
		ShareEntry entry = new ShareEntry();
		entry.setId(detail.getId());
		entry.setTitle(detail.getTitle());
		entry.setDesc(CheckUtils.isNoEmptyStr(detail.getShare_slogan()) ? detail.getShare_slogan() : detail.getIntroduction());
		entry.setShare_url(CheckUtils.isNoEmptyStr(detail.getShare_url()) ? detail.getShare_url() : detail.getNews_link());
		entry.setImg_url(detail.getCover());
		entry.setShare_logo(detail.getShare_logo());
		return entry;
	}

	/** An extended-reading item as a list item, so the list's click opens it. */
	public static GroupData ExtendingToGroupData(ExtendReading reading) {
		GroupData data = new GroupData();
		data.setType(reading.getType());
		data.setView_type(reading.getView_type());
		data.setShort_title(reading.getTitle());
		data.setNews_link(reading.getNews_link());
		data.setTags(reading.getTags());
		data.setAdToken(reading.getAdToken());
		List<String> image = new ArrayList<String>();
		if (CheckUtils.isNoEmptyStr(reading.getImg_url())) {
			image.add(reading.getImg_url());
		}
		data.setImage(image);
		return data;
	}

	/** The city list answer: hot cities (is_hot "1") and the others. */
	public static LocalCity swapToCity(ArrayList<CityEntry> cities) {
		List<CityEntry> hot = new ArrayList<CityEntry>();
		List<CityEntry> others = new ArrayList<CityEntry>();
		if (cities != null) {
			for (CityEntry city : cities) {
				if (city == null) {
					continue;
				}
				if ("1".equals(city.getIs_hot())) {
					hot.add(city);
				} else {
					others.add(city);
				}
			}
		}
		LocalCityData data = new LocalCityData();
		data.setHot_city(hot);
		data.setChildren(others);
		LocalCity localCity = new LocalCity();
		localCity.setData(data);
		return localCity;
	}

	/** The ids as one comma-separated parameter. */
	public static String getArticleIds(List<String> ids) {
		StringBuilder sb = new StringBuilder();
		if (ids != null) {
			for (String id : ids) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(id);
			}
		}
		return sb.toString();
	}

	/** "id_type" of each item in the list rows from the first visible one on. */
	public static List<String> formatArticleIds(ArrayList<NewsGroup> groups, int firstVisible) {
		List<String> ids = new ArrayList<String>();
		if (groups == null) {
			return ids;
		}
		int from = Math.max(0, firstVisible - 1);
		for (int i = from; i < groups.size() && i < from + COUNT_ROWS; i++) {
			NewsGroup group = groups.get(i);
			if (group == null || group.getGroup_data() == null) {
				continue;
			}
			for (GroupData data : group.getGroup_data()) {
				if (data != null && CheckUtils.isNoEmptyStr(data.getId())) {
					ids.add(data.getId() + TYPE_SEPARATOR + (data.getType() == null ? "" : data.getType()));
				}
			}
		}
		return ids;
	}

	/** The article ids of "id_type" entries. */
	public static List<String> unformatArticleIds(List<String> idsWithType) {
		if (idsWithType == null) {
			return Collections.emptyList();
		}
		List<String> ids = new ArrayList<String>();
		for (String s : idsWithType) {
			if (s == null) {
				continue;
			}
			int i = s.lastIndexOf(TYPE_SEPARATOR);
			ids.add(i < 0 ? s : s.substring(0, i));
		}
		return ids;
	}

	private static boolean viewable(DetailImage image) {
		return image != null && CheckUtils.isNoEmptyStr(image.getImg_url());
	}

	/** True when the picture at position has an address to show big. */
	public static boolean canViewImage(List<DetailImage> images, Integer position) {
		return images != null && position != null && position >= 0 && position < images.size()
				&& viewable(images.get(position));
	}

	/** The pictures that can be shown big. */
	public static ArrayList<DetailImage> getBigDetailImage(List<DetailImage> images) {
		ArrayList<DetailImage> list = new ArrayList<DetailImage>();
		if (images != null) {
			for (DetailImage image : images) {
				if (viewable(image)) {
					list.add(image);
				}
			}
		}
		return list;
	}

	/** The position among the big pictures of the picture at position; -1 when it can't be shown. */
	public static int getBigDetailImagePosition(List<DetailImage> images, Integer position) {
		if (!canViewImage(images, position)) {
			return -1;
		}
		int n = 0;
		for (int i = 0; i < position; i++) {
			if (viewable(images.get(i))) {
				n++;
			}
		}
		return n;
	}
}
