/*
 * Holds a fixed table of animations, each made of a duration in ms, a body effect, a sound
 * resource and frames that pose the arms, legs and mouth over time. The eleven tap animations are
 * gathered in one array for a random pick. The dance and the two bored calls stand outside that
 * array and are used by name. Every entry is a static final instance built once at class load, and
 * each one keeps the frames array its constructor was handed.
 */
package com.garsarel.tickler;

// Table of animations played by the thread: a sound, a body effect and timed poses

class Animation {
	/**
	 * A frame sets one part from startAt to stopAt ms into the animation, both inclusive; where
	 * frames overlap the later one wins. The selector names the part: 11 left arm, 12 right arm,
	 * 13 left leg, 14 right leg, 15 mouth, and the value is the renderer's pose for it.
	 */
	static class Frame {
		/**
		 * Times count from the animation's start, and both ends are inclusive, so back-to-back
		 * frames share their boundary instant. The later-wins rule settles that instant: at 300 ms
		 * in ayecaramba the mouth shows MOUTH_EF, not MOUTH_HALFOPEN.
		 */
		int startAt;
		int stopAt;
		int selector;
		int value;

		Frame(int startAt, int stopAt, int selector, int value) {
			this.startAt = startAt;
			this.stopAt = stopAt;
			this.selector = selector;
			this.value = value;
		}
	}

	/**
	 * These five are the only selector values any frame in this table uses.
	 */
	static final int LARM = 11;
	static final int RARM = 12;
	static final int LLEG = 13;
	static final int RLEG = 14;
	static final int MOUTH = 15;

	/**
	 * duration in ms; effect 0 none, 1 stretch, 2 swell, 3 laughing bounce, 4 dance bob; sound an
	 * R.raw id, or -1 for none.
	 */
	int duration;
	int effect;
	int sound;
	/**
	 * In each tap entry the limb frames come first and the mouth frames last, and the frames for
	 * one part run in time order, so only frames of the same part ever overlap.
	 */
	Frame[] frames;

	/**
	 * Through varargs each table row lists its frames inline, and the array built for the call is
	 * stored as is, with no copy.
	 */
	Animation(int duration, int effect, int sound, Frame... frames) {
		this.duration = duration;
		this.effect = effect;
		this.sound = sound;
		this.frames = frames;
	}

