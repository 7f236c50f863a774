// STAND-IN for the web server's client API, which cannot be had here.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

/**
 * A named command of the server giving named string results.
 */
public interface ENOVIClientCommand {
  void setParameter(String iName, String iValue);

  boolean execute();

  /**
   * Returns the named result, or null when the command gives no such result.
   */
  String[] getStringResults(String iResultName);
}
