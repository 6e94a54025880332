package ralnolia;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import util.BrowserControl;

/**
 * The HelpDesk.<br>
 *
 *@see JContentPanel
 */
class JContentHelpDesk extends JContentPanel implements ActionListener, HyperlinkListener, TreeSelectionListener {
    /**
     * The root is hidden (setRootVisible(false)), so the top-level groups show as roots.
     */
    DefaultMutableTreeNode topNode = new DefaultMutableTreeNode("RalnoLia");
    public JTree tree;
    public JEditorPane helpText;
    /**
     * Stack of open groups kept by begin() and end(); its top is treeNode.
     */
    public Vector treeNodes = new Vector();
    /**
     * Maps an upper-case action name to its leaf path; only item(String) adds entries, and
     * selectPathElement reads them.
     */
    public Hashtable treePath = new Hashtable();
    public Ralnolia ralnolia;
    public DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode();
    public DefaultMutableTreeNode item = new DefaultMutableTreeNode();
    public JScrollPane scrollHelpText;

    public JContentHelpDesk() {
    }

    /**
     * the constructor gets a reference on ralnolia
     * @param ralnolia the Ralnolia instance
     */
    public JContentHelpDesk(Ralnolia ralnolia) {
        this.ralnolia = ralnolia;
        this.setLayout(new BorderLayout(15, 15));

        // The editorPane
        helpText = new JEditorPane("text/html", "");
        helpText.setEditable(false);
        helpText.addHyperlinkListener(this);
        // setHelpText also stores the lower-case help name back into ralnolia.
        setHelpText(ralnolia.getHelpString());
        helpText.setEditable(false);
        scrollHelpText = new JScrollPane(helpText);
        scrollHelpText.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollHelpText.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        JPanel jpUp = new JPanel();
        jpUp.setLayout(new BorderLayout(15, 15));
        jpUp.setBorder(new EmptyBorder(0, 5, 0, 0));
        jpUp.add("Center", scrollHelpText);

        // The tree
        // The tree is filled before the JTree is built, so the model holds the full hierarchy from
        // the start.
        generateNode(); //generates the tree
        tree = new JTree(topNode);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        tree.putClientProperty("JTree.lineStyle", "Angled");

        //Listen for when the selection changes.
        tree.addTreeSelectionListener(this);

        //scroll to the visible path
        tree.scrollPathToVisible(tree.getLeadSelectionPath());
        tree.setLargeModel(true);
        tree.setRootVisible(false);

        //select the current function
        selectPathElement(ralnolia.getHelpString());
        JScrollPane scrollTree = new JScrollPane(tree);
        scrollTree.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollTree.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        JPanel jpDown = new JPanel();
        jpDown.setLayout(new BorderLayout(15, 15));
        jpDown.setBorder(new EmptyBorder(0, 0, 0, 5));
        jpDown.add("Center", scrollTree);
        JSplitPane treeViewSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jpDown, jpUp);
        treeViewSplit.setBorder(new EmptyBorder(15, 15, 15, 15)); //spacing in the panel

        treeViewSplit.setContinuousLayout(false);

        treeViewSplit.setDividerLocation(200);
        treeViewSplit.setOneTouchExpandable(true);

