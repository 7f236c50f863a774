// STAND-IN for the web server's command factory, which cannot be had here: its commands run on
// the StandInServer that issued the logon token.
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

/**
 * Creates commands bound to the server of a logon token. A null token throws.
 */
public class ENOVCommandFactory {
  public static ENOVICommand getCommandEngine(ENOVILogonToken iLogonToken) {
    return StandInServer.newCommand(iLogonToken);
  }

  public static ENOVIClientCommand createClientCommand(String iCommandName, ENOVILogonToken iLogonToken) {
    StandInServer.Command cmd = StandInServer.newCommand(iLogonToken);
    cmd.setCommandName(iCommandName);
    return cmd;
  }
}
