/*
 * Stand-in for the Kwai (KuaiShou) attribution SDK's collector, which CollectManager loads by name
 * when NorlaTroConfig.ini turns isKWaiCollect on: keeps what it is told (KeptCollector).
 */
package com.norlatro.messagecollect.collect;

public class KuaiShouCollector extends KeptCollector {
}
