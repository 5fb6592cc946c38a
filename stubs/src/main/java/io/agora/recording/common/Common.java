package io.agora.recording.common;

/**
 * Stand-in for the constants of the Agora On-Premise Recording SDK that the callers use.
 */
public class Common {

    public enum CHANNEL_PROFILE_TYPE {
        CHANNEL_PROFILE_COMMUNICATION(0), CHANNEL_PROFILE_LIVE_BROADCASTING(1);

        private final int value;

        CHANNEL_PROFILE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum MIXED_AV_CODEC_TYPE {
        AV_CODEC_MIXED_AAC(0), AV_CODEC_MIXED_TS_AND_MP4(1), AV_CODEC_MIXED_MP4(2);

        private final int value;

        MIXED_AV_CODEC_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
