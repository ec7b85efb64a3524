// Stand-in for the App Inventor runtime, which no registry serves: only what SidebarV2 and its host use.
package com.google.appinventor.components.common;

import org.apache.commons.text.StringEscapeUtils;

public final class HtmlEntities {
  private HtmlEntities() {
  }

  /** Replaces HTML entity references, such as {@code &#xE88A;} or {@code &amp;}, by their characters. */
  public static String decodeHtmlText(String htmlText) {
    return StringEscapeUtils.unescapeHtml4(htmlText);
  }
}
