/*
 * Shows one TabEnum demo full screen. startActivity puts the constant's name into the launching
 * Intent, and onCreate reads it back through getDemo. It then titles the toolbar, inflates the
 * demo's own tab-strip layout into the tab container, lets the constant set up the SmartTabLayout,
 * and fills a ViewPager with one MainFragment page per entry in tabs().
 */
package com.rb.apps.paheliyaan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class DemoActivity extends AppCompatActivity {

    /**
     * Intent extra key shared by startActivity and getDemo; if only one side changes, getDemo
     * fails.
     */
    private static final String KEY_DEMO = "demo";

    public static void startActivity(Context context, TabEnum demo) {
        Intent intent = new Intent(context, DemoActivity.class);
        intent.putExtra(KEY_DEMO, demo.name());
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // remove the top bar of the application
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // hides the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title feature and fullscreen flags above are requested before setContentView,
        // because window features cannot be requested once content has been set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        final TabEnum demo = getDemo();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(demo.titleResId);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        ViewGroup root = findViewById(R.id.tab);
        root.addView(LayoutInflater.from(this).inflate(demo.layoutResId, root, false));

        ViewPager viewPager = findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);

        // The constant sets up the tab strip before the strip is bound to the pager at the end of
        // onCreate.
        demo.setup(viewPagerTab);

        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Each entry of tabs() is a string resource id; its text becomes the page title, and every
        // page is a MainFragment.
        for (int tab : demo.tabs()) {
            pages.add(FragmentPagerItem.of(getString(tab), MainFragment.class));
        }

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);

    }

    private TabEnum getDemo() {
        // Enum.valueOf throws IllegalArgumentException for an unknown name and
        // NullPointerException when the extra is absent, so this activity has to be started
        // through startActivity.
        return TabEnum.valueOf(getIntent().getStringExtra(KEY_DEMO));
    }


}
