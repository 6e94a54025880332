package ralnolia;

/**
 * A function of the program as the menus, the tool bars and the help desk show it: its action
 * name (a constant name of BoardEvent), its description and its key binding.
 */
public class FrontendElement {

  public String actionName;

  public String description;

  /** The key and the modifier that run this function. */
  public BoardEvent event;

  public FrontendElement(String actionName, String description, int key, int modifier) {
    this.actionName = actionName;
    this.description = description;
    event = new BoardEvent();
    event.setKey(key);
    event.setModifier(modifier);
  }

  public String getActionName() {
    return actionName;
  }

  public String getDescription() {
    return description;
  }

  /** Returns the code of the function, the value of the BoardEvent constant of that name. */
  public int getCode() {
    return new BoardEvent().getKey(actionName);
  }

  public BoardEvent getEvent() {
    return event;
  }
}
