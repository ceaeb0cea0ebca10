package unnamed;

/**
 * State of the camera screen: INITIALIZING until the first open, NO_ACCESS without the camera
 * permission (or after release), CAMERA_OPEN once the open request is issued, the two error states,
 * and PICTURE_TAKEN while a captured frame is handed on.
 */
public enum CameraState {
    INITIALIZING,
    NO_ACCESS,
    CAMERA_OPEN,
    CAMERA_OPEN_ERROR,
    CAMERA_CAPTURE_ERROR,
    PICTURE_TAKEN
}
