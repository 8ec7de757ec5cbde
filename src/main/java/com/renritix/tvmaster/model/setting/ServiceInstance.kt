/*
 * Holds the list of TV service providers and the user's saved choice of provider and, for cable
 * providers, of region. Building SERVICES at object initialization parses each cable provider's
 * raw JSON channel resource into a summary of region titles. The init block then marks the stored
 * provider and region as selected. updateService writes the choice to shared preferences and
 * resets the selection flags on every provider. getMyService, getCustomServiceIndex and
 * customChListLocation read the choice back, and customChListLocation re-parses the provider's raw
 * resource on each access.
 */
package com.renritix.tvmaster.model.setting

import com.google.gson.Gson
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.model.http.CustomChannel
import com.renritix.tvmaster.model.http.CustomChannelSimple
import com.renritix.tvmaster.model.http.Service
import com.renritix.tvmaster.util.GAHelper
import com.renritix.tvmaster.util.Log
import com.pixplicity.easyprefs.library.Prefs

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter

object ServiceInstance {
    private val TAG:String = ServiceInstance::class.java.simpleName

    private const val SETTING_SERVICE = "SETTING_SERVICE"

    /**
     * These values end in a space and are what CHSetting.channelInit compares against, so both
     * must change together. Every cable provider shares VALUE_SERVICE_CUSTOM and is told apart by
     * its eventName.
     */
    private const val VALUE_SERVICE_SK = "VALUE_SERVICE_SK "
    private const val VALUE_SERVICE_KT = "VALUE_SERVICE_KT "
    private const val VALUE_SERVICE_LG = "VALUE_SERVICE_LG "
    private const val VALUE_SERVICE_SKY = "VALUE_SERVICE_SKY "
    private const val VALUE_SERVICE_CUSTOM = "VALUE_SERVICE_CUSTOM"

    /**
     * These keys also end in a space; the index key stores the region index plus one.
     */
    private const val VALUE_SERVICE_CUSTOM_INDEX = "VALUE_SERVICE_CUSTOM_INDEX "
    private const val VALUE_SERVICE_CUSTOM_NAME = "VALUE_SERVICE_CUSTOM_NAME "

    /**
     * Each cable entry reads and parses its raw resource while the object initializes, so
     * APP.getInstance() must already return an instance. The four main providers carry no channel
     * data.
     */
    val SERVICES = listOf(
            Service("SK 브로드밴드","SK",VALUE_SERVICE_SK,null),
            Service("KT olleh","KT",VALUE_SERVICE_KT,null),
            Service("LG U+","LG",VALUE_SERVICE_LG,null),
            Service("SkyLife","SKY",VALUE_SERVICE_SKY,null),

            Service("LG 헬로비전","CJ",VALUE_SERVICE_CUSTOM, getCustomChListSimple(R.raw.lghello_ch_list)),
            Service("티브로드","TBROAD",VALUE_SERVICE_CUSTOM, getCustomChListSimple(R.raw.troad_ch_list)),

            Service("아름방송(성남)","ABN",VALUE_SERVICE_CUSTOM, getCustomChListSimple(R.raw.abn_ch_list)),

            Service("딜라이브","DLIVE", VALUE_SERVICE_CUSTOM,getCustomChListSimple(R.raw.dlive_ch_list)),

            Service("현대 HCN(새로넷 방송)","HCN", VALUE_SERVICE_CUSTOM, getCustomChListSimple(R.raw.hcn_ch_list)),
            Service("서경방송","SCS", VALUE_SERVICE_CUSTOM, getCustomChListSimple(R.raw.scs_ch_list)),
            Service("NIB 남인천방송","NIB", VALUE_SERVICE_CUSTOM, getCustomChListSimple(R.raw.nib_ch_list)),
            Service("CCS 충북방송","CCS", VALUE_SERVICE_CUSTOM, getCustomChListSimple(R.raw.ccs_ch_list)),

            Service("CMB방송","CMB", VALUE_SERVICE_CUSTOM, getCustomChListSimple(R.raw.cmb_ch_list)),
            Service("JCN울산중앙방송","JCN", VALUE_SERVICE_CUSTOM, getCustomChListSimple(R.raw.jcn_ch_list)),
            Service("하나방송","HANA", VALUE_SERVICE_CUSTOM, getCustomChListSimple(R.raw.hanai_ch_list)),

            Service("KCTV","KCTV", VALUE_SERVICE_CUSTOM, getCustomChListSimple(R.raw.kctv_ch_list)),
            Service("푸른방송","GCS", VALUE_SERVICE_CUSTOM, getCustomChListSimple(R.raw.gcs_ch_list))

    )

    /**
     * Runs after SERVICES is built; for a cable provider it marks the stored region, using the
     * index read back by getCustomServiceIndex.
     */
    init {
        val myService = getMyService()
        if(myService!=null){
            myService.selected = true
            if(myService.isCustom()){
                val customServiceIndex =getCustomServiceIndex()
                myService.customChannel!!.locations!![customServiceIndex].selected = true
            }
        }
    }

