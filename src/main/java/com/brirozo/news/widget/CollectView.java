/*
 * Turns an article into a CollectionItem through setData, and on each tap collects or uncollects
 * it. The direction does not come from the checked flag; it comes from asking CollectManager
 * whether the item's news id is stored. The item then gets a fresh time and goes to NetTask3. When
 * the task calls back, the icon is read from the store again and a toast names the action that was
 * asked for.
 */
package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.brirozo.entry.CollectionItem;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsDetail;
import com.brirozo.http.IBindData3;
import com.brirozo.http.NetTask3;
import com.brirozo.manager.CollectManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.OnPreClickListener;

/**
 * Favourite button bound to one article (a list item or a detail). A tap collects it, or removes
 * it when it is already collected (NetTask3 tags 19 / 20), and the icon follows the local store.
 */
public class CollectView extends DDCheckBox {

	private final Context context;
	private CollectionItem cItem;
	private OnPreClickListener onPreClickListener;

	/**
	 * The isChecked argument is not used; every tap moves away from whatever the store currently
	 * holds.
	 */
	private final OnDDCheckedChangeListener listener = new OnDDCheckedChangeListener() {
		@Override
		public void onCheckedChange(boolean isChecked) {
			// Nothing to act on until setData has bound an article.
			if (cItem == null) {
				return;
			}
			if (onPreClickListener != null) {
				onPreClickListener.onPreClick(CollectView.this);
			}
			// Read before the task runs, so the toast reports the action that was requested,
			// whatever the store holds later.
			final boolean collect = !isEverCollected();
			// Time stamp as a string of milliseconds since the epoch.
			cItem.setTime(String.valueOf(System.currentTimeMillis()));
			new NetTask3(context, collect ? NetTask3.TAG_COLLECT : NetTask3.TAG_UNCOLLECT, new IBindData3() {
				@Override
				public void bindData(int tag, Object object) {
					// Re-reads the store, so the icon shows the stored state rather than the
					// requested one.
					setBackground();
					Toast.makeText(context, context.getString(collect ? R.string.local_collect_succeed_notify_text
							: R.string.local_uncollect_notify_text), Toast.LENGTH_SHORT).show();
				}
			}).execute(cItem);
		}
	};

	public CollectView(Context context) {
		super(context);
		this.context = context;
		setOnDDCheckedChangeListener(listener);
		setBackground();
	}

	public CollectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOnDDCheckedChangeListener(listener);
		setBackground();
	}

	public void setData(GroupData data) {
		if (data == null) {
			return;
		}
		// The category id is stored in News_taget_id. A new item replaces the previous one, so a
		// recycled row follows its latest data.
		cItem = item(data.getCategory_id(), data.getId(), data.getTitle(), data.getType(), data.getNews_link());
		setBackground();
	}

	public void setData(NewsDetail detail) {
		if (detail == null) {
			return;
		}
		cItem = item(detail.getCategory_id(), detail.getId(), detail.getTitle(), detail.getType(), detail.getNews_link());
		setBackground();
	}

	/**
	 * Copies the same five fields from either source type into a new, separate item.
	 */
	private static CollectionItem item(String categoryId, String id, String title, String type, String link) {
		CollectionItem c = new CollectionItem();
		c.setNews_taget_id(categoryId);
		c.setNews_id(id);
		c.setNews_title(title);
		c.setNews_type(type);
		c.setNews_redirect_url(link);
		return c;
	}

	/** Shows the collected or the plain icon, as the local store has the article. */
	public void setBackground() {
		setImageResource(isEverCollected() ? R.drawable.collect_on : R.drawable.collect_off);
	}

	/**
	 * False while no item is bound; otherwise the answer comes only from the store lookup by news
	 * id.
	 */
	protected boolean isEverCollected() {
		return cItem != null && CollectManager.getInstance().query(cItem.getNews_id());
	}

	public void setOnPreClickListener(OnPreClickListener onPreClickListener) {
		this.onPreClickListener = onPreClickListener;
	}
}
