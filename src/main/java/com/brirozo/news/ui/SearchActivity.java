/*
 * Runs a keyword search and pages through the results. onCreate wires the views, registers a
 * VoiceReceiver, shows the saved history, loads the hot words in the background and searches the
 * "key_word" extra if there is one. doSearch starts each new search at the first page, with an
 * empty maxId, and hands it to SearchWebController. The controller reports back through this
 * activity's public methods, such as setMaxId, hideProgress, setSearchCount and showResultDialog.
 * A pull-up request reuses the last KeyEntry and the current maxId to get the next page. The
 * receiver is registered in onCreate and must be unregistered in onDestroy.
 */
package com.brirozo.news.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.HotWordRequestResult;
import com.brirozo.entry.KeyEntry;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.news.R;
import com.brirozo.news.adapter.SearchNewsListAdapter;
import com.brirozo.news.controller.SearchWebController;
import com.brirozo.news.listener.DetailsDispatcher;
import com.brirozo.news.sensor.VoiceReceiver;
import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Search: the hot words and the words searched before (tap one to search it), a box to type a
 * word, and the results from SearchWebController, a page at a time (pull up for the next).
 * Extras: "key_word" searched at once, with "listen" ("1" = audio, else text).
 */
public class SearchActivity extends Activity {

    /**
     * The preference key for the history, which is kept as a single newline-separated string.
     */
    static final String HISTORY = "search_history";
    /**
     * The most words the history keeps; saveHistory drops the oldest beyond this.
     */
    private static final int HISTORY_SIZE = 10;

