/*
 * Names the two kinds of app event used: install and custom.
 */
package unnamed;

public enum AppEventType {
   MOBILE_INSTALL_EVENT,
   CUSTOM_APP_EVENTS;
}
