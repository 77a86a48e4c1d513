/*
 * Builds a popup panel that shows a message or a remote background image, a close button and a
 * rate/link button, and adds those views to itself by inflating popup_settings_view. It can be
 * built from a JSONBean or from explicit strings and flags; both main constructors follow the same
 * steps. They set the background, inflate the layout, wire the close button to
 * PopUpManager.closePopup, apply the font, and point the rate button at the given url through
 * Shared.activity. They then set the visibility of the close button, rate button and message from
 * the flags and type, and animate the close button into view. When the type is 1 (or "1"), the
 * background comes from a Volley image request instead of the settingswindow drawable.
 */
package com.rb.apps.paheliyaan.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.rb.apps.paheliyaan.MyApplication;
import com.rb.apps.paheliyaan.R;
import com.rb.apps.paheliyaan.bean.JSONBean;
import com.rb.apps.paheliyaan.model.FontLoader;
import com.rb.apps.paheliyaan.model.PopUpManager;
import com.rb.apps.paheliyaan.utils.Shared;

public class PopupSettingsView extends LinearLayout {

	private TextView mSoundText;
	private ImageView mSoundImage;
	private ImageView closeButton;
	private ImageView rate;

	/**
	 * Passes null attributes to the bean-based constructor, so the popup can be created in code
	 * without XML.
	 */
	public PopupSettingsView(Context context,JSONBean bean) {
		this(context, null, bean);
	}
	/**
	 * Passes null attributes to the string-based constructor; type must be non-null because it is
	 * compared with equals.
	 */
	public PopupSettingsView(Context context,final String msg,final String url,final String type,final String imgurl,final boolean showok,final boolean showclose) {
		this(context,null,msg,url,type,imgurl,showok,showclose);
	}

	/**
	 * Fetches the image at url through the app's request queue and, on success, makes it this
	 * view's background.
	 */
	private void getImgRes(String url) {
		// Width and height limits of 0 ask Volley not to scale the decoded bitmap, and the null
		// config leaves the decode format at its default.
		ImageRequest request = new ImageRequest(url,
		        new Response.Listener<Bitmap>() {
		            @Override
		            public void onResponse(Bitmap bitmap) {
		            	BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
		            	setBackgroundDrawable(background);
		            	// A successful image load makes the rate button visible even when showok
		            	// had hidden it.
		            	rate.setVisibility(View.VISIBLE);
		            }
		        }, 0, 0, null,
		        new Response.ErrorListener() {
		            @Override
		            public void onErrorResponse(VolleyError error) {
		            	System.out.println("==> Error "+error);
		            }
		        });
		// With caching off, each popup built with this url fetches the image again.
		request.setShouldCache(false);
		MyApplication.getInstance().addToRequestQueue(request);
	}

