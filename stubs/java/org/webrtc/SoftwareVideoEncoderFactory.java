// Stand-in for WebRTC's SoftwareVideoEncoderFactory: selects software video encoding (no video runs here).
package org.webrtc;

public class SoftwareVideoEncoderFactory {
}
