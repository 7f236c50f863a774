package com.ds.lcajappbase.lcajpnoservices;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class contains services specific to the RscManager.
 */

public class VpmRscManager {
  private static final String TRACE_NAME = "LCAJAppBase.LCAJPNOServices.VpmRscManager";
  private static final String FIELD_SEPARATOR = ".";
  private static final String CONTENT_SEPARATOR = "&";

  // Hash table to keep track of values after a command has been run.
  private static Hashtable _contextsByPerson = null;
  /**
   * Both caches are created lazily by their public getters, and the private helpers assume that
   * has happened. Entries are added only after a successful lookup and are never removed here. A
   * failed lookup caches nothing and goes to the server again on the next call.
   */
  private static Hashtable _personsByContext = null;

  /**
   * Returns a list of People and their associated Security Contexts.
   * 
   * @param iRscPerson The Resource Person object to pass into the command.
   * @param iRole The string filter for roles.
   * @param iOrg The string filter for organizations.
   * @param iProject The string filter for projects.
   * @param iLogonToken The logon token used to access the server
   * @return  A hash table mapping each Person to its array of Contexts, or null.
   */
  public static Hashtable getPersonsAndContexts(String iRole, String iOrg, String iProject, String iRscPerson, ENOVILogonToken iLogonToken) {

    // Create TRACE object.
    final WSTrace Trace = WSTraceMgr.startMethod(TRACE_NAME, "VpmRscManager::getPersonsAndContexts");

    try {
      String command = "VDO_GetPersonContextsBy";

      // Set parameters to the command
      ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(command, iLogonToken);
      cmd.setParameter("Param0", iRole);
      cmd.setParameter("Param1", iOrg);
      cmd.setParameter("Param2", iProject);
      cmd.setParameter("Param3", iRscPerson);

      Hashtable personsAndContexts = null;

      // Check if the command has successfully been executed
      if (cmd.execute()) {
        String[] strResults = cmd.getStringResults("personContexts");

        // Check the list of contexts returned from the command
        if (strResults != null) {
          int nSize = strResults.length;
          Trace.println("Projects size: " + nSize);

          // Pack each person along with their contexts in a hash table
          personsAndContexts = new Hashtable(nSize);
          for (int i = 0; i < nSize; i++) {
            // Each entry is expected as
            // "userId.firstName.lastName&role.org.project&role.org.project...".
            String strPersonPlusContexts = strResults[i];

            // Get person info
            String strPerson = strPersonPlusContexts;
            String strContexts = "";
            int nIndx = strPersonPlusContexts.indexOf(CONTENT_SEPARATOR);
            // If there is no "&", or it is at position 0, the whole entry is taken as the person
            // and it gets no contexts.
            if (nIndx > 0) {
              strPerson = strPersonPlusContexts.substring(0, nIndx);
              strContexts = strPersonPlusContexts.substring(nIndx + 1);
            }

            String strUserId = "";
            String strFirstName = "";
            String strLastName = "";
            // Missing person fields stay empty. For example "u1.Ann" has no second ".", so it
            // gives userId "u1" with empty first and last names. The last name keeps any further
            // dots.
            nIndx = strPerson.indexOf(FIELD_SEPARATOR);
            if (nIndx > 0) {
              strUserId = strPerson.substring(0, nIndx);
              strPerson = strPerson.substring(nIndx + 1);

              nIndx = strPerson.indexOf(FIELD_SEPARATOR);
              if (nIndx > 0) {
                strFirstName = strPerson.substring(0, nIndx);
                strLastName = strPerson.substring(nIndx + 1);
              }
            }
            Person person = new Person(strUserId, strFirstName, strLastName);
            Trace.println("\tPerson " + i + ": " + person.toString());

            // Get contexts
            StringTokenizer strContextsTokens = new StringTokenizer(strContexts, CONTENT_SEPARATOR);
            int nCount = strContextsTokens.countTokens();
            Context[] oContexts = new Context[nCount];
            for (int j = 0; j < nCount; j++) {
              String strContext = strContextsTokens.nextToken();

              String strRole = "";
              String strOrganization = "";
              String strProject = "";
              nIndx = strContext.indexOf(FIELD_SEPARATOR);
              if (nIndx > 0) {
                strRole = strContext.substring(0, nIndx);
                strContext = strContext.substring(nIndx + 1);

                nIndx = strContext.indexOf(FIELD_SEPARATOR);
                if (nIndx > 0) {
                  strOrganization = strContext.substring(0, nIndx);
                  strProject = strContext.substring(nIndx + 1);
                }
              }

              Context ctx = new Context(strProject, strOrganization, strRole);
              Trace.println("\tContext " + j + ": " + ctx.toString());
              oContexts[j] = ctx;
            }

            // Add person and their contexts to the hash table
            personsAndContexts.put(person, oContexts);
          }
        } else {
          Trace.println("VDO_GetPersonContextsBy returns no result from server!");
        }

      } else {
        Trace.println("******VDO_GetPersonContextsBy: error at server******");
      }

      // The result is null when the command fails or returns no array, and an empty table when it
      // returns zero entries. Exceptions are not caught in this method; they propagate once the
      // trace is closed.
      return personsAndContexts;

    } finally {
      Trace.endMethod(); // Close Trace entry
    }
  }

