// Stand-in for the ad SDK (com.polestar.core): the ad networks a loader can belong to.
package com.polestar.core.adcore.global;

public enum AdSourceType {
    GDT
}
