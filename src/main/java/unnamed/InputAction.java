/*
 * Input actions, each carrying a lowercase string value that matches its constant name.
 */
package unnamed;

public enum InputAction {
    INPUT("input"),
    OUTPUT("output"),
    CAMERA_SELECT("camera_select"),
    CAMERA_SWIPE("camera_swipe"),
    DRAW("draw"),
    TOGGLE_KEYBOARD("toggle_keyboard");

    public final String value;

    InputAction(String value) {
        this.value = value;
    }
}
