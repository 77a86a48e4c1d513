/*
 * Shows the selected riddle in a tabbed pager with next, previous, share and home buttons, and at
 * start fetches a JSON config from a server to choose between a promotional popup and an
 * interstitial ad. onCreate builds the pager from the shared index CustomUtil.selectedItem and the
 * database's poem count, loads two banners, then sends a Volley request whose response goes
 * through parseJsonData to either fetchAndPopUp or loadiAd. Interstitials go loadiAd, displayiAd,
 * showAdAlert, showIAd, then resetClicks. Static flags in Utils and CustomUtil, shared beyond this
 * activity, keep ad loads from overlapping. The popup version last shown is kept in shared
 * preferences so that the same version is not shown again unless the server marks it mandatory for
 * this package.
 */
package com.rb.apps.paheliyaan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.rb.apps.paheliyaan.activity.NavMainActivity;
import com.rb.apps.paheliyaan.activity.Utils;
import com.rb.apps.paheliyaan.bean.JSONBean;
import com.rb.apps.paheliyaan.database.DBQuery;
import com.rb.apps.paheliyaan.model.PopUpManager;
import com.rb.apps.paheliyaan.reciever.ConnectivityReceiver;
import com.rb.apps.paheliyaan.util.CustomUtil;
import com.rb.apps.paheliyaan.util.PoemTypes;
import com.rb.apps.paheliyaan.utils.Shared;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SmartTabLayout calls createTabView for each tab because this class is the tab provider, and
 * onClick handles the four toolbar buttons.
 */
public class TabActivity extends AppCompatActivity implements SmartTabLayout.TabProvider, View.OnClickListener {
    /**
     * A new instance is created by each loadiAd call and is then read by displayiAd and showIAd,
     * so showing an ad needs a prior load.
     */
    InterstitialAd iAd;
    private SharedPreferences sharedpreferences;
    ProgressDialog progressDoalog;
    private ViewPager viewPager;
    /**
     * Read only by onBackPressed; the string local of the same name in parseJsonData shadows it
     * and leaves this field unchanged.
     */
    private boolean manipFlag = false;
    private Random random = new Random(System.currentTimeMillis());
    /**
     * Intent extra key holding a TabEnum constant's name, written by startActivity and read back
     * by getDemo.
     */
    private static final String KEY_DEMO = "demo";
    private PoemTypes poemTypes;

    /**
     * Passes the enum by name so that getDemo can rebuild it with TabEnum.valueOf; launching this
     * activity without this extra makes getDemo throw.
     */
    public static void startActivity(Context context, TabEnum demo) {
        Intent intent = new Intent(context, TabActivity.class);
        intent.putExtra(KEY_DEMO, demo.name());
        context.startActivity(intent);
    }

    /**
     * Both banners use the same extras; the max_ad_content_rating value G limits AdMob to
     * general-audience ads, and the listed test-device ids make those devices receive test ads.
     */
    private void loadBannerAds() {
        AdView mAdView = findViewById(R.id.adView);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).addTestDevice("5B96B7B13CC454BD54FFBFD0848CC71B").addTestDevice("A1C8587895CCA77284F0D4340411E823").addTestDevice("0D450FA957C700F4F1EA8B6CD861DE3A").addTestDevice("B3886374FC36C2063389073CF78A4630").build();
        mAdView.loadAd(adRequest);

        AdView mAdView2 = findViewById(R.id.adView2);

