package ralnolia;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;

/** Class for all keys. Some keys have an internal function in Ralnolia, which can be bound to an other key.
*/

class BoardEvent {
 /** Key code. */
 int key;
 /** Modifiers: Control, Alt, Shift. */
 int modifier;

  /** No key. */
  public static final int NO = 0;
  /** Control. */
  public static final int CONTROL = 2;
  /** Separator. */
  public static final int SEPARATOR = 10;
  /** Left arrow. */
  public static final int FUNCTION_LEFT = KeyEvent.VK_LEFT;
  /** Up. */
  public static final int FUNCTION_UP = KeyEvent.VK_UP;
  /** Right. */
  public static final int FUNCTION_RIGHT = KeyEvent.VK_RIGHT;
  /** Down. */
  public static final int FUNCTION_DOWN = KeyEvent.VK_DOWN;
  /** Undo. */
  public static final int FUNCTION_UNDO = KeyEvent.VK_Z;
  /** Redo. */
  public static final int FUNCTION_REDO = KeyEvent.VK_Y;
  /** Get. */
  public static final int FUNCTION_GET = KeyEvent.VK_R;
  /** Set. */
  public static final int STATUS_SET = KeyEvent.VK_F;
  /** Grid On/Off. */
  public static final int STATUS_GRID = KeyEvent.VK_W;
  /** Zoom Box. */
  public static final int MODE_ZOOM_BOX = KeyEvent.VK_B;
  /** Zoom All. */
  public static final int FUNCTION_ZOOM_ALL = KeyEvent.VK_A;
  /** Zoom 100%. */
  public static final int FUNCTION_ZOOM_100 = KeyEvent.VK_5;
  /** Zoom out */
  public static final int FUNCTION_ZOOM_OUT = KeyEvent.VK_MINUS;
  /** Zoom in. */
  public static final int FUNCTION_ZOOM_IN = KeyEvent.VK_PLUS;
  /** Move. */
  public static final int MODE_MOVE = 210260;
  /** Circle. */
  public static final int MODE_CIRCLE = KeyEvent.VK_C;
  /** Circle with radius. */
  public static final int MODE_CIRCLE_RADIUS = KeyEvent.VK_Q;
  /** Line-Segment. */
  public static final int MODE_LINE_SEGMENT = KeyEvent.VK_L;
  /** Line-Straight. */
  public static final int MODE_LINE_STRAIGHT = 210250;
  /** Line-Ray. */
  public static final int MODE_LINE_RAY = 210240;
  /** Polygon. */
  public static final int MODE_POLYGON = 77;
  /** Delete. */
  public static final int MODE_DELETE = KeyEvent.VK_D;
  /** Point. */
  public static final int MODE_POINT = 80;
  /** Intersection. */
  public static final int MODE_INTERSECTION = KeyEvent.VK_X;
  /** Edit. */
  public static final int MODE_EDIT = 86;
  /** Origin. */
  public static final int MODE_ORIGIN = 79;
  /** Composition. */
  public static final int MODE_COMPOSITION = KeyEvent.VK_K;
  /** Group On. */
  public static final int MODE_GROUP_ON = KeyEvent.VK_G;
  /** Group Off. */
  public static final int MODE_GROUP_OFF = KeyEvent.VK_U;
  /** Snap function. */
  public static final int STATUS_SNAP = KeyEvent.VK_E;
  /** Angle. */
  public static final int MODE_ANGLE = 210010;
  /** Help. */
  public static final int STATUS_HELP = 310020;
  /** Coordinates properties. */
  public static final int STATUS_COORDINATES = 310010;
  /** New. */
  public static final int FUNCTION_NEW = 110070;
  /** Open. */
  public static final int FUNCTION_OPEN = 110080;
  /** Save. */
  public static final int FUNCTION_SAVE = 110120;
  /** Save as. */
  public static final int FUNCTION_SAVE_AS = 110125;
  /** Print. */
  public static final int FUNCTION_PRINT = 110115;
  /** Copy. */
  public static final int FUNCTION_COPY = 110040;
  /** Screenshot. */
  public static final int FUNCTION_SCREENSHOT = 110130;
  /** Info. */
  public static final int FUNCTION_INFO = 110060;
  /** Preferences. */
  public static final int FUNCTION_PREFERENCES = 110110;
  /** Line calculation dialog. */  
  public static final int MODE_LINE_CALC = 210230;
  /** Draft. */
  public static final int MODE_DRAFT = 210200;
  /** Function graph. */
  public static final int MODE_GRAPH = 210210;
  /** Angle bi-section. */
  public static final int MODE_COMPOSITION_BISECTOR = 210080;
  /** Circumcircle. */
  public static final int MODE_COMPOSITION_CIRCUMCIRCLE = 210090;
  /** Circumcircle center. */
  public static final int MODE_COMPOSITION_CIRCUMCIRCLE_CENTER = 210100;
  /** Sector. */
  public static final int MODE_COMPOSITION_SECTOR = 210190;
  /** Group Rotate Mode. */
  public static final int MODE_GROUP_ROTATE = 210220;
  /** Circle calculation. */
  public static final int MODE_CIRCLE_CALC = 210060;
  /** Arc. */
  public static final int MODE_ARC = 210020;
  /** Arc Calc. */
  public static final int MODE_ARC_CALC = 210030;

