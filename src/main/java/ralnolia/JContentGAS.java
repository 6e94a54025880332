package ralnolia;

import com.pririlix.lib.C;
import com.pririlix.lib.Scanner;
import com.pririlix.lib.SessionData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * The content panel for the CAS input.
 *
 * @see JContentPanel
 */
 
class JContentGAS extends JContentPanel implements ActionListener,  CaretListener{

public JBoardPane board;
Ralnolia ralnolia;
public JTextPane editor;

JButton ev;
Document doc;
int pos,num=1;


/**
 * The parameterless constructor leaves every field null, so evaluate() and actionPerformed()
 * cannot run on such an instance.
 */
public JContentGAS(){
}


/**
 * The constructor getting a reference on [ralnolia].
 *
 * @param ralnolia The main Ralnolia instance.
 */
public JContentGAS(Ralnolia ralnolia){
    this.ralnolia=ralnolia;
    this.setLayout(new BorderLayout(15,15));

    editor=new JTextPane();
    editor.addCaretListener(this);
    initStylesForTextPane(editor);
    doc=editor.getDocument();
    try {
          // The greeting and the first prompt "[IN 1]" go in system style, and the line break
          // after them in output style.
          editor.setLogicalStyle(editor.getStyle("system"));
        doc.insertString(doc.getLength(),
                         "Session prepared, CAS ready for input!\n"+
                         "[IN "+num+"]", editor.getStyle("system"));
        doc.insertString(doc.getLength(), "\n",
                         editor.getStyle("output"));
          // The logical style is switched to input only after the fixed text, so typed text gets
          // input style and caretUpdate keeps the editor editable.
          editor.setLogicalStyle(editor.getStyle("input"));
        editor.setCaretPosition(doc.getLength());
          } catch (BadLocationException ble) {
        System.err.println("Couldn't insert initial text.");
          }

    JScrollPane scrollPane= new JScrollPane(editor,
                                         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    JPanel JP=new JPanel();
    JP.setLayout(new GridLayout(1,1));
    JP.setBorder(new EmptyBorder(15,15,15,15));
    JP.add(scrollPane);
    JPanel JP1=new JPanel();
    JP1.setLayout(new BorderLayout(15,15));
    JP1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED)," Eingabe "));
    JP1.add("Center",JP);
    this.add("Center",JP1);
    editor.requestFocus();



}


/**
 * Reaction of executable actions
 * @param evt[ActionEvent]
 */
public void actionPerformed(ActionEvent evt){
    String command=evt.getActionCommand();
    // reset() is empty, so "reset" changes nothing here.
    if (command.equals("reset")){
          reset();
      }
    else if (command.equals("close")){
          // "close" evaluates the pending input before disposing the dialog; "cancel" disposes
          // without evaluating.
          evaluate();
          ralnolia.ralnoliaGASDialog.dispose();
    }
    else if (command.equals("apply")){
          evaluate();
          editor.requestFocus();

      }
    else if (command.equals("cancel")){
          ralnolia.ralnoliaGASDialog.dispose();
      }
}


/**
 * Updates the caret position; the editor is only editable in the input style
 */
public void caretUpdate(CaretEvent e) {
    // evaluate() reads pos to find the [IN block that holds the caret.
    pos = e.getDot();      //The position of the caret is set in pos
    // Typing is allowed only while the caret's paragraph has the "input" logical style.
    if(editor.getLogicalStyle().getName()=="input"){
          editor.setEditable(true);
      }else{
          editor.setEditable(false);
      }
    editor.getCaret().setVisible(true);

}


/**
 * Evaluates an expression and gives back the result
 */