	/**
	 * Builds the popup from separate values; type "1" means image only, and any other value shows
	 * msg on the settingswindow background.
	 */
	public PopupSettingsView(Context context, AttributeSet attrs,final String msg,final String url,final String type,final String imgurl,final boolean showok,final boolean showclose) {
		super(context, attrs);
		
		setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundResource(R.drawable.transperant);
        
        if(type.equals("1")){ //Image only
        	setBackgroundResource(R.drawable.transperant);
        	getImgRes(imgurl);
        }
        else{
        	setBackgroundResource(R.drawable.settingswindow);
        }
		
		System.out.println("==> bitmap null");
		// attachToRoot is true, so the inflated children become children of this view; the
		// findViewById calls below depend on this running first.
		LayoutInflater.from(getContext()).inflate(R.layout.popup_settings_view, this, true);
		
		mSoundText = findViewById(R.id.sound_off_text);
		
        closeButton = findViewById(R.id.closebutton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               PopUpManager.closePopup();
            }
        });
        
        
        if(showclose){
        	closeButton.setVisibility(View.VISIBLE);
        }else{
        	// INVISIBLE rather than GONE keeps the close button's space in the layout, so the
        	// other views do not shift when it is hidden.
        	closeButton.setVisibility(View.INVISIBLE);
        }
 
        final TextView msgText = findViewById(R.id.msg);
        msgText.setText(msg);
        
        // Both text views get the GROBOLD font, so the two must already be found by this point.
        FontLoader.setTypeface(context, new TextView[] {mSoundText,msgText}, FontLoader.Font.GROBOLD);
		mSoundImage = findViewById(R.id.sound_image);

		findViewById(R.id.sound_off).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setMusicButton();
					}
				});
		

		// The click opens url with the activity stored in Shared, so Shared.activity must be set
		// before the user taps.
		rate = findViewById(R.id.rateButton);
		rate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Shared.context.getPackageName();
				// If no app handles the direct VIEW intent, the catch retries with a chooser over
				// the same intent.
				try {
				    Shared.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException anfe) {
					Shared.activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null));
				}
			}
		});
		
		if(showok){
			System.out.println("==> Showing rate button");
			rate.setVisibility(View.VISIBLE);
		}else{
			// GONE removes the rate button from the layout entirely, unlike the close button's
			// INVISIBLE.
			rate.setVisibility(View.GONE);
		}
		
		// The message was already set above; this step only decides whether it shows, hiding it
		// for image-only popups.
		if(type.equals("1")){ //Image only
			msgText.setVisibility(View.GONE);
		}else {
			msgText.setVisibility(View.VISIBLE);
			msgText.setText(msg);
			System.out.println("==> setting msgText"+msg);
			msgText.invalidate();
		}

		// The close button grows from zero to full size on both axes together over 5000 ms. The
		// interpolator factor of 2 makes it slow down more sharply near the end than the default
		// factor of 1.
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(closeButton, "scaleX",
				new float[] { 0f, 1f });
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(closeButton, "scaleY",
				new float[] { 0f, 1f });
		AnimatorSet set = new AnimatorSet();
		set.playTogether(anim2, anim3);
		set.setDuration(5000);
		set.setInterpolator(new DecelerateInterpolator(2));
		set.start();
		
		 setMusicButton();
		
	}

	/**
	 * Same steps as the string constructor, but the type is the bean's int and 1 means image only;
	 * bean must be non-null.
	 */
	public PopupSettingsView(Context context, AttributeSet attrs,JSONBean bean) {
		super(context, attrs);
		
		setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundResource(R.drawable.transperant);
        
        if(bean.getType()==1){ //Image only
        	this.setBackgroundResource(R.drawable.transperant);
        	getImgRes(bean.getImageurl());
        }
        else{
        	setBackgroundResource(R.drawable.settingswindow);
        }
		
		System.out.println("==> bitmap null");
		LayoutInflater.from(getContext()).inflate(R.layout.popup_settings_view, this, true);
		
		mSoundText = findViewById(R.id.sound_off_text);
		
        closeButton = findViewById(R.id.closebutton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               PopUpManager.closePopup();
            }
        });
        
        
        if(bean.isShowClose()){
        	closeButton.setVisibility(View.VISIBLE);
        }else{
        	closeButton.setVisibility(View.INVISIBLE);
        }
        
        
 
        final TextView msgText = findViewById(R.id.msg);
        msgText.setText(bean.getMsg());
        
        FontLoader.setTypeface(context, new TextView[] {mSoundText,msgText}, FontLoader.Font.GROBOLD);
		mSoundImage = findViewById(R.id.sound_image);

		findViewById(R.id.sound_off).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setMusicButton();
					}
				});
		
		// Copied into a final local so the anonymous click listener below can capture it.
		final String url = bean.getUrl();
		
		rate = findViewById(R.id.rateButton);
		rate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Shared.context.getPackageName();
				try {
				    Shared.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException anfe) {
					Shared.activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null));
				}
			}
		});
		
		if(bean.isShowOk()){
			System.out.println("==> Showing rate button");
			rate.setVisibility(View.VISIBLE);
		}else{
			rate.setVisibility(View.GONE);
		}
		
		if(bean.getType()==1){ //Image only
			msgText.setVisibility(View.GONE);
		}else {
			msgText.setVisibility(View.VISIBLE);
			msgText.setText(bean.getMsg());
			System.out.println("==> setting msgText"+bean.getMsg());
			msgText.invalidate();
			
		}

		ObjectAnimator anim2 = ObjectAnimator.ofFloat(closeButton, "scaleX",
				new float[] { 0f, 1f });
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(closeButton, "scaleY",
				new float[] { 0f, 1f });
		AnimatorSet set = new AnimatorSet();
		set.playTogether(anim2, anim3);
		set.setDuration(5000);
		set.setInterpolator(new DecelerateInterpolator(2));
		set.start();
		
		 setMusicButton();
		
	}

	/**
	 * Runs once at the end of construction and again on each sound_off tap; its body is empty, so
	 * neither call changes mSoundImage or mSoundText.
	 */
	private void setMusicButton() {
		
	}
	

}
