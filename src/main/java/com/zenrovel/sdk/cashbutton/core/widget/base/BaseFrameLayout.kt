/*
 * FrameLayout base that inflates its view binding through reflection from the subclass's type
 * argument and attaches the inflated root as its own child.
 */
package com.zenrovel.sdk.cashbutton.core.widget.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class BaseFrameLayout<B : ViewBinding>(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: B

    init {
        // This runs during the base constructor, before the init blocks of subclasses such as
        // BaseButtonView.
        bindCustomView()
    }

    private fun bindCustomView() {
        try {
            val parameterizedType = javaClass.genericSuperclass as ParameterizedType
            val actualTypeArgument = parameterizedType.actualTypeArguments[0] as Class<*>
            // This needs the three-argument inflate(LayoutInflater, ViewGroup, boolean) overload;
            // Boolean::class.java is the primitive boolean type.
            val inflateMethod = actualTypeArgument.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
            // Passing this with attachToRoot set to true adds the layout under this view, so
            // binding.root is a child here.
            binding = inflateMethod.invoke(null, LayoutInflater.from(context), this, true) as B
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
}