        // The total panel
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(15, 15));
        panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),
                " " + Ralnolia.language.getString("jcontenthelpdesk_header") + " "));
        panel.add("Center", treeViewSplit);
        this.add("Center", panel);
    }

    /**
     * reaction on actions
     * @param evt
     */
    public void actionPerformed(ActionEvent evt) {
        String command = evt.getActionCommand();
        if (command.equals("reset")) {
            reset();
        } else if (command.equals("close")) {
            reset();
            this.ralnolia.getRalnoliaHelpDesk().dispose();
        } else if (command.equals("apply")) {
        } else if (command.equals("cancel")) {
            // "cancel" opens the homepage for the current help key and then closes the help desk.
            this.goInternet();
            this.ralnolia.getRalnoliaHelpDesk().dispose();
        }
    }

    /**
     * inserts the url prefix into the src attribute of each image-entry
     * @param text the html text containing the image-tags
     * @param url the url string
     */
    public String parseImages(String text, String url) {
        // Search runs on a lower-case copy so "IMG" and "SRC" match, while insertion goes into the
        // original text.
        String text0 = text.toLowerCase();
        int i = 0, i0 = 0;
        // An "img " with no src=" after it ends the search.
        while ((i = text0.indexOf("img ")) >= 0) {
            i0 += i;
            text0 = text0.substring(i);
            i = text0.indexOf("src=\"");
            if (i >= 0) {
                text0 = text0.substring(i);
                // With url "file:/x/", src="a.png" becomes src="file:/x/24/a.png".
                text = text.substring(0, i0 + i + 5) + url + "24/" + text.substring(i0 + i + 5);
                // text0 now starts at src=", and text holds url and "24/" more behind it, which
                // keeps i0 aligned with text.
                i0 += i + url.length() + 3;
            } else {
                break;
            }
        }
        return text;
    }

    /**
     * Resets all
     * Method necessary for JContentPanel
     */
    public void reset() {
    }

    /**
     * Goes to the homepage
     */
    public void goInternet() {
        // The query holds fixed ID and DT values, the current help key and the code base.
        String s = Ralnolia.getRalnoliaHomepage() + "/?ID=" + "1.11" + "&DT=" + "20040326" +
            "&KEY=" + this.ralnolia.getHelpString() + "&CB=" + this.ralnolia.getCodeBase();
        try {
            // An application opens an external browser; an applet asks its context to show the
            // page in a new window.
            if (Ralnolia.applicationMode) {
            	BrowserControl.displayURL(s);
            } else {
                this.ralnolia.getAppletContext().showDocument(new URL(s), "_blank");
            }
        } catch (Exception e) {}
    }

    /**
     * adds the item named[TREEITEMNAME] as leaf to the actual treeNode
     * @param treeItemName the Name of the item
     */
    public void item(String treeItemName) {
        // With an empty name, the previous item node is added again; DefaultMutableTreeNode.add
        // first detaches it from its old parent.
        if (!treeItemName.equals("")) {
            // treeItemName must be a key of Ralnolia.frontendElements.
            item = new DefaultMutableTreeNode(new HelpDeskItem((FrontendElement)Ralnolia.frontendElements.get(treeItemName)));
        }
        treeNode.add(item);
        // A name listed twice, such as MODE_ORIGIN or MODE_TEXT_ANGLE, keeps only the path of its
        // last occurrence.
        treePath.put(treeItemName, new TreePath(item.getPath()));
    }

    /**
     * Adds a new leaf to the actual treeNode and the new leaf becomes actual treeNode
     * @param nodeName[]
     */
    public void begin(String nodeName) {
        treeNodes.addElement(new DefaultMutableTreeNode(nodeName));
        treeNode = (DefaultMutableTreeNode) treeNodes.lastElement();
        // A nested group hangs under the enclosing group; a group opened on an empty stack hangs
        // under topNode.
        if (treeNodes.size() > 1) {
            ((DefaultMutableTreeNode) treeNodes.get(treeNodes.size() - 2)).add(treeNode);
        } else {
            topNode.add(treeNode);
        }
    }

    /**
     * closes the actual treeNode; its parent becomes the actual treeNode
     */
    public void end() {
        // Calls must balance begin(): on an empty stack lastElement() throws. After the last
        // end(), treeNode keeps the closed group.
        treeNodes.remove(treeNodes.lastElement());
        if (treeNodes.size() > 0) {
            treeNode = (DefaultMutableTreeNode) treeNodes.lastElement();
        }
    }

    /**
     * Adds a node to the actual treeNode
     * @param description visible in the tree
     * @param helpName name in doc-dir (without the suffix ".html");
     */
    public void item(String description, String helpName) {
        // These items are not entered in treePath, so selectPathElement cannot select them.
        item = new DefaultMutableTreeNode(new HelpDeskItem(description, helpName));
        treeNode.add(item);
    }

    /**
     * generates the node of the tree
     */
    public void generateNode() {
        begin(Ralnolia.language.getString("menu_file"));
        item("FUNCTION_NEW");
        item("FUNCTION_OPEN");
        item("FUNCTION_SAVE");
        item(Ralnolia.language.getString("FUNCTION_SAVE_AS"), "FUNCTION_SAVE_AS");
        item(Ralnolia.language.getString("FUNCTION_SOURCE"), "FUNCTION_SOURCE");
        item(Ralnolia.language.getString("FUNCTION_IMPORT"), "FUNCTION_IMPORT");
        item(Ralnolia.language.getString("FUNCTION_EXPORT"), "FUNCTION_EXPORT");
        item("FUNCTION_PRINT");
        end();
        begin(Ralnolia.language.getString("menu_edit"));
        item("FUNCTION_UNDO");
        item("FUNCTION_REDO");
        item("MODE_DELETE");
        item("FUNCTION_CLEARTRACE");
        item("FUNCTION_PREFERENCES");
        end();
        begin(Ralnolia.language.getString("menu_view"));
        item("FUNCTION_ZOOM_IN");
        item("FUNCTION_ZOOM_OUT");
        item("FUNCTION_ZOOM_100");
        item("FUNCTION_ZOOM_ALL");
        item("MODE_ZOOM_BOX");
        item("MODE_ORIGIN");
        end();
        begin(Ralnolia.language.getString("menu_board"));
        item("FUNCTION_BOARD");
        item("STATUS_COORDINATES");
        item("MODE_ORIGIN");
        item("STATUS_GRID");
        item("STATUS_SNAP");
        item("STATUS_SET");
        item("FUNCTION_GET");
        item("FUNCTION_DESCRIPTION");
        item("FUNCTION_SCREENSHOT");
        end();
        // The objects group stays open until the end() before menu_windows; its subgroups nest
        // inside it.
        begin(Ralnolia.language.getString("menu_objects"));
        item("MODE_MOVE");
        begin(Ralnolia.language.getString("menu_points"));
        item("MODE_POINT");
        item("MODE_COMPOSITION_MIDPOINT");
        item("MODE_COMPOSITION_PERPENDICULAR_POINT");
        item("MODE_COMPOSITION_CIRCUMCIRCLE_CENTER");
        item("MODE_COMPOSITION_PARALLELOGRAM_POINT");
        item("MODE_CASPOINT");
        item("MODE_INTERSECTION");
        item("MODE_SLIDER");
        item("MODE_COMPOSITION_MIRROR_LINE");
        item("MODE_COMPOSITION_MIRROR_POINT");
        end();
        begin(Ralnolia.language.getString("menu_lines"));
        item("MODE_LINE_STRAIGHT");
        item("MODE_LINE_SEGMENT");
        item("MODE_LINE_RAY");
        item("MODE_COMPOSITION_BISECTOR");
        item("MODE_COMPOSITION_PERPENDICULAR");
        item("MODE_COMPOSITION_NORMAL");
        item("MODE_COMPOSITION_PARALLEL");
        end();
        begin(Ralnolia.language.getString("menu_circle"));
        item("MODE_CIRCLE");
        item("MODE_CIRCLE_RADIUS");
        item("MODE_CIRCLE_CALC");
        item("MODE_COMPOSITION_CIRCUMCIRCLE");
        item("MODE_ARC");
        item("MODE_COMPOSITION_SECTOR");
        end();
        begin(Ralnolia.language.getString("menu_arrows"));
        item("MODE_ARROW");
        item("MODE_COMPOSITION_ARROW_PARALLEL");
        end();
        // MODE_POLYGON and, later, MODE_EDIT are direct leaves of the objects group, not of a
        // subgroup.
        item("MODE_POLYGON");
        begin(Ralnolia.language.getString("menu_graphs"));
        item("MODE_GRAPH");
        item("MODE_PARAMETERCURVE");
        item("MODE_TRACECURVE");
        end();
        begin(Ralnolia.language.getString("menu_texts"));
        item("MODE_TEXT");
        item("MODE_TEXT_ANGLE");
        item("MODE_TEXT_DISTANCE");
        end();
        begin(Ralnolia.language.getString("menu_angles"));
        item("MODE_ANGLE");
        item("MODE_ARC_CALC");
        item("MODE_TEXT_ANGLE");
        end();
        begin(Ralnolia.language.getString("menu_groups"));
        item("MODE_GROUP_ON");
        item("MODE_GROUP_OFF");
        end();
        item("MODE_EDIT");
        begin(Ralnolia.language.getString("menu_special"));
        item("MODE_RENAME");
        item("MODE_SHOWNAME");
        item("MODE_VISIBLE");
        item("MODE_DRAFT");
        item("MODE_SETTRACE");
        end();
        begin(Ralnolia.language.getString("menu_animation"));
        item("FUNCTION_PLAY");
        item("FUNCTION_STOP");
        end();
        end();
        begin(Ralnolia.language.getString("menu_windows"));
        item("FUNCTION_CASCADE");
        item("FUNCTION_TILE");
        item("FUNCTION_COPY");
        end();
        begin(Ralnolia.language.getString("menu_info"));
        item("FUNCTION_UPDATE");
        item("FUNCTION_INFO");
        end();
    }

    /**
     * inserts the help to the helpDesk
     * @param helpName[]
     */
    public void setHelpText(String helpName) {
        String helpURL = "";
        // Resolved relative to this class's package: "FUNCTION_NEW" gives doc/function_new.html.
        String urlName = "doc/" + helpName.toLowerCase() + ".html";
        // A fresh document makes setPage load the page even when the same URL was shown before.
        helpText.setDocument(helpText.getEditorKit().createDefaultDocument());
        try {
            // A missing resource gives null from getResource, and the exception falls through to
            // the no-help page.
            helpText.setPage(getClass().getResource(urlName).toString());
        } catch (Exception e) {
            helpText.setContentType("text/html");
            helpText.setText("<html>" + this.ralnolia.getHTMLHead() + "<body>" +
                Ralnolia.language.getString("jcontenthelpdesk_no_help") + "</body>" +
                "\t</html>");
        }
        helpText.setCaretPosition(0);
        this.ralnolia.setHelpString(helpName.toLowerCase());
    }

    /**
     * activated, if the selection in the tree has changed. shows the associated helpString
     * @param e the selectionEvent
     */
    public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (node == null) {
            return;
        }
        Object nodeInfo = node.getUserObject();
        // A group opened with no items is also a leaf; its String user object fails the cast and
        // leads to setHelpText("").
        if (node.isLeaf()) {
            try {
                setHelpText(((HelpDeskItem) nodeInfo).getId());
            } catch (Exception excp) {
                setHelpText("");
            }
        } else {
            helpText.setDocument(helpText.getEditorKit().createDefaultDocument());
            helpText.setContentType("text/html");
            helpText.setText("<html>" + this.ralnolia.getHTMLHead() + "<body>" +
                Ralnolia.language.getString("jcontenthelpdesk_choose") + "</body></html>");
            helpText.setCaretPosition(0);
        }
    }

    /**
     * selects a path element in the treeView
     * @param pathElement path to select in the treeView
     */
    public void selectPathElement(String pathElement) {
        pathElement = pathElement.toUpperCase();
        try {
            // An unknown name gives a null path; any exception from the tree calls is ignored.
            TreePath path = (TreePath) treePath.get(pathElement);
            tree.setSelectionPath(path);
            tree.makeVisible(path);
            tree.scrollPathToVisible(path);
        } catch (Exception e) {}
    }

    /**
     * reaction on Hypertext-links in the HelpDesk. hypertextlinks starting with http are opened in the browser,
     * links without http will refer to the internal doc-folder
     * @param e the HyperlinkEvent on the followed link with
     * url and description
     */
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        	URL evUrl=e.getURL();
        	// Links not starting with "http" load in the pane; if that fails, the link description
        	// is used as a help name.
        	if (!evUrl.toString().startsWith("http")) {
                helpText.setDocument(helpText.getEditorKit().createDefaultDocument());
                try {
                    helpText.setPage(evUrl);
                } catch (Exception ex) {
                    //set the internal help page
                    selectPathElement(e.getDescription());
                    setHelpText(e.getDescription());
                }
            } else {
                try {
                    if (Ralnolia.applicationMode) {
                    	BrowserControl.displayURL(evUrl.toString());
                    } else {
                        this.ralnolia.getAppletContext().showDocument(evUrl, "_blank");
                    }
                } catch (Exception excep) {}
            }
        }
    }

    private class HelpDeskItem {
        public String id, name;

        public HelpDeskItem(String name, String id) {
            this.id = id;
            this.name = name;
        }

        public HelpDeskItem(FrontendElement fe) {
            this.id = fe.getActionName();
            this.name = fe.getDescription();
        }

        /**
         * The JTree shows this text as the node label.
         */
        public String toString() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
