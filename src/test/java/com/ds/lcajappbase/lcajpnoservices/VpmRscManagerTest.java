/*
 * Checks the VpmRscManager queries against a StandInServer with three persons. It also checks
 * caching: getContextsByPerson and getPersonsByContext keep a successful result after the token is
 * logged off, while a failed call returns null and is tried again on the next call.
 */
package com.ds.lcajappbase.lcajpnoservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.StandInServer;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import org.junit.jupiter.api.Test;

// The caches of VpmRscManager are static: each test uses keys of its own.
class VpmRscManagerTest {
  private final StandInServer _server = new StandInServer();
  private final ENOVILogonToken _token = _server.logon();

  VpmRscManagerTest() {
    _server.addPerson("u1", "Ann", "Lee", "Designer.Acme.Alpha", "Reviewer.Acme.Beta");
    _server.addPerson("u2", "Bob", "Kim", "Designer.Acme.Beta");
    _server.addPerson("x3", "Cy", "Fox", "Reviewer.Other.Alpha");
  }

  /**
   * Keeps a null array as null instead of the text "null", so a failed query cannot pass for a
   * printed result.
   */
  private static String text(Object[] iObjects) {
    return iObjects == null ? null : Arrays.toString(iObjects);
  }

  @Test
  void getsPersonsAndTheirMatchingContexts() {
    Hashtable table = VpmRscManager.getPersonsAndContexts("Designer", "*", "*", "u*", _token);
    // Sorting by text makes the comparison independent of the Hashtable's order.
    Map<String, String> result = new TreeMap<>();
    table.forEach((person, contexts) -> result.put(person.toString(), text((Context[]) contexts)));
    // The role filter drops u1's Reviewer context, and u* drops x3.
    assertEquals(Map.of("u1.Ann.Lee", "[Designer.Acme.Alpha]", "u2.Bob.Kim", "[Designer.Acme.Beta]"), result);
  }

  @Test
  void contextsByPersonAreCachedAndFailuresAreNot() {
    Context[] contexts = VpmRscManager.getContextsByPerson("u1", _token);
    assertEquals("[Designer.Acme.Alpha, Reviewer.Acme.Beta]", text(contexts));
    _server.logoff(_token);
    // The stub fails every command of a logged-off token, so getting the same array back shows it
    // came from the cache.
    assertSame(contexts, VpmRscManager.getContextsByPerson("u1", _token));

    // u2 is not cached yet, so this call fails on the logged-off token. The next call, with a new
    // token, succeeds, which shows the failure was not cached.
    assertNull(VpmRscManager.getContextsByPerson("u2", _token));
    assertEquals("[Designer.Acme.Beta]", text(VpmRscManager.getContextsByPerson("u2", _server.logon())));
  }

  @Test
  void getsContextsMatchingFilters() {
    // Per the expected result, the null project filter selects every project, and each distinct
    // context appears once, in the order its person was added.
    assertEquals("[Designer.Acme.Alpha, Designer.Acme.Beta]", text(VpmRscManager.getContexts("Des*", "Acme", null, _token)));
    assertEquals("[Designer.Acme.Alpha, Reviewer.Acme.Beta, Designer.Acme.Beta, Reviewer.Other.Alpha]", text(VpmRscManager.getContexts("*", "*", "*", _token)));
  }

  @Test
  void personsByContextAreCachedAndFailuresAreNot() {
    // u1's Reviewer context is in project Beta, so only x3 matches.
    Person[] persons = VpmRscManager.getPersonsByContext("Reviewer", "*", "Alpha", _token);
    assertEquals("[x3.Cy.Fox]", text(persons));
    _server.logoff(_token);
    assertSame(persons, VpmRscManager.getPersonsByContext("Reviewer", "*", "Alpha", _token));

    // This filter triple has not been asked for before, so it is not cached and fails on the
    // logged-off token.
    assertNull(VpmRscManager.getPersonsByContext("Designer", "Acme", "*", _token));
    assertNotNull(VpmRscManager.getPersonsByContext("Designer", "Acme", "*", _server.logon()));
  }

  @Test
  void getsPersonsMatchingFilter() {
    assertEquals("[u1.Ann.Lee, u2.Bob.Kim]", text(VpmRscManager.getPersons("u*", _token)));
    assertEquals("[u1.Ann.Lee, u2.Bob.Kim, x3.Cy.Fox]", text(VpmRscManager.getPersons("*", _token)));
  }
}
