/*
 * Fills an in-memory StandInServer with two persons and one resource context, then logs on once.
 * It then prints one result of each RscProjectServices and VpmRscManager query, numbered 1 to 6.
 */
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.StandInServer;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.ds.lcajappbase.lcajpnoservices.RscProjectServices;
import com.ds.lcajappbase.lcajpnoservices.VpmRscManager;

import java.util.Arrays;

/**
 * Does the host's part: fills the stand-in server, logs on and calls each job once.
 */
public class Example {
  public static void main(String[] iArgs) {
    StandInServer server = new StandInServer();
    // Each context after the names is written role.organization.project; u1 gets two contexts and
    // u2 gets one.
    server.addPerson("u1", "Ann", "Lee", "Designer.Acme.Alpha", "Reviewer.Acme.Beta");
    server.addPerson("u2", "Bob", "Kim", "Designer.Acme.Beta");
    ENOVIDataObject rscProject = server.newObject("rscProject1");
    // The organization holds a dot, so it equals everything that follows the role in the user
    // context Designer.Acme.Alpha used at step 1.
    server.addRscContext(rscProject, "Designer", "Acme.Alpha", server.newObject("rscContextDesigner"));
    ENOVILogonToken token = server.logon();

    System.out.println("1. getRscContext: " + RscProjectServices.getRscContext(rscProject, "Designer.Acme.Alpha", token).getObjectUUID()
        + ", " + RscProjectServices.getRscContext(rscProject, "Acme.Alpha", "Designer", token).getObjectUUID());
    // The Hashtable's values are untyped, which is why they are cast for Arrays.toString.
    // Hashtable does not iterate in insertion order, so these lines may come out in any order.
    VpmRscManager.getPersonsAndContexts("*", "Acme", "*", "*", token)
        .forEach((person, contexts) -> System.out.println("2. getPersonsAndContexts: " + person + " " + Arrays.toString((Object[]) contexts)));
    System.out.println("3. getContextsByPerson: " + Arrays.toString(VpmRscManager.getContextsByPerson("u1", token)));
    System.out.println("4. getContexts: " + Arrays.toString(VpmRscManager.getContexts("Designer", "*", "*", token)));
    System.out.println("5. getPersonsByContext: " + Arrays.toString(VpmRscManager.getPersonsByContext("*", "Acme", "Beta", token)));
    System.out.println("6. getPersons: " + Arrays.toString(VpmRscManager.getPersons("u*", token)));
  }
}