  /** Perpendicular line. */
  public static final int MODE_COMPOSITION_PERPENDICULAR = 210160;
  /** Perpendicular line point. */
  public static final int MODE_COMPOSITION_PERPENDICULAR_POINT = 210170;
  /** Parallelogram point. */
  public static final int MODE_COMPOSITION_PARALLELOGRAM_POINT = 210150;
  /** Midpoint. */
  public static final int MODE_COMPOSITION_MIDPOINT = 210110;
  /** Parallel line. */
  public static final int MODE_COMPOSITION_PARALLEL = 210140;
  /** Rotation. */
  public static final int MODE_COMPOSITION_ROTATION = 210180;
  /** Parallel arrow. */
  public static final int MODE_COMPOSITION_ARROW_PARALLEL = 210070;
  /** Normal. */
  public static final int MODE_COMPOSITION_NORMAL = 210130;
  /** Mirror line. */
  public static final int MODE_COMPOSITION_MIRROR_LINE = 210120;
  /** Mirror point. */
  public static final int MODE_COMPOSITION_MIRROR_POINT = 210125;
  /** Arrow. */
  public static final int MODE_ARROW = 210040;
  /** Slider. */
  public static final int MODE_SLIDER = 210300;
  /** Point on CAS-Curve. */
  public static final int MODE_CASPOINT = 210050;
  /** Parameter curve. */
  public static final int MODE_PARAMETERCURVE = 210270;
  /** Text. */
  public static final int MODE_TEXT = 210310;
  /** Text angle. */
  public static final int MODE_TEXT_ANGLE = 210320;
  /** Text distance. */
  public static final int MODE_TEXT_DISTANCE = 210330;
  /** Show name. */
  public static final int MODE_SHOWNAME = 210290;
  /** Set trace properties. */
  public static final int MODE_SETTRACE = 210280;
  /** Trace curve. */
  public static final int MODE_TRACECURVE = 210340;
  /** Visibility. */
  public static final int MODE_VISIBLE = 210350;
  /** Rename an element. */
  public static final int MODE_RENAME = 210275;
  /** Board. */
  public static final int FUNCTION_BOARD = 110005;
  /** CAS. */
  public static final int FUNCTION_CAS = 110010;
  /** Tile. */
  public static final int FUNCTION_TILE = 110145;
  /** Cascade. */
  public static final int FUNCTION_CASCADE = 110020;
  /** Update. */
  public static final int FUNCTION_UPDATE = 110150;
  /** Clear trace. */
  public static final int FUNCTION_CLEARTRACE = 110030;
  /** Description. */
  public static final int FUNCTION_DESCRIPTION = 110050;
  /** Start. */
  public static final int FUNCTION_PLAY = 110100;
  /** Pause. */
  public static final int FUNCTION_PAUSE = 110090;
  /** Stop. */
  public static final int FUNCTION_STOP = 110140;

 /**
  * Constructs an empty class.
  */
  public BoardEvent() {
  }

