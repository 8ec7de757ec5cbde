/*
 * Reads and writes EPG display and alarm options in shared preferences, and each getter supplies a
 * fixed default when its key is absent. Font size, program scale and channel width can be set
 * directly or stepped through setSize, which clamps the stepped value to a range and stores it.
 */
package com.renritix.tvmaster.model.setting

import com.renritix.tvmaster.util.Log
import com.pixplicity.easyprefs.library.Prefs

object EPGSetting {

    private const val SETTING_EVENT_BOLD = "SETTING_EVENT_BOLD"
    private const val SETTING_DATA_SAVE = "SETTING_DATA_SAVE"
    private const val SETTING_ALARM_SOUND = "SETTING_ALARM_SOUND"
    private const val SETTING_ALARM_VIBRATION = "SETTING_ALARM_VIBRATION"
    private const val SETTING_CH_ICON_LOAD = "SETTING_CH_ICON_LOAD"
    private const val SETTING_SORT_V2 = "SETTING_SORT_V2"
    private const val EPG_FONT_SIZE = "EPG_FONT_SIZE"
    private const val EPG_PG_SCALE = "EPG_PG_SCALE"
    private const val EPG_CH_WIDTH = "EPG_CH_WIDTH"
    private const val IS_SET_CHANNEL = "IS_SET_CHANNEL"

    fun isSetChannel():Boolean{
        return Prefs.getBoolean(IS_SET_CHANNEL,false)
    }

    fun setIsSetChannel(show:Boolean){
        Prefs.putBoolean(IS_SET_CHANNEL,show)
    }

    fun setSort(sort:String){
        Prefs.putString(SETTING_SORT_V2,sort)
    }
    /**
     * Falls back to VALUE_SORT_CH_NO_ASC when no sort has been saved.
     */
    fun getSort():String?{
        return Prefs.getString(SETTING_SORT_V2,"VALUE_SORT_CH_NO_ASC")
    }


    fun setBold(isBold:Boolean){
        Prefs.putBoolean(SETTING_EVENT_BOLD,isBold)
    }
    fun isBold():Boolean{
        return Prefs.getBoolean(SETTING_EVENT_BOLD,false)
    }





    fun setFontSize(size:Int){
        Prefs.putInt(EPG_FONT_SIZE,size)
    }

    fun getFontSize():Int{
        val fontSize = Prefs.getInt(EPG_FONT_SIZE,12)
        Log.e("EPGSetting","폰트사이즈 : " + fontSize)
        return fontSize
    }


    fun setProgramScale(size:Int){
        Prefs.putInt(EPG_PG_SCALE,size)
    }

    fun getProgramScale():Int{
        val scale = Prefs.getInt(EPG_PG_SCALE,4)
        Log.e("EPGSetting","Table Scale : " + scale)
        return scale
    }


    /**
     * Reads the stored value or the default and moves it by multiflier. It then clamps to max when
     * raising or to min when lowering, stores the result and returns it. Example: a channel width
     * of 150 raised by 10 gives 160, which is clamped to 150.
     */
    private fun setSize(isPlus:Boolean,key:String,default:Int,min:Int,max:Int,multiflier:Int):Int{
        var size = Prefs.getInt(key, default)
        if(isPlus) {
            size += multiflier
            if (size >= max) size = max
        }else{
            size -= multiflier
            if (size <= min) size = min
        }
        Prefs.putInt(key, size)

        return size
    }
    /**
     * Steps by 1 between 8 and 17, with a default of 12; the Int overload stores any value
     * unchecked.
     */
    fun setFontSize(isPlus: Boolean) {
        val size = setSize(isPlus,EPG_FONT_SIZE,12,8,17,1)
        Log.e("EPGSetting","폰트사이즈 : " + size)
    }
    fun setProgramScale(isPlus: Boolean) {
        // isPlus is inverted, so a plus step lowers the stored scale: the default 4 becomes 3, and
        // the value never goes below 1 or above 9.
        val size = setSize(!isPlus,EPG_PG_SCALE,4,1,9,1)
        Log.e("EPGSetting","Table Scale : " + size)
    }
    fun setChWidth(isPlus:Boolean) {
        // Steps by 10 between 70 and 150, with a default of 120, so one plus step gives 130.
        val size = setSize(isPlus,EPG_CH_WIDTH,120,70,150,10)
        Log.e("EPGSetting","CH Width : " + size)
    }

    fun setChWidth(size:Int){
        Prefs.putInt(EPG_CH_WIDTH, size)
    }
    fun getChWidth():Int{
        val size = Prefs.getInt(EPG_CH_WIDTH, 120)
        Log.e("EPGSetting","CH Width : " + size)
        return size
    }


    /**
     * Data saving and both alarm options default to true when unset, while bold, channel icons and
     * the channel-set flag default to false.
     */
    fun setDataSave(show:Boolean){
        Prefs.putBoolean(SETTING_DATA_SAVE,show)
    }
    fun isDataSave():Boolean{
        return Prefs.getBoolean(SETTING_DATA_SAVE,true)
    }


    fun setAlarmSound(show:Boolean){
        Prefs.putBoolean(SETTING_ALARM_SOUND,show)
    }
    fun isAlarmSound():Boolean{
        return Prefs.getBoolean(SETTING_ALARM_SOUND,true)
    }

    fun setAlarmVibrate(show:Boolean){
        Prefs.putBoolean(SETTING_ALARM_VIBRATION,show)
    }
    fun isAlarmVibrate():Boolean{
        return Prefs.getBoolean(SETTING_ALARM_VIBRATION,true)
    }

    fun setChIconShow(show:Boolean){
        Prefs.putBoolean(SETTING_CH_ICON_LOAD,show)
    }
    fun isChIconShow():Boolean{
        return Prefs.getBoolean(SETTING_CH_ICON_LOAD,false)
    }

}
