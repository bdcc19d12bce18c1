/*
 * Routes many callback, factory and reader interfaces through one object: `kind` records which
 * role an instance was built for, and `payload` holds the object that each method casts to the
 * type it needs. A call whose cast does not match the payload's actual type throws a
 * ClassCastException. All the declaration visitor methods cast `payload` to DeclarationRenderer,
 * append text to the given StringBuilder and return VisitResult.DONE; getters, setters and
 * functions share renderAccessor and renderFunction. Stream readers pull from an InputStream
 * payload, the Parcel readers consume the Parcel made by the Base64 constructor, and the
 * ContentProviderClient used by query is released by close. `payload` is mutable: slotFor fills a
 * null payload with a SlotTable and keeps it for later calls.
 */
package unnamed

import retrofit2.Response
import retrofit2.Call
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.util.Base64
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.ui.EventParkingSearchFragment
import com.welsaza.android.ui.FeedbackFragment
import com.welsaza.android.util.NavigationUtils
import java.io.InputStream
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.NoSuchPaddingException

/**
 * Multi-purpose holder: [kind] selects which role the instance plays and
 * [payload] is the object that role works on.
 */
class MultiTypeHolder(@JvmField var payload: Any?, @JvmField val kind: Int) :
    DeclarationVisitor<VisitResult?, StringBuilder>, ComponentFactory, ActionSource, CipherSource,
    FontQueryClient, ByteReader, DependencySource, SlotSource, ResponseCallback, TimerListener,
    ClassLookup, SelectionListener {

    // Reads a value packed together with its unit marker (1 or 2); any other marker means "unspecified".
    fun readUnitValue(): Long {
        // The Parcel's position must sit on the flag byte. The flag byte is read first, and the
        // float after it is read only when the flag is 1 or 2.
        val v = payload as Parcel
        val flags = v.readByte().toInt()
        // Flags 1 and 2 each pick a fixed unit constant. Any other flag, such as 0 or 3, gives 0.
        val unit = if (flags == 1) {
            4294967296L
        } else if (flags == 2) {
            8589934592L
        } else {
            0L
        }

        // When the unit is 0 the float is never read, so the Parcel advances by only one byte.
        return if (TextUnitTypes.equal(unit, 0L)) {
            FontCache.unspecified
        } else {
            FontWeightUtils.pack(v.readFloat(), unit)
        }
    }

    /**
     * Writes modifiers, the `fun` keyword, type parameters and the extension receiver, then the
     * name, value parameters, the receiver after the name, the optional return type and the where
     * clause. renderAccessor also calls this for mode-1 accessors.
     */
    fun renderFunction(function: FunctionDecl, builder: StringBuilder) {
        val renderer = payload as DeclarationRenderer
        val options = renderer.options
        // When startFromName is true, everything before the name is skipped, including modifiers,
        // the keyword, type parameters and the extension receiver.
        if (!renderer.startFromName()) {
            val properties = RendererOptions.PROPERTIES
            // With startFromKeyword set, only the modifiers are dropped; the `fun` keyword and
            // everything after it are still written.
            if (!(options.startFromKeyword.getValue(options, properties[5]) as Boolean)) {
                renderer.renderContextReceivers(builder, function.contextReceiverParameters())
                renderer.renderAnnotations(builder, function, null)
                renderer.renderVisibility(function.getVisibility(), builder)
                renderer.renderModalityOf(function, builder)
                if (options.verboseModifiers.getValue(options, properties[44]) as Boolean) {
                    renderer.renderMemberModifiers(function, builder)
                }
                renderer.renderOverride(function, builder)
                // Verbose mode writes the full modifier set in a fixed order (tailrec, suspend,
                // inline, infix, operator). Otherwise only `suspend` is written.
                if (options.verboseModifiers.getValue(options, properties[44]) as Boolean) {
                    // A modifier inherited from an overridden declaration is only repeated when asked for.
                    val isOperator = function.isOperator() &&
                        (function.overriddenDeclarations().none { it.isOperator() } ||
                            options.alwaysRenderModifiers.getValue(options, RendererOptions.PROPERTIES[39]) as Boolean)
                    // For example, an infix override whose overridden declaration is also infix
                    // gets no `infix` keyword unless alwaysRenderModifiers is on.
                    val isInfix = function.isInfix() &&
                        (function.overriddenDeclarations().none { it.isInfix() } ||
                            options.alwaysRenderModifiers.getValue(options, RendererOptions.PROPERTIES[39]) as Boolean)
                    renderer.renderModifier(builder, function.isTailrec(), "tailrec")
                    renderer.renderModifier(builder, function.isSuspend(), "suspend")
                    renderer.renderModifier(builder, function.isInline(), "inline")
                    renderer.renderModifier(builder, isInfix, "infix")
                    renderer.renderModifier(builder, isOperator, "operator")
                } else {
                    renderer.renderModifier(builder, function.isSuspend(), "suspend")
                }
                renderer.renderMemberKind(function, builder)
                // Verbose output adds marker comments for the two hidden-declaration flags.
                if (renderer.isVerbose()) {
                    if (function.isHiddenToOvercomeSignatureClash()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (function.isHiddenForResolutionEverywhereBesideSupercalls()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }
            builder.append(renderer.keyword("fun"))
            builder.append(" ")
            // Type parameters go before the receiver, so the output reads like `fun <T> T.name`.
            renderer.renderTypeParameters(builder, function.getTypeParameters(), true)
            val receiver = function.extensionReceiverParameter()
            // An extension receiver is written with its RECEIVER-site annotations, followed by its
            // type and a dot.
            if (receiver != null) {
                renderer.renderAnnotations(builder, receiver, AnnotationUseSite.RECEIVER)
                builder.append(renderer.renderReceiverType(receiver.getType()))
                builder.append(".")
            }
        }
        // The name and everything after it are written even when startFromName skipped the prefix.
        renderer.renderName(function, builder, true)
        renderer.renderValueParameters(builder, function.valueParameters(), function.hasSynthesizedParameterNames())
        renderer.renderReceiverAfterName(function, builder)
        val returnType = function.getReturnType()
        val properties = RendererOptions.PROPERTIES
        // skipReturnType drops the whole return-type part.
        if (!(options.skipReturnType.getValue(options, properties[10]) as Boolean)) {
            // When renderUnitReturnType is off, a Unit return type is left out; for example, a
            // Unit-returning function renders with no ": Unit".
            if (!(options.renderUnitReturnType.getValue(options, properties[9]) as Boolean) && returnType != null) {
                val rootName = TypeChecks.rootName
                if (!TypeChecks.isTypeNamed(returnType, BuiltinNames.unit)) {
                    builder.append(": ")
                    builder.append(if (returnType == null) "[NULL]" else renderer.renderType(returnType))
                }
            } else {
                // This branch runs when renderUnitReturnType is on or the return type is null; a
                // null type renders as [NULL].
                builder.append(": ")
                builder.append(if (returnType == null) "[NULL]" else renderer.renderType(returnType))
            }
        }
        renderer.renderWhereClause(builder, function.getTypeParameters())
    }

    /**
     * `s2` is the label written before " for ", and the visitors pass "getter" or "setter". The
     * AccessorRenderMode ordinal picks the form.
     */
    fun renderAccessor(accessor: PropertyAccessor, builder: StringBuilder, s2: String) {
        val renderer = payload as DeclarationRenderer
        val options = renderer.options
        when ((options.accessorMode.getValue(options, RendererOptions.PROPERTIES[32]) as AccessorRenderMode).ordinal) {
            // Mode 0 writes the member modifiers, then for example "setter for ", then the owning
            // property through renderProperty.
            0 -> {
                renderer.renderMemberModifiers(accessor, builder)
                builder.append("$s2 for ")
                DeclarationRenderer.renderProperty(renderer, accessor.correspondingProperty(), builder)
            }
            // Mode 1 renders the accessor as a function declaration.
            1 -> {
                renderFunction(accessor, builder)
            }
            // Mode 2 leaves the builder unchanged.
            2 -> return
            else -> ErrorUtils.noBranchMatched()
        }
    }

    /**
     * Each of the seven module fields is cast to its component type before being passed to
     * ComposedComponent, so a field of another type throws here.
     */
    override fun buildComponents(): Any {
        val module = payload as ComponentModule
        return ComposedComponent(
            module.firstSource as ComponentSource,
            module.secondSource as ComponentSource,
            module.thirdSource as ComponentSource,
            module.fourthSource as ComponentSource,
            module.firstHook as ComponentHook,
            module.secondHook as ComponentHook,
            module.settings as ComponentSettings
        )
    }

    /**
     * Returns the payload itself; a null payload passes through as null.
     */
    override fun apply(): Any? {
        return payload as PendingAction?
    }

    override fun visitGetter(getter: PropertyGetter, builder: StringBuilder): VisitResult? {
        renderAccessor(getter, builder, "getter")
        return VisitResult.DONE
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createCipher(): Any? {
        // Passes null to newCipher, and its checked exceptions propagate to the caller.
        return (payload as CipherProvider).newCipher(null)
    }

    // Low 6 bits hold a marker; markers from 16 upwards are stored one lower and restored here.
    fun readAlignedLong(): Long {
        // Takes the next long from the Parcel at its current position.
        val marker = ColorValues.marker
        val v = (payload as Parcel).readLong()
        val low = v and 0x3FL
        // For example, v = 0x105 has low bits 5 and is returned unchanged.
        if (low < 0x10L) {
            return v
        }
        // For example, v = 0x111 has low bits 0x11, so the result is 0x100 or 0x12, which is
        // 0x112.
        return (v and 0x3FL.inv()) or (low + 1L)
    }

    /**
     * Builds a nested map of Context2 key/value pairs, from build constants, ClientInfo fields,
     * the default locale, Build values and the optional request spec. A null `t` gives an empty
     * subject, detail and endpoint.
     */
    fun buildRequestParams(t: RequestSpec?): DeviceIds {
        val info = payload as ClientInfo
        val version = Context2("v2", 1)
        val tag = Context2("tag", "22.3.0")
        val source = Context2("src", "android-sdk")
        val locale = Context2("c", Collections.singletonMap("v", Locale.getDefault().toString()))
        val appName = Context2("d", Collections.singletonMap("v", info.appName as String?))
        val packageName = Context2("f", Collections.singletonMap("v", info.packageName as String?))
        val versionName = Context2("g", Collections.singletonMap("v", info.versionName as String?))
        // Each app detail is wrapped in its own single-entry map under "v", and the four are
        // grouped under "a".
        val app = Context2("a", JsonMaps.mapOf(locale, appName, packageName, versionName))
        val subject = Context2("d", t?.subject ?: "")
        val detail = Context2("e", t?.detail ?: "")
        val key = Context2("k", info.clientKey as String?)
        val release = Context2("o", Build.VERSION.RELEASE)
        val sdk = Context2("p", Build.VERSION.SDK_INT)
        val manufacturer = Context2("q", Build.MANUFACTURER)
        val brand = Context2("r", Build.BRAND)
        val model = Context2("s", Build.MODEL)
        val tags = Context2("t", Build.TAGS)
        // The device map combines the request's subject and detail, the client key and the Build
        // fields. The key "d" appears again here at a different nesting level than in the app map.
        val device = JsonMaps.mapOf(subject, detail, key, release, sdk, manufacturer, brand, model, tags)
        val label = info.extraLabel as String?
        val labelMap = label?.let {
            Collections.singletonMap("l", it)
        }
        val merged = JsonMaps.merge(device, labelMap ?: EmptyMaps.instance)
        // The top level holds version, tag, source, the app map "a" and the merged device map "b".
        val params = JsonMaps.mapOf(version, tag, source, app, Context2("b", merged))

        // With no spec, the endpoint is the empty string while the parameters are still built.
        return DeviceIds(t?.endpoint ?: "", params)
    }

    /**
     * A null client returns null without querying. The selection "query = ?" is bound to `args`,
     * and the sort order and cancellation signal are null.
     */
    override fun query(uri: Uri, projection: Array<String>?, args: Array<String>?): Cursor? {
        val provider = payload as ContentProviderClient? ?: return null
        return try {
            // Only RemoteException is caught and turned into a logged warning and a null result;
            // other exceptions propagate.
            provider.query(uri, projection, "query = ?", args, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    fun buildComponentsFor(): ComponentProvider {
        // A null payload throws IllegalStateException before any provider is built.
        val root =
            payload as FontLoader? ?: throw IllegalStateException(FontLoader::class.java.canonicalName + " must be set")
        val provider = ComponentProvider()
        // FontLoaderProvider modes 0 and 2 are wrapped by CachedProviders.of, while mode 1 is kept
        // raw.
        provider.baseProvider = CachedProviders.of(FontLoaderProvider(root, 0))
        val extra = CachedProviders.of(FontLoaderProvider(root, 2))
        provider.extraProvider = extra
        val raw = FontLoaderProvider(root, 1)
        provider.rawProvider = raw
        // The four combined providers differ only in the last argument (3, 2, 0 and 1). The base,
        // extra and raw fields must be assigned first because these lines read them back.
        provider.mergedProvider = CachedProviders.of(
            CombinedProvider(provider.baseProvider as CachedProvider, extra, raw, 3)
        )
        provider.pairedProvider = CachedProviders.of(
            CombinedProvider(
                provider.baseProvider as CachedProvider,
                provider.extraProvider as CachedProvider,
                provider.rawProvider as FontLoaderProvider,
                2
            )
        )
        provider.joinedProvider = CachedProviders.of(
            CombinedProvider(
                provider.baseProvider as CachedProvider,
                provider.extraProvider as CachedProvider,
                provider.rawProvider as FontLoaderProvider,
                0
            )
        )
        provider.linkedProvider = CachedProviders.of(
            CombinedProvider(
                provider.baseProvider as CachedProvider,
                provider.extraProvider as CachedProvider,
                provider.rawProvider as FontLoaderProvider,
                1
            )
        )
        return provider
    }

    /**
     * Kind 19 casts the payload to EventParkingSearchFragment; any other kind casts it to
     * FeedbackFragment.
     */
    override fun onResponse(xs: Call<*>, nq: Response<*>) {
        when (kind) {
            19 -> {
                val d = payload as EventParkingSearchFragment
                // The loading flag is cleared even when the fragment is no longer added. Only the
                // UI work below is skipped in that case.
                d.isLoadingSpotInfo = false
                if (d.isAdded) {
                    // Success is judged by the raw HTTP response. A successful body is cast to
                    // SpotInfo, and directions are started to its status's entranceOrCenter.
                    if (nq.raw().isSuccessful) {
                        NavigationUtils.startDirections(d.requireContext(),
                            (nq.body() as SpotInfo).status.entranceOrCenter)
                    } else {
                        Toast.makeText(d.requireContext(), R.string.error_spot_info, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                val d = payload as FeedbackFragment
                d.isRequestFinished = true
                // The feedback fragment records completion and the success status, then updateUi
                // runs whether or not the fragment is added.
                d.isRequestSuccessful = nq.raw().isSuccessful
                FeedbackFragment.updateUi(d)
            }
        }
    }

    /**
     * Mirrors onResponse's error path, so a transport failure and an unsuccessful status show the
     * same toast for kind 19.
     */
    override fun onFailure(xs: Call<*>, e: Throwable) {
        when (kind) {
            19 -> {
                val d = payload as EventParkingSearchFragment
                d.isLoadingSpotInfo = false
                if (d.isAdded) {
                    Toast.makeText(d.requireContext(), R.string.error_spot_info, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val d = payload as FeedbackFragment
                // On failure isRequestSuccessful is not assigned, so it keeps whatever value it
                // already had.
                d.isRequestFinished = true
                FeedbackFragment.updateUi(d)
            }
        }
    }

    override fun onFinish() {
        val display = (payload as ImpressionTimer).display
        val message = display.currentMessage
        // The impression is reported only when both a current message and a listener are present;
        // otherwise onFinish does nothing.
        if (message != null && display.impressionListener != null) {
            Logging.debug("Impression timer onFinish for: " + (message.campaign.name as String))
            (display.impressionListener as ImpressionCallback).onImpression()
        }
    }

    @Throws(EndOfFileException::class)
    override fun readBytes(v: Int, b: ByteArray): Int {
        var b2 = v
        var n = 0
        var i = 0
        while (b2 > 0) {
            i = (payload as InputStream).read(b, n, b2)
            // End of stream before any byte is read throws; after some bytes it returns the
            // partial count. For example, v = 10 with reads of 6 and then -1 returns 6.
            if (i == -1) {
                if (n == 0) throw EndOfFileException()
                break
            }
            n += i
            b2 -= i
        }
        // A `v` of 0 or less skips the loop and returns 0 without reading.
        return n
    }

    @Throws(EndOfFileException::class)
    override fun readElement(): Short {
        // InputStream.read gives 0 to 255 or -1, so the Short always holds an unsigned byte value.
        val read = (payload as InputStream).read()
        if (read == -1) throw EndOfFileException()
        return read.toShort()
    }

    // Big-endian: the first byte is the high one.
    @Throws(EndOfFileException::class)
    override fun readUInt16(): Int {
        // The high byte must be read first. For example, the bytes 0x12 and 0x34 give 0x1234.
        val high = readElement().toInt() shl 8
        return readElement().toInt() or high
    }

    /**
     * When ListUtils.elementOrNull returns an element of `ids`, its position becomes the selected
     * index. The ids of `list1`'s items always replace the selected ids.
     */
    override fun writeBytes(ids: ArrayList<AccountRange>, list1: List<AccountRange>) {
        val v = payload as LoginHelper
        val keys = ListUtils.elementOrNull(ids)
        if (keys != null) {
            val position: Int? = keys.position
            v.selectedIndex.updateState(null, position)
        }
        val itemIds = list1.map { it.item.id }
        // The ids pass through a set before becoming a list, so duplicates are removed.
        v.selectedIds.updateState(null, ListUtils.toList(ListUtils.toSet(itemIds)))
    }

    /**
     * A null client is skipped, so close is harmless when the constructor got no provider.
     */
    override fun close() {
        (payload as ContentProviderClient?)?.release()
    }

    override fun visitValueParameter(parameter: ValueParameter, builder: StringBuilder): VisitResult? {
        (payload as DeclarationRenderer).renderValueParameter(parameter, true, builder, true)
        return VisitResult.DONE
    }

    override fun visitTypeParameter(parameter: TypeParameter, builder: StringBuilder): VisitResult? {
        (payload as DeclarationRenderer).renderTypeParameter(parameter, builder, true)
        return VisitResult.DONE
    }

    override fun visitReceiverParameter(receiver: ReceiverParameter, builder: StringBuilder): VisitResult? {
        // A receiver parameter is rendered as just its name.
        builder.append(receiver.getName())
        return VisitResult.DONE
    }

    override fun resolve(): Dependency? {
        // Resolves the dependency from the provider on each call.
        return (payload as DependencyProvider).get() as Dependency?
    }

    override fun visitSetter(setter: PropertySetter, builder: StringBuilder): VisitResult? {
        renderAccessor(setter, builder, "setter")
        return VisitResult.DONE
    }

    /**
     * Writes the `package` keyword, then the escaped package name, then the module name when
     * containers are shown.
     */
    override fun visitPackageView(view: PackageView, builder: StringBuilder): VisitResult? {
        val renderer = payload as DeclarationRenderer
        val path = view.packagePath
        builder.append(renderer.keyword("package"))
        val name = renderer.escape(NameRendering.renderNames(PathSegments.toNames(path.segments)))
        // An empty rendered name, for example from a path with no segments, leaves only the
        // keyword.
        if (name.length > 0) {
            builder.append(" ")
            builder.append(name)
        }
        if (renderer.options.showContainers()) {
            // append returns the same builder, so the module name is written onto `builder`.
            val target = builder.append(" in context of ")
            renderer.renderName(view.module, target, false)
        }
        return VisitResult.DONE
    }

    /**
     * Writes annotations, the declared visibility, the member modifiers, `typealias`, the name,
     * the declared and captured type parameters, and then " = " with the underlying type.
     */
    override fun visitTypeAlias(alias: TypeAlias, builder: StringBuilder): VisitResult? {
        val renderer = payload as DeclarationRenderer
        renderer.renderAnnotations(builder, alias, null)
        renderer.renderVisibility(alias.declaredVisibility, builder)
        renderer.renderMemberModifiers(alias, builder)
        builder.append(renderer.keyword("typealias"))
        builder.append(" ")
        renderer.renderName(alias, builder, true)
        renderer.renderTypeParameters(builder, alias.declaredTypeParameters(), false)
        renderer.renderCapturedTypeParameters(alias, builder)
        builder.append(" = ").append(renderer.renderType(alias.underlyingType()))
        return VisitResult.DONE
    }

    override fun visitModule(module: ModuleDecl, builder: StringBuilder): VisitResult? {
        (payload as DeclarationRenderer).renderName(module, builder, true)
        return VisitResult.DONE
    }

    /**
     * Index 5 always gets EmptySlot and leaves the payload alone.
     */
    override fun slotFor(index: Int): SlotProvider {
        if (index == 5) {
            return EmptySlot.instance
        }
        // Any other index creates a SlotTable of 16 on first use. All such indices then share that
        // one table, which is kept as the payload.
        if (payload as SlotTable? == null) {
            payload = SlotTable(16)
        }
        return payload as SlotTable
    }

    override fun visitProperty(property: PropertyNode, builder: StringBuilder): VisitResult? {
        DeclarationRenderer.renderProperty(payload as DeclarationRenderer, property, builder)
        return VisitResult.DONE
    }

    override fun visitFunction(function: FunctionDecl, builder: StringBuilder): VisitResult? {
        renderFunction(function, builder)
        return VisitResult.DONE
    }

    /**
     * Writes the prefix (context receivers, annotations, visibility, modality, modifiers and
     * keyword), then the name or companion naming. Unless the class is an enum entry, it then
     * writes type parameters, the primary constructor, supertypes and the where clause.
     */
    override fun visitClass(descriptor: ClassDecl, builder: StringBuilder): VisitResult? {
        val renderer = payload as DeclarationRenderer
        val options = renderer.options
        // Enum entries get no visibility, type parameters, constructor, supertypes or where
        // clause.
        val isEnumEntry = descriptor.kind() == ClassKind.ENUM_ENTRY
        if (!renderer.startFromName()) {
            renderer.renderContextReceivers(builder, descriptor.contextReceivers())
            renderer.renderAnnotations(builder, descriptor, null)
            if (!isEnumEntry) {
                renderer.renderVisibility(descriptor.getVisibility(), builder)
            }
            // Modality is written unless the class is an abstract interface or a final singleton
            // kind.
            if ((descriptor.kind() != ClassKind.INTERFACE || descriptor.modality() != Modality.ABSTRACT) &&
                (!descriptor.kind().isSingleton() || descriptor.modality() != Modality.FINAL)
            ) {
                renderer.renderModality(descriptor.modality(), builder, DeclarationRenderer.defaultModality(descriptor))
            }
            renderer.renderMemberModifiers(descriptor, builder)
            // Each modifier is written only when the renderer's modifier set enables it and the
            // declaration has it.
            renderer.renderModifier(builder, renderer.modifiers().contains(RenderModifier.INNER) && descriptor.isInner(), "inner")
            renderer.renderModifier(builder, renderer.modifiers().contains(RenderModifier.DATA) && descriptor.isData(), "data")
            renderer.renderModifier(builder, renderer.modifiers().contains(RenderModifier.INLINE) && descriptor.isInline(), "inline")
            renderer.renderModifier(builder, renderer.modifiers().contains(RenderModifier.VALUE) && descriptor.isValue(), "value")
            renderer.renderModifier(builder, renderer.modifiers().contains(RenderModifier.FUN) && descriptor.isFun(), "fun")
            val keyword: String
            // A companion object uses "companion object" whatever its kind ordinal is.
            if (descriptor.isCompanionObject()) {
                keyword = "companion object"
            } else {
                // Kind ordinals 0 to 5 map to these keywords. Any other ordinal calls
                // noBranchMatched and returns null instead of DONE.
                keyword = when (descriptor.kind().ordinal) {
                    0 -> "class"
                    1 -> "interface"
                    2 -> "enum class"
                    3 -> "enum entry"
                    4 -> "annotation class"
                    5 -> "object"
                    else -> {
                        ErrorUtils.noBranchMatched()
                        return null
                    }
                }
            }
            builder.append(renderer.keyword(keyword))
        }
        // A class that is not a companion gets a separating space (unless starting from the name)
        // and then its name.
        if (!Declarations.isCompanion(descriptor)) {
            if (!renderer.startFromName()) {
                DeclarationRenderer.appendSpace(builder)
            }
            renderer.renderName(descriptor, builder, true)
        } else {
            // With renderCompanionName on, the output has the shape "companion object of Outer".
            // The keyword is added here when startFromName skipped it earlier.
            if (options.renderCompanionName.getValue(options, RendererOptions.PROPERTIES[31]) as Boolean) {
                if (renderer.startFromName()) {
                    builder.append("companion object")
                }
                DeclarationRenderer.appendSpace(builder)
                val container = descriptor.containingDeclaration()
                if (container != null) {
                    builder.append("of ")
                    builder.append(renderer.renderSimpleName(container.getName(), false))
                }
            }
            // The default companion name is shown only in verbose mode, while any other companion
            // name is always shown.
            if (renderer.isVerbose() || descriptor.getName() != ReservedNames.defaultCompanion) {
                if (!renderer.startFromName()) {
                    DeclarationRenderer.appendSpace(builder)
                }
                builder.append(renderer.renderSimpleName(descriptor.getName(), true))
            }
        }
        if (!isEnumEntry) {
            val typeParameters = descriptor.declaredTypeParameters()
            renderer.renderTypeParameters(builder, typeParameters, false)
            renderer.renderCapturedTypeParameters(descriptor, builder)
            // The primary constructor is written only for non-singleton kinds with
            // renderPrimaryConstructor on. It appears as its annotations, its visibility,
            // `constructor` and its value parameters.
            if (!descriptor.kind().isSingleton() &&
                options.renderPrimaryConstructor.getValue(options, RendererOptions.PROPERTIES[7]) as Boolean
            ) {
                val constructor = descriptor.primaryConstructor()
                if (constructor != null) {
                    builder.append(" ")
                    renderer.renderAnnotations(builder, constructor, null)
                    renderer.renderVisibility(constructor.getVisibility(), builder)
                    builder.append(renderer.keyword("constructor"))
                    renderer.renderValueParameters(
                        builder,
                        constructor.valueParameters(),
                        constructor.hasSynthesizedParameterNames()
                    )
                }
            }
            // Supertypes are skipped when skipSuperTypes is on or the default type is the bottom
            // type.
            if (!(options.skipSuperTypes.getValue(options, RendererOptions.PROPERTIES[22]) as Boolean) &&
                !TypeChecks.isBottomType(descriptor.defaultType())
            ) {
                val supertypes = descriptor.typeConstructor().supertypes()
                // A lone supertype that is the root type is omitted, so only a real supertype list
                // produces ": A, B".
                if (!supertypes.isEmpty() &&
                    (supertypes.size != 1 || !TypeChecks.isRootType(supertypes.iterator().next()))
                ) {
                    DeclarationRenderer.appendSpace(builder)
                    builder.append(": ")
                    ListUtils.joinTo(supertypes, builder, ", ", transform = { renderer.renderType(it) })
                }
            }
            renderer.renderWhereClause(builder, typeParameters)
        }
        return VisitResult.DONE
    }

    /**
     * Gathers the package entries for the key's path and returns the first non-null result from a
     * ScopedPackage's classLookup. Other entry types are ignored, and the result is null when
     * nothing matches.
     */
    override fun findClass(key: ClassKey): ClassEntry? {
        val provider = payload as PackageProvider
        val packages = ArrayList<PackageEntry>()
        provider.collectPackages(key.packagePath, packages)
        for (entry in packages) {
            if (entry is ScopedPackage) {
                val found = entry.classLookup.findClass(key)
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }

    /**
     * A negative count returns 0 without touching the stream.
     */
    override fun skip(v: Long): Long {
        val stream = payload as InputStream
        var n = v
        if (n < 0) return 0
        while (n > 0) {
            val i = stream.skip(n)
            // When skip makes no progress, one read decides the case: -1 ends the loop, and any
            // byte counts as one skipped.
            if (i <= 0) {
                if (stream.read() == -1) break
                n -= 1
            } else n -= i
        }
        // Returns how many bytes were skipped. For example, v = 100 with skip returning 60, then
        // 0, then a read of one byte, and then a skip of 39 returns 100.
        return v - n
    }

    /**
     * Follows the same steps as visitPackageView, with the `package-fragment` keyword and " in "
     * followed by the containing declaration's name.
     */
    override fun visitPackageFragment(fragment: PackageFragment, builder: StringBuilder): VisitResult? {
        val renderer = payload as DeclarationRenderer
        val path = fragment.packagePath
        builder.append(renderer.keyword("package-fragment"))
        val name = renderer.escape(NameRendering.renderNames(PathSegments.toNames(path.segments)))
        if (name.length > 0) {
            builder.append(" ")
            builder.append(name)
        }
        if (renderer.options.showContainers()) {
            val target = builder.append(" in ")
            renderer.renderName(fragment.containingDeclaration(), target, false)
        }
        return VisitResult.DONE
    }

    override fun visitConstructor(constructor: ConstructorDecl, builder: StringBuilder): VisitResult? {
        val isPrimary = constructor.isPrimary
        val renderer = payload as DeclarationRenderer
        renderer.renderAnnotations(builder, constructor, null)
        val options = renderer.options
        val properties = RendererOptions.PROPERTIES
        // A sealed class's constructor visibility is hidden unless
        // renderSealedConstructorVisibility is on. The Boolean result of renderVisibility decides
        // the keyword below.
        val visibilityRendered =
            if ((options.renderSealedConstructorVisibility.getValue(options, properties[13]) as Boolean) ||
                constructor.ownerClass().modality() != Modality.SEALED
            ) {
                renderer.renderVisibility(constructor.getVisibility(), builder)
            } else {
                false
            }
        renderer.renderMemberKind(constructor, builder)
        // The `constructor` keyword appears when the option forces it, when the constructor is
        // secondary, or when a visibility was written. A primary constructor with nothing written
        // before it gets no keyword.
        val renderKeyword = (options.alwaysRenderConstructorKeyword.getValue(options, properties[40]) as Boolean) ||
            !isPrimary || visibilityRendered
        if (renderKeyword) {
            builder.append(renderer.keyword("constructor"))
        }
        val owner = constructor.containingClass()
        // The owner's name and the constructor's type parameters are written only when
        // renderConstructorName is on. The same option gates the where clause at the end.
        if (options.renderConstructorName.getValue(options, properties[25]) as Boolean) {
            if (renderKeyword) {
                builder.append(" ")
            }
            renderer.renderName(owner, builder, true)
            renderer.renderTypeParameters(builder, constructor.getTypeParameters(), false)
        }
        renderer.renderValueParameters(builder, constructor.valueParameters(), constructor.hasSynthesizedParameterNames())
        // Only secondary constructors get a delegation call, and only when the owner has a primary
        // constructor.
        if ((options.renderDelegationCall.getValue(options, properties[15]) as Boolean) && !isPrimary) {
            val primary = owner.primaryConstructor()
            if (primary != null) {
                // Only parameters without a default value and without vararg are passed on to the primary constructor.
                val required = primary.valueParameters().filter {
                    !it.declaresDefaultValue() && it.varargElementType == null
                }
                // When every primary parameter has a default or is vararg, no ": this(...)" is
                // appended.
                if (required.isNotEmpty()) {
                    builder.append(" : ")
                    builder.append(renderer.keyword("this"))
                    builder.append(
                        ListUtils.joinToString(required, ", ", "(", ")", transform = RenderLambdas.parameterLabel)
                    )
                }
            }
        }
        if (options.renderConstructorName.getValue(options, RendererOptions.PROPERTIES[25]) as Boolean) {
            renderer.renderWhereClause(builder, constructor.getTypeParameters())
        }
        return VisitResult.DONE
    }

    /**
     * Builds a dialog Uri and stores it as the payload with kind 0. A null bundle is replaced by
     * an empty one.
     */
    constructor(action: String, params: Bundle?) : this(null, 0) {
        val bundle = params ?: Bundle()
        val ordinals = OrdinalArrays.of(2)
        val gamingActions = ArrayList<String>(ordinals.size)
        for (ordinal in ordinals) {
            // Ordinals 1 and 2 map to the two gaming action names; any other ordinal throws
            // NullPointerException.
            val name = when (ordinal) {
                1 -> "context_choose"
                2 -> "join_tournament"
                else -> throw NullPointerException()
            }
            gamingActions.add(name)
        }
        val uri: Uri
        // Gaming actions use a fixed host and the path "/dialog/action". Other actions use
        // DialogConfig's authority, with the api version before "/dialog/".
        if (gamingActions.contains(action)) {
            val runtime = AppRuntime.instance
            uri = UriUtils.buildUri(String.format("%s", *arrayOf<Any>("fb.gg")), "/dialog/$action", bundle)
        } else {
            uri = UriUtils.buildUri(DialogConfig.dialogAuthority(), AppRuntime.apiVersion() + "/dialog/" + action, bundle)
        }
        payload = uri
    }

    /**
     * Decodes the Base64 text into a new Parcel with kind 3. The Parcel is rewound to position 0
     * so that the readers start at the first byte.
     */
    constructor(v: String) : this(null, 3) {
        val p = Parcel.obtain()
        payload = p
        val bytes = Base64.decode(v, Base64.DEFAULT)
        p.unmarshall(bytes, 0, bytes.size)
        p.setDataPosition(0)
    }

    /**
     * Stores the state source directly as the payload, with kind 6.
     */
    constructor(v: StateSource) : this(v, 6)
    /**
     * The text views are wrapped in adapters, with kinds 14 and 15.
     */
    constructor(text: EditText?) : this(EditTextAdapter(text), 14)
    constructor(view: TextView) : this(TextViewAdapter(view), 15)

    /**
     * Only the listener is kept as the payload, with kind 24.
     */
    constructor(view: FloatingActionButton, listener: FabListener) : this(listener, 24)

    /**
     * Wraps the context in a ClientInfo, which buildRequestParams reads, with kind 7.
     */
    constructor(v: Context) : this(ClientInfo(v, 8), 7)

    constructor(c: Context, id: Uri) : this(null, 25) {
        val resolver = c.contentResolver
        // Returns null when no provider matches the Uri, and query then returns null.
        val unstableProvider = resolver.acquireUnstableContentProviderClient(id)
        this.payload = unstableProvider
    }

    /**
     * Sets the kind to `id` and leaves the payload null.
     */
    constructor(id: Int, b: Boolean) : this(null, id)

    constructor(id: Int) : this(null, id) {
        when (id) {
            // Kind 28 starts with an empty ConcurrentHashMap; every other id keeps a null payload.
            28 -> payload = ConcurrentHashMap<Any, Any>()
            else -> payload = null
        }
    }
}
