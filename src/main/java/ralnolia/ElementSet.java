package ralnolia;

import java.util.Vector;

/**
 * All elements of one board. elements holds every element in creation order; point, line,
 * circle and text hold the elements of those kinds.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ElementSet {

  public Vector elements = new Vector();

  public Vector point = new Vector();

  public Vector line = new Vector();

  public Vector circle = new Vector();

  public Vector text = new Vector();

  /** Counts the points created, CAS points included. */
  public int pointCounter = 0;

  public int nameCounterPoint = 0;

  public int nameCounterText = 0;

  /** Counts the ids given out. */
  public int idCounter = 0;

  /**
   * Appends an element to elements and to the vector of its kind, and gives it a unique id.
   * @param e Element
   */
  public void add(Element e) {
    e.setId("g1e" + (++idCounter));
    elements.addElement(e);
    if (e instanceof Point) {
      point.addElement(e);
      pointCounter++;
    }
    else if (e instanceof Line) line.addElement(e);
    else if (e instanceof Circle) circle.addElement(e);
    else if (e instanceof Text) text.addElement(e);
  }

  /**
   * Removes an element from every vector.
   * @param e Element
   */
  public void remove(Element e) {
    elements.remove(e);
    point.remove(e);
    line.remove(e);
    circle.remove(e);
    text.remove(e);
  }

  /**
   * Finds an element by its name, the outputs of compositions included.
   * @param name String
   * @return Element, null if none has that name
   */
  public Element searchName(String name) {
    for (int i = 0; i < elements.size(); i++) {
      Element e = ((Element)elements.get(i)).searchName(name);
      if (e != null) return e;
    }
    return null;
  }

  /**
   * Finds an element by the id it had in a loaded file, the outputs of compositions included.
   * @param id String
   * @return Element, null if none has that id
   */
  public Element searchLoadID(String id) {
    for (int i = 0; i < elements.size(); i++) {
      try {
        Element e = ((Element)elements.get(i)).searchLoadID(id);
        if (e != null) return e;
      }
      catch (Exception ex) {}
    }
    return null;
  }
}