  /**
   * Returns a list of Contexts associated with a given Person.
   * 
   * @param iPerson The person to search and fetch contexts based on.
   * @param iLogonToken The logon token used to access the server
   * @return  A list of contexts.
   */
  public static Context[] getContextsByPerson(String iPerson, ENOVILogonToken iLogonToken) {
    // Hashtable rejects null keys, so a null iPerson throws at the cache lookup below.
    if (_contextsByPerson == null) {
      _contextsByPerson = new Hashtable();
    }

    // Check the cache
    Context[] ctx = (Context[]) _contextsByPerson.get(iPerson);
    if (ctx != null) {
      return ctx;
    }

    String command = "VDO_GetContextsByPerson";
    ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(command, iLogonToken);
    cmd.setParameter("Param0", iPerson);

    // The person string is the cache key, so a later call with the same string returns the same
    // array instance without contacting the server.
    return getContextsByExcutingCmd(cmd, iPerson);
  }

  /**
   * Returns a list of Contexts metching the criteria.
   * 
   * @param iRole The string filter for roles.
   * @param iOrg The string filter for organizations.
   * @param iProject The string filter for projects.
   * @param iLogonToken The logon token used to access the server
   * @return  An array of contexts.
   */
  public static Context[] getContexts(String iRole, String iOrg, String iProject, ENOVILogonToken iLogonToken) {

    String command = "VDO_GetContextsBy";
    ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(command, iLogonToken);

    cmd.setParameter("Param0", iRole);
    cmd.setParameter("Param1", iOrg);
    cmd.setParameter("Param2", iProject);

    // A null key skips the cache, so filtered results are fetched from the server on every call.
    return getContextsByExcutingCmd(cmd, null);
  }

  /**
   * Returns a list of Persons associated with a Context.
   * 
   * @param iRole A string role.
   * @param iOrg A string organization.
   * @param iProject A string collaborative space.
   * @param iLogonToken The logon token used to access the server
   * @return  An array of Persons.
   */
  public static Person[] getPersonsByContext(String iRole, String iOrg, String iProject, ENOVILogonToken iLogonToken) {
    if (_personsByContext == null) {
      _personsByContext = new Hashtable();
    }

    // Null parts become "null" in the key. Parts that contain "." can share a key: role "A.B" with
    // org "C" and role "A" with org "B.C" both give "A.B.C." plus the project.
    String strKey = iRole + FIELD_SEPARATOR + iOrg + FIELD_SEPARATOR + iProject;

    // Check the cache
    Person[] pson = (Person[]) _personsByContext.get(strKey);
    if (pson != null) {
      return pson;
    }

    String command = "VDO_GetPersonsByContext";
    ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(command, iLogonToken);

    cmd.setParameter("Param0", iRole);
    cmd.setParameter("Param1", iOrg);
    cmd.setParameter("Param2", iProject);

    return getPersonsByExcutingCmd(cmd, strKey);
  }

  /**
   * Returns a list of Persons metching the criteria.
   * 
   * @param iPerson The string filter for person.
   * @param iLogonToken The logon token used to access the server
   * @return  An array of Persons.
   */
  public static Person[] getPersons(String iPerson, ENOVILogonToken iLogonToken) {
    String command = "VDO_GetPersonsBy";
    ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(command, iLogonToken);

    cmd.setParameter("Param0", iPerson);

    return getPersonsByExcutingCmd(cmd, null);
  }

