/*
 * A plain RecyclerView adapter that shows one title per MantraData. getItemCount takes its size
 * from mantraList, and onCreateViewHolder inflates item_mantra_list rows. onBindViewHolder passes
 * the item at each position to MyViewHolder.bindView, which writes its title into tv_mantra_title.
 */
package tgn.com.hindumantra.ui.fragments.home.mantraCarousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tgn.com.hindumantra.R
import tgn.com.hindumantra.network.response.mantraResponse.MantraData

class MantraListAdapter(val context: Context, var mantraList: List<MantraData>) :
    RecyclerView.Adapter<MantraListAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mantra_list, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mantraList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindView(mantraList[position])
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(mantraData: MantraData) {
            itemView.apply {
                val tvMantraTitle = findViewById<TextView>(R.id.tv_mantra_title)
                tvMantraTitle.text = mantraData.title
            }
        }

    }
}
