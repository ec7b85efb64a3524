// Stand-in for the App Inventor runtime, which no registry serves: only what SidebarV2 and its host use.
package com.google.appinventor.components.runtime;

/** A component that shows no view of its own, made on a screen. */
public abstract class AndroidNonvisibleComponent implements Component {
  protected final Form form;

  protected AndroidNonvisibleComponent(Form form) {
    this.form = form;
  }
}
