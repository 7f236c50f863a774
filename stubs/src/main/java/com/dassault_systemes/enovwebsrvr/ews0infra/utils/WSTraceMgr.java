// STAND-IN for the web server's trace utilities, which cannot be had here.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

/**
 * Opens trace entries.
 */
public class WSTraceMgr {
  public static WSTrace startMethod(String iTraceName, String iMethodName) {
    return new WSTrace(iTraceName + " " + iMethodName);
  }
}
