/*
 * Holds a rank exposed read-only; nothing here assigns it, so it defaults to 0.
 */
package com.talrinex.phone.domain;

public class TravelingEntity {
    private int rank;

    public int getRank() {
        return rank;
    }
}
