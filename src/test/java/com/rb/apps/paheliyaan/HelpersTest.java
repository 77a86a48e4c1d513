/*
 * Runs three independent Robolectric checks on the real application: connectivity callbacks driven
 * by broadcasts, how the native ad view holder treats media images, and PoemTypes label lookup
 * with its fallback.
 */
package com.rb.apps.paheliyaan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rb.apps.paheliyaan.util.PoemTypes;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The connectivity receiver, the native ad binding and the poem labels.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theListenerHearsEachConnectivityChange() {
        List<Boolean> heard = new ArrayList<>();
        // heard::add is the listener, so each callback's boolean lands in the list in order.
        MyApplication.getInstance().setConnectivityListener(heard::add);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast before the next step changes the network.
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the active network makes isConnected report false on the second broadcast,
        // which gives true and then false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), heard);
    }

    @Test
    public void theNativeAdHolderLetsMediaImagesKeepTheirRatio() {
        View layout = LayoutInflater.from(app).inflate(R.layout.ad_unified, null);
        UnifiedNativeAdViewHolder holder = new UnifiedNativeAdViewHolder(layout);
        assertEquals(layout.findViewById(R.id.complex_unified_ad), holder.getAdView());
        ViewGroup media = layout.findViewById(R.id.ad_media);
        ImageView image = new ImageView(app);
        // The ImageView is added only after the holder exists, so the assertion checks how the
        // holder treats children added to the media view later.
        media.addView(image);
        assertTrue(image.getAdjustViewBounds());
    }

    @Test
    public void poemTypesFallBackToVemana() {
        assertEquals("Baskara", new PoemTypes(PoemTypes.baskara, app).getPoemLabel());
        assertEquals("Srikalahastisvara", new PoemTypes(PoemTypes.srikalahastisvara, app).getPoemLabel());
        // 42 matches neither known type, so the label falls back to the default.
        assertEquals("Vemana", new PoemTypes(42, app).getPoemLabel());
    }
}
