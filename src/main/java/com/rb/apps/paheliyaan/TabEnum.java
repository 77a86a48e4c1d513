package com.rb.apps.paheliyaan;

import android.content.Context;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The screen styles MainActivity lists. The first is the riddle screen that the app opens at once;
 * the others show one MainFragment page for each of their tab titles.
 */
public enum TabEnum {

    RIDDLES(R.string.demo_riddles, R.layout.tab_icons) {
        @Override
        public void startActivity(Context context) {
            TabActivity.startActivity(context, this);
        }
    },

    TABS(R.string.demo_tabs, R.layout.tab_titles) {
        @Override
        public void startActivity(Context context) {
            DemoActivity.startActivity(context, this);
        }
    },

    LIKE_A_MEDIUM(R.string.demo_like_a_medium, R.layout.tab_titles) {
        @Override
        public void startActivity(Context context) {
            DemoLikeMediumActivity.startActivity(context, this);
        }
    },

    RTL(R.string.demo_rtl, R.layout.tab_titles) {
        @Override
        public void startActivity(Context context) {
            DemoRtlActivity.startActivity(context, this);
        }
    };

    public final int titleResId;
    public final int layoutResId;

    TabEnum(int titleResId, int layoutResId) {
        this.titleResId = titleResId;
        this.layoutResId = layoutResId;
    }

    public int[] tabs() {
        return new int[]{R.string.tab_first, R.string.tab_second, R.string.tab_third};
    }

    /**
     * The tab strip is styled by layoutResId; its tabs come from the pager's page titles.
     */
    public void setup(SmartTabLayout layout) {
        layout.setDistributeEvenly(true);
    }

    public abstract void startActivity(Context context);
}
