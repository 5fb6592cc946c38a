package io.agora.recording;

/**
 * Stand-in for the Agora On-Premise Recording SDK's native entry point (not served by any
 * registry): it only lets the calling code run; no native library is loaded.
 */
public class RecordingSDK {
}
