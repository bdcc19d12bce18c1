/*
 * Holds two Refresher instances, requests and responses, both created by FragmentUtils.create with
 * the same arguments 1, 5 and null.
 */
package unnamed;

public final class ChannelPair {

  public final Refresher requests;
  public final Refresher responses;

  public ChannelPair() {
    this.requests = FragmentUtils.create(1, 5, null);
    this.responses = FragmentUtils.create(1, 5, null);
  }
}
