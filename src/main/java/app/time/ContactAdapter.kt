package app.time

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.permission.ContactListListener
import com.myapplication.R
import com.myapplication.pojo.SOSPojo

/**
 * Shows the emergency contacts with their numbers. Removing a row removes the contact from the
 * caller's list itself and then tells the listener.
 */
class ContactAdapter(
    private val activity: Activity,
    private val contacts: MutableList<SOSPojo>,
    private val listener: ContactListListener
) : RecyclerView.Adapter<ContactAdapter.ContactViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder =
        ContactViewHolder(LayoutInflater.from(activity).inflate(R.layout.core_item_contact, parent, false))

    override fun getItemCount(): Int = contacts.size

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.name.text = contacts[position].name
        holder.number.text = contacts[position].number
        holder.remove.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                contacts.removeAt(index)
                notifyItemRemoved(index)
                listener.onContactsChanged()
            }
        }
    }

    class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.core_contact_name)
        val number: TextView = view.findViewById(R.id.core_contact_number)
        val remove: ImageView = view.findViewById(R.id.core_contact_remove)
    }
}
