package unnamed

import android.view.View

/** A model row's click: kind 3 selects the model (available rows), kind 4 goes to the vision handler (unavailable rows). */
class ModelClickListener(private val adapter: ModelListAdapter, private val model: ModelInfo, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 3) adapter.onSelectClick.invoke(model) else adapter.onVisionClick.invoke(model)
    }
}
