/*
 * Drives the character's animation on its own thread. Each pass of run() advances one state
 * machine (idle, scripted animation, jump, splat, grab, ungrab) and several independent timers
 * (boredom, eye glances, blinking, resize fade, bubble expiry), writes the results into the shared
 * renderer's fields, then asks the view to render. Accelerometer callbacks only set doJump,
 * doSplat and doGrab, which the idle case consumes and the loop then clears. Touch entry points
 * and the resize methods are synchronized on this object, as is each frame, so they never
 * interleave with a frame's updates. Times are wall-clock milliseconds kept in now, which the
 * touch handlers also refresh.
 */
package com.garsarel.tickler;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Random;

/**
 * Animation loop for the character: sensor callbacks only set flags, and run() consumes them once
 * per frame at about 30fps. Touch callbacks hold the thread's lock, as each frame does.
 */
class TicklerThread extends Thread implements SensorEventListener
{	
	/**
	 * Values of the single state field; only S_IDLE lets a tilt start a jump, splat or grab, or a
	 * body or dance tap start an animation.
	 */
	private static final int S_IDLE = 0;
	private static final int S_ANIMATION = 1;
	private static final int S_JUMPING = 2;
	private static final int S_SPLATTING = 3;
	private static final int S_GRABBING = 4;
	private static final int S_UNGRAB = 5;
	
	/**
	 * Which lids blinkState is closing; run() calls blink() only while this is not BLINK_NONE.
	 */
	private static final int BLINK_NONE = 0;
	private static final int BLINK_LEFT = 1;
	private static final int BLINK_RIGHT = 2;
	private static final int BLINK_BOTH = 3;
	
	private Animation anim;
	private Bubble[] bubbles;
	private Random rnd = new Random();
	private SoundPlayer sound;
	private TicklerRenderer tr;
	private TicklerView view;
	
	// Scratch pairs for converting touch coordinates to body coordinates
	private IntPair downPair = new IntPair();
	private IntPair movePair = new IntPair();

	/**
	 * While false, sensor events are ignored, the boredom clock is held at now and no render is
	 * requested, though states and timers still advance.
	 */
	private boolean showing;

	/**
	 * blinkAt is the absolute time of the next automatic blink; blinkSince is when the current
	 * wink or blink began.
	 */
	private int blinkState;
	private long blinkAt;
	private long blinkSince;

	/**
	 * Boredom level: 0 not bored, 1 arms crossed with angry lashes, 2 after the first hello has
	 * played.
	 */
	private int boreState;

	private int bubbleCount;
	/**
	 * Tilt request from the sensor: -1, +1, or 0 for none; cleared every frame.
	 */
	private int doGrab;

	private boolean doJump;
	private boolean doSplat;
	private int grabDir;

	/**
	 * Last clamped grab position, from which runUngrab slides back to zero.
	 */
	private int grabX;

	private long animSince;
	private long boredSince;
	private long eyeMoveAt;
	private long eyesMoveSince;
	private long grabbingSince;
	private long grabSlideAt;
	private long jumpingSince;
	private long now;
	private boolean paused;
	/**
	 * Zero means no resize fade is running; otherwise it is the fade's start time.
	 */
	private long resizeFromTime;
	private int resizeFromX;
	private int resizeFromY;
	private long splattingSince;
	private int state;
	/**
	 * Device roll in whole degrees from atan2, so within -180..180.
	 */
	private int tiltAngle;
	/**
	 * True when the z reading exceeds 7 in either direction; it blocks new grabs and ends a
	 * running one.
	 */
	private boolean tiltZ;

	// Eye destination
	private int irisLeftX;
	private int irisLeftY;
	private int irisRightX;
	private int irisRightY;
	
	// Eye start
	private int irisLeftXFrom;
	private int irisLeftYFrom;
	private int irisRightXFrom;
	private int irisRightYFrom;
	