 /**
  * Constructs a class with a key and a modifier.
  * @param key String
  * @param modifier String
  */
  public BoardEvent(String key,String modifier) {
    // A missing modifier defaults to NO, which is 0.
    if (modifier==null) modifier = "NO";
    // With a null key neither field is set, and both stay 0.
    if (key!=null) {
      // Key and modifier are names of public constants of this class, looked up by reflection. An
      // unknown name throws, and the exception is ignored. The key is assigned before the modifier
      // is looked up, so a bad modifier name leaves the key set and the modifier at 0. Both
      // constants are static, so the object passed to getInt is not used.
      try {this.key = getClass().getField(key).getInt(getClass().getField(key));
        this.modifier = getClass().getField(modifier).getInt(getClass().getField(modifier));}
      catch (Exception e) {}
    }
  }

  /**
   * Returns the key code.
   * @return int
   */
  public int getKey() {
    return key;
  }

  /**
   * Returns the code of a given name.
   * @param name String
   * @return int
   */
  public int getKey(String name) {
    try {
      // Besides returning the code, this overwrites this event's key. An unknown name returns 0
      // and leaves the key unchanged.
      key = getClass().getField(name).getInt(getClass().getField(name));
      return key;}
    catch (Exception e) {return 0;}
  }

  /**
   * Returns the name of a given code.
   * @param code int
   * @return String
   */
  public String getKey(int code) {
    try {
      // Reverse lookup over all declared fields. For the instance fields key and modifier, getInt
      // with a Field argument throws, and the inner catch skips them. If several constants share a
      // value, the first match in reflection order wins. No match returns an empty string.
      Field[] fields = getClass().getDeclaredFields();
      for (int i=0;i<fields.length;i++) {
        try {
          if (fields[i].getInt(fields[i])==code) return fields[i].getName();}        
        catch (Exception e) {}}
      return "";}
    catch (Exception e) {return "";}
  }

  /**
   * Return the modifier.
   * @return int
   */
  public int getModifier() {
    return modifier;
  }

  /**
   * Set a key.
   * @param key int
   */
  public void setKey(int key) {
    this.key = key;
  }

  /**
   * Set a modifier.
   * @param modifier int
   */
  public void setModifier(int modifier) {
    this.modifier = modifier;
  }

  /** 
   * Convert a robot mode code into a board mode.
   * @param mode String
   * @return int
   */
  public static int convert(String mode) {
    try {
      // A null or non-numeric string throws NumberFormatException and yields -1, the same result
      // as a code with no mapping.
      int i = Integer.parseInt(mode);
      switch (i) {
        case 301:
          return MODE_COMPOSITION_MIDPOINT;
        case 302:
          return MODE_COMPOSITION_PERPENDICULAR_POINT;
        case 303:
          return MODE_COMPOSITION_CIRCUMCIRCLE_CENTER;
        case 304:
          return MODE_COMPOSITION_PARALLELOGRAM_POINT;
        case 305:
          return MODE_COMPOSITION_BISECTOR;
        case 307:
          return MODE_COMPOSITION_NORMAL;
        // Two robot codes map to the same parallel-line mode.
        case 308: case 311:
          return MODE_COMPOSITION_PARALLEL;
        case 309:
          return MODE_CASPOINT;
        case 310:
          return MODE_ARROW;
        case 316:
          return MODE_COMPOSITION_CIRCUMCIRCLE;
        case 437:
          return MODE_COMPOSITION_PERPENDICULAR;
        case 500:
          return MODE_SLIDER;
        case 501:
          return MODE_GRAPH;
        case 701:
          return MODE_LINE_STRAIGHT;
        case 702:
          return MODE_LINE_RAY;
        case 1000:
          return MODE_MOVE;
        case 16594:
          return MODE_TEXT;
        case 30532:
          return MODE_TEXT_ANGLE;
        case 30621:
          return MODE_SHOWNAME;
        case 123594:
          return MODE_SETTRACE;
        case 123595:
          return MODE_TRACECURVE;
        case 202090:
          return MODE_TEXT_DISTANCE;
        case 212290:
          return MODE_DRAFT;
        case 445532:
          return MODE_VISIBLE;
        case 20010601:
          return MODE_GROUP_ROTATE;
        default:
          return -1;}}
    catch (Exception e) {}
    return -1;
  }

}
