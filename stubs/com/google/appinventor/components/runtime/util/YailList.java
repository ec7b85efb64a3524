// Stand-in for the App Inventor runtime, which no registry serves: only what SidebarV2 and its host use.
package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A list as blocks see it: its first element is at index 1. */
public class YailList {
  private final List<Object> elements;

  private YailList(List<Object> elements) {
    this.elements = elements;
  }

  public static YailList makeList(Object... elements) {
    return new YailList(new ArrayList<>(Arrays.asList(elements)));
  }

  public int size() {
    return elements.size();
  }

  public Object get(int index) {
    return elements.get(index - 1);
  }

  /** The text that a block shows for a list element. */
  public static String YailListElementToString(Object element) {
    return String.valueOf(element);
  }
}