public void evaluate() {

    // Set the style to input
    editor.setLogicalStyle(editor.getStyle("input"));

    // Load the expression into STR. STR will always contain the [IN Number]:
    // STR-TEXT[OUT Number]Result
    String str=new String();
    try {
        str = doc.getText(0,doc.getLength());
    }
    catch (Exception e) {
    }

    // Get the position of the last [IN and the corresponding Number (saved in jum2)
    int jum=str.substring(0,pos).lastIndexOf("[IN");
    // A caret before the first prompt counts as in the first block.
    if (jum==-1) jum=str.indexOf("[IN");
    // inString keeps the whole document; str is cut down to the block after the last "[IN" before
    // the caret.
    String inString=str;
    str=str.substring(jum,str.length());
    String jum2="";
    try{
        // jum2 is the text between "[IN" and the first "]": "[IN 3]" gives " 3", so "[OUT"+jum2
        // matches "[OUT 3".
        jum2=str.substring(3, str.indexOf("]"));
    }
    catch(Exception e){
    }

    // Shorten STR to the text between the actual [IN and and corresponding [OUT  (if present)
    str=str.substring(str.indexOf("]")+1,str.length());

    // Positions in STR of the next [IN (jum3) and of the [OUT belonging to the last input (jum4)
    int jum3=str.indexOf("[IN"); //first occur. of 2nd [IN
    int jum4=str.indexOf("[OUT"+jum2); //output according to last input

    // Set positions of the text after the last [IN in STR
    if(jum3==-1&&jum4==-1){
        // With neither a later prompt nor an output, the input runs to the end of the text.
        jum3=str.length();
        jum4=str.length();
    }
    if (jum3==-1)
        jum3=str.length();
    // The input is the text up to the next prompt or its own output, with line breaks removed:
    // "\n1+2\n" gives "1+2", and the "\r" put after each new prompt goes too.
    String inputText=removeFromString(removeFromString(str.substring(0,Math.min(jum3,jum4)),"\n"),"\r");
    // Declare position to put the output
    jum3=inString.indexOf("[OUT"+jum2+"]");
    boolean outIsPresent=false;
    // An existing "[OUT n]" means this block is being evaluated again: the old output is removed
    // and no new prompt is added.
    if (jum3>-1){
        outIsPresent=true;
        //OUT is present -- Remove it
        int jum5=inString.indexOf("[",jum3+1);
        // An output with no prompt after it is removed to the end and a fresh prompt is appended.
        if (jum5==-1)
            {jum5=inString.length()+1; outIsPresent=false;}
        try{
            // The removal stops one character before the next "[", so the line break in front of
            // the next prompt stays.
            doc.remove(jum3,jum5-jum3-1);
        }
        catch(Exception e) {
            // If removal fails, the block is treated as new and a fresh prompt is appended.
            outIsPresent=false;
        }

    }
    else{
        jum3=inString.length();
    }

    //Calculate the result
    try{
        try{
            // The output marker must start its own line; if one is inserted, jum3 moves past it.
            if(!inString.substring(jum3-1,jum3).equals("\n")){
                editor.getCaret().setDot(jum3);
                editor.setLogicalStyle(editor.getStyle("input"));
                doc.insertString(jum3,"\n",  editor.getStyle("input"));
                editor.setLogicalStyle(editor.getStyle("input"));
                jum3++;
            }

        }
        catch(Exception e){
        }


        editor.getCaret().setDot(jum3);

        doc.insertString(jum3,"[OUT"+jum2+"]", editor.getStyle("output"));
        editor.setLogicalStyle(editor.getStyle("output"));
        // "OUT[]" has the same length as "[" + "OUT" + "]", so for jum2 " 3" the offset moves 7,
        // past "[OUT 3]".
        jum3 += "OUT[]".length()+jum2.length();

        editor.getCaret().setDot(jum3);

        editor.setLogicalStyle(editor.getStyle("output"));

        String s2=new String();
        // Empty input skips evaluation and leaves an empty result after the marker.
        if(!inputText.equals("")){
            SessionData.currentSessionData();
            try{
                s2=C.GEV(new Scanner(inputText,false).start()).toString();
            }
            catch(Exception e){
                //[ERROR] when evaluating expression: shown as its result
                s2="<"+Ralnolia.language.getString("text_error")+">";
            }
        }

        doc.insertString(jum3,"\n"+s2, editor.getStyle("output"));
        editor.setLogicalStyle(editor.getStyle("output"));
        if(outIsPresent==false){
            // num is pre-incremented, so after "[IN 1]" the next prompt reads "[IN 2]".
            doc.insertString(doc.getLength(),"\n[IN "+(++num)+"]"+"\n", editor.getStyle("output"));
            doc.insertString(doc.getLength(),"\r", editor.getStyle("output"));
            editor.setLogicalStyle(editor.getStyle("input"));
       }

    }
    catch(Exception e){
        // the document refused the output
        System.out.println(e);
    }

    editor.getCaret().setVisible(true);
    editor.setEditable(true);
}

/**
 * Initializes the styles "input", "output" and "system" of a pane
 */
protected void initStylesForTextPane(JTextPane textPane) {
        //Initialize some styles.
        Style def = StyleContext.getDefaultStyleContext().
                        getStyle(StyleContext.DEFAULT_STYLE);
        Style regular = textPane.addStyle("input", def);
        StyleConstants.setFontFamily(def, "SansSerif");
                 Style s = textPane.addStyle("output", regular);
                 StyleConstants.setBold(s, true);
                 StyleConstants.setForeground(s, Color.red); //red output

                 // s still refers to the output style, so bold and size 12 below change output,
                 // and system inherits them.
                 textPane.addStyle("system", s);
                 StyleConstants.setBold(s, true);
                 StyleConstants.setFontSize(s, 12);
             }

    /**
     * sub must not be empty: indexOf("") is always 0, so the loop would never end.
     */
    public String removeFromString(String str,String sub){
      String return1=str;
      int jum1=str.indexOf(sub);
      while(jum1>-1){
          String s1=return1.substring(0,jum1);
          s1+=return1.substring(jum1+sub.length());
          return1=s1;
          jum1=return1.indexOf(sub);
      }
      return return1;
  }

  /**
   * Resets the panel; there is nothing to reset here
   */

    public void reset(){


  }

}
