/*
 * Creates RequestImpl instances under a fixed name, either from a Source or from a payment type
 * code parsed against the stored environment. Both paths derive the saved flag from the extras the
 * same way, and leave it null when there are none.
 */
package unnamed;

public final class StyledComponentFactory extends AbstractRequestFactory {
   public final String name;
   public final EnvironmentSpec environment;

   public StyledComponentFactory(EnvironmentSpec environment, String name) {
      this.name = name;
      this.environment = environment;
   }

   @Override
   public final RequestResult createRequest(Source source, DisplayOptions options, ExtraValues extras, Payload payload) {
      Boolean saved;
      if (extras != null) {
         saved = RequestUtils.shouldSave(extras);
      } else {
         saved = null;
      }

      String name = this.name;
      // The request uses source.id in the slot where the typed path puts type.code.
      return new RequestImpl(name, null, source, null, false, null, null, saved, source.id, null, null, payload, null, 4634);
   }

   @Override
   public final RequestResult createTypedRequest(String code, PaymentMethodType2 type, DisplayOptions options, ExtraValues extras, DisplayMode mode, ShippingData shipping, Payload payload) {
      // The value is parsed from the stored environment and the type alone; the two remaining
      // arguments are passed as null.
      ParsedValue parsed = RequestUtils.parseValue(this.environment, type, null, null);
      Boolean saved;
      if (extras != null) {
         saved = RequestUtils.shouldSave(extras);
      } else {
         saved = null;
      }

      String typeCode = type.code;
      String name = this.name;
      // Unlike createRequest, this passes code and shipping through and leaves the source slot
      // null.
      return new RequestImpl(name, code, null, null, false, null, parsed, saved, typeCode, null, shipping, payload, null, 4636);
   }
}
