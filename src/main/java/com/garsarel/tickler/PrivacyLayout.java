/*
 * Switches the screen between the animated view, a selector with two policy links and a page
 * showing one policy text, by toggling the visibility of four views and calling setShowing on the
 * tickler view. All five setters must be called before showPrivacySelector, as the handlers and
 * show methods use these references directly. showPrivacyPolicy and showEULA fill one shared
 * title, subtitle and WebView from an asset file, and hidePrivacy is the way back from either
 * screen to the animation.
 */
package com.garsarel.tickler;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

public class PrivacyLayout extends FrameLayout {
	private static final String eulaTitleText = "END USER LICENSE AGREEMENT";
	/**
	 * Both EULA strings are the same text; only the privacy pair differs between title and
	 * subtitle.
	 */
	private static final String eulaSubTitleText = "END USER LICENSE AGREEMENT";
	private static final String privacyTitleText = "PRIVACY POLICY/YOUR CALIFORNIA PRIVACY RIGHTS";
	private static final String privacySubTitleText = "THE ACME MEDIA PRIVACY POLICY AND YOUR CALIFORNIA PRIVACY RIGHTS";

	private Context context;
	private SoundPlayer sound;
	private TicklerView tickler;
	private ViewGroup ticklerCont;
	private ViewGroup policySelector;
	private ViewGroup policyView;
	
	public PrivacyLayout(Context context) {
		super(context);
		this.context = context;
	}
	public PrivacyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public PrivacyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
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
	void setPolicySelector(ViewGroup value) {
		policySelector = value;
	}
	void setPolicyView(ViewGroup value) {
		policyView = value;
	}
	
	/**
	 * Hides both the selector and the page, whichever is open, so the two touch handlers that call
	 * it close either screen.
	 */
	void hidePrivacy() {
		tickler.setShowing(true);
		ticklerCont.setVisibility(View.VISIBLE);
		policySelector.setVisibility(View.GONE);
		policyView.setVisibility(View.GONE);
		setVisibility(View.GONE);
	}

	void showPrivacySelector() {
		setVisibility(View.VISIBLE);
		policySelector.setVisibility(View.VISIBLE);
		// Each call replaces the listeners rather than adding more, since a view holds one touch
		// and one click listener.
		setClickHandlers();
	}

	void setClickHandlers() {
		// Found in the whole layout rather than inside policySelector, unlike the other three
		// views below.
		ImageView eulaSelDone = (ImageView)findViewById(R.id.eulaseldone);
		eulaSelDone.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					sound.playSound(R.raw.sbi_transition_interfacev1);
					hidePrivacy();
				}
				// Returning true consumes every touch, so the view's own click handling does not
				// also run.
				return true;
			}
		});
		
		ImageView policySelDone = (ImageView)policySelector.findViewById(R.id.privacyselector_done);			
		policySelDone.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					sound.playSound(R.raw.sbi_transition_interfacev1);
					hidePrivacy();
				}
				return true;
			}
		});
		
		TextView policyLink = (TextView)policySelector.findViewById(R.id.privacy_policy_link);
		policyLink.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					sound.playSound(R.raw.sbi_transition_interfacev1);
					showPrivacyPolicy();
				}
				return true;
			}
		});
		// With the touch listener consuming every touch, this click listener is reached only by a
		// click not made by a finger, such as performClick.
		policyLink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sound.playSound(R.raw.sbi_transition_interfacev1);
				showPrivacyPolicy();
			}
		});
		TextView eulaLink = (TextView)policySelector.findViewById(R.id.eula_link);
		eulaLink.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					sound.playSound(R.raw.sbi_transition_interfacev1);
					showEULA();
				}
				return true;
			}
		});
		eulaLink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sound.playSound(R.raw.sbi_transition_interfacev1);
				showEULA();
			}
		});
	}
	
	void showPrivacyPolicy() {
		tickler.setShowing(false);
		TextView eulaTitle = (TextView)findViewById(R.id.title_eula);
		TextView eulaSubTitle = (TextView)findViewById(R.id.title_eula_spec);
		WebView eulaContent = (WebView)findViewById(R.id.body_eula_content);
		         
		eulaTitle.setText(privacyTitleText);
		eulaSubTitle.setText(privacySubTitleText);	          
		// The file is read as HTML text; if reading fails the page loads empty. It goes as base64,
		// so that a % or # in the text is not read as part of a URL.
		eulaContent.loadData(Base64.encodeToString(getEulaContentFromAssets("PrivacyPolicy.txt").getBytes(), Base64.NO_PADDING), "text/html", "base64");
		// 0 is fully transparent, so whatever lies behind the WebView shows through the page.
		eulaContent.setBackgroundColor(0);
		
        eulaContent.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);	
		
		// Only the page stays visible; the selector and the animation container are hidden.
		policyView.setVisibility(View.VISIBLE);
		policySelector.setVisibility(View.GONE);
		ticklerCont.setVisibility(View.GONE);
	}
	
	void showEULA() {
		tickler.setShowing(false);
		TextView eulaTitle = (TextView)findViewById(R.id.title_eula);
		TextView eulaSubTitle = (TextView)findViewById(R.id.title_eula_spec);
		WebView eulaContent = (WebView)findViewById(R.id.body_eula_content);
		         
		eulaTitle.setText(eulaTitleText);
		eulaSubTitle.setText(eulaSubTitleText);	          
		// Differs from showPrivacyPolicy only in the two titles and the asset name, so changes to
		// one usually belong in both.
		eulaContent.loadData(Base64.encodeToString(getEulaContentFromAssets("eula.txt").getBytes(), Base64.NO_PADDING), "text/html", "base64");
		eulaContent.setBackgroundColor(0);
		
        eulaContent.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);	
		
		policyView.setVisibility(View.VISIBLE);
		policySelector.setVisibility(View.GONE);
		ticklerCont.setVisibility(View.GONE);
	}
	public String getEulaContentFromAssets(String filename) {
        String content = "";
        try {
            InputStream is = getContext().getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bytes are decoded with the platform's default charset.
            content = new String(buffer);
        } catch (Exception e) {
            // Any failure, such as a missing asset, is only logged, and the method returns the
            // empty string.
            Log.e("SBTickler", e.toString());
        }        
        return content;
    }	
	
}
