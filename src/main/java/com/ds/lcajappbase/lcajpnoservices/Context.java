package com.ds.lcajappbase.lcajpnoservices;

/**
 * A security context: a role in an organization on a project.
 */

public class Context {
  private String _project;
  private String _organization;
  private String _role;

  public Context(String iProject, String iOrganization, String iRole) {
    _project = iProject;
    _organization = iOrganization;
    _role = iRole;
  }

  /**
   * Returns the user context form: "role.organization.project".
   */
  public String toString() {
    return _role + "." + _organization + "." + _project;
  }
}
