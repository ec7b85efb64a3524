// Stand-in for the App Inventor runtime, which no registry serves: only what SidebarV2 and its host use.
package com.google.appinventor.components.runtime;

import java.util.HashMap;
import java.util.Map;

/** Hands a component's events to the handlers that the screen's blocks registered. */
public final class EventDispatcher {
  /** The body of an event block. */
  public interface EventHandler {
    void handle(Object... args);
  }

  private static final Map<Component, Map<String, EventHandler>> handlers = new HashMap<>();

  private EventDispatcher() {
  }

  public static void registerEvent(Component component, String eventName, EventHandler handler) {
    handlers.computeIfAbsent(component, c -> new HashMap<>()).put(eventName, handler);
  }

  /** Runs the handler registered for the component's event, if any; says whether one ran. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    EventHandler handler = handlers.getOrDefault(component, Map.of()).get(eventName);
    if (handler == null) {
      return false;
    }
    handler.handle(args);
    return true;
  }
}
