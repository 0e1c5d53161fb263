/*
 * Shows a panel for picking one of fourteen backgrounds and swaps its visibility with the tickler
 * container. The setters for the tickler, sound player and tickler container must be called before
 * showSettings, because it and its listeners use those references. The first showSettings call
 * finds the child views and attaches their listeners. Every call then rebuilds the list rows from
 * three parallel arrays, with a checkmark on the background the tickler currently reports. A row
 * click goes through setBackground, which moves the checkmark, pushes the choice to the tickler
 * and re-renders it, while hideSettings reverses the visibility swap.
 */
package com.garsarel.tickler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingsLayout extends FrameLayout {
    private Context context;
    private ListView locSelList;
    private TextView locSelPolicy;
    private ImageView locSelDone;
    private TicklerView tickler;
    /**
     * One map per list row, indexed by list position; showSettings clears and refills it, and
     * setBackground edits it in place.
     */
    private ArrayList<Map<String, Object>> locSelData = new ArrayList<Map<String, Object>>(backgrounds.length);
    private SimpleAdapter adapter;
    private ViewGroup container;
    private ViewGroup ticklerCont;
    private SoundPlayer sound;

    public SettingsLayout(Context context) {
        super(context);
        this.context = context;
    }

    public SettingsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SettingsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Turns the tickler's showing flag back on before making its container visible and removing
     * this panel from the layout.
     */
    void hideSettings() {
        tickler.setShowing(true);

        ticklerCont.setVisibility(View.VISIBLE);
        this.setVisibility(View.GONE);
    }

    /**
     * Background numbers in list order, so a list position maps to a background number here;
     * position 1 holds background 14, and thumbText and thumbIds follow the same order.
     */
    private static final int[] backgrounds = {
            1, 14, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13
    };
    private static final String[] thumbText = {
            "Stage Door", "Dance Room", "Night Time Sea Floor",
            "Bikini Bottom", "Gummy Bottom", "Floorboards",
            "Stage", "Alley", "Buoy's Room", "Beach",
            "Desert", "Sun", "SpongeBob's Pineapple", "Long Road"
    };
    private static final int[] thumbIds = {
            R.drawable.back1_th, R.drawable.back14_th,
            R.drawable.back2_th, R.drawable.back3_th, R.drawable.back4_th,
            R.drawable.back5_th, R.drawable.back6_th, R.drawable.back7_th,
            R.drawable.back8_th, R.drawable.back9_th, R.drawable.back10_th,
            R.drawable.back11_th, R.drawable.back12_th, R.drawable.back13_th,
    };

    /**
     * Changes at most two rows, the one that holds the old background and the one for the new one.
     * For example, going from 3 to 14 clears the "sel" image at position 3 and puts the checkmark
     * at position 1. If the two numbers are the same, that one row keeps the checkmark. The
     * adapter must already exist, which holds because only a list click created in showSettings
     * calls this.
     */
    private void setBackground(int newBg) {
        // Update the location menu to reflect the new selection
        int oldBg = tickler.getSBBackground();
        for (int i = 0; i < backgrounds.length; i++) {
            if (backgrounds[i] == oldBg || backgrounds[i] == newBg) {
                Map<String, Object> map = locSelData.get(i);
                if (backgrounds[i] == newBg) map.put("sel", R.drawable.checkmark);
                else map.put("sel", R.drawable.empty);
            }
        }
        // The row maps are changed in place, so the list redraws only after this notification.
        adapter.notifyDataSetChanged();
        // The old background was read before this call so its row could be cleared above.
        tickler.setSBBackground(newBg);
        tickler.requestRender();
        sound.playSound(R.raw.sbi_transition_interfacev1);
    }

    void setContainer(ViewGroup container) {
        this.container = container;
    }

    void setSound(SoundPlayer sound) {
        this.sound = sound;
    }

    void setTickler(TicklerView tickler) {
        this.tickler = tickler;
    }

    void setTicklerCont(ViewGroup ticklerCont) {
        this.ticklerCont = ticklerCont;
    }

    void showSettings() {
        tickler.setShowing(false);
        // A null list means the views have not been looked up yet; this block runs once per panel.
        if (locSelList == null) {
            locSelDone = (ImageView) findViewById(R.id.locseldone);
            locSelDone.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The listener returns true for every event, and only the initial press plays
                    // the transition sound and closes the panel.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        sound.playSound(R.raw.sbi_transition_interfacev1);
                        hideSettings();
                    }
                    return true;
                }
            });
            locSelList = (ListView) findViewById(R.id.locsellist);
            locSelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Translates the clicked position into a background number, for example
                    // position 1 gives 14.
                    setBackground(backgrounds[position]);
                }
            });
        }
        if (locSelPolicy == null) {
            locSelPolicy = (TextView) findViewById(R.id.locselpolicy_settings);
            // On the initial press this plays the transition sound, asks the tickler to show its
            // privacy content, and then closes the panel.
            locSelPolicy.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        sound.playSound(R.raw.sbi_transition_interfacev1);
                        tickler.showPrivacy();
                        hideSettings();
                    }
                    return true;
                }
            });

            locSelPolicy = (TextView) findViewById(R.id.locselpolicy_settings);
            locSelPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sound.playSound(R.raw.sbi_transition_interfacev1);
                    tickler.showPrivacy();
                    hideSettings();
                }
            });
        }

        int bg = tickler.getSBBackground();
        /* Update location list to meet current background */
        locSelData.clear();
        // Builds one row for each of the first 14 entries, so all three parallel arrays must hold
        // at least that many.
        for (int i = 0; i < 14; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("text", thumbText[i]);
            map.put("id", thumbIds[i]);
            if (backgrounds[i] == bg) map.put("sel", R.drawable.checkmark);
            else map.put("sel", R.drawable.empty);
            locSelData.add(map);
        }
        // Each key is bound by position to a view in the row layout: the name text, the thumbnail
        // and the selection mark. The integer values for the two images are drawable resource ids.
        adapter = new SimpleAdapter(getContext(), locSelData, R.layout.row,
                new String[]{"text", "id", "sel"}, new int[]{R.id.bgname, R.id.bgimg, R.id.bgsel});
        locSelList.setAdapter(adapter);

        // Shows this panel and removes the tickler container from the layout, the reverse of
        // hideSettings.
        this.setVisibility(View.VISIBLE);
        ticklerCont.setVisibility(View.GONE);
    }
}