    /**
     * Copies the stream in 1024-char chunks into a StringWriter. An exception while reading is
     * swallowed, so Gson parses whatever text was read before it, and the stream is closed in
     * finally.
     */
    fun getCustomChList(resource:Int): CustomChannel {
        val stream = APP.getInstance().resources.openRawResource(resource)
        val writer = StringWriter()

        try {
            val reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
            val buffer = CharArray(1024)
            var n:Int
            while (true){
                n = reader.read(buffer)
                if(n== -1){
                    break
                }
                writer.write(buffer, 0, n)
            }

        } catch (e: Exception) {
            // a failed read leaves whatever was read so far
        } finally {
            try {
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        val jsonString = writer.toString()
        return Gson().fromJson(jsonString, CustomChannel::class.java)
    }

    /**
     * Maps the stored cable name (CJ when unset) to its raw resource, parses that resource anew
     * each time and returns the location at the stored index. A name with no branch returns null.
     */
    val customChListLocation:CustomChannel.Locations?
        get() {
            val customServiceIndex = getCustomServiceIndex()
            val customName =  Prefs.getString(VALUE_SERVICE_CUSTOM_NAME,"CJ")

            when(customName){
                "TBROAD" -> return getCustomChList(R.raw.troad_ch_list).locations!![customServiceIndex]
                "CJ"     -> return getCustomChList(R.raw.lghello_ch_list).locations!![customServiceIndex]
                "ABN"    -> return getCustomChList(R.raw.abn_ch_list).locations!![customServiceIndex]
                "CCS"    -> return getCustomChList(R.raw.ccs_ch_list).locations!![customServiceIndex]
                "CMB"    -> return getCustomChList(R.raw.cmb_ch_list).locations!![customServiceIndex]
                "GCS"    -> return getCustomChList(R.raw.gcs_ch_list).locations!![customServiceIndex]
                "HCN"    -> return getCustomChList(R.raw.hcn_ch_list).locations!![customServiceIndex]
                "JCN"    -> return getCustomChList(R.raw.jcn_ch_list).locations!![customServiceIndex]
                "NIB"    -> return getCustomChList(R.raw.nib_ch_list).locations!![customServiceIndex]
                "SCS"    -> return getCustomChList(R.raw.scs_ch_list).locations!![customServiceIndex]
                "HANA"   -> return getCustomChList(R.raw.hanai_ch_list).locations!![customServiceIndex]
                "KCTV"   -> return getCustomChList(R.raw.kctv_ch_list).locations!![customServiceIndex]
                "DLIVE"  -> return getCustomChList(R.raw.dlive_ch_list).locations!![customServiceIndex]
            }
            return null
        }


    /**
     * Builds one titled entry per location in the same order, so list positions match location
     * indexes. For example, mainCate A and subCate B with 12 channels gives "A - B (12개)".
     */
    fun getCustomChListSimple(resource:Int): CustomChannelSimple? {
        val customChannel = getCustomChList(resource)
        val customChannelSimple = CustomChannelSimple()

        for(loc in customChannel.locations!!){
            val title = loc.mainCate + " - " + loc.subCate + " (" + loc.channels!!.size + "개)"
            val loc = CustomChannelSimple.Locations2(title)
            customChannelSimple.locations.add(loc)
        }
        return customChannelSimple
    }

    /**
     * Undoes the plus-one applied when saving: a stored 4 gives 3, an absent key gives -1, and the
     * -1 written for a non-cable provider gives -2.
     */
    fun getCustomServiceIndex():Int{   return Prefs.getInt(VALUE_SERVICE_CUSTOM_INDEX ,0)-1   }

    fun getMyService() : Service?{
        var myService:Service? = null
        val serviceName = getSelectedServiceName()

        Log.e(TAG,"serviceName : " + serviceName)
        // Main providers match on serviceName. Every cable provider shares one serviceName, so
        // this branch also compares eventName with the stored cable name and marks the match as
        // selected.
        if(serviceName != VALUE_SERVICE_CUSTOM){
            for(service in SERVICES){
                if(service.serviceName == serviceName) {
                    myService = service
                    break
                }
            }
        }else{
            val customService = Prefs.getString(VALUE_SERVICE_CUSTOM_NAME,"CJ")
            Log.e(TAG,"customService : " + customService)
            for(service in SERVICES){

                if(service.serviceName == serviceName) {
                    if(customService == service.eventName) {
                        myService = service
                        service.selected = true
                        break
                    }
                }
            }
        }
        // Returns null when no provider has been saved, since the empty default matches no
        // serviceName.
        return myService
    }

    fun getSelectedServiceName():String{   return Prefs.getString(SETTING_SERVICE,"")   }

    /**
     * Sends an analytics event tagged as first or change, then saves the provider and, for cable,
     * its eventName and region index plus one. It then marks only the provider equal to service as
     * selected.
     */
    fun updateService(service: Service, locIndex:Int = -1, first:Boolean){
        val serviceName = service.serviceName
        val eventName   = service.eventName


        if(first){
            GAHelper.sendEvent("서비스제공자선택","처음",eventName)
        }else{
            GAHelper.sendEvent("서비스제공자선택","변경",eventName)
        }


        Prefs.putString(SETTING_SERVICE,serviceName)

        if(service.isCustom()){
            Prefs.putString(VALUE_SERVICE_CUSTOM_NAME ,eventName)
            Prefs.putInt(VALUE_SERVICE_CUSTOM_INDEX ,locIndex+1)

        }else{
            Prefs.putString(VALUE_SERVICE_CUSTOM_NAME,"")
            Prefs.putInt(VALUE_SERVICE_CUSTOM_INDEX, -1)
        }

        // Every cable provider has all its region flags cleared first, so only the chosen provider
        // keeps one selected region, at locIndex. locIndex must then be a valid index into that
        // provider's locations.
        for(s in SERVICES){
            val select = s.equals(service)
            s.selected = select

            if(s.isCustom()){
                for(loc in s.customChannel!!.locations!!){
                    loc.selected = false
                }
                if(select){
                    s.customChannel!!.locations!![locIndex].selected = true
                }
            }
        }

    }


}
