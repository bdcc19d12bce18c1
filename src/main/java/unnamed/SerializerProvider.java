package unnamed;

/**
 * Returns the shared MerchantInfoSerializer.INSTANCE on every call.
 */
public final class SerializerProvider {
  public final TypeSerializer serializer() {
    return MerchantInfoSerializer.INSTANCE;
  }
}
