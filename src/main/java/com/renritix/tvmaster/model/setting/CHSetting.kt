/*
 * Persists two comma-joined id lists in shared preferences: the visible channels and the
 * favorites. channelInit rebuilds the visible list from the given channels, the service chosen in
 * ServiceInstance and the favorites. Favorite edits read the whole stored list, change it and
 * write it back.
 */
package com.renritix.tvmaster.model.setting

import com.renritix.tvmaster.model.http.Channel
import com.renritix.tvmaster.util.Log
import com.pixplicity.easyprefs.library.Prefs

object CHSetting {
    private val TAG:String = "CHSetting"

    private val SETTING_CHANNEL_FAV_LIST = "SETTING_CHANNEL_FAV_LIST"
    private val SETTING_CHANNEL_LIST = "SETTING_CHANNEL_LIST"

    init {
        Prefs.getString(SETTING_CHANNEL_LIST,"")
        Prefs.getString(SETTING_CHANNEL_FAV_LIST,"")
    }

    private fun updateFavList(newList:List<String>){
        val joinToString = newList.joinToString(",")
        Prefs.putString(SETTING_CHANNEL_FAV_LIST,joinToString)
    }


    /**
     * There is no duplicate check, so adding an existing id stores it twice, and removeFavId drops
     * only the first copy. On an empty store the first add saves ",id".
     */
    fun addFavId(id:String){
        val oldList = getFavList()
        oldList.add(id)
        updateFavList(oldList)
    }
    fun channelInit(channels:List<Channel>){
        val myServiceName = ServiceInstance.getSelectedServiceName()
        val favList = getFavList()
        var ids:String=""

        channels.forEach{channel ->
            var add = false
            // Outside the custom service, channels in category 지상파(지역) are skipped before any
            // other test, even if they are favorites.
            if(myServiceName != "VALUE_SERVICE_CUSTOM"){
                if(channel.category=="지상파(지역)") return@forEach
            }

            // The labels end in a space to match the values ServiceInstance stores; a name that
            // matches no label leaves add false here.
            when(myServiceName) {
                "VALUE_SERVICE_SK " -> if(channel.getNames(1).isNotEmpty()) add = true
                "VALUE_SERVICE_KT " -> if(channel.getNames(2).isNotEmpty()) add = true
                "VALUE_SERVICE_LG " -> if(channel.getNames(3).isNotEmpty()) add = true
                "VALUE_SERVICE_SKY " -> if(channel.getNames(4).isNotEmpty()) add = true
                "VALUE_SERVICE_CUSTOM" -> if(channel.getNames(5).isNotEmpty()) add = true
            }
            if(channel.liveTV > 0) add = true

            if(add){
                // Each kept id is followed by a comma, so kept channel A plus favorite B gives
                // "A,B,".
                ids = ids + channel.id + ","
            }else{
                favList.forEach{favId ->
                    if(channel.id==favId){
                        ids = ids + channel.id + ","
                    }
                }
            }
        }
        Log.e(TAG,"확인 : " + ids)
        Log.e(TAG,"확인 : " + getChListStr())
        updateChList(ids)


    }
    /**
     * An empty store gives one empty string, and a trailing comma gives a trailing empty entry.
     */
    fun getChList():MutableList<String>{
        val list = Prefs.getString(SETTING_CHANNEL_LIST,"")
        return list.trim().split(",").toMutableList()
    }
    fun getChListStr():String{
        return getChList().joinToString(",")
    }

    fun getFavList():MutableList<String>{
        val list = Prefs.getString(SETTING_CHANNEL_FAV_LIST,"")
        return list.trim().split(",").toMutableList()
    }

    fun getFavListStr():String{
        return getFavList().joinToString(",")
    }

    fun isFav(id:String):Boolean{
        return getFavList().contains(id)
    }

    fun removeFavId(id:String){
        val oldList = getFavList()
        oldList.remove(id)
        updateFavList(oldList)
    }

    fun updateChList(result:String){
        Prefs.putString(SETTING_CHANNEL_LIST,result)
    }

    fun updateFavList(result:String){
        Prefs.putString(SETTING_CHANNEL_FAV_LIST,result)
    }

}
