/*
 * Holds the single CallbackDispatcher, created when this class first loads.
 */
package com.app.splash;

//实现无锁的线程安全单例模式
class DispatcherHolder {
    static final CallbackDispatcher INSTANCE = new CallbackDispatcher();
    //  私有构造方法
    private DispatcherHolder(){ }
}
