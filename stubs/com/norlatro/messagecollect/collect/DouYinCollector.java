/*
 * Stand-in for the JuLiang (DouYin) attribution SDK's collector, which CollectManager loads by name
 * when NorlaTroConfig.ini turns isJuLiangCollect on: keeps what it is told (KeptCollector).
 */
package com.norlatro.messagecollect.collect;

public class DouYinCollector extends KeptCollector {
}
