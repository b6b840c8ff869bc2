/*
 * Lets the user pick a local city from a single list in which the hot cities come first and all
 * other cities follow, each block sorted by upper-cased English name. onCreate wires the views
 * taken from LocalCityAct, then getData loads both lists from CityCodeManager and setData merges
 * them into allCity. showView then builds a letter-to-position index for the non-hot block and
 * hands the list and the hot-block size to the adapter. Tapping a row saves that city through
 * Locate and finishes with the RESULT code.
 */
package com.brirozo.news.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brirozo.entry.CityEntry;
import com.brirozo.news.R;
import com.brirozo.news.act.LocalCityAct;
import com.brirozo.news.adapter.LocalCityAdapter;
import com.brirozo.news.widget.AlphabetListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CityCodeManager;
import com.brirozo.utils.Locate;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SelectLocalCityActivity extends MActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Result code passed to setResult when a city is picked, used in place of RESULT_OK.
     */
    public static int RESULT = 1002;

    private AlphabetListView listView;
    private LocalCityAdapter adapter;
    ArrayList<CityEntry> allCity;
    List<CityEntry> children;
    List<CityEntry> hot_city;
    private TextView select_city;
    private LocalCityAct act;

    /**
     * Orders cities by English name in upper case, so "beijing" and "Beijing" sort together; used
     * for both the hot and the other block.
     */
    public static Comparator<CityEntry> comparator = new Comparator<CityEntry>() {
        @Override
        public int compare(CityEntry city0, CityEntry city1) {
            String t0 = city0.getEnglish_name().toUpperCase();
            String t1 = city1.getEnglish_name().toUpperCase();
            return t0.compareTo(t1);
        }
    };

    /**
     * Count of leading hot-city rows in allCity; showView starts indexing after them and the
     * adapter receives it to tell the blocks apart.
     */
    private int hot_city_size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = new LocalCityAct(this);
        initViews();
        setListener();
        getData();
    }

    private void initViews() {
        setTitle(R.string.local_setting);
        this.hideNextBtn();

        listView = act.getListView();
        select_city = act.getSelect_city();
        adapter = act.getAdapter();
    }

    private void setListener() {
        listView.setOnItemClickListener(this);
        select_city.setOnClickListener(this);
    }

    private void setData() {
        // Shows the currently saved city in the header, which also acts as a close button.
        select_city.setText(Locate.getCity());
        allCity = new ArrayList<CityEntry>();
        if (hot_city != null) {
            hot_city_size = hot_city.size();
            for (int i = 0; i < hot_city.size(); i++) {
                // Flags each hot city with is_hot "1" so showView can tell the last hot row apart
                // from a normal row.
                hot_city.get(i).setIs_hot("1");
            }
            // The hot block is sorted and appended before the others, so rows 0 to hot_city_size -
            // 1 are always the hot cities.
            Collections.sort(hot_city, comparator);
            allCity.addAll(hot_city);
        } else {
            hot_city_size = 0;
            MLog.s("########+hotcity=null");
        }
        if (children != null) {
            Collections.sort(children, comparator);
            allCity.addAll(children);
        }
        showView();
    }

    private void getData() {
        children = CityCodeManager.getInstance().getOtherCity();
        hot_city = CityCodeManager.getInstance().getHotCity();
        setData();
    }

    /**
     * 显示界面
     */
    private void showView() {

        if (!CheckUtils.isEmptyList(allCity)) {
            HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
            int size = allCity.size();

            // Records, for each first letter, the row where its section starts, beginning after
            // the hot block. With 2 hot cities and others "Aba", "Anshan", "Baoding", row 2
            // follows a hot row (is_hot "1"), so previewStr stays "" and A maps to 2. If "Aba" has
            // is_hot "0", row 3 gives previewStr "A", which matches, so nothing is added, and row
            // 4 maps B to 4.
            for (int i = hot_city_size; i < size; i++) {
                CityEntry info = allCity.get(i);
                String currentAlpha = info.getEnglish_name().substring(0, 1)
                        .toUpperCase();
                CityEntry item = null;

                if (i - 1 >= 0) {
                    item = allCity.get(i - 1);
                }
                String previewStr = "";
                if (item != null) {
                    if ("0".equals(item.getIs_hot())) {
                        previewStr = item.getEnglish_name().substring(0, 1)
                                .toUpperCase();
                    }
                    if (!previewStr.equals(currentAlpha)) {
                        alphaIndexer.put(currentAlpha, i);
                    }
                }
            }
            listView.setAlphabetIndex(alphaIndexer);
            adapter.setHot_city_size(hot_city_size);
            adapter.setData(allCity);
            adapter.notifyDataSetChanged();
        } else {
            MLog.s("------meiyou ");
        }
    }

    @Override
    protected View getCenterView() {
        if (isNightMode) {
            return inflater.inflate(R.layout.select_local_city_layout_night,
                    null);
        } else {
            return inflater.inflate(R.layout.select_local_city_layout, null);
        }
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void next() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_city:
                // Closes the screen through back() without calling Locate.saveCity, so the saved
                // city stays unchanged.
                this.back();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityEntry cityEntry = (CityEntry) parent.getItemAtPosition(position);
        // Stores the chosen city's name, not its English name, as the local city.
        Locate.saveCity(cityEntry.getName());
        setResult(RESULT);
        finish();
    }

}
