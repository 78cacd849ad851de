/*
 * Shows a list of stored reminder times, held as epoch milliseconds, in a RecyclerView and lets
 * the user delete or re-time each entry. The adapter changes the caller's timeList in place,
 * refreshes the affected rows, and then passes that same list instance to onDataChanged so the
 * owner can persist it. Deleting the only remaining time needs confirmation in a CustomDialog,
 * while any other row is removed at once. Tapping a row opens a MaterialTimePicker preset to that
 * entry, and the picked time replaces the entry only when GlobalMethods.isTimeMatching returns
 * false.
 */
package app.time

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.GlobalMethods
import com.example.commoncodelibrary.dialogs.CustomDialog
import com.example.commoncodelibrary.utils.AppUtils
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.myapplication.R
import java.util.Calendar

/**
 * The list belongs to the caller and is mutated directly, so the caller and this adapter always
 * see the same contents.
 */
internal class TimeListAdapter(
    private val context: Context,
    private val timeList: ArrayList<Long>,
    private val onDataChanged: (ArrayList<Long>) -> Unit
) : RecyclerView.Adapter<TimeListAdapter.TimeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_time, parent, false)
        return TimeViewHolder(view)
    }

    override fun getItemCount(): Int = timeList.size

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        bindTime(holder, position)
    }

    /**
     * Both click listeners capture the position passed to this bind call, and every later edit
     * uses that index.
     */
    private fun bindTime(holder: TimeViewHolder, position: Int) {
        val formattedTime = AppUtils.formatTime(context, timeList[position])
        holder.timeText.text = formattedTime

        holder.deleteButton.setOnClickListener {
            // With three entries a tap removes the row at once, but with one entry the user must
            // confirm first.
            if (timeList.size == 1) {
                showDeleteDialog(position)
            } else {
                removeTime(position)
            }
        }

        holder.itemView.setOnClickListener {
            showTimePicker(position)
        }
    }

    private fun showDeleteDialog(position: Int) {
        // The dialog is declared before it is built so that the listener callbacks can dismiss the
        // instance they belong to.
        var dialog: CustomDialog? = null
        dialog = CustomDialog(
            context,
            context.getString(R.string.would_you_like_to_delete_this_reminder),
            context.getString(R.string.this_cannot_be_undone),
            context.getString(R.string.yes),
            context.getString(R.string.no),
            object : CustomDialog.DialogClickListener {
                override fun onConfirm() {
                    removeTime(position)
                    dialog?.dismiss()
                }

                override fun onCancel() {
                    dialog?.dismiss()
                }
            }
        )
        dialog.show()
    }

    private fun removeTime(position: Int) {
        timeList.removeAt(position)
        // refresh the removed row and the rows after it
        notifyItemRemoved(position)
        notifyItemRangeChanged(0, timeList.size)
        // The callback receives the live list and not a copy.
        onDataChanged(timeList)
    }

    private fun showTimePicker(position: Int) {
        // The calendar keeps the stored date and changes only hour and minute, so an entry at
        // 08:15 on some day picked as 09:30 becomes 09:30:00 on that same day.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = timeList[position]
        }

        // picker preset to the stored hour and minute
        val picker = MaterialTimePicker.Builder()
            .setTheme(R.style.time_picker_style)
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(calendar.get(Calendar.HOUR_OF_DAY))
            .setMinute(calendar.get(Calendar.MINUTE))
            .build()

        picker.addOnPositiveButtonClickListener {
            calendar.set(Calendar.HOUR_OF_DAY, picker.hour)
            calendar.set(Calendar.MINUTE, picker.minute)
            calendar.set(Calendar.SECOND, 0)
            // When isTimeMatching returns true for the new value against the list, the edit is
            // dropped and neither the row nor the callback is touched.
            if (!GlobalMethods.isTimeMatching(calendar.timeInMillis, timeList)) {
                timeList[position] = calendar.timeInMillis
                notifyItemChanged(position)
                onDataChanged(timeList)
            }
        }
        // The adapter needs an AppCompatActivity as its context, because any other Context type
        // makes this cast throw.
        picker.show((context as AppCompatActivity).supportFragmentManager, "MATERIAL_TIME_PICKER")
    }

    internal class TimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val timeText: TextView = view.findViewById(R.id.reminder_item_ate_time)
        val deleteButton: ImageView = view.findViewById(R.id.reminder_delete_time)
    }

    /**
     * Returns the same list the adapter mutates.
     */
    fun getTimeList(): ArrayList<Long> = timeList
}
