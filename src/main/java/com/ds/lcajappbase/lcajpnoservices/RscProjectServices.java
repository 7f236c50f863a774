package com.ds.lcajappbase.lcajpnoservices;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;

/**
 * This class contains services used a Resource Project.
 */

public class RscProjectServices {
  private static final String TRACE_NAME = "LCAJAppBase.LCAJPNOServices.RscProjectServices";

  /**
   * Returns the resource context object for the given user context.
   * The part before the first separator is passed as the role ID,
   * the rest as the organization ID.
   *
   * @param   iBusinessOrg The Business Object used to access the resource.
   * @param   iContext The currect user context using the format: "Role.Organization.Project"
   * @param   iLogonToken The logon token used to access the server
   * @return  The first data object returned by the server, or null.
   */
  public static ENOVIDataObject getRscContext(ENOVIDataObject iBusinessOrg, String iContext, ENOVILogonToken iLogonToken) {
    String strSeparator = ".";

    // Overloading methods
    String strOrg = "";
    // With no separator, or a separator at position 0, the whole context stays in strRole and
    // strOrg stays empty.
    String strRole = iContext;
    int nIndx = iContext.indexOf(strSeparator);
    if (nIndx>0) {
      strRole = iContext.substring(0, nIndx);
      strOrg = iContext.substring(nIndx+1);
    }
    // The text before the first "." is sent as "Role" and the rest as "Org", so "A.B.C" sends
    // Role "A" and Org "B.C". A null iContext throws at indexOf above, outside the overload's try.
    return getRscContext(iBusinessOrg, strOrg, strRole, iLogonToken);
  }

  /**
   * Returns the resource context object for the given organization and role.
   *
   * @param   iBusinessOrg The Business Object used to access the resource.
   * @param   iOrgID The ID of an Organization object.
   * @param   iRoleID The ID of a role object.
   * @param   iLogonToken The logon token used to access the server
   * @return  The first data object returned by the server, or null.
   */
  public static ENOVIDataObject getRscContext(ENOVIDataObject iBusinessOrg, String iOrgID, String iRoleID, ENOVILogonToken iLogonToken) {
    // Create TRACE object.
    final WSTrace   Trace         = WSTraceMgr.startMethod(TRACE_NAME, "RscProjectServices::getRscContext");

    try {
      Trace.println("iOrgID = [" + iOrgID + "]");
      Trace.println("iRoleID = [" + iRoleID + "]");

      // Only the organization is defaulted to empty, and a null role is passed to the command as
      // is. The traces above run first, so they print "null".
      if (iOrgID==null)
        iOrgID = "";

      ENOVICommand cmd = ENOVCommandFactory.getCommandEngine(iLogonToken);
      cmd.setCommandName("RscProjectGetRscContext");
      cmd.setObject(iBusinessOrg.getObjectUUID());
      cmd.addParameter("Role", iRoleID);
      cmd.addParameter("Org", iOrgID);

      if (cmd.execute()) {
        ENOVIDataObject list[] = cmd.getResults();

        if (list!=null && list.length>0)
          return list[0];

      } else {
        Trace.printError("RscProjectGetRscContext failed");
      }

    } catch (Exception e) {
      // Any failure here, including a null iBusinessOrg or logon token, is logged and ends in a
      // null return instead of propagating.
      Trace.printError(e);
    }
    finally {
      Trace.endMethod();  // Close Trace entry
    }

    return null;
  }
}
