package com.example.commoncodelibrary.utils;

import I7.B_2;
import I7.T_2;
import I7.y0_2;

import c6.i_2;
import c6.j_2;

final public class DispatcherProvider {
    public static final DispatcherProvider instance;
    private static int lowPriority;
    private static int highPriority;

    private static final i_2 lazyPrimaryDispatcher;
    private static final i_2 lazyBaseDispatcher;
    private static final i_2 lazySerialDispatcher;

    private DispatcherProvider() {}

    private static final B_2 createPrimaryDispatcher() {
        return T_2.a();
    }

    private static final B_2 createBaseDispatcher() {
        return T_2.b();
    }

    private static final y0_2 createSerialDispatcher() {
        return T_2.c();
    }

    public final B_2 getPrimaryDispatcher() {
        return (B_2)lazyPrimaryDispatcher.getValue();
    }

    public final y0_2 getSerialDispatcher() {
        return (y0_2) lazyBaseDispatcher.getValue();
    }

    static {
        instance = new DispatcherProvider();
        lowPriority = 1;
        highPriority = 2;

        lazyPrimaryDispatcher = j_2.b(DispatcherProvider::createBaseDispatcher);
        lazyBaseDispatcher = j_2.b(DispatcherProvider::createSerialDispatcher);
        lazySerialDispatcher = j_2.b(DispatcherProvider::createPrimaryDispatcher);
    }
}
