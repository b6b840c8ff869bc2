/*
 * Defines string constants for a URI scheme name, a set of query keys and two kind values,
 * alongside private fields named after those keys.
 */
package com.brirozo.entry;

public class PDScheme {

	/**
	 * The constants are public static final, so other code reads them directly without creating a
	 * PDScheme.
	 */
	public static final String SCHEME ="peopledailymob";
	public static final String INSTITUTION_ID = "institution_id";
	public static final String INSTITUTION_NAME = "institution_name";
	public static final String INSTITUTION_URL = "institution_url";
	public static final String TITLE = "title";
	public static final String CATEGORY_ID = "categoryId";
	public static final String REDIRECT_ID = "redirect_id";
	public static final String NEWS_LINK = "news_link";
	public static final String TYPE = "type";
	public static final String IS_GOV_DETAIL = "isGovDetail";
	public static final String KIND_LIST = "list";
	public static final String KIND_CONTENT = "content";

	private String institution_id;
	private String institution_name;
	private String institution_url;
	private String title;
	private boolean categoryId;
	private String redirect_id;
	private String news_link;
	private String type;
	private boolean isGovDetail;


}
