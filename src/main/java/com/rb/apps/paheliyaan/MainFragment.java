/*
 * Shows one riddle record per pager page and lets the user reveal its answer, step to neighbouring
 * records, share it, or go home. onViewCreated reads the page index from the fragment arguments
 * and calls fetchAndSetData. That method loads the record from the database, fills the two text
 * views and rebuilds CustomUtil.shareData for sharing. Next and previous change the static offset
 * CustomUtil.selectedItem, reload into the same view and raise CustomUtil.clicks. When
 * CustomUtil.shallILoadiAd agrees, loadiAd requests an interstitial ad; once it loads, a prompt
 * shows it and resetClicks resets the counters. The offset and counters are static, so they carry
 * across pages.
 */
package com.rb.apps.paheliyaan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.rb.apps.paheliyaan.activity.NavMainActivity;
import com.rb.apps.paheliyaan.activity.Utils;
import com.rb.apps.paheliyaan.adapter.FaceActivity;
import com.rb.apps.paheliyaan.beans.Health;
import com.rb.apps.paheliyaan.database.DBQuery;
import com.rb.apps.paheliyaan.reciever.ConnectivityReceiver;
import com.rb.apps.paheliyaan.util.CustomUtil;

import info.hoang8f.widget.FButton;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * A fragment containing a simple view.
 */
public class MainFragment extends Fragment implements View.OnClickListener {

    /**
     * This page's view; next and previous redraw into it.
     */
    private View _view;
    /**
     * This page's position, set to the clamped position on every load.
     */
    private int currentPostion;
    private ImageView previous;
    private ImageView shareit;
    private ImageView next;
    private ImageView home;
    /**
     * Interstitial ad rebuilt by each loadiAd call that passes its guard; displayiAd and showIAd
     * use the latest one.
     */
    private InterstitialAd iAd;
    /**
     * showAnswer is bound once in onCreateView, while meaning is looked up again on every
     * fetchAndSetData call.
     */
    FButton showAnswer = null, meaning;
    /**
     * Ad prompt built by showAdAlert, kept in a field so its button and dismiss callbacks can
     * reach it.
     */
    private PrettyDialog alertDialog;

    /**
     * True on API 19 (KITKAT) and above, where the sticky immersive flags exist.
     */
    public static boolean isImmersiveAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public void setFullscreen() {
        setFullscreen(getActivity());
    }

