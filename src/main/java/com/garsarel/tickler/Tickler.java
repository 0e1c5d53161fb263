/*
 * Sets up a full-screen, screen-on activity that wires the tickler view to its settings and
 * privacy panels, then drives them through the lifecycle. onCreate inflates the layout, gives each
 * panel the view, the tickler container and the view's sound, gives the view references back to
 * both panels, and restores saved state. onResume and onPause forward to the view and start or
 * stop tracking.
 */
package com.garsarel.tickler;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

/**============================================================================*
***
***     Tickler: The main Activity for this app.  This is where we get 
***              started, where all the action comes from.
***
**=============================================================================*/

public class Tickler extends Activity
{
    private TicklerView 		view;
	private SettingsLayout 		settings;
    private PrivacyLayout       privacy;
    private ViewGroup		    ticklerCont;

    static public String PolicyURL = "http://www.policyhost.example/assets/copy/legal.html";

/*----------------------------------------------------------------------------*
*** 
*** State flow
***
*** onCreate    - Create all the components and restore the saved state.
*** onResume    - resume the tickler and show it, hiding the settings.
*** onPause     - pause the tickler and stop tracking.
***
**----------------------------------------------------------------------------*/
@Override
public void onCreate( Bundle state )
{
	super.onCreate( state );
	Crashlytics.start( this );
	TrackingHelper.configureAppMeasurement( this );
	// Must run before setContentView, since Android rejects window feature requests once content
	// has been set.
	requestWindowFeature( Window.FEATURE_NO_TITLE );
	// Passing the same bits as both value and mask changes only these two flags and leaves other
	// window flags as they were.
	getWindow().setFlags( 
		WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

	setContentView( R.layout.main );
	view = (TicklerView) findViewById( R.id.tickler );
	settings = (SettingsLayout) findViewById( R.id.settingscont );
	ticklerCont = (RelativeLayout) findViewById( R.id.ticklercont );
	settings.setContainer( (FrameLayout) findViewById( R.id.container ));
	settings.setTickler( view );
	settings.setTicklerCont( ticklerCont );
	// Settings and privacy share the view's own sound object rather than each holding a separate
	// one.
	settings.setSound( view.getSound() );
	view.setSettings( settings );
    privacy = (PrivacyLayout) findViewById( R.id.eula );
    privacy.setTickler( view );
    privacy.setTicklerCont( ticklerCont );
    privacy.setSound( view.getSound() );
    privacy.setPolicySelector( (ViewGroup) findViewById( R.id.privacyselector ));
    privacy.setPolicyView( (ViewGroup) findViewById( R.id.policyview ));
    view.setPrivacy( privacy );
    
	// MODE_PRIVATE keeps the preference file readable by this app only; the view receives it
	// before restoreState runs.
	view.setPreferences( getPreferences( MODE_PRIVATE ));
	view.restoreState();

    TextView locSelPolicy = (TextView) findViewById( R.id.locselpolicy_main );
    // findViewById returns null when the inflated layout has no such id, so policy touch handling
    // is wired only if the view exists.
    if ( locSelPolicy != null )
    {
        view.setPolicyTouchEvents( locSelPolicy );
    }

}


@Override
protected void onPause()
{
	super.onPause();
	view.onPause();
	// Pairs with startActivity in onResume, so tracking runs only while the activity is in the
	// foreground.
	TrackingHelper.stopActivity();	
}

@Override
protected void onResume()
{
	super.onResume();
    view.onResume();
	view.setShowing( true );
	// Each resume hides settings and shows the tickler container, so returning to the app lands on
	// the tickler even if settings was open.
	settings.setVisibility( FrameLayout.GONE );		
	ticklerCont.setVisibility( FrameLayout.VISIBLE );
	TrackingHelper.startActivity( this );
}

}
