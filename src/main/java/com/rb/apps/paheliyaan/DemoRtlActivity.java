/*
 * Hosts a TabEnum demo in the activity_rtl layout. The static launcher puts the enum name into the
 * Intent, and onCreate restores it, sets the toolbar title, adds the demo's tab-strip layout, and
 * wires a ViewPager of MainFragment pages to the SmartTabLayout.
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

public class DemoRtlActivity extends AppCompatActivity {

    /**
     * Intent extra key; the launcher and getDemo both depend on this exact value.
     */
    private static final String KEY_DEMO = "demo";

    public static void startActivity(Context context, TabEnum demo) {
        Intent intent = new Intent(context, DemoRtlActivity.class);
        intent.putExtra(KEY_DEMO, demo.name());
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The only setup difference from the other demo screens is this layout; the rest of
        // onCreate is the same.
        setContentView(R.layout.activity_rtl);

        final TabEnum demo = getDemo();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(demo.titleResId);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // above.
        actionBar.setDisplayHomeAsUpEnabled(true);

        ViewGroup root = findViewById(R.id.tab);
        root.addView(LayoutInflater.from(this).inflate(demo.layoutResId, root, false));

        ViewPager viewPager = findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);

        // The constant configures the tab strip before pages and the pager are attached to it.
        demo.setup(viewPagerTab);

        FragmentPagerItems pages = new FragmentPagerItems(this);
        for (int tab : demo.tabs()) {
            // One page per id in tabs(), titled with that string resource.
            pages.add(FragmentPagerItem.of(getString(tab), MainFragment.class));
        }

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);

    }

    private TabEnum getDemo() {
        // Turns the stored name back into the constant; a missing or unknown name makes valueOf
        // throw.
        return TabEnum.valueOf(getIntent().getStringExtra(KEY_DEMO));
    }


}
