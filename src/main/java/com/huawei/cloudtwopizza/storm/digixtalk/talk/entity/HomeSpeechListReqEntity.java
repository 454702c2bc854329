package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import java.util.Arrays;

/**
 * define speech request params entity for home page speech list.
 *
 */
public class HomeSpeechListReqEntity {

    /**
     * Stores the enum's int code rather than the enum, for example 2 for TIME_DESC.
     */
    private final int seqType;

    private final long[] speechIds;

    /**
     * seqType must not be null, because its code is read at once.
     */
    public HomeSpeechListReqEntity(SeqType seqType, long[] speechIds) {
        this.seqType = seqType.getSeqType();
        // A null array becomes an empty one. A non-null array is kept by reference, so the
        // caller's later writes show through.
        this.speechIds = speechIds == null ? new long[0] : speechIds;
    }

    public int getSeqType() {
        return seqType;
    }

    public long[] getSpeechIds() {
        // Returns a copy, so changes to it never reach the request.
        return Arrays.copyOf(speechIds, speechIds.length);
    }

    public enum SeqType {
        DAILY(0),
        RANDOM(1),
        TIME_DESC(2),
        TIME_ASC(3),
        PLAY_COUNT_DESC(4),
        PLAY_COUNT_ASC(5);

        private final int seqType;

        SeqType(int seqType) {
            this.seqType = seqType;
        }

        public int getSeqType() {
            return seqType;
        }

        /**
         * find SeqType by code.
         *
         * @param code the code.
         * @return the Sequence type or null when not found.
         */
        public static SeqType byCode(int code) {
            // Scans the six values in order. An unknown code gives null, which callers must
            // handle.
            for (SeqType type : SeqType.values()) {
                if (type.getSeqType() == code) {
                    return type;
                }
            }
            return null;
        }
    }
}
