// STAND-IN for the web server's client API, which cannot be had here.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

/**
 * A named command run on an object of the server, giving data objects.
 */
public interface ENOVICommand {
  void setCommandName(String iCommandName);

  void setObject(String iObjectUUID);

  void addParameter(String iName, String iValue);

  boolean execute();

  ENOVIDataObject[] getResults();
}
