/*
 * Five load states: initializing, ready, image loaded, processing and error.
 */
package unnamed;

public enum LoadState2 {
   INITIALIZING,
   READY,
   IMAGE_LOADED,
   PROCESSING,
   ERROR;
}
