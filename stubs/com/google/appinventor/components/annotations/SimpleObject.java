// Stand-in for the App Inventor runtime, which no registry serves: only what SidebarV2 and its host use.
package com.google.appinventor.components.annotations;

public @interface SimpleObject {
  boolean external();
}
