// STAND-IN for the web server's trace utilities, which cannot be had here.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

/**
 * One trace entry of a method; its lines go to standard error.
 */
public class WSTrace {
  private final String _method;

  WSTrace(String iMethod) {
    _method = iMethod;
    System.err.println("> " + _method);
  }

  public void println(String iText) {
    System.err.println(_method + ": " + iText);
  }

  public void printError(String iText) {
    println("ERROR " + iText);
  }

  public void printError(Exception iException) {
    printError(iException.toString());
  }

  public void endMethod() {
    System.err.println("< " + _method);
  }
}
