// STAND-IN for the web server's client API, which cannot be had here.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

/**
 * An object stored on the server.
 */
public interface ENOVIDataObject {
  String getObjectUUID();
}
