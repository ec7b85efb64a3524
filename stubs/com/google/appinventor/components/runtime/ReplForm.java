// Stand-in for the App Inventor runtime, which no registry serves: only what SidebarV2 and its host use.
package com.google.appinventor.components.runtime;

/** The screen of the live-testing companion, which keeps the project's media on the SD card. */
public class ReplForm extends Form {
}
