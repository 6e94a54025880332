/*
 * Models a point on a drawing board: it keeps user coordinates, screen coordinates and a
 * three-component spherical form derived from the user coordinates. It draws itself with AWT
 * graphics or as SVG text, and it reads and writes its state as tagged text. calculate()
 * recomputes the spherical form from the user coordinates. Drawing, hit-testing and svg() read
 * only the screen coordinates, so those must already be set through the setScreen methods. Mouse
 * motion sets the element's mode flag when the cursor is near the point, and the board-aware draw
 * then uses a highlight color.
 */
package ralnolia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * Extends Element, whose inherited fields such as area, parent, stroke, lighting and label this
 * class sets directly.
 */
public class Point extends Element implements MouseMotionListener
  {

  /** (if active) the parentelement is a Set of length 1 */
  public boolean group;

  /** information about the groups containing the point */
  public Vector groups;

  /** position fix or movable */
  public boolean fix;

  /** visualize the coordinates */
  public boolean coordinates;


  /** user coordinates of the point */
  public Coordinates user;

  /** screen coordinates of the point */
  public Coordinates screen;

  /** coordinates of the point as spherical coordinates */
  public double sphere[];

  /** the point is drawn with a custom image instead of a cross */
  public Image image;

  /**
   * Text written to and read from the image tag; drawing ignores it and looks only at the image
   * field.
   */
  public String imageName = "";

  /** point is a intersection of two elements or overlap */
  public boolean intersection = false;

  /** sets the style of point */
  public int style = 1;


  /** the movability of the point */
  public boolean movable = true;


  /** constructor of Point without parameters */
  public Point()
    {
    // The no-argument constructor clears the changed flag before the defaults are applied.
    setChanged(false);
    initPoint();
    }

  /**
   constructor of point

   @param userName the part of the id before the element number
   @param pktNumber the element number in the id
   @param nameBase the element key
   */
  public Point(String userName, int pktNumber, int nameBase)
    {
    super(userName, pktNumber, nameBase);
    // Both constructors end in initPoint, so the coordinate objects, the sphere array and the
    // groups vector are never null after construction.
    initPoint();
    }

  /** updates the spherical coordinates from the user coordinates */
  public void calculate(boolean noDraw)
    {
    // The noDraw flag is not used; the only work is refreshing sphere from user.
    user2sphere();
    }

  /** returns an empty Vector */
  public Vector data()
    {
    // A new empty vector is returned on each call, so callers may modify it without affecting the
    // point.
    return new Vector();
    }

  /** returns a description of the point element */
  public String description()
    {
    return generateDesc(Ralnolia.language.getString("point_description"));
    }

  /**
   Zeichnet Stern (Normal Druck und Stern (Mousemode)
   */
  public void draw(Graphics gr, int mode)
    {
    // Screen coordinates are doubles and are rounded to the nearest pixel before drawing.
    int x = (int)Math.round(screen.getWidth()), y = (int)Math.round(screen.getHeight());
    if(getImage() != null)
      {
      // The image is centred on the point by offsetting half its width and height; AWT returns -1
      // for a size not yet known, which shifts it slightly.
      gr.drawImage(this.getImage(), x - this.getImage().getWidth(null) / 2, y - this.getImage().getHeight(null) / 2, null);
      }
    else
      {
      // Without an image, the mode argument picks the marker shape.
      draw(gr, x, y, mode);
      }
    }

  /**
   Zeichnet Stern (Normal Druck und Stern (Mousemode)
   */
  public void draw(Graphics gr, int x, int y, int mode)
    {
    // mode selects the shape: crosses (0-2), dots (3-6), boxes (7-9), plus signs (10-12) or the star (20)
    switch(mode)
      {
      // Half-width 2 gives a 5 by 5 pixel diagonal cross; cases 1 and 2 grow to 7 and 9 pixels.
      case 0:
        gr.drawLine(x - 2, y - 2, x + 2, y + 2);
        gr.drawLine(x + 2, y - 2, x - 2, y + 2);
        break;

      case 1:
        gr.drawLine(x - 3, y - 3, x + 3, y + 3);
        gr.drawLine(x + 3, y - 3, x - 3, y + 3);
        break;

      case 2:
        gr.drawLine(x - 4, y - 4, x + 4, y + 4);
        gr.drawLine(x + 4, y - 4, x - 4, y + 4);
        break;

      // Filled circles of diameter 3, 5, 7 and 9 pixels, each offset so the centre falls on (x,
      // y).
      case 3:
        gr.fillOval(x - 1, y - 1, 3, 3);
        break;

      case 4:
        gr.fillOval(x - 2, y - 2, 5, 5);
        break;

      case 5:
        gr.fillOval(x - 3, y - 3, 7, 7);
        break;

      case 6:
        gr.fillOval(x - 4, y - 4, 9, 9);
        break;

      // Filled squares of 5, 7 and 9 pixels centred on the point.
      case 7:
        gr.fillRect(x - 2, y - 2, 5, 5);
        break;

      case 8:
        gr.fillRect(x - 3, y - 3, 7, 7);
        break;

      case 9:
        gr.fillRect(x - 4, y - 4, 9, 9);
        break;

      // Upright plus signs with arms of 2, 3 and 4 pixels.
      case 10:
        gr.drawLine(x - 2, y, x + 2, y);
        gr.drawLine(x, y - 2, x, y + 2);
        break;

      case 11:
        gr.drawLine(x - 3, y, x + 3, y);
        gr.drawLine(x, y - 3, x, y + 3);
        break;

      case 12:
        gr.drawLine(x - 4, y, x + 4, y);
        gr.drawLine(x, y - 4, x, y + 4);
        break;

      // Sixteen connected segments trace a closed outline inside the 11 by 11 pixel box around (x,
      // y), with notches reaching to 2 pixels from the centre on each side.
      case 20:
        gr.drawLine(x - 5, y - 5, x - 5, y - 3);
        gr.drawLine(x - 5, y - 3, x - 2, y);
        gr.drawLine(x - 2, y, x - 5, y + 3);
        gr.drawLine(x - 5, y + 3, x - 5, y + 5);
        gr.drawLine(x - 5, y + 5, x - 3, y + 5);
        gr.drawLine(x - 3, y + 5, x, y + 2);
        gr.drawLine(x, y + 2, x + 3, y + 5);
        gr.drawLine(x + 3, y + 5, x + 5, y + 5);
        gr.drawLine(x + 5, y + 5, x + 5, y + 3);
        gr.drawLine(x + 5, y + 3, x + 2, y);
        gr.drawLine(x + 2, y, x + 5, y - 3);
        gr.drawLine(x + 5, y - 3, x + 5, y - 5);
        gr.drawLine(x + 5, y - 5, x + 3, y - 5);
        gr.drawLine(x + 3, y - 5, x, y - 2);
        gr.drawLine(x, y - 2, x - 3, y - 5);
        gr.drawLine(x - 3, y - 5, x - 5, y - 5);
        break;

      // Any other value, for example a style of 15, draws no marker at all.
      default:
        break;
      }
    }

  /**
   Zeichnet Stern (Normal Druck und Stern (Mousemode)
   */
  public void draw(Graphics2D gr2, JBoardPane gp)
    {
    // An inactive or hidden point draws nothing, including its name.
    if(exists() && isVisible())
      {
      gr2.setStroke(gp.setStroke(getStrokeWidth(), getDash()));
      // Draft drawing takes precedence over highlighting: a draft point always uses the draft
      // colour.
      if(!isDraft())
        {
        // Mode is set by the mouse handlers when the cursor is within the hit square.
        if(isMode())
          {
          // While the board is creating a line, circle, arc or arrow, the hovered point takes that
          // element type's highlight colour instead of its own.
          switch(gp.getModus())
            {
            case BoardEvent.MODE_LINE_SEGMENT:
            case BoardEvent.MODE_LINE_RAY:
            case BoardEvent.MODE_LINE_STRAIGHT:
              // A throwaway Line is created only to read its highlight colour.
              gr2.setColor((new Line()).getLighting());
              break;
            case BoardEvent.MODE_CIRCLE:
              gr2.setColor((new Circle()).getLighting());
              break;
            case BoardEvent.MODE_ARC:
              gr2.setColor((new Arc()).getLighting());
              break;
            case BoardEvent.MODE_ARROW:
              gr2.setColor((new Arrow()).getLighting());
              break;
            default:
              gr2.setColor(this.getLighting());

            }
          }
        else
          {
          // Not hovered: the normal stroke colour.
          gr2.setColor(getStroke());
          }
        }
      else
        {
        gr2.setColor(getDraftColor());
        }
      // The stored style is passed as the mode, so the default style 1 draws the 7 pixel cross.
      draw(gr2, getStyle());
      if(isNameDrawed())
        {
        String tmpStr = "";
        int nx = gp.round(getScreenX()), ny = gp.round(getScreenY());
        if(!isDraft())
          {
          // Only the most recently added group is labelled, 15 pixels below the point, and only if
          // that group is visible.
          switch(groups.size())
            {
            case 0:
              break;
            default:
              if(((Group)groups.lastElement()).isVisible())
                {
                gp.drawName(gr2, "  " + ((Group)groups.lastElement()).getName() + "", nx, ny + 15, ((Group)groups.lastElement()).getLabel(), 0, 12);
                }
            }
          // The label colour is set after the group name so the point's own name and coordinates
          // use it.
          gr2.setColor(getLabel());
          }
        else
          {
          gr2.setColor(getDraftColor());
          }

        // A custom name text replaces the generated name when enabled and not null; either is
        // drawn 10 pixels above the point.
        if(this.isTextName() && this.getNameText() != null)
          {
          gp.drawName(gr2, this.getNameText(), nx, ny - 10, gr2.getColor(), 0, 12);
          }
        else
          {
          gp.drawName(gr2, getName(), nx, ny - 10, gr2.getColor(), 0, 12);
          }
        if(isCoordinates())
          {
          // Coordinates are formatted by the board and wrapped in the markup that drawName
          // receives.
          tmpStr += "  _{(" + gp.digitString(getUserX(), 0, true) + " / " + gp.digitString(getUserY(), 0, true) + ")}";
          }
        // This call runs even when the string is empty because coordinates are off.
        gp.drawName(gr2, tmpStr, nx, ny - 1, gr2.getColor(), 0, 12);

        }

      }
    }

  /**
   * Points draw no trace.
   */
  public void drawTrace(Graphics2D gr2, JBoardPane gp)
    {
    }

  public boolean exists()
    {
    // Existence equals the active flag.
    if(isActive())
      {
      return true;
      }
    return false;
    }

  public void generateName(ElementSet element)
    {
    boolean flag = false;
    int letter = 0;
    String nameString = "";
    // The counter is taken and advanced from the shared ElementSet, so every call consumes at
    // least one value even when a name is rejected.
    letter = element.nameCounterPoint++;
    while(!flag)
      {
      // Converts the counter to letters in bijective base 26: 0 gives A, 25 gives Z, 26 gives AA,
      // 27 gives AB.
      while(letter > -1)
        {
        nameString = "" + (char)(65 + letter % 26) + nameString;
        // Trace for 27: letter 'B' is prepended, then (27 - 1) / 26 - 1 = 0 prepends 'A', then -1
        // ends the loop.
        letter = (letter - (letter % 26)) / 26 - 1;
        }
      // Only a name that no element already uses is accepted; otherwise the string is cleared and
      // the next counter value is tried.
      if(element.searchName(nameString) == null)
        {
        flag = true;
        }
      else
        {
        nameString = "";
        letter = element.nameCounterPoint++;
        }
      }
    this.setName(nameString);
    }

  /**
   * A free point has no ancestors; a new empty vector is returned.
   */
  public Vector getAncestor()
    {
    return new Vector();
    }

  /** returns information about the groups containing the point */
  public Vector getGroups()
    {
    return groups;
    }

  /** returns the parentelements which are responsible for the existence (if not active false) */
  public Element getParent()
    {
    return parent;
    }

  public Image getImage()
    {
    return image;
    }

  /** returns screen coordinates of the Point */
  public Coordinates getScreen()
    {
    return screen;
    }

  public double getScreenX()
    {
    return screen.getWidth();
    }

  public double getScreenY()
    {
    return screen.getHeight();
    }

  /** returns spherical coordinates of the point */
  public double[] getSphere()
    {
    return sphere;
    }

  public int getStyle()
    {
    return style;
    }

  /**
   * Text is anchored at the user coordinates, not the screen ones.
   */
  public Coordinates getTextAnchor()
    {
    return user;
    }

  /** returns user coordinates of the Point */
  public Coordinates getUser()
    {
    return user;
    }

  public double getUserX()
    {
    return user.getWidth();
    }

  public double getUserY()
    {
    return user.getHeight();
    }

  /**
   * getX and getY return the same values as getUserX and getUserY.
   */
  public double getX()
    {
    return user.getWidth();
    }

  public double getY()
    {
    return user.getHeight();
    }

  /** initializes the parameters of the basepoint */
  public void initPoint()
    {
    // area is the half-width in pixels of the square used by the mouse hit test.
    area = 9;
    this.fix = false;
    this.group = false;
    this.groups = new Vector();
    this.intersection = false;
    this.screen = new Coordinates();
    // Three slots hold the unit vector written by user2sphere.
    this.sphere = new double[3];
    this.user = new Coordinates();
    // Default colours: red marker, green highlight, black name.
    this.stroke = Color.red; /* Farbe des Punktes */
    this.strokeWidth = 3;
    this.lighting = Color.green; /* Farbe der markierten Zeichnung */
    this.label = Color.black; /* Farbe des Namens */
    typeString = "point";

    // The element name comes from the application's language resources.
    setElementName(Ralnolia.language.getString("point_element_name"));
    }

  /** returns true if the point lies between the two points of the given line */
  public boolean inLine(Line line)
    {
    // The point counts as inside when its parameter along A to B lies in [0, 1], ends included; it
    // says nothing about distance from the line.
    double p = linePos(line);
    if(p >= 0 && p <= 1)
      {
      return true;
      }
    return false;
    }

  public boolean isConstructionline()
    {
    // Without an Intersection parent, construction lines are reported as off.
    if(getParent() instanceof Intersection)
      {
      return ((Intersection)(getParent())).isConstructionLine();
      }
    return false;
    }

  public boolean isCoordinates()
    {
    return coordinates;
    }

  /** returns whether the point is fixed or movable */
  public boolean isFix()
    {
    return fix;
    }

  /** returns true if the Point is a group */
  public boolean isGroup()
    {
    return group;
    }

  /** returns if the point results from an intersection */
  public boolean isIntersection()
    {
    return intersection;
    }

  public boolean isShow()
    {
    // Reads the parent's constructionLine field directly; false for any parent that is not an
    // Intersection.
    if(getParent() instanceof Intersection)
      {
      return ((Intersection)(getParent())).constructionLine;
      }
    return false;
    }

  /** returns 0 */
  public double linePos()
    {
    // The overload without a line always returns 0.
    return 0;
    }

  /** returns the position of the point on the given line relative to A (0) and B (1) */
  public double linePos(Line line)
    {
    try
      {
      double u;
      u = 0;
      // The x difference is used when it rounds to at least 1, otherwise the y difference; if both
      // round to 0 the result stays 0.
      if(Math.round(Math.abs(line.getB().getUserX() - line.getA().getUserX())) != 0)
        {
        // Example: A at (0, 0), B at (10, 0) and this point at (5, 3) give u = 5 / 10 = 0.5; the y
        // offset is ignored.
        u = (getUserX() - line.getA().getUserX()) / (line.getB().getUserX() - line.getA().getUserX());
        }
      else if(Math.round(Math.abs(line.getB().getUserY() - line.getA().getUserY())) != 0)
        {
        u = (getUserY() - line.getA().getUserY()) / (line.getB().getUserY() - line.getA().getUserY());
        }
      return u;
      }
    catch(Exception e)
      {
      // Any exception, such as a missing endpoint, yields 0.
      return 0;
      }
    }

  public void mouseDragged(MouseEvent e)
    {
    // Square hit test: the cursor must be strictly less than area (9) pixels from the point on
    // both axes, and the point must be visible.
    if((Math.abs(e.getX() - screen.getWidth()) < area) && (Math.abs(e.getY() - screen.getHeight()) < area) && isVisible())
      {
      setMode(true);
      }
    else
      {
      setMode(false);
      }
    }

  public void mouseMoved(MouseEvent e)
    {
    // Same hit test as while dragging, so hovering and dragging highlight the point alike.
    if((Math.abs(e.getX() - screen.getWidth()) < area) && (Math.abs(e.getY() - screen.getHeight()) < area) && isVisible())
      {
      setMode(true);
      }
    else
      {
      setMode(false);
      }
    }

  public boolean parse(JBoardPane gp, String algStr)
    {
    Coordinates coord;
    String name, datastr, x, y;
    try
      {
      // As used here, index 1 of tag() is the tag's content and index 0 is the text left after
      // removing it.
      name = tag(algStr, "name")[1];
      algStr = tag(algStr, "name")[0];
      datastr = tag(algStr, "data")[1];
      algStr = tag(algStr, "data")[0];
      x = tag(datastr, "x")[1];
      y = tag(datastr, "y")[1];
      // Both coordinates are required; a missing one rejects the whole entry.
      if(x.equals("") || y.equals(""))
        {
        return false;
        }
      // The stored values are user coordinates, converted to screen coordinates because
      // createPoint takes screen positions.
      coord = gp.user2screen(new Coordinates(Double.parseDouble(x), Double.parseDouble(y)));
      // The new point is then taken as the last element of the board's point list, and the
      // remaining tags are applied to it.
      gp.createPoint(coord.getWidth(), coord.getHeight(), name, false);
      ((Point)(gp.element.point.lastElement())).parseProperties(algStr);
      return true;
      }
    catch(Exception e)
      {
      // Number format errors or any other exception make the parse fail with false.
      return false;
      }
    }

  public String parseProperties(String algStr)
    {
    // Inherited properties are consumed first, then each point tag is read and removed, and the
    // leftover string is returned to the caller.
    super.parseProperties(algStr);
    // Boolean strings follow Boolean.parseBoolean: only "true", in any letter case, gives true;
    // anything else, null included, gives false.
    setCoordinates(tag(algStr, "showcoord")[1]);
    algStr = tag(algStr, "showcoord")[0];
    setFix(tag(algStr, "fix")[1]);
    algStr = tag(algStr, "fix")[0];
    setImageName(tag(algStr, "image")[1]);
    algStr = tag(algStr, "image")[0];
    // A style that is not an integer falls back to 1 through setStyle(String).
    setStyle(tag(algStr, "style")[1]);
    algStr = tag(algStr, "style")[0];
    return algStr;
    }

  /**
   tritt die Transformation Drehung in Kraft, soll der Punkt diese Transformation
   auch erfahren.
   */

  public void rotate(double v, Point p)
    {
    double xneu, yneu, xtmp, ytmp;
    // Offsets from the centre p are computed first, so the rotation is about p rather than the
    // origin.
    xtmp = this.getUserX() - p.getUserX();
    ytmp = this.getUserY() - p.getUserY();
    // Example: v = pi/2, p at the origin and this point at (1, 0) give x = 0, y = -1.
    xneu = p.getUserX() + Math.cos(v) * xtmp + Math.sin(v) * ytmp;
    yneu = p.getUserY() - Math.sin(v) * xtmp + Math.cos(v) * ytmp;
    this.setUserX(xneu);
    this.setUserY(yneu);
    }

  /**
   calculates the screendistance of two points to each other
   */

  public double screenDistance(Point a)
    {
    // Euclidean distance in pixels between the two screen positions.
    return Math.sqrt( (screen.getWidth() - a.getScreenX()) * (screen.getWidth() - a.getScreenX()) + (screen.getHeight() - a.getScreenY()) * (
        screen.getHeight() - a.getScreenY()));
    }

  public void setConstructionline(String line)
    {
    // Only an Intersection parent stores the construction-line flag; for other points the call has
    // no effect.
    if(getParent() instanceof Intersection)
      {
      ((Intersection)(getParent())).setConstructionLine(Boolean.parseBoolean(line));
      }
    }

  public void setConstructionLine(boolean line)
    {
    if(getParent() instanceof Intersection)
      {
      ((Intersection)(getParent())).setConstructionLine(line);
      }
    }

  public void setCoordinates(String coord)
    {
    // Boolean strings give true only for "true" in any letter case.
    setCoordinates(Boolean.parseBoolean(coord));
    }

  public void setCoordinates(boolean coord)
    {
    this.coordinates = coord;
    }

  /** sets whether the point is fixed or movable */
  public void setFix(String fix)
    {
    setFix(Boolean.parseBoolean(fix));
    }

  /** sets whether the point is fixed or movable */
  public void setFix(boolean fix)
    {
    this.fix = fix;
    }

  /** sets if point is a group */
  public void setGroup(boolean group)
    {
    this.group = group;
    }

  /** sets information about the groups containing the point */
  public void setGroups(Vector group)
    {
    this.groups = group;
    }

  public void setImage(Image image)
    {
    this.image = image;
    }

  /** sets whether point is an intersection or overlap point or an element */
  public void setIntersection(boolean intersection)
    {
    this.intersection = intersection;
    }

  public void setParent(Element parent)
    {
    this.parent = parent;
    }

  /** sets x and y screen coordinate of the Point */
  public void setScreen(double x, double y)
    {
    // Updates the existing screen object in place, so any holder of the same Coordinates sees the
    // change.
    this.screen.setSize(x, y);
    }

  /** sets the screen coordinates of the Point */
  public void setScreen(Coordinates coord)
    {
    // Replaces the reference, so later setScreenX and setScreenY calls modify the passed object.
    this.screen = coord;
    }

  public void setScreenX(double pos)
    {
    this.screen.setSize(pos, this.screen.getHeight());
    }

  public void setScreenY(double pos)
    {
    this.screen.setSize(this.screen.getWidth(), pos);
    }

  /** sets spherical coordinates of a point */
  public void setSphere(double[] pos)
    {
    // Stores the array itself; setSphere with three values and user2sphere then write into that
    // shared array.
    this.sphere = pos;
    }

  /** sets spherical coordinates of a point */
  public void setSphere(double x, double y, double z)
    {
    this.sphere[0] = x;
    this.sphere[1] = y;
    this.sphere[2] = z;
    }

  public void setStyle(int style)
    {
    this.style = style;
    }

  public void setStyle(String style)
    {
    try
      {
      // Non-numeric or null input sets style 1, the default cross.
      setStyle(Integer.parseInt(style));
      }
    catch(Exception ex)
      {
      setStyle(1);
      }
    }

  /** sets x and y user coordinate of the Point */
  public void setUser(double pos[])
    {
    // The array must have at least two entries; x is taken from index 0 and y from index 1.
    this.setUserX(pos[0]);
    this.setUserY(pos[1]);
    }

  public void setUser(double x, double y)
    {
    this.user.setSize(x, y);
    }

  /** sets the user coordinates of the Point */
  public void setUser(Coordinates pos)
    {
    // The given object becomes the user coordinates itself, not a copy.
    this.user = pos;
    }

  public void setUserX(double pos)
    {
    this.user.setSize(pos, this.user.getHeight());
    }

  public void setUserY(double pos)
    {
    this.user.setSize(this.user.getWidth(), pos);
    }

  public void setX(String x)
    {
    try
      {
      // Unparseable or null input sets the coordinate to 0.0.
      setUserX(Double.parseDouble(x));
      }
    catch(Exception ex)
      {
      setUserX(0.0);
      }
    }

  public void setY(String y)
    {
    try
      {
      setUserY(Double.parseDouble(y));
      }
    catch(Exception ex)
      {
      setUserY(0.0);
      }
    }

  /** computes the user coordinates from the spherical coordinates */
  public void sphere2user()
    {
    // Inverse of user2sphere: dividing by the third component restores x and y; a third component
    // of 0 produces infinite or NaN values.
    this.user.setSize(this.sphere[0] * 100.0 / this.sphere[2], this.sphere[1] * 100.0 / this.sphere[2]);
    }

  public String svg()
    {
    String element = "";
    int x, y;
    if(exists() && isVisible())
      {
      // SVG output always draws the 6 pixel cross with stroke width 2 and ignores style and image.
      x = (int)Math.round(getScreenX());
      y = (int)Math.round(getScreenY());
      if(!isDraft())
        {
        // Two diagonal lines from (x-3, y-3) to (x+3, y+3) and from (x-3, y+3) to (x+3, y-3); the
        // alpha from 0 to 255 becomes an opacity from 0 to 1.
        element += "<line x1=\"" + (x - 3) + "\" y1=\"" + (y - 3) + "\" x2=\"" + (x + 3) + "\" y2=\"" + (y + 3) +
                   "\" style=\"stroke-width:2; stroke:" + rgb2svgrgb(getStroke()) + "; fill:" + rgb2svgrgb(getStroke()) +
                   "; stroke-opacity:" + getStroke().getAlpha() / 255.0 + "; fill-opacity:" + getStroke().getAlpha() / 255.0 + "\" />\n";
        element += "<line x1=\"" + (x - 3) + "\" y1=\"" + (y + 3) + "\" x2=\"" + (x + 3) + "\" y2=\"" + (y - 3) +
                   "\" style=\"stroke-width:2; stroke:" + rgb2svgrgb(getStroke()) + "; fill:" + rgb2svgrgb(getStroke()) +
                   "; stroke-opacity:" + getStroke().getAlpha() / 255.0 + "; fill-opacity:" + getStroke().getAlpha() / 255.0 + "\" />\n";
        // The name is placed 10 pixels above the point, matching the screen drawing.
        element += "<text x=\"" + x + "\" y=\"" + (y - 10) +
                   "\" style=\"font-family: Arial; font-size: 12 pt; fill:";
        element += rgb2svgrgb(getLabel());
        element += "; fill-opacity:" + getLabel().getAlpha() / 255.0;
        element += "\">";
        element += generateSVGName(getName(), 12) + "</text>\n";
        }
      else
        {
        // Draft points use the draft colour for both lines and the name.
        element += "<line x1=\"" + (x - 3) + "\" y1=\"" + (y - 3) + "\" x2=\"" + (x + 3) + "\" y2=\"" + (y + 3) +
                   "\" style=\"stroke-width:2; stroke:" + rgb2svgrgb(getDraftColor()) + "; fill:" + rgb2svgrgb(getDraftColor()) +
                   "; stroke-opacity:" + getDraftColor().getAlpha() / 255.0 + "; fill-opacity:" + getDraftColor().getAlpha() / 255.0 + "\" />\n";
        element += "<line x1=\"" + (x - 3) + "\" y1=\"" + (y + 3) + "\" x2=\"" + (x + 3) + "\" y2=\"" + (y - 3) +
                   "\" style=\"stroke-width:2; stroke:" + rgb2svgrgb(getDraftColor()) + "; fill:" + rgb2svgrgb(getDraftColor()) +
                   "; stroke-opacity:" + getDraftColor().getAlpha() / 255.0 + "; fill-opacity:" + getDraftColor().getAlpha() / 255.0 + "\" />\n";
        element += "<text x=\"" + x + "\" y=\"" + (y - 10) +
                   "\" style=\"font-family: Arial; font-size: 12 pt; fill:";
        element += rgb2svgrgb(getDraftColor());
        element += "; fill-opacity:" + getDraftColor().getAlpha() / 255.0;
        element += "\">";
        element += generateSVGName(getName(), 12) + "</text>\n";
        }
      }
    // Returns an empty string when the point does not exist or is hidden.
    return element;
    }

  public String toString()
    {
    return super.toString();
    }

  /** computes the spherical coordinates from the user coordinates */
  public void user2sphere()
    {
    double d;
    double x = user.getWidth(), y = user.getHeight();
    // Normalises the vector (x, y, 100) to length 1.
    d = Math.sqrt(x * x + y * y + 10000.0);
    sphere[0] = x / d;
    sphere[1] = y / d;
    // Example: user (0, 0) gives d = 100 and sphere (0, 0, 1); user (100, 0) gives d about 141.42
    // and sphere about (0.7071, 0, 0.7071).
    sphere[2] = 100.0 / d;
    }

  /** computes the spherical coordinates to the appertaining cartesian coordinates */
  public double[] user2sphere(double x, double y)
    {
    // Same formula as the no-argument form, but it returns a new array and leaves the point's own
    // sphere untouched.
    double[] sphere;
    double d;
    d = Math.sqrt(x * x + y * y + 10000.0);
    sphere = new double[3];
    sphere[0] = x / d;
    sphere[1] = y / d;
    sphere[2] = 100.0 / d;
    return sphere;
    }

  public double[] user2sphere(Dimension point)
    {
    double[] sphere;
    double d, x, y;
    x = point.getWidth();
    y = point.getHeight();
    // Same conversion, reading x and y from the width and height of a Dimension.
    d = Math.sqrt(x * x + y * y + 10000.0);
    sphere = new double[3];
    sphere[0] = x / d;
    sphere[1] = y / d;
    sphere[2] = 100.0 / d;
    return sphere;
    }

  public double userDistance(Point point)
    {
    // Euclidean distance measured in user coordinates rather than pixels.
    return Math.sqrt( (user.getWidth() - point.getUserX()) * (user.getWidth() - point.getUserX()) + (user.getHeight() - point.getUserY()) * (
        user.getHeight() - point.getUserY()));
    }

  public String writeData(String header)
    {
    String data = "";
    // These x and y tags are the ones parse reads back.
    data += header + "<x>" + getUserX() + "</x>\n ";
    data += header + "<y>" + getUserY() + "</y>\n ";
    return data;
    }

  public String writeProperties(String header)
    {
    String prop = "";
    // The tags written here mirror those consumed by parseProperties.
    prop += super.writeProperties(header);
    prop += header + "<showcoord>" + isCoordinates() + "</showcoord>\n";
    prop += header + "<fix>" + isFix() + "</fix>\n";
    prop += header + "<image>" + getImageName() + "</image>\n";
    if(getParent() instanceof Intersection)
      {
      // The construction-line flag is written only when the parent is an Intersection.
      prop += header + "<showconstruction>" + ((Intersection)(getParent())).isConstructionLine() + "</showconstruction>\n";
      }
    prop += header + "<style>" + getStyle() + "</style>\n";
    return prop;
    }

  public String[] getAlgebraic()
    {
    String[] s = new String[2];
    // The names of the two algebraic values are the point's name with ".x" and ".y" appended.
    s[0] = name + ".x";
    s[1] = name + ".y";
    return s;
    }

  public String shortInfo()
    {
    // A point with a parent reports the parent's short info instead of its own.
    if(getParent() != null)
      {
      return getParent().shortInfo();
      }
    else
      {
      return generateShort(Ralnolia.language.getString("point_short"));
      }
    }

  public String getImageName()
    {
    return imageName;
    }

  /**
   * Both spellings of the accessor read and write the same imageName field.
   */
  public String getImagename()
    {
    return imageName;
    }

  public void setImageName(String imageName)
    {
    this.imageName = imageName;
    }

  public void setImagename(String image)
    {
    this.imageName = image;
    }

  public boolean isMovable()
    {
    // Movable is a separate flag from fix; nothing in this class links the two.
    return movable;
    }

  public void setMovable(boolean movable)
    {
    this.movable = movable;
    }

  }
