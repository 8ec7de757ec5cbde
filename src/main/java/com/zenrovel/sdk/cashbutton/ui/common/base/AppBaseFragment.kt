/*
 * Builds a fragment's view binding by reflection from the subclass's type argument, so a subclass
 * only names its binding type and implements onCompleteViewBinding. onCreateView inflates the
 * binding, calls onCompleteViewBinding and returns the root. onDestroyView drops the binding, and
 * onDestroy makes isAvailable false.
 */
package com.zenrovel.sdk.cashbutton.ui.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.lang.reflect.ParameterizedType

abstract class AppBaseFragment<B : ViewBinding> : Fragment() {

    /**
     * Set in onDestroy and never cleared, so isAvailable stays false for the rest of this
     * instance's life.
     */
    private var isDestroyed = false

    private var _binding: B? = null
    /**
     * Throws when read before onCreateView, after onDestroyView, or after reflective inflation
     * failed.
     */
    val binding: B get() = _binding!!

    val glider: RequestManager = Glide.with(ZenrovelSDK.appContext)

    @Suppress("PropertyName")
    private var TAG = ""

    abstract fun onCompleteViewBinding()

    // Inflates the binding through the static inflate method of the generic binding class
    private fun bindViewFragment(inflater: LayoutInflater, container: ViewGroup?) {
        // The concrete fragment must extend this class directly with a concrete binding type;
        // otherwise this cast throws, and it sits outside the try.
        val type = javaClass.genericSuperclass as ParameterizedType
        val bindClass = type.actualTypeArguments[0] as Class<*>
        try {
            val method = bindClass.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
            // The receiver is null because inflate is a static method of the binding class; false
            // keeps the inflated view from being attached to container.
            @Suppress("UNCHECKED_CAST")
            _binding = method.invoke(null, inflater, container, false) as B
            LogTracer.i {
                "$TAG -> bindViewFragment -> $type  $method"
            }
            onCompleteViewBinding()
        } catch (e: Exception) {
            LogTracer.e {
                "$TAG -> bindViewFragment -> ${e.cause}, $e"
            }
        }
    }

    fun isAvailable(): Boolean = when {
        isDestroyed -> false
        else -> try {
            activity != null && isAdded
        } catch (e: Exception) {
            LogTracer.e {
                "$TAG -> isAvailable -> Exception:{ $e }"
            }
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TAG = javaClass.simpleName
        LogTracer.i {
            "$TAG -> LifeCycle -> onCreate(isDestroyed:$isDestroyed)"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindViewFragment(inflater, container)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        isDestroyed = true
        LogTracer.i {
            "$TAG -> LifeCycle -> onDestroy(isDestroyed:$isDestroyed)"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        LogTracer.i {
            "$TAG -> LifeCycle -> onDestroyView(isDestroyed:$isDestroyed)"
        }
    }
}