        AdRequest adRequest2 = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).addTestDevice("5B96B7B13CC454BD54FFBFD0848CC71B").addTestDevice("A1C8587895CCA77284F0D4340411E823").addTestDevice("0D450FA957C700F4F1EA8B6CD861DE3A").addTestDevice("B3886374FC36C2063389073CF78A4630").build();
        mAdView2.loadAd(adRequest2);

    }
    private ImageView next;
    private ImageView previous;
    private ImageView shareit;
    private ImageView home;
    /**
     * Order matters here: preferences and views are set up before the pager is filled, and the
     * network check runs last, so its response can already use sharedpreferences and the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_tab_with_notification_mark);

        // If this fails, sharedpreferences stays null; getValueForPreference then returns null, so
        // the stored popup version counts as missing.
        try
        {
            sharedpreferences = getSharedPreferences("MyPREFERENCESMain", Context.MODE_PRIVATE);
        }
        catch(Exception e)
        {

        }


        // Picks the toolbar title and the tab-strip layout; it throws if the intent lacks a valid
        // KEY_DEMO extra.
        final TabEnum demo = getDemo();
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(demo.titleResId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        shareit = findViewById(R.id.shareit);
        home = findViewById(R.id.home);


        previous.setOnClickListener(this);
        shareit.setOnClickListener(this);
        next.setOnClickListener(this);
        home.setOnClickListener(this);


        final ViewGroup viewTab = findViewById(R.id.tab);
        // The inflated layout is expected to hold the viewpagertab strip looked up just below.
        viewTab.addView(LayoutInflater.from(this).inflate(demo.layoutResId, viewTab, false));

        viewPager = findViewById(R.id.viewpager);
        final SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);

        viewPagerTab.setCustomTabView(TabActivity.this);

        FragmentPagerItems pages = new FragmentPagerItems(this);

        int min =0;
        int max =0;

        System.out.println("==> start "+new Date());


        int nPoems = getNPoems();

        // The window is about ten items on each side of the selection, clamped to the poem count;
        // for example, selectedItem 15 with 100 poems gives min 6 and max 25, and selectedItem 5
        // with 20 poems gives min 0 and max 15.
        min = (CustomUtil.selectedItem>10)?((CustomUtil.selectedItem) - 9):0;
        max = (nPoems>(CustomUtil.selectedItem)+10)?((CustomUtil.selectedItem)+10):nPoems;

        // Only the index equal to CustomUtil.selectedItem adds a page, so the pager holds at most
        // one page, titled "Poem" followed by that index.
        for (int i = min; i < max; i++) {
            if (i == CustomUtil.selectedItem) {
                System.out.println("init of "+i+"\t"+new Date());
                pages.add(FragmentPagerItem.of("Poem" + i, MainFragment.class));
            }
            if(i>CustomUtil.selectedItem+11)
            {
                i=max+1;
            }

        }

        System.out.println("==> end "+new Date());
        loadBannerAds();

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);

        // The strip is bound after the adapter is set, so it can ask createTabView for one tab per
        // page.
        viewPagerTab.setViewPager(viewPager);

        // On each selection the tab's notification mark is hidden, so a tab whose mark was shown
        // clears once it is visited.
        viewPagerTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                System.out.println("==>Current page "+position );
                View rootView = viewPagerTab.getTabAt(position);
                View notificationMarkView = rootView.findViewById(R.id.custom_tab_notification_mark);
                notificationMarkView.setVisibility(View.GONE);

                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                     }
                 });




            }
        });

        viewPager.setCurrentItem( 1,true);
        // Keeps up to three pages on each side of the current one alive, so nearby fragments are
        // not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(3);

        // Starts the async config fetch; its result comes back later through parseJsonData.
        initAndCheckUpdates();


    }

    /**
     * Every new tab starts with its notification mark hidden, and its icon is chosen by position:
     * home at 0, search at 1, person at 2 to 10, and positions above 10 keep the layout's default
     * icon.
     */
    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        final LayoutInflater inflater = LayoutInflater.from(container.getContext());
        final Resources res = container.getContext().getResources();

        View tab = inflater.inflate(R.layout.custom_tab_icon_and_notification_mark, container, false);
        tab.findViewById(R.id.custom_tab_notification_mark).setVisibility(View.GONE);
        final ImageView icon = tab.findViewById(R.id.custom_tab_icon);

        switch (position) {
            case 0:
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_home_white_24dp));

                break;
            case 1:
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_search_white_24dp));

                break;
            case 2:
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_person_white_24dp));
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_person_white_24dp));
                break;
        }
        return tab;
    }

    private TabEnum getDemo() {
        return TabEnum.valueOf(getIntent().getStringExtra(KEY_DEMO));
    }

    /**
     * Next and previous move both the pager and the shared selection index, home reopens the main
     * screen, and share asks whether to include the answer.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.home:
                loadMainActivity();
                break;
            case R.id.next:
                // The shared index moves only when the pager has a page to move to, and the pager
                // target is computed from the page now shown.
                if(getItem(+1) < viewPager.getAdapter().getCount())
                    CustomUtil.selectedItem = CustomUtil.selectedItem+1;
                // For example, with a one-page adapter at item 0, getItem(+1) is 1, which is not
                // below the count of 1, so the index stays put.
                viewPager.setCurrentItem(getItem(+1), true);


                break;
            case R.id.previous:
                // The index only drops while the page before the current one is 0 or above, which
                // mirrors the bound check on next.
                if(getItem(-1) >= 0)
                    CustomUtil.selectedItem = CustomUtil.selectedItem-1;
                viewPager.setCurrentItem(getItem(-1), true);
                break;
            case R.id.shareit:


                // Yes shares the full text and No shares it with the answer masked; both buttons
                // close the dialog first.
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getResources().getString(R.string.app_title))
                        .setContentText(getResources().getString(R.string.share_with_answer))
                        .setCancelText(getResources().getString(R.string.no))
                        .setConfirmText(getResources().getString(R.string.yes))
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                                shareRiddle(true);

                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                                shareRiddle(false);
                            }
                        })
                        .show();


                break;
            default:
                break;
        }
    }

    /**
     * Sends CustomUtil.shareData as plain text through the system chooser, with the app name,
     * wrapped in decorative marks, as the subject.
     */
    private void shareRiddle(boolean withAnswer) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "";

        // Without the answer, the part between the first and last backtick is masked
        if(!withAnswer)
        {
            int startIndex = CustomUtil.shareData.indexOf("`",0);
            int eindIndex = CustomUtil.shareData.lastIndexOf("`");

            // The first backtick is dropped and the last kept; for "R `A` T" the indexes are 2 and
            // 4, which gives "R " plus "?????" plus "` T".
            shareBody=CustomUtil.shareData.substring(0,startIndex)+"?????"+CustomUtil.shareData.substring(eindIndex);

        }
        else
        {
            shareBody = CustomUtil.shareData;
        }
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "-::**"+getString(R.string.app_name)+"**::-");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(sharingIntent, "Choose sharing method"));
    }


    /**
     * Offsets from the page now shown in the pager, not from CustomUtil.selectedItem, so the two
     * can differ.
     */
    private int getItem(int i) {

        return viewPager.getCurrentItem() + i;
    }

    /**
     * Opens a DBQuery, reads getHealthCount as the number of poems, and closes it before
     * returning, so no connection is left open.
     */
    private int getNPoems()
    {
        int count = 0;
        DBQuery dbQuery = new DBQuery(TabActivity.this);
        dbQuery.open();

        count = dbQuery.getHealthCount();

        dbQuery.close();

        return count;
    }
    /**
     * super is not called, so Back never finishes this activity here; it starts NavMainActivity on
     * top of it instead.
     */
    @Override
    public void onBackPressed() {
        if(!manipFlag) {
            loadMainActivity();

        }
    }

    private void loadMainActivity(){

        Intent goMain = new Intent(TabActivity.this, NavMainActivity.class);
        startActivity(goMain);
    }


    /**
     * Loads an interstitial only when CustomUtil.shallILoadiAd allows it, and any exception is
     * printed rather than thrown.
     */
    private void checkAndLoadiAd() {
        try
        {
            if(CustomUtil.shallILoadiAd())
            {
                loadiAd();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from the connectivity check is treated as having no connection.
     */
    public boolean isInternetAvailable() {
        try {
            return ConnectivityReceiver.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Utils.loadRequested is a shared lock: it is set before loading and cleared on failure or by
     * resetClicks, so only one interstitial request is pending at a time.
     */
    private void loadiAd() {

        if (isInternetAvailable() && !Utils.loadRequested) {
            Utils.loadRequested = true;
            progressDoalog = new ProgressDialog(this);
            progressDoalog.setTitle("Loading Ad");
            progressDoalog.setMessage("Please a moment loading the Advertaisement (Touch outside to Dismiss)");
            progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


            progressDoalog.setCanceledOnTouchOutside(true);

            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");


            final AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).addTestDevice("0D450FA957C700F4F1EA8B6CD861DE3A").addTestDevice("5B96B7B13CC454BD54FFBFD0848CC71B").addTestDevice("A1C8587895CCA77284F0D4340411E823").addTestDevice("B3886374FC36C2063389073CF78A4630").build();
            iAd = new InterstitialAd(this);
            iAd.setAdUnitId(getString(R.string.ibanner_id));
            iAd.loadAd(adRequest);


            // A successful load leads straight to displayiAd, which asks the user through a dialog
            // before showing the ad.
            iAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    displayiAd();
                }

                // Clearing the lock on failure lets a later call try loading again.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    try
                    {
                        System.out.println("##failed to load"+errorCode);
                        Utils.loadRequested = false;

                    }
                    catch(Exception ex)
                    {

                    }
                }
            });
        }
    }


    /**
     * Builds a GET request for the config URL from resources; a response goes to parseJsonData,
     * while an error is only logged.
     */
    private StringRequest getStringRequest()
    {


        StringRequest stringRequest = new StringRequest(getString(R.string.url) ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        parseJsonData(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("==> Error "+error.getMessage());
                error.printStackTrace();
            }
        });


        return stringRequest;
    }


    /**
     * Expects a body shaped as root with the fields allApps (array), version, mflag and packages
     * (array of package names); a missing field ends parsing through the JSONException catch.
     */
    void  parseJsonData(String jsonString)
    {

        try {

            try
            {
               // Takes each character as its ISO-8859-1 byte and decodes those bytes again as
               // UTF-8, so multi-byte text decoded as Latin-1 is rebuilt.
               jsonString = new String(jsonString.getBytes("ISO-8859-1"),"UTF-8");
            }
            catch(UnsupportedEncodingException ex)
            {
            }
            System.out.println("==> JSON String from URL "+jsonString);
            JSONObject startRootObject = new JSONObject(jsonString);
            JSONArray jsonArray = startRootObject.getJSONObject("root").getJSONArray("allApps");

            // The version is compared with the one stored by the last shown popup, and mflag is
            // compared case-insensitively against TRUE.
            String currentVersionOnServer = startRootObject.getJSONObject("root").getString("version");
            String existingVersion = getValueForPreference("version");
            String manipFlag = startRootObject.getJSONObject("root").getString("mflag");

            JSONArray packageJsonArray = startRootObject.getJSONObject("root").getJSONArray("packages");
            // A TreeSet is used only for membership: it lists the packages for which the mandatory
            // flag applies.
            Set<String> packageSet = new TreeSet<String>();

            for(int p=0;p<packageJsonArray.length();p++)
            {
                packageSet.add(packageJsonArray.getString(p));
            }

            // When the server version equals CustomUtil.manipVersion, nothing at all happens: no
            // popup and no ad.
            if(!currentVersionOnServer.equals(CustomUtil.manipVersion))
            {

                // A new or never-seen version shows this package's popup; only when allApps has no
                // entry for this package does an interstitial get its chance.
                if(existingVersion==null || !existingVersion.equals(currentVersionOnServer))
                {
                    if(!fetchAndPopUp(jsonArray,currentVersionOnServer))
                    {
                        try
                        {
                            // The first such call in the process always loads, since initialAd
                            // starts false, and later calls depend on shallILoadiAd.
                            if(CustomUtil.shallILoadiAd() || !CustomUtil.initialAd) {
                                CustomUtil.initialAd=true;
                                loadiAd();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else if(manipFlag.toUpperCase().equals("TRUE") && packageSet.contains(getPackageName()))
                {
                    // Mandatory case: the version was already seen, yet the popup is shown again
                    // because mflag is true and this package is listed.
                    fetchAndPopUp(jsonArray,currentVersionOnServer);
                    System.out.println("==> Have this version But Mandatory Flag ");
                }
                else
                {

                    System.out.println("==> Have this version so skipping \t" + existingVersion+"\tver"+currentVersionOnServer);
                    // Same version and nothing mandatory: any open popup is closed, and the
                    // interstitial follows the same gating as above.
                    PopUpManager.closePopup();
                    try
                    {
                        if(CustomUtil.shallILoadiAd() || !CustomUtil.initialAd) {
                            CustomUtil.initialAd=true;
                            loadiAd();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            else
            {
                System.out.println("==> manip flag on for this version");
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns true when at least one allApps entry matches this package; each matching entry shows
     * a popup and stores the version, and an entry that throws is skipped without ending the loop.
     */
    private boolean fetchAndPopUp(JSONArray jsonArray, String version)
    {
        boolean flag = false;
        for(int i=0;i<jsonArray.length();i++)
        {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Entries for other packages are only logged.
                if (jsonObject.getString("package").equals(getPackageName())) {

                    String type = "";
                    String imageurl = "";
                    boolean showok = false;
                    boolean showclose = false;

                    // getString throws when type or imageurl is missing, so such an entry is
                    // skipped before the popup and the version write; showOk and showClose fall
                    // back to false instead.
                    type = jsonObject.getString("type");
                    imageurl = jsonObject.getString("imageurl");
                    try
                    {
                        showok = jsonObject.getBoolean("showOk");
                    }
                    catch(Exception ex)
                    {

                    }

                    try
                    {
                        showclose = jsonObject.getBoolean("showClose");
                    }
                    catch(Exception ex)
                    {

                    }

                    // The popup is built from the whole JSON object, not from the locals read
                    // above.
                    JSONBean jsonBean = new JSONBean(jsonObject);

                    flag = true;
                    showPopup(jsonBean);
                    // Storing the version is what makes the next launch take the already-seen
                    // branch in parseJsonData.
                    writePreferences("version",version);
                    System.out.println("After write "+getValueForPreference("version"));




                    flag = true;


                } else {
                    System.out.println("==> else " + jsonObject.getString("package") + "\t " + getPackageName());
                }

                // Logs every key of every entry, matching or not, for debugging.
                Iterator keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    System.out.println("==> \t key " + key + "\t" + jsonObject.getString(key));
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

        }
        return flag;
    }
    /**
     * Both overloads set Shared.activity and Shared.context before calling PopUpManager, which
     * reads them from there; failures are logged instead of thrown.
     */
    private void showPopup(String title, String name, String url, String text,boolean cancelable,boolean action) {
        try
        {
            Shared.activity = TabActivity.this;
            Shared.context  = getApplicationContext();
            PopUpManager.showPopupSettings(title, name, url, text,cancelable,action);


        }
        catch(Exception ex)
        {
            System.out.println("==>#Exception while showing popupmanager");
            ex.printStackTrace();
        }
    }


    private void showPopup(JSONBean jsonBean) {
        try
        {
            Shared.activity = TabActivity.this;
            Shared.context  = getApplicationContext();
            PopUpManager.showPopupSettings(jsonBean);


        }
        catch(Exception ex)
        {
            System.out.println("==>#Exception while showing popupmanager");
            ex.printStackTrace();
        }
    }

    /**
     * Returns null both when the key is absent and when reading fails.
     */
    private String getValueForPreference(String key) {

        String value = null;

        try
        {
            value = sharedpreferences.getString(key, null);

        }
        catch(Exception ex)
        {

        }

        return value;
    }

    /**
     * commit writes synchronously, so the value can be read back at once, as fetchAndPopUp does
     * after its write.
     */
    private void writePreferences(String key, String value)
    {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(key,value);
        editor.commit();
    }



    /**
     * Same synchronous commit as writePreferences, but for a long value.
     */
    private void writeUpdatedAt(String key, long value)
    {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putLong(key,value);
        editor.commit();
    }




    /**
     * A fresh request queue is made per call, and caching is turned off, so each onCreate fetches
     * the config from the server again.
     */
    private void initAndCheckUpdates()
    {
        Shared.activity = TabActivity.this;
        Shared.context = getApplicationContext();
        RequestQueue requestQueue = Volley.newRequestQueue(TabActivity.this);
        StringRequest request = getStringRequest();
        request.setShouldCache(false);
        requestQueue.add(request);



    }

    /**
     * Clears the load lock so a new interstitial may load, then sets the shared fire threshold
     * back to its minimum.
     */
    private void resetClicks() {
        try
        {
            Utils.loadRequested=false;

            // The first call only marks that the initial ad happened; every later call also flips
            // the ad-state flag and zeroes both click counters.
            if(!Utils.initialAd) {
                Utils.initialAd = true;
            }

            else {
                Utils.changeStateOfAdFlag();
                Utils.resetClicksCount();
                CustomUtil.resetClicksCount();
            }
            Utils.firstFireCount = Utils.minFireCount;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Counts shown interstitials in Utils.nthad; that count decides whether showAdAlert offers
     * Cancel.
     */
    private void showIAd() {
        try
        {
            System.out.println("==> showIAd fired");
            iAd.show();
            Utils.nthad=Utils.nthad+1;

            resetClicks();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }



    }
    private PrettyDialog alertDialog;
    /**
     * Back and outside touches are disabled, so the dialog closes only through its buttons; any
     * dismissal, including the buttons' own dismiss calls, reaches the dismiss listener, which
     * runs resetClicks.
     */
    private void showAdAlert(boolean adReachedLimit) {
        // The first two ads cannot be cancelled
        boolean showCancel = (Utils.nthad==0 || Utils.nthad==1) ? false:true;

        alertDialog = new PrettyDialog(TabActivity.this)
                .setTitle(getResources().getString(R.string.adTitle))
                .setMessage(getResources().getString(R.string.loadingAd))
                .setIcon(
                        R.drawable.megaphone,
                        R.color.pdlg_color_green,
                        new PrettyDialogCallback() {  // icon OnClick listener
                            @Override
                            public void onClick() {
                            }
                        });
        // With nthad at 2 or more, Cancel closes the dialog without showing the ad and resets the
        // click state.
        if (showCancel) {
            alertDialog.addButton(
                        "Cancel",
                        R.color.pdlg_color_white,
                        R.color.pdlg_color_gray,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                alertDialog.dismiss();
                                resetClicks();

                            }
                        });
        }
        // Okay closes the dialog and shows the loaded interstitial.
        alertDialog.addButton(
                        getResources().getString(R.string.okay),
                        R.color.pdlg_color_white,
                        R.color.pdlg_color_green,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                alertDialog.dismiss();
                                try
                                {
                                    showIAd();
                                }
                                catch(Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        });

        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try
                {
                    System.out.println("==> in dismiss");
                    alertDialog.dismiss();
                    resetClicks();


                }
                catch(Exception ex)
                {
                    ex.printStackTrace();

                }
            }
        });
        alertDialog.show();
    }

    /**
     * Does nothing unless the interstitial reports loaded; otherwise it always opens the alert,
     * passing whether CustomUtil.clicks has reached Utils.minFireCount.
     */
    private void displayiAd() {

        if (iAd.isLoaded()) {
            if (CustomUtil.clicks >= Utils.minFireCount) {
                showAdAlert(true);
            } else {
                showAdAlert(false);
            }
        }
    }




}