    public void setFullscreen(Activity activity) {
        // System UI visibility flags need API 11 and above
        if (Build.VERSION.SDK_INT > 10) {
            int options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (MainFragment.isImmersiveAvailable()) {
                // With these flags the status and navigation bars stay hidden and come back only
                // briefly after an edge swipe; from API 11 to 18 only the status bar is hidden.
                options |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            // Sets the whole flag value on the decor view, replacing any flags set before.
            activity.getWindow().getDecorView().setSystemUiVisibility(options);
        } else {
            // Before API 11 the window-level fullscreen flag hides the status bar.
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching; the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_demo, container, false);
        _view = view;
        showAnswer = view.findViewById(R.id.showans);

        showAnswer.setOnClickListener(this);

        // Runs each time a page view is built, so the host activity is put back into fullscreen as
        // pages are created.
        setFullscreen();

        previous = view.findViewById(R.id.previous);
        next = view.findViewById(R.id.next);
        shareit = view.findViewById(R.id.shareit);
        home = view.findViewById(R.id.home);

        previous.setOnClickListener(this);
        shareit.setOnClickListener(this);
        next.setOnClickListener(this);
        home.setOnClickListener(this);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page index that FragmentPagerItem stored in this fragment's arguments; the first page is
        // index 0.
        currentPostion = FragmentPagerItem.getPosition(getArguments());
        // Pages count from 0 and records from 1, so page 0 asks for record 1 plus the shared
        // offset.
        fetchAndSetData(currentPostion + 1, view);
    }

    /**
     * Shows one record. The record id is the clamped position plus CustomUtil.selectedItem. With
     * page index 2 and selectedItem 0, it reads record 3. Next and previous pass this page's own
     * position, so after two taps on next that page reads record 3 + 2 = 5.
     */
    private void fetchAndSetData(int position, View view) {
        System.out.println("in fetchAndSetData" + position);
        // A position of 0 or less is raised to 1 before it is stored and used.
        if (position < 1)
            position = 1;
        currentPostion = position;

        // A new DBQuery is opened for each load and closed at the end of this method.
        DBQuery db = new DBQuery(getActivity());
        db.open();
        System.out.println("==> position " + position + "\tCustomUtil.selectedItem "+CustomUtil.selectedItem);
        Health health = db.getHealthData(position + CustomUtil.selectedItem);
        fillShareData(health);
        TextView result = view.findViewById(R.id.data);
        result.setGravity(4);
        // The answer view is hidden on every load, so after next or previous the new answer stays
        // hidden until show answer is tapped again.
        meaning = view.findViewById(R.id.detail);
        meaning.setVisibility(View.GONE);
        try {
            // FaceActivity.tf is a shared static typeface; if setting it throws, only the stack
            // trace is printed and the default font stays.
            result.setTypeface(FaceActivity.tf);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            meaning.setTypeface(FaceActivity.tf);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A null record leaves both text views showing their previous text.
        if (health != null) {
            // Turns each stored backslash and n, then each other literal backslash, into a line
            // break. The regex "\\\\" matches one backslash.
            result.setText(health.getTitle().replaceAll("\\\\n", "\n").replaceAll("\\\\", "\n"));
            // The answer goes into the hidden view, the same value fillShareData wraps in
            // backticks.
            meaning.setText(health.getChitkalu());
        }
        db.close();
    }

    /**
     * Builds the text used by the share action. The answer is wrapped in backticks so that
     * shareRiddle can cut it out. A null record keeps the previous text. getString throws
     * when the fragment is detached, and that exception is swallowed.
     */
    private void fillShareData(Health health) {
        try {
            if (health != null) {
                CustomUtil.shareData = "**"+getString(R.string.app_name)+"**";
                CustomUtil.shareData+=":\n";
                CustomUtil.shareData+=health.getTitle() + "???\n";
                CustomUtil.shareData+="::"+getString(R.string.showans)+"::\n";
                CustomUtil.shareData+= "`" + health.getChitkalu() + "`\n";
                CustomUtil.shareData+= "**"+getString(R.string.app_name)+"**";
                // CustomUtil.url follows the closing app name with no separator, and a newline
                // ends the text.
                CustomUtil.shareData += CustomUtil.url +"\n";
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Reveals the answer once; a later tap finds it visible and does nothing. This check
            // runs for every click, before the switch.
            if (v.getId() == showAnswer.getId() && meaning.getVisibility() == View.GONE) {
                meaning.setVisibility(View.VISIBLE);
                meaning.invalidate();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The show answer button has no case of its own and falls to default.
        switch (v.getId()) {
            case R.id.home:
            {
                loadMainActivity();
            }
            break;

            case R.id.next: {
                // Both directions raise the click count used to pace ads. The page shows the record
                // after its own.
                CustomUtil.clicks++;
                // selectedItem is static, so the change also shifts the record of every page built
                // later, since each adds it to its own position.
                CustomUtil.selectedItem++;
                // currentPostion already holds the clamped record position, so only the offset
                // changes which record is read.
                fetchAndSetData(currentPostion, _view);
                if (CustomUtil.shallILoadiAd()) {
                    loadiAd();
                }
            }
            break;
            // For example, with currentPostion 3 and selectedItem -1, 3 + -1 = 2 > 1, so
            // selectedItem becomes -2 and record 1 is read; the next tap sees 1 and leaves the
            // offset alone.
            case R.id.previous: {
                CustomUtil.clicks++;
                // There is no record before record 1, so the first record stays.
                if (currentPostion + CustomUtil.selectedItem > 1)
                    CustomUtil.selectedItem--;
                fetchAndSetData(currentPostion, _view);

                if (CustomUtil.shallILoadiAd()) {
                    loadiAd();
                }
            }
            break;
            case R.id.shareit: {
                shareitDialog();
            }
            break;
            default:
        }
    }

    /**
     * Asks whether to share with the answer: the no button shares the riddle with its answer
     * masked, and the yes button shares CustomUtil.shareData unchanged.
     */
    private void shareitDialog() {
        final PrettyDialog alertDialog = new PrettyDialog(getActivity())
                .setTitle(getResources().getString(R.string.app_title))
                .setMessage(getResources().getString(R.string.share_with_answer))
                .setIcon(R.drawable.icon, R.color.accent,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                            }
                        });

        alertDialog.addButton(
                getResources().getString(R.string.no),
                R.color.pdlg_color_white,
                R.color.pdlg_color_gray,
                new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                        shareRiddle(false);
                    }
                }
        );
        alertDialog.addButton(
                getResources().getString(R.string.yes),
                R.color.pdlg_color_white,
                R.color.pdlg_color_green,
                new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                        shareRiddle(true);
                    }
                }
        );
        // Back and outside taps cannot close the dialog, so one of the two buttons must be used.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    System.out.println("==> in dismiss");
                    alertDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


