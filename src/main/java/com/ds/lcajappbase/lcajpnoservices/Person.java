package com.ds.lcajappbase.lcajpnoservices;

/**
 * A person known to the resource manager.
 */

public class Person {
  private String _userId;
  private String _firstName;
  private String _lastName;

  public Person(String iUserId, String iFirstName, String iLastName) {
    _userId = iUserId;
    _firstName = iFirstName;
    _lastName = iLastName;
  }

  /**
   * Returns the person in the form the server sends it: "userId.firstName.lastName".
   */
  public String toString() {
    return _userId + "." + _firstName + "." + _lastName;
  }
}
