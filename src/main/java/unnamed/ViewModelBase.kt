package unnamed

/** A ViewModel's tag bag (AppHelpers.attachSavedStateHandle reads its saved-state controller tag). */
interface ViewModelBase {
    val bagOfTags: MutableMap<String, Any?>
}
