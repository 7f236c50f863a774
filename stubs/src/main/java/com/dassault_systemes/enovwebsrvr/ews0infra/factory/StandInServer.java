// STAND-IN for the web server, which cannot be had here: it holds persons, their contexts and
// the resource contexts of resource projects in memory, and answers the library's commands from
// that data.
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * An in-memory server. A filter matches anything when it is null, "" or "*"; otherwise '*'
 * matches any run of characters and the rest must be equal.
 */
public class StandInServer {
  // Persons by user ID, in the order added: {userId, firstName, lastName}
  private final Map<String, String[]> _persons = new LinkedHashMap<>();
  // Contexts of each person: {role, org, project}
  private final Map<String, List<String[]>> _contexts = new HashMap<>();
  // Resource contexts by resource project UUID: {role, org, data object}
  private final Map<String, List<Object[]>> _rscContexts = new HashMap<>();
  private final Set<ENOVILogonToken> _loggedOn = new HashSet<>();

  /**
   * Adds a person with its contexts, each written "role.org.project".
   */
  public void addPerson(String iUserId, String iFirstName, String iLastName, String... iContexts) {
    _persons.put(iUserId, new String[] {iUserId, iFirstName, iLastName});
    List<String[]> contexts = new ArrayList<>();
    for (String strContext : iContexts)
      contexts.add(strContext.split("\\.", 3));
    _contexts.put(iUserId, contexts);
  }

  public ENOVIDataObject newObject(String iUUID) {
    return () -> iUUID;
  }

  public void addRscContext(ENOVIDataObject iBusinessOrg, String iRole, String iOrg, ENOVIDataObject iRscContext) {
    _rscContexts.computeIfAbsent(iBusinessOrg.getObjectUUID(), k -> new ArrayList<>()).add(new Object[] {iRole, iOrg, iRscContext});
  }

  public ENOVILogonToken logon() {
    ENOVILogonToken token = new Token();
    _loggedOn.add(token);
    return token;
  }

  public void logoff(ENOVILogonToken iLogonToken) {
    _loggedOn.remove(iLogonToken);
  }

  static Command newCommand(ENOVILogonToken iLogonToken) {
    return ((Token) Objects.requireNonNull(iLogonToken, "no logon token")).newCommand();
  }

  private static boolean matches(String iFilter, String iValue) {
    if (iFilter == null || iFilter.isEmpty())
      return true;
    String strRegex = Arrays.stream(iFilter.split("\\*", -1)).map(Pattern::quote).collect(Collectors.joining(".*"));
    return iValue.matches(strRegex);
  }

  private class Token implements ENOVILogonToken {
    Command newCommand() {
      return new Command(this);
    }
  }

  /**
   * One command of a logged-on token; it fails once the token is logged off.
   */
  class Command implements ENOVICommand, ENOVIClientCommand {
    private final Token _token;
    private String _commandName;
    private String _object;
    private final Map<String, String> _parameters = new HashMap<>();
    private ENOVIDataObject[] _results;
    private final Map<String, String[]> _stringResults = new HashMap<>();

    Command(Token iToken) {
      _token = iToken;
    }

    public void setCommandName(String iCommandName) {
      _commandName = iCommandName;
    }

    public void setObject(String iObjectUUID) {
      _object = iObjectUUID;
    }

    public void addParameter(String iName, String iValue) {
      _parameters.put(iName, iValue);
    }

    public void setParameter(String iName, String iValue) {
      _parameters.put(iName, iValue);
    }

    public ENOVIDataObject[] getResults() {
      return _results;
    }

    public String[] getStringResults(String iResultName) {
      return _stringResults.get(iResultName);
    }

    public boolean execute() {
      _results = null;
      _stringResults.clear();
      if (!_loggedOn.contains(_token))
        return false;

      switch (_commandName) {
        case "RscProjectGetRscContext": {
          List<Object[]> entries = _rscContexts.get(_object);
          if (entries == null)
            return false;
          _results = entries.stream()
              .filter(e -> matches(_parameters.get("Role"), (String) e[0]) && matches(_parameters.get("Org"), (String) e[1]))
              .map(e -> (ENOVIDataObject) e[2]).toArray(ENOVIDataObject[]::new);
          return true;
        }
        case "VDO_GetPersonContextsBy": {
          List<String> entries = new ArrayList<>();
          for (String[] person : _persons.values()) {
            List<String[]> contexts = matches(_parameters.get("Param3"), person[0]) ? matchingContexts(person[0]) : List.of();
            if (!contexts.isEmpty()) {
              StringBuilder entry = new StringBuilder(String.join(".", person));
              for (String[] context : contexts)
                entry.append("&").append(String.join(".", context));
              entries.add(entry.toString());
            }
          }
          _stringResults.put("personContexts", entries.toArray(new String[0]));
          return true;
        }
        case "VDO_GetContextsByPerson":
          putContexts(_contexts.getOrDefault(_parameters.get("Param0"), List.of()));
          return true;
        case "VDO_GetContextsBy": {
          Map<String, String[]> distinct = new LinkedHashMap<>();
          for (String strUserId : _persons.keySet())
            for (String[] context : matchingContexts(strUserId))
              distinct.putIfAbsent(String.join(".", context), context);
          putContexts(distinct.values());
          return true;
        }
        case "VDO_GetPersonsByContext":
          putPersons(_persons.values().stream().filter(p -> !matchingContexts(p[0]).isEmpty()).collect(Collectors.toList()));
          return true;
        case "VDO_GetPersonsBy":
          putPersons(_persons.values().stream().filter(p -> matches(_parameters.get("Param0"), p[0])).collect(Collectors.toList()));
          return true;
        default:
          return false;
      }
    }

    // The person's contexts matching the role, org and project filters Param0 to Param2
    private List<String[]> matchingContexts(String iUserId) {
      return _contexts.get(iUserId).stream()
          .filter(c -> matches(_parameters.get("Param0"), c[0]) && matches(_parameters.get("Param1"), c[1]) && matches(_parameters.get("Param2"), c[2]))
          .collect(Collectors.toList());
    }

    private void putContexts(Collection<String[]> iContexts) {
      _stringResults.put("projects", iContexts.stream().map(c -> c[2]).toArray(String[]::new));
      _stringResults.put("organizations", iContexts.stream().map(c -> c[1]).toArray(String[]::new));
      _stringResults.put("roles", iContexts.stream().map(c -> c[0]).toArray(String[]::new));
    }

    private void putPersons(List<String[]> iPersons) {
      _stringResults.put("ids", iPersons.stream().map(p -> p[0]).toArray(String[]::new));
      _stringResults.put("firstNames", iPersons.stream().map(p -> p[1]).toArray(String[]::new));
      _stringResults.put("lastNames", iPersons.stream().map(p -> p[2]).toArray(String[]::new));
    }
  }
}
