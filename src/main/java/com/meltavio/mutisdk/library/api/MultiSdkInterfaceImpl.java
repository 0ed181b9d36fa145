/*
 * Process-wide holder of the active channel SDK: one lazily created instance keeps a single
 * MultiSdkInterface reference, which reads back as last set and is null before the first set.
 */
package com.meltavio.mutisdk.library.api;

/**
 * 保存当前使用的渠道sdk：MultiSdkInterfaceUtil按渠道设置，MultiSdkHandler.gameInit读取。
 * 未设置时为null。
 */
public class MultiSdkInterfaceImpl {

    private static volatile MultiSdkInterfaceImpl instance = null;

    private MultiSdkInterface multiSdkInterface;

    private MultiSdkInterfaceImpl() {
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the inner check stops two racing threads from each creating one.
     */
    public static MultiSdkInterfaceImpl getInstance() {
        if (instance == null) {
            synchronized (MultiSdkInterfaceImpl.class) {
                if (instance == null) {
                    instance = new MultiSdkInterfaceImpl();
                }
            }
        }
        return instance;
    }

    public MultiSdkInterface getMultiSdkInterface() {
        return multiSdkInterface;
    }

    public void setMultiSdkInterface(MultiSdkInterface multiSdkInterface) {
        this.multiSdkInterface = multiSdkInterface;
    }
}
