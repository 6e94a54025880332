/*
 * Holds the state that geometric elements share: identity (id, loadID, name), display settings
 * (colors, stroke width, dash, area, visibility, trace and draft flags) and a transitive ancestor
 * list built from data(). Properties can be reached by string key, because get and set normalize
 * the key and call the matching isX/getX or setX(String) method through reflection. That is why
 * lowercase-spelled aliases such as getStrokewidth, setDraftcolor and isShowinfo exist.
 * generateDesc fills {key} placeholders in localized templates with names or property values found
 * the same way, and tag/parseProperties read back the tagged text that write and writeProperties
 * produce. The drawing, data and calculation methods here are empty or return empty results.
 */
package ralnolia;

import com.pririlix.lib.SessionData;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.Method;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Superclass for all geometrical Elements (Points, Lines, Circles)
 *
 */

@SuppressWarnings({"unchecked", "rawtypes"})
public class Element implements MouseMotionListener {
	/**
	 * the unique id created by jIntroBoard (saved in the GEONE-file to match
	 * the elements in the set with the loaded up)
	 */
	public String id;

	/**
	 * the current name of the element (NOT unique)
	 */
	public String name;
	/**
	 * the current info-text of the element
	 */
	public String info;
	
	// Set from the nameBase argument by the three-argument constructor; other instances keep 0.
	public int elementKey = 0;
	
	/**
	 * showinfo of the element (true/false)
	 */
	public boolean showInfo;

	/**
	 * the current Dragmode (true/false)
	 */
	public boolean mode;
	/**
	 * the current drawMode (true/false)
	 */
	public boolean active;
	/**
	 * the current square-color
	 */
	public Color stroke;
	/**
	 * the current fill-color
	 */
	public Color fill;
	/**
	 * the current lighting-color
	 */
	public Color lighting;
	/**
	 * the current label-color
	 */
	public Color label;
	/**
	 * the current visible-mode
	 */
	public boolean visible;
	/**
	 * the current draft-mode
	 */
	public boolean draft;
	/**
	 * (this is additional information it is used to mark that the element is
	 * not (yet) a part of a composition, even though it would look like this)
	 */
	public boolean composition;
	/**
	 * true if we draw element as trace
	 */
	public boolean trace;
	/**
	 * the current draft-color
	 */
	public Color draftColor;
	/**
	 * the first element-load up doesn't contain a parent; this is used later in
	 * the loading process to adjust the parent values of each sub-element
	 */
	public String loadID;
	/**
	 * returns the ancestor by the parentID of the id;
	 * <p>
	 * e.g.: id=g1e6; parentID=g1e1; ancestor: element-ID-6 has ancestor
	 * element-ID-1; if loadID is -1 there is no ancestor
	 */
	public Element parent;
	/**
	 * the measured data for the elements: e.g. distance, dependent, radius, ...
	 */
	public Vector dataVector;

	/** the displayed name: prefix + ID **/
	public String elementName = "";

	/** the anchor of the name **/
	public Coordinates textAnchor;
	
	// Filled by addToAncestor with the transitive parents of this element, with no duplicate
	// entries; setAncestor(Vector) replaces the whole list.
	public Vector ancestor = new Vector();
	
	/**
	 * true if this element or one of its data elements has changed
	 */
	public boolean changed = true;

	/**
	 * drawName stores the ralnolia code of the element name. If it is empty
	 * the element name
	 * is identical to the Java name
	 */
	public DrawText drawName;

	/** true, means Element was moved by user interaction. */
	public boolean moved;
	/**
	 * true means name has already been drawed. So it will not be drawed by the
	 * ElementSet.draw method
	 */
	public boolean nameDrawed = true;

	// Field defaults; initElement does not reset these three, and the String setters fall back to
	// 2, 0 and 3 (not 5) when parsing fails.
	public int strokeWidth = 2;
	public int dash = 0;
	public int area = 5;

	public String typeString = "";
	
	// Built by initNameText from the name and textAnchor; stays null until that is called.
	public Text nameText;
	
	public boolean textName = false;
	
	public Element() {
		// initElement must run in every constructor, because it is what gives the colors,
		// DrawText, dataVector and textAnchor non-null values.
		id = "-1";// => not connected with a set: dummy element
		initElement();
	}
	
	public Element(String userName, int pktNumber, int nameBase) {
		// For example, userName "1" and pktNumber 6 give the id "g1e6".
		id = new StringBuffer().append("g").append(userName).append("e").append(pktNumber).toString();
		initElement();
		setElementKey(nameBase);
	}

	// No-argument overload with no effect.
	public void addToAncestor() {
	}

	public void addToAncestor(Element parent) {
		// Copies the parent's own ancestors before the parent itself, so earlier generations come
		// first, and contains() skips entries already present. For example, a parent P with
		// ancestors [A, B], added to a list [B], gives [B, A, P].
		for (int i = 0; i < parent.ancestor.size(); i++) {
			if (!ancestor.contains(parent.ancestor.get(i))) {
				ancestor.addElement(parent.ancestor.get(i));
			}
		}
		if (!ancestor.contains(parent)) {
			ancestor.addElement(parent);
		}
	}

