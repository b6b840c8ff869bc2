/*
 * Serializable record of four strings for an audio layout item: id, title, image and news_link.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class AudioLayouts implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String image;
	private String news_link;
}
