// Stand-in for WebRTC's SoftwareVideoDecoderFactory: selects software video decoding (no video runs here).
package org.webrtc;

public class SoftwareVideoDecoderFactory {
}
