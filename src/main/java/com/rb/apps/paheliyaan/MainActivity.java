/*
 * Startup screen: it tries to go fullscreen, starts the Mobile Ads SDK, sets CustomUtil's shared
 * context, and prepares the database. It lists one title per TabEnum constant. It then immediately
 * launches the first constant's screen through startTheApp. Tapping a list row launches the
 * constant at the same index, because the list is filled in TabEnum.values() order.
 */
package com.rb.apps.paheliyaan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.rb.apps.paheliyaan.database.DBQuery;
import com.rb.apps.paheliyaan.util.CustomUtil;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen setup is wrapped so any exception is ignored and startup continues with the
        // default window.
        try {
            // remove the top bar of the application
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // hides the status bar
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initMobileAd();
        CustomUtil.context = getApplicationContext();


        ListView lv = findViewById(R.id.list);
        lv.setOnItemClickListener(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (TabEnum demo : TabEnum.values()) {
            adapter.add(getString(demo.titleResId));
        }

        try {

            DBQuery dbQuery = new DBQuery(MainActivity.this);
            // Database preparation errors are only logged, so the activity still shows its list if
            // this fails; the database is closed right after creation.
            dbQuery.createDatabase(false);
            dbQuery.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        lv.setAdapter(adapter);

        startTheApp();

    }

    private void initMobileAd() {
        try {
            String admobAppKey = this.getResources().getString(R.string.appid);
            // Ad initialization failures are logged and swallowed, so the app runs without ads
            // instead of crashing.
            MobileAds.initialize(this, admobAppKey);
        } catch (Exception ex) {
            System.out.println("##Exception @initMobileAd");
            ex.printStackTrace();
        }
    }


    private void startTheApp(){
        // Always opens the first TabEnum constant, so the list is passed over at launch; an enum
        // with no constants would throw ArrayIndexOutOfBoundsException.
        TabEnum demo = TabEnum.values()[0];
        demo.startActivity(MainActivity.this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position equals the enum index because the adapter was filled in values() order;
        // reordering either breaks this mapping.
        TabEnum demo = TabEnum.values()[position];
        demo.startActivity(MainActivity.this);
    }

    private void openGitHub() {
        Uri uri = Uri.parse(getString(R.string.app_github_url));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


}
