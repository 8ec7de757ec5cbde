/*
 * Shows the signed-in user's alarms from the Firebase Realtime Database path
 * users/<uid>/alarm_list, keeping only enabled alarms whose type is 2. The alarms are sorted by
 * the index saved in Prefs and narrowed by the search box. onViewCreated builds the adapter over
 * the shared items list and starts fetch, a one-time read that hands the alarms to the adapter.
 * Row callbacks arrive through onItemAction, which writes a changed or deleted alarm back to the
 * database and hands the result to a completion listener. A swipe refresh clears the search and
 * reads again.
 */
package com.renritix.tvmaster.view.alarmlist

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.detail.listeners.ClickRouter
import app.refresh.RefreshAction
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
import com.renritix.tvmaster.view.alarmlist.holder.AlarmListItem2ViewHolder
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.listener.RecyclerListener
import com.pixplicity.easyprefs.library.Prefs

class AlarmList2Fragment : BaseFragment<FragmentAlarmListBinding, BaseViewModel>(), SwipeRefreshLayout.OnRefreshListener,
    RecyclerListener {
    lateinit var adapter: AlarmListRecyclerAdapter
    /**
     * Passed to the adapter at creation; onItemAction finds a row's position by searching this
     * same list.
     */
    val items = ArrayList<ItemForRecycler>()

    private val database = APP.instance2.database
    /**
     * Captured once when the fragment is built, while signedInUser is read fresh at each use.
     */
    private val currentUser = APP.instance2.currentUser

    private val textWatcher = object : TextWatcher {
        @SuppressLint("NotifyDataSetChanged")
        override fun afterTextChanged(s: Editable) {
            // Uses the same Prefs key and default as fetch, so filtering keeps the sort order the
            // list was loaded with.
            val sortIndex = Prefs.getInt("ALARM_PAGE2_SORT_INDEX", 0)
            adapter.filterItems(sortIndex, s.toString())
            adapter.notifyDataSetChanged()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlarmListBinding
        get() = FragmentAlarmListBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefreshLayout.setMySwipeRefreshLayoutFromFragment(this)
        // The spinner stays on until fetch's callback turns it off.
        binding.swipeRefreshLayout.isRefreshing = true
        adapter = AlarmListRecyclerAdapter(requireActivity(), items, "ca-app-pub-0000000000000000/0000000000", this)
        adapter.setHasStableIds(false)
        binding.alarmList.adapter = adapter
        binding.alarmList.setHasFixedSize(false)
        binding.alarmList.layoutManager = LinearLayoutManager(requireActivity())
        // Attached once per view and detached in onDestroyView, so a recreated view does not keep
        // a stale watcher.
        binding.searchInput.addTextChangedListener(textWatcher)
        binding.clearButton.setOnClickListener(ClickRouter(this, 13))
        binding.searchInput.setOnEditorActionListener(AlarmSearchEditorListener(binding, 1))
        fetch()
    }

    private fun fetch() {
        // Without a signed-in user nothing is read.
        if (APP.instance2.signedInUser == null) return
        Log.e(TAG, "currentUser.getUid() : " + currentUser!!.uid)

        val alarmsRef = database.getReference("users/${currentUser.uid}/alarm_list")

        // Reads once instead of listening, so later database changes appear only after a refresh.
        alarmsRef.addListenerForSingleValueEvent(object : ValueEventListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // The callback can arrive after the view is destroyed; touching the binding then
                // would fail.
                if (_binding == null) return
                val newAlarms = ArrayList<Alarm>()
                for (alarmSnapshot in dataSnapshot.children) {
                    val alarm = alarmSnapshot.getValue(Alarm::class.java)!!
                    // Disabled alarms and other types are dropped here, so the count below covers
                    // only the shown ones.
                    if (alarm.enabled && alarm.type == 2) newAlarms.add(alarm)
                }
                Log.e(TAG, "알림 전체 갯수 : ${newAlarms.size}")

                // An empty result shows the empty message instead of calling setAlarms.
                if (newAlarms.size < 1) {
                    adapter.showEmptyMessage()
                    adapter.notifyDataSetChanged()
                } else {
                    val sortIndex = Prefs.getInt("ALARM_PAGE2_SORT_INDEX", 0)
                    adapter.setAlarms(sortIndex, newAlarms)
                    adapter.notifyDataSetChanged()
                    runAfterStartPostDelayed(
                        RefreshAction(
                            this@AlarmList2Fragment, 1
                        )
                    )
                }
                // Runs after both branches, so the spinner stops whether or not alarms were found.
                binding.swipeRefreshLayout.isRefreshing = false
            }

            override fun onCancelled(databaseError: DatabaseError) {
                if (_binding == null) return
                Util.toast("데이터 로딩에 실패하였습니다. 네트워크를 확인해주세요.", false)
                binding.swipeRefreshLayout.isRefreshing = false
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemAction(viewHolderClass: Class<*>, action: Int, pos: Int, item: ItemForRecycler) {
        // Rows from other holder types are ignored.
        if (viewHolderClass == AlarmListItem2ViewHolder::class.java) {
            val index = items.indexOf(item)
            // Gives -1 when the tapped item is no longer in the list, for example after a refresh
            // replaced it; the action is then dropped.
            if (index == -1) return
            val alarm = item.item as Alarm
            val user = currentUser
            val db = database
            // actions 1-4 toggle one digit of the check value, 5 deletes the alarm
            when (action) {
                1, 2, 3, 4 -> {
                    // each decimal digit of check is 2 when its option is on, 1 when off
                    val oldCheckValue = alarm.check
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

                    Log.e(TAG, "$isGen5On | $isGen4On | $isGen3On | $isGen2On")

                    // Turning off the last option is refused before alarm.check changes, so
                    // nothing is written.
                    if ((isGen5On or isGen4On or isGen3On or isGen2On).not()) {
                        Util.toast("적어도 한개 이상은 선택해야 합니다. 지우려면 삭제해주세요.", false)
                        return
                    }
                    // Rebuilds all four digits at once. With Gen5 and Gen3 on, the value is
                    // 2000+100+20+1 = 2121; action 2 turns Gen4 on and gives 2221.
                    val newCheckValue = (if (isGen5On) 2000 else 1000) +
                            (if (isGen4On) 200 else 100) +
                            (if (isGen3On) 20 else 10) +
                            (if (isGen2On) 2 else 1)

                    Log.e(TAG, "V : $newCheckValue")

                    // The alarm is changed in place before the write. The listener also receives
                    // the old value, the row index and the item.
                    alarm.check = newCheckValue
                    // With no signed-in user the changed check stays only in memory.
                    if (APP.instance2.signedInUser != null) {
                        db.getReference("users/${user!!.uid}/alarm_list/${alarm.id}").setValue(alarm)
                            .addOnCompleteListener(
                                AlarmSwitchCompleteListener(this, index, item, alarm, oldCheckValue)
                            )
                    }
                }

                5 -> {
                    // The spinner doubles as a busy flag, so a delete cannot start while a load or
                    // another delete is running.
                    if (binding.swipeRefreshLayout.isRefreshing) {
                        Util.toast("로딩 중입니다. 다시 시도해주세요.", false)
                        return
                    }
                    binding.swipeRefreshLayout.isRefreshing = true

                    if (APP.instance2.signedInUser != null) {
                        // Removes only this alarm's node by its id; the listener gets the row
                        // index found above.
                        db.getReference("users/${user!!.uid}/alarm_list/${alarm.id}").removeValue()
                            .addOnCompleteListener(
                                AlarmDeleteCompleteListener(this, alarm, index)
                            )
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Runs before super while the binding is still valid.
        binding.searchInput.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onRefresh() {
        val searchInput = binding.searchInput
        // The watcher is detached so that clearing the text does not filter the old items; fetch
        // then loads them again.
        searchInput.removeTextChangedListener(textWatcher)
        searchInput.setText("")
        searchInput.addTextChangedListener(textWatcher)
        fetch()
    }
}
