/*
 * Shows a full-width list dialog of ActionItem labels, anchored to the bottom of the screen, for
 * LiveTVListActivity. The constructor inflates the layout, hides the header, title and subtitle,
 * and binds the shared items list to the adapter. The header appears only once setTitle or
 * updateTitle passes a non-empty title. Tapping a row passes its position and item to the
 * GoLiveEventListener given to setOnEventListener, then opens the channel at the same index
 * through Util.openTV. Both a row tap and the cancel row dismiss the dialog.
 */
package com.renritix.tvmaster.view.common.action_dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renritix.tvmaster.R
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.livetv.GoLiveEventListener
import com.renritix.tvmaster.view.livetv.LiveTVListActivity

class ActionDialog(activity: LiveTVListActivity) : Dialog(activity, R.style.DialogSlideAnim), View.OnClickListener, AdapterView.OnItemClickListener {

    private lateinit var headerLayout: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var listView: ListView
    lateinit var adapter: ListItemAdapter
    private lateinit var cancelLayout: RelativeLayout

    private var onEventListener: GoLiveEventListener? = null

    /**
     * The adapter reads this list directly, so rows change only after the adapter is notified;
     * onItemClick also indexes it by row position.
     */
    val items = ArrayList<ActionItem>()

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.action_dialog, null).apply {
            headerLayout = this.findViewById(R.id.header)
            headerLayout.visibility = View.GONE

            titleView = this.findViewById(R.id.title)
            titleView.visibility = View.GONE

            subtitleView = this.findViewById(R.id.subtitle)
            subtitleView.visibility = View.GONE

            // The resource argument 0 is never inflated, because getView inflates
            // action_dialog_item itself.
            adapter = ListItemAdapter(context, 0, items)
            listView = this.findViewById<ListView>(R.id.list_view).apply {
                // The qualified name is needed because a bare adapter inside this apply block
                // means the ListView's own property.
                adapter = this@ActionDialog.adapter
                onItemClickListener = this@ActionDialog
            }

            cancelLayout = this.findViewById<RelativeLayout>(R.id.cancel_layout).apply {
                setOnClickListener(this@ActionDialog)
            }

            val cancel = this.findViewById<TextView>(R.id.cancel)
        })

        // Sets the window width to the screen width in pixels, so a 1080-pixel-wide display gives
        // a 1080-pixel dialog pinned to the bottom.
        window!!.apply {
            val lp = attributes
            lp.width = context.resources.displayMetrics.widthPixels
            attributes = lp
            setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * A null or empty value hides the title. The subtitle is only ever set to GONE here, so the
     * header's visibility ends up following the title.
     */
    fun updateTitle(value: String?) {
        if (!TextUtils.isEmpty(value)) {
            titleView.text = value
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }

        if (titleView.visibility == View.VISIBLE || subtitleView.visibility == View.VISIBLE)
            headerLayout.visibility = View.VISIBLE
        else {
            headerLayout.visibility = View.GONE
        }
    }

    /**
     * Sends the title both to the platform Dialog and to the custom header view.
     */
    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        updateTitle(title.toString())
    }

    /**
     * Resolves the resource to a string so the same header logic applies.
     */
    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        updateTitle(context.getString(titleId))
    }

    /**
     * Matches by view identity, so only clicks on cancelLayout are handled.
     */
    override fun onClick(v: View?) {
        when(v) {
            cancelLayout -> {
                dismiss()
                onEventListener?.let {

                }
            }
        }
    }

    /**
     * The same position indexes items and the listener's channels, so both lists must be in the
     * same order, and channels needs at least as many entries as items.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        onEventListener?.let {
            val item = items[position]
            it.onClick(position, item)

            val activity = it.activity

            Util.openTV(activity, it.channels[position].name, it.channels[position].source, it.channels[position].link)
        }

        // Runs even when no listener is set, so a tap then only closes the dialog.
        dismiss()
    }

    fun setOnEventListener(listener: GoLiveEventListener) {
        this.onEventListener = listener
    }

    interface OnEventListener {
        fun onClick(pos: Int, actionResult: ActionItem)
    }

    inner class ListItemAdapter(context: Context, resource: Int, objects: List<ActionItem>) : ArrayAdapter<ActionItem>(context, resource, objects) {

        var inflater: LayoutInflater? = null

        init {
            inflater = null
            inflater = LayoutInflater.from(context)
        }

        /**
         * Reuses a recycled row when the ListView supplies one and otherwise inflates a new row. A
         * null label leaves the text empty, and the color is reapplied on every bind.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            if(convertView == null) {
                convertView = inflater?.inflate(R.layout.action_dialog_item, parent, false)
            }

            val item = getItem(position)

            val label = convertView?.findViewById<TextView>(R.id.label)
            label?.text = item?.label
            label?.setTextColor(this.context.resources.getColor(R.color.footer_button_font))

            return convertView!!
        }

    }

    class ActionItem {
        var label: String? = null
    }
}
