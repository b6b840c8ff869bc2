/*
 * A list preference drawn with its own layout, whose title, summary and icon come from custom XML
 * attributes instead of the standard preference fields. The attributes are read once, at
 * construction, into titleId, summyId and imgId. Each time the list binds a row, onBindView finds
 * that row's views and writes those values into them. setSummary also stores the new text in
 * summyId, so a later bind shows it, and posts it to the current row after a delay.
 */
package com.brirozo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirozo.news.R;
import com.brirozo.tool.Tool;

public class ListPreferenceView extends ListPreference {
    ImageView img;
    MyTextView title;
    MyTextView summy;
    String titleId;
    String summyId;
    int imgId;

    public ListPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads attributes; with the one-argument constructor titleId and
        // summyId stay null and imgId stays 0.
        getTypedArray(context, attrs);
    }

    public ListPreferenceView(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout params on the root of preference_set are not resolved
        // against the list row.
        return li.inflate(R.layout.preference_set, null);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        title = (MyTextView) view.findViewById(R.id.preference_set_title);
        summy = (MyTextView) view.findViewById(R.id.preference_set_summy);
        img = (ImageView) view.findViewById(R.id.preference_set_img);
        // If any of the three views is missing from the layout, the NullPointerException is caught
        // and the setters after it in this block are skipped.
        try {
            settitle(titleId);
            setsummy(summyId);
            setimg(imgId);
        } catch (NullPointerException e) {
        }
    }

    public void getTypedArray(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.preference);
            // Indices 0, 1 and 2 are read as the icon resource id (0 when absent), the title
            // string and the summary string; an absent string gives null.
            imgId = mTypedArray.getResourceId(0, 0);
            titleId = mTypedArray.getString(1);
            summyId = mTypedArray.getString(2);
            mTypedArray.recycle();
        }
    }

    public void settitle(String t) {
        title.setText(t);
    }

    public void setsummy(String t) {
        summy.setText(t);
    }

    public void setimg(int res) {
        img.setImageBitmap(Tool.inSampleSize(getContext(), res, 1));
    }

    @Override
    public void setSummary(CharSequence summary) {
        super.setSummary(summary);
        // Keeping the text here makes the next onBindView write this summary instead of the one
        // from XML.
        summyId = summary == null ? null : summary.toString();
        setSummy(summary);
    }

    // Posts the summary text to the view through a handler after a short delay
    private void setSummy(final CharSequence summary) {

        // Handler() binds to the Looper of the calling thread, so handleMessage runs there even
        // though the worker thread sends the message; summy is null before the first bind, hence
        // the catch.
        Handler hander = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    summy.setText((CharSequence) msg.obj);
                } catch (NullPointerException e) {
                }
            }

        };

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                setMessage(summary, hander);
            }

        };
        thread.start();

    }

    private void setMessage(CharSequence name, Handler hander) {
        Message mes = new Message();
        mes.obj = name;
        // The message arrives 100 ms after it is sent; if summy is still unbound then, the text
        // appears only through summyId at the next bind.
        hander.sendMessageDelayed(mes, 100);
    }

}
