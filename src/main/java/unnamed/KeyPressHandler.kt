package unnamed

/** Receiver of the on-screen keyboard's presses: MathKeyboardView casts it to MainActivity and sends each key to its input page. */
interface KeyPressHandler
