/*
 * Receives module results on two channels, each result named by its module and function and
 * carried as text.
 */
package com.elvano.bcore.base;

/**
 * Takes module results: onModule for results the game receives, onModuleInner for internal ones.
 */
public interface OnModuleListener {

	void onModule(String moduleName, String funcName, String ret);

	void onModuleInner(String moduleName, String funcName, String ret);
}