        alertDialog.show();
    }

    /**
     * When withAnswer is false, the text from the first backtick up to the last one is replaced by
     * "?????". The closing backtick is kept. For example, "Q???\n`abc`\n" becomes
     * "Q???\n?????`\n". If the text has no backtick, indexOf returns -1 and substring(0, -1)
     * throws StringIndexOutOfBoundsException.
     */
    private void shareRiddle(boolean withAnswer) {
        // A plain text ACTION_SEND; the chooser lets the user pick the receiving app each time.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");


        // CustomUtil.shareData is static and holds the text from the most recent fillShareData
        // call of any MainFragment.
        String toBeShared = CustomUtil.shareData;

        if (!withAnswer) {
            // hide the answer between the backticks
            int s = CustomUtil.shareData.indexOf("`", 0);
            int e = CustomUtil.shareData.lastIndexOf("`");
            String s1 = CustomUtil.shareData.substring(0, s);
            String e1 = CustomUtil.shareData.substring(e);
            toBeShared = s1 + "?????" + e1;
        }
        // The subject is the app name wrapped in the same markers, independent of the record.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "-::**" + getString(R.string.app_name) + "**::-");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, toBeShared);
        startActivity(Intent.createChooser(sharingIntent, "Choose sharing method"));
    }

    /**
     * Starts NavMainActivity with default flags on top of the current task; this fragment's
     * activity is not finished.
     */
    private void loadMainActivity() {
        Intent intent1 = new Intent(getActivity(), NavMainActivity.class);
        startActivity(intent1);
    }

    /**
     * Runs after an ad prompt closes or an ad is shown. Clearing Utils.loadRequested lets the next
     * loadiAd send a fresh request. The CustomUtil click count is reset on every call, and the
     * Utils one only after the first call.
     */
    private void resetClicks() {
        try {
            Utils.loadRequested = false;
            CustomUtil.resetClicksCount();
            // Has the same effect as setting CustomUtil.initialAd to true.
            if (!CustomUtil.initialAd) {
                CustomUtil.initialAd = true;
            }

            // On the first call Utils.initialAd is only set; later calls run changeStateOfAdFlag
            // and resetClicksCount instead.
            if (!Utils.initialAd) {
                Utils.initialAd = true;
            } else {
                Utils.changeStateOfAdFlag();
                Utils.resetClicksCount();
            }
            // firstFireCount goes back to minFireCount on every reset.
            Utils.firstFireCount = Utils.minFireCount;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the loaded interstitial, then counts it in Utils.nthad and resets the counters; if
     * show throws, neither of the last two steps runs.
     */
    private void showIAd() {
        try {
            System.out.println("==> showIAd fired");
            iAd.show();
            Utils.nthad++;
            resetClicks();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The argument is overwritten: an nthad of 0 or 1 gives no cancel button, and any other value
     * adds one.
     */
    private void showAdAlert(boolean shallWeShowCancel) {
        // the first two ads cannot be cancelled
        if (Utils.nthad == 0 || Utils.nthad == 1) {
            shallWeShowCancel = false;
        } else {
            shallWeShowCancel = true;
        }

        // Stored in the field before any callback can run, since each callback reads alertDialog
        // when it is clicked.
        alertDialog = new PrettyDialog(getActivity())
                .setTitle(getResources().getString(R.string.adTitle))
                .setMessage(getResources().getString(R.string.loadingAd))
                .setIcon(R.drawable.megaphone, R.color.pdlg_color_green,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {

                            }
                        });
        if (shallWeShowCancel) {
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
                    }
            );
        }
        alertDialog.addButton(
                getResources().getString(R.string.okay),
                R.color.pdlg_color_white,
                R.color.pdlg_color_green,
                new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        // dismiss fires the dismiss listener below, which already calls
                        // resetClicks; showIAd then resets again after showing the ad.
                        alertDialog.dismiss();
                        try {
                            showIAd();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
        );
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    System.out.println("==> in dismiss");
                    alertDialog.dismiss();
                    // Runs on every dismissal, whichever button caused it, so the counters reset
                    // even when the ad is shown next.
                    resetClicks();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


        alertDialog.show();
    }

    public boolean isInternetAvailable() {
        try {
            // Any exception from the connectivity check counts as offline.
            return ConnectivityReceiver.isConnected();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Called from onAdLoaded. Once the ad is loaded, each branch opens the ad prompt; the click
     * counts only pick the argument, which showAdAlert replaces based on Utils.nthad.
     */
    private void displayiAd() {
        if (iAd.isLoaded()) {
            if (Utils.getAllClicksCount() == Utils.iFireCount) {
                showAdAlert(false);
            } else if (Utils.getAllClicksCount() >= Utils.minFireCount) {
                showAdAlert(true);
            } else {
                showAdAlert(false);
            }
        }
    }

    private void loadiAd() {
        // Utils.loadRequested stays true from here until a load fails or resetClicks runs, so taps
        // in between send no second request.
        if ((isInternetAvailable() && !Utils.loadRequested)) {
            Utils.loadRequested = true;
            Bundle extras = new Bundle();
            // Network extra asking for ads rated G only.
            extras.putString("max_ad_content_rating", "G");
            final AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .addTestDevice("0D450FA957C700F4F1EA8B6CD861DE3A")
                    .addTestDevice("5B96B7B13CC454BD54FFBFD0848CC71B")
                    .addTestDevice("A1C8587895CCA77284F0D4340411E823")
                    .addTestDevice("B3886374FC36C2063389073CF78A4630")
                    .build();
            // Prepare the Interstitial Ad
            iAd = new InterstitialAd(getActivity());
            // Insert the Ad Unit ID
            iAd.setAdUnitId(getString(R.string.ibanner_id));
            // Request for Ads
            iAd.loadAd(adRequest);
            // The listener is attached after loadAd; a successful load leads to displayiAd and the
            // ad prompt.
            iAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    displayiAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    try {
                        System.out.println("##failed to load" + errorCode);

                        // Clearing the flag lets the next qualifying tap request an ad again.
                        Utils.loadRequested = false;
                    } catch (Exception ex) {

                    }
                }
            });
        }
    }
}