	/**
	 * The 200ms sleep runs on whichever thread constructs this object, before start() is called.
	 */
	TicklerThread(TicklerView view, TicklerRenderer tr, Context context)
	{
		this.view = view;
		this.tr = tr;
		
		sound = new SoundPlayer(context, tr);

		// Let the GLSurfaceView get started, then timestamp the start of animation
		try{ Thread.sleep(200); }
		catch(InterruptedException e){}
		
		// now must be set before resetBlinkAt and lookAt, which both schedule from it.
		now = System.currentTimeMillis();
        
		state = S_IDLE;
		boredSince = now;
		resetBlinkAt();
		// Destinations are first put at the eye centres so lookAt records them as the glide's
		// starting points.
		irisLeftX = TicklerRenderer.EYE_LEFT_X; irisLeftY = TicklerRenderer.EYES_Y;
		irisRightX = TicklerRenderer.EYE_RIGHT_X; irisRightY = TicklerRenderer.EYES_Y;
		
        lookAt(0, -500);
        
        // Create the bubble graphics structures
        bubbles = new Bubble[20];
        for( int i = 0; i < bubbles.length; i ++ ){
        	bubbles[i] = new Bubble();
        }
        // The renderer shares this array; the bubbleCount copied to it in runBubbles says how many
        // leading entries are live.
        tr.bubbles = bubbles;
        
        // Set up sensor
        SensorManager sensors = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		// Takes the first accelerometer listed; with none, no listener is registered and jump,
		// splat and grab can never start.
		Sensor accelerometer = null;
		for( Sensor s : sensors.getSensorList(Sensor.TYPE_ACCELEROMETER)){
			accelerometer = s;
			break;
		}
		if( accelerometer != null ){
			sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	// Blinking over time
	private void blink()
	{
		// Wink lasts 500ms on one eye; a full blink is 150ms, the lids half closed for 75ms and
		// then fully closed.
		int dt = (int)(now - blinkSince);
		
		switch(blinkState){
		case BLINK_LEFT:
			if( dt >= 500 ){
				// Ending a wink or blink restores LASH_LASHES and clears blinkState, so run()
				// stops calling here.
				tr.lashes = TicklerRenderer.LASH_LASHES; blinkState = BLINK_NONE;
			} else {
				tr.lashes = TicklerRenderer.LASH_LEFTCLOSED;
			}
			break;
		case BLINK_RIGHT:
			if( dt >= 500 ){
				tr.lashes = TicklerRenderer.LASH_LASHES; blinkState = BLINK_NONE;
			} else {
				tr.lashes = TicklerRenderer.LASH_RIGHTCLOSED;
			}
			break;
		case BLINK_BOTH:
			if( dt >= 150 ){
				tr.lashes = TicklerRenderer.LASH_LASHES; blinkState = BLINK_NONE;
			} else
			if( dt >= 75 ){
				tr.lashes = TicklerRenderer.LASH_LIDSFULL;
			} else {
				tr.lashes = TicklerRenderer.LASH_LIDSHALF;
			}
			break;
		}
	}
	
	// Start a bubble at a touch location
	private void bubbleAdd(int x, int y)
	{
		// With all 20 slots in use the touch is ignored, with no sound.
		if( bubbleCount >= bubbles.length ){
			return;
		}
		
		// Size ranges over 4..46 inclusive.
		int size = rnd.nextInt(43) + 4;
		
		// Stores the top-left corner so the bubble is centred on the touch, e.g. size 10 at
		// (100,200) gives (95,195).
		bubbles[bubbleCount].x = x - (size / 2);
		bubbles[bubbleCount].fromY = y  - (size / 2);
		bubbles[bubbleCount].size = size;
		bubbles[bubbleCount].fromTime = now;
		
		bubbleCount ++;
		
		// Pop sound
		if( bubbleCount > 1 ){
			getSound().playSound(R.raw.sbi_bubbblepop_mulitplev1);
		} else {
			getSound().playSound(R.raw.sbi_bubbblepop_singlev1);
		}
	}
	
	// Remove a bubble from draw list
	private void bubbleRem(int b)
	{	
		// Removes by copying the last live entry into slot b, so order is not kept and the caller
		// must re-examine slot b rather than advance past it.
		int c = bubbleCount - 1;
		
		if( b < c ){
			bubbles[b].x = bubbles[c].x;
			bubbles[b].fromY = bubbles[c].fromY;
			bubbles[b].size = bubbles[c].size;
			bubbles[b].fromTime = bubbles[c].fromTime;	
		}
		bubbleCount --;
	}
	
	int getBackground()
	{
		return tr.background;
	}
	
	public SoundPlayer getSound(){ return sound; }
	
	// Look in direction
	void lookAt(int x, int y)
	{
		// The new glide starts from the previous destination, not from the interpolated position
		// currently drawn.
		irisLeftXFrom = irisLeftX;
		irisLeftYFrom = irisLeftY;
		
		irisRightXFrom = irisRightX;
		irisRightYFrom = irisRightY;
		
		// Eye direction...restricted to actual eye size on side normal to pupil
		int dx = x - TicklerRenderer.EYE_LEFT_X;
		int dy = y - TicklerRenderer.EYES_Y;
		int l2 = dx*dx + dy*dy;
		
		// Beyond 18 units the offset is scaled to length 18 in the same direction with integer
		// division: dx 30, dy 40 gives l 50 and offsets 540/50 = 10 and 720/50 = 14.
		if( l2 > 18*18 ){
			int l = (int)Math.sqrt(l2);
			irisLeftX = (18 * dx / l) + TicklerRenderer.EYE_LEFT_X;
			irisLeftY = (18 * dy / l) + TicklerRenderer.EYES_Y;
		} else {
			// Inside that radius the iris goes exactly to the point.
			irisLeftX = x;
			irisLeftY = y;
		}
		
		dx = x - TicklerRenderer.EYE_RIGHT_X;
		dy = y - TicklerRenderer.EYES_Y;
		l2 = dx*dx + dy*dy;
		
		if( l2 > 18*18 ){
			int l = (int)Math.sqrt(l2);
			irisRightX = (18 * dx / l) + TicklerRenderer.EYE_RIGHT_X;
			irisRightY = (18 * dy / l) + TicklerRenderer.EYES_Y;
		} else {
			irisRightX = x;
			irisRightY = y;
		}
		
		// Restarts the glide clock and postpones the next random glance by 3000..5999ms.
		eyesMoveSince = now;
		resetEyeMoveAt();
	}
	
	private void moveEyes()
	{
		// Clamping to 0..100 makes each glide take 100ms and then hold at the destination; at dt
		// 50 a move from 0 to 18 draws at 9.
		int dt = (int)(now - eyesMoveSince);
		if( dt < 0 ){ dt = 0; } else if( dt > 100 ){ dt = 100; }
		
		// Move left eye
		int dx = irisLeftX - irisLeftXFrom;
		int dy = irisLeftY - irisLeftYFrom;
		tr.irisLeftX = irisLeftXFrom + dx * dt / 100;
		tr.irisLeftY = irisLeftYFrom + dy * dt / 100;
		
		// Move right
		dx = irisRightX - irisRightXFrom;
		dy = irisRightY - irisRightYFrom;
		tr.irisRightX = irisRightXFrom + dx * dt / 100;
		tr.irisRightY = irisRightYFrom + dy * dt / 100;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	
	void onResume()
	{
		getSound().playedIntro = false;
	}

	@Override
	public void onSensorChanged(SensorEvent e)
	{
		if( showing ){
			// atan2 of the x and y readings gives the roll angle, converted to degrees.
			double rads = Math.atan2(e.values[0], e.values[1]);		
			tiltAngle = (int)(180d * rads / Math.PI); 
			if( tiltAngle > 180 ){ tiltAngle -= 360; }
			
			// Lying flat or face down blocks grabbing
			tiltZ = e.values[2] < -7.0f || e.values[2] > 7.0f;
			// Checked in priority order, jump over splat over grab, so one event sets at most one
			// flag; a flag waits for the next frame.
			if( e.values[1] < -15.0f ){
				doJump = true;
			} else if( e.values[2] > 15.0f ){
				doSplat = true;
			} else 
			if( !tiltZ ){
				// A grab needs more than 40 degrees of roll; a positive angle requests direction
				// -1, a negative one +1.
				if( tiltAngle > 40 ){
					doGrab = -1;
				} else if( tiltAngle < -40 ){
					doGrab = +1;
				}
			}
		}
	}
	
	private void play(Animation a)
	{
		anim = a;
		animSince = System.currentTimeMillis();
		state = S_ANIMATION;
		// A negative sound id means the animation is silent.
		if( a.sound >= 0 ){
			getSound().playSound(a.sound);
		}
	}
	
	void renderedFrame()
	{
		// Intro sound
		getSound().playIntro();
	}
	
	// Reset to initial parameters	
	void resetAll()
	{
		// Returns every renderer pose field to neutral, 256 being the resting value for all
		// scales; state, irises, background and bubbles are untouched.
		tr.bodyX = 0;
		tr.bodyY = 0;
		tr.bodyScaleX = 256; tr.bodyScaleY = 256; tr.resizeX = 256; tr.resizeY = 256;
		tr.trouserScaleX = 256;
		tr.eyes = TicklerRenderer.EYES_NORMAL;
		tr.lashes = TicklerRenderer.LASH_LASHES;
		tr.leftArm = 1; tr.leftArmTransformEna = false;
		tr.rightArm = 1; tr.rightArmTransformEna = false;
		tr.leftLeg = 0;
		tr.rightLeg = 0;
		tr.mouth = TicklerRenderer.MOUTH_CLOSEANDTEETH;
	}

	private void resetBlinkAt()
	{
		// Blink 3-8 seconds
		blinkAt = now + rnd.nextInt(5000) + 3000;
	}
	
	private void resetEyeMoveAt()
	{
		// Next random glance falls 3000..5999ms from now.
		eyeMoveAt = now + rnd.nextInt(3000) + 3000;
	}
	
	synchronized void resizeClear()
	{
		// Ignored while splatting because runSplat owns the resize values; a 200ms fade starts
		// only if either axis is above 256 and none is already running, so repeated calls do not
		// restart it.
		if( state != S_SPLATTING ){
			if( resizeFromTime == 0 ){
				if( tr.resizeX > 256 || tr.resizeY > 256 ){
					// Start a fade
					resizeFromX = tr.resizeX;
					resizeFromY = tr.resizeY;
					resizeFromTime = now;
				}
			}
		}
	}
	
	synchronized boolean resizeSet(int rx, int ry)
	{
		// Returns false while splatting so the caller knows the size was refused; otherwise it
		// applies directly and cancels any fade in progress.
		boolean rc;
		
		if( state == S_SPLATTING ){
			rc = false;
		} else {
			tr.resizeX = rx; tr.resizeY = ry;
			resizeFromTime = 0;
			rc = true;
		}
		return rc;
	}

	@Override
	public void run()
	{
		// tLast is the time the previous sleep was scheduled to end.
		long tLast = System.currentTimeMillis();
		
		while(true){
			// While paused the whole frame is skipped, flags included, but the loop still wakes
			// every 33ms.
			synchronized(this){ if( !paused ){
				now = System.currentTimeMillis();
				
				// State handler
				switch(state){
				case S_ANIMATION: runAnim(); break;
				// Jump, splat and grab hold the boredom clock at now; animation and ungrab do not.
				case S_JUMPING: boredSince = now; runJump(); break;
				case S_SPLATTING: boredSince = now; runSplat(); break;
				case S_GRABBING: boredSince = now; runGrab(); break;
				case S_UNGRAB: runUngrab(); break;
				case S_IDLE:
					if( doJump ){
						state = S_JUMPING;
						jumpingSince = now;
						getSound().playSound(R.raw.sbi_jumpv1);
					} else if( doSplat ){
						// A splat discards any touch resize and fade so it grows from 256.
						tr.resizeX = 256; tr.resizeY = 256; resizeFromTime = 0;
						state = S_SPLATTING;
						splattingSince = now;
					} else if( doGrab != 0 ){
						startGrab();
					}
					break;
				}
				doJump = false;
				doSplat = false;
				doGrab = 0;
				
				// Hidden means never bored.
				if( !showing ){ boredSince = now; }
	
				// Bored if nothing is happening
				if( now - boredSince > 45000 && boreState == 2 ){
					play(Animation.bored_hello_can_you_hear_me);
					boredSince = now - 15000; // force next state in 15 seconds
					setBoreState(1);
				} else if( now - boredSince > 30000 && boreState == 1 ){
					play(Animation.bored_hello);
					setBoreState(2);
				} else if( now - boredSince > 15000 && boreState == 0 ){
					setBoreState(1);
				} else
				if( (now - boredSince) < 15000 && boreState != 0 ){
					setBoreState(0);
				}
				
				// Flex a foot if we are bored
				if( boreState != 0 ){
					// Toggles the right leg every 500ms while bored.
					tr.rightLeg = now % 1000 > 500 ? -1 : 0;
				}
	
				// Glance in a random direction now and then
				if( now >= eyeMoveAt && state == S_IDLE ){
					lookAt(rnd.nextInt(1000) - 500, rnd.nextInt(1000) - 500);
				}
				moveEyes();
	
				// Blink occasionally
				if( now >= blinkAt ){
					// Blink both eyes together
					blinkState = BLINK_BOTH;
					blinkSince = now;
					resetBlinkAt();
				}
				// Blinks are shown only when not bored, since bored state sets LASH_ANGRY.
				if( boreState == 0 && blinkState != BLINK_NONE )blink();
	
				// Fade from resized width and height		
				if( resizeFromTime != 0 ){
					runResize();
				}
					
				// Expire old bubbles
				runBubbles();
				
				// Render the frame
				tr.now = now;
				// The frame time is always published; the render request only when showing.
				if( showing ){
					view.requestRender();
				}
			} }

			// Time until next frame request (30fps)
			now = System.currentTimeMillis();
	
			// Sleeps for the rest of a 33ms slot measured from the end of the previous sleep; an
			// overrun just sleeps 0 with no catch-up.
			int ms = (int)(33 + tLast - now);
			// E.g. previous slot ending at 1000 and work done at 1010 sleeps 23 with tLast 1033;
			// done at 1040, it sleeps 0 and tLast becomes 1040.
			if( ms < 0 ){ ms = 0; }
			tLast = now + ms;
			// Yield until we are supposed to do another frame
			try{ Thread.sleep(ms); }
			catch(InterruptedException e){}
		}
	}

	private void runAnim()
	{
		int elapsed = (int)(now - animSince);
	
		// On finishing, a calm character resets its arms and boredom clock; a bored one keeps arms
		// at 2, the crossed pose setBoreState(1) uses, and its clock keeps running.
		if( elapsed >= anim.duration ){
			state = S_IDLE;
			anim = null;
			tr.bodyX = 0;
			tr.bodyY = 0;
			tr.bodyScaleX = 256; tr.bodyScaleY = 256;
			tr.trouserScaleX = 256;
			tr.mouth = TicklerRenderer.MOUTH_CLOSEANDTEETH;
			if( boreState == 0 ){
				tr.leftArm = 1;
				tr.rightArm = 1;
				tr.leftLeg = 0;
				tr.rightLeg = 0;
				boredSince = now;	
			} else {
				tr.leftArm = 2;
				tr.rightArm = 2;
				tr.leftLeg = 0;
				tr.rightLeg = 0;
			}
			tr.clearArmTransforms();
		} else {
	
			// Body effect of the animation
			switch(anim.effect){
			case 1:
				if( elapsed < 150 ){
					tr.bodyScaleY = 256 + (51 * elapsed / 150);
				} else
				if( elapsed < 300 ){
					tr.bodyScaleY = 256 + (51 * (300 - elapsed) / 150);
				} else {
					tr.bodyScaleY = 256;
				}
				break;
			case 2:
				if( elapsed < 250 ){
					tr.bodyScaleX = 256 + (77 * elapsed / 250);
					tr.bodyScaleY = 256 + (128 * elapsed / 250);
					tr.trouserScaleX = 256 + (51 * elapsed / 250);				
				} else
				if( elapsed < 500 ){
					tr.bodyScaleX = 256 + (77 * (500 - elapsed) / 250);
					tr.bodyScaleY = 256 + (128 * (500 - elapsed) / 250);
					tr.trouserScaleX = 256 + (51 * (500 - elapsed) / 250);				
				} else {
					tr.bodyScaleX = 256;
					tr.bodyScaleY = 256;
				}
				break;
			case 3:
				{
					int e = elapsed % 250;
					if( e < 125 ){
						tr.bodyScaleY = 256 + (51 * e / 125);
						tr.setArmsYOffset(10 * e / 125);
					} else {
						tr.bodyScaleY = 256 + (51 * (250 - e) / 125);
						tr.setArmsYOffset(10 * (250 - e) / 125);
					}
				}
				break;
			case 4:
				{
					int e = elapsed % 500;
					if( e < 250 ){
						tr.bodyY = 15 * e / 250;
					} else {
						tr.bodyY = 15 * (500 - e) / 250;
					}
				}
				break;
			}
	
			// Apply the frames active at this time: 11 left arm, 12 right arm, 13 left leg, 14 right leg, 15 mouth
			for( int i = 0, count = anim.frames.length; i < count; i ++ ){
				Animation.Frame f = anim.frames[i];
				// Windows include both ends, and a later frame in the array overrides an earlier
				// one for the same selector.
				if( elapsed >= f.startAt && elapsed <= f.stopAt ){
					switch(f.selector){
					case Animation.LARM: tr.leftArm = f.value; break;
					case Animation.RARM: tr.rightArm = f.value; break;
					case Animation.LLEG: tr.leftLeg = f.value; break;
					case Animation.RLEG: tr.rightLeg = f.value; break;
					case Animation.MOUTH: tr.mouth = f.value; break;
					}
				}
			}
		}	
	}
	
	private void runBubbles()
	{
		// Bubbles live 2000ms; the renderer gets the count only after culling.
		for( int i = 0; i < bubbleCount; ){
			// Cull those that have finished
			if( now >= bubbles[i].fromTime + 2000 ){
				bubbleRem(i);
			} else {
				i ++;
			}
		}
		tr.bubbleCount = bubbleCount;
	}
	
	// Grab while the device is tilted
	private void runGrab()
	{
		// Do raised arms first
		int e = (int)(now - grabbingSince);
		
		// For the first 100ms the arms rotate from PI/2 toward 0, e.g. PI/4 at 50ms.
		if( e < 100 ){
			double rads = (Math.PI * (100 - e) / 200d);
			tr.setLeftArmRot(rads);
			tr.setRightArmRot(-rads);
		} else { 	
			// Actively grab
			
			// Track tiltAngle - this has a dead zone of 30 degrees on each side to provide smoothing
			int x = -tiltAngle;
			if( x < 0 ){
				if( x < -30 ){
					x = x + 30;
				} else {
					x = 0;
				}
			} else
			if( x > 0 ){
				if( x > 30 ){
					x = x - 30;
				} else {
					x = 0;
				}				
			}
			// E.g. tilt 70 gives x -70, then -40 after the dead zone; tilt -100 gives 70, then 40,
			// 50 after clamping only above that.
			if( x < -50 ){
				x = -50;
			} else
			if( x > 50 ){
				x = 50;
			}
			
			tr.leftArm = 3;
			tr.rightArm = 3;
			tr.setGrabPos(x);
			grabX = x;
		}
		
		// Ungrab if down
		if( e >= 500 && (tiltZ || (tiltAngle > -30 && tiltAngle < 30)) ){
			grabbingSince = now;
			state = S_UNGRAB;
		}
	}
	
	private void runJump()
	{
		int e = (int)(now - jumpingSince);
	
		// bodyY rises e/4 to 50 at 200ms, then falls back; e 100 and e 300 both give 25.
		if( e >= 400 ){
			tr.bodyY = 0; state = S_IDLE;
		} else if( e >= 200 ){
			tr.bodyY = ((400 - e) / 4);
		} else {
			tr.bodyY = (e / 4);
		}
	}
	
	private void runResize()
	{
		// Linear 200ms fade to 256; from 512 at e 100 gives 512 - 256*100/200 = 384.
		int e = (int)(now - resizeFromTime);
		if( e >= 200 ){
			tr.resizeX = 256; tr.resizeY = 256; resizeFromTime = 0;
		} else {
			tr.resizeX = resizeFromX + (256 - resizeFromX) * e / 200;
			tr.resizeY = resizeFromY + (256 - resizeFromY) * e / 200;
		}
	}
	
	private void runSplat()
	{
		int e = (int)(now - splattingSince);
	
		// Grows to 1280 over 150ms, then shrinks over 1600ms; e 75 and e 950 both give 768.
		if( e >= 1750 ){
			tr.resizeX = 256; tr.resizeY = 256;
			state = S_IDLE;
		} else if( e >= 150 ){
			tr.resizeX = 256 + (1024 * (1750 - e) / 1600);
			tr.resizeY = tr.resizeX;
		} else {
			tr.resizeX = 256 + (1024 * e / 150);
			tr.resizeY = tr.resizeX;
		}
	}
	
	private void runUngrab()
	{
		// Slide back to the middle
		int e = (int)(now - grabbingSince);
		// grabX slides to zero over 500ms, the arms then rotate back up over 100ms, and resetAll
		// clears the worried eyes and whoa mouth.
		if( e < 500 ){
			tr.setGrabPos(grabX * (500 - e) / 500);
		} else
		if( e < 600 ){
			// Hands up
			double rads = Math.PI * (e - 500) / 200d;
			tr.setLeftArmRot(rads);
			tr.setRightArmRot(-rads);
		} else {
			// Finish
			resetAll();
			state = S_IDLE;
		}
	}
	
	private void setBoreState(int bs)
	{
		// Only a change applies a pose, so calling it every frame is harmless; level 2 has no case
		// and keeps the level-1 pose.
		if( bs != boreState ){
			boreState = bs;
			switch(bs){
			case 0: // Recover from bored
				tr.leftArm = 1;
				tr.rightArm = 1;
				tr.leftLeg = 0;
				tr.rightLeg = 0;
				tr.lashes = TicklerRenderer.LASH_LASHES;
				break;
			case 1: // 15 seconds - arms crossed
				tr.leftArm = 2;
				tr.rightArm = 2;
				tr.leftLeg = 0;
				tr.rightLeg = 0;
				tr.lashes = TicklerRenderer.LASH_ANGRY;
				break;
			}
		}
	}

	void setBackground(int b)
	{
		tr.background = b;
	}
	
	void setPaused(boolean p)
	{
		// Acts only on a change; resuming rebuilds the neutral pose, idle state, blink timer and
		// eye positions as the constructor does.
		if( p != paused ){
			paused = p;
			if( p ){
				getSound().silence();
			} else {
				resetAll();
				state = S_IDLE;
				boredSince = now;	
				blinkState = BLINK_NONE;
				resetBlinkAt();
				irisLeftX = TicklerRenderer.EYE_LEFT_X; irisLeftY = TicklerRenderer.EYES_Y;
				irisRightX = TicklerRenderer.EYE_RIGHT_X; irisRightY = TicklerRenderer.EYES_Y;
		        lookAt(0, -500);
			}
		}
	}
	
	void setShowing(boolean s)
	{
		showing = s;
	}
	
	private void startGrab()
	{
		tr.leftArm = 3;
		tr.rightArm = 3;
		tr.eyes = TicklerRenderer.EYES_WORRIED;
		tr.lashes = TicklerRenderer.LASH_LASHES;
		tr.mouth = TicklerRenderer.MOUTH_WHOA;
		
		// Move eyes to side and centred if possible
		if( doGrab < 0 ){
			lookAt(-200, -100);
		} else {
			lookAt(200, -100);
		}
		
		grabDir = doGrab;
		grabX = 0;
		
		state = S_GRABBING;
		grabbingSince = grabSlideAt = now;
	}

	synchronized void touchDown(int x, int y)
	{
		// Refreshes now because the touch runs between frames and lookAt and the timers schedule
		// from it.
		now = System.currentTimeMillis();

		// Convert to body coords
		downPair.x = x; downPair.y = y;
		// Converts the scratch pair in place; the raw x and y still drive the hit test and bubble
		// position.
		tr.touchToBodyCoords(downPair);

		// Watch out!
		lookAt(downPair.x, downPair.y);
		
		switch(tr.getTouchType(x, y)){
		case TicklerRenderer.TOUCH_BODY:
			// Body - play a random animation
			if( state == S_IDLE ){			
				// A random animation starts only when idle; eye taps wink in any state.
				int a = rnd.nextInt(Animation.animations.length);
				play(Animation.animations[a]);
			}
			break;
		case TicklerRenderer.TOUCH_EYE_LEFT:
			blinkState = BLINK_LEFT;
			blinkSince = now;
			resetBlinkAt();
			getSound().playSound(R.raw.sbi_eyeblinkv1);
			break;
		case TicklerRenderer.TOUCH_EYE_RIGHT:
			blinkState = BLINK_RIGHT;
			blinkSince = now;
			resetBlinkAt();
			getSound().playSound(R.raw.sbi_eyeblinkv1);
			break;
		case TicklerRenderer.TOUCH_DANCE:
			// Dance for my amusement
			if( state == S_IDLE ){
				getSound().playMusic();
				play(Animation.dance);
			}
			break;
		case TicklerRenderer.TOUCH_INFO:
			// Get to settings menu
			getSound().playSound(R.raw.sbi_transition_interfacev1);
			// Posting defers showSettings to the view's message queue, after this lock is
			// released.
			view.post(new Runnable(){
				@Override
				public void run()
				{
					view.showSettings();
				}
			});
			break;
		default: // Bubble
			// The bubble's y is flipped against the renderer height.
			bubbleAdd(x, tr.height - y);
		}
		
		// Any touch restarts the boredom clock.
		boredSince = now;	
	}	

	synchronized void touchMove(int x, int y)
	{
		// Drags only steer the eyes and reset boredom; they add no bubbles or animations.
		now = System.currentTimeMillis();
		
		movePair.x = x; movePair.y = y;
		tr.touchToBodyCoords(movePair);
		
		lookAt(movePair.x, movePair.y);
		
		boredSince = now;
	}
}
