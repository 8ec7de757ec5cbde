/*
 * Gives custom FrameLayouts a binding as soon as they are constructed. The init block calls
 * bindCustomView, which calls the binding class's static inflate(LayoutInflater, ViewGroup,
 * boolean) by reflection. It passes this view as parent with attach set, so the layout's views
 * become children of this FrameLayout.
 */
package com.zenrovel.pointhome.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A FrameLayout that inflates its view binding B into itself on construction. The binding class
 * is read from the direct subclass's type argument; a subclass that inflates its own binding
 * overrides bindCustomView and assigns binding itself.
 */
abstract class BaseFrameLayout<B : ViewBinding>(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned during construction, before any subclass property initializer or init block runs.
     */
    lateinit var binding: B

    init {
        bindCustomView()
    }

    @Suppress("UNCHECKED_CAST")
    open fun bindCustomView() {
        // genericSuperclass must be a ParameterizedType whose first argument is a Class; a deeper
        // or still-generic subclass fails these casts with ClassCastException.
        val parameterizedType = javaClass.genericSuperclass as ParameterizedType
        val bindingClass = parameterizedType.actualTypeArguments[0] as Class<*>
        val inflateMethod = bindingClass.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
        // Attaches the inflated layout to this FrameLayout. This runs before subclass initializers.
        binding = inflateMethod.invoke(null, LayoutInflater.from(context), this, true) as B
    }
}