	/**
	 * The limbs hold one pose for the whole 1500 ms while the mouth changes four times. The right
	 * leg gets no frame here.
	 */
	public static final Animation ayecaramba = new Animation(1500, 0, R.raw.ayecaramba,
			new Frame(0, 1500, LARM, 7), new Frame(0, 1500, RARM, 7), new Frame(0, 1500, LLEG, 3),
			new Frame(0, 300, MOUTH, TicklerRenderer.MOUTH_HALFOPEN),
			new Frame(300, 700, MOUTH, TicklerRenderer.MOUTH_EF),
			new Frame(700, 1100, MOUTH, TicklerRenderer.MOUTH_OPEN),
			new Frame(1100, 1500, MOUTH, TicklerRenderer.MOUTH_LA));
	/**
	 * Five mouth shapes split the 2000 ms into 400 ms steps, with only the right leg posed.
	 */
	public static final Animation beautiful_day = new Animation(2000, 0, R.raw.beautiful_day,
			new Frame(0, 2000, LARM, 4), new Frame(0, 2000, RARM, 4), new Frame(0, 2000, RLEG, 1),
			new Frame(0, 400, MOUTH, TicklerRenderer.MOUTH_TEETH),
			new Frame(400, 800, MOUTH, TicklerRenderer.MOUTH_OH),
			new Frame(800, 1200, MOUTH, TicklerRenderer.MOUTH_LA2),
			new Frame(1200, 1600, MOUTH, TicklerRenderer.MOUTH_EF2),
			new Frame(1600, 2000, MOUTH, TicklerRenderer.MOUTH_OPEN2));
	/**
	 * At 750 ms the right arm moves from pose 8 to pose 9. Both of its frames cover that instant,
	 * and the later one wins there.
	 */
	public static final Animation hello_friend = new Animation(1500, 0, R.raw.hello_friend,
			new Frame(0, 1500, LARM, 5), new Frame(0, 750, RARM, 8), new Frame(750, 1500, RARM, 9),
			new Frame(0, 1500, LLEG, 1),
			new Frame(0, 400, MOUTH, TicklerRenderer.MOUTH_EF),
			new Frame(400, 800, MOUTH, TicklerRenderer.MOUTH_OH),
			new Frame(800, 1500, MOUTH, TicklerRenderer.MOUTH_HALFOPEN2));
	/**
	 * This works like hello_friend at half the length, with the right arm's switch at 500 ms.
	 */
	public static final Animation hi_there = new Animation(1000, 0, R.raw.hi_there,
			new Frame(0, 1000, LARM, 1), new Frame(0, 500, RARM, 8), new Frame(500, 1000, RARM, 9),
			new Frame(0, 1000, RLEG, 2),
			new Frame(0, 500, MOUTH, TicklerRenderer.MOUTH_HALFOPEN),
			new Frame(500, 1000, MOUTH, TicklerRenderer.MOUTH_TEETH));
	/**
	 * This mirrors hi_there on the other side: the left arm does the 8-to-9 switch while the right
	 * arm holds.
	 */
	public static final Animation hola = new Animation(1000, 0, R.raw.hola,
			new Frame(0, 500, LARM, 8), new Frame(500, 1000, LARM, 9), new Frame(0, 1000, RARM, 1),
			new Frame(0, 1000, LLEG, 2),
			new Frame(0, 500, MOUTH, TicklerRenderer.MOUTH_OH),
			new Frame(500, 1000, MOUTH, TicklerRenderer.MOUTH_LA));
	/**
	 * Effect 2 adds the swell on top of four limb poses that are held throughout.
	 */
	public static final Animation its_spongebob = new Animation(2000, 2, R.raw.its_spongebob,
			new Frame(0, 2000, LARM, 6), new Frame(0, 2000, RARM, 6), new Frame(0, 2000, LLEG, 4),
			new Frame(0, 2000, RLEG, 4),
			new Frame(0, 500, MOUTH, TicklerRenderer.MOUTH_EF),
			new Frame(500, 1000, MOUTH, TicklerRenderer.MOUTH_OPEN),
			new Frame(1000, 1500, MOUTH, TicklerRenderer.MOUTH_OH2),
			new Frame(1500, 2000, MOUTH, TicklerRenderer.MOUTH_TEETH2));
	/**
	 * Effect 3 bounces the body while the mouth alternates open and teeth. It does so every 250 ms
	 * for the first second, then every 500 ms using the second set of shapes.
	 */
	public static final Animation laugh = new Animation(2000, 3, R.raw.laugh,
			new Frame(0, 2000, LARM, 2), new Frame(0, 2000, RARM, 2), new Frame(0, 2000, LLEG, 1),
			new Frame(0, 2000, RLEG, 1),
			new Frame(0, 250, MOUTH, TicklerRenderer.MOUTH_OPEN),
			new Frame(250, 500, MOUTH, TicklerRenderer.MOUTH_TEETH),
			new Frame(500, 750, MOUTH, TicklerRenderer.MOUTH_OPEN),
			new Frame(750, 1000, MOUTH, TicklerRenderer.MOUTH_TEETH),
			new Frame(1000, 1500, MOUTH, TicklerRenderer.MOUTH_OPEN2),
			new Frame(1500, 2000, MOUTH, TicklerRenderer.MOUTH_TEETH2));
	/**
	 * The arms are held in different poses, 9 on the left and 5 on the right, for the whole clip.
	 */
	public static final Animation sbi_garyv1 = new Animation(1500, 0, R.raw.sbi_garyv1,
			new Frame(0, 1500, LARM, 9), new Frame(0, 1500, RARM, 5), new Frame(0, 1500, RLEG, 3),
			new Frame(0, 500, MOUTH, TicklerRenderer.MOUTH_HALFOPEN2),
			new Frame(500, 1000, MOUTH, TicklerRenderer.MOUTH_LA),
			new Frame(1000, 1500, MOUTH, TicklerRenderer.MOUTH_EF2));
	/**
	 * Effect 1 stretches the body for the full 1000 ms, and the mouth has two halves.
	 */
	public static final Animation sbi_stretchv1 = new Animation(1000, 1, R.raw.sbi_stretchv1,
			new Frame(0, 1000, LARM, 3), new Frame(0, 1000, RARM, 3), new Frame(0, 1000, LLEG, 2),
			new Frame(0, 1000, RLEG, 2),
			new Frame(0, 500, MOUTH, TicklerRenderer.MOUTH_WHOA),
			new Frame(500, 1000, MOUTH, TicklerRenderer.MOUTH_CLOSEANDTEETH2));
	/**
	 * The last mouth step is shorter, 300 ms, because 1500 ms does not divide into 400 ms steps.
	 */
	public static final Animation what_ya_doin = new Animation(1500, 0, R.raw.what_ya_doin,
			new Frame(0, 1500, LARM, 4), new Frame(0, 1500, RARM, 1), new Frame(0, 1500, LLEG, 4),
			new Frame(0, 400, MOUTH, TicklerRenderer.MOUTH_HALFOPEN),
			new Frame(400, 800, MOUTH, TicklerRenderer.MOUTH_LA2),
			new Frame(800, 1200, MOUTH, TicklerRenderer.MOUTH_OH),
			new Frame(1200, 1500, MOUTH, TicklerRenderer.MOUTH_EF));
	/**
	 * There is a single mouth frame, so the mouth stays MOUTH_OH2 for the whole second.
	 */
	public static final Animation wooo = new Animation(1000, 0, R.raw.wooo,
			new Frame(0, 1000, LARM, 3), new Frame(0, 1000, RARM, 3), new Frame(0, 1000, RLEG, 4),
			new Frame(0, 1000, MOUTH, TicklerRenderer.MOUTH_OH2));

