/*
 * Builds static lookup tables that turn an enum constant's position into a small case number, so a
 * switch can read a table instead of comparing constants. Each table is sized to its enum's
 * values() length, and any slot that is never assigned stays 0. All tables are filled once, in the
 * static initializer, when the class is first used. Only the StageKind and PhaseKind tables are
 * kept in public fields.
 */
package unnamed;

public abstract class EnumSwitchMaps {
    /**
     * StageKind positions 0 through 3 map in order to case numbers 1 through 4; if StageKind has
     * more than four constants, the extra positions read 0.
     */
    public static final int[] $SwitchMap$unnamed$StageKind;
    /**
     * PhaseKind positions map out of order: 0 gives 1, 2 gives 2, 3 gives 3 and 1 gives 4, so a
     * switch on this table must use these case numbers, not the positions.
     */
    public static final int[] $SwitchMap$unnamed$PhaseKind;

    static {
        // One slot per StageKind constant; writing index 3 requires at least four constants.
        int[] stageMap = new int[StageKind.values().length];
        try {
            stageMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stageMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stageMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stageMap[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$StageKind = stageMap;
        int[] phaseMap = new int[PhaseKind.values().length];
        try {
            phaseMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        // Position 2 takes case 2 here and position 1 is filled last with case 4, so this is not
        // the position-plus-one pattern used for StageKind.
        try {
            phaseMap[2] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            phaseMap[3] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            phaseMap[1] = 4;
        } catch (NoSuchFieldError unused) {
        }
        // Positions 0, 1, 4, 2, 3 and 5 receive case numbers 1 through 6 in that order, so
        // position 4 reads 3 and positions 2 and 3 read 4 and 5.
        int[] categoryMap = new int[CategoryKind.values().length];
        try {
            categoryMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            categoryMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            categoryMap[4] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            categoryMap[2] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            categoryMap[3] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            categoryMap[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        int[] stepMap = new int[StepKind.values().length];
        try {
            stepMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stepMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stepMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stepMap[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stepMap[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stepMap[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stepMap[6] = 7;
        } catch (NoSuchFieldError unused) {
        }
        // The PhaseKind table reaches its field only here, after the category and step tables have
        // been filled.
        $SwitchMap$unnamed$PhaseKind = phaseMap;
        int[] originMap = new int[OriginKind.values().length];
        try {
            originMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            originMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            originMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            originMap[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            originMap[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            originMap[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        int[] levelMap = new int[LevelKind.values().length];
        try {
            levelMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            levelMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            levelMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        int[] actionMap = new int[ActionKind.values().length];
        try {
            actionMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actionMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actionMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            actionMap[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        // Position 1 reads 1, position 2 reads 2 and position 0 reads 3.
        int[] resultMap = new int[ResultKind.values().length];
        try {
            resultMap[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            resultMap[2] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            resultMap[0] = 3;
        } catch (NoSuchFieldError unused) {
        }
    }
}
