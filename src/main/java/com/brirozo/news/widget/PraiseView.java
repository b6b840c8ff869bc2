/*
 * Like button for a news item. Once bound to a GroupData through setData, it shows a praised or
 * unpraised image depending on a locally stored record of praised ids. On a check change for an
 * item not yet praised, it records the id, bumps the item's like count, redraws itself and the
 * owning adapter, and sends the like to the server; on an already praised item only the pre-click
 * callback fires. The two images come from the PraiseView styleable attributes.
 */
package com.brirozo.news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.brirozo.entry.GroupData;
import com.brirozo.http.IBindData3;
import com.brirozo.http.NetTask3;
import com.brirozo.manager.NewsPraiseManager;
import com.brirozo.manager.datacounts.DataCountsUtils;
import com.brirozo.news.R;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.utils.MLog;

public class PraiseView extends DDCheckBox {

    private Context context;
    private String id;
    private String type;

    private OnPreClickListener onPreClickListener;

    private BaseAdapter adapter;
    private GroupData item;
    private BitmapDrawable praiseDrawable;
    private BitmapDrawable unPraiseDrawable;

    DDCheckBox.OnDDCheckedChangeListener listener = new OnDDCheckedChangeListener() {

        @Override
        public void onCheckedChange(boolean isChecked) {

            // Without bound data there is no id to record, so taps before setData do nothing.
            if (null == item) {
                return;
            }
            if (null != onPreClickListener) {
                onPreClickListener.onPreClick(PraiseView.this);
            }
            if (!isEverPraised()) {
                NewsPraiseManager.getInstance().add(id);
                boolean flag = DataCountsUtils.getInstance().addLikeCount(id);// flag为true时，不用将赞的数量加1
                MLog.s("Praise:::flag" + flag);
                try {
                    MLog.s("Praise===item" + item.getLikes_count());
                    // likes_count is a string; e.g. "12" becomes "13", or stays "12" when
                    // addLikeCount returns true. A non-numeric count throws, is logged and left
                    // unchanged, but the praise is still recorded and sent.
                    int temp = Integer.parseInt(item.getLikes_count());
                    MLog.s("Praise===" + temp);
                    if (flag) {
                        item.setLikes_count(temp + "");
                    } else {
                        item.setLikes_count(temp + 1 + "");
                    }
                } catch (Exception e) {
                    MLog.printStackTrace(e);
                }
                setBackground();
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
                // The callback is empty, so the server response is ignored and the local praised
                // state stands whatever the request returns.
                new NetTask3(context, 31,
                        new IBindData3() {

                            @Override
                            public void bindData(int id, Object addLikeResult) {

                            }

                        }).execute(id, type);
            }

        }
    };

    /**
     * This constructor skips initAttrs, so both drawables stay null and setBackground clears the
     * image.
     */
    public PraiseView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

        initAttrs(attrs);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();

        initAttrs(attrs);
    }

    private void init() {
        setOnDDCheckedChangeListener(listener);
    }

    private void initAttrs(AttributeSet attrs) {
        // Indexes 0 and 1 are the first two attributes of the PraiseView styleable, read as the
        // praised and unpraised images; each must be a bitmap drawable or the cast fails.
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.PraiseView);
        praiseDrawable = (BitmapDrawable) attributes.getDrawable(0);
        unPraiseDrawable = (BitmapDrawable) attributes.getDrawable(1);
        if (null != praiseDrawable) {
            setImageDrawable(unPraiseDrawable);
        }
        attributes.recycle();
    }

    /**
     * 将按钮与新闻id绑定起来
     * 
     * @param data
     */
    public void setData(GroupData data) {
        if (null != data) {
            id = data.getId();
            type = data.getType();
            item = data;
            setBackground();
        }
    }

    // 根据本地查询的结果去设置背景
    public void setBackground() {
        if (isEverPraised()) {// 赞过，将背景设置为Praise
            setImageDrawable(praiseDrawable);
            MLog.s("PraiseView:isEverPraised1111111");
        } else {// 没有点赞过
            setImageDrawable(unPraiseDrawable);
            MLog.s("PraiseView:isEverPraised22222");
        }
    }

    /**
     * 查询该id是否赞过
     */
    protected boolean isEverPraised() {

        // Looks up the current id; before setData this id is null.
        return NewsPraiseManager.getInstance().query(id);
    }

    public OnPreClickListener getOnPreClickListener() {
        return onPreClickListener;
    }

    public void setOnPreClickListener(OnPreClickListener onPreClickListener) {
        this.onPreClickListener = onPreClickListener;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

}
