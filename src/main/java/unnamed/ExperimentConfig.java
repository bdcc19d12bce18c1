/*
 * A protobuf-lite message with one string field, experimentId_, numbered 1. dynamicMethod answers
 * the runtime by kind with one of these: a byte 1, message info naming the field, a new instance,
 * a ProtoMemoizer, the default instance or the shared parser.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ExperimentConfig extends GeneratedMessageLite {
    public static final int EXPERIMENT_ID_FIELD_NUMBER = 1;
    private static volatile ProtoParser PARSER;
    private static final ExperimentConfig DEFAULT_INSTANCE;
    private String experimentId_;

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (ComposerHelper.kindOf(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"experimentId_"});
            case 3:
                return new ExperimentConfig();
            case 4:
                return new ProtoMemoizer(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is made once with double-checked locking. PARSER is volatile, so
                // other threads see it fully built.
                ProtoParser parser = PARSER;
                if (parser == null) {
                    synchronized (ExperimentConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                        return parser;
                    }
                }
                return parser;
        }
        // Kinds not handled above go to TransportContextLoader.throwUnsupported. The null return
        // is reached only if that call returns.
        TransportContextLoader.throwUnsupported();
        return null;
    }

    static {
        // The default instance is created and registered when the class loads, before any
        // dynamicMethod call can need it.
        ExperimentConfig instance = new ExperimentConfig();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(ExperimentConfig.class, instance);
    }

    public ExperimentConfig() {
        this.experimentId_ = "";
    }
}
