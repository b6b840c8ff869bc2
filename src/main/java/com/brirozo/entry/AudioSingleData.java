/*
 * Serializable record of one audio item: id, title, image, news_link, audio_link and medias_times,
 * all strings.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class AudioSingleData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String image;
	private String news_link;
	private String audio_link;
	private String medias_times;
}
