// Stand-in for the BRVAH extension of ViewBindingKTX (com.dylanc.viewbinding.brvah), which is not
// served here: BaseViewHolder.getBinding(bind) binds the holder's item view with the given bind
// function the first time and keeps the binding in the item view's tag, so later calls (when the
// holder is reused) return the same binding.
@file:JvmName("BaseViewHolderBinding")

package com.dylanc.viewbinding.brvah

import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> BaseViewHolder.getBinding(bind: (View) -> VB): VB {
    val cached = itemView.tag
    if (cached is ViewBinding && cached.root === itemView) {
        return cached as VB
    }
    return bind(itemView).also { itemView.tag = it }
}
