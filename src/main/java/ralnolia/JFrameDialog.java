/*
 * Builds the application's settings and tool windows. A constructor picks one init method from an
 * integer type code, and that method places one or more content panels in the center area (a
 * tabbed set for the board properties). A row of four fixed slots at the bottom holds the Reset,
 * Close, Cancel and Apply buttons, or empty spacers. The buttons carry the action commands
 * "reset", "close", "cancel" and "apply", and each init method registers its panels as their
 * listeners, so the panels handle the clicks. Each init method also stores its panels in
 * contentVector so reset() can return them all to their starting state.
 */
package ralnolia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class JFrameDialog extends JFrame implements WindowListener, PopupMenuListener, ActionListener{
	
	/**
	 * Root panel sized by the constructor's dim argument; it holds content in the center and the
	 * button row in the south.
	 */
	public JPanel main;
	/**
	 * One row of four equal columns, filled in Reset, Close, Cancel, Apply order with a button or
	 * an empty spacer.
	 */
	public JPanel button;
	public javax.swing.JButton close;
	public javax.swing.JButton cancel;
	public javax.swing.JButton apply;
	/**
	 * Uses GridLayout(1,1), so the single component an init method adds (a panel or the tabbed
	 * pane) fills the whole center.
	 */
	public JPanel content;
	/**
	 * Null in the application-only constructor; the board-bound init methods and actionPerformed
	 * read it.
	 */
	public JBoardPane jbp=null;
	/**
	 * Set only by the constructor that takes an object, and null otherwise; initEdit, initText and
	 * initValue read it.
	 */
	public Object obj;
	/**
	 * jce and jcs keep the edit and save panels in fields; other panels are reachable only through
	 * contentVector.
	 */
	public JContentEdit jce;
	public JContentSave jcs;
	public javax.swing.JButton reset;
	/**
	 * Created only by initBoard, so it stays null for every other dialog type.
	 */
	public JTabbedPane tab;
	/**
	 * Raw Vector of the panels added by the init methods; reset() casts each element to
	 * JContentPanel.
	 */
	public Vector contentVector;
	/**
	 * Assigned only in the application-only constructor.
	 */
	public Ralnolia ralnolia;

	/**
	 * For dialogs that need the application but no board; jbp stays null. Every type listed here
	 * builds its panel from ralnolia rather than getJbp().
	 */
	public JFrameDialog(String title, Dimension dim, int type, Ralnolia ralnolia, boolean reset, boolean close, boolean cancel, boolean apply){
		super(title);
		jbp=null;
		this.ralnolia=ralnolia;
		contentVector=new Vector();
		obj=null;
		content=new JPanel();
		content.setLayout(new GridLayout(1,1));
		content.setBorder(new EmptyBorder(0,0,0,0));
		// The four buttons are created before the switch because the init methods register
		// listeners on them and some relabel one. The button row is filled only after the switch,
		// so a relabeled button appears with its new text.
		this.reset=new javax.swing.JButton(ralnolia.language.getString("jframedialog_reset"));
		this.reset.setActionCommand("reset");
		this.close=new javax.swing.JButton(ralnolia.language.getString("jframedialog_close"));
		this.close.setActionCommand("close");		
		this.cancel=new javax.swing.JButton(ralnolia.language.getString("jframedialog_cancel"));
		this.cancel.setActionCommand("cancel");
		this.apply=new javax.swing.JButton(ralnolia.language.getString("jframedialog_apply"));
		this.apply.setActionCommand("apply");
		
		// Accepts type codes 8, 9, 10, 11, 12 and 17. Any other value leaves content empty, and
		// only the button row shows.
		switch(type){
			case 8:
				this.initGAS();
				break;
			case 9:
				this.initSave();
				break;
			case 10:
				this.initIn();
				break;
			case 11:
				this.initOut();
				break;
			case 12:
				this.initHelpDesk();
				break;
			case 17:
				this.initConfig();
				break;
			default:
				
		}
		button=new JPanel();
		// Each flag fills its own column with the button or an empty JPanel, so buttons keep fixed
		// positions. For example, reset=false, close=true, cancel=false, apply=true gives spacer,
		// Close, spacer, Apply, with Apply still in the fourth column.
		button.setLayout(new GridLayout(1,4,5,5));
		button.setBorder(new EmptyBorder(0,0,0,0));
		if(reset){
			button.add(this.reset);
		}
		else{
			button.add(new JPanel());
		}
		if(close){
			button.add(this.close);
		}
		else{
			button.add(new JPanel());
		}
		if(cancel){
			button.add(this.cancel);
		}
		else{
			button.add(new JPanel());
		}
		if(apply){
			button.add(this.apply);
		}
		else{
			button.add(new JPanel());
		}
		main=new JPanel();
		main.setPreferredSize(dim);
		main.setLayout(new BorderLayout(10,10));
		main.setBorder(new EmptyBorder(10,10,10,10));
		main.add("Center",this.content);
		main.add("South",this.button);
		// The icon path is resolved by Class.getResource relative to this class's package.
		this.setIconImage((new ImageIcon(getClass().getResource("16/icon_x_green.gif"))).getImage());
		this.getContentPane().add(main);
	}

	/**
	 * Board-bound variant without a target object, so obj stays null. It accepts codes 0 to 11,
	 * 13, 15 and 17; 12 and 14 fall to default and leave content empty. The button and layout
	 * steps match the application-only constructor.
	 */
	public JFrameDialog(String title, Dimension dim, int type, JBoardPane jbp, boolean reset, boolean close, boolean cancel, boolean apply){
		super(title);
		this.jbp=jbp;
		
		contentVector=new Vector();
		obj=null;
		content=new JPanel();
		content.setLayout(new GridLayout(1,1));
		content.setBorder(new EmptyBorder(0,0,0,0));
		this.reset=new javax.swing.JButton(ralnolia.language.getString("jframedialog_reset"));
		this.reset.setActionCommand("reset");
		this.close=new javax.swing.JButton(ralnolia.language.getString("jframedialog_close"));
		this.close.setActionCommand("close");		
		this.cancel=new javax.swing.JButton(ralnolia.language.getString("jframedialog_cancel"));
		this.cancel.setActionCommand("cancel");
		this.apply=new javax.swing.JButton(ralnolia.language.getString("jframedialog_apply"));
		this.apply.setActionCommand("apply");
		
		switch(type){
			case 0:
				this.initXY();
				break;
			case 1:
				this.initGraph();
				break;
			case 2:
				this.initText();
				break;
			case 3:
				this.initCoord();
				break;
			case 4:
				this.initGrid();
				break;
			case 5:
				this.initBackground();
				break;
			case 6:
				this.initEdit();
				break;
			case 7:
				this.initBoard();
				break;
			case 8:
				this.initGAS();
				break;
			case 9:
				this.initSave();
				break;
			case 10:
				this.initIn();
				break;
			case 11:
				this.initOut();
				break;
			case 13:
				this.initParameterCurve();
				break;
			case 15:
				this.initPrint();
				break;
			case 17:
				this.initConfig();
				break;				
			default:
				
		}
		button=new JPanel();
		button.setLayout(new GridLayout(1,4,5,5));
		button.setBorder(new EmptyBorder(0,0,0,0));
		if(reset){
			button.add(this.reset);
		}
		else{
			button.add(new JPanel());
		}
		if(close){
			button.add(this.close);
		}
		else{
			button.add(new JPanel());
		}
		if(cancel){
			button.add(this.cancel);
		}
		else{
			button.add(new JPanel());
		}
		if(apply){
			button.add(this.apply);
		}
		else{
			button.add(new JPanel());
		}
		main=new JPanel();
		main.setPreferredSize(dim);
		main.setLayout(new BorderLayout(10,10));
		main.setBorder(new EmptyBorder(10,10,10,10));
		main.add("Center",this.content);
		main.add("South",this.button);
		this.setIconImage((new ImageIcon(getClass().getResource("16/icon_x_green.gif"))).getImage());
		this.getContentPane().add(main);
	}	
	
	/**
	 * Variant that also carries the target object read by initEdit, initText and initValue. It
	 * accepts codes 0 to 11, 13, 14 and 17, so the print (15) and help (12) dialogs are not built
	 * here.
	 */
	public JFrameDialog(String title, Dimension dim, int type, JBoardPane jbp, Object obj, boolean reset, boolean close, boolean cancel, boolean apply){
		super(title);
		this.jbp=jbp;
		contentVector=new Vector();
		this.obj=obj;
		content=new JPanel();
		content.setLayout(new GridLayout(1,1));
		content.setBorder(new EmptyBorder(0,0,0,0));
		this.reset=new javax.swing.JButton(ralnolia.language.getString("jframedialog_reset"));
		this.reset.setActionCommand("reset");
		this.close=new javax.swing.JButton(ralnolia.language.getString("jframedialog_close"));
		this.close.setActionCommand("close");		
		this.cancel=new javax.swing.JButton(ralnolia.language.getString("jframedialog_cancel"));
		this.cancel.setActionCommand("cancel");
		this.apply=new javax.swing.JButton(ralnolia.language.getString("jframedialog_apply"));
		this.apply.setActionCommand("apply");
		
		switch(type){
			case 0:
				this.initXY();
				break;
			case 1:
				this.initGraph();
				break;
			case 2:
				this.initText();
				break;
			case 3:
				this.initCoord();
				break;
			case 4:
				this.initGrid();
				break;
			case 5:
				this.initBackground();
				break;
			case 6:
				this.initEdit();
				break;
			case 7:
				this.initBoard();
				break;
			case 8:
				this.initGAS();
				break;
			case 9:
				this.initSave();
				break;
			case 10:
				this.initIn();
				break;
			case 11:
				this.initOut();
				break;
			case 13:
				this.initParameterCurve();
				break;
			case 14:
				this.initValue();
				break;
			case 17:
				this.initConfig();
				break;	
			default:
				
		}
		button=new JPanel();
		button.setLayout(new GridLayout(1,4,5,5));
		button.setBorder(new EmptyBorder(0,0,0,0));
		if(reset){
			button.add(this.reset);
		}
		else{
			button.add(new JPanel());
		}
		if(close){
			button.add(this.close);
		}
		else{
			button.add(new JPanel());
		}
		if(cancel){
			button.add(this.cancel);
		}
		else{
			button.add(new JPanel());
		}
		if(apply){
			button.add(this.apply);
		}
		else{
			button.add(new JPanel());
		}
		main=new JPanel();
		main.setPreferredSize(dim);
		main.setLayout(new BorderLayout(10,10));
		main.setBorder(new EmptyBorder(10,10,10,10));
		main.add("Center",this.content);
		main.add("South",this.button);
		this.setIconImage((new ImageIcon(getClass().getResource("16/icon_x_green.gif"))).getImage());
		this.getContentPane().add(main);
	}
		
	/**
	 * Leaves every field except jbp unset, so the getters return null. A later reset() reaches the
	 * catch block without doing anything unless a contentVector is supplied through its setter.
	 */
	public JFrameDialog(){
		
	}
	
	/**
	 * Only initBoard registers this, on Reset, Close and Cancel. Close and Cancel dispose the
	 * dialog returned by jbp.getRalnoliaBoardDialog(), so jbp must be non-null. Reset has no effect
	 * here.
	 */
	public void actionPerformed(ActionEvent evt){
		String actioncommand=evt.getActionCommand();
		if(actioncommand.equals("cancel") || actioncommand.equals("close")){
			jbp.getRalnoliaBoardDialog().dispose();
		}
	}
	
	public javax.swing.JButton getApply() {
		return this.apply;
	}	
	
	public JPanel getButton() {
		return this.button;
	}

	public javax.swing.JButton getCancel() {
		return this.cancel;
	}
	
	/**
	 * Hides the frame first, then releases it through JFrame.dispose.
	 */
	public void dispose(){
		this.setVisible(false);
		super.dispose();
	}

	public javax.swing.JButton getClose() {
		return this.close;
	}

	public JPanel getContent() {
		return this.content;
	}
	
	public Vector getContentVector() {
		return this.contentVector;
	}

	public JBoardPane getJbp() {
		return this.jbp;
	}

	public JPanel getMain() {
		return this.main;
	}

	public javax.swing.JButton getReset() {
		return this.reset;
	}
	
	/**
	 * Shows the single-panel pattern used by most init methods: build the panel, add it to content
	 * and contentVector, then register it on all four buttons so it receives every command.
	 */
	public void initBackground(){
		this.setTitle(ralnolia.language.getString("jframedialog_background"));
		JContentBackground jcb=new JContentBackground(this.getJbp());
		this.contentVector.addElement(jcb);
		this.getContent().add(jcb);
		this.getReset().addActionListener(jcb);
		this.getClose().addActionListener(jcb);
		this.getCancel().addActionListener(jcb);
		this.getApply().addActionListener(jcb);
	}
	
	/**
	 * Four panels share one tabbed pane. Tab order is General, Background, Grid, Coordinates,
	 * while contentVector holds Coordinates, Grid, Background, General, which is the order reset()
	 * visits them.
	 */
	public void initBoard(){
		this.setTitle(ralnolia.language.getString("jframedialog_properties"));
		JContentBackground jcb=new JContentBackground(this.getJbp());
		jcb.setBorder(new EmptyBorder(10,10,10,10));
		JContentCoord jcc=new JContentCoord(this.getJbp());
		jcc.setBorder(new EmptyBorder(10,10,10,10));
		JContentGrid jcg=new JContentGrid(this.getJbp());
		jcg.setBorder(new EmptyBorder(10,10,10,10));
		JContentGeneral jcgen=new JContentGeneral(this.getJbp());
		jcgen.setBorder(new EmptyBorder(10,10,10,10));
		this.tab=new JTabbedPane();
		this.tab.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		this.tab.addTab(ralnolia.language.getString("jframedialog_general"),new ImageIcon(getClass().getResource("12/preferences.gif")),jcgen);
		this.tab.addTab(ralnolia.language.getString("jframedialog_background"),new ImageIcon(getClass().getResource("12/back.gif")),jcb);
		this.tab.addTab(ralnolia.language.getString("jframedialog_grid"),new ImageIcon(getClass().getResource("12/grid.gif")),jcg);
		this.tab.addTab(ralnolia.language.getString("jframedialog_coord"),new ImageIcon(getClass().getResource("12/coordinates.gif")),jcc);
		this.getContent().add(this.tab);
		this.contentVector.addElement(jcc);
		this.contentVector.addElement(jcg);
		this.contentVector.addElement(jcb);
		this.contentVector.addElement(jcgen);
		// This dialog listens on Reset, Close and Cancel. Cancel reaches only this dialog, so it
		// closes the window without notifying any panel. Close reaches the dialog and all four
		// panels. Apply reaches only the panels and leaves the window open.
		this.getReset().addActionListener(this);
		this.getReset().addActionListener(jcc);
		this.getReset().addActionListener(jcg);
		this.getReset().addActionListener(jcb);
		this.getReset().addActionListener(jcgen);
		this.getClose().addActionListener(this);
		this.getClose().addActionListener(jcc);
		this.getClose().addActionListener(jcg);
		this.getClose().addActionListener(jcb);
		this.getClose().addActionListener(jcgen);
		this.getCancel().addActionListener(this);
		this.getApply().addActionListener(jcc);
		this.getApply().addActionListener(jcg);
		this.getApply().addActionListener(jcb);
		this.getApply().addActionListener(jcgen);
	}
	
	public void initCoord(){
		this.setTitle(ralnolia.language.getString("jframedialog_coord"));
		JContentCoord jcc=new JContentCoord(this.getJbp());
		this.getContent().add(jcc);
		this.contentVector.addElement(jcc);
		this.getReset().addActionListener(jcc);
		this.getClose().addActionListener(jcc);
		this.getCancel().addActionListener(jcc);
		this.getApply().addActionListener(jcc);
	}
	
	public void initEdit(){
		this.setTitle(ralnolia.language.getString("jframedialog_object_properties"));
		this.jce=new JContentEdit(this.getJbp(),obj);
		this.getContent().add(this.jce);
		this.contentVector.addElement(this.jce);
		this.getReset().addActionListener(this.jce);
		this.getClose().addActionListener(this.jce);
		this.getCancel().addActionListener(this.jce);
		this.getApply().addActionListener(this.jce);
		// Apply now shows the close label but still sends "apply", so the edit panel keeps
		// receiving that command.
		this.getApply().setText(ralnolia.language.getString("jframedialog_close"));
	}
	
	/**
	 * Builds its panel from ralnolia rather than the board. Apply is relabeled but keeps its
	 * "apply" command.
	 */
	public void initGAS(){
		this.setTitle(ralnolia.language.getString("jframedialog_gas"));
		this.getApply().setText(ralnolia.language.getString("jframedialog_gas_apply"));
		JContentGAS jcgas=new JContentGAS(ralnolia);
		this.getContent().add(jcgas);
		this.contentVector.addElement(jcgas);
		this.getReset().addActionListener(jcgas);
		this.getClose().addActionListener(jcgas);
		this.getCancel().addActionListener(jcgas);
		this.getApply().addActionListener(jcgas);		
	}
	
	public void initGraph(){
		this.setTitle(ralnolia.language.getString("jframedialog_graph"));
		JContentGraph jcgr=new JContentGraph(this.getJbp());
		this.getContent().add(jcgr);
		this.contentVector.addElement(jcgr);
		this.getReset().addActionListener(jcgr);
		this.getClose().addActionListener(jcgr);
		this.getCancel().addActionListener(jcgr);
		this.getApply().addActionListener(jcgr);		
	}
	
	public void initGrid(){
		this.setTitle(ralnolia.language.getString("jframedialog_grid"));
		JContentGrid jcg=new JContentGrid(this.getJbp());
		this.getContent().add(jcg);
		this.contentVector.addElement(jcg);
		this.getReset().addActionListener(jcg);
		this.getClose().addActionListener(jcg);
		this.getCancel().addActionListener(jcg);
		this.getApply().addActionListener(jcg);		
	}

	public void initHelpDesk(){
		this.setTitle(ralnolia.language.getString("jframedialog_help"));
		JContentHelpDesk jchd=new JContentHelpDesk(ralnolia);
		this.getContent().add(jchd);
		this.contentVector.addElement(jchd);
		this.getReset().addActionListener(jchd);
		this.getClose().addActionListener(jchd);
		this.getCancel().addActionListener(jchd);
		this.getApply().addActionListener(jchd);
		// Cancel shows the internet label but still sends "cancel", which the help panel receives.
		this.getCancel().setText(ralnolia.language.getString("jframedialog_internet"));
	}

	public void initIn(){
		this.setTitle(ralnolia.language.getString("jframedialog_code"));
		this.getApply().setText(ralnolia.language.getString("jframedialog_import"));
		// Passes true here, paired with the import label on Apply; initOut passes false with the
		// clipboard label. Both dialogs share one title.
		JContentIO jcio=new JContentIO(ralnolia,true);
		this.getContent().add(jcio);
		this.contentVector.addElement(jcio);
		this.getReset().addActionListener(jcio);
		this.getClose().addActionListener(jcio);
		this.getCancel().addActionListener(jcio);
		this.getApply().addActionListener(jcio);		
	}
	
	public void initOut(){
		this.setTitle(ralnolia.language.getString("jframedialog_code"));
		this.getApply().setText(ralnolia.language.getString("jframedialog_clipboard"));
		JContentIO jcio=new JContentIO(ralnolia,false);
		this.getContent().add(jcio);
		this.contentVector.addElement(jcio);
		this.getReset().addActionListener(jcio);
		this.getClose().addActionListener(jcio);
		this.getCancel().addActionListener(jcio);
		this.getApply().addActionListener(jcio);		
	}
	
	public void initParameterCurve(){
		this.setTitle(ralnolia.language.getString("jframedialog_parametercurve"));
		JContentParameterCurve jcpc=new JContentParameterCurve(this.getJbp());
		this.getContent().add(jcpc);
		this.contentVector.addElement(jcpc);
		this.getReset().addActionListener(jcpc);
		this.getClose().addActionListener(jcpc);
		this.getCancel().addActionListener(jcpc);
		this.getApply().addActionListener(jcpc);		
	}
	public void initSave(){
		this.setTitle(ralnolia.language.getString("jframedialog_save"));
		this.jcs=new JContentSave(ralnolia);
		this.getContent().add(this.jcs);
		this.contentVector.addElement(this.jcs);
		this.getReset().addActionListener(this.jcs);
		this.getClose().addActionListener(this.jcs);
		this.getCancel().addActionListener(this.jcs);
		this.getApply().addActionListener(this.jcs);
		// Close is relabeled with the save text, but a click still carries "close" to the save
		// panel.
		this.getClose().setText(ralnolia.language.getString("jframedialog_save"));
	}
	
	public void initConfig(){
		this.setTitle(ralnolia.language.getString("jframedialog_config_toolbar"));
		JContentConfig jccon=new JContentConfig(ralnolia);
		this.getContent().add(jccon);
		this.contentVector.addElement(jccon);
		this.getReset().addActionListener(jccon);
		this.getClose().addActionListener(jccon);
		this.getCancel().addActionListener(jccon);
		// Cancel and Apply also go to the config panel's two toolbar editors, not only to the
		// panel itself.
		this.getCancel().addActionListener(jccon.configToolBar1);
		this.getCancel().addActionListener(jccon.configToolBar2);
		this.getApply().addActionListener(jccon);
		this.getApply().addActionListener(jccon.configToolBar1);
		this.getApply().addActionListener(jccon.configToolBar2);
		this.getCancel().setText(ralnolia.language.getString("jframedialog_cancel"));
		// Close shows the apply label while its command stays "close". Cancel is set again to its
		// normal cancel text.
		this.getClose().setText(ralnolia.language.getString("jframedialog_apply"));
	}	
	
	/**
	 * Has three outcomes. A null obj builds a fresh panel from the board. A Text obj edits that
	 * Text. Any other non-null obj keeps the no-argument panel created first.
	 */
	public void initText(){
		this.setTitle(ralnolia.language.getString("jframedialog_text"));
		JContentText jct=new JContentText();
		if(this.obj!=null){
			if(this.obj instanceof Text){
				jct=new JContentText(this.getJbp(),(Text)this.obj);
			}
		}
		else{
			jct=new JContentText(this.getJbp());
		}
		this.getContent().add(jct);
		this.contentVector.addElement(jct);
		this.getReset().addActionListener(jct);
		this.getClose().addActionListener(jct);
		this.getCancel().addActionListener(jct);
		this.getApply().addActionListener(jct);		
	}
	
	public void initValue(){
		this.setTitle(ralnolia.language.getString("jframedialog_input"));
		// Needs obj to be a Vector or null, or the cast throws. The next line reads jbp's mode, so
		// jbp must be non-null. Only the constructor that takes an object dispatches here, via
		// type 14.
		JContentValue jcv=new JContentValue(this.getJbp(),(Vector)this.obj);
		jcv.setValueType(jbp.getModus());
		this.getContent().add(jcv);
		this.contentVector.addElement(jcv);
		this.getReset().addActionListener(jcv);
		this.getClose().addActionListener(jcv);
		this.getCancel().addActionListener(jcv);
		this.getApply().addActionListener(jcv);
	}
	
	public void initXY(){
		this.setTitle(ralnolia.language.getString("jframedialog_caspoint"));
		JContentXY jcxy=new JContentXY(this.getJbp());
		this.getContent().add(jcxy);
		this.contentVector.addElement(jcxy);
		this.getReset().addActionListener(jcxy);
		this.getClose().addActionListener(jcxy);
		this.getCancel().addActionListener(jcxy);
		this.getApply().addActionListener(jcxy);		
	}
	
	public void initPrint(){
		this.setTitle(ralnolia.language.getString("jframedialog_print_title"));
		// Close carries the print label, so the print panel sees "close" when the user prints.
		this.getClose().setText(ralnolia.language.getString("jframedialog_print_button"));
		JContentPrint jcprint=new JContentPrint(this.getJbp());
		this.getContent().add(jcprint);
		this.contentVector.addElement(jcprint);
		this.getReset().addActionListener(jcprint);
		this.getClose().addActionListener(jcprint);
		this.getCancel().addActionListener(jcprint);
		this.getApply().addActionListener(jcprint);		
	}
	
	/**
	 * The PopupMenuListener methods do nothing; this class reacts to no popup events.
	 */
	public void popupMenuCanceled(PopupMenuEvent Pevt){
		
	}
	
	public void popupMenuWillBecomeInvisible(PopupMenuEvent Pevt){
		
	}
	
	public void popupMenuWillBecomeVisible(PopupMenuEvent Pevt){
		
	}
	
	/**
	 * Resets each panel in contentVector in stored order, then selects the first tab. Any
	 * exception ends the method silently. For dialogs other than the board one, tab is null, so
	 * every panel is reset and only the tab step is skipped. An element that is not a
	 * JContentPanel stops the loop at that element.
	 */
	public void reset(){
		try{
			for(int i=0;i<this.contentVector.size();i++){
				((JContentPanel)this.contentVector.get(i)).reset();
			}
			this.tab.setSelectedIndex(0);
		}catch(Exception e){}
	}
	
	public void setApply(javax.swing.JButton apply) {
		this.apply = apply;
	}

	public void setButton(JPanel button) {
		this.button = button;
	}

	public void setCancel(javax.swing.JButton cancel) {
		this.cancel = cancel;
	}

	/**
	 * javax.swing.JButton is not imported, so the unqualified JButton here resolves to a type in
	 * this package, giving an overload separate from the one below.
	 */
	public void setClose(JButton close) {
		this.close = close;
	}

	public void setClose(javax.swing.JButton close) {
		this.close = close;
	}

	public void setContent(JPanel content) {
		this.content = content;
	}

	public void setContentVector(Vector contentVector) {
		this.contentVector = contentVector;
	}

	public void setJbp(JBoardPane jbp) {
		this.jbp = jbp;
	}

	public void setMain(JPanel main) {
		this.main = main;
	}

	public void setReset(javax.swing.JButton reset) {
		this.reset = reset;
	}
	/**
	 * Window events other than closing are ignored.
	 */
	public void windowActivated(WindowEvent wevt){
		
	}
	
	public void windowClosed(WindowEvent wevt){
		
	}
	
	public void windowClosing(WindowEvent wevt){
		try{
			finalize();
		}catch(Throwable t){}
	}
	
	public void windowDeactivated(WindowEvent wevt){
		
	}
	
	public void windowDeiconified(WindowEvent wevt){
		
	}
	
	public void windowIconified(WindowEvent wevt){
		
	}
	
	public void windowOpened(WindowEvent wevt){
		
	}

}
