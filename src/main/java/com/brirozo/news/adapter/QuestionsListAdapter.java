/*
 * Shows a list of Ask questions with a title, a formatted question time and, for leader users
 * only, a reply-status badge. getView inflates a day or night layout according to StyleManager and
 * caches the three text views in a ViewHolder tag. It rebinds them on every call. The badge reads
 * "官方回复" with a replied background when the status is "3", and "未回复" with a not-replied background
 * for any other non-empty status.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirozo.entry.Ask;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.TimeUtils;

import java.util.ArrayList;

public class QuestionsListAdapter extends BaseAdapter {
    private ArrayList<Ask> list;
    private LayoutInflater inflater;
    /**
     * Set once at construction; when false, the status badge is hidden on every row.
     */
    private boolean isLeader;

    public QuestionsListAdapter(Context mContext,boolean isLeader) {
        this.isLeader = isLeader;
        inflater = LayoutInflater.from(mContext);
        list = new ArrayList<Ask>();
    }

    public void setData(ArrayList<Ask> list) {
        this.list = list;
    }

    public ArrayList<Ask> getData() {
        return this.list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup arg2) {
        ViewHolder vHolder = null;
        Ask mAsk = list.get(i);
        // A null entry skips binding and returns convertView as it was passed in.
        if (mAsk != null) {
            // The skin is chosen only when a new view is inflated, so a recycled row keeps the day
            // or night layout it was created with.
            if (view == null) {
                // 切换皮肤
                if (StyleManager.getInstance().isNightMode()) {
                    view = inflater.inflate(R.layout.list_item_questions_night,
                            null);
                } else {
                    view = inflater.inflate(R.layout.list_item_questions, null);
                }
                vHolder = new ViewHolder();
                vHolder.feedbackState = (TextView) view
                        .findViewById(R.id.feedback_state);
                vHolder.title = (TextView) view.findViewById(R.id.ask_title);
                vHolder.time = (TextView) view.findViewById(R.id.ask_time);
                view.setTag(vHolder);
            } else {
                vHolder = (ViewHolder) view.getTag();
            }

            vHolder.title.setText(mAsk.getTitle());

            String t = mAsk.getQuestionTime();
            // Stays empty when the time is missing or not a number, so a reused row never shows
            // the previous row's time.
            String time = "";
            if (CheckUtils.isNoEmptyStr(t)) {
                try {
                    // The raw value is divided by 1000 with integer division before formatting;
                    // for example, "1700999" becomes 1700.
                    time = TimeUtils.getFormatNumTime(Long.parseLong(t) / 1000);

                } catch (Exception e) {

                }
            }
            vHolder.time.setText(time);


            String state = mAsk.getStatus();

            // Hidden when the status is null or empty or the viewer is not a leader; visibility is
            // set on every bind because rows are reused.
            if (TextUtils.isEmpty(state) || !isLeader) {
                vHolder.feedbackState.setVisibility(View.GONE);
            } else {
                vHolder.feedbackState.setVisibility(View.VISIBLE);
                if (StyleManager.getInstance().isNightMode()) {
                    // Only "3" counts as replied; every other non-empty value shows the
                    // not-replied text and background.
                    if (state.equals("3")) {
                        vHolder.feedbackState.setText("官方回复");
                        vHolder.feedbackState
                                .setBackgroundResource(R.drawable.feedbackstate_y_night);
                    } else {
                        vHolder.feedbackState.setText("未回复");
                        vHolder.feedbackState
                                .setBackgroundResource(R.drawable.feedbackstate_n_night);
                    }
                } else {
                    if (state.equals("3")) {
                        vHolder.feedbackState.setText("官方回复");
                        vHolder.feedbackState
                                .setBackgroundResource(R.drawable.feedbackstate_y);
                    } else {
                        vHolder.feedbackState.setText("未回复");
                        vHolder.feedbackState
                                .setBackgroundResource(R.drawable.feedbackstate_n);
                    }
                }
            }
        }

        return view;
    }

    class ViewHolder {
        public TextView feedbackState;
        public TextView title;
        public TextView time;
    }

}
