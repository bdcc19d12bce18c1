/*
 * An immutable session record with value semantics: equals, hashCode and toString all cover the
 * same twelve fields, and toBuilder copies them into a SessionBuilder for making modified copies.
 * generator, identifier and app are dereferenced without null checks and must be non-null. The
 * other object fields may be null, and a null field compares equal only to null.
 */
package unnamed;

import java.util.List;

public final class Session extends SessionBase {
    public final String generator;
    public final String identifier;
    public final String appQualitySessionId;
    public final long startedAt;
    /**
     * Boxed so it may be null; equals and hashCode treat null as its own value.
     */
    public final Long endedAt;
    public final boolean crashed;
    public final SessionApp app;
    public final SessionUser user;
    public final SessionOs os;
    public final DeviceBase device;
    /**
     * Raw list; equality defers to List.equals, so both element order and element equality matter.
     */
    public final List events;
    public final int generatorType;

    public Session(String generator, String identifier, String appQualitySessionId, long startedAt, Long endedAt, boolean crashed, SessionApp app, SessionUser user, SessionOs os, DeviceBase device, List events, int generatorType) {
        super();
        this.generator = generator;
        this.identifier = identifier;
        this.appQualitySessionId = appQualitySessionId;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.crashed = crashed;
        this.app = app;
        this.user = user;
        this.os = os;
        this.device = device;
        this.events = events;
        this.generatorType = generatorType;
    }

    @Override
    public final SessionBuilder toBuilder() {
        // Every field is copied by reference, so the builder shares the app, user, os, device and
        // events objects with this session.
        SessionBuilder builder = new SessionBuilder();
        builder.generator = this.generator;
        builder.identifier = this.identifier;
        builder.appQualitySessionId = this.appQualitySessionId;
        builder.startedAt = this.startedAt;
        builder.endedAt = this.endedAt;
        builder.crashed = this.crashed;
        builder.app = this.app;
        builder.user = this.user;
        builder.os = this.os;
        builder.device = this.device;
        builder.events = this.events;
        builder.generatorType = this.generatorType;
        builder.setMask = 7;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SessionBase) {
            Session session = (Session) obj;
            // Nullable fields use a null check before equals, so two nulls are equal while null
            // and non-null are not.
            return (this.generator.equals(session.generator) && this.identifier.equals(session.identifier) && ((this.appQualitySessionId == null) ? session.appQualitySessionId == null : this.appQualitySessionId.equals(session.appQualitySessionId)) && this.startedAt == session.startedAt && ((this.endedAt == null) ? session.endedAt == null : this.endedAt.equals(session.endedAt)) && this.crashed == session.crashed && this.app.equals(session.app) && ((this.user == null) ? session.user == null : this.user.equals(session.user)) && ((this.os == null) ? session.os == null : this.os.equals(session.os)) && ((this.device == null) ? session.device == null : this.device.equals(session.device)) && ((this.events == null) ? session.events == null : this.events.equals(session.events)) && this.generatorType == session.generatorType);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, multiplying by 1000003 and XORing in the next
        // field's hash at each step; null fields contribute 0.
        int hashCode = this.generator.hashCode();
        int hashCode2 = this.identifier.hashCode();
        int hashCode3 = this.appQualitySessionId == null ? 0 : this.appQualitySessionId.hashCode();
        // The long is reduced to an int by XORing its high and low halves: startedAt 0x100000005
        // gives 1 ^ 5 = 4.
        long l = this.startedAt;
        int i = hashCode3;
        int i2 = (((((hashCode ^ 1000003) * 1000003 ^ hashCode2) * 1000003 ^ i) * 1000003 ^ ((int) (l ^ (l >>> 32)))) * 1000003) ^ (this.endedAt == null ? 0 : this.endedAt.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        int i3 = this.crashed ? 1231 : 1237;
        int hashCode4 = (i2 * 1000003) ^ i3;
        int hashCode5 = (((hashCode4 * 1000003) ^ this.app.hashCode()) * 1000003) ^ (this.user == null ? 0 : this.user.hashCode());
        int hashCode6 = (hashCode5 * 1000003) ^ (this.os == null ? 0 : this.os.hashCode());
        int hashCode7 = (hashCode6 * 1000003) ^ (this.device == null ? 0 : this.device.hashCode());
        int hashCode8 = ((hashCode7 * 1000003) ^ (this.events == null ? 0 : this.events.hashCode())) * 1000003;
        int i4 = this.generatorType;
        // generatorType is folded in last, with no further multiply.
        return hashCode8 ^ i4;
    }

    @Override
    public final String toString() {
        // Labels are written in field order; the trailing generatorType label is left open for
        // closeWith.
        StringBuilder builder = new StringBuilder("Session{generator=").append(this.generator).append(", identifier=").append(this.identifier)
                .append(", appQualitySessionId=").append(this.appQualitySessionId).append(", startedAt=").append(this.startedAt).append(", endedAt=")
                .append(this.endedAt).append(", crashed=").append(this.crashed).append(", app=").append(this.app).append(", user=").append(this.user)
                .append(", os=").append(this.os).append(", device=").append(this.device).append(", events=").append(this.events)
                .append(", generatorType=");
        // ComposerHelper.closeWith receives generatorType and the closing brace and finishes the
        // text from the builder.
        return ComposerHelper.closeWith(this.generatorType, "}", builder);
    }
}
