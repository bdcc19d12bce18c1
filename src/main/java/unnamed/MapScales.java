/*
 * Holds three fixed tables of integer pairs, built once in the static initializer and not changed
 * anywhere in this class. Each table is a raw List of android.util.Pair. The first element of each
 * pair rises strictly from entry to entry, and the second element is 1, 2 or 3. The metric table
 * has 37 entries, from 1 to 15,000,000. The feet table has 42 entries, from 1 to 52,800,000. The
 * yard table has 27 entries, from 6 to 30,380,600.
 */
package unnamed;

import android.util.Pair;

import java.util.List;

/**
 * Abstract and has only static members, so it is used without instances.
 */
public abstract class MapScales {

    /**
     * The second element is 3 for the eight entries whose first element is 75, 300, 3000, 30000,
     * 300000, 600000, 3000000 or 6000000, and 2 for all others.
     */
    public static final List metricScales;
    /**
     * Only the first entry, (1, 1), has 1 as its second element. The second element is 3 at 75,
     * 300, 600, 15840, 79200, 158400, 1584000, 3168000, 7920000 and 31680000, and 2 elsewhere.
     */
    public static final List feetScales;
    /**
     * Starts at 6, not 1. The second element is 3 at 18, 180, 18228, 182283, 1822836 and 18228360,
     * and 2 elsewhere.
     */
    public static final List yardScales;

    static {
        // Boxed values reused across the tables. The local names do not follow the values (num3
        // holds 4 and num8 holds 3), so read each entry by its value, not by its suffix.
        Integer num1 = 1;
        Integer num2 = 2;
        Integer num3 = 4;
        Integer num4 = 10;
        Integer num5 = 20;
        Integer num6 = 50;
        Integer num7 = 75;
        Integer num8 = 3;
        Integer num9 = 100;
        Integer num10 = 200;
        Integer num11 = 300;
        Integer num1000 = 1000;
        // Entries must stay in ascending order of first element, as every table here is written.
        metricScales = ListUtils.listOf(new Pair[]{
                new Pair<>(num1, num2),
                new Pair<>(num2, num2),
                new Pair<>(num3, num2),
                new Pair<>(num4, num2),
                new Pair<>(num5, num2),
                new Pair<>(num6, num2),
                new Pair<>(num7, num8),
                new Pair<>(num9, num2),
                new Pair<>(150, num2),
                new Pair<>(num10, num2),
                new Pair<>(num11, num8),
                new Pair<>(500, num2),
                new Pair<>(num1000, num2),
                new Pair<>(1500, num2),
                new Pair<>(3000, num8),
                new Pair<>(5000, num2),
                new Pair<>(10000, num2),
                new Pair<>(20000, num2),
                new Pair<>(30000, num8),
                new Pair<>(50000, num2),
                new Pair<>(100000, num2),
                new Pair<>(200000, num2),
                new Pair<>(300000, num8),
                new Pair<>(400000, num2),
                new Pair<>(500000, num2),
                new Pair<>(600000, num8),
                new Pair<>(800000, num2),
                new Pair<>(1000000, num2),
                new Pair<>(2000000, num2),
                new Pair<>(3000000, num8),
                new Pair<>(4000000, num2),
                new Pair<>(5000000, num2),
                new Pair<>(6000000, num8),
                new Pair<>(8000000, num2),
                new Pair<>(10000000, num2),
                new Pair<>(12000000, num2),
                new Pair<>(15000000, num2)});
        // Extra shared values. num12, num13 and num14 are each used in both the feet table and the
        // yard table.
        Integer num12 = 6;
        Integer num13 = 30;
        Integer num14 = 600;
        feetScales = ListUtils.listOf(new Pair[]{
                new Pair<>(num1, num1),
                new Pair<>(num3, num2),
                new Pair<>(num12, num2),
                new Pair<>(num4, num2),
                new Pair<>(num5, num2),
                new Pair<>(num13, num2),
                new Pair<>(num6, num2),
                new Pair<>(num7, num8),
                new Pair<>(num9, num2),
                new Pair<>(num10, num2),
                new Pair<>(num11, num8),
                new Pair<>(400, num2),
                new Pair<>(num14, num8),
                new Pair<>(800, num2),
                new Pair<>(num1000, num2),
                new Pair<>(1320, num2),
                new Pair<>(2640, num2),
                new Pair<>(5280, num2),
                new Pair<>(10560, num2),
                new Pair<>(15840, num8),
                new Pair<>(21120, num2),
                new Pair<>(42240, num2),
                new Pair<>(63360, num2),
                new Pair<>(79200, num8),
                new Pair<>(105600, num2),
                new Pair<>(158400, num8),
                new Pair<>(211200, num2),
                new Pair<>(422400, num2),
                new Pair<>(633600, num2),
                new Pair<>(1056000, num2),
                new Pair<>(1584000, num8),
                new Pair<>(2112000, num2),
                new Pair<>(3168000, num8),
                new Pair<>(5280000, num2),
                new Pair<>(7920000, num8),
                new Pair<>(10560000, num2),
                new Pair<>(15840000, num2),
                new Pair<>(21120000, num2),
                new Pair<>(26400000, num2),
                new Pair<>(31680000, num8),
                new Pair<>(42240000, num2),
                new Pair<>(52800000, num2)});
        yardScales = ListUtils.listOf(new Pair[]{
                new Pair<>(num12, num2),
                new Pair<>(12, num2),
                new Pair<>(18, num8),
                new Pair<>(num13, num2),
                new Pair<>(60, num2),
                new Pair<>(120, num2),
                new Pair<>(180, num8),
                new Pair<>(num11, num2),
                new Pair<>(num14, num2),
                new Pair<>(1200, num2),
                new Pair<>(3038, num2),
                new Pair<>(6076, num2),
                new Pair<>(12152, num2),
                new Pair<>(18228, num8),
                new Pair<>(30380, num2),
                new Pair<>(60761, num2),
                new Pair<>(121522, num2),
                new Pair<>(182283, num8),
                new Pair<>(303806, num2),
                new Pair<>(607612, num2),
                new Pair<>(1215224, num2),
                new Pair<>(1822836, num8),
                new Pair<>(3038060, num2),
                new Pair<>(6076120, num2),
                new Pair<>(12152240, num2),
                new Pair<>(18228360, num8),
                new Pair<>(30380600, num2)});
    }
}
