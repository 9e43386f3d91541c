package com.torrotra.modules.pod.version.manager

/**
 * Handles scheduling of pod version refresh worker
 */
interface PodVersionManager {

    /**
     * Schedule a refresh for pod version
     * */
    fun schedulePodVersionRefresh()

    /**
     * Cancels any scheduled refresh for pod version
     * */
    fun cancelPodVersionRefresh()

}
