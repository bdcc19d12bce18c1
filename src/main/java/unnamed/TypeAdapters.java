/*
 * Static registry of serialization adapters and factories, all created once in the static
 * initializer. Most factories pair one Java type with a KindTypeAdapter whose int selects its
 * behavior. Primitive types get a BoxedTypeFactory that names both the primitive and its wrapper
 * class, calendarFactory is a ModeAdapterFactory, and tree elements reuse the shared
 * KindTypeAdapter.TREE_ELEMENT. Several adapters are exposed on their own without a factory, and
 * defaultAdapter comes from FlexibleTypeAdapter.
 */
package unnamed;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public abstract class TypeAdapters
{

    public static final KindTypeAdapter booleanAdapter;
    public static final KindTypeAdapter numberAdapter;

    public static final SingleTypeFactory atomicIntegerFactory;
    public static final SingleTypeFactory atomicBooleanFactory;
    public static final SingleTypeFactory atomicIntegerArrayFactory;

    public static final KindTypeAdapter objectAdapter;

    public static final IntHolder2 defaultAdapter;

    public static final KindTypeAdapter bigDecimalAdapter;

    public static final KindTypeAdapter bigIntegerAdapter;

    public static final KindTypeAdapter lazyAdapter;

    public static final SingleTypeFactory objectFactory;

    public static final ModeAdapterFactory calendarFactory;

    public static final BoxedTypeFactory booleanFactory;

    public static final BoxedTypeFactory byteFactory;

    public static final BoxedTypeFactory charFactory;

    public static final BoxedTypeFactory intFactory;

    public static final SingleTypeFactory stringFactory;

    public static final SingleTypeFactory stringBuilderFactory;

    public static final SingleTypeFactory stringBufferFactory;

    public static final SingleTypeFactory bitSetFactory;

    public static final SingleTypeFactory classFactory;

    public static final SingleTypeFactory urlFactory;

    public static final SingleTypeFactory localeFactory;

    public static final SingleTypeFactory inetAddressFactory;

    public static final SingleTypeFactory uuidFactory;

    public static final SingleTypeFactory currencyFactory;

    public static final SingleTypeFactory uriFactory;

    public static final BoxedTypeFactory shortFactory;

    static
    {
        // The Class, BitSet, atomic and Currency adapters are wrapped with asAdapter before
        // registration, while the others are passed as created.
        BaseTypeAdapter classAdapter = new KindTypeAdapter(15)
                .asAdapter();
        classFactory = new SingleTypeFactory(Class.class, classAdapter, 0);
        BaseTypeAdapter bitSetAdapter = new KindTypeAdapter(24)
                .asAdapter();
        bitSetFactory = new SingleTypeFactory(BitSet.class, bitSetAdapter, 0);

        // typeAdapter is reused for each boxed factory, so each factory captures the instance
        // current when it is built, and reassigning the variable afterwards does not affect
        // earlier factories.
        KindTypeAdapter typeAdapter = new KindTypeAdapter(25);
        // booleanAdapter is a separate kind-26 instance exposed directly; booleanFactory uses the
        // kind-25 adapter, not this one.
        booleanAdapter = new KindTypeAdapter(26);
        booleanFactory = new BoxedTypeFactory(boolean.class, Boolean.class, typeAdapter);

        typeAdapter = new KindTypeAdapter(27);
        byteFactory = new BoxedTypeFactory(byte.class, Byte.class, typeAdapter);

        typeAdapter = new KindTypeAdapter(28);
        shortFactory = new BoxedTypeFactory(short.class, Short.class, typeAdapter);

        typeAdapter = new KindTypeAdapter(29);
        intFactory = new BoxedTypeFactory(int.class, Integer.class, typeAdapter);

        atomicIntegerFactory = new SingleTypeFactory(AtomicInteger.class, new AtomicTypeAdapter(0)
                .asAdapter(), 0);
        atomicBooleanFactory = new SingleTypeFactory(AtomicBoolean.class, new AtomicTypeAdapter(1)
                .asAdapter(), 0);
        atomicIntegerArrayFactory = new SingleTypeFactory(AtomicIntegerArray.class, new KindTypeAdapter(5)
                .asAdapter(), 0);

        // numberAdapter, bigDecimalAdapter, bigIntegerAdapter and lazyAdapter get no factory here
        // and are reachable only through their fields.
        numberAdapter = new KindTypeAdapter(6);
        typeAdapter = new KindTypeAdapter(9);
        charFactory = new BoxedTypeFactory(char.class, Character.class, typeAdapter);

        KindTypeAdapter stringAdapter = new KindTypeAdapter(10);
        bigDecimalAdapter = new KindTypeAdapter(11);
        bigIntegerAdapter = new KindTypeAdapter(12);
        lazyAdapter = new KindTypeAdapter(13);
        stringFactory = new SingleTypeFactory(String.class, stringAdapter, 0);

        KindTypeAdapter stringBuilderAdapter = new KindTypeAdapter(14);
        stringBuilderFactory = new SingleTypeFactory(StringBuilder.class, stringBuilderAdapter, 0);

        KindTypeAdapter stringBufferAdapter = new KindTypeAdapter(16);
        stringBufferFactory = new SingleTypeFactory(StringBuffer.class, stringBufferAdapter, 0);

        KindTypeAdapter urlAdapter = new KindTypeAdapter(17);
        urlFactory = new SingleTypeFactory(URL.class, urlAdapter, 0);

        KindTypeAdapter uriAdapter = new KindTypeAdapter(18);
        uriFactory = new SingleTypeFactory(URI.class, uriAdapter, 0);

        KindTypeAdapter inetAddressAdapter = new KindTypeAdapter(19);
        // InetAddress and JsonTreeElement are the only factories built with 1 as the final
        // argument instead of 0.
        inetAddressFactory = new SingleTypeFactory(InetAddress.class, inetAddressAdapter, 1);

        KindTypeAdapter uuidAdapter = new KindTypeAdapter(20);
        uuidFactory = new SingleTypeFactory(UUID.class, uuidAdapter, 0);

        BaseTypeAdapter currencyAdapter = new KindTypeAdapter(21)
                .asAdapter();
        currencyFactory = new SingleTypeFactory(Currency.class, currencyAdapter, 0);

        KindTypeAdapter calendarAdapter = new KindTypeAdapter(22);
        // calendarFactory is the only ModeAdapterFactory; it takes the adapter and 1 and no fixed
        // class.
        calendarFactory = new ModeAdapterFactory(calendarAdapter, 1);

        KindTypeAdapter localeAdapter = new KindTypeAdapter(23);
        localeFactory = new SingleTypeFactory(Locale.class, localeAdapter, 0);

        // objectAdapter is the shared TREE_ELEMENT instance, not a new KindTypeAdapter, and it
        // also backs objectFactory.
        objectAdapter = KindTypeAdapter.TREE_ELEMENT;

        objectFactory = new SingleTypeFactory(JsonTreeElement.class, objectAdapter, 1);
        defaultAdapter = FlexibleTypeAdapter.adapterFactory;
    }

}
