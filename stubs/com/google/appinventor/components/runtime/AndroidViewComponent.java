// Stand-in for the App Inventor runtime, which no registry serves: only what SidebarV2 and its host use.
package com.google.appinventor.components.runtime;

import android.view.View;

/** A component that shows a view, such as an arrangement. */
public abstract class AndroidViewComponent implements Component {
  public abstract View getView();
}
