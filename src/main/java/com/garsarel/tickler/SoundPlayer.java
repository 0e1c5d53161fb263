/*
 * Runs all audio on a single worker thread. Each public request method adds one command to a
 * blocking queue: a negative sentinel for intro, music, music completion or silence, or a raw
 * resource id for a sound effect. The constructor loads the transition effect and starts the
 * thread. run() loads the other effects into a SoundPool, then loops forever. On each pass it
 * makes sure a randomly chosen music track exists and handles the next command in order. Stream
 * ids of effects that started are kept in a five-slot ring so that silence can stop them.
 */
package com.garsarel.tickler;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

public class SoundPlayer extends Thread implements MediaPlayer.OnCompletionListener
{
	private Context context;
	private TicklerRenderer tr;
	private MediaPlayer music;
	private boolean musicPlaying;
	/**
	 * The sentinels are negative so that they cannot clash with the resource ids queued by
	 * playSound, which are all positive.
	 */
	private static final int MUSICval = -1;
	private static final int MUSIC_COMPLETEval = -2;
	private static final int INTROval = -3;
	private static final int SILENCEval = -4;
	private static final Integer MUSIC = Integer.valueOf(MUSICval);
	private static final Integer MUSIC_COMPLETE = Integer.valueOf(MUSIC_COMPLETEval);
	private static final Integer INTRO = Integer.valueOf(INTROval);
	private static final Integer SILENCE = Integer.valueOf(SILENCEval);
	private LinkedBlockingQueue<Integer> queue = new LinkedBlockingQueue<Integer>();
	private Random rnd = new Random();

	private int sidAyeCaramba;
	private int sidBeautifulDay;
	private int sidBlink;
	private int sidBubbleMulti;
	private int sidBubbleSingle;
	private int sidGary;
	private int sidHelloCanYouHearMe;
	private int sidHelloFriend;
	private int sidHellooo;
	private int sidHiThere;
	private int sidHola;
	private int sidItsSpongebob;
	private int sidJump;
	private int sidLaugh;
	private int sidStretch;
	private int sidTransition;
	private int sidWhatYaDoin;
	private int sidWooo;
	/**
	 * Up to four streams at once, played on the music audio stream.
	 */
	private SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	/* 
	 * Streamids for the most recent sounds we started playing 
	 * playing[] is used as a circular list 
	 * */ 
	private int[] playing = new int[5]; 
	private int playPtr; 

	SoundPlayer(Context context, TicklerRenderer tr)
	{
		this.context = context;
		this.tr = tr;
		// This sample is loaded before start(), so the worker thread already sees its id when it
		// handles the intro.
		sidTransition = soundPool.load(context, R.raw.sbi_transition_interfacev1, 1);
		// Requests queued before the loads in run() finish just wait in the queue, because the
		// queue is read only after those loads.
		start();
	}

