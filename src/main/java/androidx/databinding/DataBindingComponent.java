package androidx.databinding;

/**
 * The app's binding component, which the databinding runtime leaves to the app. It has a getter
 * for each binding adapter that needs an instance; the app's layouts bind through none.
 */
public interface DataBindingComponent {
}
