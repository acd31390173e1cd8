// Stand-in for android.arch.lifecycle:viewmodel's ViewModelStoreOwner.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
