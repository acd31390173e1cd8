// Stand-in for android.arch.lifecycle:viewmodel's ViewModelStore: ViewModels kept by key.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewModelStore {
    private final HashMap<String, ViewModel> map = new HashMap<>();

    public final void put(String key, ViewModel model) {
        ViewModel old = map.put(key, model);
        // The library clears the old model even when it is the same one.
        if (old != null && old != model) old.onCleared();
    }

    public final ViewModel get(String key) { return map.get(key); }

    public final void clear() {
        ArrayList<ViewModel> all = new ArrayList<>(map.values());
        map.clear();
        for (ViewModel m : all) m.onCleared();
    }
}
