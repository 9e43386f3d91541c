/*
 * Extends Fresco's FetchState with three elapsed-realtime timestamps that SymphonyNetworkFetcher
 * sets during a fetch and later subtracts to report queue, fetch and total times.
 */
package com.torrotra.modules.imaging.fresco

import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.FetchState
import com.facebook.imagepipeline.producers.ProducerContext

public class NetworkFetchState(consumer: Consumer<EncodedImage>, producerContext: ProducerContext) :
    FetchState(consumer, producerContext) {
    public var submitTime: Long = 0
    public var responseTime: Long = 0
    public var fetchCompleteTime: Long = 0
}
