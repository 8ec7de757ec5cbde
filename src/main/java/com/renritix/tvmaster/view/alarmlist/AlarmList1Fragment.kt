/*
 * onViewCreated wires the adapter, the search box and its clear button, then fetchAlarms reads
 * users/{uid}/alarm_list once and hands the kept alarms to the adapter, sorted by the index stored
 * in Prefs. Search text is filtered through the same adapter with that sort index. Row taps arrive
 * in onItemAction, which writes the changed alarm or removes it at its id path and leaves the
 * follow-up to the complete listeners. The swipe spinner doubles as a busy flag: a delete is
 * refused while it spins, and a delete turns it on.
 */
package com.renritix.tvmaster.view.alarmlist

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.detail.listeners.ClickRouter
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.databinding.FragmentAlarmListBinding
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.setMySwipeRefreshLayoutFromFragment
import com.renritix.tvmaster.view.BaseFragment
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.alarmlist.adapter.AlarmListRecyclerAdapter
import com.renritix.tvmaster.view.alarmlist.holder.AlarmListItem1ViewHolder
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.listener.RecyclerListener
import com.pixplicity.easyprefs.library.Prefs

/**
 * Page 1 of the alarm list: the one-shot alarms (type 1) of the signed-in user, the twin of
 * [AlarmList2Fragment] (repeat alarms). A toggle rewrites the alarm and its local AlarmManager
 * entries, a delete removes it; the refresh menu removes the alarms whose start has passed.
 */
