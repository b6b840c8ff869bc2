/*
 * Backs an editable grid of channel tabs that the user can reorder by dragging and prune in edit
 * mode, keeping the channels in memory and building a new cell on every getView call. exchange
 * moves a dragged channel and records the drop slot in holdPosition with isChanged, so the next
 * render of that slot shows an empty, selected placeholder once. setRemove marks a slot to be
 * blanked, and remove deletes it and clears the mark. addItem, exchange and remove set
 * isListChanged, which callers read and reset through its accessors; delete taps and edit-mode
 * switches go out through the two callback interfaces.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.TopChannel;
import com.brirozo.news.R;
import com.brirozo.news.widget.TabGridView;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class DragAdapter extends BaseAdapter {

    /**
     * Public and replaced wholesale by setListData, which stores the caller's list itself, so
     * outside edits to that list change what the grid shows.
     */
    public List<TopChannel> channelList;
    private Context context;
    private boolean isItemShow = false;
    private boolean isChanged = false;
    private boolean isListChanged = false;
    /**
     * When false, getView blanks the last cell and marks it selected.
     */
    boolean isVisible = true;
    /**
     * TextView 频道内容
     */
    private TextView item_text;

    /**
     * 要删除的position
     */
    public int remove_position = -1;
    private DeleteClickCallBack callBack;
    private EditCallBack editCallBack;
    /**
     * 是否是编辑模式
     */
    private boolean editStatus = false;
    private RelativeLayout layout;
    private ImageView delete;
    public TabGridView.ChannelIntentListener channelIntentListener;

    /**
     * Slot where the last exchange dropped its item; it is only read while isChanged is true.
     */
    private int holdPosition;

    public DragAdapter(Context context) {
        this.context = context;
        channelList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public TopChannel getItem(int position) {
        // Returns null only when the list is null or empty, and in that case getCount is 0.
        return CheckUtils.isNoEmptyList(channelList) ? channelList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final int itemPosition = position;

        TopChannel channel = getItem(position);

        // convertView is ignored and a new cell is inflated each time, so layout, item_text and
        // delete only ever refer to the most recently built cell.
        View view = LayoutInflater.from(context).inflate(R.layout.channel_top_item, null);
        layout = ((RelativeLayout) view.findViewById(R.id.select_channel_item));
        item_text = ((TextView) view.findViewById(R.id.text_item));
        delete = ((ImageView) view.findViewById(R.id.select_del));

        String descText = channel.getName();
        int length = descText.length();
        item_text.setText(descText);
        // Names of three or more characters get 13sp and shorter ones 16sp, e.g. a two-character
        // name gets 16 and a four-character one gets 13.
        if (length >= 3) {
            item_text.setTextSize(13f);
        } else {
            item_text.setTextSize(16f);
        }
        item_text.setText(descText);
        String id = channel.getCategory_id();
        // The first cell is disabled and has no background, so it stays a fixed leading tab.
        if (position == 0) {
            view.setEnabled(false);
            layout.setBackgroundResource(0);
        } else {
            layout.setBackgroundResource(R.drawable.subscribe_item_bg);
        }

        // The delete icon appears only in edit mode and only for channels that isNoChange does not
        // protect; the click reports the captured position to callBack.
        if (isDeleteState(id, descText)) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.callBack(itemPosition);
                    }
                }

            });
        } else {
            delete.setVisibility(View.INVISIBLE);
        }

        // Blanks the dropped slot as a placeholder, but only once, because isChanged is cleared
        // here; setShowDropItem(true) suppresses it.
        if (isChanged && (position == holdPosition) && !isItemShow) {
            item_text.setText("");
            layout.setSelected(true);
            layout.setEnabled(true);
            isChanged = false;
        }
        if (!isVisible && (position == channelList.size() - 1)) {
            item_text.setText("");
            layout.setSelected(true);
            layout.setEnabled(true);
        }
        // A slot marked by setRemove shows empty text until remove deletes it.
        if (remove_position == position) {
            item_text.setText("");
        }

        return view;
    }


    public boolean isDeleteState(String id, String name) {

        return editStatus && !isNoChange(id, name);
    }

    public boolean isNoChange(String id, String name) {

        // A channel is protected when either its id or its name matches the fixed set, so matching
        // one of the two is enough.
        return "3".equals(id) || "56".equals(id) || "4".equals(id) || "57".equals(id) || "20".equals(id) || "热点".equals(name) || "财经".equals(name) || "军事".equals(name) || "评论".equals(name) || "汽车".equals(name);
    }

    /**
     * 添加频道
     */
    public void addItem(TopChannel channel) {
        // Appends at the end of the list.
        channelList.add(channel);
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 排序
     *
     * @param dragPostion 开始的position
     * @param dropPostion 拖拽到的position
     */
    public void exchange(int dragPostion, int dropPostion) {
        holdPosition = dropPostion;
        TopChannel dragItem = getItem(dragPostion);
        // Insert before removing so indexes stay valid; in [A,B,C,D,E], dragging 1 to 3 inserts B
        // at 4 then removes index 1, giving [A,C,D,B,E]; dragging 3 to 1 inserts D at 1 then
        // removes index 4, giving [A,D,B,C,E].
        if (dragPostion < dropPostion) {
            channelList.add(dropPostion + 1, dragItem);
            channelList.remove(dragPostion);
        } else {
            // A negative drop index leaves the list untouched, yet the flags below are still set
            // and the grid redraws.
            if (dropPostion >= 0) {
                channelList.add(dropPostion, dragItem);
                channelList.remove(dragPostion + 1);
            }
        }
        isChanged = true;
        isListChanged = true;
        notifyDataSetChanged();
    }

    public List<TopChannel> getChannnelList() {
        return this.channelList;
    }

    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }


    public void remove() {
        // Deletes the slot that setRemove marked.
        remove(remove_position);
    }

    /**
     * 删除频道
     *
     * @param position 索引
     */
    public void remove(int position) {
        channelList.remove(position);
        // Clearing the mark stops any later cell at that index from being blanked.
        remove_position = -1;
        isListChanged = true;
        notifyDataSetChanged();
    }


    /**
     * 设置频道列表
     *
     * @param list 数据
     */
    public void setListData(List<TopChannel> list) {
        // Unlike addItem, exchange and remove, this does not set isListChanged.
        channelList = list;
        notifyDataSetChanged();
    }

    public boolean isVisible() {
        return isVisible;
    }


    public boolean isListChanged() {
        return isListChanged;
    }


    public void setVisible(boolean visible) {
        isVisible = visible;
    }


    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }

    public void setListChanged(boolean isListChanged) {
        this.isListChanged = isListChanged;
    }


    public boolean isEditStatus() {
        return editStatus;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
        // The edit callback hears of the new state before the grid is redrawn.
        if (editCallBack != null) {
            editCallBack.callBack(editStatus);
        }
        notifyDataSetChanged();
    }

    public EditCallBack getEditCallBack() {
        return editCallBack;
    }

    public void setEditCallBack(EditCallBack editCallBack) {
        this.editCallBack = editCallBack;
    }

    public void setCallBack(DeleteClickCallBack callBack) {
        this.callBack = callBack;
    }

    public DeleteClickCallBack getCallBack() {
        return callBack;
    }

    public TabGridView.ChannelIntentListener getChannelIntentListener() {
        return channelIntentListener;
    }

    public void setChannelIntentListener(TabGridView.ChannelIntentListener channelIntentListener) {
        this.channelIntentListener = channelIntentListener;
    }

    public interface DeleteClickCallBack {
        void callBack(int position);
    }

    public interface EditCallBack {
        void callBack(boolean status);
    }
}
