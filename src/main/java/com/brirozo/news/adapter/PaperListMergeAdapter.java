/*
 * Chains several ListAdapters into one scrolling list. Each positional call walks the pieces in
 * order, subtracting each piece's count until the position falls inside one, then delegates with
 * the local position. setData rebuilds the pieces from a list of Paper groups and then notifies
 * the list. Each group adds a PaperGroupAdapter header when its page name is non-empty, followed
 * by a PaperListAdapter over its package items.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.brirozo.entry.Paper;
import com.brirozo.entry.PaperPackageItem;
import com.brirozo.news.fragment.BaseFragment;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;

/**
 * @Description: 将多个ListAdapter合并为一个列表
 * @FileName: PaperListMergeAdapter.java
 */
public class PaperListMergeAdapter extends BaseAdapter {
    private PullToRefreshListView listView;
    private Context context;
    private ArrayList<Paper> groups;
    private ArrayList<ListAdapter> pieces;

    private BaseFragment fragment;

    public PaperListMergeAdapter(Context context, PullToRefreshListView listView, BaseFragment fragment) {
        this.context = context;
        this.listView = listView;
        pieces = new ArrayList<ListAdapter>();
        this.fragment = fragment;
    }

    /**
     * Appends without notifying; call notifyDataSetChanged afterwards if the list is already
     * showing.
     */
    public void addAdapter(ListAdapter lAdapter) {
        pieces.add(lAdapter);
    }

    @Override
    public Object getItem(int position) {
        // Example: with pieces of 1, 3 and 2 items, position 4 is not below 1, so it becomes 3. 3
        // is not below 3, so it becomes 0, and item 0 of the third piece is returned. A position
        // past the total returns null.
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();

            if (position < size)
                return (piece.getItem(position));

            position -= size;
        }

        return (null);
    }

    @Override
    public int getCount() {
        // Sums every piece's count on each call, so the total follows changes inside the pieces.
        if (pieces == null || pieces.size() <= 0) {
            return 0;
        } else {
            int max = 0;
            for (ListAdapter piece : pieces) {
                max += piece.getCount();
            }

            return (max);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Fixed at 4 for the whole list. getItemViewType returns each piece's own type values
        // without any per-piece offset, so every piece's types must stay below 4.
        return (4);
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps BaseAdapter's default when the position lies beyond every piece.
        int result = super.getItemViewType(position);

        for (ListAdapter piece : pieces) {
            int size = piece.getCount();

            if (position < size) {
                result = piece.getItemViewType(position);
                break;
            }

            position -= size;
        }

        return (result);
    }

    /**
     * Lets each header or list piece decide whether its rows are clickable; positions past the end
     * are reported as disabled.
     */
    public boolean isEnabled(int position) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();

            if (position < size)
                return (piece.isEnabled(position));

            position -= size;
        }

        return (false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // An exception from a piece is logged and then rethrown so its cause stays visible.
        try {
            for (ListAdapter piece : pieces) {
                int size = piece.getCount();

                if (position < size)
                    return (piece.getView(position, convertView, parent));

                position -= size;
            }
        } catch (RuntimeException e) {
            MLog.printStackTrace(e);
            throw e;
        }

        // Reached only when the position lies past all pieces.
        return (null);
    }

    @Override
    public long getItemId(int position) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();

            if (position < size)
                return (piece.getItemId(position));

            position -= size;
        }

        // -1 signals a position past every piece.
        return (-1);
    }

    public ArrayList<ListAdapter> getPieces() {
        return pieces;
    }

    /**
     * Replaces the list that the positional methods walk; a later setData clears this same list.
     */
    public void setPieces(ArrayList<ListAdapter> pieces) {
        this.pieces = pieces;
    }

    public int getPiecesCount() {
        return pieces.size();
    }

    /**
     * Clearing before initData keeps a repeated call from appending a second set of pieces.
     */
    public void setData(ArrayList<Paper> list) {
        this.groups = list;
        pieces.clear();
        initData();
        this.notifyDataSetChanged();
    }

    public ArrayList<Paper> getData() {
        return this.groups;
    }

    /**
     * Each group adds one or two pieces in group order, so a null or empty group list leaves the
     * merged list empty.
     */
    public void initData() {
        if (!CheckUtils.isEmptyList(groups)) {
            int size = groups.size();
            for (int i = 0; i < size; i++) {
                Paper temp = groups.get(i);
                selectStyle(temp, i, 0, groups);
            }
        }
    }

    /**
     * 选择处理样式
     *
     * @param paperGroup
     * @param flag
     * @param flag1
     * @param list
     */
    private void selectStyle(Paper paperGroup, int flag, int flag1,
                             ArrayList<Paper> list) {

        // A null group is skipped and adds no pieces.
        if (paperGroup != null) {
            MLog.s("onFinish flag=" + "selectStyle");
            MLog.i("selectStyle()");
            ArrayList<PaperPackageItem> lists = paperGroup
                    .getPackageItems();
            // The header piece is added only when the group has a page name; the list piece is
            // added either way, even when there are no package items.
            if (CheckUtils.isNoEmptyStr(paperGroup.getPage_name())) {
                PaperGroupAdapter pagerAdapter1 = new PaperGroupAdapter(context);
                pagerAdapter1.setPaperGroup(paperGroup);
                this.getPieces().add(pagerAdapter1);
            }
            PaperListAdapter paperAdapter = new PaperListAdapter(context, listView,fragment);
            paperAdapter.setData(lists);
            this.getPieces().add(paperAdapter);
        }

    }
}