  // ---------------------------------------------------------------------------------------------------------------
  //                                                  P R I V A T E
  // ---------------------------------------------------------------------------------------------------------------
  /**
   * Returns a list of Context objects based on the command passed in
   */
  private static Context[] getContextsByExcutingCmd(ENOVIClientCommand iCommand, String iKey) {
    // Create TRACE object.
    final WSTrace Trace = WSTraceMgr.startMethod(TRACE_NAME, "VpmRscManager::getContextsByExcutingCmd");

    try {
      // Check if the command has successfully been executed
      if (iCommand.execute()) {
        String[] projects = iCommand.getStringResults("projects");
        String[] organizations = iCommand.getStringResults("organizations");
        String[] roles = iCommand.getStringResults("roles");

        // Check the list of contexts returned from the command
        if ((projects != null) && (organizations != null) && (roles != null)) {
          // The three arrays are read in parallel by index and the loop is sized by projects. A
          // shorter organizations or roles array throws ArrayIndexOutOfBoundsException, which is
          // not caught here, while extra trailing entries in a longer one are ignored.
          int nProjectSize = projects.length;
          int nOrganizationSize = organizations.length;
          int nRoleSize = roles.length;

          // Print the size of each array
          Trace.println("Projects size: " + nProjectSize);
          Trace.println("Organizations size: " + nOrganizationSize);
          Trace.println("Roles size: " + nRoleSize);

          // Get the specific information for each array entry
          Context[] contexts = new Context[nProjectSize];
          for (int i = 0; i < nProjectSize; i++) {
            String strRole = roles[i];
            String strOrganization = organizations[i];
            String strProject = projects[i];

            Context ctx = new Context(strProject, strOrganization, strRole);
            Trace.println("\tContext " + i + ": " + ctx.toString());
            contexts[i] = ctx;
          }

          // Store in a cache
          if (iKey != null) {
            // Only getContextsByPerson passes a key, and it creates _contextsByPerson before
            // calling.
            _contextsByPerson.put(iKey, contexts);
          }

          return contexts;
        } else {
          Trace.println("getContextsByExcutingCmd returns no result from server!");
        }

      } else {
        Trace.println("******getContextsByExcutingCmd: error at server******");
      }

      // A null result is never cached, so the caller's next lookup retries the command.
      return null;

    } finally {
      Trace.endMethod(); // Close Trace entry
    }
  }

  /**
   * Returns a list of Person objects based on the command passed in
   */
  private static Person[] getPersonsByExcutingCmd(ENOVIClientCommand iCommand, String iKey) {
    // Create TRACE object.
    final WSTrace Trace = WSTraceMgr.startMethod(TRACE_NAME, "VpmRscManager::getPersonsByExcutingCmd");

    try {
      // Check if the command has successfully been executed
      if (iCommand.execute()) {
        String[] strUserIds = iCommand.getStringResults("ids");
        String[] strFirstNames = iCommand.getStringResults("firstNames");
        String[] strLastNames = iCommand.getStringResults("lastNames");

        // Check the list of persons returned from the command
        if ((strUserIds != null) && (strFirstNames != null) && (strLastNames != null)) {
          // The three arrays are read in parallel and sized by strUserIds. Shorter name arrays
          // throw out of bounds, and extra trailing name entries are ignored.
          int nUserIdSize = strUserIds.length;
          int nFirstNameSize = strFirstNames.length;
          int nLastNameSize = strLastNames.length;

          // Print the size of each array
          Trace.println("User IDs size: " + nUserIdSize);
          Trace.println("First Names size: " + nFirstNameSize);
          Trace.println("Last Names size: " + nLastNameSize);

          // Get the specific information for each array entry
          Person[] persons = new Person[nUserIdSize];
          for (int i = 0; i < nUserIdSize; i++) {
            String strLastName = strLastNames[i];
            String strFirstName = strFirstNames[i];
            String strUserId = strUserIds[i];

            Person person = new Person(strUserId, strFirstName, strLastName);
            Trace.println("\tPerson " + i + ": " + person.toString());
            persons[i] = person;
          }

          // Store in a cache
          if (iKey != null) {
            // Only getPersonsByContext passes a key, and it creates _personsByContext before
            // calling.
            _personsByContext.put(iKey, persons);
          }

          return persons;
        } else {
          Trace.println("getPersonsByExcutingCmd returns no result from server!");
        }

      } else {
        Trace.println("******getPersonsByExcutingCmd: error at server******");
      }

      return null;

    } finally {
      Trace.endMethod(); // Close Trace entry
    }
  }
}
