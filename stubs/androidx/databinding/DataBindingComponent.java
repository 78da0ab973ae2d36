// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime), which no registry here
// serves; written from the project's callers. The component that generated bindings receive.
package androidx.databinding;

public interface DataBindingComponent {
}
