/*
 * Edits the user's channel list. onCreate copies the shared ChannelDataUtils lists into working
 * lists and shows mine through DragAdapter. It hands the rest, and the grid, to
 * CustomChannelFragment, which moves channels between the two. back() is the single exit: only
 * when the adapter reports a change does it write both lists and their visibility back. It then
 * sets the result and finishes with a custom animation.
 */
package com.brirozo.news.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.brirozo.entry.TopChannel;
import com.brirozo.manager.channel.ChannelDataUtils;
import com.brirozo.news.R;
import com.brirozo.news.adapter.DragAdapter;
import com.brirozo.news.fragment.CustomChannelFragment;
import com.brirozo.news.widget.TabGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel editor HomeActivity opens (request 2002): "my channels" on top (DragAdapter in a
 * TabGridView; "edit" lets the user tap a channel out of it) and "more channels" below
 * (CustomChannelFragment; a tap adds one to mine). Back saves a changed selection and answers
 * RESULT_OK, so the home reloads its channels; a tap on one of my channels out of edit mode
 * shows that channel.
 */
public class ChannelSelectedActivity extends FragmentActivity {

    private DragAdapter topAdapter;
    private CustomChannelFragment moreFragment;
    private Button editButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_selected_layout);
        ChannelDataUtils channels = ChannelDataUtils.getInstance();
        // These are copies, so edits stay off the shared lists until back() saves them; null lists
        // become empty ones.
        List<TopChannel> mine = new ArrayList<TopChannel>();
        if (channels.getChannels() != null) {
            mine.addAll(channels.getChannels());
        }
        List<TopChannel> more = new ArrayList<TopChannel>();
        if (channels.getClassifys() != null) {
            more.addAll(channels.getClassifys());
        }
        topAdapter = new DragAdapter(this);
        topAdapter.setListData(mine);
        TabGridView tabGridView = (TabGridView) findViewById(R.id.channel_top_grid);
        tabGridView.setAdapter(topAdapter);
        tabGridView.setChannelIntentListener(new TabGridView.ChannelIntentListener() {
            @Override
            public void onChannelIntent(TopChannel channel) {
                // The tapped channel's index in my list becomes the one to show; indexOf gives -1
                // for a channel that is no longer in it.
                ChannelDataUtils.getInstance().setCustomPosition(topAdapter.getChannnelList().indexOf(channel));
                back();
            }
        });
        moreFragment = new CustomChannelFragment();
        // The fragment works on the same adapter, so a tap below changes the top grid.
        moreFragment.setView(topAdapter, more);
        moreFragment.setTabGridView(tabGridView);
        tabGridView.setTopClickListener(moreFragment.getListener());
        // commitNow attaches the fragment at once instead of waiting for a later commit.
        getSupportFragmentManager().beginTransaction().replace(R.id.channel_more, moreFragment).commitNow();
        editButton = (Button) findViewById(R.id.btn_next);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles edit mode; while editing, the button reads done.
                topAdapter.setEditStatus(!topAdapter.isEditStatus());
                editButton.setText(topAdapter.isEditStatus() ? R.string.channel_edit_done : R.string.channel_edit);
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, because back() saves and finishes by itself.
        back();
    }

    private void back() {
        if (topAdapter.isListChanged()) {
            ChannelDataUtils channels = ChannelDataUtils.getInstance();
            // The lists are copied before marking, so the adapter and fragment keep their own list
            // objects.
            List<TopChannel> mine = new ArrayList<TopChannel>(topAdapter.getChannnelList());
            List<TopChannel> more = new ArrayList<TopChannel>(moreFragment.getDatas());
            // Every channel in mine is marked visible and every other channel hidden before both
            // lists are saved.
            for (TopChannel channel : mine) {
                channel.setVisible(true);
            }
            for (TopChannel channel : more) {
                channel.setVisible(false);
            }
            channels.setChannels(mine);
            channels.setClassifys(more);
            channels.saveCustomChannels();
            setResult(Activity.RESULT_OK);
        } else {
            // An unchanged list saves nothing and answers RESULT_CANCELED.
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
        // The exit animation is set right after finish, which is where Android applies it.
        overridePendingTransition(R.anim.unhold, R.anim.unfade);
    }
}
