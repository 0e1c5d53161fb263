/*
 * Hosts the GL surface: the constructor gives a renderer a neutral pose, renders only on request,
 * and outside edit mode starts the animation thread that drives that renderer. Touches go to a
 * handler loaded by reflection, preferences keep the background choice, and the settings and
 * privacy layouts are attached later and shown on request. Pause and resume are passed to the
 * thread around the surface's own lifecycle.
 */
package com.garsarel.tickler;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TicklerView extends GLSurfaceView
{
	private Context context; // Cached for later
	
	// Animation thread
	private TicklerThread thread;
	private SharedPreferences preferences;
	private PrivacyLayout privacy;
	private SettingsLayout settings;
	private TouchHandler touchHand;

	public TicklerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.context = context;        

		TicklerRenderer tr = new TicklerRenderer(context);
		
		tr.background = 1;
		tr.bodyX = 0;
		tr.bodyY = 0;
		tr.bodyScaleX = 256; tr.bodyScaleY = 256; tr.resizeX = 256; tr.resizeY = 256;
		tr.trouserScaleX = 256;
		tr.eyes = TicklerRenderer.EYES_NORMAL;
		tr.irisLeftX = TicklerRenderer.EYE_LEFT_X; tr.irisLeftY = TicklerRenderer.EYES_Y;
		tr.irisRightX = TicklerRenderer.EYE_RIGHT_X; tr.irisRightY = TicklerRenderer.EYES_Y;
		tr.lashes = TicklerRenderer.LASH_LASHES;
		tr.leftArm = 1; tr.rightArm = 1;
		tr.leftLeg = 0; tr.rightLeg = 0;
		tr.mouth = TicklerRenderer.MOUTH_CLOSEANDTEETH;
        setRenderer(tr);
        // Frames are drawn only when the thread calls requestRender.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        requestFocus();
        setFocusableInTouchMode(true);
        
		// In edit mode thread stays null.
		if( !this.isInEditMode() ){
			thread = new TicklerThread(this, tr, context);
			tr.setThread(thread);
			thread.start();
		}
        
        initTouchHandler(tr);
	}
	
	int getSBBackground(){ return thread.getBackground(); }
    
	SoundPlayer getSound(){ return thread.getSound(); }
 
	private void initTouchHandler(TicklerRenderer tr)
	{
		try {
			// Load the multitouch handler by name
			Class<?> cls = Class.forName("com.garsarel.tickler.MultiTouchHandler");
			// If loading or setup throws, touchHand keeps whatever it held, null if nothing was
			// assigned.
			touchHand = (TouchHandler)cls.newInstance();
			
			touchHand.setTargets(thread, tr);
		} catch(Throwable e){
			// No single touch fallback
		}
	}

	@Override
	public void onPause() {
		// Stop animation, rendering and any sound
		thread.setPaused(true);
		super.onPause();
	}	
	
	@Override
	public void onResume(){
		super.onResume();
		
		thread.onResume();
		thread.setPaused(false);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		touchHand.onTouchEvent(e);
		// Returning true keeps the rest of each gesture coming to this view.
		return true;
	}
	
	public void restoreState()
	{
		// Needs setPreferences first; the background defaults to 1.
		thread.setBackground(preferences.getInt("background", 1));
	}

	void setPreferences(SharedPreferences sp)
	{
		preferences = sp;
	}
	
	void setSBBackground(int bs)
	{
		thread.setBackground(bs);
		SharedPreferences.Editor ed = preferences.edit();
		ed.putInt("background", bs);
		// commit writes synchronously.
		ed.commit();
	}
	
	// Late attachment of settings activity
	void setSettings(SettingsLayout sl)
	{
		settings = sl;
	}
	
	void setPrivacy(PrivacyLayout pl)
	{
		privacy = pl;
	}

	void setShowing(boolean s)
	{
		thread.setShowing(s);
	}

	void showSettings()
	{
		settings.showSettings();
	}
	
	void showPrivacy()
	{
		privacy.showPrivacySelector();
	}

	/**
	 * Set touch events on the policy link that will:
	 *  - Make a click sound
	 *  - Show the privacy selector
	 */
	public void setPolicyTouchEvents(TextView policyWidget)
	{
		// Touch down plays the sound and shows the privacy selector
		policyWidget.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View w, MotionEvent e) {
				// Only ACTION_DOWN acts; every event is consumed.
				if(e.getAction() == MotionEvent.ACTION_DOWN) {
					thread.getSound().playSound(R.raw.sbi_transition_interfacev1);
					showPrivacy();
				}
				return true;
			}
		});
		policyWidget.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showPrivacy();
			}
		});
	}
}
