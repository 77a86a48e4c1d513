/*
 * Same launch-by-enum-name flow as the other demo screens, but it uses the activity_like_a_medium
 * layout and keeps the normal window with its status bar. The TabEnum name comes in through the
 * Intent, the toolbar title and demo tab layout are taken from it, and the ViewPager gets one
 * MainFragment page per tab title.
 */
package com.rb.apps.paheliyaan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class DemoLikeMediumActivity extends AppCompatActivity {

    /**
     * Must match the key that getDemo reads.
     */
    private static final String KEY_DEMO = "demo";

    /**
     * Stores name() rather than the constant, so the extra is a plain String that TabEnum.valueOf
     * can turn back into the constant.
     */
    public static void startActivity(Context context, TabEnum demo) {
        Intent intent = new Intent(context, DemoLikeMediumActivity.class);
        intent.putExtra(KEY_DEMO, demo.name());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_a_medium);


        final TabEnum demo = getDemo();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(demo.titleResId);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        ViewGroup root = findViewById(R.id.tab);
        // Inflated with attachToRoot false, then added by hand, so the container still supplies
        // layout params for the demo layout's root.
        root.addView(LayoutInflater.from(this).inflate(demo.layoutResId, root, false));

        ViewPager viewPager = findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);

        demo.setup(viewPagerTab);

        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Tab titles are string resource ids resolved with getString, and each one gets its own
        // MainFragment page.
        for (int tab : demo.tabs()) {
            pages.add(FragmentPagerItem.of(getString(tab), MainFragment.class));
        }

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        // Bound after setAdapter so the tab strip can see the pager's pages.
        viewPagerTab.setViewPager(viewPager);

    }

    private TabEnum getDemo() {
        // Fails with an exception if the activity was started without a valid TabEnum name under
        // KEY_DEMO.
        return TabEnum.valueOf(getIntent().getStringExtra(KEY_DEMO));
    }


}