	/**
	 * The animations a tap on the body picks from at random.
	 */
	public static final Animation[] animations = {
		ayecaramba, beautiful_day, hello_friend, hi_there, hola, its_spongebob, laugh,
		sbi_garyv1, sbi_stretchv1, what_ya_doin, wooo
	};

	/**
	 * No sound of its own: the thread starts a music track with it.
	 */
	public static final Animation dance = new Animation(6000, 4, -1,
			new Frame(0, 1000, LARM, 4), new Frame(0, 1000, RARM, 4),
			new Frame(1000, 2000, LARM, 5), new Frame(1000, 2000, RARM, 5),
			new Frame(2000, 3000, LARM, 6), new Frame(2000, 3000, RARM, 6),
			new Frame(3000, 4000, LARM, 7), new Frame(3000, 4000, RARM, 7),
			new Frame(4000, 5000, LARM, 8), new Frame(4000, 5000, RARM, 8),
			new Frame(5000, 6000, LARM, 9), new Frame(5000, 6000, RARM, 9),
			new Frame(0, 500, LLEG, 1), new Frame(500, 1000, RLEG, 1),
			new Frame(1000, 1500, LLEG, 2), new Frame(1500, 2000, RLEG, 2),
			new Frame(2000, 2500, LLEG, 3), new Frame(2500, 3000, RLEG, 3),
			new Frame(3000, 3500, LLEG, 4), new Frame(3500, 4000, RLEG, 4),
			new Frame(4000, 4500, LLEG, 1), new Frame(4500, 5000, RLEG, 1),
			new Frame(5000, 5500, LLEG, 2), new Frame(5500, 6000, RLEG, 2));
	/**
	 * This is the first bored call. It has no right arm frame, and the mouth holds MOUTH_OH for
	 * its last 1000 ms.
	 */
	public static final Animation bored_hello = new Animation(1500, 0, R.raw.hellooo,
			new Frame(0, 1500, LARM, 8), new Frame(0, 1500, RLEG, 1),
			new Frame(0, 500, MOUTH, TicklerRenderer.MOUTH_EF),
			new Frame(500, 1500, MOUTH, TicklerRenderer.MOUTH_OH));
	/**
	 * The longer bored call adds a right arm pose and runs five 500 ms mouth steps.
	 */
	public static final Animation bored_hello_can_you_hear_me = new Animation(2500, 0, R.raw.hellocanyouhearme,
			new Frame(0, 2500, LARM, 8), new Frame(0, 2500, RARM, 9), new Frame(0, 2500, LLEG, 3),
			new Frame(0, 500, MOUTH, TicklerRenderer.MOUTH_EF),
			new Frame(500, 1000, MOUTH, TicklerRenderer.MOUTH_OH),
			new Frame(1000, 1500, MOUTH, TicklerRenderer.MOUTH_HALFOPEN),
			new Frame(1500, 2000, MOUTH, TicklerRenderer.MOUTH_TEETH),
			new Frame(2000, 2500, MOUTH, TicklerRenderer.MOUTH_LA2));
}
