/*
 * Ordinal lookup tables a switch over ActionState can index by ordinal to get its case label. A
 * static block fills the table once, when the class is first used.
 */
package unnamed;

// Ordinal lookup tables for switch statements over enum constants.
public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$unnamed$ActionState;

    static {
        // Each index is an ActionState ordinal and each stored value is a case label. Ordinal 4
        // maps to label 3 and ordinal 3 to label 4, so the labels follow the switch's order, not
        // the ordinal order. Any ordinal left unset stays 0, which matches no case.
        int[] stateMap = new int[ActionState.values().length];
        try {
            stateMap[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[4] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        int[] kindMap = new int[ActionKind.values().length];
        try {
            kindMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$ActionState = stateMap;
    }
}
