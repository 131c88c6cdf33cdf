// Replacement for Groupie's kotlin-android-extensions items (see ../Groupie.kt).
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

class ViewHolder(itemView: View) : com.xwray.groupie.ViewHolder(itemView)

abstract class Item : com.xwray.groupie.Item<ViewHolder>() {
    override fun createViewHolder(itemView: View) = ViewHolder(itemView)
}
