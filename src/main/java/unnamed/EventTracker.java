package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class EventTracker {

  public static SessionInfo session;
  public static List transformedEvents;
  public static final HashSet successCodes = CollectionUtils.hashSetOf(new Integer[]{200, 202});
  public static final HashSet retryCodes =
      CollectionUtils.hashSetOf(
          new Integer[] {
            503, // Service Unavailable
            504, // Gateway Timeout
            429 // Too Many Requests
          });

  public static int batchSize;

  /**
   * Starts a new session from the given values and resets the transformed events.
   */
  public static final void startSession(String authToken, String baseUrl, String apiKey) {
    EventLogger logger = EventLogging.logger;
    // Waits until the log lock is free.
    synchronized (LogLock.lock) {}
    session = new SessionInfo(authToken, baseUrl, apiKey);
    transformedEvents = new ArrayList();
  }

  public static List getTransformedEvents() {
    List list = transformedEvents;
    if (list != null) {
      return list;
    }
    ObjectsUtil.throwUninitialized("transformedEvents");
    throw null;
  }
}
