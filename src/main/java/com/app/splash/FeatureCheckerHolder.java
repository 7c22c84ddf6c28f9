/*
 * Holds the single FeatureChecker, created when this class first loads.
 */
package com.app.splash;

//实现无锁的线程安全单例模式
class FeatureCheckerHolder {
    static final FeatureChecker INSTANCE = new FeatureChecker();

    //  私有构造方法
    private FeatureCheckerHolder(){

    }
}
