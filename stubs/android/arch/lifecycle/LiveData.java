// Stand-in for android.arch.lifecycle:livedata-core's LiveData: a lifecycle-aware value holder
// that delivers the latest value to observers while their owner is at least STARTED.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private final LinkedHashMap<Observer<? super T>, Wrapper> observers = new LinkedHashMap<>();
    private Object data = NOT_SET;
    private int version = -1;
    private int activeCount;

    private class Wrapper implements GenericLifecycleObserver {
        final Observer<? super T> observer;
        final LifecycleOwner owner; // null for observeForever
        boolean active;
        int lastVersion = -1;

        Wrapper(Observer<? super T> observer, LifecycleOwner owner) {
            this.observer = observer;
            this.owner = owner;
        }

        boolean shouldBeActive() {
            return owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) removeObserver(observer);
            else setActive(shouldBeActive());
        }

        void setActive(boolean now) {
            if (now == active) return;
            active = now;
            activeCount += now ? 1 : -1;
            if (now && activeCount == 1) onActive();
            if (!now && activeCount == 0) onInactive();
            if (now) considerNotify(this);
        }
    }

    @SuppressWarnings("unchecked")
    private void considerNotify(Wrapper w) {
        if (!w.active || w.lastVersion >= version || data == NOT_SET) return;
        if (!w.shouldBeActive()) { w.setActive(false); return; }
        w.lastVersion = version;
        w.observer.onChanged((T) data);
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        Wrapper existing = observers.get(observer);
        if (existing != null) {
            if (existing.owner != owner) throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            return;
        }
        Wrapper w = new Wrapper(observer, owner);
        observers.put(observer, w);
        owner.getLifecycle().addObserver(w);
    }

    public void observeForever(Observer<? super T> observer) {
        // Unlike LiveData, which throws IllegalArgumentException when this observer was already
        // added through observe, this stub returns quietly and keeps it lifecycle-bound.
        if (observers.containsKey(observer)) return;
        Wrapper w = new Wrapper(observer, null);
        observers.put(observer, w);
        w.setActive(true);
    }

    public void removeObserver(Observer<? super T> observer) {
        Wrapper w = observers.remove(observer);
        if (w == null) return;
        if (w.owner != null) w.owner.getLifecycle().removeObserver(w);
        w.setActive(false);
    }

    public void removeObservers(LifecycleOwner owner) {
        for (Wrapper w : new ArrayList<>(observers.values())) if (w.owner == owner) removeObserver(w.observer);
    }

    @SuppressWarnings("unchecked")
    public T getValue() { return data == NOT_SET ? null : (T) data; }

    protected void setValue(T value) {
        version++;
        data = value;
        for (Wrapper w : new ArrayList<>(observers.values())) if (observers.get(w.observer) == w) considerNotify(w);
    }

    /**
     * Each call here posts its own setValue, so every posted value reaches observers. LiveData
     * instead keeps one pending value and delivers only the last value posted before the main
     * thread runs.
     */
    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { setValue(value); }
        });
    }

    public boolean hasObservers() { return !observers.isEmpty(); }

    public boolean hasActiveObservers() { return activeCount > 0; }

    protected void onActive() {}

    protected void onInactive() {}
}