	/**
	 * Calculates the data. Changes are done only if this element is changed, that mean
	 * the 'changed' variable is true
	 */
	public void calculate(boolean immidiately){
	}
	
	/**
	 * creates a cross product of two vectors.
	 * 
	 * @return vector which is the cross product of two given vectors.
	 */
	public double[] cp(double[] v1, double[] v2) {
		// Standard 3D cross product; both arrays need at least three entries. For example, (1,0,0)
		// x (0,1,0) gives (0,0,1).
		double[] cpvector = new double[3];
		cpvector[0] = v1[1] * v2[2] - v1[2] * v2[1];
		cpvector[1] = v1[2] * v2[0] - v1[0] * v2[2];
		cpvector[2] = v1[0] * v2[1] - v1[1] * v2[0];
		return cpvector;
	}

	public double orientation(Point o, Point a) {
		// The z component of the 2D cross product of o and a taken as vectors from the origin; its
		// sign tells on which side of o the vector a lies. For example, o=(1,0) and a=(0,1) give
		// 1, and swapping them gives -1.
		return o.getUserX() * a.getUserY() - o.getUserY() * a.getUserX();
	}

	public Point vect(Point o, Point a) {
		// Returns a new Point holding a minus o in user coordinates. For example, o=(1,2) and
		// a=(4,6) give (3,4).
		Point p = new Point();
		p.setUser(a.getUserX() - o.getUserX(), a.getUserY() - o.getUserY());
		return p;
	}

	public Vector data() {
		// Returns a fresh empty Vector, so setAncestor and calculateChanged find no parents for an
		// element of this class.
		return new Vector();
	}

