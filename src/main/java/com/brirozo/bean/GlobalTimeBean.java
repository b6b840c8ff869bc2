/*
 * Maps a content item both to an ORMLite table and from org.json objects. Two loaders fill it.
 * fromJson reads a list-style object in which channel and source are nested objects.
 * fromDetailJson reads a flatter object in which channel is a plain id string and is_delete sits
 * at the top level, and it also takes content, author and share_url. Both loaders only overwrite
 * fields whose keys are present, so other fields keep their initializer defaults or earlier
 * values; isRead is touched by neither.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable
public class GlobalTimeBean implements Serializable {

	/**
	 * Primary key column; it is 0 until a loader or setId assigns it.
	 */
	@DatabaseField(id = true)
	private int id = 0;
	@DatabaseField
	private String title = "";
	@DatabaseField
	private String intro = "";
	/**
	 * Held as a long parsed from the JSON string; no unit conversion happens here.
	 */
	@DatabaseField
	private long pub_time = 0;
	@DatabaseField
	private String image = "";
	@DatabaseField
	private int channelId = 0;
	/**
	 * Derived from is_delete: only the exact string "0" yields false, and any other value yields
	 * true.
	 */
	@DatabaseField
	private boolean isDelete = false;
	
	@DatabaseField
	private String content = "";
	@DatabaseField
	private String author = "";
	@DatabaseField
	private String shareUrl = "";
	@DatabaseField
	private boolean isRead = false;
	@DatabaseField
	private String subTitle = "";

	/**
	 * Fills fields from a list-style JSON object; a null argument leaves the bean unchanged. Each
	 * key is handled in its own try block, so a JSONException on one key is printed and the next
	 * key is still read.
	 */
	public void fromJson(JSONObject jsonFrom) {
		if (jsonFrom != null) {

			if (jsonFrom.has("id")) {
				try {
					// Integer.parseInt throws NumberFormatException, which the JSONException catch
					// does not handle, so a non-numeric id such as "abc" propagates out of
					// fromJson and the remaining keys are not read.
					if (jsonFrom.getString("id") != null)
						setId(Integer.parseInt(jsonFrom.getString("id")));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonFrom.has("title")) {
				try {
					if (jsonFrom.getString("title") != null)
						setTitle(jsonFrom.getString("title"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonFrom.has("intro")) {
				try {
					if (jsonFrom.getString("intro") != null) {
						setIntro(jsonFrom.getString("intro"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonFrom.has("pub_time")) {
				try {
					if (jsonFrom.getString("pub_time") != null) {
						// As with id, a non-numeric pub_time such as "1.5" propagates
						// NumberFormatException out of the method.
						setTime(Long.parseLong(jsonFrom.getString("pub_time")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonFrom.has("image")) {
				try {
					if (jsonFrom.getString("image") != null) {
						setImage(jsonFrom.getString("image"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Here channel is a nested object whose id is parsed. Catching Exception silently
			// swallows both JSON and number errors, leaving channelId as it was.
			if (jsonFrom.has("channel")) {
				try {
					if (jsonFrom.getJSONObject("channel") != null) {
						JSONObject channel = jsonFrom.getJSONObject("channel");
						if(channel.has("id") && channel.getString("id") != null) {
							setChannelId(Integer.parseInt(channel.getString("id")));
						}
					}
				} catch (Exception e) {

				}
			}
			// Only the nested source object's is_delete is consulted. "0" clears the flag, while
			// for example "1" or "2" sets it; any failure leaves isDelete untouched.
			if (jsonFrom.has("source")) {
				try {
					if (jsonFrom.getJSONObject("source") != null) {
						JSONObject source = jsonFrom.getJSONObject("source");
						if(source.has("is_delete") && source.getString("is_delete") != null) {
							if(source.getString("is_delete").equals("0")) {
								setIsDelete(false);
							} else {
								setIsDelete(true);
							}
						}
					}
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Fills fields from a detail-style JSON object. It reads channel as a scalar and is_delete at
	 * the top level rather than inside source, and it also takes content, author and share_url.
	 * Null input is ignored.
	 */
	public void fromDetailJson(JSONObject jsonFrom) {
		if (jsonFrom != null) {

			if (jsonFrom.has("id")) {
				try {
					if (jsonFrom.getString("id") != null)
						setId(Integer.parseInt(jsonFrom.getString("id")));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonFrom.has("title")) {
				try {
					if (jsonFrom.getString("title") != null)
						setTitle(jsonFrom.getString("title"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonFrom.has("intro")) {
				try {
					if (jsonFrom.getString("intro") != null) {
						setIntro(jsonFrom.getString("intro"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonFrom.has("pub_time")) {
				try {
					if (jsonFrom.getString("pub_time") != null) {
						setTime(Long.parseLong(jsonFrom.getString("pub_time")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonFrom.has("image")) {
				try {
					if (jsonFrom.getString("image") != null) {
						setImage(jsonFrom.getString("image"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonFrom.has("channel")) {
				try {
					if (jsonFrom.getString("channel") != null) {
						// Both JSONException and NumberFormatException are caught and printed, so
						// a non-numeric channel value such as "news" leaves channelId unchanged.
						setChannelId(Integer.parseInt(jsonFrom.getString("channel")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if (jsonFrom.has("is_delete")) {
				try {
					if (jsonFrom.getString("is_delete") != null) {
						// Follows the same rule as in fromJson: "0" means false, and anything else
						// means true.
						if (jsonFrom.getString("is_delete").equals("0")) {
							setIsDelete(false);
						} else {
							setIsDelete(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonFrom.has("content")) {
				try {
					if (jsonFrom.getString("content") != null) {
						setContent(jsonFrom.getString("content"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonFrom.has("author")) {
				try {
					if (jsonFrom.getString("author") != null) {
						setAuthor(jsonFrom.getString("author"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (jsonFrom.has("share_url")) {
				try {
					if (jsonFrom.getString("share_url") != null) {
						setShareUrl(jsonFrom.getString("share_url"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return Tool.isNull(title);
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the intro
	 */
	public String getIntro() {
		return Tool.isNull(intro);
	}

	/**
	 * @param intro
	 *            the intro to set
	 */
	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * @return the pub_time
	 */
	public long getPubTime() {
		return pub_time;
	}

	/**
	 * Setter for pub_time under a different name; both loaders call it.
	 */
	public void setTime(long pub_time) {
		this.pub_time = pub_time;
	}

	/**
	 * @return the image
	 */
	public String getImage() {
		return Tool.isNull(image);
	}

	/**
	 * @param image
	 *            the image to set
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * @return the channelId
	 */
	public int getChannelId() {
		return channelId;
	}

	/**
	 * @param channelId
	 *            the channelId to set
	 */
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	/**
	 * @return the isDelete
	 */
	public boolean getIsDelete() {
		return isDelete;
	}

	/**
	 * @param isDelete
	 *            the isDelete to set
	 */
	public void setIsDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return Tool.isNull(content);
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the author
	 */
	public String getAuthor() {
		return Tool.isNull(author);
	}

	/**
	 * @param author
	 *            the author to set
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @return the shareUrl
	 */
	public String getShareUrl() {
		return Tool.isNull(shareUrl);
	}

	/**
	 * @param shareUrl
	 *            the shareUrl to set
	 */
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	
	/**
	 * @return the isRead
	 */
	public boolean getIsRead() {
		return isRead;
	}
	
	/**
	 * @param isRead
	 *            the isRead to set
	 */
	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}
}
