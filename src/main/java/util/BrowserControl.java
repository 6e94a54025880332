/*
 * Opens an address in the browser by choosing a command from the os.name property: rundll32 on
 * Windows, open on macOS, and elsewhere xdg-open if an executable one lies on the PATH, else
 * firefox. The command is started without waiting for it.
 */
package util;

import java.io.File;

/**
 * Opens a page in the system's browser.
 */
public class BrowserControl {

  /**
   * Opens the given address with xdg-open where it exists, else with the platform's usual
   * command.
   * @param url String
   */
  public static void displayURL(String url) {
    String os = System.getProperty("os.name").toLowerCase();
    String[] cmd;
    if (os.startsWith("windows")) {
      cmd = new String[] {"rundll32", "url.dll,FileProtocolHandler", url};
    }
    else if (os.startsWith("mac")) {
      cmd = new String[] {"open", url};
    }
    else {
      cmd = new String[] {"xdg-open", url};
      String path = System.getenv("PATH");
      boolean found = false;
      // Each PATH entry is checked for an executable xdg-open; with no PATH set, none is found and
      // firefox is used.
      for (int i = 0; path != null && i < path.split(File.pathSeparator).length; i++) {
        if (new File(path.split(File.pathSeparator)[i], "xdg-open").canExecute()) found = true;
      }
      if (!found) cmd = new String[] {"firefox", url};
    }
    try {
      // exec starts the process and returns at once; a failure to start it is only printed.
      Runtime.getRuntime().exec(cmd);
    }
    catch (Exception e) {
      System.err.println("Could not open " + url + ": " + e);
    }
  }
}