    private EditText input;
    private LinearLayout hotLayout, historyLayout, searchResultLayout;
    private TextView searchCount;
    private ProgressBar progress;
    private PullToRefreshListView listView;
    private SearchNewsListAdapter newsAdapter;
    private SearchWebController controller;
    /**
     * The last search; null until doSearch first runs, and reused for every later page.
     */
    private KeyEntry keyEntry;
    /**
     * An empty value asks for the first page; setMaxId stores the value to send for the next one.
     */
    private String maxId = "";
    /**
     * True for a new search and false for next-page loads; the controller reads it through
     * getIsShowNoDataTip.
     */
    private boolean isShowNoDataTip = true;
    private VoiceReceiver voiceReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        input = (EditText) findViewById(R.id.search_input);
        hotLayout = (LinearLayout) findViewById(R.id.search_hot_words);
        historyLayout = (LinearLayout) findViewById(R.id.search_history);
        searchResultLayout = (LinearLayout) findViewById(R.id.search_result_layout);
        searchCount = (TextView) findViewById(R.id.search_count);
        progress = (ProgressBar) findViewById(R.id.progressbar);
        listView = (PullToRefreshListView) findViewById(R.id.search_list);
        newsAdapter = new SearchNewsListAdapter(this);
        listView.setAdapter(newsAdapter);
        // Starts disabled; this class never changes the mode, and the list is given to
        // SearchWebController below.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<android.widget.ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                // A next-page load sends the same KeyEntry with the current maxId.
                isShowNoDataTip = false;
                controller.search(keyEntry, maxId);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent, so positions shifted by the list's header
                // rows still map to the right item; rows that are not GroupData are ignored.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof GroupData) {
                    GroupData data = (GroupData) item;
                    HashMap<String, String> extension = new HashMap<String, String>();
                    extension.put("id", data.getId());
                    extension.put("title", data.getTitle());
                    DetailsDispatcher.doJump(SearchActivity.this, data.getCategory_id(), data.getNews_link(), data.getType(), data.getTitle(), extension);
                }
            }
        });
        ((Button) findViewById(R.id.search_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button always searches as text, "0".
                doSearch(input.getText().toString(), "0");
            }
        });
        findViewById(R.id.search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        controller = new SearchWebController(this, listView);
        voiceReceiver = new VoiceReceiver(this);
        // Must be paired with the unregisterReceiver in onDestroy; a receiver left registered
        // leaks this activity.
        registerReceiver(voiceReceiver, new IntentFilter(VoiceReceiver.VOICE_ACTION));
        showHistory();
        loadHotWords();
        String word = getIntent().getStringExtra("key_word");
        if (!TextUtils.isEmpty(word)) {
            String listen = getIntent().getStringExtra("listen");
            // A missing "listen" extra searches as text.
            doSearch(word, TextUtils.isEmpty(listen) ? "0" : listen);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(voiceReceiver);
        super.onDestroy();
    }

    /** Searches word from its first page; an empty word only asks for one. */
    public void doSearch(String word, String listen) {
        // Null becomes an empty word and spaces are trimmed, so "  rain " searches "rain" and a
        // word of only spaces is refused.
        word = word == null ? "" : word.trim();
        if (word.length() == 0) {
            Toast.makeText(this, R.string.search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The box shows the trimmed word, also when the search came from a tapped history or hot
        // word.
        input.setText(word);
        saveHistory(word);
        keyEntry = new KeyEntry();
        keyEntry.setKeyword(word);
        keyEntry.setListen(listen);
        // A new word always starts from the first page, whatever page the last search reached.
        maxId = "";
        isShowNoDataTip = true;
        progress.setVisibility(View.VISIBLE);
        controller.search(keyEntry, maxId);
    }

    /**
     * Moves the word to the front without a duplicate: [a, b, c] plus "b" gives [b, a, c]. An
     * eleventh distinct word pushes out the oldest.
     */
    private void saveHistory(String word) {
        List<String> words = history();
        words.remove(word);
        words.add(0, word);
        while (words.size() > HISTORY_SIZE) {
            words.remove(words.size() - 1);
        }
        PreferenceUtils.saveStringPreference(HISTORY, TextUtils.join("\n", words), this);
        showHistory();
    }

    private List<String> history() {
        String saved = PreferenceUtils.getStringPreference(HISTORY, "", this);
        List<String> words = new ArrayList<String>();
        // "".split("\n") returns one empty string, so this check keeps an empty history from
        // showing a blank entry.
        if (!TextUtils.isEmpty(saved)) {
            words.addAll(Arrays.asList(saved.split("\n")));
        }
        return words;
    }

    private void showHistory() {
        // Rebuilt from scratch each time, so the history rows are never doubled.
        historyLayout.removeAllViews();
        for (String word : history()) {
            historyLayout.addView(wordView(word));
        }
    }

    private TextView wordView(final String word) {
        TextView view = new TextView(this);
        view.setText(word);
        view.setPadding(16, 12, 16, 12);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(word, "0");
            }
        });
        return view;
    }

    private void loadHotWords() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                HotWordRequestResult result = new HttpRequestUtils().getHotWord();
                // Runs off the main thread; a missing result or data gives null, and nothing is
                // added.
                return result == null || result.getData() == null ? null : result.getData().getHotword();
            }

            @Override
            protected void onPostExecute(String words) {
                // Runs once from onCreate, and hotLayout is never cleared.
                if (TextUtils.isEmpty(words)) {
                    return;
                }
                // Splits on ASCII commas, full-width commas and whitespace. A leading separator
                // gives an empty first token, for example " a" gives ["", "a"], and the next line
                // skips it.
                for (String word : words.split("[,，\\s]+")) {
                    if (word.length() > 0) {
                        hotLayout.addView(wordView(word));
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public PullToRefreshListView getListView() {
        return listView;
    }

    public SearchNewsListAdapter getNewsAdapter() {
        return newsAdapter;
    }

    public boolean getIsShowNoDataTip() {
        return isShowNoDataTip;
    }

    public void showResultDialog() {
        // The progress bar is cleared before the no-result toast is shown.
        hideProgress();
        Toast.makeText(this, R.string.search_no_result, Toast.LENGTH_SHORT).show();
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    public void setSearchCount(String text) {
        searchCount.setText(text);
    }

    public LinearLayout getSearchResultLayout() {
        return searchResultLayout;
    }
}
