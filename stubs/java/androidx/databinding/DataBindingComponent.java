// per-app class that Android's build generates: the binding-adapter component interface.
// This app declares no instance binding adapters, so the interface has no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