	/**
	 * The player calls this, but it only queues a command, so the player is released on the worker
	 * thread like all other music changes.
	 */
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		try
		{
			queue.put(MUSIC_COMPLETE);
		}
		catch (InterruptedException irex)
		{
			throw new RuntimeException(irex);
		}
	}

	boolean playedIntro;

	void playIntro()
	{
		try
		{
			queue.put(INTRO);
		}
		catch (InterruptedException irex)
		{
			throw new RuntimeException(irex);
		}
	}

	void playMusic()
	{
		try
		{
			// The queue has no bound, so put adds the command without waiting for space; an
			// interrupt is rethrown unchecked.
			queue.put(MUSIC);
		}
		catch (InterruptedException irex)
		{
			throw new RuntimeException(irex);
		}
	}

	void playSound(int sid)
	{
		try
		{
			queue.put(sid);
		}
		catch (InterruptedException irex)
		{
			throw new RuntimeException(irex);
		}
	}

	private static final int[] musicIds = {
		R.raw.music1, R.raw.music2, R.raw.music3, R.raw.music4, R.raw.music5
	};

	@Override
	public void run()
	{
		sidAyeCaramba = soundPool.load(context, R.raw.ayecaramba, 1);
		sidBeautifulDay = soundPool.load(context, R.raw.beautiful_day, 1);
		sidBlink = soundPool.load(context, R.raw.sbi_eyeblinkv1, 1);
		sidBubbleSingle = soundPool.load(context, R.raw.sbi_bubbblepop_singlev1, 1);
		sidBubbleMulti = soundPool.load(context, R.raw.sbi_bubbblepop_mulitplev1, 1);
		sidGary = soundPool.load(context, R.raw.sbi_garyv1, 1);
		sidHelloCanYouHearMe = soundPool.load(context, R.raw.hellocanyouhearme, 1);
		sidHelloFriend = soundPool.load(context, R.raw.hello_friend, 1);
		sidHellooo = soundPool.load(context, R.raw.hellooo, 1);
		sidHiThere = soundPool.load(context, R.raw.hi_there, 1);
		sidHola = soundPool.load(context, R.raw.hola, 1);
		sidItsSpongebob = soundPool.load(context, R.raw.its_spongebob, 1);
		sidJump = soundPool.load(context, R.raw.sbi_jumpv1, 1);
		sidLaugh = soundPool.load(context, R.raw.laugh, 1);
		sidStretch = soundPool.load(context, R.raw.sbi_stretchv1, 1);
		sidWhatYaDoin = soundPool.load(context, R.raw.what_ya_doin, 1);
		sidWooo = soundPool.load(context, R.raw.wooo, 1);

		while (true)
		{
			if (music == null)
			{
				// A new track is created after each completion or silence, so every later track is
				// picked at random from the five in musicIds.
				music = MediaPlayer.create(context, musicIds[rnd.nextInt(musicIds.length)]);
				music.setOnCompletionListener(this);
				musicPlaying = false;
			}

			Integer obj;
			try
			{
				// take() blocks until a command arrives; an interrupt just restarts the loop, so
				// the thread keeps running.
				obj = queue.take();
			}
			catch (InterruptedException irex)
			{
				continue;
			}

			int id = obj.intValue();
			switch (id)
			{
			case INTROval:
				if (!playedIntro)
				{
					// play returns 0 on failure, for example if the sample is not loaded yet. In
					// that case playedIntro stays false and a later intro request tries again.
					if (soundPool.play(sidTransition, 1f, 1f, 0, 0, 1f) > 0)
					{
						playedIntro = true;
						tr.renderEvents = false;
					}
				}
				break;

			case MUSIC_COMPLETEval:
				// After the release, the next pass of the loop creates a fresh random track and
				// resets musicPlaying, so the next music request starts that track.
				music.release();
				music = null;
				break;

			case MUSICval:
				// A repeated music request has no effect while the current track is marked as
				// playing.
				if (!musicPlaying)
				{
					music.start();
					musicPlaying = true;
				}
				break;

			case SILENCEval:
				if (musicPlaying)
				{
					music.stop();
					music.release();
					music = null;
				}
				// Stops every stream id recorded in the ring; a slot that has never been filled
				// holds 0 and is skipped.
				for (int i = 0; i < playing.length; i++)
				{
					if (playing[i] != 0)
					{
						soundPool.stop(playing[i]);
					}
				}
				break;

			default:
				// Converts a raw resource id to its loaded pool sample; ids that are not listed
				// leave -1 and play nothing.
				int sid = -1;
				switch (id)
				{
				case R.raw.ayecaramba:						sid = sidAyeCaramba;		break;
				case R.raw.beautiful_day:					sid = sidBeautifulDay;		break;
				case R.raw.hello_friend:					sid = sidHelloFriend;		break;
				case R.raw.hellocanyouhearme:				sid = sidHelloCanYouHearMe;	break;
				case R.raw.hellooo:							sid = sidHellooo;			break;
				case R.raw.hi_there:						sid = sidHiThere;			break;
				case R.raw.hola:							sid = sidHola;				break;
				case R.raw.its_spongebob:					sid = sidItsSpongebob;		break;
				case R.raw.laugh:							sid = sidLaugh;				break;
				case R.raw.sbi_bubbblepop_mulitplev1:		sid = sidBubbleMulti;		break;
				case R.raw.sbi_bubbblepop_singlev1:			sid = sidBubbleSingle;		break;
				case R.raw.sbi_eyeblinkv1:					sid = sidBlink;				break;
				case R.raw.sbi_garyv1:						sid = sidGary;				break;
				case R.raw.sbi_jumpv1:						sid = sidJump;				break;
				case R.raw.sbi_stretchv1:					sid = sidStretch;			break;
				case R.raw.sbi_transition_interfacev1:		sid = sidTransition;		break;
				case R.raw.what_ya_doin:					sid = sidWhatYaDoin;		break;
				case R.raw.wooo:							sid = sidWooo;				break;
				}
				if (sid != -1)
				{
					sid = soundPool.play(sid, 1f, 1f, 0, 0, 1f);
					if (sid != 0)
					{
						// Only streams that started are recorded. After five of them playPtr wraps
						// to 0, and the sixth overwrites the oldest slot.
						playing[playPtr] = sid;
						playPtr++;
						if (playPtr == playing.length) playPtr = 0;
					}
				}
				break;
			}
		}
	}

	void silence()
	{
		try
		{
			queue.put(SILENCE);
		}
		catch (InterruptedException irex)
		{
			throw new RuntimeException(irex);
		}
	}
}
