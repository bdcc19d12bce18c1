/*
 * Plain mutable holder for reference, range, fill, stroke, effect, clip and type entries plus a
 * shape descriptor, with no logic. Every field starts null until whoever builds it assigns it.
 */
package unnamed;

public final class RenderSettings {
    public RefEntry primaryRef;
    public RefEntry secondaryRef;
    public RefEntry tertiaryRef;
    public RangeSpec rangeSpecA;
    public RangeSpec rangeSpecB;
    public SpecEntry fillSpec;
    public ProviderSwitch strokeSpec;
    public EffectSpec effectSpec;
    public SpecEntry clipSpec;
    public TypeEntry primaryType;
    public TypeEntry secondaryType;
    public TypeEntry tertiaryType;
    public TypeEntry quaternaryType;
    public TypeEntry extraTypeA;
    public TypeEntry extraTypeB;
    public TypeEntry finalType;
    public ConfigProvider shapeDescriptor;
}