	public String substSupSub(String desc) {
		// Turns the DrawText token stream into HTML. An "_" or "^" token opens sub or sup, and "{"
		// adds nothing. A "}" looks back for the nearest unconsumed "{" and closes the tag of the
		// marker just before it. Any other token is appended, and if it directly follows a marker
		// the tag is closed at once, so an unbraced script covers one token. If parse yields x, _,
		// 1 the result is x<sub>1</sub>.
		DrawText dt = new DrawText(desc);
		Vector tokenVector = dt.parse();
		String newDesc = "";
		// in Array transformieren
		Object[] tempObject = tokenVector.toArray();
		String[] tokens = new String[tempObject.length];
		for (int i = 0; i < tempObject.length; i++) {
			tokens[i] = (String) tempObject[i];
		}
		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i].equals("_")) {
				newDesc = new StringBuffer().append(newDesc).append("<sub>").toString();
			} else if (tokens[i].equals("^")) {
				newDesc = new StringBuffer().append(newDesc).append("<sup>").toString();
			} else if (tokens[i].equals("{")) {
			} else if (tokens[i].equals("}")) {
				// Blanking the consumed braces lets an outer "}" skip this pair and reach its own
				// "{".
				tokens[i] = "";
				// k stays below i, so i-k-1 never goes below 0; a "{" at index 0 has no marker
				// before it and is never matched.
				for (int k = 1; k < i; k++) {
					try {
						if (tokens[i - k].equals("{")) {
							if (tokens[i - k - 1].equals("_")) {
								newDesc = new StringBuffer().append(newDesc).append("</sub>").toString();
							} else if (tokens[i - k - 1].equals("^")) {
								newDesc = new StringBuffer().append(newDesc).append("</sup>").toString();
							}
							tokens[i - k] = "";
							break;
						}
					} catch (Exception e) {
					}
				}
			} else {
				newDesc = new StringBuffer().append(newDesc).append(tokens[i]).toString();
				// The i > 0 guard keeps the first token from looking at a previous one.
				if (i > 0) {
					try {
						if (tokens[i - 1].equals("_")) {
							newDesc = new StringBuffer().append(newDesc).append("</sub>").toString();
						} else if (tokens[i - 1].equals("^")) {
							newDesc = new StringBuffer().append(newDesc).append("</sup>").toString();
						}
					} catch (Exception e) {
					}
				}
			}
		}
		return newDesc;
	}

	/**
	 * @return the human readable ralnolia description of the element, e.g. a
	 *         circle in 3d
	 */
	public String description() {
		// The localized template is expanded with html true, so scripted names come back with
		// sub/sup tags.
		return generateDesc(Ralnolia.language.getString("element_description"));
	}

	public void draw(java.awt.Graphics2D g2, JBoardPane jbp) {
	}
	
	public void drawTrace(Graphics2D g2, JBoardPane jbp){
		// Only trace elements are redrawn. draw runs with nameDrawed false, and afterwards the
		// flag is set to true whatever it was before.
		if (this.isTrace()){
			this.setNameDrawed(false);
			this.draw(g2, jbp);
			this.setNameDrawed(true);
		}
	}

	public Element getTHIS() {
		// Lets a {THIS} placeholder in generateDesc resolve through reflection to getTHIS and so
		// insert this element's own name.
		return this;
	}

	/**
	 * @return if the element exists (not null) => it only exists, if the path
	 *         to the parent exists too
	 */
	public boolean exists() {
		// A plain element always exists.
		return true;
	}

	public String generateDesc(String desc) {
		// Same expansion with html true, so names get sub/sup tags.
		return generateDesc(desc, true);
	}

	public String generateShort(String desc) {
		// Same expansion with html false, so names are inserted raw.
		return generateDesc(desc, false);
	}

	/**
	 * generates the code from an element to display human readable
	 * 
	 * @return ralnolia-code in html
	 */
	public String generateDesc(String desc, boolean html) {
		/*
		 * e.g.: "lala_{lolo}_{}" returns "lala "+get(lolo)+" "
		 */

		try {
			// The text is split on "{". A piece without "}" is literal text; otherwise the part
			// before "}" is the key and the rest is appended after the substitution. Because
			// StringTokenizer drops empty pieces, "{{" behaves like "{". For example, "Point
			// {THIS} here" gives "Point ", then the element's name, then " here".
			String temp = "";
			StringTokenizer entokenizer = new StringTokenizer(desc, "{");
			while (entokenizer.hasMoreTokens()) {
				String tokeni = entokenizer.nextToken();
				// try if using }
				int Pos = tokeni.indexOf("}");
				if (Pos < 0) {
					temp = new StringBuffer().append(temp).append(tokeni).toString();
				} else {
					StringTokenizer detokenizer = new StringTokenizer(tokeni,
							"}");
					if (detokenizer.hasMoreTokens()) {
						String detoken = detokenizer.nextToken();
						// get the parameter on the right side

						try { // if no Parameter is needed like PI
							String par = null;
							Element param = null;
							// Key "X" calls getX(). Key "X#Y" calls getX("Y"). Key "X#Y.Z" calls
							// getX("Y") and expands "{Z}" on the returned element recursively. The
							// result must be an Element, or the cast throws.
							if (detoken.indexOf("#") == -1) {
								// get(detoken)
								Method method = getClass().getMethod(
										new StringBuffer().append("get").append(
												detoken).toString(), null);
								param = (Element) method.invoke(this, null);
							} else {
								StringTokenizer entokenizer2 = new StringTokenizer(
										detoken, "#");
								String detoken0 = entokenizer2.nextToken();
								String detoken1 = entokenizer2.nextToken();
								if (detoken1.indexOf(".") != -1) {
									StringTokenizer detokenizer2 = new StringTokenizer(
											detoken1, ".");
									detoken1 = detokenizer2.nextToken();
									par = detokenizer2.nextToken();
								} else {
									par = null;
								}
								Class[] argsClass = { "".getClass() };
								String[] keys = { detoken1 };
								// get(detoken0,detoken1)
								Method method = getClass().getMethod(
										new StringBuffer().append("get").append(
												detoken0).toString(), argsClass);
								param = (Element) method.invoke(this, keys);
							}
							if (par == null) {
								// Elements with an empty name add nothing to the text.
								if (!"".equals(param.getName())) {
									String pn;
									// html true turns the _ and ^ markers of the name into sub and
									// sup tags, false inserts the raw name.
									if (html) {
										pn = substSupSub(param.getName());
									} else {
										pn = param.getName();
									}
									temp = new StringBuffer().append(temp).append(pn).toString();
								}
							} else {
								temp = new StringBuffer().append(temp).append(param
										.generateDesc(new StringBuffer().append(
												"{").append(par).append("}").toString())).toString();
							}

						} catch (Exception ex) {
							// Reached when the lookup fails: no such method, a result that is not
							// an Element, or a null element. The key is then read as a plain
							// string property through get.
							String param = get(detoken);
							if (!param.equals("")) {
								// A 9-character value starting with "#" is cut to its first 7
								// characters, so for example "#0000FFFF" becomes "#0000FF".
								if (param.startsWith("#") && param.length() == 9) {
									temp = new StringBuffer().append(temp).append(param.substring(0,
											7)).toString();

								} else {
									temp = new StringBuffer().append(temp).append(param).toString();

								}
							}
						}
						// now get the text behind }
						while (detokenizer.hasMoreTokens()) {
							temp = new StringBuffer().append(temp).append(detokenizer.nextToken()).toString();
						}
					}
				}
			}
			// The finished text passes through JBoardPane.changeChar before it is returned; any
			// exception outside the inner catch returns the template unchanged.
			JBoardPane jb = new JBoardPane();
			temp = jb.changeChar(temp);
			return temp;
		} catch (Exception ex) {
			return desc;
		}
	}

	/**
	 * Generates the name of the element which bases also on the name of the
	 * parents. So, e.g., the trace of a trace also looks like "trace of value
	 * of trace of"
	 */
	public void generateName(ElementSet elementSet) {
	}

	public String generateSVGName(String name) {
		// Each "_"-separated part after the first opens a nested subscript tspan, and all of them
		// close at the end. "P_1_a" therefore gives P, then 1 one level down, then a two levels
		// down. An empty name gives "".
		String desc = "";
		if (!name.equals("")) {
			StringTokenizer entokenizer = new StringTokenizer(name, "_");
			desc = entokenizer.nextToken();
			String subscript = "";
			int i = 0;
			while (entokenizer.hasMoreTokens()) {
				subscript = entokenizer.nextToken();
				desc = new StringBuffer().append(desc).append("<tspan style=\"baseline-shift:sub\">").append(subscript)
						.toString();
				i++;
			}
			for (int a = 0; a < i; a++) {
				desc = new StringBuffer().append(desc).append("</tspan>").toString();
			}
		}
		return desc;
	}
	
	public String generateSVGName(String name, int areaName) {
		String desc = "";
		if (!name.equals("")) {
			StringTokenizer entokenizer = new StringTokenizer(name, "_");
			desc = entokenizer.nextToken();
			String subscript = "";
			int i = 0;
			while (entokenizer.hasMoreTokens()) {
				subscript = entokenizer.nextToken();
				// Subscript tspans also get a font size two points below areaName; for example,
				// areaName 12 writes "font-size:10 pt".
				desc = new StringBuffer().append(desc).append("<tspan style=\"baseline-shift:sub; font-size:")
						.append(areaName - 2).append(" pt\">").append(
								subscript).toString();
				i++;
			}
			for (int a = 0; a < i; a++) {
				desc = new StringBuffer().append(desc).append("</tspan>").toString();
			}
		}
		return desc;
	}

	/**
	 * get one property of the element (available as Strings: getName,
	 * getInfo,...)
	 */
	public String get(String key) {
		// An empty argument array, because the getters looked up here take no parameters.
		String[] keys = {};
		try {
			// The key is normalized to first letter upper and the rest lower, so "strokeWidth"
			// becomes "Strokewidth". An isX method is tried first and getX second; any failure
			// yields "".
			String key2 = new StringBuffer().append(key.substring(0, 1).toUpperCase()).append(
					key.substring(1, key.length()).toLowerCase()).toString();
			Method method = null;
			try {
				method = getClass().getMethod(
						new StringBuffer().append("is").append(key2).toString(),
						null);
			} catch (Exception e) {
				method = getClass().getMethod(
						new StringBuffer().append("get").append(key2).toString(),
						null);
			}
			Object value = method.invoke(this, keys);
			// Colors come back as "#" plus JBoardPane's hex form; all other values are converted
			// by StringBuffer.append, so a null value becomes "null".
			if (value instanceof Color) {
				JBoardPane jb = new JBoardPane();
				return new StringBuffer().append("#").append(jb.getHexColor(
						(Color) value)).toString();
			} else {
				return new StringBuffer().append("").append(value).toString();
			}
		} catch (Exception e) {
			return "";
		}
	}

	public Vector getAncestor() {
		return ancestor;
	}

	/**
	 * substitutes js-code into special strings within the input string. But is
	 * only workind with the "set" method.
	 * 
	 * @param source
	 *            inputString
	 * @return the string with substituted js-code
	 */
	public String insertJS(String source) {
		try {
			// Only the first "{THIS}" is wrapped. The anchor keeps the literal "{THIS}" as its
			// text, so a later substitution can still fill it in. When the source has no "{THIS}",
			// indexOf gives -1, substring throws and the source is returned unchanged.
			String temp = source.substring(0, source.indexOf("{THIS}"));
			String temp2 = source.substring(source.indexOf("{THIS}") + 6, source.length());
			source = temp
					+ "<a href=\"javascript:;\" "
					+ "onMouseOver=\"document.xxx.set('{THIS}.strokewidth='+parseInt(document.xxx.get('{THIS}.strokewidth')*1+3));\" "
					+ "onMouseOut=\"document.xxx.set('{THIS}.strokewidth='+parseInt(document.xxx.get('{THIS}.strokewidth')*1-3));\">"
					+ "{THIS}</a>" + temp2;

			return source;
		} catch (Exception e) {
			return source;
		}
	}

	public int getArea() {
		return this.area;
	}

	public int getDash() {
		return this.dash;
	}

	public Vector getDataVector() {
		return dataVector;
	}

	public double getDEG(Point a, Point b) {
		// Direction of the vector from a to b in degrees, in the range [0, 360). acos of the
		// normalized x component gives 0 to 180, and the result is mirrored when the y component
		// is negative. For example, a=(0,0) and b=(0,-1) give 360-90=270. Coincident points divide
		// 0 by 0 and return NaN.
		double angle = (b.getUserX() - a.getUserX())
				/ b.userDistance(a);
		if ((b.getUserY() - a.getUserY())
				/ b.userDistance(a) >= 0) {
			return 180 * Math.acos(angle) / Math.PI;
		} else {
			return 360 - 180 * Math.acos(angle) / Math.PI;
		}
	}

	// Lowercase alias, so that get("draftcolor") finds the draft color.
	public Color getDraftcolor() {
		return draftColor;
	}

	public Color getDraftColor() {
		return draftColor;
	}

	public DrawText getDrawName() {
		return drawName;
	}

	public String getElementName() {
		return elementName;
	}

	public Color getFill() {
		return fill;
	}

	public String getHex(int rgb) {
		// The result is two hex digits: the high nibble (rgb/16 mod 16) and then the low nibble.
		// For example, 200 gives 12 and 8, so "C8", and 5 gives "05". Values of 256 or more lose
		// their higher bits, so 256 gives "00".
		int d = rgb % 16;
		int e = (rgb - d) / 16;
		int f = e % 16;

		int g = 0;
		String ret = "";
		while (g++ < 2) {
			// die einzelnen
			switch (f) {
			case 10:
				ret = new StringBuffer().append(ret).append("A").toString();
				break;
			case 11:
				ret = new StringBuffer().append(ret).append("B").toString();
				break;
			case 12:
				ret = new StringBuffer().append(ret).append("C").toString();
				break;
			case 13:
				ret = new StringBuffer().append(ret).append("D").toString();
				break;
			case 14:
				ret = new StringBuffer().append(ret).append("E").toString();
				break;
			case 15:
				ret = new StringBuffer().append(ret).append("F").toString();
				break;
			default:
				ret = new StringBuffer().append(ret).append("").append(f).toString();
				break;
			}
			f = d;
		}
		return ret;
	}

	public String getHexColor(Color c) {
		// Alpha is written last as RRGGBBAA; for example, initElement's fill (0,255,0,50) gives
		// "00FF0032".
		String red = getHex(c.getRed());
		String green = getHex(c.getGreen());
		String blue = getHex(c.getBlue());
		String alpha = getHex(c.getAlpha());
		String hexColor = new StringBuffer().append(red).append(green).append(blue).append(alpha).toString();
		return hexColor;
	}

	public String getId() {
		return id;
	}

	public String getInfo() {
		return info;
	}

	public Color getLabel() {
		return label;
	}

	public Color getLighting() {
		return lighting;
	}

	public String getLoadID() {
		return loadID;
	}

	public String getName() {
		return name;
	}

	public Element getParent() {
		return parent;
	}

	public double getRAD(Point a, Point b) {
		// Same angle as getDEG but in radians, in the range [0, 2π); coincident points give NaN.
		double angle = (b.getUserX() - a.getUserX())
				/ b.userDistance(a);
		if ((b.getUserY() - a.getUserY())
				/ b.userDistance(a) >= 0) {
			return Math.acos(angle);
		} else {
			return 2 * Math.PI - Math.acos(angle);
		}
	}

	public Color getStroke() {
		return stroke;
	}
	
	// Lowercase alias, so that get("strokewidth") finds the stroke width.
	public int getStrokewidth() {
		return this.strokeWidth;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	public Coordinates getTextAnchor(){
		return textAnchor;
	}
	
	public String getTypeString() {
		return this.typeString;
	}

	public void initElement() {
		// Resets name, info, flags and colors to their defaults. The string setters fall back to
		// other colors for fill (185,219,125,100) and lighting (0,255,255) when a color cannot be
		// parsed.
		this.name = "";
		this.info = "";
		this.showInfo = false;
		this.mode = false;
		this.active = true;

		this.stroke = new Color(0, 0, 255);
		this.fill = new Color(0, 255, 0, 50);
		this.lighting = new Color(0, 0, 0);
		this.label = new Color(0, 0, 0);

		this.visible = true;
		this.draft = false;
		this.composition = false;

		this.draftColor = new Color(200, 200, 200, 100);

		drawName = new DrawText();
		dataVector = new Vector();
		setElementName(Ralnolia.language.getString("element_element_name"));
		
		this.textAnchor = new Coordinates(0.0, 0.0);
	}

	public boolean isActive() {
		return active;
	}

	public boolean isComposition() {
		return composition;
	}

	public boolean isDraft() {
		return draft;
	}

	public boolean isMode() {
		return mode;
	}

	public boolean isMoved() {
		return moved;
	}

	public boolean isNameDrawed() {
		return this.nameDrawed;
	}

	public boolean isShowInfo() {
		return showInfo;
	}

	// Lets get("showinfo") reach showInfo through reflection, as setShowinfo sets it.
	public boolean isShowinfo() {
		return showInfo;
	}

	public boolean isTrace() {
		return trace;
	}

	public boolean isVisible() {
		return visible;
	}

	// The MouseMotionListener methods do nothing at this level.
	public void mouseDragged(MouseEvent arg0) {
	}

	public void mouseMoved(MouseEvent arg0) {
	}

	public double[] normVector(double[] vector) {
		// Divides each component by the Euclidean length; (3,4,0) gives (0.6,0.8,0), and a zero
		// vector gives NaN components.
		double length = java.lang.Math.sqrt(vector[0] * vector[0] + vector[1]
				* vector[1] + vector[2] * vector[2]);
		double[] normVector = new double[3];
		normVector[0] = vector[0] / length;
		normVector[1] = vector[1] / length;
		normVector[2] = vector[2] / length;
		return normVector;
	}

	public String parseProperties(String s) {
		// Each tag() call returns the tag's content at [1] and the rest of the text at [0].
		// Reassigning s removes every consumed tag, so later lookups cannot match it again. A
		// saved <id> becomes loadID here, not id.
		setLoadID(tag(s, "id")[1]);
		s = tag(s, "id")[0];

		String color = tag(s, "color")[1];
		s = tag(s, "color")[0];

		setStroke(tag(color, "stroke")[1]);
		setFill(tag(color, "fill")[1]);
		setLabel(tag(color, "label")[1]);
		setDraftcolor(tag(color, "draft")[1]);
		setLighting(tag(color, "lighting")[1]);
		setTrace(tag(s, "trace")[1]);
		s = tag(s, "trace")[0];
		setVisible(tag(s, "visible")[1]);
		s = tag(s, "visible")[0];
		setDraft(tag(s, "draft")[1]);
		s = tag(s, "draft")[0];
		setInfo(tag(s, "info")[1]);
		s = tag(s, "info")[0];
		setShowinfo(tag(s, "showinfo")[1]);
		s = tag(s, "showinfo")[0];
		setDash(tag(s, "dash")[1]);
		s = tag(s, "dash")[0];
		setStrokewidth(tag(s, "strokewidth")[1]);
		s = tag(s, "strokewidth")[0];
		setArea(tag(s, "area")[1]);
		s = tag(s, "area")[0];
		// Tags this method does not read, such as <active>, <name> and the top-level <label>
		// block, stay in the returned text.
		return s;
	}

	public String rgb2svgrgb(Color c) {
		// Alpha is dropped; Color(0,0,255) gives "rgb(0,0,255)", and null gives "none".
		if (c != null) {
			return new StringBuffer().append("rgb(").append(c.getRed()).append(",").append(c.getGreen()).append(",")
					.append(c.getBlue()).append(")").toString();
		} else {
			return "none";
		}
	}
	
	public Element searchLoadID(String search) {
		// loadID starts as null, so this needs setLoadID to have run first; it matches only this
		// element, by exact equality.
		if (getLoadID().equals(search)) {
			return this;
		}
		return null;
	}

	public Element searchName(String search) {
		if (getName().equals(search)) {
			return this;
		}
		return null;
	}

	/**
	 * set one property of the element (available as Strings: setName,
	 * setInfo,...)
	 */
	public void set(String key, String value) {
		// The setter is found by the name "set" plus the normalized key and one String parameter,
		// so set("strokeWidth","4") calls setStrokewidth("4"). An unknown key or a failing setter
		// is silently ignored.
		Class[] argsClass = new Class[1];
		argsClass[0] = String.class;

		String[] keys = new String[1];
		keys[0] = value;
		try {
			String key2 = new StringBuffer().append("set").append(key.substring(0, 1).toUpperCase()).append(
					key.substring(1, key.length()).toLowerCase()).toString();
			Method method = getClass().getMethod(key2, argsClass);
			method.invoke(this, keys);
		} catch (Exception e) {
		}
	}

	// Boolean.parseBoolean is true only for "true" in any letter case; anything else, including null,
	// gives false.
	public void setActive(String active) {
		setActive(Boolean.parseBoolean(active));
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setAncestor() {
		// data() is called again for each size check and lookup. A null entry makes addToAncestor
		// throw a NullPointerException, which is caught, so that entry is skipped.
		for (int i = 0; i < data().size(); i++) {
			try {
				Element parent = (Element) data().get(i);
				addToAncestor(parent);
			} catch (NullPointerException e) {
			}
		}
	}

	public void setAncestor(Vector ancestor) {
		// Stores the given Vector itself, so later addToAncestor calls change the caller's list.
		this.ancestor = ancestor;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public void setArea(String area) {
		try {
			// A missing or non-numeric value falls back to 3, although the field starts at 5.
			setArea(Integer.parseInt(area));
		} catch (Exception e) {
			setArea(3);
		}
	}
	


	public void setColor(Color stroke, Color lighting, Color fill, Color label,
			Color draftColor) {
		// A null argument leaves that color unchanged, so callers can set a subset of colors.
		if (stroke != null) {
			this.stroke = stroke;
		}
		if (lighting != null) {
			this.lighting = lighting;
		}
		if (fill != null) {
			this.fill = fill;
		}
		if (label != null) {
			this.label = label;
		}
		if (draftColor != null) {
			this.draftColor = draftColor;
		}
	}

	public void setComposition(boolean composition) {
		this.composition = composition;
	}

	public void setDash(int dash) {
		this.dash = dash;
	}
	
	public void setDash(String dash) {
		try {
			// A missing or non-numeric value falls back to 0.
			setDash(Integer.parseInt(dash));
		} catch (Exception e) {
			setDash(0);
		}
	}

	public void setDataVector(Vector dataVector) {
		this.dataVector = dataVector;
	}

	public void setDraft(String draft) {
		setDraft(Boolean.parseBoolean(draft));
	}

	public void setDraft(boolean draft) {
		this.draft = draft;
	}

	public void setDraftColor(Color draftColor) {
		this.draftColor = draftColor;
	}

	public void setDraftcolor(String color) {
		JBoardPane jbp = new JBoardPane();
		// An unparsable color falls back to (200,200,200,100), the same as initElement's default.
		Color newcolor = jbp.parseColor(color);
		if (newcolor == null) {
			newcolor = new Color(200, 200, 200, 100);
		}
		setDraftColor(newcolor);
	}
	
	public void setDrawName(DrawText drawText) {
		drawName = drawText;
	}
	
	public void setElementName(String name){
		this.elementName = name;
	}

	public void setFill(Color fill) {
		this.fill = fill;
	}

	public void setFill(String color) {
		JBoardPane jbp = new JBoardPane();
		// An unparsable color falls back to (185,219,125,100), which differs from initElement's
		// fill.
		Color newcolor = jbp.parseColor(color);
		if (newcolor == null) {
			newcolor = new Color(185, 219, 125, 100);
		}
		setFill(newcolor);
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setLabel(Color label) {
		this.label = label;
	}

	public void setLabel(String color) {
		JBoardPane jbp = new JBoardPane();
		// An unparsable color falls back to black.
		Color newcolor = jbp.parseColor(color);
		if (newcolor == null) {
			newcolor = new Color(0, 0, 0);
		}
		setLabel(newcolor);
	}

	public void setLighting(Color lighting) {
		this.lighting = lighting;
	}

	public void setLighting(String color) {
		JBoardPane jbp = new JBoardPane();
		// An unparsable color falls back to (0,255,255), while initElement sets black.
		Color newcolor = jbp.parseColor(color);
		if (newcolor == null) {
			newcolor = new Color(0, 255, 255);
		}
		setLighting(newcolor);
	}

	public void setLoadID(String id) {
		this.loadID = id;
	}

	public void setMode(String mode) {
		setMode(Boolean.parseBoolean(mode));
	}
	
	public void setMode(boolean mode) {
		this.mode = mode;
	}

	public void setMoved(boolean moved) {
		this.moved = moved;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	
	/**
	 * creates the nameText and parses the HTML
	 */
	public void initNameText(JBoardPane jbp){
		// The steps run in order: place the Text at textAnchor, set the name converted by
		// changeChar, parse its HTML, then evaluate it. textAnchor must be non-null.
		nameText = new Text();
		nameText.setUser(getTextAnchor());
		nameText.setText(jbp.changeChar(getName()));
		nameText.parseHTML(jbp);
		nameText.evaluate(jbp);
	}

	public void setNameDrawed(boolean nameDrawed) {
		this.nameDrawed = nameDrawed;
	}

	public void setParent(Element parent) {
		this.parent = parent;
	}

	public void setShowinfo(String show) {
		setShowInfo(Boolean.parseBoolean(show));
	}

	public void setShowInfo(boolean showInfo) {
		this.showInfo = showInfo;
	}

	public void setStroke(Color stroke) {
		this.stroke = stroke;
	}

	public void setStroke(String color) {
		JBoardPane jbp = new JBoardPane();
		// An unparsable color falls back to blue, the same as initElement's default.
		Color newcolor = jbp.parseColor(color);
		if (newcolor == null) {
			newcolor = new Color(0, 0, 255);
		}
		setStroke(newcolor);
	}

	public void setStrokeWidth(int strokewidth) {
		this.strokeWidth = strokewidth;
	}
	
	public void setStrokewidth(String width) {
		try {
			// A missing or non-numeric value falls back to 2.
			setStrokeWidth(Integer.parseInt(width));
		} catch (Exception e) {
			setStrokeWidth(2);
		}
	}

	public void setTextAnchor(Coordinates textAnchor) {
		this.textAnchor = textAnchor;
	}
	
	public void setTrace(String trace) {
		setTrace(Boolean.parseBoolean(trace));
	}

	public void setTrace(boolean trace) {
		this.trace=trace;
	}

	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}

	public void setVisible(String visible) {
		setVisible(Boolean.parseBoolean(visible));
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String svg() {
		// A plain element has no SVG form and returns null.
		return null;
	}

	public String[] tag(String s, String tagname) {
		// Finds the first <tagname>...</tagname>, ignoring the letter case of the tag name, and
		// returns {text without the tag, its content}; the content keeps its case. For example,
		// tag("<a>1</a><b>2</b>", "a") gives {"<b>2</b>", "1"}. Empty text or a missing opening
		// tag gives {text, ""}.
		String ret = s;
		if (!s.equals("")) {
			String sLowerCase = s.toLowerCase();
			try {
				String[] StringArray = new String[2];
				// where is the beginning of the tag
				String tag0 = new StringBuffer().append("<").append(tagname.toLowerCase()).append(">").toString();
				StringArray[0] = s.substring(0, sLowerCase.indexOf(tag0))
						+ "";
				s = s.substring(sLowerCase.indexOf(tag0) + tag0.length());
				sLowerCase = sLowerCase.substring(sLowerCase.indexOf(tag0)
						+ tag0.length());
				// now find where it ends
				String tag1 = new StringBuffer().append("</").append(tagname.toLowerCase()).append(">").toString();
				StringArray[0] = new StringBuffer().append(StringArray[0]).append(s.substring(sLowerCase
						.indexOf(tag1)
						+ tag1.length(), s.length())).toString();
				// the other Elements

				ret = s
						.substring(
								0,
								sLowerCase.indexOf(tag1));

				sLowerCase = sLowerCase.substring(0, sLowerCase
						.indexOf(tag1));

				StringArray[1] = ret;
				return StringArray;
			} catch (Exception e) {
				// If the opening tag was found but the closing tag was not, s already holds only
				// the text after the opening tag, and that is what is returned.
				return new String[] { s, "" };
			}
		} else {
			return new String[] { ret, "" };
		}
	}

	/**
	 * @return Vector of String of the Name of this Element
	 */
	public Vector vectorName() {
		// A single entry: the element's current name.
		Vector vect = new Vector();
		vect.addElement(getName());
		return vect;
	}

	/**
	 * writes the name and the id of the element as tags
	 */
	public String write(String tab) {
		String s = "";
		// Each line ends with a newline and a space. The <id> written here is read back by
		// parseProperties into loadID.
		s = new StringBuffer().append(s).append(tab).append("<name>").append(getName()).append("</name>\n ").toString();
		s = new StringBuffer().append(s).append(tab).append("<id>").append(getId()).append("</id>\n ").toString();
		return s;
	}

	/**
	 * writes the draw data; a plain element has none
	 */
	public String writeData(String tab) {
		return "";
	}

	public String writeProperties(String tab) {
		String s = "";
		// Writes the tags that parseProperties reads, plus <active> and a <label> block with
		// literal "..." coordinates. Colors are written as "#" plus getHexColor, with alpha last.
		s = new StringBuffer().append(s).append(tab).append("<active>").append(isActive()).append("</active>\n")
				.toString();
		s = new StringBuffer().append(s).append(tab).append("<area>").append(getArea()).append("</area>\n").toString();
		s = new StringBuffer().append(s).append(tab).append("<dash>").append(getDash()).append("</dash>\n").toString();
		s = new StringBuffer().append(s).append(tab).append("<draft>").append(isDraft()).append("</draft>\n").toString();
		s = new StringBuffer().append(s).append(tab).append("<info>").append(getInfo()).append("</info>\n").toString();
		s = new StringBuffer().append(s).append(tab).append("<visible>").append(isVisible()).append("</visible>\n")
				.toString();
		s = new StringBuffer().append(s).append(tab).append("<trace>").append(isTrace()).append("</trace>\n")
				.toString();
		s = new StringBuffer().append(s).append(tab).append("<strokewidth>").append(getStrokeWidth()).append("</strokewidth>\n")
				.toString();
		s = new StringBuffer().append(s).append(tab).append("<color>\n").toString();
		s = new StringBuffer().append(s).append(tab).append("\t<stroke>#").append(getHexColor(getStroke())).append("</stroke>\n")
				.toString();
		s = new StringBuffer().append(s).append(tab).append("\t<lighting>#").append(getHexColor(getLighting())).append(
				"</lighting>\n").toString();
		s = new StringBuffer().append(s).append(tab).append("\t<fill>#").append(getHexColor(getFill())).append("</fill>\n")
				.toString();
		s = new StringBuffer().append(s).append(tab).append("\t<label>#").append(getHexColor(getLabel())).append("</label>\n")
				.toString();
		s = new StringBuffer().append(s).append(tab).append("\t<draft>#").append(getHexColor(getDraftColor())).append(
				"</draft>\n").toString();
		s = new StringBuffer().append(s).append(tab).append("</color>\n").toString();
		s = new StringBuffer().append(s).append(tab).append("<showinfo>").append(isShowInfo()).append("</showinfo>\n")
				.toString();
		s = new StringBuffer().append(s).append(tab).append("<label>\n").toString();
		s = new StringBuffer().append(s).append(tab).append("\t<x>...</x>\n").toString();
		s = new StringBuffer().append(s).append(tab).append("\t<y>...</y>\n").toString();
		s = new StringBuffer().append(s).append(tab).append("</label>\n").toString();

		return s;
	}

	public void calculateChanged(boolean force){
		// The flag is only ever set here, never cleared. Without force, an element that is already
		// changed returns at once; otherwise it becomes changed if any element in data() is
		// changed. For example, with data [A, B] and only B changed, this element becomes changed.
		if (force){
			setChanged(true);
		}else{
			if (isChanged())
				return;
			Vector data = data();
			for (int i=0;i< data.size();i++){
				if (((Element)data.get(i)).isChanged()){
					setChanged(true);
					break;
				}
			}
		}
	}

	public String shortInfo(){
		// The localized template is expanded with html false; getShortinfo lets get("shortinfo")
		// reach it.
		return generateShort(Ralnolia.language.getString("element_short"));
	}
	
	public String getShortinfo(){
		return shortInfo();
	}
	
	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public Text getNameText() {
		return nameText;
	}

	public boolean isTextName() {
		return textName;
	}

	public void setNameText(Text nameText) {
		this.nameText = nameText;
	}

	public void setTextName(boolean textName) {
		this.textName = textName;
	}
	
	public void setTraceRalnoLiaElements(boolean traceRalnoLiaElements){
		// Writes to the session bound to the current thread, not to this element.
		SessionData.currentThreadSession().setTraceRalnoLiaElements(traceRalnoLiaElements);
	}

	public int getElementKey() {
		return elementKey;
	}

	public void setElementKey(int elementKey) {
		// Also called by the three-argument constructor with its nameBase argument.
		this.elementKey = elementKey;
	}
}
