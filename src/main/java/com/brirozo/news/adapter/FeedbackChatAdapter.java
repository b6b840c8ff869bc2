/*
 * Shows feedback chat messages as two kinds of rows, building user messages with FeedbackTypeRight
 * and all others with FeedbackTypeLeft. Older pages go through addMoreList, which prepends and
 * re-sorts, while addNewList replaces the list; both store the id of the batch's last item in
 * maxId. addItem appends without notifying, so callers follow it with refreshAdapter.
 * convertNewData drops entries whose id is empty.
 */
package com.brirozo.news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirozo.entry.FeedbackChatItem;
import com.brirozo.news.adapter.template.FeedbackTypeLeft;
import com.brirozo.news.adapter.template.FeedbackTypeRight;
import com.brirozo.news.ui.FeedbackChatActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FeedbackChatAdapter extends BaseAdapter {

    private ArrayList<FeedbackChatItem> list;
    private LayoutInflater inflater;
    private FeedbackChatActivity context;

    /**
     * Must equal the number of distinct values getItemViewType returns, here 0 and 1, for ListView
     * to recycle rows by type.
     */
    private final int VIEW_COUNT = 2;
    private final int INT_TYPE_USER = 0, INT_TYPE_ADMIN = 1;
    private final String TYPE_USER = "1", TYPE_ADMIN = "2";
    public String maxId = "";

    public FeedbackChatAdapter(FeedbackChatActivity context) {
        super();
        this.context = context;
        this.list = new ArrayList<FeedbackChatItem>();
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FeedbackChatItem getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        int type = getItemViewType(position);
        FeedbackChatItem w = list.get(position);
        View v = null;

        if (type == INT_TYPE_USER) {
            v = FeedbackTypeRight.getView(convertView, inflater, w, context);

        } else if (type == INT_TYPE_ADMIN) {
            v = FeedbackTypeLeft.getView(convertView, inflater, w, context);
        }
        return v;
    }

    @Override
    public int getItemViewType(int position) {
        FeedbackChatItem w = list.get(position);
        int type = 0;
        // user_type "1" maps to the user row and "2" or any other value maps to the admin row.
        String user_type = w.getUser().getUser_type();
        switch (user_type) {
            case TYPE_USER:
                type = INT_TYPE_USER;
                break;
            case TYPE_ADMIN:
                type = INT_TYPE_ADMIN;
                break;
            default:
                type = INT_TYPE_ADMIN;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_COUNT;
    }

    public FeedbackChatAdapter addItem(FeedbackChatItem item) {
        this.list.add(item);
        MLog.s("FeedbackChatAdapter:addItem");
        return this;
    }

    public List getAdapterList() {
        return this.list;
    }

    public void addMoreList(ArrayList<FeedbackChatItem> temp) {

        // The prepend position does not decide the final order, because the whole list is sorted
        // right after using FeedbackChatItem's own ordering.
        list.addAll(0, temp);
        if (temp != null && !temp.isEmpty()) {
            // maxId comes from the last element of the incoming batch in its received order,
            // before sorting, and is left unchanged for an empty batch.
            maxId = temp.get(temp.size() - 1).getId();
        }
        Collections.sort(list);
        notifyDataSetChanged();
    }

    public void addNewList(ArrayList<FeedbackChatItem> temp) {
        // The caller's list becomes the backing list, so later addItem calls add to that same
        // list.
        list = temp;
        if (temp != null && !temp.isEmpty()) {
            maxId = temp.get(temp.size() - 1).getId();
        }
        Collections.sort(list);
        notifyDataSetChanged();

    }

    public void refreshAdapter() {
        MLog.s("FeedbackChatAdapter:refreshAdapter1");
        MLog.s("FeedbackChatAdapter:refreshAdapter2");
        notifyDataSetChanged();

    }

    public String getMaxId() {
        return maxId;
    }

    public String getSinceId() {
        // Always empty.
        return "";
    }

    public void convertNewData() {
        if (CheckUtils.isNoEmptyList(list)) {
            // Iterator.remove allows deletion during the loop without a
            // ConcurrentModificationException; no notify is sent, so the caller must refresh.
            Iterator<FeedbackChatItem> itemIterator = list.iterator();
            while (itemIterator.hasNext()) {
                FeedbackChatItem temp = itemIterator.next();
                if (CheckUtils.isEmptyStr(temp.getId())) {
                    itemIterator.remove();
                }
            }
        }
    }
}
