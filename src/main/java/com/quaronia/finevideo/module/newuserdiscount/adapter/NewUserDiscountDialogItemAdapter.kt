/*
 * Shows one row of the ItemNewUserDiscountBinding layout for each Int held in the list. A caller
 * replaces the whole list through the data property, and the row count follows only the size of
 * that list.
 */
package com.quaronia.finevideo.module.newuserdiscount.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.databinding.ItemNewUserDiscountBinding

class NewUserDiscountDialogItemAdapter : RecyclerView.Adapter<NewUserDiscountDialogItemAdapter.NewUserDiscountDialogItemViewHolder>() {

    private var items: List<Int> = emptyList()

    var data: List<Int>
        get() = items
        set(value) {
            items = value
        }

    override fun onBindViewHolder(holder: NewUserDiscountDialogItemViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        // The count is read from the current list on each call, so an empty list gives no rows.
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewUserDiscountDialogItemViewHolder {
        // Passing parent with attachToRoot false lets the layout's params resolve while
        // RecyclerView attaches the row itself.
        val binding = ItemNewUserDiscountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewUserDiscountDialogItemViewHolder(binding)
    }


    class NewUserDiscountDialogItemViewHolder(val binding: ItemNewUserDiscountBinding) : RecyclerView.ViewHolder(binding.root)

}
