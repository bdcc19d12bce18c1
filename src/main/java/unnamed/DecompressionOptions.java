/*
 * Immutable pair of a stream decompressor and a flag telling whether its checksum is validated;
 * the decompressor is passed to BaseConfig.checkNotNull at construction.
 */
package unnamed;

public final class DecompressionOptions {

    public final StreamDecompressor decompressor;
    public final boolean validateChecksum;

    public DecompressionOptions(StreamDecompressor decompressor, boolean validateChecksum) {
        BaseConfig.checkNotNull(decompressor, "decompressor");
        this.decompressor = decompressor;
        this.validateChecksum = validateChecksum;
    }
}
