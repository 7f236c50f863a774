// STAND-IN for the web server's client API, which cannot be had here.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

/**
 * Marks a logon token handed out by the server.
 */
public interface ENOVILogonToken {
}
