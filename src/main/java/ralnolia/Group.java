package ralnolia;

import java.util.Vector;

/** A named set of points; each point lists its groups in Point.groups. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Group extends Element {

  public Vector points = new Vector();

  public Group() {
    typeString = "group";
    setElementName(Ralnolia.language.getString("group_element_name"));
  }

  /** adds the point to the group */
  public void add(Point p) {
    if (points.contains(p)) return;
    points.addElement(p);
    p.getGroups().addElement(this);
  }

  /** takes the point out of the group */
  public void remove(Point p) {
    points.remove(p);
    p.getGroups().remove(this);
  }

  public Vector data() {
    return points;
  }

  public void generateName(ElementSet set) {
    setName(Line.freeName(set, "G"));
  }

  public String description() {
    return generateDesc(Ralnolia.language.getString("group_description"));
  }

  public String shortInfo() {
    return generateShort(Ralnolia.language.getString("group_short"));
  }

  public String writeData(String tab) {
    String s = "";
    for (int i = 0; i < points.size(); i++) s += tab + "<input>" + ((Element)points.get(i)).getId() + "</input>\n ";
    return s;
  }

  public boolean parse(JBoardPane jbp, String s) {
    try {
      String data = tag(s, "data")[1];
      Group g = new Group();
      while (!tag(data, "input")[1].equals("")) {
        g.add((Point)Line.find(jbp, data, "input"));
        data = tag(data, "input")[0];
      }
      jbp.addElement(g, tag(s, "name")[1]);
      g.parseProperties(tag(s, "data")[0]);
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }
}
