package ralnolia;

import com.pririlix.expression.HObject;
import com.pririlix.lib.C;
import com.pririlix.lib.Scanner;
import com.pririlix.lib.SessionData;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * Class for a point on a CAS-Function.
 */

class CASPoint extends Point {

  /** X-Scanner expression.*/
  HObject hx;
  /** Y-Scanner expression.*/
  HObject hy;
  /** X coordinate expression.*/
  String sx;
  /** Y coordinate expression.*/
  String sy;
  /** Counter for every error occurence.*/
  int errorCounter = 0;

public CASPoint() {
  initCASPoint();
}

 /**
  * Construct a CASPoint from its x and y expressions.
  * @param userName String
  * @param pktNumber int
  * @param sx String
  * @param sy String
  * @param nameBase int
  */
public CASPoint(String userName,int pktNumber,String sx, String sy, int nameBase) {
  super(userName,pktNumber,nameBase);
  this.sx = sx; this.sy = sy;
  initCASPoint();
}

 /**
  * Recalculate the point if it has changed.
  * @param force boolean
  */
public void calculate(boolean force) {
  // setUser runs only when calculateChanged has marked this point as changed.
  calculateChanged(force);
  if (this.isChanged()) setUser();
}

 /**
  * Calculate the point.
  * @return Coordinates
  */
public Coordinates calculateCoord() {
  Coordinates user = new Coordinates();
  boolean error = false;
  double x=0,y=0;
  try {
    SessionData sd = SessionData.currentSessionData();
    // The point is registered as the session's current element while its expressions are
    // evaluated, and the entry is cleared afterwards.
    sd.currentElement = this;
	  // An expression is parsed only while hx or hy is still null; after that, the parsed tree is
	  // reused.
	  if (hx==null) hx = new Scanner(sx).start(); 
    try {
      // The result is read back through its string form, so a result that is not a plain number
      // throws and counts as an error.
      x = Double.parseDouble(C.NEV(hx).toString());}
    catch (Exception ex) {error = true;}
    if (hy==null) hy = new Scanner(sy).start(); 
    try {
      y = Double.parseDouble(C.NEV(hy).toString());}
    catch (Exception ex) {error = true;}
  	sd.currentElement = null;
    if (!error) {
      user.setSize(x,y);
      errorCounter = 0;
    	setActive(true);
      // NaN coordinates make the point inactive, even though errorCounter has already been reset.
      if (Double.isNaN(x) || Double.isNaN(y)) {
      	setActive(false);
        user.setSize(Double.NaN, Double.NaN);}
      return user;}
  }
  catch (Exception e) {error=true; SessionData.currentSessionData().currentElement = null;}
  if (error) {
    // Each failed evaluation increments errorCounter and leaves the point inactive with NaN
    // coordinates.
    errorCounter++;
    setActive(false);
    user.setSize(Double.NaN, Double.NaN);
    return user;}
  return user;
}

 /**
  * Geometric dependencies for all elements.
  * @return Vector
  */
public Vector data() {
  return dataVector;
}

 /**
  * Short description text. Each Element knows, how to describe itsself.
  * @return String
  */
public String description() {
  return generateDesc(Ralnolia.language.getString("caspoint_description"));
}

 /**
  * Draw point by using its standard type definition
  * @param g2 Graphics2D
  * @param g JBoardPane graphic object used by JBoardPanel
  */
public void draw(Graphics2D g2,JBoardPane g) {
  super.draw(g2,g);
}

 /**
  * Test if all elements exist recursively.
  * @return boolean
  */
public boolean exists() {
  for (int i=0;i<data().size();i++) {
    if (!((Element)data().get(i)).exists()) return false;}
  // The point also has to evaluate to non-NaN coordinates to exist; the computed result is not
  // stored in user.
  calculateCoord();
  if (isActive()) return true;
  return false;
}

 /**
  * Return x definition of a CASPoint.
  * @return String
  */
public String getSx() {
  // Returns the parsed expression, not the raw text in sx; fails if hx is still null.
  return hx.toString();
}

 /**
  * Return y definition of a CASPoint.
  * @return String
  */
public String getSy() {
  return hy.toString();
}

 /**
  * Return user coordinate values.
  * @return Coordinates
  */
public Coordinates getUser() { 
 if (user==null)
   setUser();
 return user;
}

 /**
  * Initialize all constants of a CASPoint.
  */
public void initCASPoint() {
  // Clearing user makes getUser compute the coordinates on first use.
  user = null;
  dataVector = new Vector();
  stroke = Color.gray;
  lighting = Color.green;
  typeString = "cas";
  setElementName(Ralnolia.language.getString("caspoint_element_name"));
  movable = false;
  try {
    SessionData.currentSessionData().currentElement = this;
    // Parse failures are ignored; hx and hy then stay null, and calculateCoord tries parsing
    // again.
    hx = new Scanner(sx).start(); 
    hy = new Scanner(sy).start();
  }
  catch (Exception e) {}
}

 /**
  * Parse line out of a ralnolia file.
  * @param board JBoardPane
  * @param linetoParse String
  * @return boolean
  */
public boolean parse(JBoardPane board,String linetoParse) {
  String name;
  String koord,color,x,y;
  try {
    name = tag(linetoParse,"name")[1];
    linetoParse = tag(linetoParse,"name")[0];
    koord = tag(linetoParse,"data")[1];
    color = tag(linetoParse,"data")[0];
    x  = tag(koord,"x")[1];
    y  = tag(koord,"y")[1];
    if (x.equals("") || y.equals("")) return false;
    int pos = board.element.pointCounter;
    board.createCASPoint(x,y,name,false);
    // An unchanged point counter means createCASPoint added no point, so the line is rejected.
    if (pos==board.element.pointCounter) {
      return false;}
    ((Point)board.element.point.lastElement()).parseProperties(color);
    return true;}
  catch (Exception e) {
    return false;}
}

 /**
  * Define x CASPoint expression.
  * @param sx String
  */
public void setSx (String sx) {
  // The parsed hx is dropped, so calculateCoord parses the new text.
  this.sx = sx; hx = null;
}

 /**
  * Define y CASPoint expression.
  * @param sy String
  */
public void setSy (String sy) {
  this.sy = sy; hy = null;
}

 /**
  * Define coordinates by user coordinates.
  */
public void setUser() {
  user = calculateCoord();
  // Only an active point is projected, so NaN coordinates never reach user2sphere.
  if (active) user2sphere();
}

 /**
  * Save all data as XML.
  * @param inset String
  * @return String
  */
public String writeData(String inset) {
  String s = "";
  // The saved x and y are the parsed expressions from hx and hy.
  s+=inset+"<xval>"+getUserX()+"</xval>\n ";
  s+=inset+"<yval>"+getUserY()+"</yval>\n ";
  s+=inset+"<x>"+getSx()+"</x>\n ";
  s+=inset+"<y>"+getSy()+"</y>\n ";
  return s;
}

 /**
  * Short description text. Each Element knows, how to describe itsself.
  * @return String
  */
public String shortInfo() {
  if (getParent()!=null) return getParent().shortInfo();
  else return generateShort(Ralnolia.language.getString("caspoint_short"));
}

}
