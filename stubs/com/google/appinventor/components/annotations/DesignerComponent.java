// Stand-in for the App Inventor runtime, which no registry serves: only what SidebarV2 and its host use.
package com.google.appinventor.components.annotations;

public @interface DesignerComponent {
  int version();
  String description();
  com.google.appinventor.components.common.ComponentCategory category();
  boolean nonVisible();
  String iconName();
}
