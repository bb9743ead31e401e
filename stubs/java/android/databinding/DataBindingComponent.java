// Stands in for the data-binding compiler's generated DataBindingComponent (all binding adapters are static).
package android.databinding;

public interface DataBindingComponent {
}
