/*
 * Creates a handler by reflection and falls back to DefaultPopUtilityLayoutHandler on any failure.
 */
package com.zenvitec.buzzad.benefit.pop.feedutility

import android.content.Context

/**
 * Makes the utility layout handler of a class through its (Context) constructor; a class that has
 * none gives the default handler.
 */
class PopUtilityLayoutHandlerFactory(private val context: Context) {
    fun create(handlerClass: Class<*>): PopUtilityLayoutHandler = try {
        // Needs a public (Context) constructor. A constructor that throws arrives as
        // InvocationTargetException, and a class that isn't a handler arrives as
        // ClassCastException; both give the default.
        handlerClass.getConstructor(Context::class.java).newInstance(context) as PopUtilityLayoutHandler
    } catch (e: ReflectiveOperationException) {
        DefaultPopUtilityLayoutHandler(context)
    } catch (e: ClassCastException) {
        DefaultPopUtilityLayoutHandler(context)
    }
}
