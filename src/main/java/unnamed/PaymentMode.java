/*
 * Two modes, each carrying its lowercase string in value.
 */
package unnamed;

public enum PaymentMode {
  Payment("payment"),
  Setup("setup");

  public final String value;

  PaymentMode(String value) {
    this.value = value;
  }
}
