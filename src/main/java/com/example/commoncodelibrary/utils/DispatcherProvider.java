/*
 * Gives coroutine code named dispatchers: primary is Dispatchers.Default, serial is
 * Dispatchers.Main, and a base one wraps Dispatchers.IO. Each is wrapped in a Kotlin lazy. The
 * static block reads primary and serial right away, so those two resolve as soon as the class
 * loads. They are then also exposed as static fields.
 */
package com.example.commoncodelibrary.utils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

final public class DispatcherProvider {
    public static final DispatcherProvider instance;
    /** The same dispatchers as statics, the way Kotlin callers read them. */
    public static final CoroutineDispatcher primaryDispatcher;
    public static final MainCoroutineDispatcher serialDispatcher;
    private static int lowPriority;
    private static int highPriority;

    private static final Lazy lazyPrimaryDispatcher;
    private static final Lazy lazyBaseDispatcher;
    private static final Lazy lazySerialDispatcher;

    private DispatcherProvider() {}

    private static final CoroutineDispatcher createPrimaryDispatcher() {
        return Dispatchers.getDefault();
    }

    private static final CoroutineDispatcher createBaseDispatcher() {
        return Dispatchers.getIO();
    }

    private static final MainCoroutineDispatcher createSerialDispatcher() {
        return Dispatchers.getMain();
    }

    public final CoroutineDispatcher getPrimaryDispatcher() {
        return (CoroutineDispatcher)lazyPrimaryDispatcher.getValue();
    }

    public final MainCoroutineDispatcher getSerialDispatcher() {
        return (MainCoroutineDispatcher) lazySerialDispatcher.getValue();
    }

    static {
        instance = new DispatcherProvider();
        lowPriority = 1;
        highPriority = 2;

        // LazyKt.lazy without a mode uses synchronized initialization, so each factory runs at
        // most once even across threads.
        lazyPrimaryDispatcher = LazyKt.lazy(DispatcherProvider::createPrimaryDispatcher);
        lazyBaseDispatcher = LazyKt.lazy(DispatcherProvider::createBaseDispatcher);
        lazySerialDispatcher = LazyKt.lazy(DispatcherProvider::createSerialDispatcher);
        // These reads must come after the lazy assignments above, because the getters dereference
        // the lazy fields and would throw NullPointerException if the order were swapped.
        primaryDispatcher = instance.getPrimaryDispatcher();
        serialDispatcher = instance.getSerialDispatcher();
    }
}
