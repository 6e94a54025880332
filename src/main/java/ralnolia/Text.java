package ralnolia;

import com.pririlix.expression.HObject;
import com.pririlix.lib.C;
import com.pririlix.lib.Scanner;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class Text extends Element implements MouseListener, MouseMotionListener {

 public String text;

 public Coordinates user;

 public Coordinates screen;

 public Coordinates size;

 public Element e;

 public Vector content;

 public Vector values;

 public static final int ARC=0;

 public static final int VALUE=1;

 public static final int NAME=3;

 public static final int TERM=4;

 public static final int OVERLINE=5;

 public static final int ARROW=6;

 public static final int CAS=7;

 public static final int TEXT=8;

 public static final int SQRT=9;

 public Vector tags;

 public String[] buttonTags={"value","term","cas","name","arc","overline","arrow"};

 public int topHeight;

 public int bottomHeight;

 public boolean autoDigits=true;

 public int digits=2;

 public boolean condition;

 public String condString;

 public int ulWidth=0;

 public int lrHeight=0;

 public int ulHeight=0;

 public int lrWidth=0;

 public Vector tagList;

 public String javaScriptFunction="";

 public boolean fix;


 // constructors
 public Text(){
  super();
  initText();
 }


 public Text(String userName, int pktNumber, int nameBase){
 	super(userName,pktNumber,nameBase);
 	text="";
 	initText();
 }

 public Text(String userName, int pktNumber, String t, int nameBase){
  super(userName,pktNumber,nameBase);
  e=null;
  text=t;
  initText();
 }


 // data
 public Vector data(){
  return new Vector();
 }


 // description
 public String description(){
  return generateDesc(Ralnolia.language.getString("text_description"));
 }


 // // // DRAWS THE TEXT
 public void draw(Graphics g, int x, int y, JBoardPane pane, int sx, int sy){


  // set y-position for SVG-drawing (DrawText)
	sy=sy+pane.fontSize;


  // get the upper left position of text
  ulWidth=x;
  ulHeight=y;

  // lower right position of text is set 0, later calculated
  lrWidth=0;
  lrHeight=0;

  if (content!=null) {

   C.boardName=pane.internalName;

    // text in label color
    if (!isDraft()) {
     g.setColor(getLabel());
    }
    else {
     g.setColor(getDraftColor());
    }

    // get current font
    Font oldFont=g.getFont();

    int drawX=0;

    String s1="";
    String s2="";

  	for (int k=0; k<content.size(); k++) {

		s1=(String)values.get(k);

		// replace special characters before drawing
        JBoardPane p=new JBoardPane();
        s2=p.changeChar(s1);

  	  	DrawText dt=new DrawText(s2);

        dt.getSize(g,0,sy);
		// get box around text. draw it later


      // calculate the upper left coordinates of text box
      ulHeight=Math.min(ulHeight,y+dt.getMin());

      // calculate the lower right coordinates of text box
      lrHeight=Math.max((int)dt.getSize(g,0,sy).getHeight(),lrHeight);

  	  // now draw arc, overline, arrow if wished
	  if(((String)tags.get(k)).equals("arc")){
	   g.drawLine(x+drawX, y-4-pane.fontSize/2, x+pane.fontSize+drawX+7, y-8-pane.fontSize);
	   g.drawLine(x+drawX, y-4-pane.fontSize/2, x+pane.fontSize+drawX+7, y);
       g.drawArc(x,y-6-pane.fontSize,4+pane.fontSize,4+pane.fontSize,-45,90);
       // The arc symbol takes 10+fontSize pixels, so the following text is shifted past it.
       x+=10+pane.fontSize;
	  }

	  // overline
	  if(((String)tags.get(k)).equals("overline")) {
	   g.drawLine(x, y+dt.getMin(), x+(int)dt.getSize(g,0,sy).getWidth(), y+dt.getMin());
	  }

	  // arrow. Draw an additional overline
	  else if(((String)tags.get(k)).equals("arrow")) {
	   g.drawLine(x, y+dt.getMin(), x+(int)dt.getSize(g,0,sy).getWidth(), y+dt.getMin());
	   g.drawLine(x+(int)dt.getSize(g,0,sy).getWidth()-2, y+dt.getMin()+2, x+(int)dt.getSize(g,0,sy).getWidth(), y+dt.getMin());
	   g.drawLine(x+(int)dt.getSize(g,0,sy).getWidth()-2, y+dt.getMin()-2, x+(int)dt.getSize(g,0,sy).getWidth(), y+dt.getMin());
	  }

	  // draw sqrt sign
	  else if(((String)tags.get(k)).equals("sqrt")) {
		g.drawLine(x, y-3, x+1, y-3);
		g.drawLine(x+1, y-3, x+4, y);
		g.drawLine(x+4, y, x+4, y+dt.getMin());
		// The radical sign takes 7 pixels before the text under it.
		x+=7;
		g.drawLine(x-2, y+dt.getMin(), x+(int)dt.getSize(g,0,sy).getWidth(), y+dt.getMin());
	  }


      // SVG-like drawing
      dt.draw(g, x, y, sx, sy);
      // Advances by each part's width, so after the loop x is the right edge used as lrWidth.
      x=x+(int)dt.getSize(g,0,sy).getWidth();

      // back to previous font
      g.setFont(oldFont);

 	}



    // with stroke color draw frame
    if (!isDraft()) {
     if (isMode()) {
      g.setColor(getLighting());	// highlighted
     }
     else {
      g.setColor(getStroke());		// unselected
     }
    }

    // if draft
    else {
     g.setColor(getDraftColor());
    }


    // lower Right of Text!
    lrWidth=x;



    // line to the parent element
	if (getE()!=null) {
     // Connects the label's left edge at the baseline to the parent's anchor on screen.
     g.drawLine(ulWidth-2,y,pane.round(pane.user2screen(getE().getTextAnchor()).getWidth()),pane.round(pane.user2screen(getE().getTextAnchor()).getHeight()));
	}


    // draw border of label
    g.drawRect(ulWidth-2, ulHeight-2, lrWidth-ulWidth+2, lrHeight+2);


  }

 }


 public void draw(Graphics2D g2D, JBoardPane pane) {

  // exists() always returns true, so only visibility and an empty JavaScript function decide
  // whether the text is drawn.
  if (exists()==true && isVisible() && getJavaScriptFunction().equals("")) {   // draw only if visible & has no action

   // values follow the elements they name
   evaluate(pane);
   g2D.setStroke(pane.setStroke(1,0));

   // user and screen coords
   setScreen(pane.user2screen(getUser()));
   double wh=getScreen().getWidth();
   double he=getScreen().getHeight();

   if (getE() instanceof Element) {
    // With a parent, user coordinates are an offset, so the parent anchor is converted to screen
    // and the origin is subtracted to get a screen-space offset.
    wh=wh+(pane.user2screen(getE().getTextAnchor()).getWidth()-pane.origin.getWidth());
    he=he+(pane.user2screen(getE().getTextAnchor()).getHeight()-pane.origin.getHeight());
    setScreen(new Coordinates(wh,he));
   }

   // size
   setSize(new Coordinates(g2D.getFontMetrics().stringWidth(getText())+10,g2D.getFontMetrics().getHeight()+5));

   // fill colour
   g2D.setColor(getFill());

   if (isDraft()==false){

    if (isMode()==true){
     g2D.setColor(getLighting());
    }
    else {
     g2D.setColor(getStroke());
    }


   }

   // if draft
   else {
    g2D.setColor(getDraftColor());
   }

   // set label colour
   g2D.setColor(getLabel());

   // draw itself with x,y and SVG Font Size
   draw(g2D,pane.round(getScreen().getWidth()),pane.round(getScreen().getHeight()),pane,0,12);

  }

 }



 public void evaluate(JBoardPane p){

  // Exactly one entry is added per part, using "" for unknown tags, so values, tags and content
  // stay index-aligned for draw and getTextValue, which both read values by the part index.
  values=new Vector();

  C.boardName=p.internalName;

  if (content!=null){

	for (int i=0; i<content.size(); i++) {

	 if (((String)tags.get(i)).equals("text")) {
	  values.addElement((String)content.get(i));
	 }

	 else if(((String)tags.get(i)).equals("value")) {
	  try{
	   try{
		// A result that parses as a double is formatted with auto or fixed digits; otherwise its
		// plain string is used, and if evaluation itself fails, the error marker is used.
		double d=Double.parseDouble(C.NEV((HObject)content.get(i)).toString());

		if (isAutoDigits()) {
		 values.addElement(""+p.digitString(d,0,true));
		}
		else {
		 values.addElement(""+p.digitString(d,getDigits(),false));
		}

	   }
	   catch(Exception f){
		values.addElement(C.NEV((HObject)content.get(i)).toString());
	   }
	  }
	  catch(Exception g){
	   values.addElement("<"+Ralnolia.language.getString("text_error")+">");
	  }

	 }

	 else if (((String)tags.get(i)).equals("cas")) {
	  try{
	   values.addElement(C.GEV((HObject)content.get(i)).toString());
	  }
	  catch(Exception g){
	   values.addElement("<"+Ralnolia.language.getString("text_error")+">");
	  }
	 }

	 else if (((String)tags.get(i)).equals("name")) {
	  try{
	   values.addElement(((Element)content.get(i)).getName());
	  }
	  catch(Exception g){
	   values.addElement("<"+Ralnolia.language.getString("text_error")+">");
	  }
	 }

	 else if (((String)tags.get(i)).equals("arc")) {
	  values.addElement(content.get(i));
	 }

	 else if (((String)tags.get(i)).equals("overline")) {
	  values.addElement(content.get(i));
	 }

	 else if (((String)tags.get(i)).equals("arrow")) {
	  values.addElement(content.get(i));
	 }

	 else if (((String)tags.get(i)).equals("sqrt")) {
	  values.addElement(content.get(i));
	 }

	 // if still empty
	 else{
	  values.addElement("");
	 }

	}

  }

 }



 public boolean exists(){
 	return true;
 }



 public void generateName(ElementSet es){

  // check if name exist, counts +1 if true

  int a=0;
  // The counter is read and then incremented, and every taken name uses up another value; with the
  // counter at 3 and T3 taken, the name becomes T4 and the counter ends at 5.
  int c=es.nameCounterText++;

   while (a==0) {

    // The loop ends only when no element has the candidate name.
    if (es.searchName("T"+c)==null) {
     a=1;
    }
    else {
     c=es.nameCounterText++;
    }

  }

  this.setName("T"+c);

 }


	// get query's functions
 public int getBottomHeight(){ return bottomHeight; }
 public String getCondString(){ return condString; }
 public Element getE(){ return e; }
 public String getJavascriptfunction(){ return javaScriptFunction; }
 public String getJavaScriptFunction(){ return javaScriptFunction; }
 public Coordinates getScreen() { return screen; }
 public Coordinates getSize() { return size; }


 /**
  * Rebuilds the markup from the parts: arc gets no closing tag, and name uses the element's
  * current name. With no parts, the stored text is returned.
  */
 public String getText(){

  String s="";
  if (content!=null) {

   for (int i=0; i<content.size(); i++) {
    if (tags.get(i).equals("text")) {
 	 s+=""+content.get(i);
    }
    else if (tags.get(i).equals("arc")) {
 	 s+="<"+tags.get(i)+">"+content.get(i);
    }
    else if (tags.get(i).equals("name")) {
 	 s+="<"+tags.get(i)+">"+((Element)content.get(i)).getName()+"</"+tags.get(i)+">";
    }
    else {
 	 s+="<"+tags.get(i)+">"+content.get(i)+"</"+tags.get(i)+">";
    }
   }

  }

  else {

   s+=""+text;

  }

  if (s == "") { s = text; }

  return s;

 }


 /**
  * Like getText, but value parts show their evaluated result, so evaluate must run after parseHTML
  * before this is called.
  */
 public String getTextValue(){         // for files & filters

  String s="";
  if (content!=null){

   for (int i=0; i<content.size(); i++) {
    if (tags.get(i).equals("value")) {
 	 s+="<value>"+values.get(i)+"</value>";
    }
    else if (tags.get(i).equals("text")) {
 	 s+=""+content.get(i);
    }
    else if (tags.get(i).equals("arc")) {
 	 s+="<"+tags.get(i)+">"+content.get(i);
    }
    else if (tags.get(i).equals("name")) {
 	 s+="<"+tags.get(i)+">"+((Element)content.get(i)).getName()+"</"+tags.get(i)+">";
    }
    else {
 	 s+="<"+tags.get(i)+">"+content.get(i)+"</"+tags.get(i)+">";
    }
   }

  }

  else {

   s+=""+text;

  }

  if (s == "") { s = text; }

  return s;

 }


 public Coordinates getTextAnchor(){

  Coordinates c;

  if (getE()!=null) {
   // Offset added to the parent's anchor in user coordinates; user (1,2) with parent anchor (3,4)
   // gives (4,6).
   c=new Coordinates(user.getWidth()+getE().getTextAnchor().getWidth(),user.getHeight()+getE().getTextAnchor().getHeight());
  }
  else {
   // Without a parent, the user object itself is returned, not a copy.
   c=user;
  }

  return c;

 }


 public int getTopHeight(){ return topHeight; }
 public Coordinates getUser(){ return user; }


 // init list with valid tags
 public void initTagList(){
  tagList=new Vector();
  tagList.addElement("overline");
  tagList.addElement("arrow");
  tagList.addElement("arc");
  tagList.addElement("value");
  tagList.addElement("sqrt");
  tagList.addElement("name");
  tagList.addElement("term");
  tagList.addElement("cas");
 }


 // default coordinates, colours and tags
 public void initText(){
  e=null;
  screen=new Coordinates(0,0);
  user=new Coordinates(0,0);
  size=new Coordinates(0,0);
  setStroke(new Color(200,200,200,0));
  setLighting(new Color(100,100,100));
  setFill(new Color(100,100,100,0));
  initTagList();
  typeString="text";
  setElementName(Ralnolia.language.getString("text_element_name"));
 }


 // condition flag
 public boolean isCondition(){ return condition; }


 // return fix
 public boolean isFix(){ return fix; }


 public void mouseClicked(MouseEvent e) { }


 public void mouseDragged(MouseEvent e) {

  // Mouse is in area of label
  if (e.getX()>ulWidth && e.getY()<ulHeight+lrHeight && e.getX()<lrWidth && e.getY()>ulHeight && isVisible()==true) {
   setMode(true);
  }
  else {
   setMode(false);
  }

 }


 public void mouseEntered(MouseEvent e) { }


 public void mouseExited(MouseEvent e) { }


 public void mouseMoved(MouseEvent e) {

  // Mouse is in area of label
  if (e.getX()>ulWidth && e.getY()<ulHeight+lrHeight && e.getX()<lrWidth && e.getY()>ulHeight && isVisible()==true) {
   setMode(true);
  }
  else {
   setMode(false);
  }

 }


 public void mousePressed(MouseEvent e) { }


 public void mouseReleased(MouseEvent e) { }


 // parse["name"]["data"][(/name)(/data)]
 // parse[data][x,y,parent(ID),content][(/data)(/x,/y,/parent,/content)]
 public boolean parse(JBoardPane p, String s){

  try {

   String n=tag(s,"name")[1];
   s=tag(s,"name")[0];
   String d=tag(s,"data")[1];
   s=tag(s,"data")[0];

   String x=tag(d,"x")[1];
   String y=tag(d,"y")[1];
   String parent=tag(d,"parent")[1];
   String con=tag(d,"content")[1];

   // search Element for ID
   Element e=p.element.searchLoadID(parent);

   // A missing content, x or y rejects the entry; a non-numeric coordinate throws and also returns
   // false.
   if (con.equals("") || x.equals("") || y.equals("")) {
    return false;
   }
   else {
    Coordinates c=new Coordinates(Double.parseDouble(x),Double.parseDouble(y));
    p.createText(c.getWidth(),c.getHeight(),con,e);
    ((Text)p.element.text.lastElement()).setName(n);
    ((Text)p.element.text.lastElement()).parseProperties(s);
   }

  }
  catch(Exception x) { return false; }

  return true;
 }



 // splits the text into tagged parts
 public void parseHTML(JBoardPane p){

  try {

   // The parts are emptied before getText is read, so getText finds no parts and falls back to the
   // stored text field; reading it first would rebuild the markup from the old parts instead.
   content=new Vector();
   tags=new Vector();
   values=new Vector();

   // untranslated HTML
   String ss=getText();

   boolean b=true;
   int j=0;

   C.boardName=p.internalName;

   // arc has no closing tag
   // delete </arc> for parsing
   while (ss.toLowerCase().indexOf("</arc>")>-1) {
       // The arc tag has no closing tag, so every closing arc tag is removed first,
       // case-insensitively; 6 is the length of the closing tag.
       ss=ss.substring(0,ss.toLowerCase().indexOf("</arc>"))+ss.substring(ss.toLowerCase().indexOf("</arc>")+6,ss.length());
   }

   // parse HTML code
   while (b==true){

	 if (ss.equals("")) {
      b=false;
	 }
	 else if ((j=ss.indexOf("<"))>-1) {

	  String s1=ss.substring(0,j);

	  content.addElement(s1);
	  tags.addElement("text");

	  ss=ss.substring(j,ss.length());
	  // ss now starts at the "<", so k is the index of the first ">", and tagName is the lowercased
	  // name between them; for "<value>a</value>", k is 6 and tagName is "value".
	  int k=ss.substring(0,ss.length()).indexOf(">");

      // only a < followed by > can start a tag
	  if (k>-1) {

		String tagName=ss.toLowerCase().substring(1,k);

		// now check if from own tags
	    if (tagList.contains(tagName.toLowerCase())) {

		 // it is a known tag, but it has no closing tag
		 if(tagName.equals("arc")) {
		  content.addElement("");
		  tags.addElement(tagName);
		  ss=p.parse(ss,tagName)[0];
		 }

		 // not "arc"
		 else if ((ss.toLowerCase().indexOf("</"+tagName+">")>-1)) {

		  switch(tagValue(tagName)){

		    case VALUE:

		      try {
		   	    // scanner e sets the value
		   	    Scanner e1=new Scanner(p.parse(ss,tagName)[1],false);
			    // now set parsed value
			    content.addElement(e1.start());
				tags.addElement("value");
		      }
		      catch(Exception b1) {
				// error: maybe name inside <value>?
				// try: second round
			    if (ss.toLowerCase().indexOf("</"+tagName+">")>-1) {
				 content.addElement(p.parse(ss,tagName)[1]);
				 tags.addElement(tagName);
			    }
			    // nothing tag or value was correct
			    else {
				 // Drops only the opening tag, which is 2+tagName.length() characters; "<value>"
				 // removes 7 characters and keeps the rest as label text.
				 ss=ss.substring(2+tagName.length(),ss.length());
			    }
			  }
		      break;

		    // term sets both: the expression and its value
		    case TERM:

		      // The expression is scanned twice: first to check it, then it is kept as typed text;
		      // the second scan gives the value part. If the second scan fails, the text and " = "
		      // have already been added.
		      try {
		   	    // scanner e sets the value
		   	    Scanner e1=new Scanner(p.parse(ss,tagName)[1],false);
		 	    e1.start(); content.addElement(p.parse(ss,tagName)[1]);
				tags.addElement("text");
				content.addElement(" = ");
				tags.addElement("text");
				Scanner e2=new Scanner(p.parse(ss,tagName)[1],false);
				content.addElement(e2.start());
				tags.addElement("value");
		      }
		      catch(Exception ex) {
				// nothing, term was not correct
			  }
		      break;

		    case CAS:

		      try {
		   	    // scanner e sets the value
		   	    Scanner e1=new Scanner(p.parse(ss,tagName)[1],false);
		 	    content.addElement(e1.start());

				tags.addElement("cas");
		      }
		      catch(Exception ex) {
				// nothing, term was not correct
			  }
		      break;

		    case NAME:

		      try {
		   	    String s4=p.parse(ss,tagName)[1];
			    Element e2=p.element.searchName(s4);

		   	    // A name that matches no element adds no part, so it disappears from the label.
		   	    if (e2!=null) {
		   	     content.addElement(e2);
		 	 	 tags.addElement("name");
		        }
		      }
		      catch(Exception b2) {
				//nothing, name was not correct
			  }
		      break;

		    default:

			  content.addElement(p.parse(ss,tagName)[1]);
		 	  tags.addElement(tagName);

		  }

		  ss=p.parse(ss,tagName)[0];

		 }

		 // have opening tag, but no closing tag: delete it from label
		 else {
		  // Opening tag without a closing tag: only the "<tag>" characters are removed,
		  // 2+tagName.length() of them.
		  ss=ss.substring(2+tagName.length(),ss.length());
		 }

	    }

	    else {
	     // An unknown tag is kept as literal text, including its ">".
	     content.addElement(ss.substring(0,k+1));
		 tags.addElement("text");
	     ss=ss.substring(k+1,ss.length());
	    }

	  }
	  // < without >
	  else {
	   content.addElement(ss);
	   tags.addElement("text");
	   ss="";
	  }

     }
     else {
      content.addElement(ss);
	  tags.addElement("text");
      ss="";
     }

   }

  }

  catch(Exception ex) {}
 }


 public String parseProperties(String s){


   super.parseProperties(s);

   // get the query's data
   this.setJsf(tag(s,"jsf")[1]);
   s=tag(s,"jsf")[0];

   this.setCondition(tag(s,"condition")[1]);
   s=tag(s,"condition")[0];

   this.setCs(tag(s,"cs")[1]);
   s=tag(s,"cs")[0];

   this.setFix(tag(s,"fix")[1]);
   s=tag(s,"fix")[0];

   this.setDigits(tag(s,"digits")[1]);
   s=tag(s,"digits")[0];

   this.setAutodigits(tag(s,"autodigits")[1]);
   s=tag(s,"autodigits")[0];

  return s;

 }


 // set query's functions
 public void setBottomHeight(int height){ bottomHeight=height; }
 /**
  * Boolean parsing gives true only for "true" in any case; anything else, including null, gives
  * false.
  */
 public void setCondition(String s){ this.setCondition(Boolean.parseBoolean(s)); }
 public void setCondition(boolean b){ condition=b; }
 public void setCondString(String s){ condString=s; }
 public void setCs(String s){ condString=s; }
 public void setE(Element el){ e=el; }
 public void setAutodigits(String s){ this.setAutoDigits(Boolean.parseBoolean(s)); }
 public void setFix(String s){ this.setFix(Boolean.parseBoolean(s)); }
 public void setFix(boolean b){ fix=b; }
 public void setJavaScriptFunction(String s){ javaScriptFunction=s; }
 public void setJsf(String s){ javaScriptFunction=s; }

 public void setScreen(double x, double y) {
  screen.setSize(x,y);
 }

 public void setScreen(Coordinates sc){
  screen=sc;
 }

 public void setSize(Coordinates si) {
  size=si;
 }

 public void setText(String s){ text=s; }
 public void setTopHeight(int height){ topHeight=height; }

 public void setUser(Coordinates u){
  user=u;
 }

 public void setX(String i){
  try {
   // An unparseable coordinate becomes 0.
   user.setWidth(Double.parseDouble(i));
  }
  catch(Exception j){user.setWidth(0);}
 }

 public void setY(String i){
  try {
   user.setHeight(Double.parseDouble(i));
  }
  catch(Exception j){user.setHeight(0);}
 }


 /**
  * Case-insensitive; returns -1 for an unknown tag, which parseHTML handles in its default branch.
  */
 public int tagValue(String t) {
  int i=-1;
  String s=t.toLowerCase();

  if (s.equals("text")) { i=TEXT; }
  else if (s.equals("arc")) { i=ARC; }
  else if (s.equals("arrow")) { i=ARROW; }
  else if (s.equals("cas")) { i=CAS; }
  else if (s.equals("name")) { i=NAME; }
  else if (s.equals("term")) { i=TERM; }
  else if (s.equals("overline")) { i=OVERLINE; }
  else if (s.equals("value")) { i=VALUE; }
  else if (s.equals("sqrt")) { i=SQRT; }

  return i;
 }


 public String writeData(String t){
  // return class specific ralnolia-file-infos
  String s="";

  // Raw markup goes to content; mp and mpx write arc as "&arc;", and mpx has evaluated values
  // instead of value expressions.
  s+=""+t+"<content>"+getText()+"</content>\n ";

  // arc: convert <arc> to normal text
  String tt=getText();

  while (tt.toLowerCase().indexOf("<arc>")>-1) {
      // The replacement contains no "<arc>", so the loop ends; 5 is the length of "<arc>".
      tt=tt.substring(0,tt.toLowerCase().indexOf("<arc>"))+"&arc;"+tt.substring(tt.toLowerCase().indexOf("<arc>")+5,tt.length());
  }

  s+=""+t+"<mp>"+tt+"</mp>\n ";

  // mpx tags
  tt=getTextValue();

  while (tt.toLowerCase().indexOf("<arc>")>-1) {
      tt=tt.substring(0,tt.toLowerCase().indexOf("<arc>"))+"&arc;"+tt.substring(tt.toLowerCase().indexOf("<arc>")+5,tt.length());
  }

  s+=""+t+"<mpx>"+tt+"</mpx>\n ";

  s+=""+t+"<x>"+getUser().getWidth()+"</x>\n ";
  s+=""+t+"<y>"+getUser().getHeight()+"</y>\n ";

  if (getE()==null) {
   s+=""+t+"<parent></parent>\n ";
  }
  else {
   s+=""+t+"<parent>"+getE().getId()+"</parent>\n ";
  }

  return s;
 }


 public String writeProperties(String t){

  String s="";

  s+=super.writeProperties(t);

  s+=""+t+"<condition>"+isCondition()+"</condition>\n ";
  s+=""+t+"<cs>"+getCondString()+"</cs>\n ";
  s+=""+t+"<jsf>"+getJavaScriptFunction()+"</jsf>\n ";
  s+=""+t+"<fix>"+isFix()+"</fix>\n ";
  s+=""+t+"<digits>"+getDigits()+"</digits>\n ";
  s+=""+t+"<autodigits>"+isAutoDigits()+"</autodigits>\n ";

  return s;
 }

 // parsable info
 public String shortInfo(){ return getText(); }


 // digits for values in labels
 public boolean isAutoDigits() { return autoDigits; }
 public int getDigits() { return digits; }
 public void setAutoDigits(boolean b) { autoDigits=b; }
 public void setDigits(int d) { digits=d; }

 public void setDigits(String s){
  try {
   // An unparseable digit count falls back to 2.
   setDigits(Integer.parseInt(s));
  }
  catch(Exception e) { setDigits(2);  }
 }


}
