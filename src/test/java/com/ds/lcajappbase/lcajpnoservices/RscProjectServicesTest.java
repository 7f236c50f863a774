/*
 * Checks RscProjectServices.getRscContext against a StandInServer holding two resource contexts on
 * one resource project. JUnit builds a new instance for each test, so each test has its own server
 * and a token that is already logged on.
 */
package com.ds.lcajappbase.lcajpnoservices;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.StandInServer;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import org.junit.jupiter.api.Test;

class RscProjectServicesTest {
  private final StandInServer _server = new StandInServer();
  private final ENOVIDataObject _rscProject = _server.newObject("rscProject1");
  private final ENOVIDataObject _designer = _server.newObject("rscDesigner");
  private final ENOVIDataObject _admin = _server.newObject("rscAdmin");
  private final ENOVILogonToken _token = _server.logon();

  RscProjectServicesTest() {
    // The org contains a dot, and the stub compares an org filter without '*' exactly. So
    // Designer.Acme.Alpha finds this context only if all the text after the first dot reaches the
    // server as the org.
    _server.addRscContext(_rscProject, "Designer", "Acme.Alpha", _designer);
    _server.addRscContext(_rscProject, "Admin", "Acme", _admin);
  }

  @Test
  void getsRscContextByUserContextAndByIds() {
    assertSame(_designer, RscProjectServices.getRscContext(_rscProject, "Designer.Acme.Alpha", _token));
    assertSame(_designer, RscProjectServices.getRscContext(_rscProject, "Acme.Alpha", "Designer", _token));
  }

  @Test
  void userContextWithoutSeparatorGoesWholeAsRole() {
    assertSame(_admin, RscProjectServices.getRscContext(_rscProject, "Admin", _token));
  }

  @Test
  void unknownRscProjectOrNoTokenGivesNull() {
    // The stub fails the command for a resource project it holds no contexts for, and the expected
    // outcome of that failure is null.
    assertNull(RscProjectServices.getRscContext(_server.newObject("unknown"), "Designer.Acme.Alpha", _token));
    assertNull(RscProjectServices.getRscContext(_rscProject, "Designer.Acme.Alpha", null));
  }
}
