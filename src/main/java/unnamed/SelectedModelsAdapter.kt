package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrenor.R
import java.text.NumberFormat
import java.util.Locale

/**
 * The provider screen's selected models (r_aep rows): name, description, context window, the
 * vision and image indicators; the row's button removes the model ([onRemove]), a tap on the row
 * shows or hides it in the chat's model selector ([onToggle]; a hidden row is dimmed).
 */
class SelectedModelsAdapter(
    private val models: List<ModelInfo>,
    private val onRemove: (ModelInfo) -> Unit,
    private val onToggle: (ModelInfo) -> Unit,
) : RecyclerView.Adapter<SelectedModelsAdapter.Holder>() {

    /** The adapter itself, which the model picker (MenuPopupLambda) notifies of an added row. */
    val observable: SelectedModelsAdapter get() = this

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.model_name)
        val description: TextView = view.findViewById(R.id.model_description)
        val context: TextView = view.findViewById(R.id.model_context)
        val vision: ImageView = view.findViewById(R.id.vision_indicator)
        val generate: ImageView = view.findViewById(R.id.generate_indicator)
        val button: ImageButton = view.findViewById(R.id.toggle_model_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.r_aep, parent, false))

    override fun getItemCount(): Int = models.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = models[position]
        val ctx = holder.itemView.context
        holder.name.text = model.name
        holder.description.text = model.description.ifEmpty { ctx.getString(R.string.no_description) }
        val window = if (model.contextWindow == 0) "?" else NumberFormat.getNumberInstance(Locale.US).format(model.contextWindow)
        holder.context.text = ctx.getString(R.string.context_window, window)
        holder.vision.visibility = if (model.hasVision) View.VISIBLE else View.GONE
        holder.generate.visibility = if (model.canGenerate) View.VISIBLE else View.GONE
        holder.button.setImageResource(R.drawable.ic_remove)
        holder.itemView.alpha = if (model.isVisible) 1f else 0.5f
        holder.button.setOnClickListener { onRemove(model) }
        holder.itemView.setOnClickListener { onToggle(model) }
    }
}
