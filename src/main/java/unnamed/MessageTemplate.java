/*
 * Builds TemplateMessage results for two kinds of request, each carrying the channel id and
 * factory fixed at construction. createMessage builds from a source and its key. createThread
 * builds from a string and a payment method type, with an intent resolved through the stored
 * payment intent.
 */
package unnamed;

public final class MessageTemplate extends MessageTemplateBase {
    public final String channelId;
    public final CardPaymentIntent repository;
    public final TemplateFactory factory;

    public MessageTemplate(String str, CardPaymentIntent cardPaymentIntent, TemplateFactory templateFactory) {
        // Null-checks the channel id and the payment intent; the factory is not checked.
        str.getClass();
        cardPaymentIntent.getClass();
        this.channelId = str;
        this.repository = cardPaymentIntent;
        this.factory = templateFactory;
    }

    @Override
    public final TemplateResult createMessage(Source source, MessageTarget target, MessageOptions options, Payload message) {
        source.getClass();
        // A null options yields a null flag without calling resolveFlag.
        Boolean flag = options != null ? MessageUtils.resolveFlag(options) : null;
        // Fills the source and source-key slots; the slots createThread uses for the intent,
        // thread context and settings are left null.
        return new TemplateMessage(source, null, channelId, null, target, null, null, factory, flag, source.key, null, message, null, 270510);
    }

    @Override
    public final TemplateResult createThread(String string, PaymentMethodType2 paymentMethodType2, MessageTarget target, MessageOptions options, ThreadContext context, ThreadSettings settings, Payload message) {
        string.getClass();
        paymentMethodType2.getClass();
        // Resolves the intent from the stored payment intent, the payment method type, the target
        // and the thread context.
        ResolvedIntent intent = MessageUtils.resolveIntent(repository, paymentMethodType2, target, context);
        Boolean flag = options != null ? MessageUtils.resolveFlag(options) : null;
        // Here the source slot is null, and the payment method code sits where createMessage puts
        // the source key.
        return new TemplateMessage(null, string, channelId, null, target, intent, context, factory, flag, paymentMethodType2.code, settings, message, null, 270509);
    }
}
