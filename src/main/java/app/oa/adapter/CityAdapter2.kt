/*
 * Lists city names and reports a tapped city through onItemClickListener. updateCities replaces
 * the contents of the same list and redraws every row, so a caller holding cities sees the new
 * data.
 */
package app.oa.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseViewHolder
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.bean.CollectionAccCityBean

class CityAdapter2(private val context: Context, var cities: MutableList<CollectionAccCityBean>) : RecyclerView.Adapter<BaseViewHolder>() {

    var onItemClickListener: ((CollectionAccCityBean) -> Unit)? = null

    override fun getItemCount() = cities.size

    /**
     * Each bind attaches a new listener that keeps this position and reads the city back from
     * cities when tapped.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setText(R.id.tv, cities[position].name)

        holder.itemView.setOnClickListener(
            CityItemClickListener(this,position)
        )
    }

    @SuppressLint("ResourceAsColor")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_ctiy_text, parent, false)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCities(newData: ArrayList<CollectionAccCityBean>) {
        cities.clear()
        cities.addAll(newData)
        notifyDataSetChanged()
    }
}
