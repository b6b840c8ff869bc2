package com.brirozo.news.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.entry.TopChannel;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.widget.SlideNavigationView;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Supplies the channel tab views of a {@link SlideNavigationView}. Views are
 * inflated once per position, cached, and bound to the channel name.
 */
public class SlideNaviBaseAdapter {

    private SlideNavigationView navigationView;
    private List<TopChannel> datas = new ArrayList<TopChannel>();
    /**
     * Holds one view per position for the adapter's lifetime, even across setDatas. A cached view
     * is bound again on each request.
     */
    private Map<Integer, View> convertViews = new HashMap<Integer,View>();

    /**
     * The layout inflater to inflate XML views as defined in the constructor
     */
    private LayoutInflater mInflater;

    /**
     * The resource identifier of a drop down view
     */
    private int mDropDownResource = R.layout.select_channel_item;
    /**
     * The resource identifier of a view
     */
    private int mResource = R.layout.select_channel_item;

    private ArrayList<TopChannel> mUnfilteredData;

    private int[] mTo = { R.id.select_channel_item };

    public SlideNaviBaseAdapter(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Called when the data set used by the adapter changes.
     */
    private void notifyDataSetChanged() {

        // Does nothing until a navigation view is bound, so earlier data changes take effect only
        // at its next layout.
        if (navigationView != null) {
            navigationView.layoutByData();
        }
    }

    /**
     * Binds the navigation view that shows these tabs
     *
     * @param navigationView
     */
    public void setNavigationView(SlideNavigationView navigationView) {
        if (this.navigationView != navigationView) {
            this.navigationView = navigationView;
        }
    }

    public void setDatas(List<TopChannel> mData) {
        this.datas = mData;
        // Triggers a relayout of the navigation view. mData must not be null, because getCount
        // calls size on it.
        notifyDataSetChanged();
    }

    public List<TopChannel> getDatas() {
        return datas;
    }

    public int getCount() {
        return datas.size();
    }

    public Object getItem(int position) {
        return datas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position) {
        return createViewFromResource(position, mResource);
    }

    private View createViewFromResource(int position, int resource) {
        // On a cache hit the resource argument is ignored. getView and getDropDownView share this
        // cache, so whichever inflates a position first sets its layout.
        View v = convertViews.get(position);
        if (v == null) {
            v = mInflater.inflate(resource, null);
            convertViews.put(position, v);
        }
        bindView(position,v);
        return v;
    }

    /**
     * <p>
     * Sets the layout resource to create the drop down views.
     * </p>
     */
    public void setDropDownViewResource(int resource) {
        this.mDropDownResource = resource;
    }

    public View getDropDownView(int position) {
        return createViewFromResource(position, mDropDownResource);
    }

    private void bindView(int position, View view) {
        final TopChannel dataSet = datas.get(position);
        // A null channel returns early, leaving the view with its previous tag and text.
        if (dataSet == null) {
            return;
        }
        // The tag holds the channel's category id as a string.
        view.setTag("" + dataSet.getCategory_id());
        // from and mTo pair by index. mTo has one id, so only the channel name is bound.
        final String[] from = { dataSet.getName() };
        final int[] to = mTo;
        final int count = to.length;

        for (int i = 0; i < count; i++) {
            final View v = view.findViewById(to[i]);
            if (v != null) {

                String text;
                String data = from[i];
                // A null name is shown as empty text.
                if (data == null) {
                    text = "";
                } else {
                    text = data;
                }
                if (text == null) {
                    text = "";
                }

                if (v instanceof TextView) {
                    setViewText((TextView) v, text);

                } else if (v instanceof ImageView) {

                    setViewImage((ImageView) v);

                } else {
                    // Views bound through mTo must be a TextView or an ImageView; any other type
                    // throws.
                    throw new IllegalStateException(v.getClass().getName()
                            + " is not a "
                            + " view that can be bounds by this SimpleAdapter");
                }
            }
        }
    }

    /**
     * Applies the home title line style to an ImageView.
     *
     * @param v
     *            ImageView to receive the style
     */
    public void setViewImage(ImageView v) {

        StyleManager.getInstance().setHomeTitleLine(v);
    }

    public void setViewImage(ImageView v, int value) {
        v.setImageResource(value);
    }

    /**
     * The value is treated as an image resource id; if it is not a number, it
     * is used as an image Uri.
     */
    public void setViewImage(ImageView v, String value) {
        // A numeric string is taken as a drawable resource id; any other string is parsed as a
        // Uri.
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    /**
     * Sets the text of a TextView and applies the home title text color.
     *
     * @param v
     *            TextView that should be updated
     * @param text
     *            the text retrieved from the data set
     */
    public void setViewText(TextView v, String text) {

        if (CheckUtils.isEmptyStr(text)) {
            v.setText("");
        }
        // The title color is applied on every bind, so reused tab views pick up the current style.
        StyleManager.getInstance().setHomeTitleTextColor(v);

        v.setText(text);
    }

    /**
     * Sets the text size of the tab view
     *
     * @param isCheck
     *            Whether it is the check state of tab view
     * @param view
     *            Modify tab view style
     */
    public void changeTabView(boolean isCheck, View view) {
        // The tab view must contain a TextView with id mTo[0]. Every tab gets 18dp text, whatever
        // the check state.
        final TextView v1 = (TextView) view.findViewById(mTo[0]);
        v1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    }

    public SlideNavigationView getNavigationView() {

        return navigationView;
    }

    public void changeTabViewStyle(View view) {

        final TextView v1 = (TextView) view.findViewById(mTo[0]);

        StyleManager.getInstance().setHomeTitleTextColor(v1);
    }

    public int getTextCount(int position) {
        // The name must not be null. Its length counts UTF-16 units, so "环球" gives 2.
        final TopChannel dataSet = datas.get(position);

        return dataSet.getName().length();
    }

    public interface ViewBinder {
        /**
         * Binds the specified data to the specified view.
         *
         * @param view
         *            the view to bind the data to
         * @param data
         *            the data to bind to the view
         * @param textRepresentation
         *            a String representation of the supplied data
         * @return true if the data was bound to the view, false otherwise
         */
        boolean setViewValue(View view, Object data, String textRepresentation);
    }

}
