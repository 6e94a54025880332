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

    JPanel scrollPanel=new JPanel();
    scrollPanel.setLayout(new GridLayout(1,1));
    scrollPanel.setBorder(new EmptyBorder(15,15,15,15));
    scrollPanel.add(scrollPane);
    JPanel inputPanel=new JPanel();
    inputPanel.setLayout(new BorderLayout(15,15));
    inputPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED)," Eingabe "));
    inputPanel.add("Center",scrollPanel);
    this.add("Center",inputPanel);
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
    if("input".equals(editor.getLogicalStyle().getName())){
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
    String str="";
    try {
        str = doc.getText(0,doc.getLength());
    }
    catch (Exception e) {
    }

    // Get the position of the last [IN and the corresponding number
    int blockStart=str.substring(0,pos).lastIndexOf("[IN");
    // A caret before the first prompt counts as in the first block.
    if (blockStart==-1) blockStart=str.indexOf("[IN");
    // inString keeps the whole document; str is cut down to the block after the last "[IN" before
    // the caret.
    String inString=str;
    str=str.substring(blockStart,str.length());
    String number="";
    try{
        // number is the text between "[IN" and the first "]": "[IN 3]" gives " 3", so
        // "[OUT"+number matches "[OUT 3".
        number=str.substring(3, str.indexOf("]"));
    }
    catch(Exception e){
    }

    // Shorten STR to the text between the actual [IN and and corresponding [OUT  (if present)
    str=str.substring(str.indexOf("]")+1,str.length());

    // Positions in STR of the next [IN (at) and of the [OUT belonging to the last input (outAt)
    int at=str.indexOf("[IN"); //first occur. of 2nd [IN
    int outAt=str.indexOf("[OUT"+number); //output according to last input

    // Set positions of the text after the last [IN in STR
    if(at==-1&&outAt==-1){
        // With neither a later prompt nor an output, the input runs to the end of the text.
        at=str.length();
        outAt=str.length();
    }
    if (at==-1)
        at=str.length();
    // The input is the text up to the next prompt or its own output, with line breaks removed:
    // "\n1+2\n" gives "1+2", and the "\r" put after each new prompt goes too.
    String inputText=removeFromString(removeFromString(str.substring(0,Math.min(at,outAt)),"\n"),"\r");
    // Declare position to put the output
    at=inString.indexOf("[OUT"+number+"]");
    boolean outIsPresent=false;
    // An existing "[OUT n]" means this block is being evaluated again: the old output is removed
    // and no new prompt is added.
    if (at>-1){
        outIsPresent=true;
        //OUT is present -- Remove it
        int next=inString.indexOf("[",at+1);
        // An output with no prompt after it is removed to the end and a fresh prompt is appended.
        if (next==-1)
            {next=inString.length()+1; outIsPresent=false;}
        try{
            // The removal stops one character before the next "[", so the line break in front of
            // the next prompt stays.
            doc.remove(at,next-at-1);
        }
        catch(Exception e) {
            // If removal fails, the block is treated as new and a fresh prompt is appended.
            outIsPresent=false;
        }

    }
    else{
        at=inString.length();
    }

    //Calculate the result
    try{
        try{
            // The output marker must start its own line; if one is inserted, at moves past it.
            if(!inString.substring(at-1,at).equals("\n")){
                editor.getCaret().setDot(at);
                editor.setLogicalStyle(editor.getStyle("input"));
                doc.insertString(at,"\n",  editor.getStyle("input"));
                editor.setLogicalStyle(editor.getStyle("input"));
                at++;
            }

        }
        catch(Exception e){
        }


        editor.getCaret().setDot(at);

        doc.insertString(at,"[OUT"+number+"]", editor.getStyle("output"));
        editor.setLogicalStyle(editor.getStyle("output"));
        // "OUT[]" has the same length as "[" + "OUT" + "]", so for number " 3" the offset moves
        // 7, past "[OUT 3]".
        at += "OUT[]".length()+number.length();

        editor.getCaret().setDot(at);

        editor.setLogicalStyle(editor.getStyle("output"));

        String s2="";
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

        doc.insertString(at,"\n"+s2, editor.getStyle("output"));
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
      String result=str;
      int i=str.indexOf(sub);
      while(i>-1){
          String s1=result.substring(0,i);
          s1+=result.substring(i+sub.length());
          result=s1;
          i=result.indexOf(sub);
      }
      return result;
  }

  /**
   * Resets the panel; there is nothing to reset here
   */

    public void reset(){


  }

}
