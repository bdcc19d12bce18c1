/*
 * Glide asks handles and then decode with the raw stream; every stream is accepted and parsed
 * whole into an SVG. The requested width, height and options play no part in the result.
 */
package unnamed

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/** Reads an SVG document from a stream for Glide (kind 1: the SVG module's decoder). */
class InputStreamLoaderFactory(private val kind: Int) : ResourceDecoder<InputStream, SVG> {
    override fun handles(source: InputStream, options: Options): Boolean = true

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> {
        try {
            return SimpleResource(SVG.getFromInputStream(source))
        } catch (e: SVGParseException) {
            // The parse failure is rethrown as IOException, the failure the decoder contract
            // declares, with the parse error kept as its cause.
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}