class AlarmList1Fragment : BaseFragment<FragmentAlarmListBinding, BaseViewModel>(), SwipeRefreshLayout.OnRefreshListener,
    RecyclerListener {
    /**
     * Created in onViewCreated, so the watcher and onItemAction only work after the view exists.
     */
    lateinit var adapter: AlarmListRecyclerAdapter
    val items = ArrayList<ItemForRecycler>()
    /** The rows shown by the adapter (AlarmDeleteCompleteListener removes a deleted row here). */
    val alarms get() = items

    /**
     * The database handle is taken once when the fragment is built, while user is read again on
     * every access.
     */
    val database = APP.instance2.database
    val user get() = APP.instance2.currentUser!!

    private val textWatcher = object : TextWatcher {
        @SuppressLint("NotifyDataSetChanged")
        override fun afterTextChanged(s: Editable) {
            // Each keystroke refilters with the stored sort index, which is 0 when nothing has
            // been saved.
            adapter.filterItems(Prefs.getInt("ALARM_PAGE1_SORT_INDEX", 0), s.toString())
            adapter.notifyDataSetChanged()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    }

    override val bindingInflater get() = AlarmList1FragmentBindingInflater.instance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefreshLayout.setMySwipeRefreshLayoutFromFragment(this)
        adapter = AlarmListRecyclerAdapter(requireActivity(), items, "ca-app-pub-0000000000000000/0000000000", this)
        adapter.setHasStableIds(false)
        binding.alarmList.adapter = adapter
        binding.alarmList.setHasFixedSize(false)
        binding.alarmList.layoutManager = LinearLayoutManager(requireActivity())
        binding.searchInput.addTextChangedListener(textWatcher)
        binding.clearButton.setOnClickListener(ClickRouter(this, 12))
        binding.searchInput.setOnEditorActionListener(AlarmSearchEditorListener(binding, 0))
        fetchAlarms()
    }

    fun fetchAlarms() {
        // With no signed-in user nothing is loaded, and the spinner is left untouched.
        if (APP.instance2.signedInUser == null) return
        binding.swipeRefreshLayout.isRefreshing = true
        // A single read rather than a live listener, so the list changes only when fetchAlarms
        // runs again.
        database.getReference("users/${user.uid}/alarm_list").addListenerForSingleValueEvent(object : ValueEventListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // The reply can arrive after the view was destroyed (_binding null), so the
                // callback returns before touching any view.
                if (_binding == null) return
                val newAlarms = ArrayList<Alarm>()
                for (alarmSnapshot in dataSnapshot.children) {
                    val alarm = alarmSnapshot.getValue(Alarm::class.java)!!
                    // Only enabled alarms of type 1 are listed.
                    if (alarm.enabled && alarm.type == 1) newAlarms.add(alarm)
                }
                Log.e(TAG, "알림 전체 갯수 : ${newAlarms.size}")
                // An empty result shows the adapter's empty message instead of rows.
                if (newAlarms.size < 1) {
                    adapter.showEmptyMessage()
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.setAlarms(Prefs.getInt("ALARM_PAGE1_SORT_INDEX", 0), newAlarms)
                    adapter.notifyDataSetChanged()
                    // Past alarms stay listed (collapsed); the list is scrolled to the first one still to come.
                    val now = Util.getNow()
                    // Rows without an Alarm give null and never match; if every alarm has already
                    // started, no scroll is posted.
                    items.firstOrNull { (it.item as? Alarm)?.let { alarm -> alarm.start >= now } == true }
                        ?.let { post(ViewUpdateAction(0, this@AlarmList1Fragment, it)) }
                }
                // The tab title is refreshed for both the empty and the filled list.
                post(TabTitleUpdater(this@AlarmList1Fragment, 0))
                binding.swipeRefreshLayout.isRefreshing = false
            }

            override fun onCancelled(databaseError: DatabaseError) {
                // On failure the rows already shown are kept, and only a toast and the spinner
                // change.
                if (_binding == null) return
                Util.toast("데이터 로딩에 실패하였습니다. 네트워크를 확인해주세요.", false)
                binding.swipeRefreshLayout.isRefreshing = false
            }
        })
    }

    /** Removes from the server the enabled one-shot alarms whose start has passed (RemovePastAlarmListener). */
    fun removePastAlarm() {
        // The fresh ArrayList is handed to RemovePastAlarmListener together with this fragment.
        database.getReference("users/${user.uid}/alarm_list")
            .addListenerForSingleValueEvent(RemovePastAlarmListener(this, ArrayList()))
    }

    /** Empties the search box without filtering the old rows, then loads the list again. */
    fun clearSearch() {
        val searchInput = binding.searchInput
        searchInput.removeTextChangedListener(textWatcher)
        searchInput.setText("")
        searchInput.addTextChangedListener(textWatcher)
        fetchAlarms()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemAction(holderClass: Class<*>, action: Int, index: Int, item: ItemForRecycler) {
        if (holderClass != AlarmListItem1ViewHolder::class.java) return
        // The row is looked up in items again; -1 means it is no longer listed, and the action is
        // dropped.
        val position = items.indexOf(item)
        if (position == -1) return
        val alarm = item.item as Alarm
        // actions 1-4 toggle one digit of check (2 = on, 1 = off), 5 deletes the alarm
        when (action) {
            1, 2, 3, 4 -> {
                val oldCheckValue = alarm.check
                // Each option counts as on only when its digit equals 2.
                var isGen5On = Util.getDigit(4, oldCheckValue) == 2
                var isGen4On = Util.getDigit(3, oldCheckValue) == 2
                var isGen3On = Util.getDigit(2, oldCheckValue) == 2
                var isGen2On = Util.getDigit(1, oldCheckValue) == 2
                when (action) {
                    1 -> isGen5On = !isGen5On
                    2 -> isGen4On = !isGen4On
                    3 -> isGen3On = !isGen3On
                    else -> isGen2On = !isGen2On
                }
                // Turning off the last remaining option is refused; alarm.check is still unchanged
                // here, because it is assigned only after this check.
                if ((isGen5On or isGen4On or isGen3On or isGen2On).not()) {
                    Util.toast("적어도 한개 이상은 선택해야 합니다. 지우려면 삭제해주세요.", false)
                    return
                }
                // Rebuilds all four digits from the flags, e.g. gen5 on, gen4 off, gen3 on, gen2
                // off gives 2000 + 100 + 20 + 1 = 2121.
                alarm.check = (if (isGen5On) 2000 else 1000) + (if (isGen4On) 200 else 100) +
                        (if (isGen3On) 20 else 10) + (if (isGen2On) 2 else 1)
                if (APP.instance2.signedInUser != null) {
                    // The whole alarm is written over its id path, and AlarmSwitchCompleteListener
                    // receives the row position, the item, the updated alarm and the previous
                    // check value.
                    database.getReference("users/${user.uid}/alarm_list/${alarm.id}").setValue(alarm)
                        .addOnCompleteListener(AlarmSwitchCompleteListener(this, position, item, alarm, oldCheckValue))
                }
            }

            5 -> {
                // While loading, or while a delete is still pending, a delete is refused.
                if (binding.swipeRefreshLayout.isRefreshing) {
                    Util.toast("로딩 중입니다. 다시 시도해주세요.", false)
                    return
                }
                if (APP.instance2.signedInUser != null) {
                    // The spinner is turned on before removeValue, so a second delete tapped
                    // before this one completes is refused above.
                    binding.swipeRefreshLayout.isRefreshing = true
                    database.getReference("users/${user.uid}/alarm_list/${alarm.id}").removeValue()
                        .addOnCompleteListener(AlarmDeleteCompleteListener(this, alarm, position))
                }
            }
        }
    }

    override fun onDestroyView() {
        // The watcher is detached before super.onDestroyView, while binding can still be read.
        binding.searchInput.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onRefresh() {
        // A pull to refresh also empties the search box before reloading.
        clearSearch()
    }
}
