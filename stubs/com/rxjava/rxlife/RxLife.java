// Stand-in for the RxLife library (not served here): binds an Observable to a lifecycle owner.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;
import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {
    public static <T> ObservableConverter<T, d_2<T>> c(LifecycleOwner owner) {
        return upstream -> new d_2<>(upstream, owner);
    }
}
