/*
 * Draws a cartoon figure over a background with OpenGL ES 1.x and maps touches back onto that
 * figure. Each frame, onDrawFrame reloads the background texture if the selected one changed and
 * draws it opaque. It then moves the origin to the screen centre, scales by `scale`, offsets by
 * bodyX/bodyY, and queues trousers, arms, legs and body quads from two texture atlases through
 * DrawQueue. Bubbles and an info icon follow in plain screen pixels. The package-visible fields
 * pick each part's pose and are read fresh every frame. onSurfaceChanged must run first, because
 * it sets width, height and scale, which both drawing and the touch mapping depend on.
 */
package com.garsarel.tickler;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class TicklerRenderer implements GLSurfaceView.Renderer {
  /**
   * Codes returned by getTouchType; it returns -1 when no region matches.
   */
  static final int TOUCH_BODY = 0;
  static final int TOUCH_EYE_LEFT = 1;
  static final int TOUCH_EYE_RIGHT = 2;
  static final int TOUCH_DANCE = 3;
  static final int TOUCH_INFO = 4;
  
  /**
   * Mouth codes chosen by drawMouth; a value outside 0..14 draws no mouth.
   */
  static final int MOUTH_CLOSEANDTEETH = 0;
  static final int MOUTH_CLOSEANDTEETH2 = 1;
  static final int MOUTH_EF = 2;
  static final int MOUTH_EF2 = 3;
  static final int MOUTH_HALFOPEN = 4;
  static final int MOUTH_HALFOPEN2 = 5;
  static final int MOUTH_LA = 6;
  static final int MOUTH_LA2 = 7;
  static final int MOUTH_OH = 8;
  static final int MOUTH_OH2 = 9;
  static final int MOUTH_OPEN = 10;
  static final int MOUTH_OPEN2 = 11;
  static final int MOUTH_TEETH = 12;
  static final int MOUTH_TEETH2 = 13;
  static final int MOUTH_WHOA = 14;
  
  static final int EYES_NORMAL = 0;
  static final int EYES_WORRIED = 1;
  static final int EYES_Y = 27;
  static final int EYE_LEFT_X = -36;
  static final int EYE_RIGHT_X = 34;
  
  /**
   * Overlay codes drawn by drawEyes on top of the irises; any other value draws no overlay.
   */
  static final int LASH_ANGRY = 0;
  static final int LASH_LASHES = 1;
  static final int LASH_LIDSFULL = 2;
  static final int LASH_LIDSHALF = 3;
  static final int LASH_LEFTCLOSED = 4;
  static final int LASH_RIGHTCLOSED = 5;

  private GL10 gl;

  private DrawQueue dq = new DrawQueue();
  
  /**
   * GL texture names from onSurfaceCreated: 0 is the main atlas "la1", 1 is the second atlas
   * "la2", and 2 holds the current background.
   */
  private int[] textures = new int[3];
  
  /**
   * Background index last uploaded to textures[2]; onDrawFrame reloads whenever this differs from
   * background.
   */
  private int loadedBg;
  
  /**
   * Surface size in pixels; the bg fields place the background quad in screen pixels, and all are
   * computed by onSurfaceChanged.
   */
  short width;
  short height;
  private short bgX;
  private short bgY;
  private short bgW;
  private short bgH;
  
  /**
   * Screen pixels per body unit, derived from a 320x480 layout so the figure fits the
   * shorter-fitting axis.
   */
  float scale;

  /**
   * Iris positions in body units; drawEyes moves each left and down by 16 before queueing.
   */
  int irisLeftX;
  int irisLeftY;
  int irisRightX;
  int irisRightY;
  int leftLeg;
  int rightLeg;
  int mouth;
  int eyes;
  int lashes;
  int leftArm;
  int rightArm;
  private Context context;
  private TicklerThread thread;
  /**
   * When true, every finished frame is reported to the thread, so setThread must be called before
   * the first frame.
   */
  boolean renderEvents;
  int background;
  /**
   * Fixed-point 2x3 affine matrices with 256 meaning 1.0, laid out as in setLeftArmRot:
   * [0],[1],[3],[4] form the linear part and [2],[5] the x and y offsets; the arm is transformed
   * only while its Ena flag is set.
   */
  int[] leftArmTransform = new int[6];
  boolean leftArmTransformEna;
  int[] rightArmTransform = new int[6];
  boolean rightArmTransformEna;
  /**
   * Scale factors where 256 means unscaled; at exactly 256 the scale calls are skipped.
   */
  int bodyScaleX;
  int bodyScaleY;
  int resizeX;
  int resizeY;
  int trouserScaleX;
  /**
   * Figure offset in body units, applied after the centre translate and the scale.
   */
  int bodyX;
  int bodyY;
  /**
   * Only the first bubbleCount entries of bubbles are drawn, so the array must hold at least that
   * many.
   */
  int bubbleCount;
  Bubble[] bubbles;
  long now;
  
  TicklerRenderer(Context context) {
    this.context = context;
  }
    
  /**
   * Queues an atlas entry at body position bx,by with the entry's own size sw,sh and its source
   * rectangle in the atlas.
   */
  private void aQueue(int tex, int bx, int by, AtlasEntry ae) {
    dq.queueQuad(tex, bx, by, ae.sw, ae.sh, ae.x, ae.y, ae.tw, ae.th);
  }
  
  void clearArmTransforms() {
      leftArmTransformEna = false;
      rightArmTransformEna = false;
  }
  
  /**
   * Arm poses 1..9 pick a sprite and offset; any other value, including 0, leaves that arm out.
   */
  private void drawArms() {
    if (leftArmTransformEna) {
        dq.setTransform(leftArmTransform);
    }
    switch (leftArm) {
    case 1: {
        aQueue(textures[0], -125, -154, AtlasInfo.leftarmpos1);
        break;
    }
    case 2: {
        aQueue(textures[0], -124, -136, AtlasInfo.leftarmpos2);
        break;
    }
    case 3: {
        aQueue(textures[0], -115, -10, AtlasInfo.leftarmpos3);
        break;
    }
    case 4: {
        aQueue(textures[0], -151, -124, AtlasInfo.leftarmpos4);
        break;
    }
    case 5: {
        aQueue(textures[0], -164, -125, AtlasInfo.leftarmpos5);
        break;
    }
    case 6: {
        aQueue(textures[0], -147, -122, AtlasInfo.leftarmpos6);
        break;
    }
    case 7: {
        aQueue(textures[0], -156, -64, AtlasInfo.leftarmpos7);
        break;
    }
    case 8: {
        aQueue(textures[0], -161, -57, AtlasInfo.leftarmpos8);
        break;
    }
    case 9: {
        aQueue(textures[0], -148, -60, AtlasInfo.leftarmpos9);
        break;
    }
    default: {
        break;
      }
    }
    // Clearing here stops the left arm's transform from also applying to the right arm.
    if (rightArmTransformEna) {
        dq.setTransform(rightArmTransform);
    } else {
        dq.clearTransform();
    }
    switch (rightArm) {
    case 1: {
        aQueue(textures[0], 80, -154, AtlasInfo.rightarmpos1);
        break;
    }
    case 2: {
        aQueue(textures[0], 73, -136, AtlasInfo.rightarmpos2);
        break;
    }
    case 3: {
        aQueue(textures[0], -10, -10, AtlasInfo.rightarmpos3);
        break;
    }
    case 4: {
        aQueue(textures[0], 76, -124, AtlasInfo.rightarmpos4);
        break;
    }
    case 5: {
        aQueue(textures[0], 77, -125, AtlasInfo.rightarmpos5);
        break;
    }
    case 6: {
        aQueue(textures[0], 76, -122, AtlasInfo.rightarmpos6);
        break;
    }
    case 7: {
        aQueue(textures[0], 77, -64, AtlasInfo.rightarmpos7);
        break;
    }
    case 8: {
        aQueue(textures[0], 76, -57, AtlasInfo.rightarmpos8);
        break;
    }
    case 9: {
        aQueue(textures[0], 74, -60, AtlasInfo.rightarmpos9);
        break;
      }
    default: {
        break;
      }
    }
    // Legs and body are queued after this, so they must not inherit an arm transform.
    dq.clearTransform();
  }
  
  /**
   * The scale wraps body, eyes, nose and mouth together so the face stays on the body; the
   * branches queue the same parts in the same order.
   */
  private void drawBody() {
      if (bodyScaleX != 256 || bodyScaleY != 256) {
          dq.scale(bodyScaleX, bodyScaleY);
          aQueue(textures[0], -103, -96, AtlasInfo.body);
          drawEyes();
          aQueue(textures[1], -13, -8, AtlasInfo2.nose);
          drawMouth();
          dq.scaleClear();
      } else {
          aQueue(textures[0], -103, -96, AtlasInfo.body);
          drawEyes();
          aQueue(textures[1], -13, -8, AtlasInfo2.nose);
          drawMouth();
      }
  }
  
  /**
   * Each bubble rises linearly from fromY to half its size above the top edge over 2000 units of
   * now, in screen pixels. Example: fromY 100, height 480, size 40 gives toY 500, and 1000 units
   * later y = 100 + 1000*400/2000 = 300. Nothing clamps y after 2000 units.
   */
  private void drawBubbles() {
      for (int i = 0; i < bubbleCount; i++) {
          Bubble b = bubbles[i];
          final int toY = height + b.size / 2;
          final int y = b.fromY + (int)(now - b.fromTime) * (toY - b.fromY) / 2000;
          dq.queueQuad(textures[0], b.x, y, b.size, b.size, AtlasInfo.bubble.x, AtlasInfo.bubble.y, AtlasInfo.bubble.tw, AtlasInfo.bubble.th);
      }
  }
    
  /**
   * Queues eye whites, then both irises, then the lash or lid overlay, so the overlay is queued
   * last.
   */
  private void drawEyes() {
    switch (eyes) {
      case EYES_NORMAL: {
        aQueue(textures[0], -88, -9, AtlasInfo.eyes);
        break;
      }
      case EYES_WORRIED: {
        aQueue(textures[0], -88, -9, AtlasInfo.worriedeyes);
        break;
      }
      default: {
        break;
      }
    }
    aQueue(textures[0], irisLeftX - 16, irisLeftY - 16, AtlasInfo.iris);
    aQueue(textures[0], irisRightX - 16, irisRightY - 16, AtlasInfo.iris);
    switch (lashes) {
      case LASH_ANGRY: {
        aQueue(textures[1], -75, 44, AtlasInfo2.angryeyes);
        break;
      }
      case LASH_LASHES: {
        aQueue(textures[0], -60, 55, AtlasInfo.eyelashes);
        break;
      }
      case LASH_LIDSFULL: {
        aQueue(textures[0], -75, -5, AtlasInfo.eyelidsfull);
        break;
      }
      case LASH_LIDSHALF: {
        aQueue(textures[0], -76, -5, AtlasInfo.eyelidshalf);
        break;
      }
      case LASH_LEFTCLOSED: {
        aQueue(textures[1], -80, -8, AtlasInfo2.lefteyeclosed);
        break;
      }
      case LASH_RIGHTCLOSED: {
        aQueue(textures[1], -60, -8, AtlasInfo2.righteyeclosed);
        break;
      }
      default: {
        break;
      }
    }
  }
  
  /**
   * Left leg poses are 0..4; the right leg also accepts -1 for a raised leg. Other values draw
   * nothing.
   */
  private void drawLegs() {
    switch (leftLeg) {
      case 0: {
        aQueue(textures[0], -69, -230, AtlasInfo.leftleg);
        break;
      }
      case 1: {
        aQueue(textures[0], -77, -224, AtlasInfo.leftleg1);
        break;
      }
      case 2: {
        aQueue(textures[0], -75, -222, AtlasInfo.leftleg2);
        break;
      }
      case 3: {
        aQueue(textures[0], -77, -196, AtlasInfo.leftleg3);
        break;
      }
      case 4: {
        aQueue(textures[0], -70, -217, AtlasInfo.leftleg4);
        break;
      }
      default: {
        break;
      }
    }
    switch (rightLeg) {
    case -1: {
        aQueue(textures[0], 20, -226, AtlasInfo.rightlegup);
        break;
    }
    case 0: {
        aQueue(textures[0], 20, -231, AtlasInfo.rightlegdown);
        break;
    }
    case 1: {
        aQueue(textures[0], 18, -224, AtlasInfo.rightleg1);
        break;
    }
    case 2: {
        aQueue(textures[0], 17, -222, AtlasInfo.rightleg2);
        break;
    }
    case 3: {
        aQueue(textures[0], 17, -196, AtlasInfo.rightleg3);
        break;
    }
    case 4: {
        aQueue(textures[0], 17, -217, AtlasInfo.rightleg4);
        break;
    }
    default: {
        break;
      }
    }
  }
      
  private void drawMouth() {
    switch (mouth) {
      case MOUTH_CLOSEANDTEETH: {
        aQueue(textures[1], -76, -64, AtlasInfo2.closemouthandteeth);
        break;
      }
      case MOUTH_CLOSEANDTEETH2: {
        aQueue(textures[0], -64, -64, AtlasInfo.closemouthandteeth2);
        break;
      }
      case MOUTH_EF: {
        aQueue(textures[0], -76, -60, AtlasInfo.mouthef);
        break;
      }
      case MOUTH_EF2: {
        aQueue(textures[0], -65, -60, AtlasInfo.mouthef2);
        break;
      }
      case MOUTH_HALFOPEN: {
        aQueue(textures[0], -76, -77, AtlasInfo.halfopenmouth);
        break;
      }
      case MOUTH_HALFOPEN2: {
        aQueue(textures[0], -65, -77, AtlasInfo.halfopenmouth2);
        break;
      }
      case MOUTH_LA: {
        aQueue(textures[0], -76, -88, AtlasInfo.mouthla);
        break;
      }
      case MOUTH_LA2: {
        aQueue(textures[0], -64, -88, AtlasInfo.mouthla2);
        break;
      }
      case MOUTH_OH: {
        aQueue(textures[0], -64, -90, AtlasInfo.mouthoh);
        break;
      }
      case MOUTH_OH2: {
        aQueue(textures[0], -52, -90, AtlasInfo.mouthoh2);
        break;
      }
      case MOUTH_OPEN: {
        aQueue(textures[0], -76, -88, AtlasInfo.openmouth);
        break;
      }
      case MOUTH_OPEN2: {
        aQueue(textures[0], -64, -88, AtlasInfo.openmouth2);
        break;
      }
      case MOUTH_TEETH: {
        aQueue(textures[0], -76, -88, AtlasInfo.mouthteeth);
        break;
      }
      case MOUTH_TEETH2: {
        aQueue(textures[0], -65, -88, AtlasInfo.mouthteeth2);
        break;
      }
      case MOUTH_WHOA: {
        aQueue(textures[0], -44, -73, AtlasInfo.whoamouth);
        break;
      }
      default: {
        break;
      }
    }
  }
  
  /**
   * Only the width is scaled; the height stays at 256 (1.0).
   */
  private void drawTrousers() {
      if (trouserScaleX != 256) {
          dq.scale(trouserScaleX, 256);
          aQueue(textures[0], -84, -139, AtlasInfo.trousers);
          dq.scaleClear();
      } else {
          aQueue(textures[0], -84, -139, AtlasInfo.trousers);
      }
  }
  
  /**
   * Undoes the figure's model transform: subtract the screen centre, divide by scale, flip y
   * (touch y grows downward, GL y upward), then subtract the body offset. The eye boxes lie inside
   * the body box, so they are tested first. bgx,bgy map the touch onto a 320x480 grid over the
   * whole surface. Example: a 320x480 surface with scale 1 and body at 0,0, touched at (300,200),
   * gives bx 140, outside the body, and bgy 200, below 236, so the result is -1 unless the info
   * corner matches.
   */
  int getTouchType(int x, int y) {
      final int bx = (int)((x - width / 2) / scale) - bodyX, by = (int)((height / 2 - y) / scale) - bodyY;
      final int bgx = x * 320 / width;
      final int bgy = y * 480 / height;
      if (bx >= -68 && bx <= -4 && by >= -5 && by <= 59) {
          return TOUCH_EYE_LEFT;
      } else if (bx >= 2 && bx <= 66 && by >= -5 && by <= 59) {
          return TOUCH_EYE_RIGHT;
      } else if (bx >= -103 && bx <= 103 && by >= -96 && by <= 96) {
          return TOUCH_BODY;
      } else if (background == 14 && bgx >= 263 && bgy >= 236 && bgy < 356) {
          return TOUCH_DANCE;
      }
      else if (x > width - 80 && y > height - 70) {
        return TOUCH_INFO;
      } else {
          return -1;
      }
  }
  
  /**
   * Same conversion and body box as getTouchType, but touches on the eyes also count here.
   */
  boolean isBodyTouch(int x, int y) {
      final int bx = (int)((x - width / 2) / scale) - bodyX, by = (int)((height / 2 - y) / scale) - bodyY;
      return bx >= -103 && bx <= 103 && by >= -96 && by <= 96;
  }
  
  /**
   * Relies on this.gl, which is set only inside onDrawFrame. loadedBg changes only after a
   * successful load, so a failing load is tried again on the next frame.
   */
  private void loadBg() {
      TextureLoader tl = new TextureLoader(context.getResources(), this.gl);            
      try {
          tl.loadTexture(textures[2], "back" + background, 512, 512, TextureLoader.TLpalette);
          this.loadedBg = background;
      } catch (IOException e) {
        Log.e("loadTexture", "failed", e);
      }
    }
      
    @Override
  public void onDrawFrame(GL10 gl) {
    // Kept only for loadBg during this call and cleared again before returning.
    this.gl = gl;
    if (loadedBg != background)
        loadBg();
    
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glLoadIdentity();
    
    gl.glClearColor(0.0f, 0.0f, 1.0f, 1.0f);
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
    gl.glDisable(GL10.GL_BLEND);
    // The texture matrix divides by the texture size so source rectangles can be given in texels;
    // the background is 512x512 and its 320x480 corner is drawn.
    gl.glMatrixMode(GL10.GL_TEXTURE);
    gl.glLoadIdentity();
    gl.glScalef(1.0f / 512.0f, 1.0f / 512.0f, 1.0f / 512.0f);
    dq.queueBegin(gl);
    dq.queueQuad(textures[2], bgX, bgY, bgW, bgH, (short)0, (short)0, (short)320, (short)480);
    dq.queueFlush();
    // Blending starts only after the background flush, so the background stays opaque and the
    // sprites are alpha-blended over it.
    gl.glEnable(GL10.GL_BLEND);
    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    
    gl.glMatrixMode(GL10.GL_TEXTURE);
    gl.glLoadIdentity();
    // Sprite source rectangles are in texels of a 1024-wide atlas.
    gl.glScalef(1.0f / 1024.0f, 1.0f / 1024.0f, 1.0f / 1024.0f);
    dq.queueBegin(gl);
    
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    // glTranslatex takes 16.16 fixed point, hence << 16; division binds tighter, so this is
    // (width/2) shifted.
    gl.glTranslatex(width / 2 << 16, height / 2 << 16, 0);
    gl.glScalef(scale, scale, scale);
    gl.glTranslatex(bodyX << 16, bodyY << 16, 0);
    // The resize wraps every figure part; scale2 and scale2Clear must stay paired.
    if (resizeX != 256 || resizeY != 256) {
        dq.scale2(resizeX, resizeY);
    }
    drawTrousers();
    drawArms();
    drawLegs();
    drawBody();
    if (resizeX != 256 || resizeY != 256) {
        dq.scale2Clear();
    }
    dq.queueFlush();
    // Resets the model transform so bubbles and the info icon use raw pixels, origin bottom-left.
    gl.glLoadIdentity();
    dq.queueBegin(gl);
    drawBubbles();
    // The icon is drawn 25 pixels larger than its atlas size in each direction.
    dq.queueQuad(textures[0], width - 60, 20, AtlasInfo.info.sw + 25, AtlasInfo.info.sh + 25, AtlasInfo.info.x, AtlasInfo.info.y, AtlasInfo.info.tw, AtlasInfo.info.th);
    dq.queueFlush();

    this.gl = null;
    if (renderEvents)
        thread.renderedFrame();
  }

  /**
   * The orthographic projection makes one unit one pixel. The background keeps a 2:3 ratio and is
   * cropped to cover the surface. Example: 480x600 gives 720 > 600, so bgW 480, bgH 720, bgY -60,
   * scale 1.25. Example: 320x600 gives 480 < 600, so bgW 400, bgX -40, scale 1.0.
   */
  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    this.width = (short)width;
    this.height = (short)height;
    gl.glViewport(0, 0, width, height);

    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glLoadIdentity();
    gl.glOrthox(0, width << 16, 0, height << 16, -1 << 16, 1 << 16);
    
    if (width / 2 + width > height) {
        this.bgW = (short)width;
        this.bgH = (short)(width / 2 + width);
        this.bgX = 0;
        this.bgY = (short)(-(this.bgH - height) / 2);
        this.scale = height / 480.0f;
    } else if (width / 2 + width < height) {
        this.bgW = (short)(height * 2 / 3);
        this.bgH = (short)height;
        this.bgX = (short)(-(this.bgW - width) / 2);
        this.bgY = 0;
        this.scale = width / 320.0f;
    } else {
        this.bgW = (short)width;
        this.bgH = (short)height;
        this.bgX = 0;
        this.bgY = 0;
        this.scale = 1.0f;
    }
  }

  /**
   * Runs for each new GL context and regenerates all texture names. Resetting loadedBg makes
   * onDrawFrame reload any background other than 0.
   */
  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    Resources res = this.context.getResources();
    renderEvents = true;
    gl.glDisable(GL10.GL_DITHER);
    gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

    gl.glGenTextures(3, textures, 0);
    this.loadedBg = 0;

    TextureLoader tl = new TextureLoader(res, gl);
    try {
      tl.loadTexture(textures[0], "la1", 1024, 512, TextureLoader.TLpalette);
      tl.loadTexture(textures[1], "la2", 512, 128, TextureLoader.TLpalette);
    } catch (IOException e) {
      Log.e("loadTexture", "failed", e);
    }
    }
  
  /**
   * Identity matrix plus a vertical offset of y, applied to both arms.
   */
  void setArmsYOffset(int y) {
    leftArmTransform[0] = 256;
    leftArmTransform[1] = 0;
    leftArmTransform[2] = 0;
    leftArmTransform[3] = 0;
    leftArmTransform[4] = 256;
    leftArmTransform[5] = y;
    leftArmTransformEna = true;
    rightArmTransform[0] = 256;
    rightArmTransform[1] = 0;
    rightArmTransform[2] = 0;
    rightArmTransform[3] = 0;
    rightArmTransform[4] = 256;
    rightArmTransform[5] = y;
    rightArmTransformEna = true;
  }
  
  /**
   * Stretches each arm horizontally in proportion to the distance from bodyX to its side at ±160,
   * with 185 as width 1.0. The x offset scales by the same factor. Example: bodyX 0 gives [0] =
   * 160*256/185 = 221 and [2] = 221*-70/256 = -60. bodyX 25 makes the left arm exactly 256.
   */
  void setGrabPos(int bodyX) {
    leftArmTransform[0] = (bodyX + 160) * 256 / 185;
    leftArmTransform[1] = 0;
    leftArmTransform[2] = leftArmTransform[0] * -70 / 256;
    leftArmTransform[3] = 0;
    leftArmTransform[4] = 256;
    leftArmTransform[5] = -45;
    leftArmTransformEna = true;
    rightArmTransform[0] = (160 - bodyX) * 256 / 185;
    rightArmTransform[1] = 0;
    rightArmTransform[2] = rightArmTransform[0] * 70 / 256;
    rightArmTransform[3] = 0;
    rightArmTransform[4] = 256;
    rightArmTransform[5] = -45;
    rightArmTransformEna = true;
    this.bodyX = bodyX;
  }
  
  /**
   * Rotation by angle in radians in 8.8 fixed point, with the same -70,-45 offset used by
   * setGrabPos. Angle 0 gives 256,0,0,256.
   */
  void setLeftArmRot(double angle) {
    final double c = Math.cos(angle);
    final double s = Math.sin(angle);
    leftArmTransform[0] = (int)(c * 256);
    leftArmTransform[1] = (int)(-s * 256);
    leftArmTransform[2] = -70;
    leftArmTransform[3] = (int)(s * 256);
    leftArmTransform[4] = (int)(c * 256);
    leftArmTransform[5] = -45;
    leftArmTransformEna = true;
  }

  /**
   * Mirror of setLeftArmRot, with the x offset at +70.
   */
  void setRightArmRot(double angle) {
    final double c = Math.cos(angle);
    final double s = Math.sin(angle);
    rightArmTransform[0] = (int)(c * 256);
    rightArmTransform[1] = (int)(-s * 256);
    rightArmTransform[2] = 70;
    rightArmTransform[3] = (int)(s * 256);
    rightArmTransform[4] = (int)(c * 256);
    rightArmTransform[5] = -45;
    rightArmTransformEna = true;
  }
  
  void setThread(TicklerThread thread) {
    this.thread = thread;
    }
  
  /**
   * Converts pt in place with the same mapping as getTouchType.
   */
  void touchToBodyCoords(IntPair pt) {
      pt.x = (int)((pt.x - width / 2) / scale) - bodyX;
      pt.y = (int)((height / 2 - pt.y) / scale) - bodyY;
  }
}
