/*
 * Fills a grid or list of pages from rows of string maps. The keys array names which map entries
 * to read: key 0 is the label, key 1 is a download state string and key 2 is a yyyyMMdd date. The
 * flag chooses between a plain page layout (0) and a history layout with download icons (any other
 * value). In history rows, tapping the icon while the state is "-100" calls the DownloadAction. It
 * then writes "0" into the shared history entry held by SystemManager and into the row through
 * setIconChange, which redraws the list. setKeys must be called before the adapter is shown,
 * because getView reads keys without a null check.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirozo.entry.PaperHistory;
import com.brirozo.manager.SystemManager;
import com.brirozo.news.R;
import com.brirozo.news.act.PaperFragmentAct;
import com.brirozo.utils.AnimUtils;
import com.brirozo.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageGridAdapter extends BaseAdapter {

	private PaperFragmentAct act;
	private Context context;
	/**
	 * The row whose text is drawn as selected, matched against the adapter position in getView, so
	 * it is a list index.
	 */
	private int selectedPageId;
	private List<HashMap<String, String>> items;
	private String[] keys;
	/**
	 * 0 picks the page layout and any other value picks the history layout, but setIconChange only
	 * updates rows when this is exactly 1.
	 */
	private int flag;

	private DownloadAction action;


	public PageGridAdapter(Context context) {
		this.context = context;
		items = new ArrayList<HashMap<String, String>>();
	}

	public void setItems(List<HashMap<String, String>> items) {
		this.items = items;
	}

	public List<HashMap<String, String>> getItems() {
		return this.items;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return this.flag;
	}

	public void setKeys(String[] keys) {
		this.keys = keys;
	}

	public String[] getKeys() {
		return this.keys;
	}

	public void setSelectedPageId(int selectedPageId) {
		this.selectedPageId = selectedPageId;
	}

	public void setAction(DownloadAction action) {
		this.action = action;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is chosen only at inflation, so a recycled view keeps the layout of the flag
		// that was in force when it was created.
		if (convertView == null) {
			holder = new ViewHolder();
			if (flag == 0) {
				convertView = View.inflate(context,
						R.layout.dialog_select_pdf_item, null);
				holder.text = (TextView) convertView
						.findViewById(R.id.select_pdf_popup_text);
			} else {
				convertView = View.inflate(context,
						R.layout.dialog_select_history_item, null);
				holder.text = (TextView) convertView
						.findViewById(R.id.select_his_popup_text);
				holder.downLoad = (ImageView) convertView
						.findViewById(R.id.select_his_popup_icon);
                holder.down_loading = (ImageView)convertView.findViewById(R.id.down_loading);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The highlight needs both a matching position and a network connection; while offline,
		// every row is drawn unselected.
		boolean isNetworkConnected = CommonUtils.isNetworkConnected();
		if (position == selectedPageId && isNetworkConnected) {
			holder.text.setSelected(true);
		} else {
			holder.text.setSelected(false);
		}

		HashMap<String, String> item = items.get(position);
		int len = keys.length;
		// Only indexes 0 and 1 are visited, because the break after index 1 ends the loop; key 2
		// is read directly for the date.
		for (int i = 0; i < len; i++) {
			final String textString = item.get(keys[i]);
			if (i == 0) {
				holder.text.setText(textString);
			}
            if (i == 1) {
                // "100" passes 1 to the icon animation, "-100" passes -1, and any other value,
                // including null, passes 0.
                if ("100".equals(textString)) {
                    AnimUtils.downLoadPaperAnim(holder.downLoad,holder.down_loading,1);
                } else if ("-100".equals(textString)) {
                    AnimUtils.downLoadPaperAnim(holder.downLoad, holder.down_loading, -1);
                } else {
                    try {
                        AnimUtils.downLoadPaperAnim(holder.downLoad,holder.down_loading,0);
                    } catch (Exception e) {
                    }
                }

				// Reformats the row's date from yyyyMMdd to yyyy-MM-dd once per bind; the click
				// listener captures the result for the download request.
				final String date = CommonUtils.getFormatDate(item.get(keys[2]),
						"yyyyMMdd", "yyyy-MM-dd");
				holder.downLoad.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						try {
							// The listener captures the state text from bind time, and only "-100"
							// does anything; taps in other states are ignored.
							if ("100".equals(textString)) {

							} else if ("-100".equals(textString)) {

								// Connectivity is checked again at tap time because it may have
								// changed since the row was drawn; when offline, the user gets a
								// toast and no state changes.
								if (CommonUtils.isNetworkConnected()) {
									// Starts the download, then sets the history entry at the same
									// position to "0". That entry sits in the list picked by
									// act.isChn(), so setAct must have been called first. It also
									// updates this row so its next bind passes 0 to the animation.
									action.startDownLoad(position, date);
									((PaperHistory) SystemManager.getInstance()
											.getHistoryList(act.isChn())
											.get(position)).setDownLoad("0");
									setIconChange(position, "0");
								} else {
									Toast.makeText(context,
											R.string.error_web_notify_text,
											Toast.LENGTH_LONG).show();
								}

							} else {

							}
						} catch (Exception e) {

						}

					}
				});
				break;
			}

		}
		return convertView;
	}

    private static class ViewHolder {
        ImageView downLoad,down_loading;
        TextView text;
    }

	public interface DownloadAction {
		public void startDownLoad(int position, String date);
	}

	public PaperFragmentAct getAct() {
		return act;
	}

	public void setAct(PaperFragmentAct act) {
		this.act = act;
	}

	/**
	 * Stores the new state under keys[1] for that row and redraws; it does nothing unless flag is
	 * 1, and the row map must accept puts.
	 */
	public void setIconChange(int positon, String downLoad) {
		if (flag == 1) {
			items.get(positon).put(keys[1], downLoad);
			notifyDataSetChanged();
		}

	}

}
