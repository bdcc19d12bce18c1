/*
 * Lists four redirect outcomes: none, cancelled, redirected and redirect cancelled.
 */
package unnamed;

public enum RedirectStatus {
  None,
  Cancelled,
  Redirected,
  RedirectCancelled
}
