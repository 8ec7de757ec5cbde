/*
 * Dialog base that inflates its view binding through reflection, using the subclass's type
 * argument. It ignores show and dismiss once the owning activity is finishing.
 */
package com.zenrovel.sdk.cashbutton.core.widget.base

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class BaseCustomDialog<B : ViewBinding> : Dialog {
    private val activity: Activity
    private val themeResId: Int
    lateinit var binding: B

    constructor(activity: Activity, themeResId: Int) : super(activity, themeResId) {
        this.activity = activity
        this.themeResId = themeResId
        // Inflation runs in the constructor, so binding is already set when subclass init blocks
        // run.
        bindViewDialog()
    }

    private fun bindViewDialog() {
        try {
            // The direct superclass must be BaseCustomDialog<ConcreteBinding>; an intermediate
            // generic class makes these casts throw, and that error is not caught below.
            val parameterizedType = javaClass.genericSuperclass as ParameterizedType
            val actualTypeArgument = parameterizedType.actualTypeArguments[0] as Class<*>
            val inflateMethod = actualTypeArgument.getDeclaredMethod("inflate", LayoutInflater::class.java)
            // inflate is static, hence the null receiver.
            binding = inflateMethod.invoke(null, layoutInflater) as B
            setContentView(binding.root)
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    //region : SafeRunDialog
    override fun dismiss() {
        // Skipping dismiss on a finishing activity avoids touching a window that is being torn
        // down.
        if (!activity.isFinishing) {
            super.dismiss()
        }
    }

    override fun show() {
        if (!activity.isFinishing) {
            super.show()
        }
    }
    //endregion
}
