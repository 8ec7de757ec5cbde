/*
 * Handles the keyboard action of a search field. Type 0 hands the SearchToolbarManager's input
 * text to its listener. Every other type treats target as MainActivity: it checks the keyword
 * length, opens TotalSearchActivity with the query, sends an analytics event, hides the keyboard
 * and dismisses the search dialog. Only that MainActivity path returns true to consume the action.
 */
package app.search.listeners

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.renritix.tvmaster.R
import com.renritix.tvmaster.util.GAHelper
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.common.searchtoolbar.SearchToolbarManager
import com.renritix.tvmaster.view.main.MainActivity
import com.renritix.tvmaster.view.totalsearch.TotalSearchActivity

// Handles the search key of a search field; the action is selected by [type].
class SearchEditorActionListener(private val target : Any, private val type : Int) : TextView.OnEditorActionListener{
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?) : Boolean{
        when(type){
            0->{
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    with(target as SearchToolbarManager){
                        // This path always returns false, so the editor's default action handling
                        // still runs; listener!! throws if no listener has been set.
                        listener!!.onSearch(etSearchInput.text.toString())
                    }
                }
            }
            else->{
                target as MainActivity
                try{
                    if (actionId == EditorInfo.IME_ACTION_SEARCH){
                        val keyword = target.bindingSearch.searchInput.text.toString()
                        // Keywords of 0 or 1 characters only raise a toast, so "a" is rejected
                        // while "ab" starts a search; either way the search action is consumed.
                        if (keyword.length < 2){
                            Util.toast(target.getString(R.string.popup_3), false)
                        }
                        else {
                            Log.v(target.TAG, keyword)
                            val intentData = Intent(target, TotalSearchActivity::class.java)
                            intentData.putExtra("query", keyword)
                            target.startActivityWithTransition(intentData)
                            GAHelper.sendEvent(
                                "프로그램검색",
                                "통합",
                                keyword
                            )
                            (target.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                                target.bindingSearch.searchInput.windowToken,
                                0
                            )
                            // The keyboard is hidden and the dialog dismissed only after the new
                            // screen has been started and the event sent.
                            target.searchDialog.dismiss()
                        }
                        return true
                    }
                }
                catch(_ : Exception){

                }
            }
        }
        // Reached for non-search actions, for type 0, and when anything in the try block throws,
        // since the empty catch swallows the exception.
        return false
    }
}
